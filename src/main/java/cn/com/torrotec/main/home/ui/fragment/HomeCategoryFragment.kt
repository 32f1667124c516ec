/*
 * Shows one category's case list, identified by two icon ids held in the fragment arguments, in a
 * recycler view with pull-to-refresh and load-more. initView builds the adapter, click handlers
 * and refresh layout, initData requests the first page through CaseViewModel, and initViewMode
 * observes caseListDataLiveData to switch the empty views and fill the adapter. Each response is
 * read first for its item count, which decides whether refresh is enabled, whether load-more has
 * ended, and which empty view is shown. Only SUCCESS responses change the adapter rows, appended
 * when the response is marked loadMore and replaced otherwise.
 */
package cn.com.torrotec.main.home.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeFragment
import cn.com.torrotec.main.home.adapter.CategoryListAdapter
import cn.com.torrotec.main.home.entity.CaseListResponse
import cn.com.torrotec.main.home.vm.CaseViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.TbsVideo

class HomeCategoryFragment : ViewModeFragment<CaseViewModel>() {

    /**
     * Read from the arguments on each access; gives 0 when there are no arguments or the key is
     * absent, since Bundle.getInt defaults to 0.
     */
    private val mHomeIconId: Int
        get() = arguments?.getInt(HOME_ICON_ID) ?: 0

    private val mTwoHomeIconId: Int
        get() = arguments?.getInt(TWO_HOME_ICON_ID) ?: 0

    /**
     * Set inside initView; any use before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCategoryListAdapter: CategoryListAdapter

    override fun viewModel(): CaseViewModel {
        // Scoped to this fragment, so repeated calls return the same CaseViewModel while the
        // fragment lives.
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.INSTANCE)
        )[CaseViewModel::class.java]
    }

    override fun getLayoutResId(): Int = R.layout.fragment_home_category

    override fun initView() {
        initViewRecyclerAdapter(requireView().findViewById(R.id.recycler_category_list), arrayOf(2))
        delegateAdapter.addAdapter(
            CategoryListAdapter(
                requireContext(),
                LinearLayoutHelper().apply {
                    setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_10))
                }
            ).also {
                mCategoryListAdapter = it
            }
        )

        // Opens the web view with the item title carried on WebConfig.UNKNOWN's desc, and the url
        // as data, falling back to content when url is null or empty.
        mCategoryListAdapter.setOnItemClickListener { _, _, data ->
            ARouter.getInstance().build("/main/host/ui/activity/WebViewActivity")
                .withSerializable(
                    "webView",
                    MainBean(
                        type = WebConfig.UNKNOWN.apply { desc = data.title },
                        data = if (data.url.isNullOrEmpty()) data.content else data.url
                    )
                )
                .navigation()
        }

        mCategoryListAdapter.setOnItemChildClickListener { view, _, data ->
            when (view.id) {
                R.id.text_case_list_video_play -> {
                    // When the TBS player cannot be used, the play tap does nothing.
                    if (TbsVideo.canUseTbsPlayer(requireActivity())) {
                        // The link is the fixed host with the item's file path appended directly.
                        val url = "http://www.media-host.example${data.file}"
                        val bundle = Bundle()
                        // 设置参数，调用х5视频时，可设置全屏或半屏等：
                        bundle.putInt("screenMode", 102)
                        TbsVideo.openVideo(requireActivity(), url, bundle)
                    }
                }
                else -> {}
            }
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
            // 设置 Header 为 MaterialHeader
            setRefreshHeader(MaterialHeader(requireContext()))
            // 设置 Footer 为 ClassicsFooter
            setRefreshFooter(ClassicsFooter(requireContext()))
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener {
                // The refresh indicator is closed right away, before the reload answers; the
                // observer reports the result.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishRefresh(true)

                initData()

            }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishLoadMore(true)

                // Asks for the next page, passing false where initData relies on the default of
                // the third parameter.
                viewModel.caseIndex(mHomeIconId, mTwoHomeIconId, false)
            }

    }


    /**
     * Starts from the first page; also called by pull-to-refresh and the empty-view retry.
     */
    override fun initData() {
        viewModel.caseIndex(
            mHomeIconId,
            mTwoHomeIconId
        )
    }

    override fun initViewMode() {
        viewModel.caseListDataLiveData.observe(
            viewLifecycleOwner,
            Observer<HttpResponse<CaseListResponse>> {
                // Null at any level counts as 0, so a START or FAILURE without a body is treated
                // like an empty page.
                val size = it.response?.data?.list?.size ?: 0
                // 设置是否启用下拉刷新功能; a load-more page adds to rows already listed
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .setEnabled(size != 0 || it.response?.loadMore == true)
                // Fewer than 100 items is taken as the last page. For example, 40 items shows "no
                // more data", while exactly 100 makes load more active again.
                if (size < 100) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        .finishLoadMoreWithNoMoreData()
                } else requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)

                when (it.status) {
                    HttpResponseStatus.Status.START -> {
                        if (size == 0) {
                            showLoadEmptyView()
                        }
                    }
                    HttpResponseStatus.Status.SUCCESS -> {
                        // An empty load-more page keeps the current rows; only an empty first page
                        // shows the "暂无数据" empty view.
                        if (size == 0 && it.response?.loadMore != true) {
                            showNullEmptyView(EmptyContent("重新加载", "暂无数据"))
                        } else {
                            hideEmptyView()
                        }
                    }

                    HttpResponseStatus.Status.FAILURE -> {
                        // The error empty view appears only when there are no rows to show, but
                        // the toast is shown on every failure.
                        if (size == 0) {
                            showErrorEmptyView(
                                EmptyContent(
                                    "重新加载",
                                    it.statusTip
                                )
                            )
                        }
                        toast(it.statusTip)
                    }
                }

                // START and FAILURE stop here, so the listed rows are left as they were.
                if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer

                // With loadMore true the rows go to setAddDataMore, otherwise to setAddDataNew.
                it.response?.data?.list?.let { data ->
                    if (it.response?.loadMore == true) mCategoryListAdapter.setAddDataMore(data)
                    else mCategoryListAdapter.setAddDataNew(data)
                }
            })
    }

    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        // Retrying from an empty or error view reloads the first page after the base handling.
        initData()
    }

    companion object {

        private const val HOME_ICON_ID = "homeIconId"
        private const val TWO_HOME_ICON_ID = "twoHomeIconId"

        /**
         * The ids are stored in the arguments Bundle, which Android restores with the fragment, so
         * the getters above still work after recreation.
         */
        fun newInstance(homeIconId: Int, twoHomeIconId: Int): HomeCategoryFragment {
            val fragment = HomeCategoryFragment()
            val bundle = Bundle()
            bundle.putInt(HOME_ICON_ID, homeIconId)
            bundle.putInt(TWO_HOME_ICON_ID, twoHomeIconId)
            fragment.arguments = bundle
            return fragment
        }

    }
}
