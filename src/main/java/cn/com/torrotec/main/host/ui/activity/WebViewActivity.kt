/*
 * Shows one page in a WebView, chosen by a MainBean passed in the intent extra "webView". initView
 * sets up the back button and the WebView settings. initData sets the title from the bean's
 * WebConfig. For a known config it asks MainViewModel for one config key by name; for UNKNOWN it
 * loads the bean's own data at once. initViewMode observes configDataLiveData and, on success,
 * loads the response field that matches the same WebConfig.
 */
package cn.com.torrotec.main.host.ui.activity

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.com.torrotec.R
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.host.entity.ConfigResponse
import cn.com.torrotec.main.host.vm.MainViewModel
import cn.com.torrotec.utils.WebViewUtils

import com.blankj.utilcode.util.RegexUtils

class WebViewActivity : ViewModeActivity<MainViewModel>() {
    /**
     * Passing this activity as the owner scopes the MainViewModel to it, and the
     * AndroidViewModelFactory supplies the application to its constructor.
     */
    override fun viewModel(): MainViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(
            MainViewModel::class.java
        )
    }

    override fun initView() {
        findViewById<ImageView>(R.id.image_web_view_back).setOnClickListener {
            finish()
        }

        findViewById<WebView>(R.id.web_view).run {
            // A plain WebViewClient keeps followed links inside this WebView instead of handing
            // them to an outside browser.
            webViewClient = WebViewClient()
            settings.run {
                domStorageEnabled = true
                //启用数据库
                databaseEnabled = true
                javaScriptEnabled = true
                // Makes the WebView honour a page's viewport meta tag rather than using the device
                // width as-is.
                useWideViewPort = true
                // 缓存模式
                cacheMode = WebSettings.LOAD_NO_CACHE
                //支持内容重新布局
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                // mixedContentMode only exists from API 21, hence the version guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
            }
        }
    }

    override fun initViewMode() {
        // Every emission updates the loading UI through handlerResponseLoading, including
        // non-success states, before the early return skips loading content.
        viewModel.configDataLiveData.observe(this, Observer<HttpResponse<ConfigResponse>> {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@Observer
            }
            // Inside this run, names such as help_center and user_register resolve against the
            // response's data object. A null response or null data loads nothing.
            it.response?.data?.run {
                // The extra is read again rather than stored, so the branch matches the key
                // requested in initData. For example, USER_AGREE requested "user_register" and
                // here loads the user_register field.
                val bean = intent?.getSerializableExtra("webView") as? MainBean<*, *>
                bean?.run {
                    // UNKNOWN lands in the empty else because its content is loaded directly in
                    // initData, with no config request.
                    when (bean.type as WebConfig) {
                        WebConfig.HELP_CENTER -> {
                            WebViewUtils.loadFullScreenHtml(
                                findViewById(R.id.web_view),
                                help_center
                            )
                        }
                        WebConfig.USER_AGREE -> {
                            WebViewUtils.loadFullScreenHtml(
                                findViewById(R.id.web_view), user_register
                            )
                        }
                        WebConfig.PRIVACY_AGREE -> {
                            WebViewUtils.loadFullScreenHtml(
                                findViewById(R.id.web_view), privacy_policy
                            )
                        }
                        WebConfig.MASSAGE_CHAIR -> {
                            WebViewUtils.loadFullScreenHtml(
                                findViewById(R.id.web_view), massage_chair
                            )
                        }
                        WebConfig.PUBLIC_CHARITY -> {
                            WebViewUtils.loadFullScreenHtml(
                                findViewById(R.id.web_view), public_charity_commitment
                            )
                        }
                        WebConfig.STORE_CONTECT -> {
                          WebViewUtils.loadFullScreenHtml(
                                findViewById(R.id.web_view), store_contect
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        // A missing extra, or one that is not a MainBean, gives null, so no title is set and
        // nothing is requested.
        val bean = intent?.getSerializableExtra("webView") as? MainBean<*, *>
        bean?.run {
            // Each known config sets the title from its desc. It then requests exactly one config
            // key, named the same as the response field read back in initViewMode.
            when (val config = bean.type as WebConfig) {
                WebConfig.HELP_CENTER -> {
                    findViewById<TextView>(R.id.text_web_view_title).text = config.desc
                    viewModel.configValue(arrayOf("help_center"))
                }
                WebConfig.USER_AGREE -> {
                    findViewById<TextView>(R.id.text_web_view_title).text = config.desc
                    viewModel.configValue(arrayOf("user_register"))
                }
                WebConfig.PRIVACY_AGREE -> {
                    findViewById<TextView>(R.id.text_web_view_title).text = config.desc
                    viewModel.configValue(arrayOf("privacy_policy"))
                }
                WebConfig.MASSAGE_CHAIR -> {
                    findViewById<TextView>(R.id.text_web_view_title).text = config.desc
                    viewModel.configValue(arrayOf("massage_chair"))
                }
                WebConfig.PUBLIC_CHARITY -> {
                    findViewById<TextView>(R.id.text_web_view_title).text = config.desc
                    viewModel.configValue(arrayOf("public_charity_commitment"))
                }
                WebConfig.STORE_CONTECT -> {
                    findViewById<TextView>(R.id.text_web_view_title).text = config.desc
                    viewModel.configValue(arrayOf("store_contect"))
                }
                WebConfig.UNKNOWN -> {
                    findViewById<TextView>(R.id.text_web_view_title).text = config.desc
                    (data as? String)?.run {
                        // A string that RegexUtils accepts as a URL is opened as a page. Any other
                        // string, such as an HTML fragment, is rendered as markup through
                        // loadFullScreenHtml.
                        if (RegexUtils.isURL(this)) {
                            findViewById<WebView>(R.id.web_view).loadUrl(this)
                        } else {
                            WebViewUtils.loadFullScreenHtml(findViewById(R.id.web_view), this)
                        }
                    } ?: toast(
                        "地址NULL,未设置"
                    )
                }
            }
        }
    }

    /**
     * Supplies the layout that holds the back image, the title text and the WebView found above.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_web_view
    }


}
