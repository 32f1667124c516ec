package cn.com.torrotec.main.mine.entity

/**
 * Field meanings follow the comment below; sum is a String rather than a number, so treat it as
 * text when parsing or adding.
 */
data class MineShareCenterEntity(
    /*count	用户数量
    one_level	用户数量 一级
    two_level	用户数量 二级
    three_level	用户数量 三级
    sum	用户数量 金额
    list	邀请列表	 */
    val count: Int,
    val list: MutableList<ShareList> = mutableListOf(),
    val one_level: Int,
    val sum: String,
    val three_level: Int,
    val two_level: Int
)
