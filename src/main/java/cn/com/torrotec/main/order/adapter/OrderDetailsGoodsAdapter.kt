/*
 * Binds one purchased item row of the order details list under item view type 3, taking an
 * OrderGoodsListEntity rather than the whole order.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.order.entity.OrderGoodsListEntity
import cn.com.torrotec.utils.SpanUtils

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

class OrderDetailsGoodsAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : BaseDelegateAdapter<OrderGoodsListEntity>(mContext, mHelper, R.layout.item_order_details_goods, mItemViewType = 3) {

  override fun onBindViewHolder(itemView: View, position: Int, itemData: OrderGoodsListEntity) {
    super.onBindViewHolder(itemView, position, itemData)
    // Glide loads the resolved image URL into the icon and is tied to itemView, so the load
    // follows that view's lifecycle.
    Glide.with(itemView)
      .load(getImageUrl(itemData.image))
      .into(itemView.findViewById<ImageView>(R.id.image_order_details_goods_icon))

    itemView.findViewById<TextView>(R.id.text_order_details_goods_name)
      .text = itemData.goods_title

    itemView.findViewById<TextView>(R.id.text_order_details_goods_price)
      .text = SpanUtils.decimalFormat(itemData.price.toDouble())

    // The quantity is prefixed with x, so num 3 shows "x3".
    itemView.findViewById<TextView>(R.id.text_order_details_goods_count)
      .text = "x${itemData.num}"
  }
}
