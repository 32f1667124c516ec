/*
 * Shows one order's details as a vlayout list of six stacked sections, each backed by its own
 * delegate adapter and fed from the same OrderDetailsEntity. orderId is written from the "orderId"
 * extra by OrderDetailsActivity$$ARouter$$Autowired and is used by initData to request the detail.
 * The orderDetailsDataLiveData observer switches the loading, empty and error views and fills the
 * adapters on success. Cancel, confirm and pay buttons in the state section call the view model. A
 * success on baseDataLiveData reloads the detail, and a success on payDataLiveData opens the
 * pay-wait route with the returned entity.
 */
package cn.com.torrotec.main.order.ui.activity

import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.R
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.order.adapter.OrderDetailsAddressAdapter
import cn.com.torrotec.main.order.adapter.OrderDetailsGoodsAdapter
import cn.com.torrotec.main.order.adapter.OrderDetailsGoodsHeadsAdapter
import cn.com.torrotec.main.order.adapter.OrderDetailsNatureAdapter
import cn.com.torrotec.main.order.adapter.OrderDetailsOtherAdapter
import cn.com.torrotec.main.order.adapter.OrderDetailsStateAdapter
import cn.com.torrotec.main.order.entity.OrderDetailsEntity
import cn.com.torrotec.main.order.vm.OrderViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * @Describe 订单详情
 */
class OrderDetailsActivity : ViewModeActivity<OrderViewModel>() {

    /**
     * Public field without accessors so the injector can assign it directly; stays 0 when the
     * extra is absent.
     */
    @JvmField
    var orderId: Int = 0

    /**
     * Assigned in initView through also and read by fillData and the click listener, so those must
     * not run before initView or the lateinit access throws.
     */
    private lateinit var detailsStateAdapter: OrderDetailsStateAdapter
    private lateinit var detailsGoodsHeadsAdapter: OrderDetailsGoodsHeadsAdapter
    private lateinit var detailsGoodsAdapter: OrderDetailsGoodsAdapter
    private lateinit var detailsNatureAdapter: OrderDetailsNatureAdapter
    private lateinit var detailsAddressAdapter: OrderDetailsAddressAdapter
    private lateinit var detailsOtherAdapter: OrderDetailsOtherAdapter


    override fun viewModel(): OrderViewModel {
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[OrderViewModel::class.java]
    }

