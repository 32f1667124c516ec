/*
 * Binds IncomeList items into item_mine_income rows, showing the nickname, the creation day and
 * the goods count after the base binding.
 */
package cn.com.torrotec.main.mine.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.mine.entity.IncomeList

import com.alibaba.android.vlayout.LayoutHelper
import com.blankj.utilcode.util.TimeUtils

class IncomeListAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<IncomeList>(mContext, mHelper, R.layout.item_mine_income, mItemViewType = 1) {
    override fun onBindViewHolder(
        itemView: View,
        position: Int,
        itemData: IncomeList
    ) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.text_income_name).run {
            text = itemData.nickname
        }
        itemView.findViewById<TextView>(R.id.text_income_time).run {
            // createtime is multiplied by 1000 to turn seconds into the milliseconds millis2String
            // takes, e.g. 86400 becomes 86400000, then formatted as year-month-day only.
            text = TimeUtils.millis2String(itemData.createtime.times(1000), "yyyy-MM-dd")
        }
        itemView.findViewById<TextView>(R.id.text_income_count).run {
            // goods_num is assigned directly as the text, with no formatting.
            text = itemData.goods_num
        }
    }
}
