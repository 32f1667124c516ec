/*
 * Declares the Retrofit endpoints of the order module, each sending the user token as an HTTP
 * header named token and returning an RxJava Observable of a typed response. confirmOrder and
 * submitOrder post the same SubmitConfirmEntity as the request body, and the reply to submitOrder
 * carries the order_id that orderPay, orderDetail, orderCancel and orderConfirm take. The paths
 * begin with a slash, so Retrofit resolves them against the host root of the base URL, not under
 * any path the base URL has.
 */
package cn.com.torrotec.main.order.mode

import cn.com.torrotec.http.BaseApiService
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.main.order.entity.OrderDetailsResponse
import cn.com.torrotec.main.order.entity.OrderListResponse
import cn.com.torrotec.main.order.entity.PayResponse
import cn.com.torrotec.main.order.entity.SubmitConfirmEntity
import cn.com.torrotec.main.order.entity.SubmitGoodsResponse
import cn.com.torrotec.main.order.entity.SubmitNatureResponse
import cn.com.torrotec.main.order.entity.SubmitOrderIdResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderApi : BaseApiService {


    /**
     * 使用福分抵用
     */
    @POST("/api/order/use_score")
    fun useScore(
        @Header("token") token: String
    ): Observable<SubmitNatureResponse>


    /**
     * 购物车结算信息
     */
    @POST("/api/order/confirm_order")
    fun confirmOrder(
        @Header("token") token: String,
        @Body entity: SubmitConfirmEntity
    ): Observable<SubmitGoodsResponse>


    /**
     * 提交订单
     */
    @POST("/api/order/submit_order")
    fun submitOrder(
        @Header("token") token: String,
        @Body entity: SubmitConfirmEntity
    ): Observable<SubmitOrderIdResponse>


    /**
     * 订单支付
     */
    @GET("/api/order/order_pay")
    fun orderPay(
        @Header("token") token: String,
        @Query("order_id") orderId: String
    ): Observable<PayResponse>


    /**
     * 订单列表
     */
    @GET("/api/order/order_list")
    fun orderList(
        @Header("token") token: String,
        @Query("page") page: String,
        @Query("limit") limit: String,
        @Query("type") type: String
    ): Observable<OrderListResponse>


    /**
     * 订单详情
     */
    @GET("/api/order/order_detial")
    fun orderDetail(
        @Header("token") token: String,
        @Query("order_id") orderId: String // 订单id
    ): Observable<OrderDetailsResponse>

    /**
     * 订单取消
     */
    @FormUrlEncoded
    @POST("/api/order/order_cancel")
    fun orderCancel(
        @Header("token") token: String,
        @Field("order_id") orderId: String // 订单id
    ): Observable<BaseResponse>


    /**
     * 订单确认收货
     */
    @FormUrlEncoded
    @POST("/api/order/order_confirm")
    fun orderConfirm(
        @Header("token") token: String,
        @Field("order_id") orderId: String // 订单id
    ): Observable<BaseResponse>
}
