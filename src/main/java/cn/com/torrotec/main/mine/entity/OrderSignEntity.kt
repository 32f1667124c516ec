/*
 * Four Int fields, status_1 to status_4, each required and non-nullable.
 */
package cn.com.torrotec.main.mine.entity

data class OrderSignEntity(
    val status_1: Int,
    val status_2: Int,
    val status_3: Int,
    val status_4: Int
)
