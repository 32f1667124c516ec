/*
 * Order view kinds tab and list; value is a constructor parameter, not a property.
 */
package cn.com.torrotec.main.order.adapter

/**处理订单类型*/
enum class OVT(value: Int) {

  ORDER_TAB(0x1),

  ORDER_LIST(0x2)
}
