/*
 * Shows membership tiers as rows of a vlayout delegate adapter. Each row has a title, a styled
 * price and a nested three-column grid of benefit cards. The tier id picks one of three fixed
 * benefit lists: ids 1 and 2 have their own lists, and any other id uses the third. Each bind
 * creates a new grid layout manager and a new DetailsLabelAdapter over the chosen list, so the
 * nested grid keeps no state between binds.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.base.RecyclerViewHolder
import cn.com.torrotec.main.home.entity.MemberEntity
import cn.com.torrotec.utils.SpanUtils

import com.alibaba.android.vlayout.LayoutHelper

class MemberListAdapter(private val mContext: Context, private val mHelper: LayoutHelper)
    : BaseDelegateAdapter<MemberEntity>(
    mContext, mHelper,
    R.layout.item_member_benefit, mItemViewType = MVT.MEMBER_LIST.ordinal
) {

    /**
     * List for id 1. Its six cards fill two full rows of three.
     */
    private val benefit_1 = mutableListOf(
        BenefitBean(R.drawable.ic_benefit_7, "体验20次按摩椅", "价值￥1600.00元"),
        BenefitBean(R.drawable.ic_benefit_2, "浓姜汤姜素品1份 ", "价值￥396.00元"),
        BenefitBean(R.drawable.ic_benefit_3, "购物无忧", "赠送999积分"),
        BenefitBean(R.drawable.ic_benefit_4, "低价采购", "商城采购/代理权"),
        BenefitBean(R.drawable.ic_benefit_5, "公益培训", "1个名额"),
        BenefitBean(R.drawable.ic_benefit_6, "升级家庭驿站", "累计推广25个")
    )

    /**
     * List for id 2. The span lookup gives its first card a full row, so the six cards fall into
     * rows of 1, 3 and 2.
     */
    private val benefit_2 = mutableListOf(
        BenefitBean(R.drawable.ic_benefit_11, "独享招商权益", ""),
        BenefitBean(R.drawable.ic_benefit_10, "指导服务", "“驿站运营指导"),
        BenefitBean(R.drawable.ic_benefit_9, "5G智能科技", "身心灵健康调理方案"),
        BenefitBean(R.drawable.ic_benefit_7, "智能按摩椅1台", "价值￥49800.00元"),
        BenefitBean(R.drawable.ic_benefit_2, "浓姜汤姜素品2份", "“价值￥792.00元"),
        BenefitBean(R.drawable.ic_benefit_4, "低价采购", "商城采购/代理权")
    )

    /**
     * List for id 3 and for any id other than 1 or 2. Its eight cards fill rows of 3, 3 and 2.
     */
    private val benefit_3 = mutableListOf(
        BenefitBean(R.drawable.ic_benefit_10, "指导服务", "“驿站运营指导"),
        BenefitBean(R.drawable.ic_benefit_9, "5G智能科技", "身心灵健康调理方案"),
        BenefitBean(R.drawable.ic_benefit_7, "智能按摩椅7台", "价值￥348600.00元"),
        BenefitBean(R.drawable.ic_benefit_5, "手法高级班名额1", "价值￥6800.00元"),
        BenefitBean(R.drawable.ic_benefit_5, "身心智慧班名额1个", "价值￥19800.00元"),
        BenefitBean(R.drawable.ic_benefit_2, "浓姜汤姜素品14份", "价值￥5540.00元"),
        BenefitBean(R.drawable.ic_benefit_4, "低价采购", "商城采购/代理权"),
        BenefitBean(R.drawable.ic_benefit_11, "独享招商权益", "")
    )


    init {
        // Registers linear_member_open with the base adapter's child click ids once, when the
        // adapter is built.
        addChildClickViewIds(R.id.linear_member_open)
    }

    override fun onBindViewHolder(itemView: View, position: Int, itemData: MemberEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.text_member_name).text = itemData.title
        itemView.findViewById<TextView>(R.id.text_member_price).text = SpanUtils.setMoneyStyle(itemData.price.toDouble())

        // A new manager is built for every bind, so the span lookup below captures this row's
        // itemData.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Only in tier 2 does the first card span all three columns. Every other cell
                // takes one column.
                return if (itemData.id == 2 && position == 0) {
                    3
                } else {
                    1
                }
            }

        }

        itemView.findViewById<RecyclerView>(R.id.recycler_member_content).apply {
            layoutManager = gridLayoutManager
            // Replaces the nested adapter on each bind, so a recycled row view always shows the
            // list for its current id.
            adapter = DetailsLabelAdapter(
                mContext, when (itemData.id) {
                    1 -> benefit_1
                    2 -> benefit_2
                    else -> benefit_3
                }
            )
        }
    }

    data class BenefitBean(val icon: Int = 0, val title: String, val message: String)

    /**
     * Plain RecyclerView adapter that inflates one item_member_benefit_content view per
     * BenefitBean and fills in its icon, title and caption. The item count is the list size, so an
     * empty list shows no cards.
     */
    class DetailsLabelAdapter(private val mContext: Context, private val labelName: List<BenefitBean>) :
        RecyclerView.Adapter<RecyclerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_member_benefit_content, parent, false)
            return RecyclerViewHolder(view)
        }

        override fun getItemCount(): Int = labelName.size

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            holder.itemView.apply {
                findViewById<ImageView>(R.id.image_member_benefit_icon).setImageResource(labelName[position].icon)
                findViewById<TextView>(R.id.text_member_benefit_name).text = labelName[position].title
                findViewById<TextView>(R.id.text_member_benefit_message).text = labelName[position].message
            }
        }
    }
}
