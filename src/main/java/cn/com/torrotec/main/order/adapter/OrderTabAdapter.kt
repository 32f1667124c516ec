/*
 * Shows each string in tabData as a tab label, with OVT.ORDER_TAB.ordinal as the item view type.
 * The item whose layout position equals selectedPosition gets colorMain and the selected state,
 * and all others get colorMainGrey.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.base.RecyclerViewHolder

import com.alibaba.android.vlayout.LayoutHelper

class OrderTabAdapter(private val mContext: Context, private val mHelper: LayoutHelper, private val tabData: List<String>) :
    BaseDelegateAdapter<String>(
        mContext,
        mHelper,
        R.layout.item_tab_layout,
        mItemViewType = OVT.ORDER_TAB.ordinal
    ) {

    init {
        setAddDataNew(tabData)
    }

    var selectedPosition = 0
        set(value) {
            // Setting the same value does nothing, while a real change rebinds every item so the
            // old tab turns grey and the new one is highlighted.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.text_tab_layout_name).text = data[position]
        itemView.findViewById<TextView>(R.id.text_tab_layout_name)
            .setTextColor(mContext.resources.getColor(if (holder.layoutPosition == selectedPosition) R.color.colorMain else R.color.colorMainGrey))
        // The selected state follows the same test as the text color.
        itemView.isSelected = holder.layoutPosition == selectedPosition
    }
}
