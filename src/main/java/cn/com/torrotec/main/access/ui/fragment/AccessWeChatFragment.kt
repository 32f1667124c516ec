/*
 * Enables the WeChat binding form's buttons from its six text fields. initView combines the
 * invitee phone, invitee name, nickname, card, own phone and code streams into one flag for the
 * binding button. The code button depends only on the user's own phone field. onDestroyView
 * disposes the subscription.
 */
package cn.com.torrotec.main.access.ui.fragment

import android.widget.EditText
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseAbstractFragment

import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function6

class AccessWeChatFragment : BaseAbstractFragment() {
    companion object {
        fun newInstance(): AccessWeChatFragment {
            return AccessWeChatFragment()
        }
    }

    /**
     * Keeps the six-field subscription so onDestroyView can stop it with the view.
     */
    private val dispose = CompositeDisposable()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_access_wechat
    }

    override fun initView() {
        // The binding button is enabled only when every field is filled in
        dispose.add(Observable.combineLatest(
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_wechat_invitees_phone)),
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_wechat_invitees_name)),
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_wechat_nickname)),
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_wechat_card)),
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_wechat_phone))
                        .doOnNext {
                            // This is attached to the user's own phone stream, not the invitee
                            // phone. Filling only the invitee phone leaves the code button
                            // unchanged.
                            view!!.findViewById<TextView>(R.id.text_wechat_code).isEnabled = it.isNotEmpty()
                        },
                RxTextView.textChanges(view!!.findViewById<EditText>(R.id.edit_wechat_code)),
                Function6 { t1: CharSequence,
                            t2: CharSequence,
                            t3: CharSequence,
                            t4: CharSequence,
                            t5: CharSequence,
                            t6: CharSequence ->
                    return@Function6 t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty() && t5.isNotEmpty() && t6.isNotEmpty()
                })
                .subscribe {
                    // Each of the six fields must be non-empty. If all are filled except the card
                    // field, the result is false and the binding button stays disabled.
                    view!!.findViewById<TextView>(R.id.text_wechat_binding).isEnabled = it
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skips the call when nothing was added or the container was already disposed.
        if (dispose.size() > 0 && !dispose.isDisposed) {
            dispose.dispose()
        }
    }
}
