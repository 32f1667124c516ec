package cn.com.torrotec.main.goods.adpter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.goods.entity.GoodsListEntity
import cn.com.torrotec.utils.SpanUtils

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

/**
 * Goods list cell showing an image, title, price and sales count, bound from data by
 * position.
 */
class GoodsListAdapter(
    private val mContext: Context,
    private val mHelper: LayoutHelper
) : BaseDelegateAdapter<GoodsListEntity>(mContext, mHelper, R.layout.item_goods_list, mItemViewType = GVT.GOODS_LIST.ordinal) {

    override fun onBindViewHolder(itemView: View, position: Int) {
        super.onBindViewHolder(itemView, position)
        // Reads from data by position, so position has to be inside the current data list.
        val item = data[position]
        Glide.with(itemView)
            .load(getImageUrl(item.image))
            .into(itemView.findViewById<ImageView>(R.id.image_goods_icon))
        itemView.findViewById<TextView>(R.id.text_goods_name).text = item.title
        // price is a string converted here; a value that is not a number throws
        // NumberFormatException.
        itemView.findViewById<TextView>(R.id.text_goods_price).text = SpanUtils.setMoneyStyle(item.price.toDouble())
        itemView.findViewById<TextView>(R.id.text_goods_sales_volume).text = "销量：${item.sales_volume}"
    }
}
