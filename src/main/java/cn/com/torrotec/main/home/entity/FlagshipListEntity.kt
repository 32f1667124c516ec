/*
 * One location record; its coordinates are strings and the mobile number may be null.
 */
package cn.com.torrotec.main.home.entity

data class FlagshipListEntity(
    val id: Int,
    val address: String,
    val distance: Double,
    val image: String,
    val lat: String,
    val lng: String,
    val name: String,
    val mobile: String?
)
