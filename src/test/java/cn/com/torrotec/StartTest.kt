package cn.com.torrotec

import android.graphics.Bitmap
import android.graphics.Canvas
import cn.com.torrotec.main.access.ui.activity.AccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the launcher against the shop server; prints what it shows and saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {

    @Test
    fun launcherShowsLoginWithoutStoredUser() {
        val a = start(AccessActivity::class.java)
        println("First screen shows: " + texts(a.window.decorView))
        assertEquals("登录", a.text(R.id.text_account_login))
        val root = a.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/start.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun everyLayoutInflates() {
        val a = start(AccessActivity::class.java)
        for (name in File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }) {
            android.view.LayoutInflater.from(a).inflate(R.layout::class.java.getField(name).getInt(null), android.widget.FrameLayout(a), false)
        }
    }

    @Test
    fun launcherOpensMainWithStoredUser() {
        signedIn()
        start(AccessActivity::class.java)
        val main = follow()
        assertTrue(main is cn.com.torrotec.main.host.ui.activity.MainActivity)
    }
}
