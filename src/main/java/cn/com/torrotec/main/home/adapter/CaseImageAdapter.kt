/*
 * Binds one case row in a vlayout list: a round avatar, the sender's name, the date, the title and
 * a nested three-column grid of images. Each bind splits the comma-separated images string and
 * gives the grid a fresh ImageAdapter. That inner adapter shows at most nine of the images.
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

class CaseImageAdapter(private val mContext: Context, mHelper: LayoutHelper) : BaseDelegateAdapter<CaseEntity>(mContext, mHelper, R.layout.item_case_list_image, 0, 2) {
    override fun onBindViewHolder(itemView: View, position: Int, itemData: CaseEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        // CircleCrop makes the avatar round before Glide puts it into the view.
        Glide.with(itemView).load(getImageUrl(itemData.head_image)).apply(RequestOptions.bitmapTransform(CircleCrop())).into(itemView.findViewById<ImageView>(R.id.image_case_list_image_heads))
        itemView.findViewById<TextView>(R.id.text_case_list_image_name).text = itemData.send_name
        // createtime is in seconds, so it is scaled to milliseconds and shown as a date only, with
        // no time.
        itemView.findViewById<TextView>(R.id.text_case_list_image_time).text = TimeUtils.millis2String(itemData.createtime * 1000, "yyyy-MM-dd")
        itemView.findViewById<TextView>(R.id.text_case_list_image_title).text = itemData.title
        // A new three-column GridLayoutManager is set on every bind, so a recycled row never keeps
        // the previous row's layout.
        itemView.findViewById<RecyclerView>(R.id.recycler_case_list_image).setLayoutManager(GridLayoutManager(mContext, 3))
        // Empty entries are dropped, so a blank images string shows no cell.
        val images = itemData.images.split(",").filter { it.isNotEmpty() }
        // A new adapter is made for each bind, so the grid always shows the images of the current
        // item.
        itemView.findViewById<RecyclerView>(R.id.recycler_case_list_image).setAdapter(ImageAdapter(mContext, images))
    }

    /**
     * Loads each image path through getImageUrl into one grid cell; the list it is given is never
     * changed.
     */
    private class ImageAdapter(private val mContext: Context, private val images: List<String>) : RecyclerView.Adapter<RecyclerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_case_list_image_content, parent, false)
            return RecyclerViewHolder(view)
        }

        // 最多显示9张图片
        override fun getItemCount(): Int {
            // For example, 12 images give 9 cells, at indexes 0 to 8, and 4 images give 4 cells.
            return if (images.size <= 9) images.size else 9
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            // position is always below getItemCount, so the index stays inside images.
            Glide.with(holder.itemView).load(getImageUrl(images[position])).into(holder.itemView.findViewById<ImageView>(R.id.image_case_list_image_icon))
        }

    }
}
