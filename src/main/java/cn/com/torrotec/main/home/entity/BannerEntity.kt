/*
 * Holds one banner: a required image, plus an optional url and file that both default to null.
 */
package cn.com.torrotec.main.home.entity

data class BannerEntity(
    val image: String,
    val url: String? = null,
    val file: String? = null
)
