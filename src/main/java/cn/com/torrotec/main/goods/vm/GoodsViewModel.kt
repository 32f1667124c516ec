/*
 * Each public method turns its arguments into strings, starts one GoodsManager request and passes
 * it a ViewModelSubscribeListener tied to one MutableLiveData, so the result reaches observers of
 * that field as an HttpResponse. The value each request returns is added to the container from
 * getDispose(), which is shared by all requests. Calls do not depend on each other and may run in
 * any order. The cart and collection calls take the user token from BaseApplication rather than
 * from the caller.
 */
package cn.com.torrotec.main.goods.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.goods.entity.GoodsDetailsResponse
import cn.com.torrotec.main.goods.entity.GoodsListResponse
import cn.com.torrotec.main.goods.entity.GoodsSpecsResponse
import cn.com.torrotec.main.goods.mode.GoodsManager
import cn.com.torrotec.main.host.entity.ConfigResponse

class GoodsViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Every request goes through this one manager; the view model itself keeps only the paging
     * values and the result fields.
     */
    private val goodsManager = GoodsManager()
    //商品信息
    val goodsListDataLiveData: MutableLiveData<HttpResponse<GoodsListResponse>> = MutableLiveData()
    //商品详情
    val goodsDetailsDataLiveData: MutableLiveData<HttpResponse<GoodsDetailsResponse>>
            = MutableLiveData()
    //商品规格
    val goodsSpecsDataLiveData: MutableLiveData<HttpResponse<GoodsSpecsResponse>> = MutableLiveData()
    //商品加入购物车
    val goodsAddCartDataLiveData: MutableLiveData<HttpResponse<BaseResponse>> = MutableLiveData()
    //商品收藏
    val addGoodsCollectionDataLiveData: MutableLiveData<HttpResponse<BaseResponse>>
            = MutableLiveData()
    //商品列表page
    private var page = 1
    //商品列表limit
    private var limit = 20
    //配置信息
    val configDataLiveData: MutableLiveData<HttpResponse<ConfigResponse>> = MutableLiveData()

    /**
     * This field is kept apart from configDataLiveData so that results from configValuePhone never
     * overwrite results from configValue, even though both call the same manager method.
     */
    val configPhoneDataLiveData: MutableLiveData<HttpResponse<ConfigResponse>> = MutableLiveData()

    /**
     * 商品搜索
     * @param categoryId 分类ID
     * @param search 搜索值
     */
    fun goodsList(categoryId: Int, search: String? = null) {
        // Nothing in this class changes page or limit, so every call sends "1" and "20"; a
        // categoryId of 5 is sent as "5", and search may be null.
        getDispose().add(goodsManager.goodsList(
                page.toString(), limit.toString(), categoryId.toString(),
                search, object : ViewModelSubscribeListener<GoodsListResponse>(goodsListDataLiveData) {
        }))
    }

    /**
     * 商品详情
     * @param goodsId 商品ID
     */
    fun goodsDetails(goodsId: Int) {
        getDispose().add(goodsManager.goodsDetails(
                goodsId.toString(), object : ViewModelSubscribeListener<GoodsDetailsResponse>(
                goodsDetailsDataLiveData) {}))
    }

    /**
     * 商品规格
     * @param goodsId 商品ID
     */
    fun goodsSpecs(goodsId: Int) {
        getDispose().add(goodsManager.goodsSpecs(goodsId.toString(), object
            : ViewModelSubscribeListener<GoodsSpecsResponse>(goodsSpecsDataLiveData) {
        }))
    }

    /**
     * 商品加入购物车
     * @param goodsId 商品ID
     * @param num 数量
     * @param specsId 规格ID
     */
    fun goodsAddCart(goodsId: String, num: String, specsId: String) {
        // The token and user id are read from BaseApplication at call time, so the request carries
        // whoever is signed in when the method runs.
        getDispose().add(goodsManager.goodsAddCart(
                BaseApplication.userToken(), goodsId, num, specsId,
                BaseApplication.userInfo()?.user_id.toString(), object
            : ViewModelSubscribeListener<BaseResponse>(goodsAddCartDataLiveData) {
        }))
    }

    /**
     * 商品收藏
     * @param goodsId 商品ID
     */
    fun addGoodsCollection(goodsId: Int) {
        getDispose().add(goodsManager.addGoodsCollection(
                BaseApplication.userToken(), goodsId.toString(), object : ViewModelSubscribeListener<BaseResponse>(addGoodsCollectionDataLiveData) {
        }))
    }

    /**
     * Only the target LiveData differs from configValuePhone; the name array is passed through
     * unchanged.
     */
    fun configValue(name: Array<String>) {
        getDispose().add(goodsManager.configValue(name, object : ViewModelSubscribeListener<ConfigResponse>(configDataLiveData) {

        }))
    }

    /**
     * The request is the same as in configValue, but the result is posted to
     * configPhoneDataLiveData.
     */
    fun configValuePhone(name: Array<String>) {
        getDispose().add(goodsManager.configValue(name, object : ViewModelSubscribeListener<ConfigResponse>(configPhoneDataLiveData) {

        }))
    }
}
