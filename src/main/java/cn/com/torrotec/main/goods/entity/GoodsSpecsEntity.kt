/*
 * Holds one specification's name, number, price and member discount fields.
 */
package cn.com.torrotec.main.goods.entity

data class GoodsSpecsEntity(
    val id: Int = 0,
    val member_discount: Int,
    val member_discount_price: Double,
    val specifications_name: String,
    val specifications_num: Int,
    val specifications_price: String
) {
    /**
     * Declared outside the constructor, so equals and copy ignore it; it starts at zero.
     */
    var count: Int = 0
}
