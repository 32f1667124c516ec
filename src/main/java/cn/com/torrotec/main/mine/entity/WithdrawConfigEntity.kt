/*
 * Holds the minimum and maximum withdrawal amounts, both kept as strings.
 */
package cn.com.torrotec.main.mine.entity

data class WithdrawConfigEntity(
    val cash_min_price: String,
    val max_price: String
)
