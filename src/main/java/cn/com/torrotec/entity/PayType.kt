package cn.com.torrotec.entity

/**
 * 支付方式
 */
enum class PayType(val desc: String) {

    /**
     * 微信支付
     */
    WX_PAY("微信支付"),

    /**
     * 支付宝支付
     */
    ALI_PAY("支付宝支付"),
}
