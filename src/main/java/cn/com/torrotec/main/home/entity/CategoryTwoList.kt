/*
 * Holds one list entry as an integer id and a title.
 */
package cn.com.torrotec.main.home.entity

data class CategoryTwoList(
        val id: Int,
        val title: String
)
