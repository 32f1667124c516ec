/*
 * Holds one bulletin's id, title, content, creation time, sort value and switch value.
 */
package cn.com.torrotec.main.home.entity

data class BulletinListEntity(
        val content: String,
        val createtime: Long,
        val id: Int,
        val sort: Int,
        val switch: Int,
        val title: String
)
