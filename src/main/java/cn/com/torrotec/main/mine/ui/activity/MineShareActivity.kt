/*
 * Share-centre screen. initData asks the view model for centre data, and its observer writes the
 * totals and per-level counts into text views and hands the invite list to a list adapter. The
 * share button asks the view model for share data. When that arrives, a thumbnail is loaded and
 * the page is sent to a WeChat chat, with the thumbnail if it loaded or without it if loading
 * failed. fillData relies on shareListAdapter, which is assigned in initView.
 */
package cn.com.torrotec.main.mine.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.adapter.ShareListAdapter
import cn.com.torrotec.main.mine.entity.MineShareCenterEntity
import cn.com.torrotec.main.mine.vm.ShareViewModel
import cn.com.torrotec.utils.SpanUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class MineShareActivity : ViewModeActivity<ShareViewModel>() {
    /**
     * Late-initialised in initView; touching it earlier throws.
     */
    private lateinit var shareListAdapter: ShareListAdapter

    override fun viewModel(): ShareViewModel {
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
            ShareViewModel::class.java
        )

    }

    override fun getLayoutResId(): Int {

        return R.layout.activity_mine_share
    }

    override fun initView() {
        findViewById<ImageView>(R.id.image_mine_share_back).setOnClickListener {
            finish()
        }

        // The recycler is set up before the adapter is built, and delegateAdapter is only
        // used after that setup.
        findViewById<RecyclerView>(R.id.recycler_mine_share_list).also {
            initViewRecyclerAdapter(it, arrayOf(1))
            shareListAdapter = ShareListAdapter(this, LinearLayoutHelper())
            delegateAdapter.addAdapter(shareListAdapter)
        }

        findViewById<TextView>(R.id.text_mine_share_withdraw).setOnClickListener {

            // Opens the withdraw route with the extra actionType set to 2.
            ARouter.getInstance().build("/main/mine/ui/activity/MineWithdrawActivity")
                .withInt("actionType", 2).navigation()
        }

        findViewById<TextView>(R.id.text_mine_share).setOnClickListener {
            viewModel.share()
        }

    }

    override fun initViewMode() {
        viewModel.mineShareCenterDataLiveData.observe(this, Observer {
            // The loading state is updated for every status. Only SUCCESS with a non-null response
            // and data goes on to fill the screen, and other statuses change nothing else.
            handlerResponseLoading(it.status, it.statusTip)
            when (it.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    // The inner it is the centre entity, which shadows the wrapper.
                    it.response?.data?.also {
                        fillData(it)
                    }

                }
                else -> {
                }
            }
        })

        viewModel.mineShareDataLiveData.observe(this, Observer {
            handlerResponseLoading(it.status, it.statusTip)
            when (it.status) {
                HttpResponseStatus.Status.SUCCESS -> {

                    // Here it is the share data, which both Glide callbacks capture for url, title
                    // and describe.
                    it.response?.data?.also {
                        // Glide must be started on the main thread; it loads the thumbnail in the
                        // background and the share runs on the UI thread
                        run {
                            // The image field is turned into a full address by getImageUrl before
                            // it is loaded.
                            Glide.with(this).asBitmap().load(getImageUrl(it.image))
                                .into(object : CustomTarget<Bitmap>() {
                                    // A failed thumbnail does not stop the share; the page is
                                    // still sent, with a null bitmap.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        super.onLoadFailed(errorDrawable)

                                        runOnUiThread {
                                            shareWeb(
                                                this@MineShareActivity,
                                                "YOUR_WECHAT_APP_ID",
                                                it.url,
                                                it.title,
                                                it.describe,
                                                null
                                            )
                                        }


                                    }

                                    // On success the decoded bitmap becomes the message thumbnail.
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {

                                        runOnUiThread {
                                            shareWeb(
                                                this@MineShareActivity,
                                                "YOUR_WECHAT_APP_ID",
                                                it.url,
                                                it.title,
                                                it.describe,
                                                resource
                                            )
                                        }


                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {

                                    }

                                })


                        }
                    }

                }
                else -> {
                }
            }
        })
    }

    override fun initData() {
        viewModel.distributionCenter()
    }

    private fun fillData(centerEntity: MineShareCenterEntity) {
        // sum is converted to Double and styled as money by SpanUtils.
        findViewById<TextView>(R.id.text_mine_share_price).text =
            SpanUtils.setMoneyStyle(centerEntity.sum.toDouble())
        findViewById<TextView>(R.id.text_mine_share_level_health).text =
            centerEntity.one_level.toString()
        findViewById<TextView>(R.id.text_mine_share_level_home).text =
            centerEntity.two_level.toString()
        findViewById<TextView>(R.id.text_mine_share_level_flagship).text =
            centerEntity.three_level.toString()
        // Builds the heading from the count, for example count 3 gives "邀请记录（3）".
        findViewById<TextView>(R.id.text_mine_share_count).text =
            "邀请记录（" + centerEntity.count + "）"
        // An empty list returns early without calling the adapter, so any rows it already shows
        // stay in place.
        if (centerEntity.list.isEmpty()) {
            return
        }

        shareListAdapter.setAddDataNew(centerEntity.list)
    }

    //分享网页到微信会话
    fun shareWeb(
        context: Context, appId: String, webUrl: String, title: String, content: String,
        bitmap: Bitmap?
    ) {
        // A new API handle is created on every call from the given context and appId.
        val api = WXAPIFactory.createWXAPI(context, appId)
        if (!api.isWXAppInstalled) {


        } else {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = webUrl
            val msg = WXMediaMessage(webpage)
            msg.title = title
            msg.description = content
            msg.setThumbImage(bitmap)
            val req = SendMessageToWX.Req()
            req.transaction = ""
            req.message = msg
            // The session scene targets a single chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession
            // Hands the request to the WeChat app, and this method does not check the result.
            api.sendReq(req)

        }

    }


}
