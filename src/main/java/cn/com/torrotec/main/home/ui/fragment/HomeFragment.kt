/*
 * Builds a home screen as one RecyclerView stacked from seven sections (search bar, banner,
 * category grid, bulletin, action image, title, goods grid), each with its own delegate adapter
 * and layout helper. initView creates the adapters in display order, registers them with the
 * shared delegate adapter, and wires item taps to ARouter routes plus pull-to-refresh and
 * load-more on the SmartRefreshLayout. initData asks the view model for the home index. The
 * observers set up in initViewMode fill the upper sections on a successful index response and then
 * request the first goods page. Goods responses either replace or extend the goods list. The view
 * model is scoped to the activity, so the data it holds outlives this fragment's view.
 */
package cn.com.torrotec.main.home.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeFragment
import cn.com.torrotec.main.home.adapter.HVT
import cn.com.torrotec.main.home.adapter.HomeActionImageAdapter
import cn.com.torrotec.main.home.adapter.HomeBannerAdapter
import cn.com.torrotec.main.home.adapter.HomeBulletinAdapter
import cn.com.torrotec.main.home.adapter.HomeCategoryAdapter
import cn.com.torrotec.main.home.adapter.HomeGoodsAdapter
import cn.com.torrotec.main.home.adapter.HomeSearchAdapter
import cn.com.torrotec.main.home.adapter.HomeTitleAdapter
import cn.com.torrotec.main.home.entity.HomeEntity
import cn.com.torrotec.main.home.vm.HomeViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.smtt.sdk.TbsVideo

class HomeFragment : ViewModeFragment<HomeViewModel>() {

