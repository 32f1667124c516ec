/*
 * Holds a button's name, integer switch value and url string.
 */
package cn.com.torrotec.main.home.entity

data class CategoryTwoButton(
        val button_name: String,
        val button_switch: Int,
        val button_url: String
)
