package com.selmetia.uploader

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.platform.app.InstrumentationRegistry
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.activity.WelcomeActivity
import com.selmetia.uploader.api.User
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.bean.TeamPermissionTable
import com.selmetia.uploader.fragment.LoginFragment
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.utils.policy.BuiltinPolicyChecker
import component.network.ext.getOrThrow
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import server.BackendServer

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in backend, started for
 * each test class on the one API port that BuildConfig reads for the whole JVM.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var backend: BackendServer
        private val phones = AtomicLong(System.currentTimeMillis() % 100_000_000)

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer.start(apiPort(), null)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()

        /** Sets the API host (and the COS endpoint) to this machine once per JVM. */
        fun apiPort(): Int {
            val port = System.getProperty("uploader.base_url")?.let { URI(it).port }
                ?: ServerSocket(0).use { it.localPort }
            val root = "http://127.0.0.1:$port"
            System.setProperty("uploader.base_url", "$root/api/p/")
            System.setProperty("uploader.base_team_url", "$root/api/t/")
            System.setProperty("uploader.cos.endpoint", "$root/cos")
            return port
        }
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Robolectric gives each test a fresh app, but the app's static caches outlive it. */
    @Before
    fun freshInstall() {
        SPUtil.clear()
        TeamConfig.mPermissionTable = TeamPermissionTable()
        TeamConfig.mTeamUserInfo = null
    }

    /** Lets the app's requests still in flight land while this test's app is up, not in the next test's. */
    @After
    fun settle() {
        val retrofit = RequestTool::class.java.getDeclaredField("retrofit\$delegate").apply { isAccessible = true }.get(RequestTool) as Lazy<*>
        if (!retrofit.isInitialized()) return
        val calls = ((retrofit.value as Retrofit).callFactory() as OkHttpClient).dispatcher
        repeat(2) { waitUntil { calls.runningCallsCount() == 0 } }
    }

    /** Runs the main looper until [done] holds: replies arrive from the network threads. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Creates and resumes the activity that was started last. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(): T {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity was started")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The screen built anew from the state it saves, as after a rotation or process death. */
    fun <T : Activity> restored(screen: T): T {
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, it) }
        return Robolectric.buildActivity(screen.javaClass, screen.intent).setup(state).get()
    }

    /** Waits until an activity of [cls] is started, then creates and resumes it. */
    fun <T : Activity> awaitStart(cls: Class<T>): T {
        waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == cls.name }
        return next()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The dialog fragment of type [T] now shown by [activity] (nested ones included). */
    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T {
        idle()
        return fragments(activity.supportFragmentManager).filterIsInstance<T>().lastOrNull()
            ?: error("no ${T::class.java.simpleName} shown")
    }

    fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** A new phone number, so the tests of one class don't share accounts. */
    fun newPhone() = "139" + "%08d".format(phones.incrementAndGet() % 100_000_000)

    /**
     * Registers an account on the backend through its own SMS and register endpoints, with a
     * complete profile, as the app's register screens would leave it.
     */
    fun account(phone: String = newPhone(), password: String = "secret1"): String {
        val api = RequestTool.create<User>()
        val key = PBUtils.verifyKey()
        runBlocking {
            api.registerCode(phone, "+86", key, PBUtils.verifyContent(phone, key)).getOrThrow()
            api.registerFinish(phone, PBUtils.MD5(password), backend.lastSmsCode(phone), 6, "+86").getOrThrow()
        }
        synchronized(backend.state()) {
            backend.state().user(phone).apply {
                userName = "摄影师$phone"
                avatarUrl = "https://txbizimg.cdn.example/avatar.png"
            }
        }
        return phone
    }

    /** Signs in through the app's own screens: launcher, welcome (consent ticked), login. */
    fun signIn(phone: String = account(), password: String = "secret1"): MainActivity {
        BuiltinPolicyChecker.save(app, true)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val welcome = next<WelcomeActivity>()
        welcome.binding.cbAgree.isChecked = true
        welcome.binding.btnLogin.performClick()
        val login = dialog<LoginFragment>(welcome)
        login.binding.etPhone.setText(phone)
        login.binding.etPassword.setText(password)
        login.binding.btnLogin.performClick()
        return awaitStart(MainActivity::class.java)
    }
}
