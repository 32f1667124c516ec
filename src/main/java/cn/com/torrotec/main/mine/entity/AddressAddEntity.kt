/*
 * Carries an address id, contact name and mobile, province, city, area, street and an integer
 * default marker.
 */
package cn.com.torrotec.main.mine.entity

data class AddressAddEntity(
    val address_id: Int,
    val contact_name: String,
    val contact_mobile: String,
    val province: String,
    val city: String,
    val area: String,
    val address: String,
    val is_default: Int
)
