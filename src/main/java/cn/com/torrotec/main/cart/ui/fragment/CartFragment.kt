/*
 * Shows the shopping cart list, keeps a price total and selection summary in the bottom bar, and
 * sends quantity changes, deletions and checkout through the activity-scoped CartViewModel.
 * initView wires row clicks and bottom-bar clicks to ViewModel requests, and initViewMode observes
 * the three response LiveData streams to update the adapter and the empty views. The adapter's own
 * list LiveData drives cartPriceCalculation, which recomputes the total, the select-all box and
 * the action button. The check_cart_edit state switches the bottom action between checkout and
 * bulk delete. The position and isDeleteItem fields carry what a pending delete should remove from
 * the click to its response.
 */
package cn.com.torrotec.main.cart.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.custom.SlideRecyclerView
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.MainType
import cn.com.torrotec.http.HttpResponseStatus.Status
import cn.com.torrotec.main.base.ViewModeFragment
import cn.com.torrotec.main.cart.adapter.CVT
import cn.com.torrotec.main.cart.adapter.CartBottomAdapter
import cn.com.torrotec.main.cart.adapter.CartGoodsAdapter
import cn.com.torrotec.main.cart.entity.CartListEntity
import cn.com.torrotec.main.cart.vm.CartViewModel
import cn.com.torrotec.main.order.entity.SubmitConfirmEntity
import cn.com.torrotec.main.order.entity.SubmitConfirmGoods
import cn.com.torrotec.utils.SpanUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import kotlinx.android.synthetic.main.fragment_main_cart.*
import org.greenrobot.eventbus.EventBus

class CartFragment : ViewModeFragment<CartViewModel>() {

    private lateinit var cartGoodsAdapter: CartGoodsAdapter
    private lateinit var cartBottomAdapter: CartBottomAdapter

    /**
     * The last tapped row; a single delete's response removes it.
     */
    private var position = 0
    /**
     * True when the pending delete came from a row's own delete button, false for the bulk delete
     * of selected rows; it must be set before cartDelete is called because the delete observer
     * reads it only when the response arrives.
     */
    private var isDeleteItem = true

    /**
     * Direction passed to the adapter's updateItem once a quantity request's callback runs.
     */
    enum class Action {
        PLUS, REDUCE
    }