    /**
     * These lateinit adapters are assigned only in initView, and fillDataHome and the goods
     * observer read them. Touching them before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeSearchAdapter: HomeSearchAdapter
    private lateinit var homeBannerAdapter: HomeBannerAdapter
    private lateinit var homeCategoryAdapter: HomeCategoryAdapter
    private lateinit var homeBulletinAdapter: HomeBulletinAdapter
    private lateinit var homeActionImageAdapter: HomeActionImageAdapter
    private lateinit var homeTitleAdapter: HomeTitleAdapter
    private lateinit var homeGoodsAdapter: HomeGoodsAdapter

    /**
     * The provider is keyed on requireActivity(), so every fragment of the same activity that asks
     * this way gets the same HomeViewModel instance. The AndroidViewModelFactory is built from the
     * application instance.
     */
    override fun viewModel(): HomeViewModel {
        return ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.INSTANCE)
        ).get(HomeViewModel::class.java)
    }

    override fun initView() {
        // Hands the recycler to the base helper together with the ordinals of three HVT entries;
        // the other four sections' types are not in this array.
        initViewRecyclerAdapter(
            requireView().findViewById<RecyclerView>(R.id.recycler_home),
            arrayOf(HVT.HOME_BANNER.ordinal, HVT.HOME_CATEGORY.ordinal, HVT.HOME_GOODS.ordinal)
        )
        homeSearchAdapter = initViewHomeSearchAdapter()
        homeBannerAdapter = initViewHomeBannerAdapter()
        homeCategoryAdapter = initViewHomeCategoryAdapter()
        homeBulletinAdapter = initViewHomeBulletinAdapter()
        homeActionImageAdapter = initViewHomeActionImageAdapter()
        homeTitleAdapter = initViewHomeTitleAdapter()
        homeGoodsAdapter = initViewHomeGoodsAdapter()
        // DelegateAdapter lays out its adapters one after another, so the order of this list is
        // the top-to-bottom order of sections on screen. Reordering the adds reorders the page.
        val list: MutableList<DelegateAdapter.Adapter<*>> = ArrayList()
        list.add(homeSearchAdapter)
        list.add(homeBannerAdapter)
        list.add(homeCategoryAdapter)
        list.add(homeBulletinAdapter)
        list.add(homeActionImageAdapter)
        list.add(homeTitleAdapter)
        list.add(homeGoodsAdapter)
        delegateAdapter.addAdapters(list)

        // Only a tap on the search frame navigates; taps on any other child id fall through the
        // when and are ignored.
        homeSearchAdapter.setOnItemChildClickListener { view, position, entity ->
            when (view.id) {
                R.id.frame_home_search -> ARouter.getInstance()
                    .build("/main/home/ui/activity/HomeSearchActivity")
                    .navigation()
            }
        }

        // A banner with a null or empty url is treated as a video and played from
        // bannerEntity.file. Playback happens only when the TBS player is usable on this device;
        // otherwise the tap does nothing. A banner with a url opens the web view activity, with
        // the url carried in a MainBean.
        homeBannerAdapter.setOnBannerListener { view, position, bannerEntity ->
            if (bannerEntity.url.isNullOrEmpty()) {
                // Banners without a link are played as videos
                if (TbsVideo.canUseTbsPlayer(requireContext())) {
                    val bundle = Bundle()
                    bundle.putInt("screenMode", 102)
                    // The address is the fixed prefix concatenated directly with
                    // bannerEntity.file, with no separator added, so file must carry its own
                    // leading path separator.
                    TbsVideo.openVideo(
                        requireContext(),
                        "http://media.example" + bannerEntity.file,
                        bundle
                    )
                }

            } else {
                ARouter.getInstance().build("/main/host/ui/activity/WebViewActivity")
                    .withSerializable(
                        "webView",
                        MainBean(
                            type = WebConfig.UNKNOWN.apply { desc = "" },
                            data = bannerEntity.url
                        )
                    )
                    .navigation()
            }

        }
        // Routing follows entity.type. Types 0 and 5 send entity.id as categoryId to different
        // screens. Types 1, 3 and 7 all open HomeMemberActivity, differing only in memberAction
        // (1, 2 and 0). Types 2 and 4 open HomeCaseActivity with caseAction 2 and 1 plus the
        // title. Types 6 and 8 pass no extras, and any other type is ignored.
        homeCategoryAdapter.setOnItemClickListener { view, position, entity ->
            when (entity.type) {
                0 -> {
                    ARouter.getInstance().build("/main/home/ui/activity/HomeCategoryActivity")
                        .withInt("categoryId", entity.id)
                        .withString("categoryTitle", entity.title)
                        .navigation()
                }
                1 -> {
                    ARouter.getInstance().build("/main/home/ui/activity/HomeMemberActivity")
                        .withInt("memberAction", 1)
                        .navigation()
                }
                2 -> {
                    ARouter.getInstance().build("/main/home/ui/activity/HomeCaseActivity")
                        .withInt("caseAction", 2)
                        .withString("caseTitle", entity.title)
                        .navigation()
                }
                3 -> {
                    ARouter.getInstance().build("/main/home/ui/activity/HomeMemberActivity")
                        .withInt("memberAction", 2)
                        .navigation()
                }
                4 -> {
                    ARouter.getInstance().build("/main/home/ui/activity/HomeCaseActivity")
                        .withInt("caseAction", 1)
                        .withString("caseTitle", entity.title)
                        .navigation()
                }
                5 -> {
                    ARouter.getInstance()
                        .build("/main/home/ui/activity/HomeFlagshipListActivity")
                        .withInt("categoryId", entity.id)
                        .navigation()
                }
                6 -> {
                    ARouter.getInstance()
                        .build("/main/home/ui/activity/HomeCharityActivity")
                        .navigation()
                }
                7 -> {
                    ARouter.getInstance().build("/main/home/ui/activity/HomeMemberActivity")
                        .withInt("memberAction", 0)
                        .navigation()
                }
                8 -> {
                    ARouter.getInstance()
                        .build("/main/home/ui/activity/HomeSignUpActivity")
                        .navigation()
                }
                else -> {
                }
            }
        }
        // Only the bulletin title text opens the bulletin list; other children of the item do
        // nothing.
        homeBulletinAdapter.setOnItemChildClickListener { view, position, entity ->
            when (view.id) {
                R.id.text_home_bulletin_title -> {
                    ARouter.getInstance()
                        .build("/main/home/ui/activity/HomeBulletinActivity")
                        .navigation()
                }
            }
        }
        // Every action-image tap opens the same web view config, PUBLIC_CHARITY with null data, no
        // matter which item or position was tapped.
        homeActionImageAdapter.setOnItemClickListener { view, position, entity ->
            ARouter.getInstance().build("/main/host/ui/activity/WebViewActivity")
                .withSerializable(
                    "webView",
                    MainBean<WebConfig, String>(type = WebConfig.PUBLIC_CHARITY, data = null)
                )
                .navigation()
        }
        // The tapped goods entity's id is the only extra the details screen receives.
        homeGoodsAdapter.setOnItemClickListener { view, position, entity ->
            ARouter.getInstance().build("/main/goods/ui/activity/GoodsDetailsActivity")
                .withInt("goodsId", entity.id)
                .navigation()
        }

        // The layout is looked up by id on each use here; all these calls must run after the view
        // exists, since requireView() throws otherwise.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshHeader(
            MaterialHeader(
                requireContext()
            )
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshFooter(
            ClassicsFooter(
                requireContext()
            )
        )
        // The header is closed at once, so the indicator does not wait for the response. The new
        // index arrives through homeDataLiveData, whose success path calls fillDataHome, which in
        // turn reloads the first goods page.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        .finishRefresh(true)
                    viewModel.homeIndex()
                }
            })
        // The footer is closed immediately, then homeGoods() is called with no argument, unlike
        // fillDataHome, which passes true. Results arrive through homeGoodsDataLiveData.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        .finishLoadMore(true)
                    viewModel.homeGoods()
                }

            })
    }

    /**
     * Only starts the first index request; nothing here touches the UI, because results reach the
     * screen solely through the observers registered in initViewMode.
     */
    override fun initData() {
        viewModel.homeIndex()
    }


    override fun initViewMode() {
        // hasData is true only when the response carries a data body. The refresh layout is
        // disabled while it is false, so the user cannot pull or load more on an empty page. Each
        // status then picks an empty-state view only when there is no data: START shows loading,
        // SUCCESS shows the empty view (or hides it when data exists), and FAILURE shows the error
        // view with statusTip.
        viewModel.homeDataLiveData.observe(viewLifecycleOwner, { response ->
            val hasData = response.response?.data != null
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnabled(hasData)
            when (response.status) {
                HttpResponseStatus.Status.START -> {
                    if (!hasData) {
                        showLoadEmptyView()
                    }
                }
                HttpResponseStatus.Status.SUCCESS -> {
                    if (!hasData) {
                        showNullEmptyView(EmptyContent("重新加载","暂无数据"))
                    } else {
                        hideEmptyView()
                    }
                }
                HttpResponseStatus.Status.FAILURE -> {
                    if (!hasData) {
                        showErrorEmptyView(EmptyContent("重新加载", response.statusTip))
                    }
                    // The toast is shown on every failure, so a failed refresh over existing
                    // content leaves the old sections visible and reports only through this
                    // message.
                    toast(response.statusTip)
                }
            }
            // Sections are refilled only on SUCCESS with a non-null body. START and FAILURE never
            // clear what is already shown.
            if (response.status != HttpResponseStatus.Status.SUCCESS) {
                return@observe
            }
            if (response.response?.data != null) {
                fillDataHome(response.response!!.data!!)
            }
        })
        // Only successful goods responses change the list; START and FAILURE leave it and the
        // footer state as they are.
        viewModel.homeGoodsDataLiveData.observe(viewLifecycleOwner, { response ->
            if (response.status != HttpResponseStatus.Status.SUCCESS) {
                return@observe
            }
            if (response.response != null) {
                // A page with fewer than 20 items is taken as the last one, and the footer
                // switches to no-more-data. For example, 12 items stops further load-more, while a
                // final page of exactly 20 items leaves load-more enabled for one more request.
                if (response.response!!.data.list.size < 20) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        .finishLoadMoreWithNoMoreData()
                }
                // The response's loadMore flag decides between appending and replacing. The page
                // requested from fillDataHome replaces, so each successful index load restarts the
                // goods list.
                if (response.response!!.loadMore) {
                    homeGoodsAdapter.setAddDataMore(response.response!!.data.list)
                } else {
                    homeGoodsAdapter.setAddDataNew(response.response!!.data.list)
                }
            }

        })
    }

    /**
     * Runs after the base handling of a tap on an empty-state view and re-requests the home index,
     * whichever state the view was in.
     */
    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        viewModel.homeIndex()
    }

    /**
     * Banner, express_news and chief_experience are each wrapped in a one-element list, so each of
     * those sections gets one item holding the whole object. home_icon is already a list and feeds
     * one grid cell per entry. The goods request is sent only after the upper sections are set.
     */
    private fun fillDataHome(entity: HomeEntity) {
        homeBannerAdapter.setAddDataNew(mutableListOf(entity.banner))
        homeCategoryAdapter.setAddDataNew(entity.home_icon)
        homeBulletinAdapter.setAddDataNew(mutableListOf(entity.express_news))
        homeActionImageAdapter.setAddDataNew(mutableListOf(entity.chief_experience))
        homeTitleAdapter.setAddDataNew(mutableListOf("好物推荐"))
        viewModel.homeGoods(true)
    }

    private fun initViewHomeSearchAdapter(): HomeSearchAdapter {
        // The true argument pins the search bar to the start (top) edge, so it stays visible while
        // the rest of the page scrolls under it.
        val layoutHelper = StickyLayoutHelper(true)
        return HomeSearchAdapter(requireContext(), layoutHelper)
    }

    private fun initViewHomeBannerAdapter(): HomeBannerAdapter {
        val layoutHelper = LinearLayoutHelper()
        // Horizontal padding only (dp_13 on both sides, dp_0 top and bottom), with a white
        // background drawn behind the padded area.
        layoutHelper.setPadding(
            dp2px(requireContext(), R.dimen.dp_13),
            dp2px(requireContext(), R.dimen.dp_0),
            dp2px(requireContext(), R.dimen.dp_13),
            dp2px(requireContext(), R.dimen.dp_0)
        )
        layoutHelper.setBgColor(Color.WHITE)
        return HomeBannerAdapter(requireContext(), layoutHelper)
    }

    private fun initViewHomeCategoryAdapter(): HomeCategoryAdapter {
        // Four columns. setAutoExpand(false) keeps cells in a short last row at single-column
        // width instead of stretching them across the row; for example, 6 icons give a full row of
        // 4 and a row of 2 normal-width cells.
        val layoutHelper = GridLayoutHelper(4)
        layoutHelper.setVGap(dp2px(requireContext(), R.dimen.dp_20))
        layoutHelper.setHGap(dp2px(requireContext(), R.dimen.dp_5))
        layoutHelper.setPadding(
            dp2px(requireContext(), R.dimen.dp_10),
            dp2px(requireContext(), R.dimen.dp_20),
            dp2px(requireContext(), R.dimen.dp_10),
            dp2px(requireContext(), R.dimen.dp_15)
        )
        layoutHelper.setAutoExpand(false)
        layoutHelper.setBgColor(Color.WHITE)
        return HomeCategoryAdapter(requireContext(), layoutHelper)
    }

    private fun initViewHomeBulletinAdapter(): HomeBulletinAdapter {
        // A single-item helper; the bulletin adapter is fed exactly one element by fillDataHome.
        val layoutHelper = SingleLayoutHelper()
        return HomeBulletinAdapter(requireContext(), layoutHelper)
    }

    private fun initViewHomeActionImageAdapter(): HomeActionImageAdapter {
        // Also a single-item helper, matching the one-element list fillDataHome supplies.
        val layoutHelper = SingleLayoutHelper()
        return HomeActionImageAdapter(requireContext(), layoutHelper)
    }

    private fun initViewHomeTitleAdapter(): HomeTitleAdapter {
        val layoutHelper = SingleLayoutHelper()
        // Top padding dp_6 separates the title from the section above; bottom is dp_0 so the goods
        // grid starts right under it.
        layoutHelper.setPadding(
            dp2px(requireContext(), R.dimen.dp_10),
            dp2px(requireContext(), R.dimen.dp_6),
            dp2px(requireContext(), R.dimen.dp_10),
            dp2px(requireContext(), R.dimen.dp_0)
        )
        return HomeTitleAdapter(requireContext(), layoutHelper)
    }

    private fun initViewHomeGoodsAdapter(): HomeGoodsAdapter {
        // Two columns in a staggered grid, so cards of different heights pack without aligned
        // rows.
        val layoutHelper = StaggeredGridLayoutHelper(2)
        layoutHelper.setVGap(dp2px(requireContext(), R.dimen.dp_10))
        layoutHelper.setHGap(dp2px(requireContext(), R.dimen.dp_13))
        layoutHelper.setPadding(
            dp2px(requireContext(), R.dimen.dp_13),
            dp2px(requireContext(), R.dimen.dp_10),
            dp2px(requireContext(), R.dimen.dp_13),
            dp2px(requireContext(), R.dimen.dp_10)
        )
        return HomeGoodsAdapter(requireContext(), layoutHelper)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_main_home
    }

    companion object {
        /**
         * Converts a dp number to pixels by multiplying by the display density and adding 0.5
         * before truncating, which rounds to nearest for positive values. For example, 13dp at
         * density 2.75 gives 35.75 + 0.5 = 36.25, which becomes 36.
         */
        fun dp2px(context: Context, dpValue: Float): Int {
            val scale: Float = context.getResources().getDisplayMetrics().density
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * This overload takes a dimension resource id, not a dp number, so a plain Int such as 13
         * lands here and is read as a resource id. getDimensionPixelSize rounds the value and
         * makes any nonzero size at least 1 pixel.
         */
        fun dp2px(context: Context, dimenRes: Int): Int {
            return context.resources.getDimensionPixelSize(dimenRes)
        }

        /**
         * Returns the width of the context's display metrics in pixels, or 0 when resources or
         * metrics are null. getScreenHeight does the same for height.
         */
        fun getScreenWidth(context: Context): Int {
            return context.resources?.displayMetrics?.widthPixels ?: 0
        }

        fun getScreenHeight(context: Context): Int {
            return context.resources?.displayMetrics?.heightPixels ?: 0
        }
    }
}
