/*
 * Holds one fixed search row and registers its frame for child clicks, so the host can react to
 * taps on the search bar.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter

import com.alibaba.android.vlayout.LayoutHelper

class HomeSearchAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<String>(
        mContext,
        mHelper,
        R.layout.item_home_search,
        0,
        HVT.HOME_SEARCH.ordinal
    ) {

    init {
        // Adding the label at construction gives this section exactly one row before any data is
        // set.
        data.add("搜索")

        // Taps on frame_home_search are reported through the base adapter's child-click handling,
        // not through a listener set here.
        addChildClickViewIds(R.id.frame_home_search)
    }


    override fun onBindViewHolder(itemView: View, position: Int) {
        super.onBindViewHolder(itemView, position)
        itemView.findViewById<TextView>(R.id.text_home_search).text = data[position]
    }
}
