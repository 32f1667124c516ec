/*
 * Fills one bulletin row in a vlayout list, built on BaseDelegateAdapter, with the entity's title
 * and its creation time.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.home.entity.BulletinListEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.blankj.utilcode.util.TimeUtils

class BulletinListAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : BaseDelegateAdapter<BulletinListEntity>(mContext, mHelper, R.layout.item_bulletin_list, 0, 1) {
    override fun onBindViewHolder(itemView: View, position: Int, itemData: BulletinListEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.text_bulletin_list_title).text = itemData.title
        // createtime is taken as seconds and multiplied by 1000 for millis2String, which formats
        // it with its default pattern. For example, 1600000000 becomes 1600000000000 ms.
        itemView.findViewById<TextView>(R.id.text_bulletin_list_time).text = TimeUtils.millis2String(itemData.createtime * 1000)
    }
}
