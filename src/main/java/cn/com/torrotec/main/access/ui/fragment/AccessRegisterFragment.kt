/*
 * Drives the registration form's buttons from its five text fields. initView merges the phone,
 * nickname, password, password-confirmation and code streams into one flag for the register
 * button. On its own path, it enables the code button whenever the phone field has text.
 * onDestroyView disposes the single combined subscription.
 */
package cn.com.torrotec.main.access.ui.fragment

import android.widget.EditText
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseAbstractFragment

import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function5

class AccessRegisterFragment : BaseAbstractFragment() {
    companion object {
        fun newInstance(): AccessRegisterFragment {
            return AccessRegisterFragment()
        }
    }

    /**
     * Holds the combined form subscription so onDestroyView can stop it together with the view.
     */
    private val dispose = CompositeDisposable()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_access_register
    }

    override fun initView() {
        // The register button is enabled only when every field is filled in
        dispose.add(Observable.combineLatest(
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_register_phone))
                        .doOnNext {
                            // This side effect runs on every phone emission, including the first,
                            // so the code button is set before any combined value arrives.
                            view!!.findViewById<TextView>(R.id.text_register_code).isEnabled = it.isNotEmpty()
                        },
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_register_nickname)),
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_register_password)),
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_register_password_sure)),
                RxTextView.textChanges(
                        view!!.findViewById<EditText>(R.id.edit_register_code)),
                Function5 { t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence, t5: CharSequence ->
                    return@Function5 t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty() && t5.isNotEmpty()
                })
                .subscribe {
                    // Only emptiness is tested, so any empty field among the five gives false.
                    // With four fields filled and the code blank, the button stays disabled. The
                    // contents are never compared, not even the two password fields with each
                    // other.
                    view!!.findViewById<TextView>(R.id.text_register_register).isEnabled = it
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes only when a subscription was added and the container is not yet disposed.
        if (dispose.size() > 0 && !dispose.isDisposed) {
            dispose.dispose()
        }
    }
}
