/*
 * Two cart row kinds; the adapters pass each constant's ordinal as their view type.
 */
package cn.com.torrotec.main.cart.adapter

enum class CVT(value: Int) {
    CART_GOODS(1),
    CART_BOTTOM(2),
}
