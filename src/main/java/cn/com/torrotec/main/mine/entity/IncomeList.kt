/*
 * Immutable income record; goods_num is a String, not a number, and createtime is a Long.
 */
package cn.com.torrotec.main.mine.entity

data class IncomeList(
    val mobile: String,
    val nickname: String,
    val group_id: Int,
    val createtime: Long,
    val goods_num: String
)
