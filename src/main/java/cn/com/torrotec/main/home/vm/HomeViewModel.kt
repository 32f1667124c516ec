/*
 * Loads the home page data, a paged goods feed and a charity list through HomeManager, each into
 * its own LiveData. homeGoods owns paging: a success advances page and flags later pages as
 * appends. charityIndex reads the same page field but never changes it, so it sends whatever page
 * the goods feed has reached. Disposables are added to BaseViewModel's collection.
 */
package cn.com.torrotec.main.home.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.home.entity.CharityListResponse
import cn.com.torrotec.main.home.entity.HomeGoodsResponse
import cn.com.torrotec.main.home.entity.HomeResponse
import cn.com.torrotec.main.home.mode.HomeManager

class HomeViewModel(application: Application) : BaseViewModel(application) {

    private val homeManager: HomeManager = HomeManager()
    val homeDataLiveData = MutableLiveData<HttpResponse<HomeResponse>>()
    val homeGoodsDataLiveData = MutableLiveData<HttpResponse<HomeGoodsResponse>>()
    val charityListDataLiveData = MutableLiveData<HttpResponse<CharityListResponse>>()

    private var page = 1
    private var limit = 20

    fun homeIndex() {
        val disposable = homeManager.homeIndex(
            object : ViewModelSubscribeListener<HomeResponse>(homeDataLiveData) {})
        getDispose().add(disposable)
    }

    /**
     * restart defaults to false, so a bare call loads the next page; pass true to reload from page
     * 1.
     */
    fun homeGoods(restart: Boolean = false) {

        // Built before the reset below, but onSuccess reads page only when the response arrives,
        // so the reset still applies to the loadMore flag.
        val listener = object : ViewModelSubscribeListener<HomeGoodsResponse>(homeGoodsDataLiveData) {
            override fun onSuccess(resp: HomeGoodsResponse) {
                // Marks results as an append when this was not the first page, e.g. page 2 gives
                // loadMore = true.
                resp.loadMore = page > 1
                super.onSuccess(resp)
                page++
            }
        }

        if (restart) {
            page = 1
        }

        val disposable = homeManager.homeGoods(page.toString(), limit.toString(), listener)
        getDispose().add(disposable)
    }

    fun charityIndex(type:String) {
        val disposable = homeManager.charityIndex(
            BaseApplication.userToken(), page.toString(), limit.toString(),type,
            object : ViewModelSubscribeListener<CharityListResponse>(charityListDataLiveData) {})
        getDispose().add(disposable)
    }

}
