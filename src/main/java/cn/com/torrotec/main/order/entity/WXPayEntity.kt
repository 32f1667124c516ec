/*
 * Holds seven server-supplied WeChat Pay parameters, including the sign, all as strings; package
 * is backtick-quoted because it is a Kotlin keyword.
 */
package cn.com.torrotec.main.order.entity

data class WXPayEntity(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
