/*
 * Renders each item as an HTML string inside a WebView row, using view type
 * FLAGSHIP_CONTENT.ordinal, which is 1.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.webkit.WebView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.utils.WebViewUtils

import com.alibaba.android.vlayout.LayoutHelper

class FlagshipDetailsAdapter
constructor(private val mContext: Context, private val mHelper: LayoutHelper) :
        BaseDelegateAdapter<String>(mContext, mHelper, R.layout.item_flagship_details, mItemViewType = FVT.FLAGSHIP_CONTENT.ordinal) {

    override fun onBindViewHolder(itemView: View, position: Int, itemData: String) {
        super.onBindViewHolder(itemView, position, itemData)

        // The item string is handed as page content to WebViewUtils.loadFullScreenHtml on every
        // bind, so a recycled WebView gets the current item's HTML.
        WebViewUtils.loadFullScreenHtml(itemView.findViewById<WebView>(R.id.web_flagship_content), itemData)
    }
}
