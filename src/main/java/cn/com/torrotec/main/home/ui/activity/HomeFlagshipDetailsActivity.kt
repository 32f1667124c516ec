/*
 * Shows the flagship store content from the "flagship_store" config value as a one-item list and
 * links to the flagship store list screen. initView wires the buttons and builds the adapter,
 * initData asks the view model for that config key, and the observer set up in initViewMode feeds
 * the result into the adapter. The adapter is created in initView, so that must run before the
 * first config result arrives.
 */
package cn.com.torrotec.main.home.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.adapter.FVT
import cn.com.torrotec.main.home.adapter.FlagshipDetailsAdapter
import cn.com.torrotec.main.home.vm.FlagshipViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import kotlinx.android.synthetic.main.activity_home_flagship_details.*

@Route(path = "/main/home/ui/activity/HomeFlagshipDetailsActivity")
class HomeFlagshipDetailsActivity : ViewModeActivity<FlagshipViewModel>() {

    // This is lateinit and assigned only in initView. If the config observer fires before that,
    // using it throws.
    private lateinit var flagshipDetailsAdapter: FlagshipDetailsAdapter

    override fun viewModel(): FlagshipViewModel = ViewModelProvider(
        this,
        ViewModelProvider.AndroidViewModelFactory(application)
    ).get(FlagshipViewModel::class.java)


    override fun initView() {
        image_flagship_back.setOnClickListener { finish() }
        text_flagship_shop.setOnClickListener {
            ARouter.getInstance()
                .build("/main/home/ui/activity/HomeFlagshipListActivity")
                .navigation()
        }

        recycler_flagship_details.apply {
            // FLAGSHIP_CONTENT is the only view type passed, which matches the single adapter
            // added below.
            initViewRecyclerAdapter(this, arrayOf(FVT.FLAGSHIP_CONTENT.ordinal))
            flagshipDetailsAdapter =
                FlagshipDetailsAdapter(applicationContext, LinearLayoutHelper())
            delegateAdapter.addAdapter(flagshipDetailsAdapter)
        }
    }

    override fun initViewMode() {
        viewModel.configDataLiveData.observe(this, Observer {
            // The item count is 1 whenever a data object exists, even if its flagship_store field
            // is null, and 0 otherwise.
            handlerResponseEmpty(
                it.status,
                it.statusTip,
                if (it.response?.data != null) {
                    1
                } else {
                    0
                }
            )

            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer

            // A null flagship_store becomes an empty string, so the adapter still gets exactly one
            // item, in line with the count of 1 reported above.
            it.response?.data?.let { data ->
                flagshipDetailsAdapter.setAddDataNew(mutableListOf(data.flagship_store ?: ""))
            }
        })
    }

    override fun initData() {
        // This key has to match the flagship_store field that the config observer reads.
        viewModel.configValue(arrayOf("flagship_store"))
    }

    override fun getLayoutResId(): Int = R.layout.activity_home_flagship_details
}
