/*
 * Binds category child rows in a vlayout delegate adapter. Each row shows its name and an image
 * that Glide loads from the URL getImageUrl builds from the item's image field. The row's view
 * type is CVT.CATEGORY_CHILD.ordinal, which is 1.
 */
package cn.com.torrotec.main.cate.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.cate.entity.CateChildEntity
import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide

/**
 * 分类适配器
 */
class CategoryChildAdapter(private val mContext: Context, private val mHelper: LayoutHelper) : BaseDelegateAdapter<CateChildEntity>(
    mContext,
    mHelper,
    R.layout.item_category_child,
    mItemViewType = CVT.CATEGORY_CHILD.ordinal
) {

    override fun onBindViewHolder(itemView: View, position: Int) {
        // Loading into the same ImageView replaces any earlier Glide request on it, so a recycled
        // row does not keep showing an older image.
        super.onBindViewHolder(itemView, position)
        //图片地址
        Glide.with(itemView).load(data[position].image.getImageUrl()).into(itemView.findViewById<ImageView>(R.id.image_category_icon))
        //分类名称
        itemView.findViewById<TextView>(R.id.text_category_name).text = data[position].name
    }
}
