/*
 * Four order operations plus a success result, each with a Chinese label.
 */
package cn.com.torrotec.entity

enum class OrderAction(val desc: String) {
    // 订单操作
    SUCCESS("操作成功"), CANCEL("取消订单"), CONFIRM("确认收货"), DELETE("删除订单"),
    PAYMENT("立即支付")
}
