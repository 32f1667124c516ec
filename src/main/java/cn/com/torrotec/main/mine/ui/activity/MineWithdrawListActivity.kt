/*
 * Lists the caller's withdrawal history for the mode given by "actionType": mode 1 calls
 * cashStoreList and mode 2 calls cashList. Results arrive through withdrawListDataLiveData and go
 * to a WithdrawListAdapter that is registered with the base class's delegateAdapter. The base
 * class's empty-state handling drives retry and exit through onLoadingEmptyView.
 */
package cn.com.torrotec.main.mine.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.com.torrotec.R
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.adapter.WithdrawListAdapter
import cn.com.torrotec.main.mine.vm.WithdrawViewModel

import com.alibaba.android.vlayout.layout.LinearLayoutHelper

import kotlinx.android.synthetic.main.activity_mine_withdraw_list.*

class MineWithdrawListActivity : ViewModeActivity<WithdrawViewModel>() {
    // Defaults to 1 when the extra is missing, and any value other than 1 or 2 loads nothing.
    private val mType: Int
        get() = intent.getIntExtra("actionType", 1)

    private lateinit var withdrawListAdapter: WithdrawListAdapter
    override fun viewModel(): WithdrawViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(WithdrawViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_mine_withdraw_list
    }

    override fun initView() {
        image_withdraw_list_back.setOnClickListener {
            finish()
        }
        initViewRecyclerAdapter(recycler_withdraw_list, arrayOf(1))
        // The adapter lays out its rows with a LinearLayoutHelper and must be added to
        // delegateAdapter before any data arrives.
        withdrawListAdapter = WithdrawListAdapter(this, LinearLayoutHelper())
        delegateAdapter.addAdapter(withdrawListAdapter)
    }

    override fun initViewMode() {
        viewModel.withdrawListDataLiveData.observe(this, Observer {
            // Receives the item count, which is 0 when the response or its data is null, so the
            // empty state covers both a missing list and an empty one.
            handlerResponseEmpty(
                it.status,
                it.statusTip,
                it.response?.data?.size ?: 0,
                emptyContent = EmptyContent("去提现", "暂无数据")
            )
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@Observer
            }
            val data = it.response?.data
            // An empty or null list skips the adapter call entirely.
            if (data.isNullOrEmpty()) {
                return@Observer
            }
            withdrawListAdapter.setAddDataNew(data)
        })
    }

    override fun initData() {
        if (mType == 1) {
            //门店提现明细
            viewModel.cashStoreList()
        } else if (mType == 2) {
            //钱包提现明细
            viewModel.cashList()
        }
    }

    // A FAILURE state sends the same request again, while a NULL state, meaning no data, closes
    // this screen.
    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        if (state == EmptyState.FAILURE) {
            initData()
        } else if (state == EmptyState.NULL) {
            finish()
        }
    }

}
