/*
 * Shows one paged list of case items, drawn by a video adapter or an image adapter according to
 * the "type" argument and loaded by one of two view-model requests according to the "action"
 * argument. newInstance stores both values in the arguments, and every later step reads them back
 * from there. initView builds both adapters, adds only the matching one, and wires item clicks and
 * the refresh layout. initData and the refresh and load-more listeners start requests. The
 * observer in initViewMode turns each response into refresh-layout state, an empty view and
 * adapter data.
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
import cn.com.torrotec.main.home.adapter.CaseImageAdapter
import cn.com.torrotec.main.home.adapter.CaseVideoAdapter
import cn.com.torrotec.main.home.entity.CaseListResponse
import cn.com.torrotec.main.home.vm.CaseViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.tencent.smtt.sdk.TbsVideo
import kotlinx.android.synthetic.main.fragment_home_case.*

class HomeCaseFragment : ViewModeFragment<CaseViewModel>() {

    override fun getLayoutResId(): Int = R.layout.fragment_home_case

    private lateinit var caseVideoAdapter: CaseVideoAdapter
    private lateinit var caseImageAdapter: CaseImageAdapter

    // ViewModelProvider scoped to this fragment returns the same CaseViewModel while the
    // fragment's store lives, so the observer and the request calls share one
    // caseListDataLiveData.
    override fun viewModel(): CaseViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.INSTANCE)
        ).get(CaseViewModel::class.java)
    }

    override fun initView() {
        initViewRecyclerAdapter(
            recycler_case_list,
            arrayOf(2)
        )

        // Both adapters are always created because their listeners below are set without checking
        // the type, and reading an unset lateinit property would throw.
        caseVideoAdapter = CaseVideoAdapter(
            requireContext(),
            LinearLayoutHelper().apply {
                setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_10))
            }
        )

        caseImageAdapter = CaseImageAdapter(
            requireContext(),
            LinearLayoutHelper().apply {
                setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_10))
            }
        )
        // Only type 1 (video) or type 2 (image) adds an adapter; the observer repeats the same
        // test to pick which adapter receives data.
        delegateAdapter.addAdapter(
            when {
                arguments?.getInt(TYPE) == 1 -> {
                    caseVideoAdapter
                }
                arguments?.getInt(TYPE) == 2 -> {
                    caseImageAdapter
                }
                else -> null
            }
        )

        // An item click sets desc on WebConfig.UNKNOWN to the item title and passes it with the
        // item content, inside a MainBean, to the web view route.
        caseVideoAdapter.setOnItemClickListener { _, _, item ->
            ARouter.getInstance()
                .build("/main/host/ui/activity/WebViewActivity")
                .withSerializable(
                    "webView",
                    MainBean(
                        type = WebConfig.UNKNOWN.apply { desc = item.title },
                        data = item.content
                    )
                ).navigation()
        }
        // Only the view with id text_case_list_video_play reacts, and only when the TBS player can
        // be used; otherwise the click does nothing.
        caseVideoAdapter.setOnItemChildClickListener { itemView, _, item ->
            if (itemView.id == R.id.text_case_list_video_play
                && TbsVideo.canUseTbsPlayer(requireActivity())
            ) {
                // The URL is the fixed host with item.file appended as is, so file has to carry
                // its own leading path separator.
                TbsVideo.openVideo(
                    requireActivity(),
                    "http://www.app-host.example${item.file}",
                    Bundle().apply {
                        putInt("screenMode", 102)
                    }
                )
            }
        }

        caseImageAdapter.setOnItemClickListener { _, _, item ->
            ARouter.getInstance()
                .build("/main/host/ui/activity/WebViewActivity")
                .withSerializable(
                    "webView",
                    MainBean(
                        type = WebConfig.UNKNOWN.apply { desc = item.title },
                        data = item.content
                    )
                ).navigation()
        }

        smartRefreshLayout.setRefreshHeader(MaterialHeader(requireContext()))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))
        // The header is closed before the request starts, so refresh progress shows through the
        // empty view and the observer rather than the header.
        smartRefreshLayout.setOnRefreshListener {
            smartRefreshLayout.finishRefresh(true)
            initData()
        }
        // For an action other than 1 or 2 this listener only closes the footer.
        smartRefreshLayout.setOnLoadMoreListener {
            smartRefreshLayout.finishLoadMore(true)
            // The next page of the same request that initData chose.
            when (arguments?.getInt(ACTION) ?: 0) {
                1 -> viewModel.caseIndex(arguments?.getInt(TYPE) ?: 0, false)
                2 -> viewModel.caseChairIndex(arguments?.getInt(TYPE) ?: 0, false)
            }
        }
    }

    override fun initViewMode() {
        // The observer is tied to this fragment's lifecycle, and it handles START, SUCCESS and
        // FAILURE of both the first-page and the load-more requests.
        viewModel.caseListDataLiveData.observe(this, Observer<HttpResponse<CaseListResponse>> { body ->
            val size = body.response?.data?.list?.size ?: 0
            // A first page with an empty list disables the whole layout, so pull-to-refresh is
            // gone and a reload comes only from the empty view's button.
            smartRefreshLayout.isEnabled = size != 0 || body.response?.loadMore == true
            // A page with fewer than 100 items is taken as the last one, and load-more is closed.
            // For example, 40 items marks the list as complete, and exactly 100 opens load-more
            // again.
            if (size < 100) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData()
            } else smartRefreshLayout.setNoMoreData(false)

            when (body.status) {
                HttpResponseStatus.Status.START -> {
                    if (size == 0) {
                        showLoadEmptyView()
                    }
                }
                HttpResponseStatus.Status.SUCCESS -> {
                    // An empty load-more page keeps the items already shown and does not switch to
                    // the no-data view.
                    if (size == 0 && body.response?.loadMore != true) {
                        showNullEmptyView(
                            EmptyContent(
                                message = "暂无数据",
                                execute = "重新加载"
                            )
                        )
                    } else {
                        hideEmptyView()
                    }
                }
                HttpResponseStatus.Status.FAILURE -> {
                    // A failure shows the error view only when the response has no items, but it
                    // always shows the status tip as a toast.
                    if (size == 0) {
                        showErrorEmptyView(
                            EmptyContent(
                                execute = "重新加载",
                                message = body.statusTip
                            )
                        )
                    }
                    toast(body.statusTip)
                }
            }

            // Only SUCCESS reaches the adapters, so START and FAILURE leave the current items in
            // place.
            if (body.status != HttpResponseStatus.Status.SUCCESS) {
                return@Observer
            }

            // A load-more page goes to setAddDataMore and any other page goes to setAddDataNew, on
            // the adapter picked by type.
            body.response?.data?.list?.let { item ->
                when {
                    arguments?.getInt(TYPE) == 1 -> {
                        if (body.response?.loadMore == true) caseVideoAdapter.setAddDataMore(item)
                        else caseVideoAdapter.setAddDataNew(item)
                    }
                    arguments?.getInt(TYPE) == 2 -> {
                        if (body.response?.loadMore == true) caseImageAdapter.setAddDataMore(item)
                        else caseImageAdapter.setAddDataNew(item)
                    }
                }
            }
        })
    }

    override fun initData() {
        // A missing action reads as 0, which matches neither branch, so no request is made.
        when (arguments?.getInt(ACTION) ?: 0) {
            1 -> {
                viewModel.caseIndex(arguments?.getInt(TYPE) ?: 0)
            }
            2 -> {
                viewModel.caseChairIndex(arguments?.getInt(TYPE) ?: 0)
            }
        }
    }

    // The empty view's button runs the base handling first and then repeats the first-page
    // request.
    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        initData()
    }

    companion object {
        private const val ACTION = "action"
        private const val TYPE = "type"
        /**
         * Bundle.getInt returns 0 for an absent key, so a fragment not built here loads nothing
         * and adds no adapter.
         */
        fun newInstance(action: Int, type: Int): HomeCaseFragment {
            return HomeCaseFragment().apply {
                arguments = Bundle().apply {
                    putInt(ACTION, action)
                    putInt(TYPE, type)
                }
            }
        }
    }
}
