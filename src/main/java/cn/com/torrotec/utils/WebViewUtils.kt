/*
 * Wraps an HTML fragment in a full page with a device-width viewport, images capped at the screen
 * width and 8px body margins, then loads it as UTF-8 with no base URL.
 */
package cn.com.torrotec.utils

import android.webkit.WebView

/**
 * 把服务器的富文本片段包成整页（图片宽度适配屏幕）再加载
 */
object WebViewUtils {

    fun loadFullScreenHtml(webView: WebView, html: String) {
        val page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">" +
                "<style>img{max-width:100%;height:auto}body{margin:8px}</style></head><body>$html</body></html>"
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
    }
}
