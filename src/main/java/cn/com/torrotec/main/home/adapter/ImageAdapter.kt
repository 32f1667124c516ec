/*
 * Plain RecyclerView adapter that shows image paths as thumbnails loaded with Glide, each from the
 * URL built by getImageUrl.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.main.base.RecyclerViewHolder

import com.bumptech.glide.Glide

class ImageAdapter(private val mContext: Context, private val images: List<String>) : RecyclerView.Adapter<RecyclerViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_case_list_image_content,parent,false)
        return RecyclerViewHolder(view)
    }

    // Shows at most nine images
    override fun getItemCount(): Int = if (images.size > 9 ) 9 else images.size

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // Because the count is capped, position never goes past 8. For 12 images only indexes 0 to
        // 8 are loaded and the last three are never shown.
        Glide.with(holder.itemView).load(getImageUrl(images[position])).into(holder.itemView.findViewById<ImageView>(R.id.image_case_list_image_icon))
    }



    }
