/*
 * Shows plain string tabs and highlights one of them. selectedPosition names the highlighted tab,
 * and every bind compares it with the holder's layout position. The tab texts come from the base
 * adapter's data list, which is filled from outside.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.base.RecyclerViewHolder

import com.alibaba.android.vlayout.LayoutHelper

class CategoryTitleAdapter constructor(private val mContext: Context, mHelper: LayoutHelper) :
        BaseDelegateAdapter<String>(mContext, mHelper, R.layout.item_tab_layout, mItemViewType = 1) {

    /**
     * Setting the same index again is ignored; a new index triggers notifyDataSetChanged, so the
     * old and new tabs both rebind and swap colours.
     */
    var selectedPosition : Int = 0
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * The selected tab gets colorMain and isSelected true so selector drawables can react; all
     * others get colorMainGrey.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.text_tab_layout_name).text = data[position]
        holder.itemView.findViewById<TextView>(R.id.text_tab_layout_name)
            .setTextColor(mContext.resources.getColor(if (holder.layoutPosition == selectedPosition) R.color.colorMain else R.color.colorMainGrey))
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
    }
}
