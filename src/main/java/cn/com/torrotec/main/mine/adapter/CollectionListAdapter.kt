/*
 * Binds CollectionListEntity items into item_collection_goods rows, loading the image with Glide
 * and setting the title and a money-styled price. The delete label's id is registered with the
 * base adapter so each row carries it.
 */
package cn.com.torrotec.main.mine.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.mine.entity.CollectionListEntity
import cn.com.torrotec.utils.SpanUtils

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

class CollectionListAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<CollectionListEntity>(mContext, mHelper, R.layout.item_collection_goods, mItemViewType = 1) {

    init {
        addChildClickViewIds(R.id.text_collection_goods_delete)
    }

    override fun onBindViewHolder(
        itemView: View,
        position: Int,
        itemData: CollectionListEntity
    ) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.run {
            // Glide.with(itemView) ties the request to the row view, and loading into the same
            // ImageView on every bind replaces any earlier request on a recycled row.
            Glide.with(this)
                .load(itemData.image.getImageUrl())
                .into(findViewById<ImageView>(R.id.image_collection_goods_icon))
            findViewById<TextView>(R.id.text_collection_goods_name).run {
                text = itemData.title
            }
            findViewById<TextView>(R.id.text_collection_goods_price).run {
                text = SpanUtils.setMoneyStyle(itemData.price.toDouble())
            }
        }
    }
}
