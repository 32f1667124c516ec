/*
 * Binds the bottom bar of the order submit list: it shows a total price passed in as a string and
 * registers the confirm view for child clicks.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter

import com.alibaba.android.vlayout.LayoutHelper

class OrderSubmitBottomAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<String>(
        mContext,
        mHelper,
        R.layout.item_order_submit_bottom,
        0,
        SVT.SUBMIT_REMARK.ordinal
    ) {

    init {
        addChildClickViewIds(R.id.text_order_submit_comfit)
    }

    override fun onBindViewHolder(itemView: View, position: Int, itemData: String) {
        super.onBindViewHolder(itemView, position, itemData)
        // itemData is shown unchanged after the ￥ sign, so any rounding or formatting must happen
        // before it is passed in.
        itemView.findViewById<TextView>(R.id.text_order_submit_total_price).text = "￥$itemData"
    }

}
