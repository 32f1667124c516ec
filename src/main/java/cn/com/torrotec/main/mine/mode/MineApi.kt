/*
 * Declares the Retrofit HTTP endpoints for the user's personal area, each returning an RxJava
 * Observable. It covers user info, order signing, collections, sharing and distribution, store
 * income, addresses, nickname and withdrawals. Every method sends the login token in a "token"
 * request header. Paged lists take page and limit as string query parameters. For withdrawals,
 * cashPrice or cashStorePrice supply the minimum and maximum amounts, addCash or addStoreCash post
 * a WithdrawEntity, and cashList or cashStoreList return the records.
 */
package cn.com.torrotec.main.mine.mode

import cn.com.torrotec.http.BaseApiService
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.main.access.entity.UserResponse
import cn.com.torrotec.main.mine.entity.AddressAddEntity
import cn.com.torrotec.main.mine.entity.AddressListResponse
import cn.com.torrotec.main.mine.entity.CollectionListResponse
import cn.com.torrotec.main.mine.entity.MineIncomeCenterResponse
import cn.com.torrotec.main.mine.entity.MineIncomeListResponse
import cn.com.torrotec.main.mine.entity.MineShareCenterResponse
import cn.com.torrotec.main.mine.entity.MineShareResponse
import cn.com.torrotec.main.mine.entity.OrderSignResponse
import cn.com.torrotec.main.mine.entity.WithdrawConfigResponse
import cn.com.torrotec.main.mine.entity.WithdrawEntity
import cn.com.torrotec.main.mine.entity.WithdrawListResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation. With the usual RxJava adapter, a request is sent only
 * when the returned Observable is subscribed, and it is sent again on each new subscription.
 */
interface MineApi : BaseApiService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, so any path segment in
     * the base URL is dropped.
     */
    @GET("/api/user/get_user_info")
    fun getUserInfo(@Header("token") token: String): Observable<UserResponse>

    /**
     * This is a GET that carries only the token header, so no order data goes with the request.
     */
    @GET("/api/order/order_sign")
    fun orderSign(@Header("token") token: String): Observable<OrderSignResponse>

    /**
     * page and limit are strings, so the caller formats the numbers; for example, page "1" with
     * limit "10" sends ?page=1&limit=10.
     */
    @GET("/api/goods/goods_collection")
    fun goodsCollection(
        @Header("token") token: String,
        @Query("page")page:String,
        @Query("limit")limit:String
    ): Observable<CollectionListResponse>

    /**
     * The deletion is requested through a GET query parameter, and the reply is parsed as a plain
     * BaseResponse with no typed data.
     */
    @GET("/api/goods/del_goods_collection")
    fun delGoodsCollection(
        @Header("token") token: String,
        @Query("goods_collection_id")goodsCollectionId:String
    ): Observable<BaseResponse>
    /**
     * 分享
     */
    @GET("/api/user/share")
    fun share(@Header("token") token: String): Observable<MineShareResponse>

    /**
     * 分销中心首页
     */
    @GET("/api/user/distribution_center")
    fun distributionCenter(@Header("token") token: String): Observable<MineShareCenterResponse>

    /**
     * 店铺收益中心
     */
    @GET("/api/order/store_commission")
    fun orderStoreCommission(
        @Header("token") token: String
    ): Observable<MineIncomeCenterResponse>

    /**
     * 店铺收益明细
     */
    @GET("/api/order/store_order")
    fun orderStoreOrder(
        @Header("token") token: String,
        @Query("page")page:String,
        @Query("limit")limit:String
    ): Observable<MineIncomeListResponse>
    /**
     * Takes only the token, so the address list is fetched in one unpaged request.
     */
    @GET("/api/address/address_list")
    fun addressList(@Header("token") token: String): Observable<AddressListResponse>

    /**
     * 地址简单添加
     */
    @POST("/api/address/address_add")
    fun addressAdd(@Header("token") token: String, @Body address: AddressAddEntity): Observable<BaseResponse>

    /**
     * 地址编辑
     */
    @POST("/api/address/address_edit")
    fun addressEdit(@Header("token") token: String, @Body address: AddressAddEntity): Observable<BaseResponse>

    /**
     * 修改昵称
     */
    @GET("/api/user/edit_user_nickname")
    fun editUserNickname(@Header("token") token: String,  @Query("nickname")nickname:String): Observable<BaseResponse>

    /**
     * 用户提现最小申请金额和最大申请金额
     */
    @GET("/api/cash/cash_price")
    fun cashPrice(@Header("token") token: String): Observable<WithdrawConfigResponse>

    /**
     * 店铺提现最小申请金额和最大申请金额
     */
    @GET("/api/cash/store_cash_price")
    fun cashStorePrice(@Header("token") token: String): Observable<WithdrawConfigResponse>

    /**
     * 提现记录
     */
    @GET("/api/cash/cash_list")
    fun cashList(@Header("token") token: String,
                 @Query("page")page:String,
                 @Query("limit")limit:String
    ): Observable<WithdrawListResponse>

    /**
     * 店铺提现记录
     */
    @GET("/api/cash/store_cash_list")
    fun cashStoreList(@Header("token") token: String,
                 @Query("page")page:String,
                 @Query("limit")limit:String
    ): Observable<WithdrawListResponse>

    /**
     * 用户提现
     */
    @POST("/api/cash/add_cash")
    fun addCash(
        @Header("token") token: String,
        @Body  entity: WithdrawEntity
    ): Observable<BaseResponse>

    /**
     * 店铺提现
     */
    @POST("/api/cash/store_add_cash")
    fun addStoreCash(
        @Header("token") token: String,
        @Body  entity: WithdrawEntity
    ): Observable<BaseResponse>

}
