/*
 * Pairs a goods record with its specifications and a quantity held as a string.
 */
package cn.com.torrotec.main.order.entity

data class Good(
    val goods: Goods,
    val num: String,
    val specifications: Specifications
)
