/*
 * Binds date strings into sign-in cells and tracks which positions count as selected. Cells 0 to 6
 * are always grey and disabled. From position 7 on, a cell's enabled state mirrors a
 * SparseBooleanArray that setSelectedItem fills. Every cell stores its position as its view tag.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter

import com.alibaba.android.vlayout.LayoutHelper

class SignInDateAdapter(private val mContext: Context, mHelper: LayoutHelper) :
    BaseDelegateAdapter<String>(
        mContext, mHelper, R.layout.item_sign_in_date,
        mItemViewType = 1
    ) {

    private val selection = SparseBooleanArray()

    override fun onBindViewHolder(itemView: View, position: Int, itemData: String) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.text_sign_in_date_name).text = itemData
        if (position < 7) {
            itemView.findViewById<TextView>(R.id.text_sign_in_date_name).setTextColor(mContext.resources.getColor(R.color.colorMainAsh))
            itemView.findViewById<TextView>(R.id.text_sign_in_date_name).apply {
                setEnabled(false)
            }
        } else {
            itemView.findViewById<TextView>(R.id.text_sign_in_date_name).apply {
                setEnabled(isSelectedItem(position))
            }
        }
        itemView.setTag(position)
    }

    /**
     * 找出已经存在的下标
     */
    private fun isSelectedItem(position: Int): Boolean {
        // SparseBooleanArray.get returns false for keys that were never put, so unmarked cells
        // stay disabled.
        return selection.get(position)
    }


    /**
     * Only adds marks and never clears earlier ones; duplicates are harmless, and a position below
     * 7 stays disabled. Example: [8, 9] enables cells 8 and 9 while cell 10 stays disabled.
     */
    fun setSelectedItem(positions: List<Int>) {
        for (number in positions) {
            selection.put(number, true)
        }
        notifyDataSetChanged()
    }
}
