/*
 * Drives an order submission screen: a SubmitConfirmEntity arrives in the launching intent, is
 * passed to confirmOrder, and the responses fill six stacked vlayout adapters for address, goods,
 * the store/points row, price rows, remark and a sticky bottom bar. Address and store choices come
 * back through onActivityResult under request codes 100 and 101. The points switch calls useScore
 * and recomputes the total shown in the bottom bar. Confirming copies the address, remark, points
 * flag and store into the entity and calls submitOrder; a successful order id then triggers
 * orderPay, whose result opens the payment-wait screen.
 */
package cn.com.torrotec.main.order.ui.activity

import android.content.Intent
import android.widget.CheckBox
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrotec.R
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.entity.AddressEntity
import cn.com.torrotec.main.order.adapter.OrderSubmitAddressAdapter
import cn.com.torrotec.main.order.adapter.OrderSubmitBottomAdapter
import cn.com.torrotec.main.order.adapter.OrderSubmitGoodsAdapter
import cn.com.torrotec.main.order.adapter.OrderSubmitIntegralAdapter
import cn.com.torrotec.main.order.adapter.OrderSubmitNatureAdapter
import cn.com.torrotec.main.order.adapter.OrderSubmitRemarkAdapter
import cn.com.torrotec.main.order.adapter.SVT
import cn.com.torrotec.main.order.adapter.SubmitIntegral
import cn.com.torrotec.main.order.entity.SubmitConfirmEntity
import cn.com.torrotec.main.order.entity.SubmitGoodsEntity
import cn.com.torrotec.main.order.entity.SubmitNatureEntity
import cn.com.torrotec.main.order.vm.OrderViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper

class OrderSubmitActivity : ViewModeActivity<OrderViewModel>() {
    /**
     * Set from the intent in initView; at confirm time it is filled with the address id, remark,
     * is_score and store id before being submitted.
     */
    private var submitConfirmEntity: SubmitConfirmEntity? = null
    /**
     * Replaced by any text the remark row reports; confirm restores this default if the text
     * becomes empty.
     */
    private var submitRemark = "买家备注信息"
    private lateinit var submitAddressAdapter: OrderSubmitAddressAdapter
    private lateinit var submitGoodsAdapter: OrderSubmitGoodsAdapter
    private lateinit var submitIntegralAdapter: OrderSubmitIntegralAdapter
    private lateinit var submitNatureAdapter: OrderSubmitNatureAdapter
    private lateinit var submitRemarkAdapter: OrderSubmitRemarkAdapter
    private lateinit var submitBottomAdapter: OrderSubmitBottomAdapter

    /**
     * Assigned only when the goods response succeeds; the points switch and the points response
     * read its total, so they rely on that response having arrived.
     */
    private lateinit var submitGoodsEntity: SubmitGoodsEntity

    /**
     * Stays null until the default address loads or the user picks one, and confirm refuses to
     * submit while it is null.
     */
    private var addressEntity: AddressEntity? = null
    /**
     * Sent as is_score; it is 1 only after a successful points response and returns to 0 when the
     * switch is unchecked.
     */
    private var isScore = 0

    /**
     * 0 means no store chosen; when is_store_display is 1, confirm refuses until request 101
     * returns a nonzero id.
     */
    private var mFlagshipStoreId: Int = 0//门店ID

    override fun viewModel(): OrderViewModel {
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[OrderViewModel::class.java]
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_order_submit
    }

