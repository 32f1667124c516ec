/*
 * Lists flagship stores near the device's location, filtered by a search keyword, so the user can
 * pick one and return it to the calling screen. The keyword lives in mSearch. Pressing search, or
 * clearing the field, stores the keyword and calls initData again. initData asks for location
 * permission, queries flagshipIndex once it is granted, and loads category data when a categoryId
 * extra is present. The list observer fills the adapter, and the category observer sets up the
 * apply button, which opens a web page. Tapping a store returns its id and name with RESULT_OK and
 * closes the screen.
 */
package cn.com.torrotec.main.home.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.adapter.FVT
import cn.com.torrotec.main.home.adapter.FlagshipListAdapter
import cn.com.torrotec.main.home.vm.FlagshipViewModel
import cn.com.torrotec.main.order.ui.activity.OrderSubmitActivity
import cn.com.torrotec.utils.LocationUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.KeyboardUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_home_flagship_list.*

@Route(path = "/main/home/ui/activity/HomeFlagshipListActivity")
class HomeFlagshipListActivity : ViewModeActivity<FlagshipViewModel>() {
    // This is read from the launching intent on every access. A missing extra gives 0, which skips
    // the category request.
    private val mCategoryId: Int
        get() = intent.getIntExtra("categoryId", 0)

    // The keyword starts empty, so the first load sends an empty search string.
    private var mSearch = ""

    private lateinit var flagshipListAdapter: FlagshipListAdapter

    // Holds the most recent permission result from initData.
    private var isPermission = false

    override fun viewModel(): FlagshipViewModel = ViewModelProvider(
        this,
        ViewModelProvider.AndroidViewModelFactory(application)
    ).get(FlagshipViewModel::class.java)


    override fun initView() {
        image_flagship_back.setOnClickListener { finish() }
        recycler_flagship_list.apply {
            initViewRecyclerAdapter(this, arrayOf(FVT.FLAGSHIP_LIST.ordinal))
            flagshipListAdapter = FlagshipListAdapter(applicationContext, LinearLayoutHelper().apply {
                setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_5))
                setPaddingTop(resources.getDimensionPixelSize(R.dimen.dp_5))
            })
            delegateAdapter.addAdapter(flagshipListAdapter)

            // The selected store's id and name go back to the caller through setResult, and finish
            // then closes this picker.
            flagshipListAdapter.setOnItemClickListener { _, _, data ->
                val intent = Intent(
                    this@HomeFlagshipListActivity,
                    OrderSubmitActivity::class.java
                )
                intent.putExtra("flagship_store_id", data.id)
                intent.putExtra("flagship_store_name", data.name)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // Only the IME search action commits the typed text and reloads. Any other action returns
        // false, so the default handling still runs.
        edit_flagship_content.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)
                mSearch = edit_flagship_content.text.toString()
                initData()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }

        edit_flagship_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field resets the keyword and reloads. Edits that leave text behind
                // send nothing until search is pressed.
                if (s.isNullOrEmpty()) {
                    mSearch = ""
                    initData()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        text_flagship_apply.setOnClickListener {
            // The button's label becomes the page description, and its tag, which the category
            // observer fills from button_url, becomes the page data.
            ARouter.getInstance()
                .build("/main/host/ui/activity/WebViewActivity")
                .withSerializable(
                    "webView",
                    MainBean(
                        type = WebConfig.UNKNOWN.apply { desc = text_flagship_apply.text.toString() },
                        data = text_flagship_apply.tag.toString()
                    )
                )
                .navigation()
        }
    }

    override fun initViewMode() {
        viewModel.flagshipListDataLiveData.observe(this, Observer {
            // The item count is the size of the returned list, or 0 when the response or its data
            // is null.
            handlerResponseEmpty(
                it.status,
                it.statusTip,
                it.response?.data?.size ?: 0
            )

            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer

            it.response?.data?.let { data ->
                flagshipListAdapter.setAddDataNew(data)
            }
        })

        viewModel.categoryTwoLiveData.observe(this, Observer {
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer

            text_flagship_apply.apply {
                // The button is enabled only when button_switch equals 1. If the button data is
                // missing, it is disabled and its text is set to null.
                isEnabled = it.response?.data?.button?.button_switch == 1
                text = it.response?.data?.button?.button_name
                tag = it.response?.data?.button?.button_url
            }
        })
    }

    override fun initData() {

        // Each call makes a new permission request and adds another subscription to the collection
        // returned by viewModel.dispose().
        viewModel.dispose().add(RxPermissions(this)
            .request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe {
                isPermission = it
                // When permission is denied, only a toast appears and no store query is sent. When
                // it is granted, the location string must contain a comma: "30.5,120.2" sends
                // "30.5" and "120.2" along with the keyword.
                if (!isPermission) {
                    toast("请到设置中开启位置权限")
                } else {
                    // The location string is split at its first comma
                    LocationUtils.getInstance()
                        .getLocations(this).let { location ->
                            viewModel.flagshipIndex(
                                mSearch,
                                location.substring(0, location.indexOf(",")),
                                location.substring(location.indexOf(",") + 1, location.length)
                            )
                        }

                }
            })


        // This runs on every initData call, including each search, and does not depend on whether
        // location permission was granted.
        if (mCategoryId != 0) {
            viewModel.indexGetTwoHomeGoods(mCategoryId)
        }

    }

    override fun getLayoutResId(): Int = R.layout.activity_home_flagship_list
}
