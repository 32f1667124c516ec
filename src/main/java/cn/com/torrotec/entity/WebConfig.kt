/*
 * Web page kinds with titles; desc is a var, so changes are shared app-wide.
 */
package cn.com.torrotec.entity

enum class WebConfig(var desc: String) {
    UNKNOWN(""), HELP_CENTER("帮助中心"), USER_AGREE("用户协议"), PRIVACY_AGREE("隐私协议"),
    MASSAGE_CHAIR("按摩椅介绍"),PUBLIC_CHARITY("公益慈善承诺"),STORE_CONTECT("门店服务介绍")
}
