/*
 * Fills the consignee block of the order details list: the consignee name, phone number and
 * address of an OrderDetailsEntity go into item_order_details_address, registered under item view
 * type 5.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.order.entity.OrderDetailsEntity

import com.alibaba.android.vlayout.LayoutHelper

class OrderDetailsAddressAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : BaseDelegateAdapter<OrderDetailsEntity>(mContext, mHelper, R.layout.item_order_details_address, mItemViewType = 5) {

  override fun onBindViewHolder(itemView: View, position: Int, itemData: OrderDetailsEntity) {
    // The base binding runs first, then the three text fields are set to this order's values.
    super.onBindViewHolder(itemView, position, itemData)
    itemView.findViewById<TextView>(R.id.text_order_details_consignee)
      .text = itemData.consignee

    itemView.findViewById<TextView>(R.id.text_order_details_phone)
      .text = itemData.mobile

    itemView.findViewById<TextView>(R.id.text_order_details_address)
      .text = itemData.address
  }
}
