/*
 * Serializable child category item holding an id, name, image and an optional search string.
 */
package cn.com.torrotec.main.cate.entity

import java.io.Serializable

data class CateChildEntity(
    val id: Int,
    val name: String,
    val image: String
):Serializable{
    var search: String? = null
}
