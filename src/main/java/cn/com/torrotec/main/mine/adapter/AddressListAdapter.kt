/*
 * Binds AddressEntity items into item_address_list rows with view type 1, filling the contact
 * line, full address and default badge after the base binding.
 */
package cn.com.torrotec.main.mine.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.mine.entity.AddressEntity

import com.alibaba.android.vlayout.LayoutHelper

class AddressListAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<AddressEntity>(mContext, mHelper, R.layout.item_address_list, mItemViewType = 1) {

    init {
        // Registers the edit label's id with the base adapter through addChildClickViewIds.
        addChildClickViewIds(R.id.text_address_name_edit)
    }

    override fun onBindViewHolder(
        itemView: View,
        position: Int,
        itemData: AddressEntity
    ) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.text_address_name_phone).run {
            // Name and mobile are separated by two spaces, e.g. name Li and mobile 138 give "Li
            // 138".
            text = "${itemData.contact_name}  ${itemData.contact_mobile}"
        }
        itemView.findViewById<TextView>(R.id.text_address_name_address).run {
            // The four parts are joined with no separator, e.g. province A, city B, area C and
            // address D show as ABCD.
            text = "${itemData.province}${itemData.city}${itemData.area}${itemData.address}"
        }
        itemView.findViewById<TextView>(R.id.text_address_is_default).run {
            // Both branches set visibility, so a recycled row that showed a default badge hides it
            // again when is_default is 0 or anything else but 1.
            visibility = if (itemData.is_default == 1) View.VISIBLE else View.GONE
        }
    }
}
