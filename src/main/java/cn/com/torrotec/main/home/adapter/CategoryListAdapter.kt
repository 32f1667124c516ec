/*
 * Binds case entries of two kinds into one vlayout delegate list. Entries of type 1 get a video
 * row with a round avatar and a cover image. Entries of type 2 get an image row holding a
 * three-column picture grid. getItemViewType reads each entry's type, onCreateViewHolder inflates
 * the matching layout from it, and onBindViewHolder fills that same layout, so all three must
 * agree on the codes.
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
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.base.RecyclerViewHolder
import cn.com.torrotec.main.home.entity.CaseEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

@Suppress("NAME_SHADOWING")
class CategoryListAdapter
constructor(private val mContext: Context, mHelper: LayoutHelper) :
    BaseDelegateAdapter<CaseEntity>(mContext, mHelper, 0, mItemViewType = 0) {

    // Passes the video play text id to the base adapter's child click registration once, when the
    // adapter is built.
    init {
        addChildClickViewIds(R.id.text_case_list_video_play)
    }

    // viewType comes from getItemViewType below, so any entry type other than 1 or 2 throws here;
    // the list may hold only those two codes.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_case_list_video, parent, false)
                RecyclerViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_case_list_image, parent, false)
                RecyclerViewHolder(view)
            }
            else -> throw Exception("BaseDelegateAdapter onCreateViewHolder fail!")
        }
    }

    // The else branch serves type 2 rows, because onCreateViewHolder has already refused every
    // other code.
    override fun onBindViewHolder(itemView: View, position: Int, itemData: CaseEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        if (getItemViewType(position) == 1) {
            Glide.with(itemView)
                .load(itemData.head_image.getImageUrl())
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(itemView.findViewById<ImageView>(R.id.image_case_list_video_heads))
            Glide.with(itemView)
                .load(itemData.image.getImageUrl())
                .into(itemView.findViewById<ImageView>(R.id.image_case_list_video_icon))

            itemView.findViewById<TextView>(R.id.text_case_list_video_name).text = itemData.send_name
            // createtime is in seconds and is scaled to milliseconds before formatting; for
            // example 86400 becomes 86400000 ms, one day after the epoch, printed as
            // year-month-day only.
            itemView.findViewById<TextView>(R.id.text_case_list_video_time).text = TimeUtils.millis2String(itemData.createtime * 1000, "yyyy-MM-dd")
            itemView.findViewById<TextView>(R.id.text_case_list_video_title).text = itemData.title
        } else {
            Glide.with(itemView)
                .load(itemData.head_image.getImageUrl())
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(itemView.findViewById<ImageView>(R.id.image_case_list_image_heads))

            itemView.findViewById<TextView>(R.id.text_case_list_image_name).text = itemData.send_name
            itemView.findViewById<TextView>(R.id.text_case_list_image_time).text = TimeUtils.millis2String(itemData.createtime * 1000, "yyyy-MM-dd")
            itemView.findViewById<TextView>(R.id.text_case_list_image_title).text = itemData.title

            // The layout manager and adapter are replaced on every bind, so a recycled row never
            // keeps the previous entry's pictures; the grid wraps at three per row.
            itemView.findViewById<RecyclerView>(R.id.recycler_case_list_image).layoutManager = GridLayoutManager(mContext, 3)
            // images is a comma-joined list; for example "a.jpg,b.jpg" gives two grid cells.
            val images = itemData.images.split(",")
            itemView.findViewById<RecyclerView>(R.id.recycler_case_list_image).adapter = ImageAdapter(mContext, images)
        }
    }

    // Replaces the fixed view type given to the base constructor with each entry's own type field.
    override fun getItemViewType(position: Int): Int = data[position].type
}
