/*
 * Drives the profile tab. orderSign requests OrderSignResponse data. getUserInfo fetches the
 * current user, posts the reply to its LiveData and also merges a set of returned fields into the
 * locally saved user record. Both send the user's token through MineManager and register their
 * subscriptions for disposal.
 */
package cn.com.torrotec.main.mine.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.access.entity.UserResponse
import cn.com.torrotec.main.mine.entity.OrderSignResponse
import cn.com.torrotec.main.mine.mode.MineManager
import cn.com.torrotec.utils.JsonUtils

import com.blankj.utilcode.util.SPStaticUtils

class MineViewModel(application: Application) : BaseViewModel(application) {

    private val mineManager = MineManager()

    val orderSignDataLiveData = MutableLiveData<HttpResponse<OrderSignResponse>>()
    val userInfoDataLiveData = MutableLiveData<HttpResponse<UserResponse>>()

    fun orderSign() {
        val orderSign = mineManager.orderSign(
            BaseApplication.userToken(),
            object : ViewModelSubscribeListener<OrderSignResponse>(
                orderSignDataLiveData
            ) {}
        )
        getDispose().add(orderSign)
    }

    fun getUserInfo() {
        val userInfo = mineManager.getUserInfo(
            BaseApplication.userToken(),
            object : ViewModelSubscribeListener<UserResponse>(userInfoDataLiveData) {
                override fun onSuccess(resp: UserResponse) {
                    super.onSuccess(resp)

                    // Prefers the record from BaseApplication.userInfo() and uses the response's
                    // own data only when that returns null. This way, fields not copied below keep
                    // their stored values.
                    val userInfoEntity = BaseApplication.userInfo() ?: resp.data

                    // Only these six fields are copied from the server reply. Every other field of
                    // the stored record is left as it was.
                    userInfoEntity.avatar = resp.data.avatar
                    userInfoEntity.nickname = resp.data.nickname
                    userInfoEntity.mobile = resp.data.mobile
                    userInfoEntity.score = resp.data.score
                    userInfoEntity.group_name = resp.data.group_name
                    userInfoEntity.group_id = resp.data.group_id
                    // 保存用户信息
                    SPStaticUtils.put("userInfo", JsonUtils.objectToString(userInfoEntity))
                }

            })
        getDispose().add(userInfo)
    }

}
