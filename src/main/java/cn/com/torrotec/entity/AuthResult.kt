/*
 * Three authorization outcomes, each with a Chinese display text in desc.
 */
package cn.com.torrotec.entity

enum class AuthResult(val desc: String) {
    SUCCESS("授权成功"), FAILURE("授权失败"), CANCEL("取消授权")
}
