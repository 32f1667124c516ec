/*
 * Holds one payment's fields and is Serializable, so Java object serialization can carry it.
 */
package cn.com.torrotec.main.order.entity

import java.io.Serializable

data class PayEntity(
        val createtime: String,
        val id: String,
        val order_remnant_time: Long,
        val order_sn: String,
        val pay_price: String
):Serializable
