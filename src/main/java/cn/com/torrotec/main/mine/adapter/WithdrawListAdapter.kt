/*
 * Binds WithdrawListEntity items into item_withdraw_list rows, showing the time, the amount as a
 * negative and a status label. The status also sets the selected state of that same label.
 */
package cn.com.torrotec.main.mine.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.mine.entity.WithdrawListEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.blankj.utilcode.util.TimeUtils

class WithdrawListAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<WithdrawListEntity>(mContext, mHelper, R.layout.item_withdraw_list, mItemViewType = 1) {

    override fun onBindViewHolder(
        itemView: View,
        position: Int,
        itemData: WithdrawListEntity
    ) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.item_withdraw_list_time).run {
            // Seconds times 1000 give milliseconds, and no pattern is passed, so TimeUtils uses
            // its default full date-time pattern rather than the day-only one used elsewhere.
            text = TimeUtils.millis2String(itemData.createtime * 1000)
        }
        itemView.findViewById<TextView>(R.id.item_withdraw_list_price).run {
            // A minus sign is prefixed, e.g. price 50 shows "-50".
            text = "-${itemData.price}"
        }
        itemView.findViewById<TextView>(R.id.item_withdraw_list_state).run {
            // Status 1 shows "under review" and 2 "withdrawal succeeded", and any other value,
            // including 0, shows "withdrawal failed".
            text = when(itemData.status){
                1 -> { "审核中" }
                2 -> { "提现成功" }
                else -> { "提现失败" }
            }
        }
        // Selected is assigned on every bind, so a recycled row is reset. It is true only for
        // status 2.
        itemView.findViewById<TextView>(R.id.item_withdraw_list_state).run {
            isSelected = itemData.status == 2
        }
    }
}
