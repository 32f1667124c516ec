/*
 * Declares the cart endpoints as a Retrofit interface whose methods each return an RxJava
 * Observable of the reply, with the user's token sent in a token header. CartManager builds these
 * calls and subscribes to them.
 */
package cn.com.torrotec.main.cart.mode

import cn.com.torrotec.http.BaseApiService
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.main.cart.entity.CartIdsEntity
import cn.com.torrotec.main.cart.entity.CartListResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The quantity change is form-encoded with both values as strings, while deletion posts a
 * CartIdsEntity as the request body.
 */
interface CartApi :BaseApiService{
    /**
     *  购物车列表
     */
    @GET("/api/goods/shop_cart")
    fun cartList(@Header("token")token: String): Observable<CartListResponse>

    /**
     * 修改商品数量
     */
    @FormUrlEncoded
    @POST("/api/goods/update_shop_cart_num")
    fun cartUpdateNum(@Header("token")token: String,
                      @Field("shop_cart_id")shopCartId: String,
                      @Field("num")num: String): Observable<BaseResponse>

    /**
     * 购物车列表删除
     */
    @POST("/api/goods/del_shop_cart")
    fun cartDelete(@Header("token")token: String,@Body shopCartIds: CartIdsEntity): Observable<BaseResponse>
}
