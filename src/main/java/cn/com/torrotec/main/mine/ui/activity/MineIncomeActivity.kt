/*
 * Shows a commission summary and a list of commission records, with a button that opens the
 * withdraw screen. initData fires two independent requests, orderStoreCommission and
 * orderStoreOrder. Their replies arrive on separate LiveData streams observed in initViewMode: one
 * fills the summary text views and the other fills the list adapter. Only the summary stream goes
 * through handlerResponseLoading. The list observer simply returns on any status other than
 * success.
 */
package cn.com.torrotec.main.mine.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.R
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.adapter.IncomeListAdapter
import cn.com.torrotec.main.mine.entity.IncomeCenter
import cn.com.torrotec.main.mine.vm.IncomeViewModel
import cn.com.torrotec.utils.SpanUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * @Des    佣金页面
 */
class MineIncomeActivity : ViewModeActivity<IncomeViewModel>() {

    private lateinit var mIncomeListAdapter: IncomeListAdapter

    override fun viewModel(): IncomeViewModel = ViewModelProvider(
        this,
        ViewModelProvider.AndroidViewModelFactory(application)
    ).get(IncomeViewModel::class.java)

    override fun initView() {
        findViewById<ImageView>(R.id.image_mine_share_back).setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_mine_income_list)
        initViewRecyclerAdapter(recyclerView, arrayOf(1))
        // Created after initViewRecyclerAdapter so delegateAdapter exists. The list observer
        // relies on this lateinit field being set before a reply arrives.
        mIncomeListAdapter = IncomeListAdapter(this, LinearLayoutHelper())
        delegateAdapter.addAdapter(mIncomeListAdapter)
        findViewById<TextView>(R.id.text_mine_income_withdraw).setOnClickListener {
            // Navigates to the withdraw activity by route path, passing actionType 1. This screen
            // does not interpret that value further.
            ARouter.getInstance().build("/main/mine/ui/activity/MineWithdrawActivity").withInt("actionType", 1).navigation()
        }
    }

    override fun initViewMode() {
        viewModel.mineIncomeCenterDataLiveData.observe(this, Observer {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer
            val mineIncomeCenterEntity = it.response?.data
            // A successful reply without data leaves the summary views as the layout defines them.
            if (mineIncomeCenterEntity != null) {
                fillData(mineIncomeCenterEntity)
            }
        })

        viewModel.mineIncomeListDataLiveData.observe(this, Observer {
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer
            val data = it.response?.data
            // Unlike the collection screen, an empty but non-null list is still handed to the
            // adapter.
            if (data != null) {
                mIncomeListAdapter.setAddDataNew(data)
            }

        })
    }

    override fun initData() {
        viewModel.orderStoreCommission()
        viewModel.orderStoreOrder()
    }

    /**
     * Writes three amounts through SpanUtils.setMoneyStyle and the this_month_goods count as plain
     * text. The view ids do not follow the data: last_month goes to the "level_health" view and
     * this_month_price to the "level_home" view.
     */
    private fun fillData(centerEntity: IncomeCenter) {
        findViewById<TextView>(R.id.text_mine_income_price).let {
            it.text = SpanUtils.setMoneyStyle(centerEntity.store_distribution_price)
        }
        findViewById<TextView>(R.id.text_mine_income_level_health).let {
            it.text = SpanUtils.setMoneyStyle(centerEntity.last_month)
        }
        findViewById<TextView>(R.id.text_mine_income_level_home).let {
            it.text = SpanUtils.setMoneyStyle(centerEntity.this_month_price)
        }
        findViewById<TextView>(R.id.text_mine_income_level_flagship).let {
            it.text = centerEntity.this_month_goods.toString()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_mine_income
}
