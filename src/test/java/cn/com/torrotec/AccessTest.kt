/*
 * Robolectric tests of the sign-in screens, driving AccessActivity against AppTest's in-process
 * shop server. They cover the agreement popup, password and SMS login, registration, password
 * reset, WeChat login followed by phone binding, the agreement links and an expired session. Most
 * tests register a user on the server first, then keep or remove the stored token and user info to
 * choose what the app sees. SMS codes are read back from the server. Replies arrive
 * asynchronously, so each test waits on the main looper for a toast, a stored value or a started
 * activity.
 */
package cn.com.torrotec

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import cn.com.torrotec.entity.AccessAction
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.main.access.ui.activity.AccessActivity
import cn.com.torrotec.main.host.ui.activity.MainActivity
import cn.com.torrotec.main.host.ui.activity.WebViewActivity
import cn.com.torrotec.wxapi.WXEntryActivity
import com.blankj.utilcode.util.SPStaticUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import razerdp.basepopup.BasePopupWindow

class AccessTest : AppTest() {

    /**
     * Reads a popup held in a by-lazy property. Kotlin keeps such a property in a field whose name
     * ends in $delegate, so the search walks up the class chain from the runtime class and then
     * forces the Lazy, which creates the popup if it does not exist yet. It throws when no class
     * in the chain has the field.
     */
    private fun popup(owner: Any, name: String): BasePopupWindow {
        var cls: Class<*>? = owner.javaClass
        while (cls != null) {
            cls.declaredFields.firstOrNull { it.name == "$name\$delegate" }?.let { it.isAccessible = true; return (it.get(owner) as Lazy<*>).value as BasePopupWindow }
            cls = cls.superclass
        }
        throw AssertionError("no popup $name")
    }

    /**
     * Fills in the phone and password, ticks the agreement box and taps login. It returns without
     * waiting, so each caller waits for the outcome it expects.
     */
    private fun login(mobile: String, password: String): AccessActivity {
        val a = start(AccessActivity::class.java)
        a.type(R.id.edit_account_phone, mobile)
        a.type(R.id.edit_account_password, password)
        a.findViewById<CheckBox>(R.id.check_account_select).isChecked = true
        a.click(R.id.text_account_login)
        return a
    }

    /**
     * startShop cleared the preferences, so the first screen opens with no agree value and shows
     * the terms. Confirming ticks the agreement box, and cancelling on a second screen finishes
     * the activity.
     */
    @Test
    fun agreementPopupShowsTermsAndTicksOrCloses() {
        val a = start(AccessActivity::class.java)
        // Fetching the popup before waiting forces its lazy creation. The wait then checks that
        // same instance, because a Lazy always returns one object.
        val terms = popup(a, "webViewPopup")
        waitFor("the agreement popup") { terms.isShowing }
        assertTrue(shadowOf(terms.contentView.findViewById<WebView>(R.id.wvPopupContent)).lastLoadDataWithBaseURL.data.contains("注册即表示您同意"))
        terms.contentView.findViewById<View>(R.id.tvPopupConfirm).performClick()
        assertTrue(a.findViewById<CheckBox>(R.id.check_account_select).isChecked)
        // An explicit false is expected to bring the popup back on a freshly started screen.
        SPStaticUtils.put("agree", false)
        val b = start(AccessActivity::class.java)
        waitFor("the agreement popup") { popup(b, "webViewPopup").isShowing }
        popup(b, "webViewPopup").contentView.findViewById<View>(R.id.tvPopupCancel).performClick()
        assertTrue(b.isFinishing)
    }

