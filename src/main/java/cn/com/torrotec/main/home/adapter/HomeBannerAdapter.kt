/*
 * Shows one home-screen section whose single item is a list of banners, as a rounded image
 * carousel with a rectangle indicator. Each banner image is loaded with Glide from the URL
 * getImageUrl builds from the entity's image field. A click on a carousel page reaches the
 * callback stored by setOnBannerListener, with the image view, the page position and that banner.
 * If no callback is stored, clicks do nothing.
 */
package cn.com.torrotec.main.home.adapter

import android.content.Context
import android.view.View

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.home.entity.BannerEntity

import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

class HomeBannerAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<List<BannerEntity>>(
        mContext,
        mHelper,
        R.layout.item_home_banner,
        0,
        HVT.HOME_BANNER.ordinal
    ) {

    /**
     * Stays null until setOnBannerListener is called, and is read at click time, so a callback set
     * after binding still takes effect.
     */
    private var onBannerListener: ((View, Int, BannerEntity) -> Unit)? = null

    fun setOnBannerListener(onBannerListener: ((View, Int, BannerEntity) -> Unit)) {
        this.onBannerListener = onBannerListener
    }

    override fun onBindViewHolder(itemView: View, position: Int) {
        super.onBindViewHolder(itemView, position)
        // data[position] is the whole banner list for this section item, and a new carousel
        // adapter is built from it on every bind.
        itemView.findViewById<Banner<BannerEntity, BannerImageAdapter<BannerEntity>>>(R.id.banner_home_image)
            .setIndicator(RectangleIndicator(mContext))
            .setBannerRound(20f)
            .adapter = object : BannerImageAdapter<BannerEntity>(data[position]) {

            override fun onBindView(
                holder: BannerImageHolder,
                banner: BannerEntity,
                bannerPosition: Int,
                size: Int
            ) {
                Glide.with(holder.itemView).load(getImageUrl(banner.image)).into(holder.imageView)
                // This resolves to the carousel adapter's own listener setter, not the outer one,
                // and it is set again each time a page binds.
                setOnBannerListener(object : OnBannerListener<BannerEntity> {
                    override fun OnBannerClick(data: BannerEntity?, position: Int) {
                        // Here data is the clicked banner and position is its index within the
                        // carousel, not the outer adapter position.
                        onBannerListener?.invoke(holder.imageView, position, data as BannerEntity)
                    }
                })
            }

        }
    }

}
