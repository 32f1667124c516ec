/*
 * Holds the configuration result for the main host screen. configValue passes the requested names
 * to HomeManager, and a listener wrapped around configDataLiveData sends the HttpResponse to
 * whoever observes it.
 */
package cn.com.torrotec.main.host.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.home.mode.HomeManager
import cn.com.torrotec.main.host.entity.ConfigResponse

class MainViewModel(application: Application) : BaseViewModel(application) {
    private val homeManager: HomeManager = HomeManager()
    val configDataLiveData = MutableLiveData<HttpResponse<ConfigResponse>>()
    fun configValue(name: Array<String>){
        // Each call adds one more returned handle to getDispose(), and repeated calls each start
        // their own request.
        homeManager.configValue(name,object : ViewModelSubscribeListener<ConfigResponse>(configDataLiveData){})
            .let{
                getDispose().add(it)
            }
    }
}
