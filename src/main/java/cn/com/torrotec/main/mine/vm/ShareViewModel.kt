/*
 * Requests the user's share data and the distribution centre data through MineManager, each with
 * the user's token. Each reply goes to its own LiveData, so the two calls can run independently
 * and in either order.
 */
package cn.com.torrotec.main.mine.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.mine.entity.MineShareCenterResponse
import cn.com.torrotec.main.mine.entity.MineShareResponse
import cn.com.torrotec.main.mine.mode.MineManager

class ShareViewModel(application: Application) : BaseViewModel(application) {

    private val mineManager = MineManager()

    val mineShareDataLiveData = MutableLiveData<HttpResponse<MineShareResponse>>()

    val mineShareCenterDataLiveData = MutableLiveData<HttpResponse<MineShareCenterResponse>>()

    /**
     * Reports only into mineShareDataLiveData, and the subscription is kept for disposal.
     */
    fun share() {
        val share = mineManager.share(
            BaseApplication.userToken(),
            object : ViewModelSubscribeListener<MineShareResponse>(mineShareDataLiveData) {}
        )
        getDispose().add(share)
    }

    /**
     * Reports only into mineShareCenterDataLiveData, separate from share().
     */
    fun distributionCenter() {
        val distributionCenter = mineManager.distributionCenter(
            BaseApplication.userToken(),
            object : ViewModelSubscribeListener<MineShareCenterResponse>(mineShareCenterDataLiveData) {}
        )
        getDispose().add(distributionCenter)
    }

}
