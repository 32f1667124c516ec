/*
 * Flagship store id and name, both defaulted so it can be built without arguments.
 */
package cn.com.torrotec.main.order.adapter

data class SubmitIntegral(val flagship_store_id: Int = 0, val flagship_store_name: String = "")
