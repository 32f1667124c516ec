/*
 * Gives callers one method per OrderApi call. Each method builds the Observable from apiService
 * with its own arguments, wraps the caller's listener in a ResponseSubscribeListener, and hands
 * both to the base class's subscribe. It returns the Disposable from that call, which the caller
 * keeps so it can dispose of the request and stop further results, for example when a screen
 * closes. The class declares no fields of its own.
 */
package cn.com.torrotec.main.order.mode

import cn.com.torrotec.http.BaseAbstractManager
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.ResponseSubscribeListener
import cn.com.torrotec.http.SubscribeListener
import cn.com.torrotec.main.order.entity.OrderDetailsResponse
import cn.com.torrotec.main.order.entity.OrderListResponse
import cn.com.torrotec.main.order.entity.PayResponse
import cn.com.torrotec.main.order.entity.SubmitConfirmEntity
import cn.com.torrotec.main.order.entity.SubmitGoodsResponse
import cn.com.torrotec.main.order.entity.SubmitNatureResponse
import cn.com.torrotec.main.order.entity.SubmitOrderIdResponse

import io.reactivex.disposables.Disposable

/**
 * The class token and the generic argument tie the base manager's apiService to OrderApi, which is
 * what lets the methods below call typed endpoints.
 */
class OrderManager : BaseAbstractManager<OrderApi>(OrderApi::class.java) {

    /**
     * Posts entity to confirm_order, and the listener receives a SubmitGoodsResponse. The same
     * entity type is what submitOrder takes afterwards.
     */
    fun confirmOrder(
        token: String,
        entity: SubmitConfirmEntity,
        listener: SubscribeListener<SubmitGoodsResponse>
    ): Disposable {
        val observable = apiService.confirmOrder(token, entity)
        // The caller supplies a plain SubscribeListener, and the wrapper is built here for every
        // call, as in each method below.
        return subscribe(observable, ResponseSubscribeListener(listener))
    }

    fun useScore(
        token: String,
        listener: SubscribeListener<SubmitNatureResponse>
    ): Disposable {
        val observable = apiService.useScore(token)
        return subscribe(observable, ResponseSubscribeListener(listener))
    }

    /**
     * The reply's data.order_id is the id that orderPay, orderDetail, orderCancel and orderConfirm
     * expect.
     */
    fun submitOrder(
        token: String,
        entity: SubmitConfirmEntity,
        listener: SubscribeListener<SubmitOrderIdResponse>
    ): Disposable {
        val observable = apiService.submitOrder(token, entity)
        return subscribe(observable, ResponseSubscribeListener(listener))
    }

    fun orderPay(
        token: String,
        orderId: String,
        listener: SubscribeListener<PayResponse>
    ): Disposable {
        val observable = apiService.orderPay(token, orderId)
        return subscribe(observable, ResponseSubscribeListener(listener))
    }

    /**
     * The arguments pass through unchanged: page "1" with limit "10" yields page=1&limit=10 in the
     * query string.
     */
    fun orderList(
        token: String,
        page: String,
        limit: String,
        type: String,
        listener: SubscribeListener<OrderListResponse>
    ): Disposable {
        val observable = apiService.orderList(token, page, limit, type)
        return subscribe(observable, ResponseSubscribeListener(listener))
    }


    fun orderDetail(
        token: String,
        orderId: String,
        listener: SubscribeListener<OrderDetailsResponse>
    ): Disposable {
        val observable = apiService.orderDetail(token, orderId)
        return subscribe(observable, ResponseSubscribeListener(listener))
    }

    /**
     * Sends orderId as a form field, and the listener receives a plain BaseResponse with no typed
     * data. orderConfirm below follows the same pattern.
     */
    fun orderCancel(
        token: String,
        orderId: String,
        listener: SubscribeListener<BaseResponse>
    ): Disposable {
        val observable = apiService.orderCancel(token, orderId)
        return subscribe(observable, ResponseSubscribeListener(listener))
    }

    fun orderConfirm(
        token: String,
        orderId: String,
        listener: SubscribeListener<BaseResponse>
    ): Disposable {
        val observable = apiService.orderConfirm(token, orderId)
        return subscribe(observable, ResponseSubscribeListener(listener))
    }
}
