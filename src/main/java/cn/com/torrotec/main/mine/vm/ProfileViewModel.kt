/*
 * Sends a nickname change for the current user through MineManager, using the user's token. The
 * reply is reported into baseDataLiveData, and the subscription is registered for disposal with
 * the base class.
 */
package cn.com.torrotec.main.mine.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.mine.mode.MineManager

class ProfileViewModel(application: Application) : BaseViewModel(application) {
    private val mineManager = MineManager()
    val baseDataLiveData = MutableLiveData<HttpResponse<BaseResponse>>()


    /**
     * The nickname is passed through unchanged. No trimming or empty check happens here.
     */
    fun editUserNickname(nickname: String) {
        val editUserNickname = mineManager.editUserNickname(
            BaseApplication.userToken(), nickname,
            object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {}
        )
        getDispose().add(editUserNickname)
    }
}
