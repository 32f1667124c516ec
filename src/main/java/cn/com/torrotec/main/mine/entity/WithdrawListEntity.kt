/*
 * One withdrawal record: creation time, id, amount as a string and numeric status.
 */
package cn.com.torrotec.main.mine.entity

data class WithdrawListEntity(
    val createtime: Long,
    val id: Int,
    val price: String,
    val status: Int
)
