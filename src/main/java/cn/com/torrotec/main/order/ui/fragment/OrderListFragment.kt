/*
 * Shows one tab of orders in a vlayout RecyclerView with pull-to-refresh and load-more; the tab is
 * chosen by the integer type kept in the arguments. The first load, pull, load-more, empty-view
 * retry and OrderAction events all call viewModel.orderList. Results come back through
 * orderListDataLiveData, which switches the empty, error and no-more-data states and replaces or
 * appends adapter rows. Row buttons either open the details page via ARouter or call pay, confirm
 * or cancel. Those results return through baseDataLiveData, which shows a toast, and
 * payDataLiveData, which opens the pay-wait page with a PayEntity.
 */
package cn.com.torrotec.main.order.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.OrderAction
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeFragment
import cn.com.torrotec.main.order.adapter.OVT
import cn.com.torrotec.main.order.adapter.OrderListAdapter
import cn.com.torrotec.main.order.entity.PayEntity
import cn.com.torrotec.main.order.vm.OrderViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import kotlinx.android.synthetic.main.fragment_order_list.*

/**
 * 订单页的fragment
 **/
class OrderListFragment :
    ViewModeFragment<OrderViewModel>() {
    // Created in initView, while the list observer writes into it. initView must therefore run
    // before a SUCCESS list result is delivered, or the lateinit access throws.
    private lateinit var orderListAdapter: OrderListAdapter
    // Stays false until the first successful list response, and only goes true after that.
    // onEventMainThread checks it, so OrderAction events reload only a tab that has already shown
    // data.
    private var isOrderListData: Boolean = false

    companion object {
        private const val TYPE = "type"

        /**
         * The type goes into the arguments bundle so it survives fragment recreation. Every
         * orderList call reads it back, and falls back to 0 when arguments are null.
         */
        fun newInstance(type: Int): OrderListFragment {
            val fragment =
                OrderListFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_order_list

    // The provider is scoped to this fragment, so each tab instance gets its own OrderViewModel
    // and its own list state.
    override fun viewModel(): OrderViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.INSTANCE)
        ).get(
            OrderViewModel::class.java
        )
    }

    override fun initView() {
        // The !! throws if this runs before the fragment's view exists.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_order_list)!!
        initViewRecyclerAdapter(
            recyclerView, arrayOf(
                OVT.ORDER_LIST.ordinal
            )
        )
        // The helper's argument is the dp_10 dimension in pixels, which vlayout uses as the gap
        // between rows.
        orderListAdapter =
            OrderListAdapter(
                requireContext(),
                LinearLayoutHelper(resources.getDimensionPixelSize(R.dimen.dp_10))
            )
        delegateAdapter.addAdapter(orderListAdapter)

        orderListAdapter.setOnItemChildClickListener { view, i, item ->
            when (view.id) {

                R.id.text_order_details -> {
                    ARouter.getInstance().build("/main/order/ui/activity/OrderDetailsActivity")
                        .withInt("orderId", item.id)
                        .navigation()
                }
                R.id.text_order_action -> {
                    // Status 1 starts payment and status 2 confirms. For any other status the
                    // action button does nothing.
                    when (item.status) {

                        1 -> {
                            viewModel.orderPay(item.id)
                        }
                        2 -> {
                            viewModel.orderConfirm(item.id)
                        }
                    }
                }
                R.id.text_order_cancel -> {
                    viewModel.orderCancel(item.id)
                }
            }
        }



        smartRefreshLayout.setRefreshHeader(
            MaterialHeader(
                requireContext()
            )
        )
        smartRefreshLayout.setRefreshFooter(
            ClassicsFooter(
                requireContext()
            )
        )

        smartRefreshLayout
            .setOnRefreshListener {
                // The refresh indicator closes at once, before the request returns, so it does not
                // reflect the outcome.
                smartRefreshLayout.finishRefresh(true)
                viewModel.orderList(
                    arguments?.getInt(TYPE) ?: 0, true
                )
            }
        smartRefreshLayout.setOnLoadMoreListener {
            smartRefreshLayout.finishLoadMore(true)
            // This call omits the second argument, which the refresh paths pass as true. The
            // response's loadMore flag later decides whether rows are appended or replaced.
            viewModel.orderList(
                arguments?.getInt(TYPE) ?: 0
            )
        }
    }

    override fun initViewMode() {

        viewModel.orderListDataLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // A null response or null data, as in a START emission, counts as 0 rows.
                val listSize = it.response?.data?.size ?: 0
                // The layout's enabled flag is off whenever the current emission carries no rows.
                smartRefreshLayout.isEnabled = listSize != 0
                // 不足一页,没有更多数据; a full page, as after the first load's START, opens it again
                if (listSize < 20)
                    // For example, 7 rows end load-more with no more data, while exactly 20 rows
                    // reopen it.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                else smartRefreshLayout.setNoMoreData(false)
                // An empty or error view replaces the list only when the emission has zero rows. A
                // FAILURE that still carries rows keeps the list and only toasts.
                when (it.status) {
                    HttpResponseStatus.Status.START -> {
                        if (listSize == 0) {
                            showLoadEmptyView()
                        }
                    }
                    HttpResponseStatus.Status.SUCCESS -> {
                        if (listSize == 0) {
                            showNullEmptyView(
                                EmptyContent(
                                    "重新加载",
                                    "暂无数据"
                                )
                            )
                        } else {
                            hideEmptyView()
                        }
                    }
                    HttpResponseStatus.Status.FAILURE -> {
                        if (listSize == 0) {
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
                // The adapter changes only on SUCCESS with a non-null response. START and FAILURE
                // leave the shown rows as they are.
                when (it.status) {
                    HttpResponseStatus.Status.SUCCESS -> {
                        it.response?.let {
                            isOrderListData = true
                            // With loadMore true the page is appended; otherwise the list is
                            // replaced by this page.
                            if (it.loadMore) {
                                orderListAdapter.setAddDataMore(it.data)
                            } else {
                                orderListAdapter.setAddDataNew(it.data)
                            }
                        }

                    }
                    else -> {}
                }
            })

        viewModel.baseDataLiveData.observe(viewLifecycleOwner, Observer {
            // This observer carries the cancel and confirm results. On success it shows the
            // server's msg, or a fixed text when msg is null.
            handlerResponseLoading(it.status, it.statusTip)
            when (it.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    val msg = it.response?.msg ?: "操作成功"
                    toast(msg)
                }

                else -> {}
            }
        })

        // Observed with the fragment as owner, unlike the other two observers, which use
        // viewLifecycleOwner; safeObserve drops the observer of an earlier view and the value
        // posted before it.
        viewModel.payDataLiveData.safeObserve(this, Observer {
            handlerResponseLoading(it.status, it.statusTip)
            when (it.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    if (it.response != null) {
                        val response = it.response
                        // Navigation happens only when data is non-null. The data is cast to
                        // PayEntity and passed as a Serializable under the key orderPay.
                        if (response?.data != null)
                            ARouter.getInstance().build("/main/order/ui/activity/OrderPayWaitActivity")
                                .withSerializable(
                                    "orderPay",
                                    response.data as PayEntity
                                )
                                .navigation()
                    }
                }

                else -> {}
            }
        })
    }

    override fun initData() {
        // The first load uses the same arguments as pull-to-refresh.
        viewModel.orderList(
            arguments?.getInt(TYPE) ?: 0, true
        )
    }

    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        // A retry from the empty view repeats the refresh call, with true as the second argument.
        viewModel.orderList(
            arguments?.getInt(TYPE) ?: 0, true
        )
    }

    override fun onEventMainThread(eventBus: MainBean<*, *>) {
        super.onEventMainThread(eventBus)
        // Only OrderAction events trigger a reload here; every other event is handled by the
        // superclass call alone.
        when (eventBus.type) {
            is OrderAction -> {
                if (isOrderListData)
                    viewModel.orderList(
                        arguments?.getInt(TYPE) ?: 0, true
                    )
            }
        }
    }
}
