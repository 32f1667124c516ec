/*
 * One cart line as sent by the server. Only num is mutable; the adapter changes it in place when
 * the count is increased or reduced.
 */
package cn.com.torrotec.main.cart.entity

data class CartListEntity(
    val id: Int,
    val goods_id: Int,
    val is_shopping: Boolean,
    val is_specifications: Int,
    val member_discount: String,
    val member_discount_price: Double,
    var num: Int,
    val price: String,
    val specifications_name: String,
    val specifications_num: Int,
    val specifications_price: String,
    val specifications_id: Int,
    val stock: Int,
    val title: String
)
