/*
 * Groups income figures: store distribution, this month's price and goods count, and last month.
 */
package cn.com.torrotec.main.mine.entity

data class IncomeCenter(
        val store_distribution_price: Double,
        val this_month_price: Double,
        val this_month_goods: Int,
        val last_month: Double
)
