/*
 * Six payment outcomes, each pairing a constant with Chinese display text.
 */
package cn.com.torrotec.entity

enum class PayResult(val desc: String) {
    SUCCESS("支付成功"), FAILURE("支付失败"), CANCEL("取消支付"), DUPLICATED("订单重复"), NETWORK(
        "网络异常"
    ),
    UNKNOWN("未知错误")
}
