/*
 * Names four account verification flows, each with a lowercase desc string.
 */
package cn.com.torrotec.entity

enum class AccessAction(val desc: String) {
    REGISTER("register"),
    RESETPWD("resetpwd"),
    MOBILE_LOGIN("mobilelogin"),
    CHANGE_MOBILE("changemobile")
}
