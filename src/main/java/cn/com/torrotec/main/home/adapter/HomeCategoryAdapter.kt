/*
 * Binds each home category item by putting its title in a TextView and loading its icon with Glide
 * from the URL getImageUrl builds from the image field. Each position maps to one HomeIconEntity.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.home.entity.HomeIconEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

class HomeCategoryAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<HomeIconEntity>(
        mContext,
        mHelper,
        R.layout.item_home_category,
        0,
        HVT.HOME_CATEGORY.ordinal
    ) {

    override fun onBindViewHolder(itemView: View, position: Int) {
        super.onBindViewHolder(itemView, position)
        // Both the title and the image are read from data[position], so this position must exist
        // in data.
        itemView.findViewById<TextView>(R.id.text_category_name).text =
            data[position].title
        Glide.with(itemView).load(getImageUrl(data[position].image))
            .into(itemView.findViewById<ImageView>(R.id.image_category_icon))
    }
}
