/*
 * Builds image URLs: empty input stays empty, and the base address is prefixed unless the first
 * five characters contain http.
 */
package cn.com.torrotec.app

/**
 * 全局参数
 */

const val BASE_HTTP_URL = "http://www.shop.example"

const val WX_APP_ID = "YOUR_WX_APP_ID"

fun getImageUrl(url: String): String {
    if (url.isEmpty()) {
        return ""
    }
    return (if (url.substring(0, 5).contains("http")) "" else BASE_HTTP_URL) + url
}

@JvmName("imageUrlOf")
fun String.getImageUrl(): String = getImageUrl(this)
