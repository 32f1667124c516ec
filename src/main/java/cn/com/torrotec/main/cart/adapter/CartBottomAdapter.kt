package cn.com.torrotec.main.cart.adapter

import android.content.Context
import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.cart.entity.CartListEntity
import com.alibaba.android.vlayout.LayoutHelper

/**
 * description :底部结算栏
 */
class CartBottomAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<List<CartListEntity>>(mContext, mHelper, R.layout.item_cart_bottom, 0, CVT.CART_BOTTOM.ordinal) {


}
