/*
 * Holds one member goods entry: two ids, a title and a text price.
 */
package cn.com.torrotec.main.home.entity

data class MemberEntity(
    val goods_id: Int,
    val id: Int,
    val price: String,
    val title: String
)
