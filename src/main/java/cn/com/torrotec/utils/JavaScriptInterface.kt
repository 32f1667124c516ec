/*
 * Exposes openImage(src) to page JavaScript once an implementation is registered on a WebView.
 */
package cn.com.torrotec.utils

import android.webkit.JavascriptInterface

interface JavaScriptInterface {

    @JavascriptInterface
    fun openImage(src:String)
}
