/*
 * Binds one goods row of the order submit list from a Good, showing its image, title, optional
 * specification name, unit price and quantity.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.order.entity.Good
import cn.com.torrotec.utils.SpanUtils

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

class OrderSubmitGoodsAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<Good>(
        mContext,
        mHelper,
        R.layout.item_order_submit_goods,
        0,
        SVT.SUBMIT_GOODS.ordinal
    ) {

    override fun onBindViewHolder(itemView: View, position: Int, itemData: Good) {
        super.onBindViewHolder(itemView, position, itemData)
        Glide.with(itemView).load(getImageUrl(itemData.goods.image)).into(itemView.findViewById<ImageView>(R.id.image_order_submit_icon))
        itemView.findViewById<TextView>(R.id.text_order_submit_name).text = itemData.goods.title
        // Visibility follows is_specifications alone, while the text needs specifications to be
        // non-null. A flagged goods with no specifications therefore shows an empty but visible
        // line.
        itemView.findViewById<TextView>(R.id.text_order_submit_specs).visibility = if (itemData.goods.is_specifications == 1) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.text_order_submit_specs).text = if (itemData.specifications != null) "规格：${itemData.specifications.specifications_name}" else ""
        // The specification price is used only when the flag is 1 and specifications is present.
        // Otherwise goods.price is shown, so an unflagged goods ignores any specifications object.
        itemView.findViewById<TextView>(R.id.text_order_submit_price).text = SpanUtils.setMoneyStyle(if (itemData.goods.is_specifications == 1 && itemData.specifications != null) itemData.specifications.specifications_price else itemData.goods.price)
        itemView.findViewById<TextView>(R.id.text_order_submit_num).text = "x${itemData.num}"
    }

}
