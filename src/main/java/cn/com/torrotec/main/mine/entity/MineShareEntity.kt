/*
 * Immutable share item made of an Int id and four Strings: image, title, url and describe.
 */
package cn.com.torrotec.main.mine.entity

data class MineShareEntity(
    val id: Int,
    val image: String,
    val title: String,
    val url: String,
    val describe: String
)
