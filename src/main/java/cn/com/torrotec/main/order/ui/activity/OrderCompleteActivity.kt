/*
 * Shows the payment-complete screen from a MainBean passed under the "payMain" extra, whose type
 * holds the PayType and whose data holds the paid price as a string. initView fills the pay-type
 * and price labels and wires three exits: the back arrow returns RESULT_OK to the caller, the home
 * button routes to the main screen, and the look button opens the order list with orderStatus 2.
 */
package cn.com.torrotec.main.order.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.PayType
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.order.vm.OrderViewModel
import cn.com.torrotec.utils.SpanUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * @Describe 支付完成
 */
class OrderCompleteActivity : ViewModeActivity<OrderViewModel>() {

    override fun viewModel(): OrderViewModel {
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[OrderViewModel::class.java]
    }

    override fun initView() {
        val mainBean = intent?.getSerializableExtra("payMain") as MainBean<*, *>
        val payType = mainBean.type as PayType
        val payPrice = mainBean.data as String
        findViewById<TextView>(R.id.text_order_pay_complete_type).text = payType.desc
        findViewById<TextView>(R.id.text_order_pay_complete_price).text = SpanUtils.decimalFormat(payPrice.toDouble())
        findViewById<ImageView>(R.id.image_order_complete_back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.text_order_pay_complete_back).setOnClickListener {
            ARouter.getInstance().build("/main/host/ui/activity/MainActivity").navigation()
            // Finishing after navigation takes this screen off the back stack, so going back from
            // the opened screen does not return here.
            finish()
        }
        findViewById<TextView>(R.id.text_order_pay_complete_look).setOnClickListener {
            ARouter.getInstance().build("/main/order/ui/activity/OrderListActivity").withInt("orderStatus", 2).navigation()
            finish()
        }
    }

    override fun onBackPressed() {
        // The result is set before the super call finishes the activity, so the caller receives
        // RESULT_OK with an Intent naming OrderPayWaitActivity.
        setResult(Activity.RESULT_OK, Intent(this, OrderPayWaitActivity::class.java))
        super.onBackPressed()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_order_pay_complete
    }
}
