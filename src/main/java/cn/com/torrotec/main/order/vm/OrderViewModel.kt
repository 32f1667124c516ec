/*
 * Drives the order flow, from address lookup and order confirmation through submission, payment,
 * the paged order list and order details. Each public method wraps one LiveData in a
 * ViewModelSubscribeListener. It passes that listener, with the user token from BaseApplication,
 * to OrderManager, then adds the returned disposable to getDispose(). Results reach the UI only
 * through the LiveData fields. A successful payment, cancel or confirm also posts
 * OrderAction.SUCCESS on the default EventBus. Only the order list keeps state between calls, in
 * page and limit.
 */
package cn.com.torrotec.main.order.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.base.SafeMutableLiveData
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.OrderAction
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.mine.entity.AddressDefaultResponse
import cn.com.torrotec.main.order.entity.AliPayResponse
import cn.com.torrotec.main.order.entity.OrderDetailsResponse
import cn.com.torrotec.main.order.entity.OrderListResponse
import cn.com.torrotec.main.order.entity.PayResponse
import cn.com.torrotec.main.order.entity.SubmitConfirmEntity
import cn.com.torrotec.main.order.entity.SubmitGoodsResponse
import cn.com.torrotec.main.order.entity.SubmitNatureResponse
import cn.com.torrotec.main.order.entity.SubmitOrderIdResponse
import cn.com.torrotec.main.order.entity.WXPayResponse
import cn.com.torrotec.main.order.mode.OrderManager

import org.greenrobot.eventbus.EventBus

class OrderViewModel(application: Application) : BaseViewModel(application){
    /**
     * Every request in this class goes through this one OrderManager, and each returned disposable
     * is added to getDispose() right away.
     */
    private val orderManager = OrderManager()


    /** 确认订单 */
    val addressDefaultDataLiveData = MutableLiveData<HttpResponse<AddressDefaultResponse>>()
    val submitGoodsDataLiveData = MutableLiveData<HttpResponse<SubmitGoodsResponse>>()
    val submitNatureDataLiveData = MutableLiveData<HttpResponse<SubmitNatureResponse>>()
    val submitOrderIdDataLiveData = MutableLiveData<HttpResponse<SubmitOrderIdResponse>>()
    /** 我的订单列表页面*/
    val orderListDataLiveData = SafeMutableLiveData<HttpResponse<OrderListResponse>>()
    val orderDetailsDataLiveData = MutableLiveData<HttpResponse<OrderDetailsResponse>>()
    /**
     * Shared by orderCancel and orderConfirm, so an observer cannot tell from this LiveData alone
     * which of the two produced a response.
     */
    val baseDataLiveData = MutableLiveData<HttpResponse<BaseResponse>>()

    //支付界面
    val payDataLiveData = SafeMutableLiveData<HttpResponse<PayResponse>>()

    val wxPayDataLiveData = MutableLiveData<HttpResponse<WXPayResponse>>()

    val aliPayDataLiveData = MutableLiveData<HttpResponse<AliPayResponse>>()


    /**
     * Next page to request, counting from 1. It is advanced only after a successful list response
     * and is reset to 1 by orderList when isRestart is true.
     */
    var page: Int = 1
    /**
     * Rows asked for per page, sent as a string with each list request.
     */
    var limit: Int = 20

    /** 获取默认地址 */
    fun addressDefault() {
        // An empty anonymous subclass, so all success and error handling is the one in
        // ViewModelSubscribeListener, tied to addressDefaultDataLiveData.
        val listener = object : ViewModelSubscribeListener<AddressDefaultResponse>(addressDefaultDataLiveData) {}
        val disposable = orderManager.addressDefault(BaseApplication.userToken(), listener)
        getDispose().add(disposable)
    }

    /** 确认订单 */
    fun confirmOrder(entity: SubmitConfirmEntity){
        val listener = object : ViewModelSubscribeListener<SubmitGoodsResponse>(submitGoodsDataLiveData) {}
        val disposable = orderManager.confirmOrder(BaseApplication.userToken(),entity,listener)
        getDispose().add(disposable)
    }


    /** 使用积分 */
    fun useScore(){
        val listener = object : ViewModelSubscribeListener<SubmitNatureResponse>(submitNatureDataLiveData) {}
        val disposable = orderManager.useScore(BaseApplication.userToken(),listener)
        getDispose().add(disposable)
    }

