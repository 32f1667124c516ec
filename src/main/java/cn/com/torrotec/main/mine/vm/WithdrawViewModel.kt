/*
 * Withdrawal screen view model: each public method starts one request through MineManager with the
 * current user token, and a ViewModelSubscribeListener posts the response into one of three
 * LiveData fields the screen observes. Personal and store variants of the same call share one
 * LiveData, so an observer cannot tell which variant answered and should start only one of a pair
 * at a time. Every returned Disposable is added to getDispose() so it stays tied to this view
 * model.
 */
package cn.com.torrotec.main.mine.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.mine.entity.WithdrawConfigResponse
import cn.com.torrotec.main.mine.entity.WithdrawEntity
import cn.com.torrotec.main.mine.entity.WithdrawListResponse
import cn.com.torrotec.main.mine.mode.MineManager

class WithdrawViewModel(application: Application) : BaseViewModel(application) {

  private val mineManager = MineManager()

  /**
   * Fed by both cashList and cashStoreList.
   */
  val withdrawListDataLiveData = MutableLiveData<HttpResponse<WithdrawListResponse>>()

  val withdrawConfigDataLiveData = MutableLiveData<HttpResponse<WithdrawConfigResponse>>()

  /**
   * Receives the result of both addCash and addStoreCash.
   */
  val baseDataLiveData = MutableLiveData<HttpResponse<BaseResponse>>()


  /**
   * page and limit are never reassigned in this class, so list calls always ask for page 1 with up
   * to 500 rows, sent as the strings "1" and "500".
   */
  private var page = 1
  private var limit = 500


  /**个人申请提现*/
  fun addCash(entity: WithdrawEntity) {
    // The empty object body adds no overrides; the listener only routes the response into
    // baseDataLiveData.
    val subscribeListener = object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {

    }
    val disposable = mineManager.addCash(BaseApplication.userToken(), entity, subscribeListener)
    getDispose().add(disposable)
  }

  /**商户申请提现*/
  fun addStoreCash(entity: WithdrawEntity) {
    val subscribeListener = object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {

    }
    val disposable = mineManager.addStoreCash(BaseApplication.userToken(), entity, subscribeListener)
    getDispose().add(disposable)
  }

  /**个人提现列表*/
  fun cashList() {
    val subscribeListener = object : ViewModelSubscribeListener<WithdrawListResponse>(withdrawListDataLiveData) {

    }
    val disposable = mineManager.cashList(BaseApplication.userToken(), page.toString(), limit.toString(), subscribeListener)
    getDispose().add(disposable)
  }

  /**商户提现列表*/
  fun cashStoreList() {
    val subscribeListener = object : ViewModelSubscribeListener<WithdrawListResponse>(withdrawListDataLiveData) {

    }
    val disposable = mineManager.cashStoreList(BaseApplication.userToken(), page.toString(), limit.toString(), subscribeListener)
    getDispose().add(disposable)
  }

  /**个人提现配置*/
  fun cashPrice() {
    val subscribeListener = object : ViewModelSubscribeListener<WithdrawConfigResponse>(withdrawConfigDataLiveData) {

    }
    val disposable = mineManager.cashPrice(BaseApplication.userToken(), subscribeListener)
    getDispose().add(disposable)
  }

  /**商户提现配置*/
  fun cashStorePrice() {
    val subscribeListener = object : ViewModelSubscribeListener<WithdrawConfigResponse>(withdrawConfigDataLiveData) {

    }
    val disposable = mineManager.cashStorePrice(BaseApplication.userToken(), subscribeListener)
    getDispose().add(disposable)
  }
}
