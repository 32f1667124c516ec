package cn.com.torrotec.main.order.entity

/**
 * 订单里返回的商品数据
 */
data class GoodsListEntity(
    val goods_title: String,
    val image: String,
    val num: String
)