    @Test
    fun passwordLoginStoresUserAndOpensMain() {
        // The user stays registered on the server, but the stored token and user info are removed.
        // The screen therefore opens logged out, and login must store both again.
        signedIn("13800000002", "secret1")
        SPStaticUtils.remove("token"); SPStaticUtils.remove("userInfo")
        login("13800000002", "secret1")
        // This waits for any activity to start, and the next line checks that it is the main
        // screen.
        waitFor("main screen") { shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertTrue(nextStarted().component!!.className == MainActivity::class.java.name)
        assertTrue(SPStaticUtils.getString("token").isNotEmpty())
        assertTrue(SPStaticUtils.getString("userInfo").contains("13800000002"))
        val token = SPStaticUtils.getString("token")
        // No captured log line may contain the password or the token the server issued.
        assertFalse("password or token logged", org.robolectric.shadows.ShadowLog.getLogs().any { "secret1" in it.msg || token in it.msg })
    }

    @Test
    fun loginRulesAndWrongPassword() {
        signedIn("13800000003", "secret1")
        SPStaticUtils.remove("token")
        val a = start(AccessActivity::class.java)
        // With both fields empty the login button is disabled, and filling them enables it.
        assertFalse(a.findViewById<View>(R.id.text_account_login).isEnabled)
        a.type(R.id.edit_account_phone, "13800000003")
        a.type(R.id.edit_account_password, "wrong1")
        assertTrue(a.findViewById<View>(R.id.text_account_login).isEnabled)
        // While the box is unticked, the tap is refused with the agreement toast. Once it is
        // ticked, the wrong password reaches the server, and the server's own message is shown as
        // a toast.
        a.findViewById<CheckBox>(R.id.check_account_select).isChecked = false
        a.click(R.id.text_account_login)
        assertEquals("请勾选《用户协议》《隐私协议》", toast())
        a.findViewById<CheckBox>(R.id.check_account_select).isChecked = true
        a.click(R.id.text_account_login)
        waitFor("the server's message") { toast() == "账号或密码错误" }
    }

    @Test
    fun smsLoginWithCountdown() {
        val a = start(AccessActivity::class.java)
        a.click(R.id.text_account_login_quick)
        waitFor("quick login page") { a.findViewById<View>(R.id.edit_mobile_phone) != null }
        a.type(R.id.edit_mobile_phone, "13800000004")
        // The code button should turn into a disabled countdown once the code is requested.
        a.click(R.id.text_mobile_code)
        waitFor("countdown") { a.text(R.id.text_mobile_code).startsWith("剩余") }
        assertFalse(a.findViewById<View>(R.id.text_mobile_code).isEnabled)
        // The code is the one the server recorded for this phone under the mobilelogin event.
        a.type(R.id.edit_mobile_code, shop.smsCode("13800000004", "mobilelogin")!!)
        a.findViewById<CheckBox>(R.id.check_mobile_select).isChecked = true
        a.click(R.id.text_mobile_login_mobile)
        waitFor("main screen") { SPStaticUtils.getString("userInfo").contains("13800000004") }
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun registerRefusesMismatchedPasswordsThenSignsUp() {
        val a = start(AccessActivity::class.java)
        a.click(R.id.text_account_register_now)
        waitFor("register page") { a.findViewById<View>(R.id.edit_register_phone) != null }
        a.type(R.id.edit_register_phone, "13800000005")
        a.click(R.id.text_register_code)
        // Waiting for the server to record a register code shows the request went out before the
        // code is read.
        waitFor("code sent") { shop.smsCode("13800000005", "register") != null }
        a.type(R.id.edit_register_nickname, "Ann")
        a.type(R.id.edit_register_password, "secret1")
        a.type(R.id.edit_register_password_sure, "secret2")
        a.type(R.id.edit_register_code, shop.smsCode("13800000005", "register")!!)
        a.click(R.id.text_register_register)
        // The mismatched confirmation is refused with a toast, and the user is not signed up.
        assertEquals("确认密码错误", toast())
        a.type(R.id.edit_register_password_sure, "secret1")
        a.click(R.id.text_register_register)
        waitFor("signed up") { SPStaticUtils.getString("userInfo").contains("13800000005") }
        // A direct login call must return code 1, which proves the account was created with the
        // password the test typed.
        assertTrue(call("/api/user/login", "account=13800000005&password=secret1").contains("\"code\":1"))
    }

    @Test
    fun forgotAndChangePasswordWithSmsCode() {
        signedIn("13800000006", "secret1")
        // The extra is keyed "webView" and has type RESETPWD, so the screen opens straight on the
        // change-password form, and the title check confirms this.
        val a = start(AccessActivity::class.java, android.content.Intent().putExtra("webView", MainBean<AccessAction, String>(type = AccessAction.RESETPWD)))
        assertEquals("修改密码", a.text(R.id.text_change_title))
        a.type(R.id.edit_change_phone, "13800000006")
        a.click(R.id.text_change_code)
        waitFor("code sent") { shop.smsCode("13800000006", "resetpwd") != null }
        a.type(R.id.edit_change_code, shop.smsCode("13800000006", "resetpwd")!!)
        a.type(R.id.edit_change_password, "newpass1")
        a.type(R.id.edit_change_password_sure, "newpass1")
        a.click(R.id.text_change_submit)
        waitFor("password reset") { toast() == "重置密码成功" }
        assertTrue(call("/api/user/login", "account=13800000006&password=newpass1").contains("\"code\":1"))
    }

    @Test
    fun weChatLoginGoesOnToBindPhone() {
        val a = start(AccessActivity::class.java)
        a.click(R.id.text_account_login_wechat)
        // The test environment has no WeChat installed, so the button only gives a toast. The test
        // then feeds the entry activity a successful auth response, with error code 0, as WeChat
        // would.
        assertEquals("未安装微信", toast())
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-1" })
        waitFor("bind page") { a.findViewById<View>(R.id.edit_wechat_phone) != null }
        // Fills in the inviter's phone and name, the nickname, the ID card number and the phone to
        // bind.
        for ((id, v) in listOf(R.id.edit_wechat_invitees_phone to "13800000001", R.id.edit_wechat_invitees_name to "Tom",
                R.id.edit_wechat_nickname to "Wei", R.id.edit_wechat_card to "110101199001011234", R.id.edit_wechat_phone to "13800000007")) a.type(id, v)
        a.click(R.id.text_wechat_code)
        waitFor("code sent") { shop.smsCode("13800000007", "changemobile") != null }
        // After the code is sent but before it is typed, the bind button stays disabled.
        assertFalse(a.findViewById<View>(R.id.text_wechat_binding).isEnabled)
        a.type(R.id.edit_wechat_code, shop.smsCode("13800000007", "changemobile")!!)
        a.click(R.id.text_wechat_binding)
        waitFor("bound") { SPStaticUtils.getString("userInfo").contains("13800000007") }
    }

    @Test
    fun agreementLinksOpenServerText() {
        val a = start(AccessActivity::class.java)
        // The privacy link starts WebViewActivity. follow launches it, and the page's web view
        // must load the privacy text fetched from the server.
        a.click(R.id.text_account_agree_hide)
        val page = follow() as WebViewActivity
        waitFor("privacy text") { shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL?.data?.contains("我们只为提供服务") == true }
        assertEquals("隐私协议", page.text(R.id.text_web_view_title))
    }

    /**
     * A stale token and minimal user info open the main screen. Choosing the mine tab is expected
     * to show the expiry popup, and confirming it clears the token and starts the login screen.
     */
    @Test
    fun expiredSessionReturnsToLogin() {
        SPStaticUtils.put("token", "stale")
        SPStaticUtils.put("userInfo", "{\"mobile\":\"13800000008\"}")
        val main = start(MainActivity::class.java)
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.item_main_mine
        val expired = popup(main, "confirmCancelPopup")
        waitFor("expiry popup") { expired.isShowing }
        assertEquals("登录已过期，请重新登录", expired.contentView.findViewById<android.widget.TextView>(R.id.tvPopupMessage).text.toString())
        expired.contentView.findViewById<View>(R.id.tvPopupConfirm).performClick()
        assertEquals("", SPStaticUtils.getString("token"))
        assertEquals(AccessActivity::class.java.name, nextStarted().component!!.className)
    }
}
