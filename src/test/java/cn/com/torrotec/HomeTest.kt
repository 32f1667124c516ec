/*
 * Robolectric tests that drive the home-area screens against the test shop and check what each
 * screen shows and which activity or result each tap produces. Each test builds its own state
 * through AppTest helpers. signedIn gives a session, reopenShop edits the served JSON before any
 * screen loads, and start launches the screen under test. The test then acts through clickText or
 * click and inspects the outcome with nextStarted, follow, toast or shows. Paging tests read
 * SmartRefreshLayout's private listener fields by reflection, fire them directly, and poll with
 * waitFor until the adapter's item count settles.
 */
package cn.com.torrotec

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.main.cate.entity.CateChildEntity
import cn.com.torrotec.main.home.entity.CharityListEntity
import cn.com.torrotec.main.home.ui.activity.*
import cn.com.torrotec.main.host.ui.activity.MainActivity
import cn.com.torrotec.main.host.ui.activity.WebViewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shop.server.ShopServer

class HomeTest : AppTest() {

    @Test
    fun homeTabShowsSectionsAndRoutesEachEntry() {
        signedIn()
        val main = start(MainActivity::class.java)
        shows(main, "智能按摩椅", "每日签到", "好物推荐")
        clickText(main.window.decorView, "智能按摩椅")
        // The default of 0 makes a missing goodsId extra fail the check instead of passing by
        // accident.
        assertEquals(1, nextStarted().getIntExtra("goodsId", 0))
        // Maps each entry title to the suffix of the activity class it must open, so the check
        // does not depend on the package.
        val routes = mapOf("健康课堂" to "HomeCategoryActivity", "健康大使" to "HomeMemberActivity", "素材库" to "HomeCaseActivity",
            "旗舰店" to "HomeFlagshipListActivity", "公益慈善" to "HomeCharityActivity", "每日签到" to "HomeSignUpActivity")
        for ((title, screen) in routes) {
            clickText(main.window.decorView, title)
            // Passing the title as the assertion message names the entry that routed wrongly.
            assertTrue(title, nextStarted().component!!.className.endsWith(screen))
        }
        clickText(main.window.decorView, "搜索")
        assertTrue(nextStarted().component!!.className.endsWith("HomeSearchActivity"))
    }

