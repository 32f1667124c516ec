/*
 * Sets up process-wide state at app start: it stores itself in INSTANCE, installs MultiDex, and
 * initializes ARouter and the X5 web kernel. It also exposes static readers for the saved login
 * token and user info.
 */
package cn.com.torrotec.app

import android.app.Application

import androidx.multidex.MultiDex

import cn.com.torrotec.main.access.entity.UserInfoEntity
import cn.com.torrotec.utils.JsonUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.google.gson.JsonSyntaxException
import com.tencent.smtt.sdk.QbSdk

/**
 * 基础APP
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first because ARouter.init below takes INSTANCE, and reading a lateinit
        // property before it is assigned throws.
        INSTANCE = this
        MultiDex.install(this)
        ARouter.init(INSTANCE)
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(p0: Boolean) {
                LogUtils.e("加载内核是否成功:$p0")
            }

            override fun onCoreInitFinished() {
                //空实现
            }
        })
        // Lets the X5 kernel download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
    }

    companion object {

        lateinit var INSTANCE: Application

        /**
         * 获取用户信息
         * @return UserInfoEntity?
         */
        fun userInfo(): UserInfoEntity? {
            var userInfoEntity: UserInfoEntity? = null
            try {
                // Only JsonSyntaxException is caught, so malformed stored JSON gives null while
                // any other exception still propagates.
                userInfoEntity = JsonUtils.stringToObject(SPStaticUtils.getString(AppConstance.BUNDLE_USER_INFO), UserInfoEntity::class.java)
            } catch (e: JsonSyntaxException){
                // 数据格式错误时返回null
            }
            return userInfoEntity
        }

        /**
         * 获取用户token
         * @return String
         */
        fun userToken(): String {
            return SPStaticUtils.getString(AppConstance.BUNDLE_USER_TOKEN)
        }
    }
}
