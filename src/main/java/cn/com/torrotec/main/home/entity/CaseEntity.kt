/*
 * Holds one case record; url is the only nullable field, so every other field, including both
 * image strings, is declared non-null.
 */
package cn.com.torrotec.main.home.entity

data class CaseEntity(
    val content: String,
    val createtime: Long,
    val file: String,
    val head_image: String,
    val id: Int,
    val images: String,
    val send_name: String,
    val title: String,
    val type: Int,
    val url: String?,
    val image: String
)
