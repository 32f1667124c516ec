/*
 * Declares the Retrofit GET endpoints for the goods list, a single goods item's details and its
 * specifications. Each endpoint sends its arguments as query parameters and returns an RxJava
 * Observable of a typed response, which GoodsManager subscribes to.
 */
package cn.com.torrotec.main.goods.mode

import cn.com.torrotec.http.BaseApiService
import cn.com.torrotec.main.goods.entity.GoodsDetailsResponse
import cn.com.torrotec.main.goods.entity.GoodsListResponse
import cn.com.torrotec.main.goods.entity.GoodsSpecsResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Page and limit travel as strings, and a null search is left out of the query by Retrofit.
 */
interface GoodsApi : BaseApiService {
    // region 商品列表
    @GET("/api/goods/get_goods_list")
    fun goodsList(
            @Query("page") page: String,
            @Query("limit") limit: String,
            @Query("category_id") categoryId: String,
            @Query("search") search: String?
    ): Observable<GoodsListResponse>
    // endregion

    // region 商品详情
    @GET("/api/goods/get_goods_detail")
    fun goodsDetails(
            @Query("goods_id") goodsId: String
    ): Observable<GoodsDetailsResponse>
    // endregion

    // region 通过规格值获取商品
    @GET("/api/goods/get_goods_specifications")
    fun goodsSpecs(
            @Query("goods_id") goodsId: String
    ): Observable<GoodsSpecsResponse>
    // endregion
}
