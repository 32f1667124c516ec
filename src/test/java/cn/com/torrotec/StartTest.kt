package cn.com.torrotec

import android.widget.TextView
import cn.com.torrotec.main.access.ui.activity.AccessActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsLoginPage() {
        val a = Robolectric.buildActivity(AccessActivity::class.java).setup().get()
        assertEquals("登录", a.findViewById<TextView>(R.id.text_account_login).text.toString())
    }
}
