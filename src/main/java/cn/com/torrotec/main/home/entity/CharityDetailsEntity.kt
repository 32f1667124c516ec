/*
 * Immutable data class holding one charity item's full fields, with start and end times as Long
 * but createtime as Int.
 */
package cn.com.torrotec.main.home.entity

data class CharityDetailsEntity(
    val address: String,
    val content: String,
    val createtime: Int,
    val end_time: Long,
    val id: Int,
    val sort: Int,
    val start_time: Long,
    val switch: Int,
    val title: String,
    val url: String,
    val image: String,
    val file: String,
    val is_time_cancel: Int
)
