/*
 * Shows the status header of order details under view type 1, choosing the status text,
 * description line and action buttons from status.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.order.entity.OrderDetailsEntity

import com.alibaba.android.vlayout.LayoutHelper

class OrderDetailsStateAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : BaseDelegateAdapter<OrderDetailsEntity>(mContext, mHelper, R.layout.item_order_details_state, mItemViewType = 1) {

  /**
   * Registers the cancel, pay and take buttons as child-click views, so their taps go through the
   * base adapter's child click handling rather than being bound here.
   */
  init {
    addChildClickViewIds(R.id.text_order_details_cancel, R.id.text_order_details_pay, R.id.text_order_details_take)
  }

  override fun onBindViewHolder(itemView: View, position: Int, itemData: OrderDetailsEntity) {
    super.onBindViewHolder(itemView, position, itemData)
    // Status 1 reads awaiting payment, 2 shipped, 3 completed, and every other value, 4 or any
    // unknown code, reads cancelled.
    itemView.findViewById<TextView>(R.id.text_order_details_status)
      .text = when (itemData.status) {
      1 -> "等待支付"
      2 -> "已发货"
      3 -> "订单已完成"
      else -> "订单已取消"
    }

    // Status 4 gets the auto-cancel notice and 3 the thank-you line; the line is hidden for 1 and
    // 2, and for other codes it stays visible but empty.
    itemView.findViewById<TextView>(R.id.text_order_details_describe)
      .text = when (itemData.status) {
      4 -> "8分钟内未支付的订单将自动取消"
      3 -> "感谢您对示例商城的信任，期待再次光临"
      else -> ""
    }
    itemView.findViewById<TextView>(R.id.text_order_details_describe)
      .visibility = if (itemData.status == 1 || itemData.status == 2) View.GONE else View.VISIBLE

    // The button row shows only for status 1; the take button is shown only for status 2.
    itemView.findViewById<LinearLayout>(R.id.linear_order_details_btn)
      .visibility = when (itemData.status) {
      1 -> View.VISIBLE
      else -> View.GONE
    }

    itemView.findViewById<TextView>(R.id.text_order_details_take)
      .visibility = when (itemData.status) {
      2 -> View.VISIBLE
      else -> View.GONE
    }
  }
}
