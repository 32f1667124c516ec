package cn.com.torrotec.main.order.entity

// 提交订单
data class SubmitOrderIdEntity(
    val order_id: String
)
