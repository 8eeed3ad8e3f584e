package com.selmetia.uploader.network

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selmetia.uploader.api.User
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.TeamConfig
import com.sun.net.httpserver.HttpServer
import component.network.data.ApiResponse
import component.network.ext.getOrThrow
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * RequestTool against a local server that the uploader.* properties point at: the response
 * envelope, the team path rewrite and the logout on 401.
 */
@RunWith(RobolectricTestRunner::class)
class RequestToolTest {

    companion object {
        /**
         * Shared by all tests: one server for the class, started in startServer and stopped in
         * stopServer.
         */
        private lateinit var server: HttpServer
        /**
         * The handler runs on the server's thread, so sent is a thread-safe list and reply is
         * volatile.
         */
        private val sent = CopyOnWriteArrayList<Pair<String, String?>>()
        @Volatile
        private var reply = 200 to ""

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // BuildConfig reads the properties once per JVM: reuse a port already set there.
            val base = System.getProperty("uploader.base_url")
            // Port 0 lets the system choose a free port when no base URL was set earlier in this
            // JVM.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", base?.let { URI(it).port } ?: 0), 0)
            server.createContext("/") { exchange ->
                sent += exchange.requestURI.path to exchange.requestHeaders.getFirst("X-auth-token")
                val (code, body) = reply
                val bytes = body.toByteArray()
                // A length of -1 tells HttpServer there is no body; otherwise the exact byte count
                // is declared.
                exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
            // Both base URLs share the server root and differ only in /api/p/ versus /api/t/,
            // which the team path test relies on.
            if (base == null) {
                val root = "http://127.0.0.1:${server.address.port}"
                System.setProperty("uploader.base_url", "$root/api/p/")
                System.setProperty("uploader.base_team_url", "$root/api/t/")
            }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop(0)
    }

    private val api get() = RequestTool.create<User>()

    @Before
    fun signIn() {
        sent.clear()
        Session.token = "tok"
        TeamConfig.teamEnable = false
    }

    /**
     * Runs the suspend call to completion and returns the raw ApiResponse.
     */
    private fun <T> call(block: suspend () -> T): T = runBlocking { block() }

    // The failure message a caller's BaseObserver gets, null on success.
    private fun failureOf(block: suspend () -> Any): String? {
        var result: Result<String?>? = null
        // The second lambda records the failure message it receives, and the trailing one records
        // null.
        CoroutineScope(Dispatchers.Main).request(block, { result = Result.success(it) }) {
            result = Result.success(null)
        }
        val end = System.currentTimeMillis() + 5000
        // The callbacks are posted on Dispatchers.Main, the paused main looper under Robolectric,
        // so it is idled in a loop for up to 5 seconds; result!! throws if neither callback ran by
        // then.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result!!.getOrThrow()
    }

    @Test
    fun envelope() {
        reply = 200 to """{"status":"success","datas":{"token":"abc"}}"""
        assertEquals("abc", call { api.login("1", "p", "+86", "d") }.getOrThrow().token)
        assertNull(failureOf { api.login("1", "p", "+86", "d").getOrThrow() })

        reply = 200 to """{"status":"fail","errmsg":"密码错误","datas":{"token":"abc"}}"""
        // A fail status becomes BizError with code 0 and errmsg as its message, even when datas is
        // present.
        assertEquals(ApiResponse.BizError<User.Token>(0, "密码错误"), call { api.login("1", "p", "+86", "d") })
        assertEquals("密码错误", failureOf { api.login("1", "p", "+86", "d").getOrThrow() })

        // Only "success" succeeds.
        reply = 200 to """{"status":"ok","datas":{"token":"abc"}}"""
        // Any status other than success, here ok, is a BizError.
        assertTrue(call { api.login("1", "p", "+86", "d") } is ApiResponse.BizError)

        // Data of another shape than the call's type is an error, not a success without data.
        reply = 200 to """{"status":"success","datas":"abc"}"""
        // A string where an object is expected is an OtherError, not a success without data.
        assertTrue(call { api.login("1", "p", "+86", "d") } is ApiResponse.OtherError)

        reply = 500 to ""
        // An HTTP 500 with an empty body is an OtherError.
        assertTrue(call { api.details() } is ApiResponse.OtherError)
    }

    @Test
    fun teamModeRewritesThePersonalPath() {
        reply = 200 to """{"status":"success","datas":{}}"""
        call { api.createUserCancelLog() }
        TeamConfig.teamEnable = true
        call { api.createUserCancelLog() }
        // The same call goes to /api/p/ with team mode off and /api/t/ with it on, and still
        // carries the session token.
        assertEquals(listOf("/api/p/user/createUserCancelLog", "/api/t/user/createUserCancelLog"), sent.map { it.first })
        assertEquals("tok", sent.last().second)
    }

    @Test
    fun unauthorizedLogsOutOnlyWhenTheRequestCarriedTheCurrentToken() {
        reply = 401 to ""
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()

        // Signed in again while the request was out: the old token's 401 is ignored.
        call { api.details() }
        // The token changes after the request returned but before the main looper runs, so the
        // posted logout check sees a different token and does nothing.
        Session.token = "newer"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("newer", Session.token)

        // Registration's login is tagged to never log out.
        call { api.login("1", "p", "+86", "d", false) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("newer", Session.token)

        val failed = call { api.details() }
        // The 401 reaches the caller as an OtherError wrapping a retrofit HttpException.
        assertEquals(401, ((failed as ApiResponse.OtherError).throwable as retrofit2.HttpException).code())
        shadowOf(Looper.getMainLooper()).idle()
        // This time the request carried the current token, so the session is cleared and the app's
        // launch activity is started.
        assertEquals("", Session.token)
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            shadowOf(app).nextStartedActivity.component)
    }
}
