/*
 * Gives callers one method per goods request. Each method takes the request arguments plus a
 * SubscribeListener and builds the matching Observable from apiService. It then wraps the listener
 * in ResponseSubscribeListener and hands both to the inherited subscribe. The returned Disposable
 * is the caller's handle for disposing of the subscription, for example when the screen closes.
 */
package cn.com.torrotec.main.goods.mode

import cn.com.torrotec.http.BaseAbstractManager
import cn.com.torrotec.http.ResponseSubscribeListener
import cn.com.torrotec.http.SubscribeListener
import cn.com.torrotec.main.goods.entity.GoodsDetailsResponse
import cn.com.torrotec.main.goods.entity.GoodsListResponse
import cn.com.torrotec.main.goods.entity.GoodsSpecsResponse

import io.reactivex.disposables.Disposable

/**
 * The GoodsApi class token is given to the base manager, and apiService below comes from that base
 * class.
 */
class GoodsManager : BaseAbstractManager<GoodsApi>(GoodsApi::class.java) {
    // region 商品列表
    fun goodsList(page: String,
                   limit: String,
                   categoryId: String,
                   search: String?,
                   listener: SubscribeListener<GoodsListResponse>): Disposable {
        // All arguments pass through unchanged, so search may still be null here.
        return subscribe(apiService.goodsList(page, limit, categoryId, search), ResponseSubscribeListener(listener))
    }
    // endregion

    // region 商品详情
    fun goodsDetails(
            goodsId: String, listener: SubscribeListener<GoodsDetailsResponse>
    ): Disposable {
        // Same pattern as goodsList, keyed only by the goods id.
        return subscribe(apiService.goodsDetails(goodsId), ResponseSubscribeListener(listener))
    }
    // endregion

    // region 通过规格值获取商品
    fun goodsSpecs(
            goodsId: String, listener: SubscribeListener<GoodsSpecsResponse>
    ): Disposable {
        return subscribe(apiService.goodsSpecs(goodsId), ResponseSubscribeListener(listener))
    }
    // endregion
}
