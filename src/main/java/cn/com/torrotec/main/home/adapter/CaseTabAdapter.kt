/*
 * Shows a fixed list of tab titles and marks one of them as selected. Setting selectedPosition
 * rebinds every tab, so the selected one gets the main colour and the selected state and all
 * others turn grey.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.base.RecyclerViewHolder

import com.alibaba.android.vlayout.LayoutHelper

class CaseTabAdapter(private val mContext: Context, mHelper: LayoutHelper, tabData: MutableList<String>) : BaseDelegateAdapter<String>(mContext, mHelper, R.layout.item_tab_layout, 0, 1) {
    /**
     * The setter refreshes only when the value actually changes, so setting the same tab again
     * does nothing.
     */
    var selectedPosition = 0
        set(value) {
            if (field != value) {
                field = value
                // Rebinding every tab also clears the highlight from the tab that was selected
                // before.
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.text_tab_layout_name).text = data[position]
        // The row's layoutPosition is compared with selectedPosition, so a tab is highlighted only
        // when the two are equal.
        holder.itemView.findViewById<TextView>(R.id.text_tab_layout_name).setTextColor(mContext.resources.getColor(if (holder.layoutPosition == selectedPosition) R.color.colorMain else R.color.colorMainGrey))
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
    }

    init {
        // Tab titles are loaded once, at creation; onBindViewHolder reads them back through
        // data by position.
        setAddDataNew(tabData)
    }
}
