/*
 * Shows string tabs with one highlighted, but the tab texts are handed to the constructor and
 * loaded into the base adapter's data at creation, so no later fill is needed. selectedPosition
 * marks the highlighted tab, and each bind compares it with the holder's layout position.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.base.RecyclerViewHolder

import com.alibaba.android.vlayout.LayoutHelper

class CharityTabAdapter constructor(private val mContext: Context, private val mHelper: LayoutHelper, private val tabData : List<String>) :
        BaseDelegateAdapter<String>(mContext, mHelper, R.layout.item_tab_layout, mItemViewType = 1) {

    /**
     * Changing to a different index redraws all tabs; repeating the current index does nothing.
     */
    var selectedPosition : Int = 0
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * tabData is loaded through setAddDataNew before any bind can happen.
     */
    init {
        setAddDataNew(tabData)
    }

    /**
     * The matching tab gets colorMain and the selected state; every other tab gets colorMainGrey.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.text_tab_layout_name).text = data[position]
        holder.itemView.findViewById<TextView>(R.id.text_tab_layout_name)
            .setTextColor(mContext.resources.getColor(if (holder.layoutPosition == selectedPosition) R.color.colorMain else R.color.colorMainGrey))
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
    }
}
