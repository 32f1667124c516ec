/*
 * Shows a list of bulletins and opens one in a web view when tapped. initView builds the back
 * button, the recycler and its list adapter with 10dp dividers. initData asks BulletinViewModel
 * for the list, and the LiveData observer set in initViewMode passes a successful response's data
 * to the adapter. A tap routes to the web view activity with the item's title and content packed
 * in a MainBean.
 */
package cn.com.torrotec.main.home.ui.activity

import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.R
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.adapter.BulletinListAdapter
import cn.com.torrotec.main.home.vm.BulletinViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class HomeBulletinActivity : ViewModeActivity<BulletinViewModel>() {

    override fun viewModel(): BulletinViewModel =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[BulletinViewModel::class.java]

    override fun initView() {
        findViewById<ImageView>(R.id.image_bulletin_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recycler_bulletin_list).let {
            initViewRecyclerAdapter(recyclerView = it, viewTypes = arrayOf(1))
        }
        val linearLayoutHelper = LinearLayoutHelper()
        linearLayoutHelper.setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_10))
        bulletinListAdapter = BulletinListAdapter(applicationContext, linearLayoutHelper)
        delegateAdapter.addAdapter(bulletinListAdapter)
        // The tapped item's title goes into desc of WebConfig.UNKNOWN and its content becomes the
        // bean's data. The bean is sent as the serializable extra "webView" to the route.
        bulletinListAdapter.setOnItemClickListener { view, position, data ->
            ARouter.getInstance().build("/main/host/ui/activity/WebViewActivity")
                .withSerializable("webView", MainBean(type =  WebConfig.UNKNOWN.apply {
                    desc = data.title
                },data = data.content
                )).navigation()
        }
    }

    override fun initViewMode() {
        viewModel.bulletinListLiveData.observe(this, Observer {
            // Only SUCCESS with a non-null response and data reaches the adapter. Every other
            // status, and a null payload, leave the list unchanged.
            when (it.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    it.response?.data?.let {
                        bulletinListAdapter.setAddDataNew(it)
                    }
                }

                else -> {
                }
            }
        })
    }

    override fun initData() {
        viewModel.expressNewsList()
    }

    override fun getLayoutResId(): Int = R.layout.activity_home_bulletin
    /**
     * Assigned in initView and read by the observer, so initView must have run before a success
     * value arrives, or the lateinit read throws.
     */
    private lateinit var bulletinListAdapter: BulletinListAdapter

}
