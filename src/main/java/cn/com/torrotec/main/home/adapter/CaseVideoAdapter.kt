/*
 * Binds one video case row in a vlayout list: a round avatar, a cover image, the sender's name,
 * the date and the title. The play label's id is registered in init, so it is set once for the
 * adapter and not again on each bind.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.home.entity.CaseEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class CaseVideoAdapter(private val mContext: Context, mHelper: LayoutHelper) : BaseDelegateAdapter<CaseEntity>(mContext, mHelper, R.layout.item_case_list_video, 0, 2) {
    override fun onBindViewHolder(itemView: View, position: Int, itemData: CaseEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        Glide.with(itemView).load(getImageUrl(itemData.head_image)).apply(RequestOptions.bitmapTransform(CircleCrop())).into(itemView.findViewById<ImageView>(R.id.image_case_list_video_heads))
        // Unlike the avatar, the cover image is loaded with no transform, so it keeps its own
        // shape.
        Glide.with(itemView).load(getImageUrl(itemData.image)).into(itemView.findViewById<ImageView>(R.id.image_case_list_video_icon))
        itemView.findViewById<TextView>(R.id.text_case_list_video_name).text = itemData.send_name
        // createtime is in seconds, so it is multiplied by 1000 before formatting. For example,
        // 1600000000 becomes 1600000000000 ms and is shown as a yyyy-MM-dd date.
        itemView.findViewById<TextView>(R.id.text_case_list_video_time).text = TimeUtils.millis2String(itemData.createtime * 1000, "yyyy-MM-dd")
        itemView.findViewById<TextView>(R.id.text_case_list_video_title).text = itemData.title
    }

    init {
        // The play label's id is passed to addChildClickViewIds from BaseDelegateAdapter once,
        // when the adapter is built.
        addChildClickViewIds(R.id.text_case_list_video_play)
    }
}
