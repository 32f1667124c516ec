/*
 * Carries a numeric error code with the message; ERROR lists local failure codes from 1000 to
 * 1005.
 */
package cn.com.torrotec.http

/**
 * 网络错误：code 为服务器或 HTTP 的错误码，或 ERROR 中本地错误的码
 */
class ResponseException(val code: Int, message: String?) : Exception(message) {

    enum class ERROR(val code: Int) {
        UNKNOWN(1000),
        PARSE(1001),
        CONNECT(1002),
        SSL(1003),
        TIMEOUT(1004),
        HOST(1005)
    }
}
