/*
 * Drives the personal-center screen. It routes each entry on the page to another screen, fills the
 * header from the user info cached in BaseApplication, then refreshes the header and the
 * order-count badges through the shared MineViewModel. Requests start in initData, onRefreshLoad
 * and the event handler, and their results arrive on two LiveData streams. Only successful,
 * non-null payloads reach the two fill methods, which look up views on every call and so need the
 * fragment's view to exist.
 */
package cn.com.torrotec.main.mine.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.entity.AccessAction
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.OrderAction
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.access.entity.UserInfoEntity
import cn.com.torrotec.main.base.ViewModeFragment
import cn.com.torrotec.main.mine.entity.OrderSignEntity
import cn.com.torrotec.main.mine.vm.MineViewModel
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 个人中心
 */
class MineFragment : ViewModeFragment<MineViewModel>() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_main_mine
    }

    /**
     * The provider is keyed to the host activity rather than the fragment, so this MineViewModel
     * and its LiveData are shared with anything else in that activity and outlive a recreated
     * fragment view.
     */
    override fun viewModel(): MineViewModel {
        return ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.INSTANCE)
        )[MineViewModel::class.java]
    }

    override fun initView() {
        // The avatar and the nickname both open the profile screen.
        view!!.findViewById<ImageView>(R.id.image_mine_heads).setOnClickListener {
            ARouter.getInstance()
                .build("/main/mine/ui/activity/MineProfileActivity").navigation()
        }

        view!!.findViewById<TextView>(R.id.text_mine_nickname).setOnClickListener {
            ARouter.getInstance()
                .build("/main/mine/ui/activity/MineProfileActivity").navigation()
        }


        // The four order entries open the same list screen and differ only in the orderStatus
        // extra: 0 for the all entry, then 1, 2 and 3 for wait_pay, wait_take and complete, whose
        // badges fillDataOrderSign sets.
        view!!.findViewById<TextView>(R.id.text_mine_order_all).setOnClickListener {
            ARouter.getInstance()
                .build("/main/order/ui/activity/OrderListActivity")
                .withInt("orderStatus", 0)
                .navigation()
        }
        view!!.findViewById<TextView>(R.id.text_mine_wait_pay).setOnClickListener {
            ARouter.getInstance()
                .build("/main/order/ui/activity/OrderListActivity")
                .withInt("orderStatus", 1)
                .navigation()
        }
        view!!.findViewById<TextView>(R.id.text_mine_wait_take).setOnClickListener {
            ARouter.getInstance()
                .build("/main/order/ui/activity/OrderListActivity")
                .withInt("orderStatus", 2)
                .navigation()
        }
        view!!.findViewById<TextView>(R.id.text_mine_complete).setOnClickListener {
            ARouter.getInstance()
                .build("/main/order/ui/activity/OrderListActivity")
                .withInt("orderStatus", 3)
                .navigation()
        }

        //我的收益
        view!!.findViewById<TextView>(R.id.text_mine_income_center).setOnClickListener {
            ARouter.getInstance().build("/main/mine/ui/activity/MineIncomeActivity").navigation()
        }

        //分享得利
        view!!.findViewById<TextView>(R.id.text_mine_share_center).setOnClickListener {
            ARouter.getInstance().build("/main/mine/ui/activity/MineShareActivity").navigation()
        }

        //我的喜欢
        view!!.findViewById<TextView>(R.id.text_mine_me_collect).setOnClickListener {
            ARouter.getInstance().build("/main/mine/ui/activity/MineCollectionActivity").navigation()
        }

        //地址管理
        view!!.findViewById<TextView>(R.id.text_mine_take_address).setOnClickListener {
            ARouter.getInstance().build("/main/mine/ui/activity/MineAddressActivity").navigation()
        }

        //帮助中心
        view!!.findViewById<TextView>(R.id.text_mine_help_center).setOnClickListener {
            // The web screen gets a MainBean under the key webView, with WebConfig.HELP_CENTER as
            // its type.
            ARouter.getInstance().build("/main/host/ui/activity/WebViewActivity")
                .withSerializable("webView", MainBean<WebConfig, String>(0, 0,0,type = WebConfig.HELP_CENTER))
                .navigation()

        }

        //修改密码
        view!!.findViewById<TextView>(R.id.text_mine_change_pwd).setOnClickListener {

            // The access screen reads its MainBean under the same webView key, here with
            // AccessAction.RESETPWD as the type.
            ARouter.getInstance().build("/main/access/ui/activity/AccessActivity")
                .withSerializable("webView", MainBean<AccessAction, String>(0,0, 0,type = AccessAction.RESETPWD))
                .navigation()
        }

        //系统设置
        view!!.findViewById<TextView>(R.id.text_mine_system_setting).setOnClickListener {
            ARouter.getInstance().build("/main/mine/ui/activity/MineSettingActivity").navigation()
        }


        // Cached user info, when present, fills the header at once; a later successful getUserInfo
        // result overwrites it.
        BaseApplication.userInfo()?.apply{
            fillDataUserInfo(this)
        }

    }

    override fun initViewMode() {
        // Observers are bound to viewLifecycleOwner, so they stop with this view; a status other
        // than SUCCESS, or a null response or data, leaves the screen unchanged.
        viewModel.orderSignDataLiveData.observe(viewLifecycleOwner, Observer {
            if (it.status == HttpResponseStatus.Status.SUCCESS) {
                it.response?.data?.let {
                    fillDataOrderSign(it)
                }
            }
        })

        viewModel.userInfoDataLiveData.observe(viewLifecycleOwner,Observer{
            if (it.status == HttpResponseStatus.Status.SUCCESS) {
                it.response?.data?.let {
                    fillDataUserInfo(it)
                }
            }
        })
    }

    override fun initData() {
        viewModel.orderSign()
        viewModel.getUserInfo()
    }

    override fun onRefreshLoad() {
        // A refresh reloads only the user info; the badge counts are reloaded by order events
        // instead.
        viewModel.getUserInfo()
    }

    override fun onEventMainThread(eventBus: MainBean<*, *>) {
        super.onEventMainThread(eventBus)
        // Any event whose type is an OrderAction, whatever its value, reloads the badge counts.
        if (eventBus.type is OrderAction) {
            viewModel.orderSign()
        }
    }

    private fun fillDataOrderSign(entity: OrderSignEntity) {
        // A zero count hides its badge with INVISIBLE, so the badge keeps its layout space, and
        // the number is written either way. For example, status_1 = 0 and status_2 = 4 leave the
        // wait-pay badge hidden and show 4 on the wait-take badge.
        view!!.findViewById<TextView>(R.id.text_badge_wait_pay).visibility = if (entity.status_1 == 0) View.INVISIBLE else View.VISIBLE
        view!!.findViewById<TextView>(R.id.text_badge_wait_take).visibility = if (entity.status_2 == 0) View.INVISIBLE else View.VISIBLE
        view!!.findViewById<TextView>(R.id.text_badge_complete).visibility = if (entity.status_3 == 0) View.INVISIBLE else View.VISIBLE

        view!!.findViewById<TextView>(R.id.text_badge_wait_pay).text = entity.status_1.toString()
        view!!.findViewById<TextView>(R.id.text_badge_wait_take).text = entity.status_2.toString()
        view!!.findViewById<TextView>(R.id.text_badge_complete).text = entity.status_3.toString()
    }


    private fun fillDataUserInfo(entity: UserInfoEntity) {
        view!!.findViewById<TextView>(R.id.text_mine_nickname).text = entity.nickname
        // The view named mobile shows group_name.
        view!!.findViewById<TextView>(R.id.text_mine_mobile).text = entity.group_name
        view!!.findViewById<TextView>(R.id.text_mine_score).text = entity.score.toString()
        // Only group_id 3 shows the income entry and its divider; any other group removes both
        // with GONE, so they take no space.
        if (entity.group_id == 3) {
            view!!.findViewById<TextView>(R.id.text_mine_income_center).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.divider_mine_income).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.text_mine_income_center).visibility = View.GONE
            view!!.findViewById<View>(R.id.divider_mine_income).visibility = View.GONE
        }
    }
}
