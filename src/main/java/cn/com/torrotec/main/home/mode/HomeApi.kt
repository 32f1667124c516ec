/*
 * Declares the home module's HTTP endpoints as a Retrofit interface, each method mapping a path
 * and its query, header or body parameters to an RxJava Observable of a response type. Endpoints
 * that need a logged-in user take the token as a "token" header, and list endpoints take page and
 * limit as query values. Every parameter is a non-null String, so Retrofit always sends it and
 * callers must turn numbers into text themselves. HomeManager wraps each method and hands the
 * Observable to its base class's subscribe. The two caseIndex overloads hit the same path and
 * differ only in which query keys they send, so Kotlin tells them apart by argument count.
 */
package cn.com.torrotec.main.home.mode

import cn.com.torrotec.http.BaseApiService
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.main.home.entity.BulletinListResponse
import cn.com.torrotec.main.home.entity.CaseListResponse
import cn.com.torrotec.main.home.entity.CategoryTwoResponse
import cn.com.torrotec.main.home.entity.CharityDetailsResponse
import cn.com.torrotec.main.home.entity.CharityListResponse
import cn.com.torrotec.main.home.entity.CharitySignUpEntity
import cn.com.torrotec.main.home.entity.FlagshipListResponse
import cn.com.torrotec.main.home.entity.HomeGoodsResponse
import cn.com.torrotec.main.home.entity.HomeResponse
import cn.com.torrotec.main.home.entity.MemberResponse
import cn.com.torrotec.main.home.entity.SignInListResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

//首页
interface HomeApi : BaseApiService {
    //首页
    @GET("/api/index/index")
    fun homeIndex(): Observable<HomeResponse>

    /**
     * Sends page and limit as query pairs with no token, so page "1" and limit "10" give
     * /api/index/get_home_goods?page=1&limit=10.
     */
    @GET("/api/index/get_home_goods")
    fun homeGoods(
        @Query("page") page: String,
        @Query("limit") limit: String
    ): Observable<HomeGoodsResponse>

    /**
     * The token goes in a request header, not the URL, while id is a query value, so id "5" gives
     * /api/index/get_two_home_goods?id=5 plus the header.
     */
    @GET("/api/index/get_two_home_goods")
    fun indexGetTwoHomeGoods(
        @Header("token") token: String,
        @Query("id") id: String
    ): Observable<CategoryTwoResponse>

    /**慈善 */
    @GET("/api/charity/index")
    fun charityIndex(
        @Header("token") token: String,
        @Query("page") page: String,
        @Query("limit") limit: String,
        @Query("type") type: String
    ): Observable<CharityListResponse>

    /**慈善详情 */
    @GET("/api/charity/detail")
    fun charityDetails(
        @Header("token") token: String,
        @Query("charity_id") charityId: String
    ): Observable<CharityDetailsResponse>

    /**慈善报名 */
    @POST("/api/charity/sign_up")
    fun charitySignUp(@Body signUpEntity: CharitySignUpEntity): Observable<BaseResponse>

    /**改善系列 */
    @GET("/api/improved_collection/index")
    fun caseIndex(
        @Query("type") type: String,
        @Query("page") page: String,
        @Query("limit") limit: String
    ): Observable<CaseListResponse>

    /**改善系列 */
    @GET("/api/improved_collection/index")
    fun caseIndex(
        @Query("home_icon_id") homeIconId: String,
        @Query("two_home_icon_id") twoHomeIconId: String,
        @Query("page") page: String,
        @Query("limit") limit: String
    ): Observable<CaseListResponse>

    /**物理系列 */
    @GET("/api/massage_chair_description/index")
    fun caseChairIndex(
        @Query("type") type: String,
        @Query("page") page: String,
        @Query("limit") limit: String
    ): Observable<CaseListResponse>

    /**消息 */
    @GET("/api/improved_collection/express_news_list")
    fun expressNewsList(
        @Query("page") page: String,
        @Query("limit") limit: String
    ): Observable<BulletinListResponse>


    /**vip列表 */
    @GET("/api/order/member_goods_list")
    fun memberList(
        @Header("token") token: String
    ): Observable<MemberResponse>

    /**vip信息 */
    @GET("/api/order/get_member")
    fun memberItem(
        @Header("token") token: String,
        @Query("id") id: String
    ): Observable<MemberResponse>

    /**旗舰店列表 */
    @GET("/api/flagship_store/index")
    fun flagshipIndex(
        @Query("search") search: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("page") page: String,
        @Query("limit") limit: String
    ): Observable<FlagshipListResponse>

    /**签到记录 */
    @GET("/api/sing_in/sing_in_log")
    fun signInLog(
        @Header("token") token: String
    ): Observable<SignInListResponse>

    /**签到 */
    @GET("/api/sing_in/user_sing_in")
    fun signInUser(
        @Header("token") token: String
    ): Observable<BaseResponse>
}