    @Test
    fun homeGoodsRefreshReplacesAndLoadMoreAppends() {
        reopenShop { data ->
            val goods = data.getAsJsonArray("goods")
            // Adds 22 deep copies of goods[1] with ids 10 to 31, so there is more than one page to
            // load; deepCopy keeps each added object separate from goods[1].
            for (i in 10 until 32) goods.add(goods[1].deepCopy().asJsonObject.apply { addProperty("id", i); addProperty("title", "商品$i") })
        }
        val main = start(MainActivity::class.java)
        val refresh = main.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Kept as a lambda so every waitFor poll reads the current count of sub-adapter 7 of the
        // vlayout DelegateAdapter, the section whose rows these assertions count.
        val adapter = { (main.findViewById<RecyclerView>(R.id.recycler_home).adapter as com.alibaba.android.vlayout.DelegateAdapter).findAdapterByIndex(7) as com.alibaba.android.vlayout.DelegateAdapter.Adapter<*> }
        // The first load fills the section with 20 rows.
        waitFor("first page") { adapter().itemCount == 20 }
        (refresh.javaClass.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh)
            as com.scwang.smart.refresh.layout.listener.OnLoadMoreListener).onLoadMore(refresh)
        // Firing the load-more listener appends the next page, taking the count from 20 to 26.
        waitFor("second page appended") { adapter().itemCount == 26 }
        (refresh.javaClass.getDeclaredField("mRefreshListener").apply { isAccessible = true }.get(refresh)
            as com.scwang.smart.refresh.layout.listener.OnRefreshListener).onRefresh(refresh)
        // A refresh reloads page one and drops the appended rows, so the count falls back to 20
        // rather than growing.
        waitFor("refresh replaces") { adapter().itemCount == 20 }
    }

    @Test
    fun searchOpensGoodsListAndIgnoresBlank() {
        val a = start(HomeSearchActivity::class.java)
        val edit = a.findViewById<EditText>(R.id.edit_search_content)
        // A query of spaces only must start no activity, which the null next-started intent below
        // confirms.
        edit.setText("   ")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        edit.setText("花茶")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The goods list opened by the search.
        val list = follow()
        shows(list, "养生花茶")
        // The results are filtered by the keyword, so a goods title that does not match "花茶" must
        // not appear.
        assertFalse(texts(list.window.decorView).contains("智能按摩椅"))
    }

    @Test
    fun newsListOpensContent() {
        val a = start(HomeBulletinActivity::class.java)
        shows(a, "春季新品上市", "会员日全场九折")
        clickText(a.window.decorView, "春季新品上市")
        val page = follow() as WebViewActivity
        assertEquals("春季新品上市", page.text(R.id.text_web_view_title))
        // The article body arrives as HTML through loadDataWithBaseURL, not as a URL load.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data.contains("春季新品已上架"))
    }

    @Test
    fun subCategoryPageShowsTabsCasesAndApply() {
        signedIn()
        val a = start(HomeCategoryActivity::class.java, Intent().putExtra("categoryId", 1).putExtra("categoryTitle", "健康课堂"))
        shows(a, "养生", "运动", "养生操视频", "申请讲师")
        a.click(R.id.text_category_apply)
        // The apply link opens the web screen on the URL that the shop serves for it.
        assertEquals("https://apply.example/teacher", (follow() as WebViewActivity).let { shadowOf(it.findViewById<WebView>(R.id.web_view)).lastLoadedUrl })
        // With the shop stopped there is no configured URL, so the web screen opened by the second
        // tap reports "地址NULL,未设置".
        shop.stop()
        val offline = start(HomeCategoryActivity::class.java, Intent().putExtra("categoryId", 1))
        offline.click(R.id.text_category_apply)
        // The web screen has to be started before it can raise that toast.
        follow()
        assertEquals("地址NULL,未设置", toast())
    }

    @Test
    fun categoryCasesLoadMoreAppendsTheNextPage() {
        reopenShop { data ->
            val cases = data.getAsJsonArray("cases")
            // Adds 100 copies of cases[0] with ids 10 to 109; the expected counts are 100 rows on
            // the first page and exactly one more after load more.
            for (i in 10 until 110) cases.add(cases[0].deepCopy().asJsonObject.apply { addProperty("id", i); addProperty("title", "视频$i") })
        }
        signedIn()
        val a = start(HomeCategoryActivity::class.java, Intent().putExtra("categoryId", 1))
        val list = a.findViewById<RecyclerView>(R.id.recycler_category_list)
        // The adapter may still be null when polling begins, and the safe call keeps the poll from
        // throwing.
        waitFor("first page") { list.adapter?.itemCount == 100 }
        val refresh = a.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout)
        (refresh.javaClass.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh)
            as com.scwang.smart.refresh.layout.listener.OnLoadMoreListener).onLoadMore(refresh)
        waitFor("second page appended") { list.adapter?.itemCount == 101 }
    }

    @Test
    fun caseLibraryShowsVideoAndPictureTabs() {
        val a = start(HomeCaseActivity::class.java, Intent().putExtra("caseAction", 1).putExtra("caseTitle", "素材库"))
        shows(a, "素材库", "养生操视频")
        // Switching to the picture tab loads that tab's own list.
        clickText(a.window.decorView, "图文素材")
        shows(a, "门店活动照片")
    }

    @Test
    fun memberContractOpensMemberPurchase() {
        signedIn()
        val a = start(HomeMemberActivity::class.java, Intent().putExtra("memberAction", 1))
        shows(a, "健康大使", "立即开通")
        clickText(a.window.decorView, "立即开通")
        // The contract dialog appears only after a request returns, so the poll waits until its
        // agree button exists.
        waitFor("contract") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.text_dialog_contract_agree) != null }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.text_dialog_contract_agree).performClick()
        val intent = nextStarted()
        // Agreeing opens goods 5 flagged as a member purchase.
        assertEquals(5, intent.getIntExtra("goodsId", 0))
        assertTrue(intent.getBooleanExtra("goodsMember", false))
        // With an empty contract text, the second run only checks that the latest dialog is a
        // LoadingDialog that has been dismissed.
        reopenShop { it.getAsJsonObject("config").addProperty("contract", "") }
        // Signs in again against the reopened shop.
        signedIn()
        val all = start(HomeMemberActivity::class.java)
        shows(all, "会员权益", "立即开通")
        clickText(all.window.decorView, "立即开通")
        waitFor("contract answered") { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? cn.com.torrotec.main.dialog.LoadingDialog)?.isShowing == false }
    }

    @Test
    fun flagshipListNeedsLocationAndReturnsPickedStore() {
        val refused = start(HomeFlagshipListActivity::class.java)
        waitFor("refusal") { toast() == "请到设置中开启位置权限" }
        // Grants both location permissions, enables GPS and simulates a fix, so the second launch
        // can list stores.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9288; longitude = 116.4166; time = 1 })
        val a = start(HomeFlagshipListActivity::class.java)
        shows(a, "东城旗舰店", "西城旗舰店")
        clickText(a.window.decorView, "西城旗舰店")
        // Picking a store returns its name in the result intent and finishes the list.
        assertEquals("西城旗舰店", shadowOf(a).resultIntent.getStringExtra("flagship_store_name"))
        assertTrue(a.isFinishing)
        assertFalse(refused.isFinishing)
        val intro = start(HomeFlagshipDetailsActivity::class.java)
        // The safe-call chain yields null until the WebView has loaded data, and comparing with
        // true turns that null into a failed poll.
        waitFor("introduction") { intro.findViewById<WebView>(R.id.web_flagship_content)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("门店自提") } == true }
        intro.click(R.id.text_flagship_shop)
        assertTrue(nextStarted().component!!.className.endsWith("HomeFlagshipListActivity"))
    }

    @Test
    fun charityListDetailsAndEnrolment() {
        signedIn()
        val list = start(HomeCharityActivity::class.java)
        // The list shows both an open and an ended activity status.
        shows(list, "敬老院义诊", "报名中", "已结束")
        clickText(list.window.decorView, "敬老院义诊")
        val details = follow()
        shows(details, "地址：幸福路 1 号")
        details.click(R.id.text_charity_details_sign)
        val enroll = follow()
        // Submit stays disabled until both name and mobile are filled in.
        assertFalse(enroll.findViewById<View>(R.id.text_charity_enroll_submit).isEnabled)
        enroll.type(R.id.text_charity_enroll_name, "张三")
        enroll.type(R.id.text_charity_enroll_mobile, "13800000001")
        enroll.click(R.id.text_charity_enroll_submit)
        waitFor("signed up") { toast() == "报名成功" }
    }

    @Test
    fun dailySignInMarksTodayOnce() {
        signedIn()
        val a = start(HomeSignUpActivity::class.java)
        // The calendar cells show the bare day of the month as their text.
        val today = java.util.Calendar.getInstance()[java.util.Calendar.DAY_OF_MONTH].toString()
        // Picks the last matching cell, so a day number that appears more than once in the grid
        // resolves to the latest cell.
        fun todayCell() = (0 until a.findViewById<RecyclerView>(R.id.recycler_sign_in_date).childCount)
            .map { a.findViewById<RecyclerView>(R.id.recycler_sign_in_date).getChildAt(it).findViewById<TextView>(R.id.text_sign_in_date_name) }
            .last { it.text.toString() == today }
        shows(a, today)
        // The enabled state marks a signed day, so today's cell is disabled before signing and
        // enabled after.
        assertFalse(todayCell().isEnabled)
        a.click(R.id.text_sign_in_submit)
        waitFor("signed") { toast()?.startsWith("签到成功") == true && todayCell().isEnabled }
        // A second sign-in on the same day is refused by the server with "今天已签到".
        a.click(R.id.text_sign_in_submit)
        waitFor("server refusal") { toast() == "今天已签到" }
    }

    @Test
    fun categoryTabOpensGoodsListOfChild() {
        signedIn()
        val main = start(MainActivity::class.java)
        // Setting the selected item switches the bottom navigation to the category tab.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.item_main_category
        shows(main, "健康器械", "营养食品", "按摩椅")
        clickText(main.window.decorView, "营养食品")
        shows(main, "茶饮")
        clickText(main.window.decorView, "茶饮")
        // The child category travels to the goods list as a Serializable extra; id 21 belongs to
        // "茶饮".
        val goods = nextStarted().getSerializableExtra("cateChild") as CateChildEntity
        assertEquals(21, goods.id)
    }
}
