/*
 * Each item is a plain string that is shown as a section heading in text_home_title. One row is
 * shown per string in data.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter

import com.alibaba.android.vlayout.LayoutHelper

class HomeTitleAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<String>(
        mContext, mHelper, R.layout.item_home_title, 0,
        HVT.HOME_TITLE.ordinal
    ) {

    override fun onBindViewHolder(itemView: View, position: Int) {
        super.onBindViewHolder(itemView, position)
        itemView.findViewById<TextView>(R.id.text_home_title).text = data[position]
    }

}
