/*
 * Shows one charity event's details. The screen is first filled from the list item passed in the
 * intent, then filled again once the view model returns the full details. fillData handles both
 * passes. Only the second pass supplies the HTML content and the video path, and that path is kept
 * in fileVideoUrl for the play button. The sign button forwards the same list item to the enroll
 * screen.
 */
package cn.com.torrotec.main.home.ui.activity

import android.graphics.PixelFormat
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.entity.CharityListEntity
import cn.com.torrotec.main.home.vm.CharityViewModel
import cn.com.torrotec.utils.WebViewUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.tencent.smtt.sdk.TbsVideo

class HomeCharityDetailsActivity : ViewModeActivity<CharityViewModel>() {

    /**
     * Set once in initView from the intent extra. initData and the sign button both read it, so it
     * stays null for the whole screen when the extra is missing.
     */
    private var charityListEntity: CharityListEntity? = null

    private var fileVideoUrl: String? = null

    override fun viewModel(): CharityViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[CharityViewModel::class.java]
    }

    override fun initView() {
        findViewById<ImageView>(R.id.image_charity_details_back).setOnClickListener { finish() }
        // The safe cast yields null when the extra is absent or of another type. In that case
        // nothing is prefilled and no detail request is made.
        charityListEntity = intent?.getSerializableExtra("charityItem") as? CharityListEntity
        // This prefill passes no content or file, so fillData leaves the web view untouched and
        // sets fileVideoUrl to null until the details arrive.
        charityListEntity?.apply {
            fillData(
                image = this.image,
                name = this.title,
                address = this.address,
                startTime = this.start_time,
                endTime = this.end_time,
                isTimeCancel = this.is_time_cancel
            )
        }
        findViewById<TextView>(R.id.text_charity_details_sign).setOnClickListener {
            ARouter.getInstance()
                .build("/main/home/ui/activity/HomeCharityEnrollActivity")
                .withSerializable("charityItem", charityListEntity)
                .navigation()
        }

        findViewById<ImageView>(R.id.image_charity_details_play).setOnClickListener {
            // Tapping play does nothing until a successful detail response has supplied a file
            // path.
            if (fileVideoUrl == null) return@setOnClickListener
            // Also returns silently when the TBS player cannot be used on this device.
            if (!TbsVideo.canUseTbsPlayer(this)) return@setOnClickListener
            window.setFormat(PixelFormat.TRANSLUCENT)
            val bundle = Bundle()
            bundle.putInt("screenMode", 102)//横屏
            TbsVideo.openVideo(this,fileVideoUrl, bundle)
        }
    }

    override fun initViewMode() {
        // Every emission updates the loading state first. Only a SUCCESS status with non-null data
        // refills the screen, so on failure the prefilled values remain.
        viewModel.charityDetailsDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@observe
            it.response?.data?.apply {
                fillData(
                    image = this.image,
                    name = this.title,
                    address = this.address,
                    startTime = this.start_time,
                    endTime = this.end_time,
                    content = this.content,
                    fileVideoUrl = this.file,
                    isTimeCancel = this.is_time_cancel
                )
            }
        }
    }

    override fun initData() {
        // Depends on initView having already read charityListEntity. Without it, no detail request
        // is sent.
        charityListEntity?.apply {
            viewModel.charityDetails(this.id)
        }
    }

    /**
     * Both callers pass every value except the optional content and video path. Calling it again
     * overwrites all the text fields and the sign button state.
     */
    private fun fillData(
        image: String? = null,
        name: String?,
        address: String?,
        startTime: Long,
        endTime: Long,
        content: String? = null,
        fileVideoUrl: String? = null,
        isTimeCancel: Int = 1
    ) {
        image?.apply {
            Glide.with(findViewById<ImageView>(R.id.image_charity_details_occupy))
                .load(this.getImageUrl())
                .into(findViewById<ImageView>(R.id.image_charity_details_occupy))
        }
        findViewById<TextView>(R.id.text_charity_details_name).apply {
            this.text = name
        }
        findViewById<TextView>(R.id.text_charity_details_address).apply {
            this.text = "地址：$address"
        }
        findViewById<TextView>(R.id.text_charity_details_time).apply {
            // The timestamps are in seconds and are multiplied by 1000 for TimeUtils. For example,
            // 1,700,000,000 becomes 1,700,000,000,000 ms before formatting.
            this.text = "时间：${
                TimeUtils.millis2String(
                    startTime * 1000,
                    "yyyy-MM-dd HH:mm"
                )
            } - ${TimeUtils.millis2String(endTime * 1000, "yyyy-MM-dd HH:mm")}"
        }
        findViewById<TextView>(R.id.text_charity_details_sign).apply {
            // Sign-up is enabled only when the value is exactly 1; any other value disables the
            // button.
            this.isEnabled = isTimeCancel == 1
        }

        // A plain WebViewClient makes links load inside this WebView. The client and the settings
        // are reapplied on every fillData call.
        findViewById<WebView>(R.id.web_view_charity_details_content).webViewClient =
            WebViewClient()
        findViewById<WebView>(R.id.web_view_charity_details_content).settings.apply {
            domStorageEnabled = true
            databaseEnabled = true
            javaScriptEnabled = true
        }
        // The content is null on the prefill pass, so the HTML is loaded only from the detail
        // response.
        content?.apply {
            WebViewUtils.loadFullScreenHtml(findViewById(R.id.web_view_charity_details_content), this)
        }
        // The relative file path is prefixed with a fixed host. A null path stays null and
        // disables playback.
        this.fileVideoUrl = fileVideoUrl?.let { "http://www.charity-app.example$it" }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_home_charity_details
    }
}
