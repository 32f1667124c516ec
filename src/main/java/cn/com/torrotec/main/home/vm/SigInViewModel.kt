/*
 * Reads the user's sign-in log and performs a sign-in through HomeManager. Both use
 * BaseApplication.userToken() taken at call time, and each is bound to its own LiveData. The two
 * calls are independent: nothing here refreshes the log after signInUser, so a caller wanting the
 * updated log must call signInLog again.
 */
package cn.com.torrotec.main.home.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.home.entity.SignInListResponse
import cn.com.torrotec.main.home.mode.HomeManager

class SigInViewModel(application: Application) : BaseViewModel(application) {

    private val homeManager: HomeManager = HomeManager()
    val signInListDataLiveData = MutableLiveData<HttpResponse<SignInListResponse>>()
    val baseDataLiveData = MutableLiveData<HttpResponse<BaseResponse>>()


    fun signInLog() {

        val disposable = homeManager.signInLog(
            BaseApplication.userToken(),
            object : ViewModelSubscribeListener<SignInListResponse>(signInListDataLiveData) {})
        getDispose().add(disposable)
    }

    fun signInUser() {
        val disposable = homeManager.signInUser(
            BaseApplication.userToken(),
            object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {})
        getDispose().add(disposable)

    }
}
