/*
 * Binds one goods card per GoodsListEntity: an image loaded with Glide from the URL getImageUrl
 * builds, the title, and a price whose styling SpanUtils.setMoneyStyle sets.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.home.entity.GoodsListEntity
import cn.com.torrotec.utils.SpanUtils

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

class HomeGoodsAdapter(private val mContext: Context, private var mHelper: LayoutHelper) :
    BaseDelegateAdapter<GoodsListEntity>(
        mContext,
        mHelper,
        R.layout.item_home_goods,
        0,
        HVT.HOME_GOODS.ordinal
    ) {

    override fun onBindViewHolder(itemView: View, position: Int) {
        super.onBindViewHolder(itemView, position)
        val entity = data[position]
        Glide.with(itemView).load(getImageUrl(entity.image))
            .into(itemView.findViewById<ImageView>(R.id.image_goods_icon))
        itemView.findViewById<TextView>(R.id.text_goods_name).text = entity.title

        // The price is turned into a Double before formatting, so setMoneyStyle always receives a
        // number, whatever type the entity stores.
        itemView.findViewById<TextView>(R.id.text_goods_price).text =
            SpanUtils.setMoneyStyle(entity.price.toDouble())

    }

}
