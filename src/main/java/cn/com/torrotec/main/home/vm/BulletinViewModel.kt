/*
 * Requests one page of bulletin news through HomeManager and hands a listener bound to
 * bulletinListLiveData for the result. The returned Disposable is added to BaseViewModel's dispose
 * collection.
 */
package cn.com.torrotec.main.home.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.home.entity.BulletinListResponse
import cn.com.torrotec.main.home.mode.HomeManager

class BulletinViewModel(application: Application) : BaseViewModel(application) {

    private val homeManager: HomeManager = HomeManager()
    val bulletinListLiveData = MutableLiveData<HttpResponse<BulletinListResponse>>()

    /**
     * Nothing changes page or limit, so every call asks for page 1 with 20 items.
     */
    private var page = 1
    private var limit = 20

    fun expressNewsList(){
        val disposable = homeManager.expressNewsList(page.toString(),limit.toString(),
            object : ViewModelSubscribeListener<BulletinListResponse>(bulletinListLiveData) {})
        getDispose().add(disposable)
    }

}
