package cn.com.torrotec.main.access.ui.fragment

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import cn.com.torrotec.R
import cn.com.torrotec.base.BaseAbstractFragment
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4

class AccessChangeFragment : BaseAbstractFragment() {
    private val dispose = CompositeDisposable()

    companion object {
        // The title is passed through arguments so it survives fragment re-creation. Without a
        // caller value it defaults to the forgot-password title.
        fun newInstance(title: String = "忘记密码"): AccessChangeFragment {
            return AccessChangeFragment().also {
                val bundle = Bundle()
                bundle.putString(TITLE, title)
                it.arguments = bundle
            }
        }

        const val TITLE: String = "title"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_access_change
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.text_change_title).text = arguments?.getString(
            TITLE
        )
        // The send-code button depends only on the phone field being non-empty, independent of the
        // other three fields.
        val phoneChanges = RxTextView.textChanges(requireView().findViewById<EditText>(R.id.edit_change_phone))
            .doOnNext {
                requireView().findViewById<TextView>(R.id.text_change_code).isEnabled = it.isNotEmpty()
            }
        val codeChanges = RxTextView.textChanges(requireView().findViewById<EditText>(R.id.edit_change_code))
        val passwordChanges = RxTextView.textChanges(requireView().findViewById<EditText>(R.id.edit_change_password))
        val passwordSureChanges = RxTextView.textChanges(requireView().findViewById<EditText>(R.id.edit_change_password_sure))
        // Submit is enabled only when phone, code, password and confirmation are all non-empty.
        // This checks presence only, not that the two passwords match. phoneChanges is subscribed
        // here, so its doOnNext also runs only while this subscription lives.
        val disposable = Observable.combineLatest(
            phoneChanges,
            codeChanges,
            passwordChanges,
            passwordSureChanges,
            Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean> { t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence ->
                t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty()
            }).subscribe {
            requireView().findViewById<TextView>(R.id.text_change_submit).isEnabled = it
        }
        dispose.add(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops both the submit and send-code updates, because the side effect of
        // phoneChanges lives inside this subscription.
        if (dispose.size() > 0 && !dispose.isDisposed) {
            dispose.dispose()
        }
    }
}
