/*
 * Fetches the member list or a single member item with the current user token, and reads config
 * values by name, all through HomeManager. memberList and memberItem are bound to the same
 * memberDataLiveData, so the LiveData alone does not tell an observer which request a value came
 * from.
 */
package cn.com.torrotec.main.home.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.home.entity.MemberResponse
import cn.com.torrotec.main.home.mode.HomeManager
import cn.com.torrotec.main.host.entity.ConfigResponse

class MemberViewModel(application: Application) : BaseViewModel(application) {

    private val homeManager: HomeManager = HomeManager()
    val memberDataLiveData = MutableLiveData<HttpResponse<MemberResponse>>()
    val configDataLiveData = MutableLiveData<HttpResponse<ConfigResponse>>()

    fun memberList() {
        val disposable = homeManager.memberList(
            BaseApplication.userToken(),
            object : ViewModelSubscribeListener<MemberResponse>(memberDataLiveData) {})
        getDispose().add(disposable)
    }

    /**
     * id is sent as its decimal string next to the token read at call time.
     */
    fun memberItem(id: Int) {
        val disposable = homeManager.memberItem(
            BaseApplication.userToken(),
            id.toString(),
            object : ViewModelSubscribeListener<MemberResponse>(memberDataLiveData) {})
        getDispose().add(disposable)
    }

    fun configValue(name:Array<String>){
        val disposable = homeManager.configValue(
            name,
            object : ViewModelSubscribeListener<ConfigResponse>(configDataLiveData) {})
        getDispose().add(disposable)
    }


}
