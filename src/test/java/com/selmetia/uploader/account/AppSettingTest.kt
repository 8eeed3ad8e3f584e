/*
 * Drives the settings screen, opened from the Mine tab's settings icon, through its cache size,
 * version check, help and legal pages, outside website link and cache clearing, and then through
 * cancelling the account. Each test signs in through the AppTest helpers and acts only by clicking
 * bound views. It reads results from toasts, dialogs, the web view's last loaded URL or the
 * backend's state. Backend fields are changed only inside synchronized(backend.state()). Where the
 * screen changes after a network answer, the test waits with waitUntil instead of asserting at
 * once.
 */
package com.selmetia.uploader.account

import android.content.Intent
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.AppSettingActivity
import com.selmetia.uploader.activity.CancelAccountActivity
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.UpdateDialog
import com.selmetia.uploader.fragment.MineFragment
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.web.CommonWebViewActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The settings screen and, from it, cancelling the account. */
class AppSettingTest : AppTest() {

    /**
     * Signs in with the given phone and password, taps the settings icon on the main screen's
     * second fragment (the Mine tab) and returns the settings activity that starts. The phone
     * defaults to account() and the password to secret1.
     */
    private fun settings(phone: String = account(), password: String = "secret1"): AppSettingActivity {
        (signIn(phone, password).fragments[1] as MineFragment).binding.ivMineSetting.performClick()
        return next<AppSettingActivity>()
    }

    /**
     * Takes the next started web view screen and returns the URL its WebView last loaded, or null
     * if it loaded none.
     */
    private fun web(): String? = shadowOf(next<CommonWebViewActivity>().binding.webView).lastLoadedUrl

    @Test
    fun settingsCheckUpdateOpenPagesAndClearTheCache() {
        // Writes exactly 1024 * 1024 bytes under the external cache, so the size label reads 1.0M
        // before clearing.
        File(app.externalCacheDir, "photo/1/a.jpg").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1024 * 1024))
        var settings = settings()
        assertEquals("1.0M", settings.binding.tvSettingClear.text)
        // The version check answers asynchronously, so the label is awaited before the click that
        // toasts the same text.
        waitUntil { settings.binding.tvSettingUpgrade.text == "已是最新版本" }
        settings.binding.clSettingUpgrade.performClick()
        assertEquals("已是最新版本", toast())
        settings.binding.tvSettingHelper.performClick()
        assertEquals(backend.state().helpUrl, web())
        settings.binding.tvSettingArgument.performClick()
        assertEquals(LinkUtils.getArticle(260), web())
        settings.binding.tvSettingPolicy.performClick()
        assertEquals(LinkUtils.getArticle(261), web())
        settings.binding.tvSettingWeb.performClick()
        // The website entry leaves the app: it starts an ACTION_VIEW intent for the site instead
        // of the in-app web view.
        shadowOf(app).nextStartedActivity.run {
            assertEquals(Intent.ACTION_VIEW, action)
            assertEquals("https://www.uploader-app.example", dataString)
        }

        // Clearing asks first; the cache is only emptied after the dialog's positive button, and
        // the label then drops to 0.0M.
        settings.binding.clSettingClear.performClick()
        dialog<CommonDialog>(settings).binding.tvDialogPositive.performClick()
        assertEquals("清除成功", toast())
        assertEquals("0.0M", settings.binding.tvSettingClear.text)

        // Raising the backend's version makes the next check report a newer release. A fresh
        // activity is built because the open one has already done its check.
        synchronized(backend.state()) { backend.state().version.bb = "1.3.0" }
        settings = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        waitUntil { settings.binding.tvSettingUpgrade.text == "检测到新版本" }
        settings.binding.clSettingUpgrade.performClick()
        assertEquals("发现新版本", dialog<UpdateDialog>(settings).binding.tvUpdateTitle.text)
    }

    @Test
    fun cancelTheAccountAfterTheRulesAndTheConfirm() {
        val phone = account()
        settings(phone).binding.tvCancelAccount.performClick()
        val cancel = next<CancelAccountActivity>()
        // The rules come from the server. The third rule's icon turning green shows that they have
        // loaded and are met, so commit is let through.
        waitUntil { shadowOf(cancel.binding.ivRule3.drawable).createdFromResId == R.drawable.icon_check_green }
        cancel.binding.btnCommit.performClick()
        dialog<CommonDialog>(cancel).binding.tvDialogPositive.performClick()
        // The backend sets cancelAt once it accepts the request, and the app then shows the dialog
        // that tells of the working-day delay.
        waitUntil { backend.state().user(phone).cancelAt > 0 }
        waitUntil { fragments(cancel.supportFragmentManager).filterIsInstance<CommonDialog>().any {
            it.isResumed && it.binding.tvDialogContent.text.startsWith("系统将在3个工作日内") } }

        // Three days on, the server has removed the account: the saved session is refused at the next start.
        synchronized(backend.state()) { backend.state().user(phone).cancelAt -= 4L * 24 * 3600 * 1000 }
        // With cancelAt moved four days back, a new launch with the saved session reaches
        // MainActivity; the token is then cleared and the invalid-account toast shown.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        next<MainActivity>()
        waitUntil { Session.token.isEmpty() }
        assertEquals("当前账号失效，请重新登录", toast())
    }

    @Test
    fun cancelIsRefusedWhileSubAccountsAreActive() {
        // This is the same main account that the team login test uses with its sub-account
        // photo01, so its rules are not all met.
        val cancel = settings("13800000000", "123456").run {
            binding.tvCancelAccount.performClick()
            next<CancelAccountActivity>()
        }
        // The layout starts red: the rules have loaded once the first one turns green.
        waitUntil { shadowOf(cancel.binding.ivRule1.drawable).createdFromResId == R.drawable.icon_check_green }
        // The third rule stays red, so commit only toasts the refusal and no confirm dialog is
        // added.
        assertEquals(R.drawable.icon_close_primary_red, shadowOf(cancel.binding.ivRule3.drawable).createdFromResId)
        cancel.binding.btnCommit.performClick()
        assertEquals("其他平台权限未解除", toast())
        assertTrue(fragments(cancel.supportFragmentManager).none { it is CommonDialog })
    }
}