    /**
     * Scoped to the host activity rather than this fragment, so every caller in that activity gets
     * the same CartViewModel instance, and it outlives a recreated fragment.
     */
    override fun viewModel(): CartViewModel {
        return ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.INSTANCE)
        ).get(CartViewModel::class.java)
    }

    override fun initView() {

        // The back button appears only when newInstance was given true; with false or no arguments
        // it stays hidden.
        if (arguments?.getBoolean(IS_SHOW_BACK, false) == true) {
            image_cart_back.visibility = View.VISIBLE
            image_cart_back.setOnClickListener {
                requireActivity().finish()
            }
        } else {
            image_cart_back.visibility = View.GONE
        }

        val recyclerCartGoods: SlideRecyclerView = requireView().findViewById(R.id.recycler_cart_goods)
        (recyclerCartGoods.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerCartGoods.isFocusableInTouchMode = false
        initViewRecyclerAdapter(recyclerCartGoods, arrayOf(CVT.CART_GOODS.ordinal))
        cartGoodsAdapter = initViewCartGoodsAdapter()
        delegateAdapter.addAdapter(cartGoodsAdapter)
        cartGoodsAdapter.setOnItemChildClickListener { view, position, item ->

            this.position = position
            when (view.id) {
                R.id.text_goods_plus -> {
                    // Only the request is sent here; this row's local count changes after the
                    // server confirms this request.
                    viewModel.cartUpdateNum(item.id.toString(), (item.num + 1).toString()) {
                        cartGoodsAdapter.updateItem(Action.PLUS, position)
                    }
                }
                R.id.text_goods_reduce -> {
                    viewModel.cartUpdateNum(item.id.toString(), (item.num - 1).toString()) {
                        cartGoodsAdapter.updateItem(Action.REDUCE, position)
                    }
                }
                R.id.text_goods_delete -> {
                    isDeleteItem = true
                    recyclerCartGoods.closeMenu()
                    viewModel.cartDelete(arrayListOf(item.id.toString()))
                }
            }
        }

        cartGoodsAdapter.cartListDataLiveData.observe(this, Observer<List<CartListEntity>> {
            cartPriceCalculation(it)
        })
        // The adapter's postValue is called so that cartPriceCalculation, which reads this
        // checkbox, can refresh the button label and price visibility when the adapter's list
        // LiveData emits.
        check_cart_edit.setOnCheckedChangeListener { _, isChecked ->
            check_cart_edit.text = if (isChecked) "编辑" else "完成"
            cartGoodsAdapter.postValue()
        }
        text_cart_go_settlement.setOnClickListener {

            // Checked means checkout mode, where the selected rows go to order submission;
            // unchecked means delete mode, where their ids go out in one bulk cartDelete.
            if (check_cart_edit.isChecked) {
                val submitList = ArrayList<SubmitConfirmGoods>()
                for (s in cartGoodsAdapter.getSelectedItem()) {
                    submitList.add(
                        SubmitConfirmGoods(
                            s.goods_id.toString(),
                            s.num.toString(),
                            s.specifications_id.toString()
                        )
                    )
                }
                val submitConfirmEntity = SubmitConfirmEntity(submitList)
                // The receiving screen must read the extra under the same key,
                // submitConfirmEntity.
                ARouter.getInstance().build("/main/order/ui/activity/OrderSubmitActivity")
                    .withSerializable("submitConfirmEntity", submitConfirmEntity).navigation()
            } else {

                isDeleteItem = false
                val idArrayList = ArrayList<String>()
                for (s in cartGoodsAdapter.getSelectedItem()) {
                    idArrayList.add(s.id.toString())
                }
                viewModel.cartDelete(idArrayList)
            }
        }
        check_cart_total_select.setOnClickListener {
            // A CheckBox has already toggled itself before its click listener runs, so this line
            // puts it back and the adapter receives the state the user asked for; the visible
            // check is set later from the real selection by cartPriceCalculation.
            check_cart_total_select.isChecked = !check_cart_total_select.isChecked
            cartGoodsAdapter.setSelectedTotal(!check_cart_total_select.isChecked)
        }
    }

    /**
     * 商品价格计算
     */
    private fun cartPriceCalculation(selected: List<CartListEntity>) {

        var totalPrice = 0.0

        for (item in selected){

            // The member discount price wins whenever it is nonzero; otherwise spec items use
            // specifications_price, with null counted as 0, and plain items use price. Example: 3
            // of a spec item at 12.5 with no discount add 37.5, and 2 of any item with
            // member_discount_price 8.0 add 16.0, giving 53.5.
            totalPrice += when {
                item.is_specifications == 1 -> {
                    when {
                        item.member_discount_price == 0.0 ->
                            (item.specifications_price?.toDouble()?:0.0)*item.num
                        else -> item.member_discount_price*item.num
                    }
                }
                item.member_discount_price == 0.0 -> item.price.toDouble()*item.num
                else -> item.member_discount_price*item.num
            }
        }

        // A zero total shows no price text rather than a formatted zero.
        text_cart_total_price.text =
            if (totalPrice == 0.0) "" else SpanUtils.setMoneyStyle(totalPrice)
        check_cart_total_select.text = if (selected.isEmpty()) "全选" else "已选(" + selected.size + ")"
        // Select-all is checked only when at least one row is selected and every adapter row is;
        // an empty cart never counts as all selected.
        val selectAllEntities = selected.size != 0 && selected.size == cartGoodsAdapter.data.size
        check_cart_total_select.isChecked = selectAllEntities
        val isNotEmpty = selected.size != 0
        text_cart_go_settlement.isEnabled = isNotEmpty
        // The button label and price visibility follow the checkout/delete mode, which is why this
        // method must run again after that mode changes.
        text_cart_go_settlement.text = if (check_cart_edit.isChecked) "去结算" else "删除"
        text_cart_total_price.visibility = if (check_cart_edit.isChecked) View.VISIBLE else View.GONE
    }

    override fun initViewMode() {

        // START shows a loading view only when no data is present. FAILURE always toasts but shows
        // the error view only when nothing is loaded. Only SUCCESS replaces the adapter's rows.
        viewModel.cartListDataLiveData.observe(this, Observer {

            val size = it.response?.data?.size ?: 0
            when (it.status) {
                Status.START -> if (size == 0) showLoadEmptyView()
                Status.SUCCESS -> {
                    if (size == 0) {
                        check_cart_edit.visibility = View.GONE
                        constraint_cart_bottom.visibility = View.GONE
                        showNullEmptyView(EmptyContent("去逛逛", "您还没有添加任何商品哦~"))
                    } else {
                        check_cart_edit.visibility = View.VISIBLE
                        constraint_cart_bottom.visibility = View.VISIBLE
                        hideEmptyView()
                    }
                }
                Status.FAILURE -> {
                    if (size == 0) showErrorEmptyView(
                        EmptyContent(
                            "重新加载",
                            it.statusTip
                        )
                    )
                    toast(it.statusTip)
                }
            }
            if (it.status != Status.SUCCESS) return@Observer
            val cartListData = it.response?.data.orEmpty()
            // An empty successful list is still passed in, which clears any rows shown before.
            cartGoodsAdapter.setAddDataNew(cartListData)
            if (cartListData.isEmpty()) return@Observer
            check_cart_edit.visibility = View.VISIBLE
            constraint_cart_bottom.visibility = View.VISIBLE
        })

        viewModel.cartUpdateNumDataLiveData.observe(this, Observer {

            // Every status, not only success, is passed to handlerResponseLoading.
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != Status.SUCCESS) return@Observer

            // The row's count was changed by the request's own callback after the server accepted
            // it, so the list never shows a quantity the server rejected.
            cartGoodsAdapter.postValue()
        })

        viewModel.cartDeleteDataLiveData.observe(this, Observer {

            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != Status.SUCCESS) return@Observer

            // A single delete removes the row stored in position; a bulk delete removes whatever
            // is selected when the response arrives.
            if (isDeleteItem) cartGoodsAdapter.deleteItem(position)
            else cartGoodsAdapter.deleteItem(cartGoodsAdapter.getSelectedItem())
            cartGoodsAdapter.postValue()
            // Deleting the last row hides the edit toggle and the bottom bar and shows the same
            // empty view as an empty list load.
            if (cartGoodsAdapter.data.size == 0) {

                check_cart_edit.visibility = View.GONE
                constraint_cart_bottom.visibility = View.GONE
                showNullEmptyView(EmptyContent("去逛逛", "您还没有添加任何商品哦~"))
            }
        })
    }

    /**
     * Both this and onRefreshLoad fetch the full cart list; the result arrives through the
     * cartList observer in initViewMode.
     */
    override fun initData() {

        viewModel.cartList()
    }
    override fun onRefreshLoad() {

        viewModel.cartList()
    }

    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)

        // FAILURE reloads the cart, and NULL posts a MainBean of MainType.HOME on the default
        // EventBus for its subscribers to handle.
        if (state == EmptyState.FAILURE) viewModel.cartList()
        else if (state == EmptyState.NULL) EventBus.getDefault()
            .post(MainBean(0, 0, 0, MainType.HOME, null))

    }

    override fun getLayoutResId(): Int {

        return R.layout.fragment_main_cart
    }

    private fun initViewCartGoodsAdapter(): CartGoodsAdapter {
        // Rows are laid out by a vlayout LinearLayoutHelper with a dp_10 gap between them.
        val linearLayoutHelper = LinearLayoutHelper()
        linearLayoutHelper.setDividerHeight(
            requireActivity().resources.getDimensionPixelSize(R.dimen.dp_10))
        return CartGoodsAdapter(requireContext(), linearLayoutHelper)
    }

    private fun initViewCartBottomAdapter(): CartBottomAdapter {
        val stickyLayoutHelper = StickyLayoutHelper(false)
        return CartBottomAdapter(requireContext(), stickyLayoutHelper)
    }

    companion object {

        private const val IS_SHOW_BACK = "isShowBack"

        /**
         * The back-button flag is stored in the arguments Bundle so it survives fragment
         * recreation; by default the button is hidden.
         */
        fun newInstance(isShowBack: Boolean = false): CartFragment {
            val fragment = CartFragment()
            val args = Bundle()
            args.putBoolean(IS_SHOW_BACK, isShowBack)
            fragment.arguments = args
            return fragment
        }
    }
}
