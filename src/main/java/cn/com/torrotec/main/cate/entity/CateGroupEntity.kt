/*
 * Category group item that holds only an integer id and a name.
 */
package cn.com.torrotec.main.cate.entity

data class CateGroupEntity(
    val id: Int,
    val name: String
)
