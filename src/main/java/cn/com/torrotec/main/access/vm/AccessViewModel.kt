/*
 * Forwards each login, binding, registration, password reset, SMS and config request to one
 * AccessManager and exposes the outcomes through LiveData fields. Every method passes the manager
 * a ViewModelSubscribeListener built around one of those fields. It then adds the value the
 * manager returns to the collection from getDispose(), so the base view model tracks the request.
 * Five methods share accessDataLiveData, while reset, SMS and config results each have their own
 * field.
 */
package cn.com.torrotec.main.access.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.access.entity.AccessResponse
import cn.com.torrotec.main.access.mode.AccessManager
import cn.com.torrotec.main.host.entity.ConfigResponse

class AccessViewModel(application: Application) : BaseViewModel(application) {

    /**
     * One manager instance serves every request made by this view model.
     */
    private val accessManager = AccessManager()

    /**
     * Written by login, mobileLogin, weChatLogin, mobileBind and register alike, so an observer
     * cannot tell which of them produced a given response.
     */
    val accessDataLiveData = MutableLiveData<HttpResponse<AccessResponse>>()
    val sendShortMessageDataLiveData = MutableLiveData<HttpResponse<BaseResponse>>()
    val resetpwdDataLiveData = MutableLiveData<HttpResponse<BaseResponse>>()
    val configDataLiveData= MutableLiveData<HttpResponse<ConfigResponse>>()

    fun login(account: String, password: String) {
        accessManager.login(account, password, object : ViewModelSubscribeListener<AccessResponse>(accessDataLiveData) {})
            .also {
                // Adding the returned handle here ties the request to the collection returned by
                // getDispose() rather than leaving it untracked.
                getDispose().add(it)
            }
    }

    fun mobileLogin(mobile: String, captcha: String) {
        accessManager.mobileLogin(mobile, captcha, object : ViewModelSubscribeListener<AccessResponse>(accessDataLiveData) {})
            .also {
                getDispose().add(it)
            }
    }

    fun weChatLogin(wxCode: String) {
        accessManager.weChatLogin(wxCode, object : ViewModelSubscribeListener<AccessResponse>(accessDataLiveData) {})
            .also {
                getDispose().add(it)
            }
    }

    fun mobileBind(
        inviteesMobile: String,
        inviteesName: String,
        nickname: String,
        identityCard: String,
        mobile: String,
        captcha: String
    ) {
        // The current BaseApplication.userToken() is read at call time and sent ahead of the form
        // fields.
        accessManager.mobileBind(
            BaseApplication.userToken(),
            inviteesMobile,
            inviteesName,
            nickname,
            identityCard,
            mobile,
            captcha,
            object : ViewModelSubscribeListener<AccessResponse>(accessDataLiveData) {})
            .also {
                getDispose().add(it)
            }
    }


    fun register(mobile: String, nickname: String, password: String, code: String) {
        accessManager.register(
            mobile,
            nickname,
            password,
            code,
            ViewModelSubscribeListener(accessDataLiveData )
        ).also {
            getDispose().add(it)
        }
    }

    /**
     * Reset results go to their own field, so they never reach observers of the login responses.
     */
    fun resetpwd(mobile: String, newpassword: String, captcha: String) {
        accessManager.resetpwd(
            mobile,
            newpassword,
            captcha,
            ViewModelSubscribeListener(resetpwdDataLiveData)
        ).also {
            getDispose().add(it)
        }
    }

    fun sendShortMessage(mobile: String, event: String) {
        accessManager.sendShortMessage(
            mobile,
            event,
            ViewModelSubscribeListener(sendShortMessageDataLiveData)
        ).also {
            getDispose().add(it)
        }
    }
    /**
     * The whole name array goes in a single request, answered on configDataLiveData.
     */
    fun configValue(name: Array<String>) {
        accessManager.configValue(name, object : ViewModelSubscribeListener<ConfigResponse>(configDataLiveData) {}).also {
            getDispose().add(it)
        }
    }
}
