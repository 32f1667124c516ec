/*
 * Shows the goods of one child category, which arrives in the launching intent, as a linear list
 * loaded through GoodsViewModel. The first load, pull-to-refresh and retry after a failure all
 * issue the same goodsList request. Results reach the adapter only through the LiveData observer.
 * The refresh, retry and initData paths read cateChildEntity, so initView has to run before any of
 * them. Tapping a row routes to the details screen with that item's id.
 */
package cn.com.torrotec.main.goods.ui.activity

import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.torrotec.R
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.custom.SlideRecyclerView
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.cate.entity.CateChildEntity
import cn.com.torrotec.main.goods.adpter.GVT
import cn.com.torrotec.main.goods.adpter.GoodsListAdapter
import cn.com.torrotec.main.goods.vm.GoodsViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class GoodsListActivity : ViewModeActivity<GoodsViewModel>() {
    private lateinit var cateChildEntity: CateChildEntity
    private lateinit var goodsListAdapter: GoodsListAdapter

    override fun viewModel(): GoodsViewModel {
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(GoodsViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_goods_list
    }

    override fun initView() {
        // This throws if the cateChild extra is missing or of another type, because the cast is
        // not nullable.
        cateChildEntity = intent.getSerializableExtra("cateChild") as CateChildEntity
        findViewById<TextView>(R.id.text_goods_title).text = cateChildEntity.name
        findViewById<ImageView>(R.id.image_goods_back).setOnClickListener {
            finish()
        }
        // Registers the goods-list view type with the shared recycler setup before the adapter is
        // added below.
        initViewRecyclerAdapter(findViewById<SlideRecyclerView>(R.id.recycler_goods_list), arrayOf(GVT.GOODS_LIST.ordinal))
        goodsListAdapter = initViewGoodsListAdapter()
        delegateAdapter.addAdapter(goodsListAdapter)
        goodsListAdapter.setOnItemClickListener { _, _, goodsListEntity ->
            ARouter.getInstance().build("/main/goods/ui/activity/GoodsDetailsActivity")
                    .withInt("goodsId", goodsListEntity.id)
                    .navigation()
        }
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_goods).setOnRefreshListener {
            viewModel.goodsList(cateChildEntity.id, cateChildEntity.search)
        }
    }

    override fun initViewMode() {
        viewModel.goodsListDataLiveData.observe(this, Observer {
            // A missing response or data list is reported as a count of 0 items, alongside the
            // status and tip.
            handlerResponseEmpty(it.status, it.statusTip, it.response?.data?.size ?: 0, findViewById(R.id.swipe_refresh_goods),
                    EmptyContent("去逛逛", "暂无数据"))
            // Any non-success result stops here, so the adapter keeps whatever rows it already
            // had.
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer
            it.response?.data?.let { list ->
                if (list.isNotEmpty()) {
                    // An empty successful list never reaches the adapter.
                    goodsListAdapter.setAddDataNew(list)
                }
            }
        })
    }

    override fun initData() {
        viewModel.goodsList(cateChildEntity.id, cateChildEntity.search)
    }

    /**
     * After the base handling, FAILURE retries the same request and NULL closes the screen, while
     * other states add nothing here.
     */
    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        if (state == EmptyState.FAILURE) {
            viewModel.goodsList(cateChildEntity.id, cateChildEntity.search)
        } else if (state == EmptyState.NULL) {
            finish()
        }
    }

    private fun initViewGoodsListAdapter(): GoodsListAdapter {
        val layoutHelper = LinearLayoutHelper()
        // Rows are separated by a dp_10 gap converted to pixels.
        layoutHelper.setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_10))
        return GoodsListAdapter(this, layoutHelper)
    }
}
