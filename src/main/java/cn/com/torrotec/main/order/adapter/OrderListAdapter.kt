/*
 * Binds one order card per OrderListEntity: the status code picks the status label, its colour and
 * which buttons show, while the creation time, summed goods quantity and paid price fill the rest.
 * Each card holds a nested RecyclerView, which a private GoodsAdapter fills with up to two goods
 * rows and a trailing "more" row. The init block registers four child view ids for clicks, so the
 * owning screen must tell the actions apart by view id and by the order's status.
 */
package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.base.RecyclerViewHolder
import cn.com.torrotec.main.order.entity.GoodsListEntity
import cn.com.torrotec.main.order.entity.OrderListEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide

class OrderListAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<OrderListEntity>(
        mContext,
        mHelper,
        R.layout.item_order_list,
        0,
        OVT.ORDER_LIST.ordinal
    ) {

    init {
        addChildClickViewIds(R.id.text_order_cancel,R.id.text_order_action,R.id.text_order_delete, R.id.text_order_details)
    }

    override fun onBindViewHolder(itemView: View, position: Int, itemData: OrderListEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        // Status 1 maps to app_wait_pay, 2 to app_wait_take and 3 to app_complete. Any other
        // value, including 0, falls through to app_cancel.
        itemView.findViewById<TextView>(R.id.text_order_status).text = when (itemData.status) {
            1 -> {
                mContext.getString(R.string.app_wait_pay)
            }
            2 -> {
                mContext.getString(R.string.app_wait_take)
            }
            3 -> {
                mContext.getString(R.string.app_complete)
            }
            else -> {
                mContext.getString(R.string.app_cancel)
            }
        }
        // Only status 1 gets colorMain; every other status, cancelled included, shares
        // colorMainGrey.
        itemView.findViewById<TextView>(R.id.text_order_status)
            .setTextColor(mContext.resources.getColor(if (itemData.status == 1) R.color.colorMain else R.color.colorMainGrey))
        itemView.findViewById<TextView>(R.id.text_order_time).text =
            TimeUtils.millis2String(itemData.createtime.times(1000), "yyyy-MM-dd HH:mm")
        // The count sums each entry's num rather than counting entries: nums 2 and 3 give "共5，实付",
        // and an empty goods_list gives 0.
        var count = 0
        for (entry in itemData.goods_list) {
            count += entry.num.toInt()
        }
        itemView.findViewById<TextView>(R.id.text_order_number).text = "共${count}，实付"
        itemView.findViewById<TextView>(R.id.text_order_price).text = "￥${itemData.pay_price}"
        // Status 3 hides both the action button and the divider. Every other status sets them
        // visible again, which a recycled card needs.
        itemView.findViewById<TextView>(R.id.text_order_action).visibility = if (itemData.status == 3) View.GONE else View.VISIBLE
        itemView.findViewById<View>(R.id.divider_bottom).visibility = if (itemData.status == 3) View.GONE else View.VISIBLE
        // Status 1 shows app_order_payment, 2 shows app_order_confirm, and every other status
        // shows app_order_delete. For status 3 that text sits on a hidden view.
        itemView.findViewById<TextView>(R.id.text_order_action).setText(
            when (itemData.status) {
                1 -> {
                    R.string.app_order_payment
                }
                2 -> {
                    R.string.app_order_confirm
                }
                else -> {
                    R.string.app_order_delete
                }
            }
        )
        itemView.findViewById<TextView>(R.id.text_order_cancel).visibility = if (itemData.status == 1) View.VISIBLE else View.GONE
        // A fresh layout manager and GoodsAdapter are attached on every bind, so a recycled card
        // never keeps the previous order's goods.
        itemView.findViewById<RecyclerView>(R.id.recycler_order_goods).layoutManager = LinearLayoutManager(mContext)
        itemView.findViewById<RecyclerView>(R.id.recycler_order_goods).adapter = GoodsAdapter(mContext,itemData.goods_list)
    }

    // Shows at most two goods; a third row becomes a "more" item
    private class GoodsAdapter(private val mContext: Context,private val goodsEntity: List<GoodsListEntity>) :
        RecyclerView.Adapter<RecyclerViewHolder>() {

        companion object {
            const val DEFAULT = 1
            const val MORE = 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return if (viewType == DEFAULT) RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent,false))
            else RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_more, parent,false))
        }

        /**
         * Five goods give 3 rows (two goods plus the more row), two goods give 2 rows, and an
         * empty list gives none.
         */
        override fun getItemCount(): Int {
            return if (goodsEntity.size > 2) 3 else goodsEntity.size
        }

        /**
         * Only DEFAULT rows are filled; the MORE row keeps its inflated layout. DEFAULT occurs
         * only at positions 0 and 1, which getItemCount keeps inside the list.
         */
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val itemView = holder.itemView
            if (holder.itemViewType == DEFAULT) {
                Glide.with(itemView).load(getImageUrl(goodsEntity[position].image)).into(itemView.findViewById<ImageView>(R.id.image_goods_image))
                itemView.findViewById<TextView>(R.id.text_goods_name).text = goodsEntity[position].goods_title
                itemView.findViewById<TextView>(R.id.text_goods_number).text = "x${goodsEntity[position].num}"
            }
        }

        /**
         * Position 2 is always MORE, so with exactly three goods the third good is replaced by the
         * more row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position != 2) DEFAULT else MORE
        }

    }

}
