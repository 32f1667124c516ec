/*
 * Shows the user's collected goods in a sliding list and lets each row be deleted. initView builds
 * the adapter on the shared delegateAdapter and wires the delete button. initViewMode observes two
 * LiveData streams: one carries the list load and the other carries per-item delete replies. Both
 * initData and the empty-view retry call the argument-less goodsCollection to load the list. The
 * lateinit adapter must be set by initView before either observer touches it.
 */
package cn.com.torrotec.main.mine.ui.activity

import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.custom.SlideRecyclerView
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.adapter.CollectionListAdapter
import cn.com.torrotec.main.mine.vm.CollectionViewModel
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * @Ades 我的收藏
 */
class MineCollectionActivity : ViewModeActivity<CollectionViewModel>() {
    private lateinit var collectionListAdapter: CollectionListAdapter

    override fun viewModel(): CollectionViewModel = ViewModelProvider(
        this,
        ViewModelProvider.AndroidViewModelFactory(application)
    ).get(CollectionViewModel::class.java)

    override fun initView() {
        findViewById<ImageView>(R.id.image_collection_back).setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<SlideRecyclerView>(R.id.recycler_collection_goods)
        initViewRecyclerAdapter(recyclerView, arrayOf(1))
        val linearLayoutHelper = LinearLayoutHelper()
        linearLayoutHelper.setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_10))
        collectionListAdapter = CollectionListAdapter(this, linearLayoutHelper)
        // The adapter has to be added to delegateAdapter, which the preceding
        // initViewRecyclerAdapter call sets up for this recycler view, or its rows never appear.
        delegateAdapter.addAdapter(collectionListAdapter)
        collectionListAdapter.setOnItemChildClickListener { view, _, item ->
            if (view.id == R.id.text_collection_goods_delete) {
                // Passing an item id sends a per-item request whose reply arrives on
                // baseDataLiveData, unlike the argument-less call that loads the list. Its own
                // success drops this item, so quick deletes of two rows each drop their own.
                viewModel.goodsCollection(item.id) { collectionListAdapter.removeItemData(item) }
            }
        }
    }

    override fun initViewMode() {
        viewModel.collectionListDataLiveData.observe(this, Observer {
            // The count falls back to 0 when the response or its data is null, so a null reply is
            // passed on as an empty result together with this empty content.
            handlerResponseEmpty(it.status, it.statusTip, it.response?.data?.size
                    ?: 0, emptyContent = EmptyContent("去逛逛", "您还没添加任何商品哦~"))
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer
            val data = it.response?.data
            // An empty or null list never reaches setAddDataNew, so the adapter keeps whatever
            // rows it already holds.
            if (data.isNullOrEmpty()) return@Observer
            collectionListAdapter.setAddDataNew(data)
        })
        viewModel.baseDataLiveData.observe(this, Observer {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer
            // Only the local row was dropped by the request's callback; the list is not fetched
            // again after a delete.

            if (collectionListAdapter.data.size == 0) {
                showNullEmptyView(EmptyContent("去逛逛", "您还没添加任何商品哦~"))
            }
        })
    }

    override fun initData() {
        viewModel.goodsCollection()
    }

    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        // Retrying from the empty view re-runs the same argument-less list load that initData
        // uses.
        viewModel.goodsCollection()
    }


    override fun getLayoutResId(): Int = R.layout.activity_mine_collection
}
