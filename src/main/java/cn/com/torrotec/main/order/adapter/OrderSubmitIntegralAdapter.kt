/*
 * Binds the store and integral row of the order submit list from a SubmitIntegral, toggling the
 * store block and the store prompt. Four child views, including the integral text and the switch,
 * are registered for clicks.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter

import com.alibaba.android.vlayout.LayoutHelper

class OrderSubmitIntegralAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<SubmitIntegral>(
        mContext,
        mHelper,
        R.layout.item_order_submit_integral,
        0,
        SVT.SUBMIT_INTEGRAL.ordinal
    ) {

    init {
        addChildClickViewIds(R.id.fl_order_submit_shop_details,R.id.text_order_submit_integral,R.id.check_order_submit_switch,R.id.text_order_submit_shop)
    }

    override fun onBindViewHolder(itemView: View, position: Int, itemData: SubmitIntegral) {
        super.onBindViewHolder(itemView, position, itemData)
        // Only flagship_store_id equal to 1 shows the store block; any other value hides it.
        if (itemData.flagship_store_id == 1) {
            itemView.findViewById<ConstraintLayout>(R.id.cl_order_submit_shop).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.cl_order_submit_shop).visibility = View.GONE
        }
        // An empty name means no store is picked yet, so the label shows the store-selection
        // prompt and the details view appears. Once a name is set, the details view hides.
        if (itemData.flagship_store_name.isEmpty()) {
            itemView.findViewById<TextView>(R.id.text_order_submit_shop).text = "门店选择"
            itemView.findViewById<TextView>(R.id.text_order_submit_shop_details).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.text_order_submit_shop).text = itemData.flagship_store_name
            itemView.findViewById<TextView>(R.id.text_order_submit_shop_details).visibility = View.GONE
        }
    }

}
