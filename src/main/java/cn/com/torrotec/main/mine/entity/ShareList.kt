/*
 * One entry of MineShareCenterEntity.list; count_money is a Double and createtime is a Long.
 */
package cn.com.torrotec.main.mine.entity

data class ShareList(
    val avatar: String,
    val count_money: Double,
    val createtime: Long,
    val id: Int,
    val nickname: String,
    val group_name: String
)
