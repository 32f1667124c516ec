/*
 * Fills a flagship row with name, address, phone, distance and picture from each
 * FlagshipListEntity; its view type is FLAGSHIP_LIST.ordinal, which is 0.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.home.entity.FlagshipListEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

class FlagshipListAdapter
constructor(private val mContext: Context, private val mHelper: LayoutHelper) :
        BaseDelegateAdapter<FlagshipListEntity>(mContext, mHelper, R.layout.item_flagship_list, mItemViewType = FVT.FLAGSHIP_LIST.ordinal) {

    override fun onBindViewHolder(itemView: View, position: Int, itemData: FlagshipListEntity) {
        super.onBindViewHolder(itemView, position, itemData)

        itemView.findViewById<TextView>(R.id.text_flagship_list_name).text = itemData.name
        itemView.findViewById<TextView>(R.id.text_flagship_list_address).text = itemData.address
        // A null mobile is replaced by an empty string, leaving just the "联系电话：" (contact phone)
        // label.
        itemView.findViewById<TextView>(R.id.text_flagship_list_mobile).text = "联系电话：" + (itemData.mobile ?: "")
        // distance is shown through a string template, with no unit or rounding added.
        itemView.findViewById<TextView>(R.id.text_flagship_list_distance).text = "${itemData.distance}"
        // The image path goes through getImageUrl before Glide loads it into the icon.
        Glide.with(itemView).load(itemData.image.getImageUrl()).into(itemView.findViewById<ImageView>(R.id.image_flagship_list_icon))
    }
}
