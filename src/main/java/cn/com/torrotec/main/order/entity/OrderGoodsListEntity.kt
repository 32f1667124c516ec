/*
 * Holds one goods line of an order, with its count and a string price.
 */
package cn.com.torrotec.main.order.entity

data class OrderGoodsListEntity
(
		val goods_id: Int,
		val goods_title: String,
		val id: Int,
		val image: String,
		val is_specifications: String,
		val num: Int,
		val order_id: Int,
		val other: String,
		val price: String
)