    //提交订单
    fun submitOrder(entity: SubmitConfirmEntity) {
        val listener = object : ViewModelSubscribeListener<SubmitOrderIdResponse>(submitOrderIdDataLiveData) {}
        val disposable = orderManager.submitOrder(BaseApplication.userToken(),entity,listener)
        getDispose().add(disposable)
    }

    //支付
    fun orderPay(orderId:Int){
        // The OrderAction.SUCCESS event is posted only after the superclass has handled the
        // response. A failed payment posts nothing.
        val listener = object : ViewModelSubscribeListener<PayResponse>(payDataLiveData){
            override fun onSuccess(resp: PayResponse) {
                super.onSuccess(resp)
                EventBus.getDefault().post(MainBean<OrderAction, Any>(type = OrderAction.SUCCESS))
            }
        }
        // The Int id is sent as its decimal string, e.g. 42 becomes "42".
        val disposable = orderManager.orderPay(BaseApplication.userToken(),orderId.toString(), listener)
        getDispose().add(disposable)
    }

    /**
     * Fetches one page of orders of the given type. Pass isRestart true to start over from page 1,
     * or leave it false to load the next page.
     */
    fun orderList(type: Int, isRestart: Boolean = false) {
        val listener = object : ViewModelSubscribeListener<OrderListResponse>(orderListDataLiveData) {
            override fun onSuccess(resp: OrderListResponse) {
                // Set before super.onSuccess so observers get the flag together with the data.
                // Starting from page 1, two successful calls give loadMore false then true and
                // leave page at 3.
                resp.loadMore = page > 1
                super.onSuccess(resp)
                // Incremented only on success, so after a failed request the next call asks for
                // the same page again.
                page++
            }
        }
        // Reset before the request is built so a restart always asks for page 1, and that response
        // is delivered with loadMore false.
        if (isRestart) {
            page = 1
        }
        val disposable = orderManager.orderList(
            BaseApplication.userToken(), page.toString(),
            limit.toString(), type.toString(), listener
        )
        getDispose().add(disposable)
    }

    //订单详情
    fun orderDetail(orderId:Int){
        val listener = object : ViewModelSubscribeListener<OrderDetailsResponse>(orderDetailsDataLiveData) {}
        val disposable = orderManager.orderDetail(BaseApplication.userToken(),orderId.toString(),listener)
        getDispose().add(disposable)
    }

    /**
     * 取消订单
     */
    fun orderCancel(orderId: Int) {
        // Posts the same OrderAction.SUCCESS event as orderPay, so listeners see a cancelled order
        // the same way as a paid one.
        val listener = object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {
            override fun onSuccess(resp: BaseResponse) {
                super.onSuccess(resp)
                EventBus.getDefault().post(MainBean<OrderAction, Any>(type = OrderAction.SUCCESS))
            }
        }
        val disposable = orderManager.orderCancel(BaseApplication.userToken(), orderId.toString(), listener)
        getDispose().add(disposable)
    }


    /**
     * The response lands in baseDataLiveData, and a success also posts OrderAction.SUCCESS.
     */
    fun orderConfirm(orderId: Int) {
        val listener = object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {
            override fun onSuccess(resp: BaseResponse) {
                super.onSuccess(resp)
                EventBus.getDefault().post(MainBean<OrderAction, Any>(type = OrderAction.SUCCESS))
            }
        }
        val disposable = orderManager.orderConfirm(BaseApplication.userToken(), orderId.toString(), listener)
        getDispose().add(disposable)
    }

    //微信支付
    fun wxPay(orderId:String){
        val listener = object : ViewModelSubscribeListener<WXPayResponse>(wxPayDataLiveData){}

        // Unlike the Int-based order calls, the id is passed on as given, with no conversion.
        val disposable = orderManager.wxPay(BaseApplication.userToken(), orderId, listener)

        getDispose().add(disposable)
    }

    //支付宝支付
    fun aliPay(orderId:String){
        val listener = object : ViewModelSubscribeListener<AliPayResponse>(aliPayDataLiveData){}

        val disposable = orderManager.aliPay(BaseApplication.userToken(), orderId, listener)
        getDispose().add(disposable)
    }
}
