/*
 * Summary of one order; goods_list stays empty unless the constructor is given one.
 */
package cn.com.torrotec.main.order.entity

data class OrderListEntity
(
		val createtime: Long,
		val goods_list: List<GoodsListEntity> = ArrayList(),
		val id: Int,
		val order_sn: String,
		val pay_price: String,
		val order_remnant_time: Long, //剩余支付时间
		val pay_id: Int,
		val status: Int
)
