/*
 * Each item is an HTML string that is rendered into the row's WebView through
 * WebViewUtils.loadFullScreenHtml.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.webkit.WebView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.utils.WebViewUtils

import com.alibaba.android.vlayout.LayoutHelper

class MemberContentAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<String>(
        mContext,
        mHelper,
        R.layout.item_member_content,
        0,
        MVT.MEMBER_CONTENT.ordinal
    ) {
    override fun onBindViewHolder(
        itemView: View,
        position: Int,
        itemData: String
    ) {
        super.onBindViewHolder(itemView, position, itemData)
        // The HTML is loaded again on every bind, so a recycled row shows the latest itemData
        // rather than the page it held before.
        WebViewUtils.loadFullScreenHtml(itemView.findViewById<WebView>(R.id.web_member_content),itemData)
    }

}
