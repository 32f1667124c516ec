/*
 * Binds category group rows and marks one of them as selected. Setting selectedPosition to a new
 * value redraws every row. Each bind then sets that row's name, its bold or normal type and its
 * selected state from the stored position. The view type is CVT.CATEGORY_GROUP.ordinal, which is
 * 0.
 */
package cn.com.torrotec.main.cate.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.base.RecyclerViewHolder
import cn.com.torrotec.main.cate.entity.CateGroupEntity
import com.alibaba.android.vlayout.LayoutHelper

/**
 * 分类适配器
 */
class CategoryGroupAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : BaseDelegateAdapter<CateGroupEntity>(
    mContext,
    mHelper,
    R.layout.item_category_group,
    mItemViewType = CVT.CATEGORY_GROUP.ordinal
) {

    /**
     * 选中项
     */
    var selectedPosition = 0
        set(value) {
            // Assigning the position that is already stored is ignored, so tapping the selected
            // row again causes no full redraw.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }

        }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder,position)
        holder.itemView.findViewById<TextView>(R.id.text_category_group_name).text = data[position].name
        //是否选中
        holder.itemView.findViewById<TextView>(R.id.text_category_group_name).apply {
            typeface = if (selectedPosition == position) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition

    }
}
