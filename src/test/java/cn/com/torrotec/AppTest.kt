package cn.com.torrotec

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPStaticUtils
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shop.server.ShopServer
import java.net.HttpURLConnection
import java.net.URL

/** Runs the app under Robolectric against an in-process shop server. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1600dp")
abstract class AppTest {
    lateinit var shop: ShopServer

    /**
     * Each controller is kept so that the teardown can pause, stop and destroy every started
     * activity.
     */
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun startShop() {
        // Clearing preferences first stops login state from leaking from one test into the next.
        SPStaticUtils.clear()
        shop = ShopServer()
        // Points the app at this run's server through the "shop.url" property.
        System.setProperty("shop.url", shop.url)
    }

    /** ARouter keeps the first test's Application in statics: let the next one initialise it anew. */
    @After
    fun stopShop() {
        // runCatching makes sure a failing teardown neither hides the test result nor skips the
        // remaining activities.
        started.forEach { runCatching { it.pause().stop().destroy() } }
        shop.stop()
        for (cls in listOf(com.alibaba.android.arouter.launcher.ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            // Both classes keep their own static hasInit, hence the null receiver.
            cls.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
    }

    /** Restarts the shop server on its seed data as [change] leaves it. */
    fun reopenShop(change: (com.google.gson.JsonObject) -> Unit) {
        // A fresh copy of the seed file is edited. The file on disk stays unchanged for later
        // tests.
        val data = com.google.gson.JsonParser.parseString(java.io.File("stubs/server/shop-data.json").readText()).asJsonObject.also(change)
        shop.stop()
        shop = ShopServer(dataFile = java.io.File.createTempFile("shop", ".json").apply { writeText(data.toString()); deleteOnExit() })
        // The new server has a new address, so the property is set again.
        System.setProperty("shop.url", shop.url)
    }

    /** Runs the main looper until [done] holds, failing after a few seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (true) {
            // Runs the tasks posted to the main thread. The sleep below lets the server and
            // network threads make progress.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // done() is checked before the deadline, so a condition met right at the deadline
            // still passes. The IllegalStateException thrown here is turned into an AssertionError
            // by shows() and nextStarted().
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Waits until the screen shows all of [text]. */
    fun shows(a: Activity, vararg text: String) = try {
        // On a timeout, the failure lists what the screen shows and the latest toast.
        waitFor(text.joinToString()) { texts(a.window.decorView).containsAll(text.toList()) }
    } catch (e: IllegalStateException) { throw AssertionError("${e.message}; shown: ${texts(a.window.decorView)}; toast ${toast()}") }

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).also { started.add(it) }.setup().get()

    /** Starts the activity that the app last asked for, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent = nextStarted()): Activity {
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun nextStarted(): Intent {
        try {
            // Peeking leaves the intent queued. The read below removes it, so each started intent
            // is returned only once.
            waitFor("an activity to start") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        } catch (e: IllegalStateException) {
            throw AssertionError("no activity was started")
        }
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /**
     * Null while no toast has been shown.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
    /**
     * Fails when the view has no click listener.
     */
    fun Activity.click(id: Int) = check(findViewById<View>(id).performClick()) { "nothing handles the click" }
    fun Activity.type(id: Int, value: String) = findViewById<TextView>(id).setText(value)

    /** The texts a screen shows, in layout order. */
    fun texts(view: View): List<String> = when {
        // A hidden view hides all of its children. Blank texts are dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun call(path: String, form: String = "", token: String = ""): String {
        val c = URL(shop.url + path).openConnection() as HttpURLConnection
        // The token header is always sent, and it is empty when none is given.
        c.setRequestProperty("token", token)
        // Only a body makes the request a POST. A leading brace marks the body as JSON.
        if (form.isNotEmpty()) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", if (form.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(form.toByteArray()) }
        }
        // Error statuses make inputStream throw, so a failing call fails the test.
        return c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    private fun data(reply: String) = com.google.gson.JsonParser.parseString(reply).asJsonObject["data"]

    /** Places an order of [goodsId] for [token], giving the user an address first if it has none. */
    fun order(token: String, goodsId: Int = 2, num: Int = 1): Int {
        // Submitting an order needs an address, so one is added for a user without any.
        if (data(call("/api/address/address_list", token = token)).asJsonArray.size() == 0)
            // This address becomes the user's default.
            call("/api/address/address_add", "contact_name=李四&contact_mobile=13900000000&province=北京市&city=北京市&area=东城区&address=幸福路1号&is_default=1", token)
        val address = data(call("/api/address/address_list", token = token)).asJsonArray[0].asJsonObject["id"].asInt
        return data(call("/api/order/submit_order", "{\"goods\":[{\"goods_id\":\"$goodsId\",\"num\":\"$num\",\"specifications_id\":\"0\"}],\"address_id\":\"$address\",\"flagship_store_id\":1}", token)).asJsonObject["order_id"].asInt
    }

    /** Pays an order of [goodsId] (a test's own call; nothing else marks orders paid). */
    fun paid(token: String, goodsId: Int) = shop.markPaid(order(token, goodsId))

    /** Registers a user on the shop server and stores it as the app's logged-in user. */
    fun signedIn(mobile: String = "13800000001", password: String = "secret1"): String {
        // Registering needs the code the server issued for the "register" event, so that code is
        // requested first.
        call("/api/sms/send?mobile=$mobile&event=register")
        val reply = call("/api/user/register", "mobile=$mobile&nickname=Tester&password=$password&code=${shop.smsCode(mobile, "register")}")
        val info = com.google.gson.JsonParser.parseString(reply).asJsonObject["data"].asJsonObject["userinfo"].asJsonObject
        SPStaticUtils.put("token", info["token"].asString)
        SPStaticUtils.put("userInfo", info.toString())
        // With "agree" stored as true, the agreement popup is not expected on start.
        SPStaticUtils.put("agree", true)
        return info["token"].asString
    }
}

/** Finds the visible view that shows [text] and clicks it or the nearest clickable parent. */
fun clickText(root: View, text: String) {
    // Returns the first visible match in layout order.
    fun find(v: View): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v: View? = find(root) ?: throw AssertionError("no view shows $text")
    // Walks up to the nearest clickable ancestor, such as a row whose label has no listener.
    while (v != null && !v.isClickable) v = v.parent as? View
    check(v!!.performClick())
}
