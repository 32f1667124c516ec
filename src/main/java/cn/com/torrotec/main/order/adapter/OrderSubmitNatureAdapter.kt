/*
 * Binds the price summary row of the order submit list from a SubmitNatureEntity, formatting each
 * amount through SpanUtils.setMoneyStyle.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.order.entity.SubmitNatureEntity
import cn.com.torrotec.utils.SpanUtils

import com.alibaba.android.vlayout.LayoutHelper

class OrderSubmitNatureAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<SubmitNatureEntity>(
        mContext,
        mHelper,
        R.layout.item_order_submit_nature,
        0,
        SVT.SUBMIT_NATURE.ordinal
    ) {

    override fun onBindViewHolder(itemView: View, position: Int, itemData: SubmitNatureEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.text_order_submit_total).text = SpanUtils.setMoneyStyle(itemData.total)
        // The deduction line is filled from the entity's price field, not from a field named for
        // the deduction.
        itemView.findViewById<TextView>(R.id.text_order_submit_deduction).text = SpanUtils.setMoneyStyle(itemData.price)
        // Freight always shows 0.0, whatever the entity holds.
        itemView.findViewById<TextView>(R.id.text_order_submit_freight).text = SpanUtils.setMoneyStyle(0.0)
    }

}
