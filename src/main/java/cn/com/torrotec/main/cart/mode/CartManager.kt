/*
 * Turns CartApi calls into subscriptions. Each method takes the Observable from the inherited
 * apiService and wraps the caller's listener in a ResponseSubscribeListener. It passes both to the
 * inherited subscribe and returns the Disposable, so the caller can track or cancel the request.
 */
package cn.com.torrotec.main.cart.mode

import cn.com.torrotec.http.BaseAbstractManager
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.ResponseSubscribeListener
import cn.com.torrotec.http.SubscribeListener
import cn.com.torrotec.main.cart.entity.CartIdsEntity
import cn.com.torrotec.main.cart.entity.CartListResponse
import io.reactivex.disposables.Disposable

class CartManager :BaseAbstractManager<CartApi>(CartApi::class.java) {


    /**
     *  购物车列表
     */
    fun cartList(token: String, listener: SubscribeListener<CartListResponse>): Disposable {
        return subscribe(apiService.cartList(token), ResponseSubscribeListener(listener))
    }

    /**
     * 修改商品数量
     */
    fun cartUpdateNum(token: String, shopCartId: String, num:String, listener: SubscribeListener<BaseResponse>): Disposable {
        return subscribe(apiService.cartUpdateNum(token,shopCartId,num), ResponseSubscribeListener(listener))
    }

    /**
     * 购物车列表删除
     */
    fun cartDelete(token: String, shopCartIds: List<String>, listener: SubscribeListener<BaseResponse>): Disposable {
        // The plain id list is wrapped in CartIdsEntity because the endpoint takes it as a request
        // body rather than as form fields.
        return subscribe(apiService.cartDelete(token,CartIdsEntity(shopCartIds)), ResponseSubscribeListener(listener))
    }
}
