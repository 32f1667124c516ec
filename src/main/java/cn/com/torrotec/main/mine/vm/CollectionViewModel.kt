/*
 * Loads the user's favourite goods list and deletes a single favourite, both through MineManager
 * with the user's token. List replies go to collectionListDataLiveData and delete replies to
 * baseDataLiveData.
 */
package cn.com.torrotec.main.mine.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.mine.entity.CollectionListResponse
import cn.com.torrotec.main.mine.mode.MineManager

class CollectionViewModel(application: Application) : BaseViewModel(application) {
    private val mineManager = MineManager()
    val collectionListDataLiveData = MutableLiveData<HttpResponse<CollectionListResponse>>()
    val baseDataLiveData = MutableLiveData<HttpResponse<BaseResponse>>()
    /**
     * Nothing in this class changes page or limit, so every list request asks for page 1 with 20
     * items, sent as strings.
     */
    private var page = 1
    private var limit = 20

    fun goodsCollection() {
        val goodsCollection = mineManager.goodsCollection(
            BaseApplication.userToken(),
            page.toString(), limit.toString(),
            object : ViewModelSubscribeListener<CollectionListResponse>(collectionListDataLiveData) {
            }

        )
        getDispose().add(goodsCollection)
    }

    /**
     * This overload deletes the favourite with the given id instead of listing. The optional
     * deleted callback defaults to doing nothing.
     */
    fun goodsCollection(goodsCollectionId: Int, deleted: () -> Unit = {}) {
        val delGoodsCollection = mineManager.delGoodsCollection(
            BaseApplication.userToken(),
            goodsCollectionId.toString(),
            object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {
                // deleted runs for this request's own success, so each reply drops its own row.
                override fun onSuccess(resp: BaseResponse) { super.onSuccess(resp); deleted() }
            })
        // Each delete's subscription is tracked separately, so several deletes can be in flight at
        // once.
        getDispose().add(delGoodsCollection)
    }


}
