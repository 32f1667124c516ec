/*
 * Keeps the phone-login form's buttons in step with its input and remembers an agreement checkbox.
 * initView combines the phone and code text streams into one flag for the login button, enables
 * the code button whenever the phone field has text, and restores the checkbox from shared
 * preferences. onDestroyView ends the subscription held in dispose.
 */
package cn.com.torrotec.main.access.ui.fragment

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseAbstractFragment

import com.blankj.utilcode.util.SPStaticUtils
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

class AccessMobileFragment : BaseAbstractFragment() {
    companion object {
        fun newInstance(): AccessMobileFragment {
            return AccessMobileFragment()
        }
    }

    /**
     * Collects the subscription made in initView so onDestroyView can stop it along with the view.
     */
    private val dispose = CompositeDisposable()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_access_mobile
    }

    override fun initView() {
        // The login button is enabled only when both phone and code are filled in
        dispose.add(Observable.combineLatest(RxTextView.textChanges(
                view!!.findViewById<EditText>(R.id.edit_mobile_phone))
                .doOnNext {
                    // This runs on each phone text emission before combineLatest sees it, so the
                    // code button follows the phone field alone: typing "1" enables it, and
                    // clearing the field disables it.
                    view!!.findViewById<TextView>(R.id.text_mobile_code).isEnabled = it.length > 0
                },
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_mobile_code)),
                BiFunction { t1: CharSequence, t2: CharSequence ->
                    return@BiFunction t1.isNotEmpty() && t2.isNotEmpty()
                })
                .subscribe {
                    // textChanges emits the current text at once, so combineLatest has both values
                    // from the start; phone "138" with an empty code gives false, and adding code
                    // "5" gives true.
                    view!!.findViewById<TextView>(R.id.text_mobile_login_mobile).isEnabled = it
                })
        view!!.findViewById<CheckBox>(R.id.check_mobile_select)
                .setOnCheckedChangeListener { _, b -> SPStaticUtils.put("agree", b) }
        // The listener is already attached, so restoring the stored flag here saves it again if it
        // changes the box's state; the stored value stays the same. A missing key reads as
        // unchecked.
        view!!.findViewById<CheckBox>(R.id.check_mobile_select)
                .isChecked = SPStaticUtils.getBoolean("agree", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skips disposing when nothing was added or the container is already disposed.
        if (dispose.size() > 0 && !dispose.isDisposed) {
            dispose.dispose()
        }
    }
}
