/*
 * Shows each string in data as an image path in the home page action image row; the view type is
 * HOME_ACTION_IMAGE.ordinal, which is 4.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

class HomeActionImageAdapter
constructor(private val mContext: Context, private val mHelper: LayoutHelper) :
        BaseDelegateAdapter<String>(mContext, mHelper, R.layout.item_home_action_image, mItemViewType = HVT.HOME_ACTION_IMAGE.ordinal) {

    // Uses the position-only bind and reads the path from data itself, turning it into a URL with
    // getImageUrl.
    override fun onBindViewHolder(itemView: View, position: Int) {
        super.onBindViewHolder(itemView, position)
        Glide.with(itemView).load(data[position].getImageUrl()).into(itemView.findViewById<ImageView>(R.id.image_action_icon))
    }
}