    override fun initView() {
        findViewById<ImageView>(R.id.image_order_submit_back).setOnClickListener { finish() }

        // The launching intent must carry this extra, since a missing one makes the cast to the
        // non-null type throw.
        submitConfirmEntity = intent?.getSerializableExtra("submitConfirmEntity") as SubmitConfirmEntity

        val recycler = findViewById<RecyclerView>(R.id.recycler_order_submit)
        // The six view types are listed in the same order as the adapters added below.
        initViewRecyclerAdapter(
            recycler,
            arrayOf(SVT.SUBMIT_ADDRESS.ordinal, SVT.SUBMIT_GOODS.ordinal, SVT.SUBMIT_INTEGRAL.ordinal, SVT.SUBMIT_NATURE.ordinal, SVT.SUBMIT_REMARK.ordinal, SVT.SUBMIT_BOTTOM.ordinal)
        )

        submitAddressAdapter = OrderSubmitAddressAdapter(applicationContext, LinearLayoutHelper().apply { marginTop = resources.getDimensionPixelSize(R.dimen.dp_5) })
        submitGoodsAdapter = OrderSubmitGoodsAdapter(applicationContext, LinearLayoutHelper().apply { marginTop = resources.getDimensionPixelSize(R.dimen.dp_10) })
        submitIntegralAdapter = OrderSubmitIntegralAdapter(applicationContext, LinearLayoutHelper().apply { marginTop = resources.getDimensionPixelSize(R.dimen.dp_10) })
        submitNatureAdapter = OrderSubmitNatureAdapter(applicationContext, LinearLayoutHelper().apply { marginTop = resources.getDimensionPixelSize(R.dimen.dp_10) })
        submitRemarkAdapter = OrderSubmitRemarkAdapter(applicationContext, LinearLayoutHelper().apply {
            marginTop = resources.getDimensionPixelSize(R.dimen.dp_10)
            marginBottom = resources.getDimensionPixelSize(R.dimen.dp_10)
        })
        // The sticky helper with false keeps the total and confirm button pinned to the end of the
        // list.
        submitBottomAdapter = OrderSubmitBottomAdapter(applicationContext, StickyLayoutHelper(false))
        delegateAdapter.addAdapters(
            mutableListOf<DelegateAdapter.Adapter<*>>(submitAddressAdapter, submitGoodsAdapter, submitIntegralAdapter, submitNatureAdapter, submitRemarkAdapter, submitBottomAdapter)
        )

        // Request code 100 brings the picked address back through onActivityResult.
        submitAddressAdapter.setOnItemClickListener { _, _, _ ->
            ARouter.getInstance().build("/main/mine/ui/activity/MineAddressActivity").withInt("addressType", 1).navigation(this@OrderSubmitActivity, 100)
        }

        // One row holds the store details link, the store picker and the points switch, told apart
        // by view id.
        submitIntegralAdapter.setOnItemChildClickListener { view, _, _ ->
            if (view.id == R.id.fl_order_submit_shop_details) {
                ARouter.getInstance().build("/main/host/ui/activity/WebViewActivity")
                    .withSerializable(
                        "webView", MainBean<WebConfig, String>(type = WebConfig.STORE_CONTECT)).navigation()
            } else if (view.id == R.id.text_order_submit_shop) {
                // Request code 101 returns the chosen store's id and name.
                ARouter.getInstance().build("/main/home/ui/activity/HomeFlagshipListActivity").navigation(this@OrderSubmitActivity, 101)
            } else if (view.id == R.id.check_order_submit_switch) {
                if ((view as CheckBox).isChecked) {
                    // Checking does not change isScore here; it becomes 1 only when the useScore
                    // response succeeds, and a failed request unchecks the switch.
                    viewModel.useScore()
                } else {
                    // Unchecking clears the deduction: the bottom bar returns to the goods total
                    // and every price row's price is set to 0.00, so a total of 99.5 shows "99.5"
                    // again.
                    isScore = 0
                    submitBottomAdapter.setAddDataNew(mutableListOf(submitGoodsEntity.total.toString()))
                    val natureEntities = arrayListOf<SubmitNatureEntity>()
                    for (data in submitNatureAdapter.data) {
                        data.price = 0.00
                        natureEntities.add(data)
                    }
                    submitNatureAdapter.setAddDataNew(natureEntities)
                }
            }
        }

        submitRemarkAdapter.setOnItemChildClickListener { view, _, item ->
            if (view.id == R.id.text_order_submit_remark) {
                // The remark row reports its current text through this child click, and item is
                // that string.
                submitRemark = item
            }
        }

        submitBottomAdapter.setOnItemChildClickListener { view, _, _ ->
            if (view.id == R.id.text_order_submit_comfit) {
                val confirm = submitConfirmEntity
                if (null != confirm) {
                    // With no address picked and no default loaded, addressEntity is null and the
                    // order waits for an address, as the address row asks.
                    if (addressEntity == null) {
                        toast("请选择地址")
                        return@setOnItemChildClickListener
                    }
                    // The id is taken from the picked or default address, never from the empty
                    // placeholder row, because addressEntity is not set from it.
                    confirm.address_id = addressEntity?.id.toString()
                    confirm.remarks = if (submitRemark.isEmpty()) "买家备注信息" else submitRemark
                    confirm.is_score = isScore.toString()
                    // A store is required only for goods whose is_store_display is 1.
                    if (submitGoodsEntity.is_store_display == 1) {
                        if (mFlagshipStoreId != 0) {
                            confirm.flagship_store_id = mFlagshipStoreId
                        } else {
                            toast("请选择门店")
                            return@setOnItemChildClickListener
                        }
                    }
                    viewModel.submitOrder(confirm)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled picker, leave the current address and
        // store unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (null == data) return
                // A picked address replaces the default one for both display and submission.
                addressEntity = data.getSerializableExtra("address") as AddressEntity
                submitAddressAdapter.setAddDataNew(mutableListOf(addressEntity!!))
            } else if (requestCode == 101) {
                if (null == data) return
                // A missing id reads as 0, which confirm treats as no store chosen.
                mFlagshipStoreId = data.getIntExtra("flagship_store_id", 0)
                // The store row's label changes only when a name is returned, but the id above is
                // stored either way.
                data.getStringExtra("flagship_store_name")?.let {
                    submitIntegralAdapter.setAddDataNew(mutableListOf(SubmitIntegral(1, it)))
                }
            }
        }
    }

    override fun initViewMode() {
        // Only a successful response with data sets the address; otherwise the placeholder row
        // stays and submission remains blocked.
        viewModel.addressDefaultDataLiveData.observe(this) {
            if (it.status == HttpResponseStatus.Status.SUCCESS) {
                it.response?.data?.let { data ->
                    addressEntity = data
                    submitAddressAdapter.setAddDataNew(mutableListOf(data))
                }
            }
        }

        viewModel.submitGoodsDataLiveData.observe(this) {
            // The goods count is passed so that an empty goods list is treated as an empty screen.
            handlerResponseEmpty(it.status, it.statusTip, it.response?.data?.goods?.size ?: 0)
            if (it.status == HttpResponseStatus.Status.SUCCESS) {
                it.response?.data?.let { data ->
                    submitGoodsEntity = data
                    if (data.goods.isNotEmpty()) {
                        // An empty AddressEntity is shown as a placeholder row until the default
                        // address replaces it.
                        submitAddressAdapter.setAddDataNew(mutableListOf(AddressEntity()))
                        submitGoodsAdapter.setAddDataNew(data.goods)

                        // The row is built from is_store_display, which also decides whether
                        // confirm demands a store.
                        submitIntegralAdapter.setAddDataNew(mutableListOf(SubmitIntegral(data.is_store_display)))

                        submitNatureAdapter.setAddDataNew(
                            mutableListOf(
                                SubmitNatureEntity(
                                    total = data.total
                                )
                            )
                        )
                        submitRemarkAdapter.setAddDataNew(mutableListOf(submitRemark))
                        submitBottomAdapter.setAddDataNew(mutableListOf(data.total.toString()))

                        // The default address is requested only after the rows exist, so its
                        // result replaces the placeholder rather than being overwritten by it.
                        viewModel.addressDefault()
                    }
                }
            }
        }

        viewModel.submitNatureDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            // A failed points request unchecks the switch again, since isScore stays 0.
            if (it.status == HttpResponseStatus.Status.FAILURE) findViewById<CheckBox>(R.id.check_order_submit_switch)?.isChecked = false
            if (it.status == HttpResponseStatus.Status.SUCCESS) {
                it.response?.data?.let { data ->
                    isScore = 1
                    // The response's total is replaced with the goods total so that the price row
                    // shows the same base as the bottom bar.
                    data.total = submitGoodsEntity.total
                    submitNatureAdapter.setAddDataNew(mutableListOf(data))
                    // BigDecimal subtraction avoids binary rounding: a total of 0.3 with a price
                    // of 0.1 shows "0.2", where Double subtraction would give 0.19999999999999998.
                    submitBottomAdapter.setAddDataNew(mutableListOf((submitGoodsEntity.total.toBigDecimal() - data.price.toBigDecimal()).toString()))
                }
            }
        }

        viewModel.submitOrderIdDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status == HttpResponseStatus.Status.SUCCESS) {
                // A successful submission goes straight to payment, with order_id converted to Int
                // for orderPay.
                it.response?.data?.let { data ->
                    viewModel.orderPay(data.order_id.toInt())
                }
            }
        }

        viewModel.payDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status == HttpResponseStatus.Status.SUCCESS) {
                it.response?.data?.let { data ->
                    ARouter.getInstance().build("/main/order/ui/activity/OrderPayWaitActivity").withSerializable("orderPay", data).navigation()
                }
            }
        }
    }

    override fun initData() {
        // This dereferences the entity read in initView, so initView must have run and set it
        // first.
        viewModel.confirmOrder(submitConfirmEntity!!)
    }
}
