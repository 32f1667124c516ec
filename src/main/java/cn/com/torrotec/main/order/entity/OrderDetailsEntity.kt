/*
 * Holds one order's full details: address and consignee, goods lines, fees and prices as strings,
 * and times as longs; goods_list defaults to empty.
 */
package cn.com.torrotec.main.order.entity

data class OrderDetailsEntity
(
	val address: String,
	val consignee: String,
	val createtime: Long,
	val delivery_fee: String,
	val goods_list: List<OrderGoodsListEntity> = ArrayList(),
	val goods_total_price: String,
	val id: Int,
	val is_deliver_goods: Int,
	val mobile: String,
	val order_sn: String,
	val pay_price: String,
	val pay_time: Long,
	val pay_type:Int,
	val order_remnant_time: Long,
	val refund_pay_price: String,
	val remarks: String,
	val score_price: String,
	val status: Int,
	val user_id: Int
)
