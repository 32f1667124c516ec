/*
 * Plain goods record; price is held as a Double, and the other fields as Int or String.
 */
package cn.com.torrotec.main.order.entity

data class Goods(
    val id: Int,
    val image: String,
    val is_specifications: Int,
    val price: Double,
    val stock: Int,
    val title: String
)
