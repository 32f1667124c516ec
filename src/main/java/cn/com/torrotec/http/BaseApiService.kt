/*
 * Declares Retrofit endpoints that return RxJava Observables, so each request runs when its
 * Observable is subscribed. Form-encoded POSTs send their @Field values in the request body. Calls
 * that act for a user pass the user's token in a "token" header.
 */
package cn.com.torrotec.http

import cn.com.torrotec.main.host.entity.ConfigResponse
import cn.com.torrotec.main.mine.entity.AddressDefaultResponse
import cn.com.torrotec.main.order.entity.AliPayResponse
import cn.com.torrotec.main.order.entity.WXPayResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface BaseApiService {
    /**
     * 获取配置值
     */
    @FormUrlEncoded
    @POST("/api/common/config_value")
    fun configValue(@Field("name") name: Array<String>): Observable<ConfigResponse>

    /**
     * 默认地址信息
     */
    @GET("/api/address/get_address_default")
    fun addressDefault(
        @Header("token") token: String
    ): Observable<AddressDefaultResponse>

    /**
     * (立即购物)加入购物车|购物车添加
     * @param goodsId   sku商品id
     * @param num   添加数量
     * @param specsId   规格ID
     * @param userId    用户ID
     */
    @FormUrlEncoded
    @POST("/api/goods/add_shop_cart")
    fun goodsAddCart(
        @Header("token") token: String,
        @Field("goods_id") goodsId: String,
        @Field("num") num: String,
        @Field("specifications_id") specsId: String,
        @Field("user_id") userId: String
    ): Observable<BaseResponse>

    /**
     * 加入商品收藏
     */
    @FormUrlEncoded
    @POST("/api/goods/add_goods_collection")
    fun addGoodsCollection(
        @Header("token") token: String,
        @Field("goods_id") goodsId: String,
    ): Observable<BaseResponse>

    /**
     * Shares its path with aliPay. A caller that omits type sends "1" through Kotlin's default
     * argument, and the reply is parsed into WXPayResponse.
     */
    @FormUrlEncoded
    @POST("/api/order/price_pay")
    fun wxPay(
        @Header("token") token: String,
        @Field("order_id") orderId: String,
        @Field("type") type: String = "1"
    ): Observable<WXPayResponse>

    /**
     * Same endpoint as wxPay, but omitting type sends "2" and the body is read as AliPayResponse.
     */
    @FormUrlEncoded
    @POST("/api/order/price_pay")
    fun aliPay(
        @Header("token") token: String,
        @Field("order_id") orderId: String,
        @Field("type") type: String = "2"
    ): Observable<AliPayResponse>
}
