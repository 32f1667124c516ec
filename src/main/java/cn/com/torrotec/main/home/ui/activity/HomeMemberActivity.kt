/*
 * Shows a membership screen whose mode comes from memberAction. It loads either the full member
 * list or one tier's items into a list section, and for any mode other than 0 it adds a section
 * below that holds HTML description text. When list data arrives, modes 1 to 3 request a config
 * value for their description. Tapping an item's open button requests the contract config instead.
 * Both requests answer through configDataLiveData, so isMemberListClick tells the observer which
 * one it is, and a contract answer opens a dialog leading to the goods details screen for the
 * chosen goodsId.
 */
package cn.com.torrotec.main.home.ui.activity

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrotec.R
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.adapter.MVT
import cn.com.torrotec.main.home.adapter.MemberContentAdapter
import cn.com.torrotec.main.home.adapter.MemberListAdapter
import cn.com.torrotec.main.home.vm.MemberViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class HomeMemberActivity : ViewModeActivity<MemberViewModel>() {

    @JvmField
    var memberAction = 0

    override fun viewModel(): MemberViewModel {
        // The factory is given the application so the view model can be built with it, and keying
        // on this activity returns the same instance across configuration changes.
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[MemberViewModel::class.java]
    }

    private lateinit var memberListAdapter: MemberListAdapter
    /**
     * Assigned only when memberAction is not 0, so any read in mode 0 throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var memberContentAdapter: MemberContentAdapter

    override fun getLayoutResId(): Int = R.layout.activity_home_member

    override fun initView() {
        findViewById<ImageView>(R.id.image_member_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.text_member_title).text = when (memberAction) {
            1 -> "健康大使"
            2 -> "家庭驿站"
            3 -> "实体店"
            else -> "会员权益"
        }
        val recyclerViewBenefitList = findViewById<RecyclerView>(R.id.recycler_benefit_list)
        initViewRecyclerAdapter(recyclerViewBenefitList, arrayOf(MVT.MEMBER_LIST.ordinal))
        // Adapters are stacked in list order, so the member list sits above the optional content
        // section.
        val adapterList = mutableListOf<DelegateAdapter.Adapter<*>>()
        memberListAdapter = MemberListAdapter(applicationContext, LinearLayoutHelper().apply {
            setPaddingTop(resources.getDimensionPixelSize(R.dimen.dp_30))
        })
        adapterList.add(memberListAdapter)
        if (memberAction != 0) {
            adapterList.add(MemberContentAdapter(applicationContext, LinearLayoutHelper().also {
                it.setMarginTop(resources.getDimensionPixelSize(R.dimen.dp_10))
            }).also { memberContentAdapter = it })
        }
        delegateAdapter.addAdapters(adapterList)
        // The dialog does not open here: the click stores the goods id, sets the flag and requests
        // "contract", and the config observer then shows the dialog.
        memberListAdapter.setOnItemChildClickListener { view, _, memberEntity ->
            if (view.id == R.id.linear_member_open) {
                goodsId = memberEntity.goods_id
                isMemberListClick = true
                viewModel.configValue(arrayOf("contract"))
            }
        }
    }

    /**
     * Set before a contract request and cleared only by a SUCCESS config response. While it is
     * set, config responses drive the loading indicator and are treated as the contract.
     */
    private var isMemberListClick = false
    private var goodsId = 0

    override fun initViewMode() {
        viewModel.memberDataLiveData.observe(this) { response ->
            handlerResponseEmpty(response.status, response.statusTip, response.response?.data?.size ?: 0)
            when (response.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    response.response?.data?.run {
                        // An empty list requests no description, so the content section stays
                        // empty.
                        if (isEmpty()) return@run
                        memberListAdapter.setAddDataNew(this)
                        when (memberAction) {
                            1 -> viewModel.configValue(arrayOf("health_ambassador_text"))
                            2 -> viewModel.configValue(arrayOf("description_family_station"))
                            3 -> viewModel.configValue(arrayOf("flagship_store"))
                        }
                    }
                }
                else -> {}
            }
        }

        viewModel.configDataLiveData.observe(this) { response ->
            if (isMemberListClick) {
                handlerResponseLoading(response.status, response.statusTip)
            }
            when (response.status) {
                HttpResponseStatus.Status.SUCCESS -> {
                    response.response?.data?.run {
                        // The response to an "open" click only opens the contract dialog; an empty
                        // contract shows none and leaves the content section as it is.
                        if (isMemberListClick) {
                            isMemberListClick = false
                            if (contract.isNotEmpty()) layDialog(contract, goodsId)
                            return@run
                        }
                        // Only description requests reach here, and memberAction 0 makes none.
                        memberContentAdapter.setAddDataNew(mutableListOf(
                            when (memberAction) {
                                // A null field becomes an empty string, so the section still gets
                                // one item.
                                1 -> health_ambassador_text ?: ""
                                2 -> description_family_station ?: ""
                                3 -> flagship_store ?: ""
                                else -> "<p>sadasfdgd<\\/p>"
                            }
                        ))
                    }
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        // Modes 1 to 3 pass their own number to memberItem, and every other value loads the whole
        // list.
        when (memberAction) {
            1 -> viewModel.memberItem(1)
            2 -> viewModel.memberItem(2)
            3 -> viewModel.memberItem(3)
            else -> viewModel.memberList()
        }
    }

    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        // Reloads the current mode's data after the base class has handled the empty-state view.
        initData()
    }

    private fun layDialog(content: String, goodsId: Int) {
        // The agree button cancels the dialog before routing, so it does not stay open behind the
        // goods details screen.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_contract, null, false)
        val dialog = Dialog(this).apply {
            setContentView(view)
            window!!.run {
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        view.findViewById<WebView>(R.id.web_dialog_contract_content)
            .loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        view.findViewById<TextView>(R.id.text_dialog_contract_agree).setOnClickListener {
            dialog.cancel()
            ARouter.getInstance().build("/main/goods/ui/activity/GoodsDetailsActivity")
                .withInt("goodsId", goodsId)
                .withBoolean("goodsMember", true)
                .navigation()
        }
        dialog.show()
    }

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(context: Context): Int {
        // Width in pixels from the context's display metrics, or 0 when resources or metrics are
        // null.
        return context.resources?.displayMetrics?.widthPixels ?: 0
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(context: Context): Int {
        // Height in pixels, with the same 0 fallback as the width.
        return context.resources?.displayMetrics?.heightPixels ?: 0
    }

}
