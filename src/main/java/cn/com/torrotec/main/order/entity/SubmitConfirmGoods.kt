/*
 * A Serializable triple of goods id, count and specification id, all held as strings.
 */
package cn.com.torrotec.main.order.entity

import java.io.Serializable

data class SubmitConfirmGoods(
        val goods_id: String,
        val num: String,
        val specifications_id: String
):Serializable
