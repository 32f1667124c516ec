/*
 * Shows a list of news entries as one rotating line of titles. On the first bind it sets up the
 * TextSwitcher with a factory for gray, 13sp, single-line TextViews that are cut off with an
 * ellipsis at the end. That first bind also forwards clicks to setOnItemChildClick and hands every
 * title to AnimationTextSwitcher. Later binds find the switcher already set up and change nothing.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.custom.AnimationTextSwitcher
import cn.com.torrotec.main.home.entity.ExpressNewEntity

import com.alibaba.android.vlayout.LayoutHelper

class HomeBulletinAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<List<ExpressNewEntity>>(
        mContext,
        mHelper,
        R.layout.item_home_bulletin,
        0,
        HVT.HOME_BULLETIN.ordinal
    ) {

    override fun onBindViewHolder(
        itemView: View,
        position: Int,
        itemData: List<ExpressNewEntity>
    ) {
        super.onBindViewHolder(itemView, position, itemData)

        // Set up the switcher only once, before it has its two child views
        if (itemView.findViewById<TextSwitcher>(R.id.text_home_bulletin_title).childCount < 2) {
            itemView.findViewById<TextSwitcher>(R.id.text_home_bulletin_title)
                .setFactory(object : ViewSwitcher.ViewFactory {
                    override fun makeView(): View {
                        val textView =
                            TextView(mContext)
                        textView.setTextColor(mContext.resources.getColor(R.color.colorMainGray))
                        textView.textSize = 13f
                        textView.isSingleLine = true
                        textView.ellipsize = TextUtils.TruncateAt.END

                        return textView
                    }
                })

            itemView.findViewById<TextSwitcher>(R.id.text_home_bulletin_title)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // This expects the clicked view's tag to hold an Int index into itemData.
                        setOnItemChildClick(v, v.tag as Int, itemData)
                    }

                })

            // Titles are kept in list order, so for an empty list the switcher gets no strings.
            val strings = arrayListOf<String>()
            for (data in itemData) {
                strings.add(data.title)
            }
            AnimationTextSwitcher(
                itemView.findViewById(R.id.text_home_bulletin_title),
                strings
            ).create()
        }
    }

}
