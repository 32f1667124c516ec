/*
 * Loads the charity list and a charity's details, and submits a sign-up, each through HomeManager
 * with its own LiveData for results. The list and details requests send
 * BaseApplication.userToken() read at call time, while the sign-up sends only the entity. Every
 * Disposable goes to BaseViewModel's collection.
 */
package cn.com.torrotec.main.home.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.home.entity.CharityDetailsResponse
import cn.com.torrotec.main.home.entity.CharityListResponse
import cn.com.torrotec.main.home.entity.CharitySignUpEntity
import cn.com.torrotec.main.home.mode.HomeManager

class CharityViewModel(application: Application) : BaseViewModel(application) {

    private val homeManager: HomeManager = HomeManager()
    val charityListDataLiveData = MutableLiveData<HttpResponse<CharityListResponse>>()
    val charityDetailsDataLiveData = MutableLiveData<HttpResponse<CharityDetailsResponse>>()
    val baseDataLiveData = MutableLiveData<HttpResponse<BaseResponse>>()

    /**
     * Nothing here changes page or limit, so charityIndex always asks for page 1 with up to 100
     * entries.
     */
    private var page = 1
    private var limit = 100

    fun charityIndex(type: Int) {

        // Arguments go in the order token, page, limit, type, with the Int type sent as its
        // decimal string.
        val disposable = homeManager.charityIndex(
            BaseApplication.userToken(),
            page.toString(),
            limit.toString(),
            type.toString(),
            object : ViewModelSubscribeListener<CharityListResponse>(charityListDataLiveData) {})
        getDispose().add(disposable)
    }

    fun charityDetails(charityId: Int) {

        val disposable = homeManager.charityDetails(
            BaseApplication.userToken(),
            charityId.toString(),
            object : ViewModelSubscribeListener<CharityDetailsResponse>(charityDetailsDataLiveData) {})
        getDispose().add(disposable)
    }

    fun charitySignUp(signUpEntity: CharitySignUpEntity) {
        val disposable = homeManager.charitySignUp(
            signUpEntity,
            object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {})
        getDispose().add(disposable)
    }
}
