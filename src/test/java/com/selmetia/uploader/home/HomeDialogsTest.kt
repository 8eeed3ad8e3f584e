/*
 * Checks the two dialogs MainActivity shows a second after it starts: the welcome dialog, whose
 * do-not-remind choice is stored under HOME_SHOW_REMIND and holds across a later launch, and the
 * update dialog, which, when the backend's minimum version equals the offered one, can't be
 * cancelled, downloads the APK into the external cache and hands it to the installer. Both tests
 * sign in, then advance the main looper with second() so the delayed dialogs appear.
 */
package com.selmetia.uploader.home

import android.os.Looper
import android.view.View
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.LauncherActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.common.dialog.UpdateDialog
import com.selmetia.uploader.common.dialog.WelcomeDialog
import com.selmetia.uploader.utils.SPUtil
import java.time.Duration
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The dialogs the home screen opens a second after it starts: welcome and update. */
class HomeDialogsTest : AppTest() {

    /**
     * Runs the main looper's tasks posted up to one second ahead, which is when the home screen's
     * dialogs are due.
     */
    private fun second() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun welcomeDialogDontRemindIsKept() {
        val main = signIn()
        second()
        dialog<WelcomeDialog>(main).binding.tvDontRemind.performClick()
        idle()
        // The stored flag defaults to true; the tap must have written false.
        assertFalse(SPUtil.get("HOME_SHOW_REMIND", true))
        assertTrue(fragments(main.supportFragmentManager).none { it is WelcomeDialog })

        // The next start of the app doesn't show it again.
        main.finish()
        // A new launch is expected to go straight to MainActivity, because the session is still
        // signed in.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val again = next<MainActivity>()
        second()
        assertTrue(fragments(again.supportFragmentManager).none { it is WelcomeDialog })
    }

    @Test
    fun forcedUpdateCantBeDismissedAndDownloadsTheApkForTheInstaller() {
        // The offered version and the minimum are both set to 1.2.4, which makes the update
        // mandatory: no cancel button and not cancelable.
        synchronized(backend.state()) { backend.state().version.apply { bb = "1.2.4"; minimum = "1.2.4" } }
        val main = signIn()
        second()
        waitUntil { fragments(main.supportFragmentManager).any { it is UpdateDialog } }
        val update = dialog<UpdateDialog>(main)
        assertEquals(View.GONE, update.binding.tvCancel.visibility)
        assertFalse(update.isCancelable)
        update.binding.tvUpdate.performClick()
        // The button's text switching to the install label marks the end of the download.
        waitUntil { update.binding.progress.text.toString() == "立即安装" }
        // single() fails unless exactly one file named live_<digits>.apk was written.
        val apk = app.externalCacheDir!!.listFiles { f -> f.name.matches(Regex("live_\\d+\\.apk")) }!!.single()
        ZipFile(apk).use { assertEquals("uploader-1.2.4", it.getInputStream(it.getEntry("version.txt")).reader().readText()) }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)

        // Brought back from its saved state, the screen asks for the forced update once more.
        val again = restored(main)
        second()
        waitUntil { fragments(again.supportFragmentManager).any { it is UpdateDialog } }
        // Exactly one UpdateDialog after recreation, and it is still not cancelable.
        assertEquals(listOf(false), fragments(again.supportFragmentManager).filterIsInstance<UpdateDialog>().map { it.isCancelable })
    }
}
