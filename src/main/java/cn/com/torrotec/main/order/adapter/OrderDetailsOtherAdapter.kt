/*
 * Shows the remaining order facts under view type 6: order number, remarks, payment method, and
 * the order and payment times.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.order.entity.OrderDetailsEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.blankj.utilcode.util.TimeUtils

class OrderDetailsOtherAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : BaseDelegateAdapter<OrderDetailsEntity>(mContext, mHelper, R.layout.item_order_details_other, mItemViewType = 6) {

  override fun onBindViewHolder(itemView: View, position: Int, itemData: OrderDetailsEntity) {
    super.onBindViewHolder(itemView, position, itemData)
    itemView.findViewById<TextView>(R.id.text_order_details_sn)
      .text = itemData.order_sn

    itemView.findViewById<TextView>(R.id.text_order_details_remarks)
      .text = itemData.remarks

    // pay_type 1 shows WeChat Pay, 2 shows Alipay, and any other value leaves the field blank.
    itemView.findViewById<TextView>(R.id.text_order_details_pay_mode)
      .text = when (itemData.pay_type) {
      1 -> "微信支付"
      2 -> "支付宝支付"
      else -> ""
    }

    // createtime and pay_time hold seconds and are multiplied by 1000 for millis2String; a value
    // of 0 counts as unset and shows an empty string, so a zero pay_time leaves the pay time
    // blank.
    itemView.findViewById<TextView>(R.id.text_order_details_place_time)
      .text = if (itemData.createtime != 0L) TimeUtils.millis2String(itemData.createtime * 1000, "yyyy-MM-dd HH:mm") else ""

    itemView.findViewById<TextView>(R.id.text_order_details_pay_time)
      .text = if (itemData.pay_time != 0L) TimeUtils.millis2String(itemData.pay_time * 1000, "yyyy-MM-dd HH:mm") else ""
  }
}
