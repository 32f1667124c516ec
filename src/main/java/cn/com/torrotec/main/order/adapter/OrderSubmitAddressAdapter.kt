/*
 * Binds the address row of the order submit list from an AddressEntity, switching between a
 * select-address prompt and a filled address card by the entity's id.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.mine.entity.AddressEntity

import com.alibaba.android.vlayout.LayoutHelper

class OrderSubmitAddressAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<AddressEntity>(
        mContext,
        mHelper,
        R.layout.item_order_submit_address,
        0,
        SVT.SUBMIT_ADDRESS.ordinal
    ) {

    override fun onBindViewHolder(itemView: View, position: Int, itemData: AddressEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        // An id of 0 means no address is chosen. The details line and the default badge are
        // hidden, and the name line shows the prompt instead.
        if (itemData.id == 0) {
            itemView.findViewById<TextView>(R.id.text_order_submit_address_details).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.text_order_submit_address_name).text = "请选择地址"
            itemView.findViewById<TextView>(R.id.text_order_submit_address_is_default).visibility = View.GONE
        } else {
            // Visibility is set back here because a recycled view may come from the id 0 branch
            // with its details hidden.
            itemView.findViewById<TextView>(R.id.text_order_submit_address_details).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.text_order_submit_address_name).text = "${itemData.contact_name}  ${itemData.contact_mobile}"
            // Province, city, area and address are joined with no separator, so parts A, B, C and
            // D show as ABCD.
            itemView.findViewById<TextView>(R.id.text_order_submit_address_details).text = "${itemData.province}${itemData.city}${itemData.area}${itemData.address}"
            // The default badge shows only for the default address; with id 0 it is hidden above.
            itemView.findViewById<TextView>(R.id.text_order_submit_address_is_default).visibility = if (itemData.is_default == 1) View.VISIBLE else View.GONE
        }
    }

}
