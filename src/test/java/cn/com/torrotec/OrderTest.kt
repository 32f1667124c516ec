/*
 * Robolectric tests for order submission, payment, the order list and order details, run against
 * the test shop. Orders are created through the order helper or by submitting the form, and
 * markPaid on shop moves an order to the paid state. The results are read back from the server
 * through detail, which returns the order's data object. Payment outcomes are driven by calling
 * onResp on a freshly built WXPayEntryActivity with each error code.
 */
package cn.com.torrotec

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.main.order.entity.PayEntity
import cn.com.torrotec.main.order.entity.SubmitConfirmEntity
import cn.com.torrotec.main.order.entity.SubmitConfirmGoods
import cn.com.torrotec.main.order.ui.activity.*
import cn.com.torrotec.wxapi.WXPayEntryActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OrderTest : AppTest() {

    private fun data(reply: String): JsonObject = JsonParser.parseString(reply).asJsonObject

    /**
     * Fetches one order and returns its data object, where the status and price fields live.
     */
    private fun detail(token: String, id: Int) = data(call("/api/order/order_detial?order_id=$id", token = token))["data"].asJsonObject

    @Test
    fun submitWithPointsStoreAndRemarkOpensPayScreen() {
        val token = signedIn()
        // A single-line order used by both submit attempts.
        val goods = SubmitConfirmEntity(listOf(SubmitConfirmGoods("1", "1", "101")))
        val noAddress = start(OrderSubmitActivity::class.java, Intent().putExtra("submitConfirmEntity", goods))
        shows(noAddress, "智能按摩椅", "请选择地址")
        // Without an address, submitting stops at the address toast.
        noAddress.click(R.id.text_order_submit_comfit)
        assertEquals("请选择地址", toast())
        // Adds a default address and performs a sign-in, which gives the user points to spend on
        // this order.
        call("/api/address/address_add", "contact_name=李四&contact_mobile=13900000000&province=北京市&city=北京市&area=东城区&address=幸福路1号&is_default=1", token)
        call("/api/sing_in/user_sing_in", token = token)
        val a = start(OrderSubmitActivity::class.java, Intent().putExtra("submitConfirmEntity", goods))
        shows(a, "智能按摩椅", "北京市北京市东城区幸福路1号")
        a.findViewById<View>(R.id.check_order_submit_switch).performClick()
        // Switching on points lowers the total; spaces are stripped because the price text may be
        // split by them.
        waitFor("points used") { a.text(R.id.text_order_submit_total_price).replace(" ", "").contains("3998") }
        a.findViewById<EditText>(R.id.text_order_submit_remark).setText("请尽快发货")
        a.click(R.id.text_order_submit_comfit)
        // A pickup store is required before submitting.
        assertEquals("请选择门店", toast())
        a.click(R.id.text_order_submit_shop)
        assertTrue(nextStarted().component!!.className.endsWith("HomeFlagshipListActivity"))
        // Simulates the store list returning store 2, just as a pick on that screen would.
        shadowOf(a).receiveResult(Intent(a, cn.com.torrotec.main.home.ui.activity.HomeFlagshipListActivity::class.java), Activity.RESULT_OK,
            Intent().putExtra("flagship_store_id", 2).putExtra("flagship_store_name", "西城旗舰店"))
        shows(a, "西城旗舰店")
        a.click(R.id.text_order_submit_comfit)
        val pay = nextStarted().getSerializableExtra("orderPay") as PayEntity
        val saved = detail(token, pay.id.toInt())
        assertEquals("3998.00", saved["pay_price"].asString)
        assertEquals("请尽快发货", saved["remarks"].asString)
        // A score of 0 shows that the points were spent in full.
        assertEquals(0, data(call("/api/user/get_user_info", token = token))["data"].asJsonObject["score"].asInt)
    }

    @Test
    fun payScreenCountsDownAndStaysUnpaidUntilPaymentSucceeds() {
        val token = signedIn()
        val id = order(token)
        // Builds the pay screen's PayEntity from the server's order_pay reply.
        val entity = Gson().fromJson(data(call("/api/order/order_pay?order_id=$id", token = token))["data"], PayEntity::class.java)
        val a = start(OrderPayWaitActivity::class.java, Intent().putExtra("orderPay", entity))
        // The countdown starts just under 30 minutes, so it reads 00 hours 29 minutes.
        waitFor("countdown") { a.text(R.id.text_order_pay_remnant_time).startsWith("请在00小时29分") }
        assertEquals("￥299.00", a.text(R.id.text_order_pay_price))
        a.click(R.id.text_order_pay_submit)
        // The default WeChat payment fails at once because WeChat is not installed.
        waitFor("no WeChat") { toast() == "未安装微信" }
        a.click(R.id.frame_order_pay_ali)
        a.click(R.id.text_order_pay_submit)
        // The shop answers the Alipay request with "订单重复", and the order stays unpaid with status
        // 1.
        waitFor("Alipay answer") { toast() == "订单重复" }
        assertEquals(1, detail(token, id)["status"].asInt)
        // Each response goes to a fresh WXPayEntryActivity: -2 means cancelled, -1 means failed,
        // and only 0 opens the result screen.
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = -2 })
        waitFor("cancelled") { toast() == "取消支付" }
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = -1 })
        waitFor("failed") { toast() == "支付失败" }
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = 0 })
        val done = follow()
        // The result screen shows the pay method chosen last, Alipay.
        shows(done, "支付宝支付")
    }

    @Test
    fun orderListTabsPagingCancelAndConfirm() {
        val token = signedIn()
        // Creates 22 orders and marks only ids[0] paid, leaving 21 unpaid orders: a full first
        // page of 20, then 1 more.
        val ids = (1..22).map { order(token) }
        shop.markPaid(ids[0])
        val a = start(OrderListActivity::class.java, Intent().putExtra("orderStatus", 1))
        shows(a, "待付款")
        val list = { a.findViewById<RecyclerView>(R.id.recycler_order_list) }
        waitFor("first page") { list().adapter!!.itemCount == 20 }
        val refresh = a.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout)
        // A full page of 20 must leave load more open, which the private mFooterNoMoreData flag
        // confirms.
        assertFalse("a full page leaves load more open", refresh.javaClass.getDeclaredField("mFooterNoMoreData").apply { isAccessible = true }.getBoolean(refresh))
        (refresh.javaClass.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh)
            as com.scwang.smart.refresh.layout.listener.OnLoadMoreListener).onLoadMore(refresh)
        waitFor("second page appended") { list().adapter!!.itemCount == 21 }
        clickText(list().getChildAt(0), "取消订单")
        // The first row is the newest order, ids[21], and cancelling it sets status 4.
        waitFor("cancelled") { detail(token, ids[21])["status"].asInt == 4 }
        clickText(a.window.decorView, "待收货")
        waitFor("paid order") { texts(a.window.decorView).contains("确认收货") }
        clickText(a.window.decorView, "确认收货")
        // Confirming receipt of the paid order sets status 3.
        waitFor("received") { detail(token, ids[0])["status"].asInt == 3 }
    }

    @Test
    fun orderDetailsShowAndConfirmReceipt() {
        val token = signedIn()
        // Creates an order for goods 4 with a quantity of 2, then marks it paid so the
        // confirm-receipt button is available.
        val id = order(token, goodsId = 4, num = 2)
        shop.markPaid(id)
        val a = start(OrderDetailsActivity::class.java, Intent().putExtra("orderId", id))
        shows(a, "五谷杂粮", "李四", "13900000000")
        a.click(R.id.text_order_details_take)
        waitFor("received") { detail(token, id)["status"].asInt == 3 }
    }
}
