/*
 * Shows one goods item as a RecyclerView made of two delegate adapters: a single content block and
 * a sticky bottom bar. initData requests the details by goodsId, and the observer passes the
 * result to updateAdapter, which fills both adapters and asks for a config value that later
 * replaces group_name. Taps on specs, add-to-cart or buy-now record an Action. They then either
 * fetch the spec list first, when is_specifications is 1, or open the specs popup at once. The
 * popup's callback refreshes the adapters, then adds to the cart or routes to order submission.
 * The fields action and goodsDetailsEntity carry state from the clicks and observers to the popup
 * callback.
 */
package cn.com.torrotec.main.goods.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrotec.R
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.entity.CartState
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.goods.adpter.GVT
import cn.com.torrotec.main.goods.adpter.GoodsBottomAdapter
import cn.com.torrotec.main.goods.adpter.GoodsContentAdapter
import cn.com.torrotec.main.goods.entity.GoodsDetailsEntity
import cn.com.torrotec.main.goods.entity.GoodsSpecsEntity
import cn.com.torrotec.main.goods.popup.GoodsSpecsPopupWindow
import cn.com.torrotec.main.goods.vm.GoodsViewModel
import cn.com.torrotec.main.order.entity.SubmitConfirmEntity
import cn.com.torrotec.main.order.entity.SubmitConfirmGoods

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.EventBus

class GoodsDetailsActivity : ViewModeActivity<GoodsViewModel>() {

    @JvmField
    var goodsId: Int = 0

    /**
     * Set from the "goodsMember" extra and passed both to every specs popup and to the bottom
     * adapter.
     */
    @JvmField
    var isMember: Boolean = false

    private lateinit var goodsContentAdapter: GoodsContentAdapter
    private lateinit var goodsBottomAdapter: GoodsBottomAdapter

