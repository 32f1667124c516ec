/*
 * Describes one address; every field has a default of an empty string or zero, and Serializable
 * allows Java serialization.
 */
package cn.com.torrotec.main.mine.entity

import java.io.Serializable

data class AddressEntity (
        val address: String = "",
        val area: String = "",
        val city: String = "",
        val contact_mobile: String = "",
        val contact_name: String = "",
        val id: Int = 0,
        val is_default: Int = 0,
        val province: String = ""
):Serializable
