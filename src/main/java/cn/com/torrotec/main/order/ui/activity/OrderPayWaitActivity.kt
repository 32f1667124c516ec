/*
 * Lets the user pay for an order, received as a serializable PayEntity in the launching intent, by
 * WeChat Pay or Alipay, and counts down the time left to pay. Tapping submit asks OrderViewModel
 * for payment data for the chosen channel; its LiveData results are observed in initViewMode and
 * handed to the WeChat SDK or to an Alipay PayTask. Alipay outcomes come back as a PayResult
 * posted on EventBus, in the form onEventMainThread checks for. On success that handler opens the
 * completion screen and finishes this screen when that screen returns.
 */
package cn.com.torrotec.main.order.ui.activity

import android.content.Intent
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.OrderAction
import cn.com.torrotec.entity.PayResult
import cn.com.torrotec.entity.PayType
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.order.entity.PayEntity
import cn.com.torrotec.main.order.entity.WXPayEntity
import cn.com.torrotec.main.order.vm.OrderViewModel
import cn.com.torrotec.utils.SpanUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class OrderPayWaitActivity : ViewModeActivity<OrderViewModel>() {
    /**
     * Starts as WeChat Pay regardless of the checkboxes' initial state, and is changed only by the
     * checkbox listeners below.
     */
    private var payType: PayType = PayType.WX_PAY
    private var payEntity: PayEntity? = null

    override fun viewModel(): OrderViewModel = ViewModelProvider(
        this,
        ViewModelProvider.AndroidViewModelFactory(this.application)
    ).get(OrderViewModel::class.java)

    override fun getLayoutResId(): Int = R.layout.activity_order_pay_wait

    override fun initView() {
        findViewById<ImageView>(R.id.image_order_pay_back).setOnClickListener { onBackPressed() }

        // The entity is kept in a field because the submit handler and the success handler both
        // read its id and price later.
        payEntity = intent?.getSerializableExtra("orderPay") as PayEntity
        payEntity?.let { fillData(it) }
        // The two frames act as a radio group: tapping one checks its box and unchecks the other,
        // and the checked-change listeners then update payType.
        findViewById<FrameLayout>(R.id.frame_order_pay_wx).setOnClickListener {
            findViewById<CheckBox>(R.id.check_order_pay_wx).isChecked = true
            findViewById<CheckBox>(R.id.check_order_pay_ali).isChecked = false
        }
        findViewById<FrameLayout>(R.id.frame_order_pay_ali).setOnClickListener {
            findViewById<CheckBox>(R.id.check_order_pay_ali).isChecked = true
            findViewById<CheckBox>(R.id.check_order_pay_wx).isChecked = false
        }
        // Only a box becoming checked sets payType, so unchecking the other box never overwrites
        // the choice.
        findViewById<CheckBox>(R.id.check_order_pay_wx).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                payType = PayType.WX_PAY
        }
        findViewById<CheckBox>(R.id.check_order_pay_ali).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                payType = PayType.ALI_PAY
        }

        findViewById<TextView>(R.id.text_order_pay_submit).setOnClickListener {
            if (payType == PayType.WX_PAY)
                viewModel.wxPay(payEntity?.id.toString())
            else if (payType == PayType.ALI_PAY)
                viewModel.aliPay(payEntity?.id.toString())
        }
    }

    override fun initViewMode() {
        // Both observers let the base class show loading or error state from the status first,
        // then start the SDK call only on SUCCESS with non-null data.
        viewModel.wxPayDataLiveData.observe(this, {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status === HttpResponseStatus.Status.SUCCESS)
                it.response?.data?.let { data -> wxPayView(data) }
        })
        viewModel.aliPayDataLiveData.observe(this, {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status === HttpResponseStatus.Status.SUCCESS)
                it.response?.data?.let { data -> aliPayView(data) }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 is the request code passed when the completion screen is opened in
        // onEventMainThread, so this screen finishes when that screen returns.
        if (requestCode == 200)
            finish()
    }

    /**
     * The back arrow also routes here, so either way of leaving finishes this screen and opens the
     * order list with orderStatus 1.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ARouter.getInstance()
            .build("/main/order/ui/activity/OrderListActivity")
            .withInt("orderStatus", 1)
            .navigation()
    }

    override fun onEventMainThread(eventBus: MainBean<*, *>) {
        super.onEventMainThread(eventBus)
        // Only PayResult events are handled. On SUCCESS, the chosen channel and the price are
        // passed to the completion screen, and OrderAction.SUCCESS is broadcast; any other result
        // only shows its desc as a toast.
        if (eventBus.type is PayResult) {
            if (eventBus.type === PayResult.SUCCESS) {
                ARouter.getInstance()
                    .build("/main/order/ui/activity/OrderCompleteActivity")
                    .withSerializable(
                        "payMain",
                        MainBean(0, 0, 0, payType, payEntity?.pay_price)
                    )
                    .navigation(this, 200)
                EventBus.getDefault()
                    .post(MainBean<OrderAction, Nothing>(0, 0, 0, OrderAction.SUCCESS, null))
            } else
                toast(eventBus.type.desc)
        }
    }

    /**
     * Whole hours in the remaining seconds, for example 3725 gives 1 and 125 gives 0.
     */
    private fun getHours(second: Long): String =
        "" + if (second >= 3600) second / 3600 else 0

    /**
     * Minutes left after the whole hours, for example 3725 gives 125 % 60 = 2... more exactly
     * (3725 % 3600) / 60 = 2; under an hour it is second / 60, so 125 gives 2.
     */
    private fun getMins(second: Long): String = "" + when {
        second >= 3600 ->
            if (second % 3600 != 0L && second % 3600 >= 60) ((second % 3600) / 60) else 0

        else -> second / 60
    }

    /**
     * Seconds left after hours and minutes. 3725 gives 3725 % 60 = 5. When the remainder after
     * hours is under 60, as with 3630, that remainder, 30, is used. Under an hour, 125 gives 5.
     */
    private fun getSeconds(second: Long): String = "" + when {
        second >= 3600 ->
            if (second % 3600 != 0L && second % 3600 >= 60) (second % 60).takeIf { it != 0L } ?: 0
            else second % 3600

        else -> second % 60
    }

    private fun fillData(payEntity: PayEntity) {
        findViewById<TextView>(R.id.text_order_pay_price).text =
            SpanUtils.decimalFormat(payEntity.pay_price.toDouble())
        // A negative remaining time shows the timeout text at once, and no timer is started.
        if (payEntity.order_remnant_time < 0L)
            findViewById<TextView>(R.id.text_order_pay_remnant_time).text = "支付超时"
        else
            // Countdown ticking once per second until the remaining payment time runs out
            Flowable.intervalRange(
                1,
                payEntity.order_remnant_time,
                0,
                1,
                TimeUnit.SECONDS
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // intervalRange emits 1 through order_remnant_time, so the remaining value
                    // falls from order_remnant_time - 1 to 0. For 3725 the first tick shows 3724
                    // as 01, 02 and 04; single-digit parts are padded with a leading zero.
                    val hours = getHours(payEntity.order_remnant_time - it)
                    val mins = getMins(payEntity.order_remnant_time - it)
                    val seconds = getSeconds(payEntity.order_remnant_time - it)
                    findViewById<TextView>(R.id.text_order_pay_remnant_time).text =
                        "请在" + (if (hours.length == 1) "0$hours" else hours) + "小时" +
                                (if (mins.length == 1) "0$mins" else mins) + "分" +
                                (if (seconds.length == 1) "0$seconds" else seconds) + "秒内完成支付"
                }
                .doOnComplete {
                    // Runs after the last tick, when 0 has been shown, replacing the countdown
                    // with the timeout text.
                    findViewById<TextView>(R.id.text_order_pay_remnant_time).text = "支付超时"
                }
                .subscribe()
                .also(viewModel.dispose()::add)
    }

    private fun wxPayView(entity: WXPayEntity) {
        // The filter runs on the main thread after observeOn, so the not-installed toast is safe
        // to show. It also drops the emission, so no request is sent.
        Observable.just(WXAPIFactory.createWXAPI(this, null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                if (!it.isWXAppInstalled)
                    toast("未安装微信")
                it.isWXAppInstalled
            }
            .subscribe({
                // The request is built from the server's prepay fields, with the same app id used
                // for registerApp and for appId.
                it.registerApp("WX_APP_ID_PLACEHOLDER")
                val req = PayReq()
                req.appId = "WX_APP_ID_PLACEHOLDER"
                req.partnerId = entity.partnerid
                req.prepayId = entity.prepayid
                req.packageValue = entity.`package`
                req.nonceStr = entity.noncestr
                req.sign = entity.sign
                req.timeStamp = entity.timestamp
                req.extData = "0"
                it.sendReq(req)
            }, {
                toast(
                    "微信支付-" + (
                            it.message ?: "未知错误"
                            )
                )
            })
            .also(viewModel.dispose()::add)
    }

    private fun aliPayView(payString: String) {
        // payV2 blocks until Alipay returns, so the map runs on the io thread through subscribeOn,
        // and only the result is observed on the main thread.
        Observable.just(payString)
            .map {
                PayTask(this).payV2(it, true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ payMap ->
                EventBus.getDefault()
                    .post(
                        MainBean<PayResult, Nothing>(
                            0,
                            0,
                            0,
                            // Map Alipay result status codes to the pay result
                            when (payMap["resultStatus"]?.let { Integer.parseInt(it) }) {
                                // A missing resultStatus yields null and falls to UNKNOWN. The
                                // resulting PayResult is posted as an event rather than handled
                                // here, so Alipay success goes through the same onEventMainThread
                                // path.
                                9000 -> PayResult.SUCCESS
                                4000 -> PayResult.FAILURE
                                5000 -> PayResult.DUPLICATED
                                6001 -> PayResult.CANCEL
                                6002 -> PayResult.NETWORK
                                else -> PayResult.UNKNOWN
                            }, null
                        )
                    )
            }, {
                // Errors from the Alipay call or from handling its result are shown as a toast
                // with the message, or a fallback text when the message is null.
                toast(
                    "支付宝支付-" + (
                            it.message ?: "未知错误"
                            )
                )
            })
            .also(viewModel.dispose()::add)
    }
}
