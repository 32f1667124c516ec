/*
 * Shows a popup anchored to the bottom with three text options: switch, close and cancel. Each
 * option runs a caller-supplied lambda with the popup as its receiver, and the popup slides in
 * from the bottom edge and back out over 400 ms.
 */
package cn.com.torrotec.main.mine.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import cn.com.torrotec.R

import razerdp.basepopup.BasePopupWindow

/**
 * Nothing in this class dismisses the popup, so a lambda that should close it must do so itself
 * through its receiver.
 */
class SettingExitPopupWindow(
    context: Context,
    val switch: SettingExitPopupWindow.() -> Unit,
    val close: SettingExitPopupWindow.() -> Unit,
    val cancel: SettingExitPopupWindow.() -> Unit
) : BasePopupWindow(context) {
    init {
        setPopupGravity(Gravity.BOTTOM)
        setKeyboardAdaptive(false)
        setAutoShowInputMethod(false)
    }

    /**
     * The ids looked up in onViewCreated must exist in popup_setting_exit, or findViewById fails
     * there.
     */
    init { setContentView(createPopupById(R.layout.popup_setting_exit)) }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<TextView>(R.id.text_setting_exit_switch)
            .setOnClickListener { switch.invoke(this) }
        contentView.findViewById<TextView>(R.id.text_setting_exit_close)
            .setOnClickListener { close.invoke(this) }
        contentView.findViewById<TextView>(R.id.text_setting_exit_cancel)
            .setOnClickListener { cancel.invoke(this) }
    }

    /**
     * Y runs from 1 to 0 of the popup's own height, so it starts one full height below its resting
     * place and slides up.
     */
    override fun onCreateShowAnimation(width: Int, height: Int): Animation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f).apply { duration = 400 }

    /**
     * The reverse of the show animation: Y moves from 0 to 1 of the popup's own height, sliding it
     * fully down out of view.
     */
    override fun onCreateDismissAnimation(): Animation =
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f).apply { duration = 400 }
}
