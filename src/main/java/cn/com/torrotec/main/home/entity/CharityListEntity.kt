/*
 * Holds a charity list row's summary fields; implementing Serializable lets instances go through
 * Java serialization.
 */
package cn.com.torrotec.main.home.entity

import java.io.Serializable

data class CharityListEntity(
    val start_time: Long,
    val id: Int,
    val end_time: Long,
    val address: String,
    val title: String,
    val is_sign_up: Boolean,
    val image: String,
    val is_time_cancel: Int
) : Serializable
