/*
 * Two-button confirm and cancel popup whose message and button visibility are set through chained
 * setters. Both buttons pass the stored any and action values to their callbacks. Those values are
 * read at click time, so one instance can serve different prompts by changing them before it is
 * shown.
 */
package cn.com.torrotec.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R

import razerdp.basepopup.BasePopupWindow

class ConfirmCancelPopup(context: Context,
                         val onConfirm: ((obj: Any?, action: Action?) -> Unit),
                         val onCancel: ((obj: Any?, action: Action?) -> Unit)) : BasePopupWindow(context) {
    /**
     * Payload returned unchanged to both callbacks; it stays null until setAny is called.
     */
    private var any: Any? = null
    private var action: Action? = null

    /** 创建布局 */
    init { setContentView(createPopupById(R.layout.popup_confirm_cancel)) }

    /** 视图创建完成 */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // Neither click dismisses the popup here, so closing it is left to the callbacks.
        contentView.findViewById<TextView>(R.id.tvPopupConfirm).setOnClickListener {
            onConfirm.invoke(any, action)
        }

        contentView.findViewById<TextView>(R.id.tvPopupCancel).setOnClickListener {
            onCancel.invoke(any, action)
        }
    }

    fun setAction(action: Action?): ConfirmCancelPopup {
        this.action = action
        return this
    }

    fun setAny(any: Any?): ConfirmCancelPopup {
        this.any = any
        return this
    }

    /** 自定义部分 */
    fun setMessage(message: String): ConfirmCancelPopup {
        this.contentView.findViewById<TextView>(R.id.tvPopupMessage).text = message
        return this
    }

    fun setGoneConfirm(isGone: Boolean): ConfirmCancelPopup {
        this.contentView.findViewById<TextView>(R.id.tvPopupConfirm).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    fun setGoneCancel(isGone: Boolean): ConfirmCancelPopup {
        this.contentView.findViewById<TextView>(R.id.tvPopupCancel).visibility = if (isGone) View.GONE else View.VISIBLE
        // tvPopupLine is hidden and shown together with the cancel button.
        this.contentView.findViewById<View>(R.id.tvPopupLine).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    /**
     * Tag passed through to the callbacks unchanged; the popup itself never branches on it.
     */
    enum class Action {
        CONFIRM_TASK,
        CONFIRM_PICKUP,
        CONFIRM_GIVE,
        CONFIRM_CALL,
        CONFIRM_NAVIGATION,
        CONFIRM_SETTLE
    }
}
