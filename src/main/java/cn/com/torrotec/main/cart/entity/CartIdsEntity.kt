/*
 * Holds a list of cart ids as strings under the key shop_cart_id.
 */
package cn.com.torrotec.main.cart.entity

data class CartIdsEntity(
    val shop_cart_id:List<String>
)
