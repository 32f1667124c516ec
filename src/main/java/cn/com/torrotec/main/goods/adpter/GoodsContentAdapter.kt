/*
 * Binds the main body of a goods details page from one GoodsDetailsEntity. It fills in the title,
 * price, sales, group name, chosen specification, a banner pager with a page counter, a
 * four-column label grid and an HTML description in a WebView. Each bind creates new nested
 * adapters, so the banner and label lists always match the entity just bound. The pager's tag
 * holds the page-change callback between binds, so a reused view keeps only one callback. Clicks
 * on the preferential and specs views are reported through the child click ids registered in init.
 */
package cn.com.torrotec.main.goods.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.base.RecyclerViewHolder
import cn.com.torrotec.main.goods.entity.GoodsDetailsEntity
import cn.com.torrotec.utils.SpanUtils
import cn.com.torrotec.utils.WebViewUtils

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

class GoodsContentAdapter (
    private val mContext: Context,
    private val mHelper: LayoutHelper
) : BaseDelegateAdapter<GoodsDetailsEntity>(mContext, mHelper, R.layout.item_goods_details_content, mItemViewType = GVT.GOODS_CONTENT.ordinal) {

    init {
        addChildClickViewIds(R.id.text_goods_details_preferential, R.id.text_goods_details_specs)
    }

    override fun onBindViewHolder(itemView: View, position: Int, itemData: GoodsDetailsEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.text_goods_details_name).text = itemData.title
        itemView.findViewById<TextView>(R.id.text_goods_details_price).text = SpanUtils.setMoneyStyle(itemData.price.toDouble())
        itemView.findViewById<TextView>(R.id.text_goods_details_sales_volume).text = "销量：${itemData.sales_volume}"
        // group_name is shown only when it is non-empty, otherwise the view is hidden.
        itemView.findViewById<TextView>(R.id.text_goods_details_group_name).text = itemData.group_name
        itemView.findViewById<TextView>(R.id.text_goods_details_group_name).visibility = if (itemData.group_name.isNotEmpty()) View.VISIBLE else View.GONE
        val specs = itemData.specifications
        // With no specifications, the row shows a prompt. Otherwise it shows the name, a separator
        // and the count: name 红色 with count 2 gives 已选择：红色，2件, while an empty name gives 已选择：2件.
        if (specs == null) {
            itemView.findViewById<TextView>(R.id.text_goods_details_specs).text = "请选择：规格/数量"
        } else {
            itemView.findViewById<TextView>(R.id.text_goods_details_specs).text = "已选择：${specs.specifications_name}${if (specs.specifications_name.isNotEmpty()) "，" else ""}${specs.count}件"
        }

        // banner_images is split on commas, so "a.jpg,b.jpg" gives two pages and a count of 2. An
        // empty string still splits into one empty entry, which gives one page and a count of 1.
        val banners = itemData.banner_images.split(",")
        val pager = itemView.findViewById<ViewPager2>(R.id.view_pager_goods_details_banner)
        // A new adapter on every bind replaces the previous entity's pages.
        pager.adapter = DetailsBannerAdapter(mContext, banners)
        // Each bind replaces the callback that the previous bind registered on the same pager,
        // kept in the pager's tag.
        (pager.tag as? ViewPager2.OnPageChangeCallback)?.let { pager.unregisterOnPageChangeCallback(it) }
        pager.tag = object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pager positions start at zero, so the first page shows 1.
                itemView.findViewById<TextView>(R.id.text_goods_details_banner_num).text = (position + 1).toString()
            }
        }.also { pager.registerOnPageChangeCallback(it) }
        // Set to 1 for the new banner list, because the callback only updates the counter when a
        // page is selected.
        itemView.findViewById<TextView>(R.id.text_goods_details_banner_num).text = "1"
        itemView.findViewById<TextView>(R.id.text_goods_details_banner_count).text = banners.size.toString()
        // Labels are laid out four to a row, and a new layout manager is set on every bind.
        val layoutManager = GridLayoutManager(mContext, 4)
        itemView.findViewById<RecyclerView>(R.id.recycler_goods_details_label).layoutManager = layoutManager
        itemView.findViewById<RecyclerView>(R.id.recycler_goods_details_label).adapter = DetailsLabelAdapter(mContext, itemData.label_name)

        // The cache is cleared before each load, so the description is not served from resources
        // cached by an earlier load.
        itemView.findViewById<WebView>(R.id.web_goods_details_content).clearCache(true)
        WebViewUtils.loadFullScreenHtml(
            itemView.findViewById(R.id.web_goods_details_content),
            itemData.content
        )
    }

    /**
     * Shows one page for each banner entry. Each entry is turned into a URL by getImageUrl and
     * loaded with Glide.
     */
    class DetailsBannerAdapter(private val mContext: Context, private val banners: List<String>) : RecyclerView.Adapter<RecyclerViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_goods_details_banner,
                parent,
                false)
            )
        }

        override fun getItemCount(): Int {
            return banners.size
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val itemView = holder.itemView
            // Glide ties the request to the item view. into() on a recycled view replaces the
            // request it had before.
            Glide.with(itemView)
                .load(getImageUrl(banners[position]))
                .into(itemView.findViewById<ImageView>(R.id.text_goods_details_banner_icon))
        }
    }

    /**
     * Shows one text cell for each label name, in list order.
     */
    class DetailsLabelAdapter(private val mContext: Context, private val labelName: List<String>) : RecyclerView.Adapter<RecyclerViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_goods_details_label,
                parent,
                false)
            )
        }

        override fun getItemCount(): Int {
            return labelName.size
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.text_goods_details_label_name).text = labelName[position]
        }
    }
}
