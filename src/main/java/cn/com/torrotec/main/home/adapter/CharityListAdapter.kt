/*
 * Binds charity events into a vlayout list: cover image, title, address, a start–end time range
 * and a status label. The status depends only on is_time_cancel, which also enables or disables
 * the label view.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.home.entity.CharityListEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide

class CharityListAdapter
constructor(private val mContext: Context, private val mHelper: LayoutHelper) :
        BaseDelegateAdapter<CharityListEntity>(mContext, mHelper, R.layout.item_charity_content, mItemViewType = 2) {

    override fun onBindViewHolder(itemView: View, position: Int, itemData: CharityListEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        Glide.with(itemView)
                .load(itemData.image.getImageUrl())
                .into(itemView.findViewById<ImageView>(R.id.text_charity_icon))
        itemView.findViewById<TextView>(R.id.text_charity_name).text = itemData.title
        itemView.findViewById<TextView>(R.id.text_charity_address).text = "地址：${itemData.address}"
        // Both times are seconds scaled to milliseconds and printed with minutes as "时间：start -
        // end"; a start_time of 3600 becomes 3600000 ms, one hour after the epoch.
        itemView.findViewById<TextView>(R.id.text_charity_time).text = "时间：${TimeUtils.millis2String(itemData.start_time * 1000,"yyyy-MM-dd HH:mm")} - ${TimeUtils.millis2String(itemData.end_time * 1000,"yyyy-MM-dd HH:mm")}"
        // Only is_time_cancel == 1 shows "报名中" (registration open) with the label enabled; 0 or
        // any other value shows "已结束" (ended) and disables it.
        itemView.findViewById<TextView>(R.id.text_charity_state).text = if (itemData.is_time_cancel == 1) "报名中" else "已结束"
        itemView.findViewById<TextView>(R.id.text_charity_state).isEnabled = itemData.is_time_cancel == 1
        LogUtils.e("============" + itemData.is_time_cancel)

    }
}
