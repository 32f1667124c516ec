/*
 * Gives every activity one setup path: onCreate styles the status bar, sets the subclass layout,
 * and registers with ActivityCollector, ARouter injection and EventBus. It then runs doBeforeInit,
 * initView and initData in that order. An EventBus MainBean of type Error.ERROR_401 shows a
 * one-button popup; confirming it opens the access screen, clears all SPStaticUtils storage and
 * finishes every tracked activity.
 */
package cn.com.torrotec.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.com.torrotec.aroute.ARouteConstance
import cn.com.torrotec.entity.Error
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.popup.ConfirmCancelPopup
import cn.com.torrotec.utils.StatusBarUtils
import cn.com.torrotec.utils.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseAbstractActivity : AppCompatActivity() {

    abstract fun getLayoutResId(): Int

    /**
     * Lazy and held per activity; because every registered activity receives the same 401 event,
     * each open activity can show its own popup.
     */
    private val confirmCancelPopup: ConfirmCancelPopup by lazy {
        ConfirmCancelPopup(
            this, { _, _ ->
                confirmCancelPopup.dismiss()
                // The access screen is added to ActivityCollector only in its own later onCreate,
                // so the finishAll call below does not close it.
                ARouter.getInstance().build(ARouteConstance.ACTIVITY_URL_ACCESS).navigation()
                SPStaticUtils.clear()
                ActivityCollector.finishAll()
            }, { _, _ ->
                confirmCancelPopup.dismiss()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        setContentView(getLayoutResId())
        ActivityCollector.addActivity(this)// 添加活动
        ARouter.getInstance().inject(this)// 注入Router
        EventBus.getDefault().register(this)// 注册EventBus
        // Reading isShowing here forces the lazy popup to be built during onCreate.
        if (confirmCancelPopup.isShowing()) {
            confirmCancelPopup.dismiss()
        }
        init()
    }

    private fun init() {
        doBeforeInit()
        initView()
        initData()
    }

    private fun initStatusBar() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, false)
        StatusBarUtils.setTranslucentStatus(this)
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000)
        }
    }

    open fun initView() {}

    open fun initData() {}

    open fun doBeforeInit() {}

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so EventBus drops the destroyed activity.
        EventBus.getDefault().unregister(this)
        ActivityCollector.removeActivity(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(eventBus: MainBean<*, *>) {
        if (eventBus.type == Error.ERROR_401) {
            // Repeated 401 events while the popup is up do not show it again.
            if (!confirmCancelPopup.isShowing) {
                confirmCancelPopup
                    .setMessage("登录已过期，请重新登录")
                    .setGoneCancel(true)
                    .setBackPressEnable(false)
                    .setOutSideDismiss(false)
                    .showPopupWindow()
            }
        }
    }

    fun toast(message: String) {
        ToastUtils.showShort(this, message)
    }
}
