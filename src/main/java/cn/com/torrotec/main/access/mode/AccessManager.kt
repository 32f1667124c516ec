/*
 * Gives callers a callback interface to the AccessApi calls instead of raw Observables. Every
 * method passes its arguments unchanged to the matching apiService method, wraps the caller's
 * SubscribeListener in a ResponseSubscribeListener and hands both to the inherited subscribe. It
 * returns the resulting Disposable, which the caller keeps so it can cancel the request, for
 * example when its screen goes away.
 */
package cn.com.torrotec.main.access.mode

import cn.com.torrotec.http.BaseAbstractManager
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.ResponseSubscribeListener
import cn.com.torrotec.http.SubscribeListener
import cn.com.torrotec.main.access.entity.AccessResponse
import io.reactivex.disposables.Disposable

/**
 * The type argument and the class object both name AccessApi, and the methods below call AccessApi
 * methods on the inherited apiService.
 */
class AccessManager : BaseAbstractManager<AccessApi>(AccessApi::class.java) {

    fun login(
        account: String,
        password: String,
        listener: SubscribeListener<AccessResponse>
    ): Disposable {
        return subscribe(
            apiService.login(account, password),
            ResponseSubscribeListener(listener)
        )
    }

    fun mobileLogin(
        mobile: String,
        captcha: String,
        listener: SubscribeListener<AccessResponse>
    ): Disposable {
        return subscribe(
            apiService.mobileLogin(mobile, captcha),
            ResponseSubscribeListener(listener)
        )
    }

    /**
     * The interface accepts null for every binding field, but this wrapper requires non-null
     * strings, so a caller with a missing value must pass some string instead. The token goes out
     * as a header and the rest as form fields.
     */
    fun mobileBind(
        token: String,
        inviteesMobile: String,
        inviteesName: String,
        nickname: String,
        identityCard: String,
        mobile: String,
        captcha: String,
        listener: SubscribeListener<AccessResponse>
    ): Disposable {
        return subscribe(
            apiService.mobileBind(
                token,
                inviteesMobile,
                inviteesName,
                nickname,
                identityCard,
                mobile,
                captcha
            ),
            ResponseSubscribeListener(listener)
        )
    }


    fun weChatLogin(wxCode: String, listener: SubscribeListener<AccessResponse>): Disposable {
        return subscribe(apiService.weChatLogin(wxCode), ResponseSubscribeListener(listener))
    }

    fun register(
        mobile: String,
        nickname: String,
        password: String,
        code: String,
        listener: SubscribeListener<AccessResponse>
    ): Disposable {
        return subscribe(
            apiService.register(mobile, nickname, password, code),
            ResponseSubscribeListener(listener)
        )
    }

    fun resetpwd(
        mobile: String,
        newpassword: String,
        captcha: String,
        listener: SubscribeListener<BaseResponse>
    ): Disposable {
        // Password reset yields only a BaseResponse, so this listener is typed to that rather than
        // to AccessResponse.
        return subscribe(
            apiService.resetpwd(mobile, newpassword, captcha),
            ResponseSubscribeListener(listener)
        )
    }

    /**
     * The event string is passed through unchanged as a query parameter, so it must be a value the
     * server accepts for that field.
     */
    fun sendShortMessage(
        mobile: String,
        event: String,
        listener: SubscribeListener<BaseResponse>
    ): Disposable {
        return subscribe(
            apiService.sendShortMessage(mobile, event),
            ResponseSubscribeListener(listener)
        )
    }
}
