/*
 * A plain value holder with an id, a name, an integer count and a Double price.
 */
package cn.com.torrotec.main.order.entity

data class Specifications(
    val id: Int,
    val specifications_name: String,
    val specifications_num: Int,
    val specifications_price: Double
)
