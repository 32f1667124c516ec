/*
 * A Serializable goods list, plus four mutable fields that sit outside the constructor and so stay
 * out of equals and hashCode.
 */
package cn.com.torrotec.main.order.entity

import java.io.Serializable

data class SubmitConfirmEntity(
        val goods: List<SubmitConfirmGoods>
):Serializable {
    var address_id: String?=null
    var flagship_store_id:Int=0
    var is_score: String?=null
    var remarks: String?=null
}
