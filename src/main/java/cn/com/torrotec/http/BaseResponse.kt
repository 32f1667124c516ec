package cn.com.torrotec.http

import java.io.Serializable

/**
 * 网络返回的基础结构：code 为 1 表示成功，msg 为服务器的提示
 */
open class BaseResponse(
    val code: Int = 0,
    val msg: String? = null
) : Serializable
