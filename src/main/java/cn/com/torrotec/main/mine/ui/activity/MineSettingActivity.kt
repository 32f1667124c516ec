/*
 * Settings screen that shows the app version name, closes on the back arrow, and opens a fresh
 * exit popup whose callbacks either clear stored preferences and route to the access screen, or
 * only close the tracked activities.
 */
package cn.com.torrotec.main.mine.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.base.ActivityCollector
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.popup.SettingExitPopupWindow
import cn.com.torrotec.main.mine.vm.MineViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPStaticUtils

class MineSettingActivity : ViewModeActivity<MineViewModel>() {


    /**
     * The application-backed factory lets the view model take the Application, and the provider
     * keeps one instance for this activity across configuration changes.
     */
    override fun viewModel(): MineViewModel {
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
            MineViewModel::class.java
        )

    }

    override fun initView() {


        findViewById<ImageView>(R.id.image_setting_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.text_version_name).text = AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.text_mine_setting_exit).setOnClickListener {

            // A new popup is built on every tap rather than reused.
            initSettingExitPopupWindow().showPopupWindow()
        }
    }

    private fun initSettingExitPopupWindow(): SettingExitPopupWindow {

        return SettingExitPopupWindow(
            this@MineSettingActivity,
            {
                // Wipes everything kept through the static preference helper before leaving, and
                // the activity collector runs before the route below is opened.
                SPStaticUtils.clear()
                ActivityCollector.finishAll()
                ARouter.getInstance().build("/main/access/ui/activity/AccessActivity").navigation()
            }, {
                ActivityCollector.finishAll()
            }, {
                dismiss()
            }
        )
    }

    override fun initViewMode() {


    }

    override fun getLayoutResId(): Int {

        return R.layout.activity_mine_setting
    }
}
