/*
 * Holds one product's list summary: a single image string, with every price kept as a string.
 */
package cn.com.torrotec.main.goods.entity

data class GoodsListEntity(
    val experience_price: String,
    val id: Int,
    val image: String,
    val member_discount: Int,
    val member_discount_price: String,
    val member_price: String,
    val price: String,
    val sales_volume: Int,
    val title: String
)
