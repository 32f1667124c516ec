/*
 * Holds a list of Good items, a Double total and an integer flag.
 */
package cn.com.torrotec.main.order.entity

data class SubmitGoodsEntity(
    val goods: List<Good>,
    val total: Double,
    val is_store_display: Int
)
