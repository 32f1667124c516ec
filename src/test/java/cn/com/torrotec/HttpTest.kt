/*
 * Checks how ExceptionHandle turns request failures into the code and message pairs that screens
 * show. It also checks that HomeManager calls a listener's onStart on the thread that made the
 * request.
 */
package cn.com.torrotec

import cn.com.torrotec.http.ExceptionHandle
import cn.com.torrotec.http.ResponseException
import cn.com.torrotec.http.SubscribeListener
import com.google.gson.JsonParseException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** The mapping from a failed request to the code and message the screens show, and the threads. */
class HttpTest : AppTest() {
    /**
     * Pairs code with message so each expectation compares both in one assertion.
     */
    private fun mapped(t: Throwable) = ExceptionHandle.handleThrowable(t).let { it.code to it.message }

    @Test
    fun exceptionsMapToCodeAndMessage() {
        assertEquals(ResponseException.ERROR.CONNECT.code to "连接错误", mapped(ConnectException()))
        assertEquals(ResponseException.ERROR.TIMEOUT.code to "连接超时", mapped(SocketTimeoutException()))
        assertEquals(ResponseException.ERROR.HOST.code to "主机域名未知", mapped(UnknownHostException()))
        assertEquals(ResponseException.ERROR.PARSE.code to "数据错误，解析失败", mapped(JsonParseException("x")))
        // HTTP failures keep their status as the code; 401 gets its own message, and the response
        // body is empty.
        assertEquals(401 to "网络错误：未授权", mapped(HttpException(Response.error<Any>(401, "".toResponseBody()))))
        // Any other throwable falls back to the UNKNOWN code and carries its own message.
        assertEquals(ResponseException.ERROR.UNKNOWN.code to "boom", mapped(IllegalStateException("boom")))
    }

    @Test
    fun requestStartsOnTheCallingThread() {
        var started: Thread? = null
        // Only onStart is overridden, because the test looks at the calling thread and nothing
        // else.
        cn.com.torrotec.main.home.mode.HomeManager().homeIndex(object : SubscribeListener<cn.com.torrotec.main.home.entity.HomeResponse> {
            override fun onStart() { started = Thread.currentThread() }
        })
        // Matching threads show that onStart ran synchronously inside homeIndex, before it
        // returned.
        assertEquals(Thread.currentThread(), started)
    }
}
