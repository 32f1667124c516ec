/*
 * Fetches the commission summary and the commission order list for the income screen. Each request
 * sends the user's token through MineManager and reports into its own LiveData. The listener's
 * type argument is inferred from that LiveData.
 */
package cn.com.torrotec.main.mine.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.mine.entity.MineIncomeCenterResponse
import cn.com.torrotec.main.mine.entity.MineIncomeListResponse
import cn.com.torrotec.main.mine.mode.MineManager

class IncomeViewModel(application: Application) : BaseViewModel(application) {
    private val mineManager = MineManager()
    val mineIncomeCenterDataLiveData = MutableLiveData<HttpResponse<MineIncomeCenterResponse>>()
    val mineIncomeListDataLiveData = MutableLiveData<HttpResponse<MineIncomeListResponse>>()


    fun orderStoreCommission() {
        val orderStoreCommission = mineManager.orderStoreCommission(
            BaseApplication.userToken(),
            ViewModelSubscribeListener(mineIncomeCenterDataLiveData)
        )
        getDispose().add(orderStoreCommission)
    }

    /**
     * The two string arguments are fixed, so every call sends an identical request. Nothing in
     * this class pages the list forward.
     */
    fun orderStoreOrder() {
        val orderStoreOrder = mineManager.orderStoreOrder(
            BaseApplication.userToken(), "1","200",
            ViewModelSubscribeListener(mineIncomeListDataLiveData)
        )
        getDispose().add(orderStoreOrder)
    }


}