    override fun initView() {
        findViewById<ImageView>(R.id.image_order_details_back).setOnClickListener { finish() }
        initViewRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_order_details), arrayOf(1, 2, 3, 4, 5, 6))
        //订单详情
        val adapterArray = mutableListOf<DelegateAdapter.Adapter<*>>()
        // Sections are added in display order: state, goods header, goods rows, attributes, buyer
        // address, other; DelegateAdapter stacks them in list order.
        adapterArray += OrderDetailsStateAdapter(this@OrderDetailsActivity, SingleLayoutHelper().apply {
            // The first section has no top gap; later sections get dp_10 gaps, except the goods
            // rows, which sit flush under their header.
            paddingTop = resources.getDimensionPixelSize(R.dimen.dp_0)
        }).also {
            detailsStateAdapter = it
        }
        //商品
        adapterArray += OrderDetailsGoodsHeadsAdapter(this@OrderDetailsActivity, SingleLayoutHelper().apply {
            paddingTop = resources.getDimensionPixelSize(R.dimen.dp_10)
        }).also {
            detailsGoodsHeadsAdapter = it
        }

        // LinearLayoutHelper because this section lays out a variable number of goods rows, while
        // the SingleLayoutHelper sections each hold one item.
        adapterArray += OrderDetailsGoodsAdapter(this@OrderDetailsActivity, LinearLayoutHelper().apply {
            paddingTop = resources.getDimensionPixelSize(R.dimen.dp_0)
        }).also {
            detailsGoodsAdapter = it
        }
        //商品属性
        adapterArray += OrderDetailsNatureAdapter(this@OrderDetailsActivity, SingleLayoutHelper().apply {
            paddingTop = resources.getDimensionPixelSize(R.dimen.dp_10)
        }).also {
            detailsNatureAdapter = it
        }
        //购买人
        adapterArray += OrderDetailsAddressAdapter(this@OrderDetailsActivity, SingleLayoutHelper().apply {
            paddingTop = resources.getDimensionPixelSize(R.dimen.dp_10)
        }).also {
            detailsAddressAdapter = it
        }
        //其他
        adapterArray += OrderDetailsOtherAdapter(this@OrderDetailsActivity, SingleLayoutHelper().apply {
            paddingTop = resources.getDimensionPixelSize(R.dimen.dp_10)
        }).also {
            detailsOtherAdapter = it
        }
        delegateAdapter.addAdapters(adapterArray)

        // The position argument is ignored; the entity identifies the order, and clicks on any
        // other child id do nothing.
        detailsStateAdapter.setOnItemChildClickListener { view, _, orderDetailsEntity ->
            when (view.id) {
                R.id.text_order_details_cancel -> viewModel.orderCancel(orderDetailsEntity.id)
                R.id.text_order_details_take -> viewModel.orderConfirm(orderDetailsEntity.id)
                R.id.text_order_details_pay -> viewModel.orderPay(orderDetailsEntity.id)
            }
        }
    }

    override fun initViewMode() {
        viewModel.orderDetailsDataLiveData.observe(this) {
            // hasData decides whether an overlay is needed: START without data shows loading,
            // SUCCESS with null data shows the empty view, SUCCESS with data hides the overlay,
            // and FAILURE shows the error view only when nothing is loaded but toasts statusTip
            // regardless.
            val hasData = it.response?.data != null
            when (it.status) {
                HttpResponseStatus.Status.START -> if (!hasData) showLoadEmptyView()
                HttpResponseStatus.Status.SUCCESS -> if (!hasData) showNullEmptyView(EmptyContent("重新加载", "暂无数据")) else hideEmptyView()
                HttpResponseStatus.Status.FAILURE -> {
                    if (!hasData) showErrorEmptyView(EmptyContent("重新加载", it.statusTip))
                    toast(it.statusTip)
                }
            }
            when (it.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    // Filling is kept apart from the overlay logic and runs only for SUCCESS with
                    // non-null data.
                    it.response?.data?.let { orderDetailsEntity -> fillData(orderDetailsEntity) }
                }
                else -> {}
            }

        }

        viewModel.baseDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            when (it.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    // Falls back to the fixed text when the response or its msg is null.
                    toast(it.response?.msg ?: "操作成功")
                    // Re-requests the same orderId; the new result flows back through
                    // orderDetailsDataLiveData into fillData.
                    viewModel.orderDetail(orderId)
                }
                else -> {}
            }
        }

        viewModel.payDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            when (it.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    // A success with null data opens nothing; otherwise the entity travels as a
                    // Serializable under "orderPay".
                    it.response?.data?.let { payEntity ->
                        ARouter.getInstance().build("/main/order/ui/activity/OrderPayWaitActivity").withSerializable("orderPay", payEntity).navigation()
                    }
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        // Issues the first detail request; with a missing extra the request uses orderId 0.
        viewModel.orderDetail(orderId)
    }

    private fun fillData(entity: OrderDetailsEntity) {
        // The single-item sections each receive a one-element list wrapping the same entity, while
        // the goods section receives entity.goods_list, one entry per goods item.
        detailsStateAdapter.setAddDataNew(mutableListOf(entity))
        detailsGoodsHeadsAdapter.setAddDataNew(mutableListOf(entity))
        detailsGoodsAdapter.setAddDataNew(entity.goods_list)
        detailsNatureAdapter.setAddDataNew(mutableListOf(entity))
        detailsAddressAdapter.setAddDataNew(mutableListOf(entity))
        detailsOtherAdapter.setAddDataNew(mutableListOf(entity))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_order_details
    }
}
