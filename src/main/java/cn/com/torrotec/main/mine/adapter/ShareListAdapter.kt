/*
 * Binds ShareList items into item_mine_share rows, showing the nickname, group name, creation day
 * and earned amount after the base binding.
 */
package cn.com.torrotec.main.mine.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.mine.entity.ShareList

import com.alibaba.android.vlayout.LayoutHelper
import com.blankj.utilcode.util.TimeUtils

class ShareListAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<ShareList>(mContext, mHelper, R.layout.item_mine_share, mItemViewType = 1) {
    override fun onBindViewHolder(
        itemView: View,
        position: Int,
        itemData: ShareList
    ) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.text_share_name).run {
            text = itemData.nickname
        }
        itemView.findViewById<TextView>(R.id.text_share_name_group).run {
            text = itemData.group_name
        }
        itemView.findViewById<TextView>(R.id.text_share_time).run {
            // Seconds are multiplied by 1000 for millis2String, e.g. 3600 becomes 3600000, and
            // only year-month-day is shown.
            text = TimeUtils.millis2String(itemData.createtime.times(1000), "yyyy-MM-dd")
        }
        itemView.findViewById<TextView>(R.id.text_share_count).run {
            // A plus sign is prefixed, e.g. count_money 12.5 shows "+12.5".
            text = "+${itemData.count_money}"
        }
    }
}
