/*
 * Item view types for the order submit screen, passed to adapters by ordinal.
 */
package cn.com.torrotec.main.order.adapter

enum class SVT(value: Int) {
    SUBMIT_ADDRESS(1),
    SUBMIT_GOODS(2),
    SUBMIT_INTEGRAL(3),
    SUBMIT_NATURE(4),
    SUBMIT_REMARK(5),
    SUBMIT_BOTTOM(5),
}
