/*
 * Hosts the sign-in screen. It picks the first fragment from the launch intent and the stored
 * login state. Its click handlers read form fields by view id and pass each request to
 * AccessViewModel. Results come back through four LiveData observers registered in initViewMode,
 * which show toasts, navigate, save the token and user info, or start a 60-second countdown on a
 * code button. accessAction remembers which form last asked for a code so the countdown lands on
 * the right button, and isAgree decides whether onStop finishes the activity.
 */
package cn.com.torrotec.main.access.ui.activity

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.entity.AccessAction
import cn.com.torrotec.entity.AuthResult
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.access.ui.fragment.AccessAccountFragment
import cn.com.torrotec.main.access.ui.fragment.AccessChangeFragment
import cn.com.torrotec.main.access.ui.fragment.AccessWeChatFragment
import cn.com.torrotec.main.access.vm.AccessViewModel
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.popup.WebViewPopup
import cn.com.torrotec.utils.JsonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AccessActivity : ViewModeActivity<AccessViewModel>() {

    /**
     * Set by each code-request click. While it is still null, a successful send only shows a toast
     * and starts no countdown.
     */
    private var accessAction: AccessAction? = null

    /**
     * Read in onStop. It is set true before opening an agreement page and in onRestart. It is
     * reset to false on every network click, on the back branch of onClickAccessBack and before
     * the auth-result login, so any later stop finishes the screen.
     */
    var isAgree: Boolean = false

    /**
     * Created on first use, in the config observer. The lambdas can refer to webViewPopup because
     * they run only after the lazy value exists. The first callback ticks the account agreement
     * box; the second unticks it and finishes the activity.
     */
    private val webViewPopup: WebViewPopup by lazy {
        WebViewPopup(this@AccessActivity, {
            webViewPopup.dismiss()
            this@AccessActivity.findViewById<CheckBox>(R.id.check_account_select).isChecked = true
        }, {
            webViewPopup.dismiss()
            this@AccessActivity.findViewById<CheckBox>(R.id.check_account_select).isChecked = false
            finish()
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_access
    }

    /**
     * The model is scoped to this activity, so it and its LiveData survive configuration changes.
     */
    override fun viewModel(): AccessViewModel {
        return ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(application)
        ).get(AccessViewModel::class.java)
    }

    override fun initView() {
        // A "webView" extra means the screen was opened for one action. Only RESETPWD adds a
        // fragment; any other type leaves the container empty.
        val webView = intent?.getSerializableExtra("webView") as? MainBean<*, *>
        if(webView != null){
            if((webView.type as? AccessAction) == AccessAction.RESETPWD){
                supportFragmentManager.beginTransaction().add(R.id.frameLayout_access, AccessChangeFragment.newInstance("修改密码")).commit()
            }
        }else{
            // A token plus stored user info counts as logged in, so the screen goes straight to
            // MainActivity. This activity is not finished here; onStop does that because isAgree
            // is still false.
            if (BaseApplication.userToken().isNotEmpty() && BaseApplication.userInfo() != null) {
                ARouter.getInstance().build("/main/host/ui/activity/MainActivity").navigation()
            } else {
                supportFragmentManager.beginTransaction().add(R.id.frameLayout_access, AccessAccountFragment.newInstance()).commit()
                // The agreement text is requested only while the stored "agree" flag is false;
                // this class never writes that key.
                if (!SPStaticUtils.getBoolean("agree", false)){
                    viewModel.configValue(arrayOf("user_register"))
                }
            }
        }
    }

    override fun initViewMode() {
        // On success, a user with an empty mobile goes to the phone-binding fragment, added to the
        // back stack so back returns to the login form. Otherwise the app routes to MainActivity
        // and saves the user info as JSON. The token is saved in both cases, but userInfo only
        // when a mobile exists, so the startup check in initView still fails until a phone is
        // bound.
        viewModel.accessDataLiveData.observe(this, { response ->
            handlerResponseLoading(response.status, response.statusTip)
            when (response.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    response.response?.data?.userinfo?.let {
                        if (it.mobile.isEmpty()) {
                            supportFragmentManager.beginTransaction()
                                    .add(R.id.frameLayout_access, AccessWeChatFragment.newInstance()).addToBackStack("").commit()
                        } else {
                            ARouter.getInstance().build("/main/host/ui/activity/MainActivity").navigation()
                            SPStaticUtils.put("userInfo", JsonUtils.objectToString(it))
                        }
                        SPStaticUtils.put("token", it.token)
                    }
                }
                else -> {}
            }
        })
        viewModel.sendShortMessageDataLiveData.observe(this, { response ->
            handlerResponseLoading(response.status, response.statusTip)
            when (response.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    val message = response.response?.msg ?: "发送成功"
                    toast(message)
                    if (accessAction == null) {
                        // Returns from the observer lambda only, not from initViewMode.
                        return@observe
                    }
                    when (accessAction) {
                        AccessAction.MOBILE_LOGIN -> {
                            codeDownTime(this@AccessActivity.findViewById<TextView>(R.id.text_mobile_code))
                        }
                        AccessAction.REGISTER -> {
                            codeDownTime(this@AccessActivity.findViewById<TextView>(R.id.text_register_code))
                        }
                        AccessAction.RESETPWD -> {
                            codeDownTime(this@AccessActivity.findViewById<TextView>(R.id.text_change_code))
                        }
                        else -> {
                            codeDownTime(this@AccessActivity.findViewById<TextView>(R.id.text_wechat_code))
                        }
                    }
                }
                else -> {}
            }
        })

        viewModel.resetpwdDataLiveData.observe(this, { response ->
            handlerResponseLoading(response.status, response.statusTip)
            when (response.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    // Runs the back action to leave the reset form, then shows the server message
                    // or a default one.
                    onBackPressed()
                    val message = response.response?.msg ?: "重置密码成功"
                    toast(message)
                }
                else -> {}
            }
        })

        viewModel.configDataLiveData.observe(this, { response ->
            handlerResponseLoading(response.status, response.statusTip)
            when (response.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    response.response?.data?.let {
                        // The popup is shown first and then filled with the user_register text
                        // from the config response.
                        webViewPopup.showPopupWindow()
                        webViewPopup.setContent(it.user_register)
                    }
                }
                else -> {}
            }
        })
    }

    override fun onEventMainThread(eventBus: MainBean<*, *>) {
        super.onEventMainThread(eventBus)
        val type = eventBus.type
        // Only AuthResult events are handled. On SUCCESS the string form of data is sent to
        // weChatLogin; null data does nothing. Any other result shows its desc.
        if(type is AuthResult){
            when (type) {
                AuthResult.SUCCESS -> {
                    eventBus.data?.toString()?.let {
                        isAgree = false
                        viewModel.weChatLogin(it)
                    }

                }
                else -> {
                    toast(type.desc)
                }
            }
        }
    }

    /**
     * Leaving the screen ends it unless isAgree is set, so only trips to the agreement pages and
     * to WeChat keep this activity alive; any other stop finishes it.
     */
    override fun onStop() {
        super.onStop()
        if(!isAgree){
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart is reached only if the previous stop did not finish the activity, which means
        // isAgree was true. Keeping it true means the next stop is also ignored until a click
        // resets the flag.
        isAgree = true
    }
    /**
     * The agreement links set isAgree before navigating, so the stop caused by opening
     * WebViewActivity keeps this screen. Every other view id acts as back and lets the next stop
     * finish the screen.
     */
    fun onClickAccessBack(view: View) {
        when (view.id) {
            R.id.text_account_agree_user, R.id.text_mobile_agree_user -> {
                isAgree = true
                ARouter.getInstance().build("/main/host/ui/activity/WebViewActivity")
                    .withSerializable("webView", MainBean(type = WebConfig.USER_AGREE, data = null)).navigation()
            }
            R.id.text_account_agree_hide,R.id.text_mobile_agree_hide -> {
                isAgree = true
                ARouter.getInstance().build("/main/host/ui/activity/WebViewActivity")
                    .withSerializable("webView", MainBean(type = WebConfig.PRIVACY_AGREE, data = null)).navigation()
            }
            else -> {
                isAgree = false
                this@AccessActivity.onBackPressed()
            }
        }

    }

    /**
     * intervalRange(1, 60, 0, 1s) emits 1 at once and then one value each second up to 60. The
     * label shows 60 - it, so 59 at t=0 down to 0 at t=59s, and doOnComplete then restores the
     * label. The button stays disabled for the whole run. The subscription is added to the
     * container from viewModel.dispose().
     */
    private fun codeDownTime(view: TextView) {
        viewModel.dispose().add(
            Flowable.intervalRange(1L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    view.text = "剩余" + (60 - it).toInt() + "秒"
                }
                .doOnSubscribe {
                    view.isEnabled = false
                }
                .doOnComplete {
                    view.text = "获取验证码"
                    view.isEnabled = true
                }
                .subscribe()
        )
    }

    /**
     * Copies the mobile form's box onto the account box, in that direction only, so both agreement
     * states stay in step after this click.
     */
    fun onClickAccessSelect(view: View) {
        when (view.id) {
            R.id.check_mobile_select -> {
                val accountSelect = findViewById<CheckBox>(R.id.check_account_select)
                val mobileSelect = findViewById<CheckBox>(R.id.check_mobile_select)
                accountSelect.isChecked = mobileSelect.isChecked
            }
        }
    }

    fun onClickAccessNetwork(view: View) {
        // Reset before every request so that leaving the screen afterwards, for example to
        // MainActivity after login, finishes this activity.
        isAgree = false
        when (view.id) {
            R.id.text_account_login -> {
                val accountSelect = findViewById<CheckBox>(R.id.check_account_select).isChecked
                if (accountSelect) {
                    viewModel.login(
                        findViewById<EditText>(R.id.edit_account_phone).text.toString(),
                        findViewById<EditText>(R.id.edit_account_password).text.toString()
                    )
                } else {
                    toast("请勾选《用户协议》《隐私协议》")
                }
            }

            // The phone number is sent with the action's desc as the message type. accessAction is
            // set right after, and the observer later reads it to find the button to count down.
            R.id.text_mobile_code -> {
                /*手机号登录发送验证码*/
                viewModel.sendShortMessage(findViewById<EditText>(R.id.edit_mobile_phone).text.toString(), AccessAction.MOBILE_LOGIN.desc)
                accessAction = AccessAction.MOBILE_LOGIN
            }
            R.id.text_mobile_login_mobile -> {
                /*手机号登录*/

                val mobileSelect = findViewById<CheckBox>(R.id.check_mobile_select).isChecked
                if (mobileSelect) {
                    viewModel.mobileLogin(
                        findViewById<EditText>(R.id.edit_mobile_phone).text.toString(),
                        findViewById<EditText>(R.id.edit_mobile_code).text.toString()
                    )
                } else {
                    toast("请勾选《用户协议》《隐私协议》")
                }
            }
            R.id.text_register_code -> {
                /*手机号注册获取验证码*/
                viewModel.sendShortMessage(findViewById<EditText>(R.id.edit_register_phone).text.toString(), AccessAction.REGISTER.desc)
                accessAction = AccessAction.REGISTER
            }

            R.id.text_wechat_binding -> {
                /*绑定手机号登录*/
                viewModel.mobileBind(
                        findViewById<EditText>(R.id.edit_wechat_invitees_phone).text.toString(),
                        findViewById<EditText>(R.id.edit_wechat_invitees_name).text.toString(),
                        findViewById<EditText>(R.id.edit_wechat_nickname).text.toString(),
                        findViewById<EditText>(R.id.edit_wechat_card).text.toString(),
                        findViewById<EditText>(R.id.edit_wechat_phone).text.toString(),
                        findViewById<EditText>(R.id.edit_wechat_code).text.toString()
                )
            }

            R.id.text_change_code->{
                viewModel.sendShortMessage(findViewById<EditText>(R.id.edit_change_phone).text.toString(), AccessAction.RESETPWD.desc)
                accessAction = AccessAction.RESETPWD
            }

            R.id.text_wechat_code -> {
                viewModel.sendShortMessage(findViewById<EditText>(R.id.edit_wechat_phone).text.toString(), AccessAction.CHANGE_MOBILE.desc)
                accessAction = AccessAction.CHANGE_MOBILE
            }

            R.id.text_register_register -> {
                // A mismatch shows a toast and sends nothing. Two empty fields count as equal and
                // pass.
                val password = findViewById<EditText>(R.id.edit_register_password).text.toString()
                val passwordSure = findViewById<EditText>(R.id.edit_register_password_sure).text.toString()
                if(password != passwordSure){
                    toast("确认密码错误")
                    return
                }
                /*用户注册*/
                viewModel.register(
                    findViewById<EditText>(R.id.edit_register_phone).text.toString(),
                    findViewById<EditText>(R.id.edit_register_nickname).text.toString(),
                    findViewById<EditText>(R.id.edit_register_password).text.toString(),
                    findViewById<EditText>(R.id.edit_register_code).text.toString()
                )
            }

            R.id.text_change_submit -> {
                // The same check as for registration. edit_change_phone is the field the code
                // request used, so the phone, new password and code are all read from the reset
                // form.
                val password = findViewById<EditText>(R.id.edit_change_password).text.toString()
                val passwordSure = findViewById<EditText>(R.id.edit_change_password_sure).text.toString()
                if(password != passwordSure){
                    toast("确认密码错误")
                    return
                }
                /*修改密码*/
                viewModel.resetpwd(
                    findViewById<EditText>(R.id.edit_change_phone).text.toString(),
                    findViewById<EditText>(R.id.edit_change_password).text.toString(),
                    findViewById<EditText>(R.id.edit_change_code).text.toString()
                )
            }
        }
    }
}
