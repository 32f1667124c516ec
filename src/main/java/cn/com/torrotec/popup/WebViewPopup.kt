/*
 * Popup that shows an HTML string in a WebView, with confirm and cancel buttons that each call
 * their callback without arguments. The layout is set in init, but the page loads only when
 * setContent is called.
 */
package cn.com.torrotec.popup

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.utils.WebViewUtils

import razerdp.basepopup.BasePopupWindow

class WebViewPopup(context: Context,
                   val onConfirm: (() -> Unit),
                   val onCancel: (() -> Unit)) : BasePopupWindow(context) {


    /** 创建布局 */
    init { setContentView(createPopupById(R.layout.popup_user_agree)) }

    /** 视图创建完成 */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // Clicks do not dismiss the popup; that is left to the callbacks.
        contentView.findViewById<TextView>(R.id.tvPopupConfirm).setOnClickListener {
            onConfirm.invoke()
        }

        contentView.findViewById<TextView>(R.id.tvPopupCancel).setOnClickListener {
            onCancel.invoke()
        }
    }

    /** 自定义部分 */
    fun setContent(content: String) {
        // Each call reconfigures the WebView and loads the new HTML. Unlike the other setters it
        // returns Unit, so it ends a chain.
        this.contentView.findViewById<WebView>(R.id.wvPopupContent).apply {
            // A plain WebViewClient makes links load inside this WebView instead of in an outside
            // browser.
            webViewClient = WebViewClient()
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.javaScriptEnabled = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        }.also { WebViewUtils.loadFullScreenHtml(it, content) }
    }

    fun setGoneConfirm(isGone: Boolean): WebViewPopup {
        this.contentView.findViewById<TextView>(R.id.tvPopupConfirm).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    fun setGoneCancel(isGone: Boolean): WebViewPopup {
        this.contentView.findViewById<TextView>(R.id.tvPopupCancel).visibility = if (isGone) View.GONE else View.VISIBLE
        // tvPopupLine follows the cancel button's visibility.
        this.contentView.findViewById<View>(R.id.tvPopupLine).visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }
}
