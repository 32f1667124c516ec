/*
 * Shows the amount block of order details under view type 4: goods total, score_price deduction
 * and delivery fee, each converted to Double and formatted by SpanUtils.decimalFormat.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.order.entity.OrderDetailsEntity
import cn.com.torrotec.utils.SpanUtils

import com.alibaba.android.vlayout.LayoutHelper

class OrderDetailsNatureAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : BaseDelegateAdapter<OrderDetailsEntity>(mContext, mHelper, R.layout.item_order_details_nature, mItemViewType = 4) {
  override fun onBindViewHolder(itemView: View, position: Int, itemData: OrderDetailsEntity) {
    super.onBindViewHolder(itemView, position, itemData)
    // The three amounts are shown independently; none is derived from the others, so the shown
    // total does not subtract the deduction or add the fee.
    itemView.findViewById<TextView>(R.id.text_order_details_total)
      .text = SpanUtils.decimalFormat(itemData.goods_total_price.toDouble())

    itemView.findViewById<TextView>(R.id.text_order_details_deduction)
      .text = SpanUtils.decimalFormat(itemData.score_price.toDouble())

    itemView.findViewById<TextView>(R.id.text_order_details_freight)
      .text = SpanUtils.decimalFormat(itemData.delivery_fee.toDouble())
  }
}
