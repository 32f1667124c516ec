/*
 * Mutable sign-up record, with charity_id and mobile as strings and arrive_time as Long.
 */
package cn.com.torrotec.main.home.entity

data class CharitySignUpEntity(var charity_id: String, var name: String, var mobile: String,var arrive_time: Long)
