/*
 * Binds the bottom action bar of the goods details page. Clicks on the service, cart, add-to-cart
 * and buy-now views are reported through the child click ids registered in init. isMember changes
 * what the bar shows, and it is read only when a row is bound, so a change shows up on the next
 * bind.
 */
package cn.com.torrotec.main.goods.adpter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.goods.entity.GoodsDetailsEntity

import com.alibaba.android.vlayout.LayoutHelper

class GoodsBottomAdapter(
    private val mContext: Context,
    private val mHelper: LayoutHelper
) : BaseDelegateAdapter<GoodsDetailsEntity>(mContext, mHelper, R.layout.item_goods_details_bottom, mItemViewType = GVT.GOODS_BOTTOM.ordinal) {

    init {
        addChildClickViewIds(
            R.id.text_goods_details_service,
            R.id.text_goods_details_cart,
            R.id.text_goods_details_add_cart,
            R.id.text_goods_details_buy_now
        )
    }

    /**
     * When true, the add-to-cart view is hidden and the buy view reads 立即预约 instead of 立即购买.
     */
    var isMember: Boolean = false

    override fun onBindViewHolder(itemView: View, position: Int) {
        super.onBindViewHolder(itemView, position)
        // GONE takes the view out of the layout instead of leaving an empty gap.
        itemView.findViewById<TextView>(R.id.text_goods_details_add_cart).visibility = if (isMember) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.text_goods_details_buy_now).text = if (isMember) "立即预约" else "立即购买"
    }
}
