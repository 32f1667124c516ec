/*
 * Declares a row adapter with no binding of its own: it passes String items, the
 * item_address_bottom layout and view type 2 to BaseDelegateAdapter.
 */
package cn.com.torrotec.main.mine.adapter

import android.content.Context

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter

import com.alibaba.android.vlayout.LayoutHelper

class AddressBottomAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<String>(mContext, mHelper, R.layout.item_address_bottom, mItemViewType = 2) {
}
