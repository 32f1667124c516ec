/*
 * Drives the account-and-password login screen. It enables the login button only while both fields
 * hold text, opens the forgot-password, registration and SMS quick-login screens on top of itself,
 * starts a WeChat authorization request and saves the agreement checkbox. The text-watching
 * subscription goes into one CompositeDisposable that is released when the view is destroyed.
 */
package cn.com.torrotec.main.access.ui.fragment

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseAbstractFragment
import cn.com.torrotec.main.access.ui.activity.AccessActivity
import com.blankj.utilcode.util.SPStaticUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

class AccessAccountFragment : BaseAbstractFragment() {
    private val dispose = CompositeDisposable()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_access_account
    }

    companion object {
        fun newInstance(): AccessAccountFragment {
            return AccessAccountFragment()
        }
    }

    override fun initView() {
        // combineLatest emits only after both fields have emitted, and textChanges emits the
        // current text on subscription, so the button state is set when the view is built and
        // again on every keystroke. For example, a phone of "138" with an empty password gives
        // false.
        val disposable = Observable.combineLatest(
            RxTextView.textChanges(requireView().findViewById<EditText>(R.id.edit_account_phone)),
            RxTextView.textChanges(requireView().findViewById<EditText>(R.id.edit_account_password)),
            BiFunction<CharSequence, CharSequence, Boolean> { t1: CharSequence, t2: CharSequence ->
                t1.isNotEmpty() && t2.isNotEmpty()
            }
        ).subscribe {
            requireView().findViewById<TextView>(R.id.text_account_login).isEnabled = it
        }
        dispose.add(disposable)
        // Each navigation click adds the new fragment to frameLayout_access rather than replacing
        // this one, and puts it on the back stack, so Back shows this screen again.
        requireView().findViewById<TextView>(R.id.text_account_pwd_forget).setOnClickListener {
            requireFragmentManager().beginTransaction()
                .add(R.id.frameLayout_access, AccessChangeFragment.newInstance())
                .addToBackStack("").commit()
        }
        requireView().findViewById<TextView>(R.id.text_account_register_now)
            .setOnClickListener {
                requireFragmentManager().beginTransaction()
                    .add(R.id.frameLayout_access, AccessRegisterFragment.newInstance())
                    .addToBackStack("").commit()
            }
        requireView().findViewById<TextView>(R.id.text_account_login_quick).setOnClickListener {
            //跳转快捷登录
            requireFragmentManager().beginTransaction()
                .add(R.id.frameLayout_access, AccessMobileFragment.newInstance())
                .addToBackStack("").commit()
        }
        requireView().findViewById<TextView>(R.id.text_account_login_wechat).setOnClickListener {
            //跳转微信登录
            val wxapi = WXAPIFactory.createWXAPI(requireContext(), null)
            if (!wxapi.isWXAppInstalled) {
                toast("未安装微信")
            } else {
                // Keeps the login page alive while WeChat is in front, so its reply is received.
                (activity as? AccessActivity)?.isAgree = true
                wxapi.registerApp("YOUR_WECHAT_APP_ID")
                // The request asks for the user-info scope and carries the state "auth", which
                // WeChat echoes back in its reply.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "auth"
                wxapi.sendReq(req)
            }
        }
        // The listener is attached before the stored value is applied, so restoring true also
        // writes it back. With nothing stored, the box starts unchecked.
        requireView().findViewById<CheckBox>(R.id.check_account_select)
            .setOnCheckedChangeListener { _, isChecked ->
                SPStaticUtils.put("agree", isChecked)
            }
        requireView().findViewById<CheckBox>(R.id.check_account_select).isChecked =
            SPStaticUtils.getBoolean("agree", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposal is skipped when nothing was added or it has already happened.
        if (dispose.size() > 0 && !dispose.isDisposed) {
            dispose.dispose()
        }
    }
}
