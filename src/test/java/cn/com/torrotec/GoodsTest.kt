/*
 * Robolectric tests of the goods list, goods details and cart screens against the in-process shop
 * server and its seed data. The details tests cover images, price labels, the specs popup and its
 * stock limits, buy-now and membership purchase, favourites and the service call. The cart tests
 * cover totals, quantity changes, deletion, settlement and the empty cart. Server state is set up
 * with direct HTTP calls and read back the same way, so the assertions check both what the screen
 * shows and what the server holds. Popups are found as the application's latest popup window, and
 * screens are checked through their visible texts.
 */
package cn.com.torrotec

import android.Manifest
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.PopupWindow
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.torrotec.main.cart.ui.activity.CartActivity
import cn.com.torrotec.main.cate.entity.CateChildEntity
import cn.com.torrotec.main.goods.ui.activity.GoodsDetailsActivity
import cn.com.torrotec.main.goods.ui.activity.GoodsListActivity
import cn.com.torrotec.main.order.entity.SubmitConfirmEntity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class GoodsTest : AppTest() {

    /**
     * The goodsMember extra changes the purchase buttons, as the buy-now test checks.
     */
    private fun details(goodsId: Int, member: Boolean = false) =
        start(GoodsDetailsActivity::class.java, Intent().putExtra("goodsId", goodsId).putExtra("goodsMember", member))

    /**
     * Re-read on every call, so a popup opened later is picked up. It assumes some popup has
     * already been shown.
     */
    private fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView

    /**
     * The user's cart rows as the server holds them, in the server's order, which the row indexes
     * below rely on.
     */
    private fun cart(token: String) = JsonParser.parseString(call("/api/goods/shop_cart", token = token)).asJsonObject["data"].asJsonArray

    /**
     * The list for one category shows its goods and handles a refresh. A category whose search
     * word matches nothing shows the empty view with its go-shopping button.
     */
    @Test
    fun goodsListForCategoryRefreshesAndShowsEmptyView() {
        val a = start(GoodsListActivity::class.java, Intent().putExtra("cateChild", CateChildEntity(21, "茶饮", "")))
        shows(a, "茶饮", "养生花茶")
        val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_goods)
        // Setting isRefreshing does not call the listener, so the test calls it through
        // SwipeRefreshLayout's private mListener field. The screen must then stop the spinner when
        // the reload ends.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("spinner stops") { !swipe.isRefreshing }
        val empty = start(GoodsListActivity::class.java, Intent().putExtra("cateChild", CateChildEntity(0, "无", "").apply { search = "不存在" }))
        shows(empty, "暂无数据", "去逛逛")
    }

    @Test
    fun detailsShowImagesPriceLabelsAndDescription() {
        signedIn()
        val a = details(1)
        shows(a, "智能按摩椅", "销量：12", "包邮", "门店自提", "开通家庭驿站，享会员价")
        // The banner counter is two separate views, and together they must read the first of three
        // images.
        assertEquals("1/3", a.text(R.id.text_goods_details_banner_num) + "/" + a.text(R.id.text_goods_details_banner_count))
        val web = a.findViewById<WebView>(R.id.web_goods_details_content)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("八种模式"))
    }

    /**
     * The quantity in the specs popup is held between 1 and the chosen spec's stock, and the
     * chosen spec is what reaches the cart. A spec whose stock is zero shows a count of 0.
     */
    @Test
    fun specsPopupBoundsQuantityAndAddsToCart() {
        val token = signedIn()
        val a = details(3)
        shows(a, "养生花茶")
        a.findViewById<View>(R.id.text_goods_details_specs).performClick()
        waitFor("specs popup") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        // Four taps raise the count on the first spec before the gift-box spec is chosen.
        repeat(4) { popup().findViewById<View>(R.id.text_goods_details_plus).performClick() }
        clickText(popup(), "礼盒")
        // Switching specs cuts the count down to the new spec's stock, which is 3 here.
        assertEquals("carried count held to stock", "3", (popup().findViewById<android.widget.TextView>(R.id.text_goods_details_count)).text.toString())
        popup().findViewById<View>(R.id.text_goods_details_plus).performClick()
        assertEquals("不能超过库存哦", toast())
        assertEquals("3", (popup().findViewById<android.widget.TextView>(R.id.text_goods_details_count)).text.toString())
        // Three taps take the count from 3 to 2, then 1, and the third tap is refused with the
        // at-least-one toast.
        repeat(3) { popup().findViewById<View>(R.id.text_goods_details_reduce).performClick() }
        assertEquals("商品数据至少为1", toast())
        popup().findViewById<View>(R.id.text_goods_details_add_cart).performClick()
        waitFor("server message") { toast() == "添加成功" }
        // The server's cart row must carry the spec chosen in the popup, not the first spec.
        assertEquals(302, cart(token)[0].asJsonObject["specifications_id"].asInt)
        // The seed data is edited and the server restarted on it. The new server has no users, so
        // the next line registers the user again.
        reopenShop { it.getAsJsonArray("goods")[2].asJsonObject.getAsJsonArray("specs")[1].asJsonObject.addProperty("stock", 0) }
        signedIn()
        val soldOut = details(3)
        shows(soldOut, "养生花茶")
        soldOut.findViewById<View>(R.id.text_goods_details_specs).performClick()
        waitFor("specs popup") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        clickText(popup(), "礼盒")
        // With zero stock, both plus and minus are refused, and the count stays at 0.
        popup().findViewById<View>(R.id.text_goods_details_plus).performClick()
        popup().findViewById<View>(R.id.text_goods_details_reduce).performClick()
        assertEquals("库存不足", toast())
        assertEquals("0", (popup().findViewById<android.widget.TextView>(R.id.text_goods_details_count)).text.toString())
    }

    /**
     * Buy now on ordinary goods opens order confirmation with those goods. Membership goods opened
     * with member=true offer reserve instead and hide add-to-cart.
     */
    @Test
    fun buyNowOpensOrderAndMemberPurchaseSaysReserve() {
        signedIn()
        val a = details(2)
        shows(a, "恒温足浴盆")
        a.findViewById<View>(R.id.text_goods_details_buy_now).performClick()
        waitFor("popup") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        popup().findViewById<View>(R.id.text_goods_details_buy_now).performClick()
        // The order screen receives a SubmitConfirmEntity that holds the goods id as a string.
        val order = nextStarted().getSerializableExtra("submitConfirmEntity") as SubmitConfirmEntity
        assertEquals("2", order.goods[0].goods_id)
        val member = details(5, member = true)
        shows(member, "健康大使会员")
        member.findViewById<View>(R.id.text_goods_details_buy_now).performClick()
        waitFor("popup") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true && popup() != null }
        assertEquals("立即预约", popup().findViewById<android.widget.TextView>(R.id.text_goods_details_buy_now).text.toString())
        assertEquals(View.GONE, popup().findViewById<View>(R.id.text_goods_details_add_cart).visibility)
    }

    /**
     * Favouriting gives a success toast. The service call is refused until CALL_PHONE is granted,
     * and after that it shows the number in a dialog whose confirm button starts a dial intent for
     * that number.
     */
    @Test
    fun favouriteAndCustomerService() {
        signedIn()
        val a = details(4)
        shows(a, "五谷杂粮")
        a.click(R.id.item_goods_details_collect)
        waitFor("favourite") { toast() == "收藏成功" }
        a.findViewById<View>(R.id.text_goods_details_service).performClick()
        waitFor("no permission") { toast() == "请到设置中开启权限" }
        // Granting at application level lets the second tap get past the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        a.findViewById<View>(R.id.text_goods_details_service).performClick()
        waitFor("service dialog") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("4001234567", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("tel:4001234567", nextStarted().data.toString())
    }

    @Test
    fun cartTotalUsesMemberPricesForMembers() {
        val token = signedIn()
        // paid marks an order for goods 5, the membership goods, as paid, and the test expects
        // that to switch this user to member prices.
        paid(token, 5)
        // The test sends the form with user_id=1, while the token is what identifies the user.
        call("/api/goods/add_shop_cart", "goods_id=2&num=1&specifications_id=0&user_id=1", token)
        call("/api/goods/add_shop_cart", "goods_id=3&num=2&specifications_id=301&user_id=1", token)
        val a = start(CartActivity::class.java)
        shows(a, "恒温足浴盆", "养生花茶")
        clickText(a.window.decorView, "全选")
        // The total counts only selected rows, so it is checked after select-all.
        waitFor("member total") { a.text(R.id.text_cart_total_price).replace(" ", "") == "￥378.80" }
    }

    /**
     * Edits a three-row cart and checks the screen against the server at every step, from totals
     * through deletion and settlement to the empty cart. It ends on the main screen's cart tab,
     * whose go-shopping button switches to the home tab.
     */
    @Test
    fun cartEditsTotalsAndSettles() {
        val token = signedIn()
        call("/api/goods/add_shop_cart", "goods_id=2&num=1&specifications_id=0&user_id=1", token)
        call("/api/goods/add_shop_cart", "goods_id=3&num=2&specifications_id=301&user_id=1", token)
        call("/api/goods/add_shop_cart", "goods_id=4&num=1&specifications_id=0&user_id=1", token)
        val a = start(CartActivity::class.java, Intent().putExtra("isShowBack", true))
        shows(a, "恒温足浴盆", "养生花茶", "五谷杂粮")
        clickText(a.window.decorView, "全选")
        shows(a, "已选(3)")
        // Select-all covers one foot bath, two of spec 301 and one of goods 4.
        assertEquals("￥457.80", a.text(R.id.text_cart_total_price).replace(" ", ""))
        val rows = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_cart_goods)
        // The plus taps on rows 2 and 1 are checked on the server, giving quantities 1, 3 and 2 in
        // cart order. The total rises by 98.90, the cost of one more unit from each of those two
        // rows.
        rows.getChildAt(2).findViewById<View>(R.id.text_goods_plus).performClick()
        rows.getChildAt(1).findViewById<View>(R.id.text_goods_plus).performClick()
        waitFor("both server-checked quantities") { cart(token).map { it.asJsonObject["num"].asInt } == listOf(1, 3, 2) }
        waitFor("new total") { a.text(R.id.text_cart_total_price).replace(" ", "") == "￥556.70" }
        assertEquals(listOf("1", "3", "2"), (0..2).map { (rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.text_goods_num)).text.toString() })
        // Deleting the first row leaves two rows on both the server and the screen, and the
        // remaining rows keep their selection.
        rows.getChildAt(0).findViewById<View>(R.id.text_goods_delete).performClick()
        waitFor("row deleted") { cart(token).size() == 2 && rows.childCount == 2 }
        assertTrue(rows.getChildAt(0).findViewById<android.widget.CheckBox>(R.id.checkbox_goods_single).isChecked)
        // Unticking the last row leaves only goods 3 selected, so settlement sends just that row
        // to order confirmation.
        rows.getChildAt(1).findViewById<View>(R.id.checkbox_goods_single).performClick()
        a.click(R.id.text_cart_go_settlement)
        val order = nextStarted().getSerializableExtra("submitConfirmEntity") as SubmitConfirmEntity
        assertEquals(listOf("3"), order.goods.map { it.goods_id })
        // In edit mode the settlement button deletes the selection. The first tap removes the
        // ticked row, and the second tap, after the last row is ticked, empties the cart.
        a.findViewById<View>(R.id.check_cart_edit).performClick()
        shows(a, "删除")
        a.click(R.id.text_cart_go_settlement)
        waitFor("selection deleted") { cart(token).size() == 1 && rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.checkbox_goods_single).performClick()
        a.click(R.id.text_cart_go_settlement)
        shows(a, "去逛逛")
        // With the cart now empty on the server, the main screen's cart tab must show the empty
        // view too.
        val main = start(cn.com.torrotec.main.host.ui.activity.MainActivity::class.java)
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)
        nav.selectedItemId = R.id.item_main_cart
        shows(main, "去逛逛")
        clickText(main.window.decorView, "去逛逛")
        assertEquals(R.id.item_main_home, nav.selectedItemId)
    }
}
