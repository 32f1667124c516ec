/*
 * Loads the flagship list for a location, reads config values by name, and fetches second-level
 * category goods, each bound to its own LiveData through HomeManager. The three calls are
 * independent and share no state besides the fixed paging values. Disposables go to
 * BaseViewModel's collection.
 */
package cn.com.torrotec.main.home.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.home.entity.CategoryTwoResponse
import cn.com.torrotec.main.home.entity.FlagshipListResponse
import cn.com.torrotec.main.home.mode.HomeManager
import cn.com.torrotec.main.host.entity.ConfigResponse

class FlagshipViewModel(application: Application) : BaseViewModel(application) {

    private val homeManager: HomeManager = HomeManager()
    val flagshipListDataLiveData = MutableLiveData<HttpResponse<FlagshipListResponse>>()
    val configDataLiveData = MutableLiveData<HttpResponse<ConfigResponse>>()

    /**
     * Fixed at page 1 and 100 per request; flagshipIndex has no way to load further pages.
     */
    private var page = 1
    private var limit = 100

    val categoryTwoLiveData = MutableLiveData<HttpResponse<CategoryTwoResponse>>()

    /**
     * lat and lng are passed on as the given strings. search may be omitted, but because it comes
     * first, callers that omit it must name lat and lng.
     */
    fun flagshipIndex(search: String = "",lat: String,lng: String) {
        val disposable = homeManager.flagshipIndex(
            search,
            lat,
            lng,
            page.toString(),
            limit.toString(),
            object : ViewModelSubscribeListener<FlagshipListResponse>(flagshipListDataLiveData) {})
        getDispose().add(disposable)
    }
    fun configValue(name:Array<String>){
        val disposable = homeManager.configValue(
            name,
            object : ViewModelSubscribeListener<ConfigResponse>(configDataLiveData) {})
        getDispose().add(disposable)
    }

    fun indexGetTwoHomeGoods(id: Int){
        val disposable = homeManager.indexGetTwoHomeGoods(BaseApplication.userToken(), id.toString(),
            object : ViewModelSubscribeListener<CategoryTwoResponse>(categoryTwoLiveData) {})
        getDispose().add(disposable)
    }

}
