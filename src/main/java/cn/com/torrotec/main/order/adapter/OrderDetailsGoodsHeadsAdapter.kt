/*
 * Shows the header above the goods rows, view type 2, with the total item count of the order.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.order.entity.OrderDetailsEntity

import com.alibaba.android.vlayout.LayoutHelper

class OrderDetailsGoodsHeadsAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : BaseDelegateAdapter<OrderDetailsEntity>(mContext, mHelper, R.layout.item_order_details_goods_heads, mItemViewType = 2) {

  override fun onBindViewHolder(itemView: View, position: Int, itemData: OrderDetailsEntity) {
    super.onBindViewHolder(itemView, position, itemData)
    // Sums num over goods_list, so items with num 2 and 3 give "共5件"; an empty list gives "共0件".
    var count = 0
    itemData.goods_list.forEach { count += it.num }
    itemView.findViewById<TextView>(R.id.text_order_details_number)
      .text = "共${count}件"
  }
}
