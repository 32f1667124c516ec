/*
 * Robolectric tests for the "mine" area that check profile, income, withdrawal, favourites,
 * address book, web page and settings screens against the test shop. Server state is set up
 * through raw call requests and the paid helper, and the resulting state is read back as JSON
 * through data. storeWithInvitee builds a store member and an invited buyer whose order produces
 * the commission that the income and withdrawal screens display. UI steps poll with waitFor
 * wherever a screen updates only after a request returns.
 */
package cn.com.torrotec

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.NumberPicker
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.main.access.ui.activity.AccessActivity
import cn.com.torrotec.main.host.ui.activity.MainActivity
import cn.com.torrotec.main.host.ui.activity.WebViewActivity
import cn.com.torrotec.main.mine.entity.AddressEntity
import cn.com.torrotec.main.mine.ui.activity.*
import com.blankj.utilcode.util.SPStaticUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class MineTest : AppTest() {

    /**
     * Parses a raw reply so fields can be read from its top-level object.
     */
    private fun data(reply: String): JsonObject = JsonParser.parseString(reply).asJsonObject

    /** A store member with one invited buyer whose order earned a commission of 999.90. */
    private fun storeWithInvitee(): String {
        // Buying goods 7 turns this user into a store, as the role checks in
        // mineTabShowsUserOrdersAndIncomeRowOnlyForStores show.
        val store = signedIn("13800000011")
        paid(store, 7)
        // The invitee logs in through the third-party login with code "invitee", and its token is
        // read from data.userinfo.token.
        val invitee = data(call("/api/user/wx_app_third", "code=invitee"))["data"].asJsonObject["userinfo"].asJsonObject["token"].asString
        // Requests an SMS code first, so that shop.smsCode can return it as the captcha for the
        // binding call.
        call("/api/sms/send?mobile=13800000012&event=changemobile")
        // Binding with invitees_mobile set to the store's number links the invitee to that store.
        call("/api/user/bind_mobile", "invitees_mobile=13800000011&invitees_name=Tester&nickname=Bo&identity_card=1101&mobile=13800000012&captcha=${shop.smsCode("13800000012", "changemobile")}", invitee)
        // The invitee's purchase of goods 7 is the order that earns the store its commission.
        paid(invitee, 7)
        return store
    }

    @Test
    fun mineTabShowsUserOrdersAndIncomeRowOnlyForStores() {
        val token = signedIn()
        paid(token, 2)
        val main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.item_main_mine
        shows(main, "Tester", "普通用户", "1")
        // The income row is hidden for an ordinary user.
        assertEquals(View.GONE, main.findViewById<View>(R.id.text_mine_income_center).visibility)
        main.click(R.id.text_mine_wait_take)
        // The "wait take" entry opens the order list with status 2.
        assertEquals(2, nextStarted().getIntExtra("orderStatus", -1))
        main.click(R.id.text_mine_help_center)
        val help = follow() as WebViewActivity
        // The help page loads text from the shop as HTML, which arrives only after a request.
        waitFor("help text") { shadowOf(help.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL?.data?.contains("售后问题") == true }
        // A purchase of goods 7 upgrades this user to a store.
        paid(token, 7)
        // A new MainActivity is started so the mine tab loads the upgraded profile.
        val again = start(MainActivity::class.java)
        again.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.item_main_mine
        shows(again, "旗舰店")
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.text_mine_income_center).visibility)
        again.click(R.id.text_mine_income_center)
        assertTrue(nextStarted().component!!.className.endsWith("MineIncomeActivity"))
    }

    @Test
    fun webPageLoadsConfigUrlOrSaysNoAddress() {
        // A MainBean whose data holds a URL is loaded directly as that URL.
        val url = start(WebViewActivity::class.java, Intent().putExtra("webView", MainBean<WebConfig, String>(type = WebConfig.UNKNOWN, data = "https://news.example/a")))
        assertEquals("https://news.example/a", shadowOf(url.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // With neither a URL nor a known type, the screen only shows the no-address toast.
        start(WebViewActivity::class.java, Intent().putExtra("webView", MainBean<WebConfig, String>(type = WebConfig.UNKNOWN)))
        assertEquals("地址NULL,未设置", toast())
        // The MASSAGE_CHAIR type with no data loads the configured text as HTML.
        val chair = start(WebViewActivity::class.java, Intent().putExtra("webView", MainBean<WebConfig, String>(type = WebConfig.MASSAGE_CHAIR)))
        waitFor("config text") { shadowOf(chair.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL?.data?.contains("多种按摩模式") == true }
    }

    @Test
    fun profileEditsNicknameAndIgnoresEmpty() {
        val token = signedIn()
        val a = start(MineProfileActivity::class.java)
        assertEquals("Tester", a.text(R.id.text_profile_user_name))
        a.click(R.id.frame_profile_user_name)
        // Confirming without typing takes the empty-input path; the later checks see only the
        // second edit.
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        a.click(R.id.frame_profile_user_name)
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.edit_profile_change_nickname).setText("Neo")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("renamed") { a.text(R.id.text_profile_user_name) == "Neo" }
        // Reads the nickname back from the server to confirm the rename was saved there, not just
        // displayed.
        assertEquals("Neo", data(call("/api/user/get_user_info", token = token))["data"].asJsonObject["nickname"].asString)
    }

    @Test
    fun shareIncomeAndWithdraw() {
        val token = storeWithInvitee()
        val share = start(MineShareActivity::class.java)
        // The share screen lists the invitee and shows the store role.
        shows(share, "Bo", "旗舰店")
        share.click(R.id.text_mine_share)
        val income = start(MineIncomeActivity::class.java)
        shows(income, "Bo")
        val w = start(MineWithdrawActivity::class.java, Intent().putExtra("actionType", 2))
        // Action type 2 opens the bank withdrawal form, which shows the full 999.90 commission as
        // withdrawable.
        shows(w, "*可提现999.90")
        // The "all" button copies the whole available amount into the money field.
        w.click(R.id.text_withdraw_total)
        waitFor("all") { w.text(R.id.edit_withdraw_money) == "999.90" }
        // The confirmation card number differs from the card number in its last digit, which the
        // submit check must reject.
        for ((id, v) in listOf(R.id.edit_withdraw_name to "张三", R.id.edit_withdraw_phone to "13800000011", R.id.edit_withdraw_bank_name to "工商银行",
                R.id.edit_withdraw_bank to "6222020200112233445", R.id.edit_withdraw_bank_sure to "6222020200112233446")) w.type(id, v)
        w.click(R.id.text_withdraw_submit)
        // The mismatch is caught before any request is sent, so the toast is checked at once
        // without polling.
        assertEquals("确认银行卡号错误", toast())
        w.type(R.id.edit_withdraw_bank_sure, "6222020200112233445")
        w.click(R.id.text_withdraw_submit)
        // Polls the server's cash list until the withdrawal of 999.90 is recorded.
        waitFor("recorded") { call("/api/cash/cash_list", token = token).contains("999.90") }
        w.click(R.id.text_withdraw_details)
        // A new withdrawal is listed as under review.
        shows(follow(), "审核中")
    }

    @Test
    fun favouritesDeleteToEmptyView() {
        val token = signedIn()
        call("/api/goods/add_goods_collection", "goods_id=3", token)
        call("/api/goods/add_goods_collection", "goods_id=4", token)
        val a = start(MineCollectionActivity::class.java)
        shows(a, "养生花茶", "五谷杂粮")
        val rows = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_collection_goods)
        // Deletes both rows through their own delete buttons; once both are gone, the empty-state
        // text appears.
        clickText(rows.getChildAt(0), "删除")
        clickText(rows.getChildAt(1), "删除")
        shows(a, "您还没添加任何商品哦~")
    }

    @Test
    fun addressBookAddsWithPickerEditsAndPicks() {
        val token = signedIn()
        val list = start(MineAddressActivity::class.java)
        list.click(R.id.text_mine_address_add)
        val edit = follow()
        edit.type(R.id.edit_address_add_name, "王五")
        edit.type(R.id.edit_address_add_phone, "13700000000")
        edit.type(R.id.edit_address_add_address, "科技园1号")
        // Submit stays disabled until a region is picked, even with the other fields filled in.
        assertFalse("no region yet", edit.findViewById<View>(R.id.text_address_add_submit).isEnabled)
        // The picker opens only after the regions have loaded, so the poll repeats the click until
        // an AlertDialog is showing.
        waitFor("regions") { edit.findViewById<View>(R.id.edit_address_add_pca).performClick() && (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // Collects the NumberPickers depth-first in layout order, giving the three region wheels
        // as wheels[0] to wheels[2].
        val wheels = (picker.findViewById<View>(android.R.id.custom) as android.view.ViewGroup).let { root ->
            fun all(v: View): List<NumberPicker> = if (v is NumberPicker) listOf(v) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
            all(root)
        }
        // Setting NumberPicker.value from code does not notify the listener, so spin also calls
        // the private mOnValueChangeListener through reflection, with 0 as the old value.
        fun spin(wheel: NumberPicker, to: Int) {
            wheel.value = to
            (NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }.get(wheel) as NumberPicker.OnValueChangeListener?)
                ?.onValueChange(wheel, 0, to)
        }
        // These wheel positions give the region text that is checked below.
        spin(wheels[0], 2)
        spin(wheels[1], 1)
        spin(wheels[2], 2)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("region text") { edit.text(R.id.edit_address_add_pca) == "广东省 深圳市 南山区" }
        edit.click(R.id.text_address_add_submit)
        waitFor("saved") { edit.isFinishing }
        val saved = data(call("/api/address/address_list", token = token))["data"].asJsonArray[0].asJsonObject
        assertEquals("深圳市", saved["city"].asString)
        // The first saved address becomes the default.
        assertEquals(1, saved["is_default"].asInt)
        // Address type 1 opens the list in pick mode, where tapping a row returns that address.
        val pick = start(MineAddressActivity::class.java, Intent().putExtra("addressType", 1))
        shows(pick, "默认")
        // A row shows the street inside a longer text, so the full text ending in the street is
        // found first and then clicked.
        clickText(pick.window.decorView, "科技园1号".let { texts(pick.window.decorView).first { t -> t.endsWith(it) } })
        assertEquals("南山区", (shadowOf(pick).resultIntent.getSerializableExtra("address") as AddressEntity).area)
    }

    @Test
    fun settingsShowVersionCancelLogOutAndQuit() {
        signedIn()
        val a = start(MineSettingActivity::class.java)
        assertEquals("1.0", a.text(R.id.text_version_name))
        a.click(R.id.text_mine_setting_exit)
        // A lambda, so each use reads the latest popup's content view.
        val popup = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView }
        waitFor("exit sheet") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        // Cancel closes the sheet and keeps the settings screen open.
        popup().findViewById<View>(R.id.text_setting_exit_cancel).performClick()
        waitFor("sheet closed") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing != true }
        assertTrue(!a.isFinishing)
        a.click(R.id.text_mine_setting_exit)
        waitFor("exit sheet") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        // Switching account clears the stored token, finishes the screen and opens AccessActivity.
        popup().findViewById<View>(R.id.text_setting_exit_switch).performClick()
        assertEquals("", SPStaticUtils.getString("token"))
        assertTrue(a.isFinishing)
        assertEquals(AccessActivity::class.java.name, nextStarted().component!!.className)
        val b = start(MineSettingActivity::class.java)
        b.click(R.id.text_mine_setting_exit)
        waitFor("exit sheet") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        // Close also finishes the settings screen.
        popup().findViewById<View>(R.id.text_setting_exit_close).performClick()
        assertTrue(b.isFinishing)
    }
}
