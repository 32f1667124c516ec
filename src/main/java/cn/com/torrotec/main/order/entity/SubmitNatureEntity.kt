/*
 * Price and total can be changed but score cannot; all three default to zero.
 */
package cn.com.torrotec.main.order.entity

data class SubmitNatureEntity(
    var price: Double=0.0,
    val score: Int=0,
    var total: Double=0.0
)
