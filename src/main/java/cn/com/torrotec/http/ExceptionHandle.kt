/*
 * Turns any failure from a network call into a ResponseException with a code and a Chinese
 * message, taking the first when branch whose type matches. Transport and parsing failures get a
 * code from ResponseException.ERROR. An HttpException keeps its raw HTTP status as the code, which
 * lets callers compare results with the HTTP_ constants below.
 */
package cn.com.torrotec.http

import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLException

import retrofit2.HttpException

object ExceptionHandle {

    /**
     * Each constant adds to its base, so HTTP_401 is 400 + 1; there is no 402 constant, so a 402
     * reply gets the unknown text.
     */
    const val HTTP_400 = 400
    const val HTTP_401 = HTTP_400 + 1
    const val HTTP_403 = HTTP_400 + 3
    const val HTTP_404 = HTTP_400 + 4
    const val HTTP_405 = HTTP_400 + 5
    const val HTTP_406 = HTTP_400 + 6
    const val HTTP_407 = HTTP_400 + 7
    const val HTTP_408 = HTTP_400 + 8
    const val HTTP_409 = HTTP_400 + 9
    const val HTTP_410 = HTTP_400 + 10
    const val HTTP_411 = HTTP_400 + 11
    const val HTTP_412 = HTTP_400 + 12
    const val HTTP_413 = HTTP_400 + 13
    const val HTTP_414 = HTTP_400 + 14
    const val HTTP_415 = HTTP_400 + 15
    const val HTTP_416 = HTTP_400 + 16
    const val HTTP_417 = HTTP_400 + 17

    const val HTTP_500 = 500
    const val HTTP_501 = HTTP_500 + 1
    const val HTTP_502 = HTTP_500 + 2
    const val HTTP_503 = HTTP_500 + 3
    const val HTTP_504 = HTTP_500 + 4
    const val HTTP_505 = HTTP_500 + 5

    /**
     * Never throws; every type not listed ends in the UNKNOWN branch.
     */
    fun handleThrowable(throwable: Throwable): ResponseException {
        return when (throwable) {
            is ConnectException -> {
                ResponseException(ResponseException.ERROR.CONNECT.code, "连接错误")
            }

            is SSLException -> {
                ResponseException(ResponseException.ERROR.SSL.code, "证书认证错误")
            }

            is TimeoutException, is SocketTimeoutException -> {
                ResponseException(ResponseException.ERROR.TIMEOUT.code, "连接超时")
            }

            is UnknownHostException -> {
                ResponseException(ResponseException.ERROR.HOST.code, "主机域名未知")
            }

            is JsonParseException -> {
                ResponseException(ResponseException.ERROR.PARSE.code, "数据错误，解析失败")
            }

            is HttpException -> {
                // A 404 gives code 404 with the prefix and the not-found text; an unlisted code
                // such as 418 gets the unknown text carrying the code and the exception message.
                val errorCode = throwable.code()
                val errorMsg = "网络错误：" + when (throwable.code()) {
                    HTTP_400 -> "错误请求"
                    HTTP_401 -> "未授权"
                    HTTP_403 -> "禁止"
                    HTTP_404 -> "未找到"
                    HTTP_405 -> "方法禁用"
                    HTTP_406 -> "不接受"
                    HTTP_407 -> "需要代理授权"
                    HTTP_408 -> "请求超时"
                    HTTP_409 -> "冲突"
                    HTTP_410 -> "已删除"
                    HTTP_411 -> "需要有效长度"
                    HTTP_412 -> "未满足前提条件"
                    HTTP_413 -> "请求实体过大"
                    HTTP_414 -> "请求的URI过长"
                    HTTP_415 -> "不支持的媒体类型"
                    HTTP_416 -> "请求范围不符合要求"
                    HTTP_417 -> "未满足期望值"

                    HTTP_500 -> "服务器内部错误"
                    HTTP_501 -> "服务器不具备完成请求的功能"
                    HTTP_502 -> "错误网关"
                    HTTP_503 -> "服务不可用"
                    HTTP_504 -> "网关超时"
                    HTTP_505 -> "HTTP版本不受支持"

                    else -> "Http未知错误:${throwable.code()},${throwable.message}".trimIndent()
                }
                ResponseException(errorCode, errorMsg)
            }
            else -> {
                // A throwable need not carry a message, so this one may be null.
                ResponseException(ResponseException.ERROR.UNKNOWN.code, throwable.message)
            }

        }
    }
}
