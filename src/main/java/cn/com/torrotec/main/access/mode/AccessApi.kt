/*
 * Declares the HTTP endpoints for account access: password, SMS-code and WeChat login, phone
 * binding, registration, password reset and sending SMS codes. Each method returns a cold RxJava
 * Observable, so no request is made until something subscribes to it. The form-encoded POSTs send
 * their arguments as form fields, while the SMS send puts mobile and event in the query string of
 * a GET.
 */
package cn.com.torrotec.main.access.mode

import cn.com.torrotec.http.BaseApiService
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.main.access.entity.AccessResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations, and AccessManager passes this
 * interface's class to its base. Login, mobile login, binding, WeChat login and registration
 * decode into AccessResponse, while reset and SMS sending only need BaseResponse. Only mobileBind
 * sends a token header.
 */
interface AccessApi : BaseApiService {
    /*
    登录
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    fun login(
        @Field("account") account: String,
        @Field("password") password: String
    ): Observable<AccessResponse>
    /*
手机快捷登录
 */
    @FormUrlEncoded
    @POST("/api/user/mobilelogin")
    fun mobileLogin(
        @Field("mobile") mobile: String?,
        @Field("captcha") captcha: String?
    ): Observable<AccessResponse>

    /*
  手机绑定
   */
    @FormUrlEncoded
    @POST("/api/user/bind_mobile")
    fun mobileBind(
        @Header("token") token: String?,
        @Field("invitees_mobile") inviteesMobile: String?,
        @Field("invitees_name") inviteesName: String?,
        @Field("nickname") nickname: String?,
        @Field("identity_card") identityCard: String?,
        @Field("mobile") mobile: String?,
        @Field("captcha") captcha: String?
    ): Observable<AccessResponse>

    /*
  微信登录
    */
    @FormUrlEncoded
    @POST("/api/user/wx_app_third")
    fun weChatLogin(
        @Field("code") wxCode: String
    ): Observable<AccessResponse>

    /*
    注册
     */
    @FormUrlEncoded
    @POST("/api/user/register")
    fun register(
        @Field("mobile") mobile: String,
        @Field("nickname") nickname: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Observable<AccessResponse>

    /*
      修改密码
    */
    @FormUrlEncoded
    @POST("/api/user/resetpwd")
    fun resetpwd(
        @Field("mobile") mobile: String,
        @Field("newpassword") newpassword: String,
        @Field("captcha") captcha: String
    ): Observable<BaseResponse>

    /*
        发送验证码
        */
    @GET("/api/sms/send")
    fun sendShortMessage(
        @Query("mobile") mobile: String,
        @Query("event") event: String
    ): Observable<BaseResponse>
}