    override fun viewModel(): GoodsViewModel =
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(this.application)
        ).get(GoodsViewModel::class.java)


    override fun getLayoutResId(): Int = R.layout.activity_goods_details

    override fun initView() {
        findViewById<ImageView>(R.id.image_goods_back).setOnClickListener { finish() }
        val goodsDetails = findViewById<RecyclerView>(R.id.recycler_goods_details)
        initViewRecyclerAdapter(goodsDetails, arrayOf(GVT.GOODS_DETAILS.ordinal))
        goodsContentAdapter = initViewGoodsContentAdapter()
        goodsBottomAdapter = initViewGoodsBottomAdapter()
        // The content adapter is added first, so the details block comes before the bottom bar.
        delegateAdapter.apply { addAdapter(goodsContentAdapter); addAdapter(goodsBottomAdapter) }
        goodsContentAdapter.setOnItemChildClickListener { view, _, entity ->
            when (view.id) {
                R.id.text_goods_details_preferential -> {
                    ARouter.getInstance()
                        .build("/main/home/ui/activity/HomeMemberActivity")
                        .withInt("memberAction", 2)
                        .navigation()
                }
                R.id.text_goods_details_specs -> {
                    // With is_specifications == 1 the popup opens only when the spec list arrives
                    // in the goodsSpecsDataLiveData observer, which reads this action; otherwise
                    // it opens now with an empty spec list.
                    action = Action.SPECS
                    if (entity.is_specifications == 1) {
                        viewModel.goodsSpecs(goodsId)
                    } else {
                        initViewGoodsSpecsPopupWindow(action, entity).showPopupWindow()
                    }
                }
            }
        }

        goodsBottomAdapter.setOnItemChildClickListener { view, _, entity ->
            when (view.id) {
                R.id.text_goods_details_add_cart, R.id.text_goods_details_buy_now -> {
                    // action must be set before goodsSpecs is called, because the observer that
                    // opens the popup reads it when the response arrives.
                    action = if (view.id == R.id.text_goods_details_add_cart) Action.ADD_CART else Action.BUY_NOW
                    if (entity.is_specifications == 1) {
                        viewModel.goodsSpecs(goodsId)
                    } else {
                        initViewGoodsSpecsPopupWindow(action, entity).showPopupWindow()
                    }
                }
                R.id.text_goods_details_service -> {
                    // The service phone number is only requested after CALL_PHONE is granted,
                    // because the dialog it leads to starts ACTION_CALL.
                    RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                        .subscribe { isOK ->
                            if (isOK) {
                                // 已授权，执行拨打电话相关操作
                                viewModel.configValuePhone(arrayOf("customer_service_mobile"))
                            } else {
                                // 未授权，提示授权
                                toast("请到设置中开启权限")
                            }
                        }
                }
                R.id.text_goods_details_cart -> {
                    ARouter.getInstance()
                        .build("/main/cart/ui/activity/CartActivity")
                        .navigation()
                }
            }
        }
        val collect = findViewById<TextView>(R.id.item_goods_details_collect)
        // The view is hidden until details load; updateAdapter makes it visible.
        collect.setOnClickListener { viewModel.addGoodsCollection(goodsId) }
    }

    override fun initViewMode() {
        viewModel.goodsDetailsDataLiveData.observe(this) {
            // Passes a count of 1 when data is present and 0 otherwise, so a success with no data
            // can show the empty-state content.
            handlerResponseEmpty(
                it.status,
                it.statusTip,
                if (it.response?.data != null) 1 else 0,
                emptyContent = EmptyContent("去逛逛", "暂无数据")
            )
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@observe
            }
            it.response?.data?.let { entity ->
                entity.group_name = groupName
                updateAdapter(entity)
            }
        }
        viewModel.goodsSpecsDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@observe
            }
            // Reads the goodsDetailsEntity field, so it relies on updateAdapter having run; the
            // spec buttons are only bound after that call fills the adapters.
            it.response?.data?.let { entity ->
                initViewGoodsSpecsPopupWindow(
                    action,
                    this.goodsDetailsEntity,
                    entity
                ).showPopupWindow()
            }
        }
        viewModel.goodsAddCartDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@observe
            }
            toast(it.response?.msg ?: "添加成功")
            // Posts a CartState.ADD event so cart subscribers elsewhere can refresh.
            EventBus.getDefault().post(MainBean(type = CartState.ADD, data = null))
        }
        viewModel.addGoodsCollectionDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@observe
            }
            toast(it.response?.msg ?: "添加成功")
        }
        // Shows no loading state. On success it replaces group_name on the stored entity and
        // refreshes only the content adapter, not the bottom bar.
        viewModel.configDataLiveData.observe(this) {
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@observe
            }
            it.response?.data?.let { entity ->
                entity.goods_url_text_family?.let { family ->
                    goodsDetailsEntity.group_name = family
                    goodsContentAdapter.setAddDataNew(mutableListOf(goodsDetailsEntity))
                }
            }
        }

        viewModel.configPhoneDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@observe
            }
            it.response?.data?.let { entity ->
                entity.customer_service_mobile?.let { phoneNumber ->
                    AlertDialog.Builder(this)
                        .setTitle("联系客服")
                        .setMessage(phoneNumber)
                        .setPositiveButton("确定") { dialog, _ ->
                            dialog.cancel()
                            // ACTION_CALL dials at once instead of opening the dialer, which is
                            // why CALL_PHONE was requested before the number was fetched.
                            val intent = Intent(Intent.ACTION_CALL)
                            val data: Uri = Uri.parse("tel:$phoneNumber")
                            intent.data = data
                            startActivity(intent)
                        }
                        .setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
                        .show()
                }
            }
        }
    }

    override fun initData() {
        // Also rerun from onNewIntent after goodsId is replaced.
        viewModel.goodsDetails(goodsId)
    }

    private lateinit var goodsDetailsEntity: GoodsDetailsEntity

    /**
     * Called with no specs from the details observer, which clears any earlier choice. Called with
     * the chosen specs from the popup callback. Each call sends a new configValue request.
     */
    private fun updateAdapter(
        goodsDetailsEntity: GoodsDetailsEntity,
        goodsSpecsEntity: GoodsSpecsEntity? = null
    ) {
        this.goodsDetailsEntity = goodsDetailsEntity
        // Both adapters receive this same entity, so the chosen specs show in the content and the
        // bottom bar.
        this.goodsDetailsEntity.specifications = goodsSpecsEntity
        goodsContentAdapter.setAddDataNew(mutableListOf(this.goodsDetailsEntity))
        goodsBottomAdapter.setAddDataNew(mutableListOf(this.goodsDetailsEntity))
        viewModel.configValue(arrayOf("goods_url_text_family"))
        val collect = findViewById<TextView>(R.id.item_goods_details_collect)
        collect.visibility = View.VISIBLE
        goodsBottomAdapter.isMember = isMember
    }

    private fun initViewGoodsContentAdapter(): GoodsContentAdapter {
        val layoutHelper = SingleLayoutHelper()
        return GoodsContentAdapter(this, layoutHelper)
    }

    private fun initViewGoodsBottomAdapter(): GoodsBottomAdapter {
        // false pins the bar to the end of the list rather than the start.
        val layoutHelper = StickyLayoutHelper(false)
        return GoodsBottomAdapter(this, layoutHelper)
    }

    /**
     * specsList defaults to empty for goods opened without fetching specs first.
     */
    private fun initViewGoodsSpecsPopupWindow(
        action: Action,
        entity: GoodsDetailsEntity,
        specsList: List<GoodsSpecsEntity> = java.util.ArrayList()
    ): GoodsSpecsPopupWindow {
        val popup =
            GoodsSpecsPopupWindow(
                this,
                isMember
            ) { action, specs ->
                updateAdapter(entity, specs)
                // This action is the callback's parameter and shadows the field; for SPECS only
                // the adapter refresh above happens.
                when (action) {
                    Action.ADD_CART -> {
                        // IDs and count are sent as strings, e.g. count 2 becomes "2".
                        viewModel.goodsAddCart(
                            entity.id.toString(),
                            specs.count.toString(),
                            specs.id.toString()
                        )
                    }
                    Action.BUY_NOW -> {
                        // Reads goodsDetailsEntity, which updateAdapter set one step earlier to
                        // entity with the chosen specs attached.
                        SubmitConfirmEntity(
                            arrayListOf(
                                SubmitConfirmGoods(
                                    goodsDetailsEntity.id.toString(),
                                    goodsDetailsEntity.specifications?.count.toString(),
                                    goodsDetailsEntity.specifications?.id.toString(),
                                )
                            )
                        ).let {
                            ARouter.getInstance()
                                .build("/main/order/ui/activity/OrderSubmitActivity")
                                .withSerializable("submitConfirmEntity", it)
                                .navigation()
                        }

                    }
                    else -> {}
                }
            }
        // The popup receives a mutable copy of specsList.
        popup.initDataPopupWindow(action, entity, specsList.toMutableList())
        return popup
    }

    /**
     * The last requested action, kept so the async specs response knows which popup mode to open.
     */
    private var action: Action = Action.SPECS

    private var groupName = ""

    enum class Action {
        SPECS, ADD_CART, BUY_NOW
    }

    /**
     * Reuses this instance for a new goods item: setIntent makes later intent reads see the new
     * extras, the fields are re-read with the injector's defaults, and details are reloaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        goodsId = intent?.getIntExtra("goodsId", 0) ?: 0
        isMember = intent?.getBooleanExtra("goodsMember", false) ?: false
        initData()
    }
}
