/*
 * Walks an album's splash page settings. The splash is turned on with the custom page, given a
 * duration and a cropped uploaded image, then switched to the official page, and finally turned
 * off. The view pager's page decides the kind: page 0 is the custom splash and page 1 the official
 * one, as the saved splash_url shows. Each reopen waits until the view model's splash info has
 * loaded.
 */
package com.selmetia.uploader.settings

import com.selmetia.uploader.activity.LiveSettingSplashActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.fragment.SplashEditorFragment
import com.selmetia.uploader.viewmodel.LiveSplashViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

/** Splash page: on/off, seconds (1-10), a custom image cropped 1125:2180 and uploaded, or the official one. */
class LiveSettingSplashTest : SettingsTest() {

    private fun splash(from: MainActivity, workId: Int) = start<LiveSettingSplashActivity> { LiveSettingSplashActivity.start(from, workId) }
        .also { s -> waitUntil { ViewModelProvider(s)[LiveSplashViewModel::class.java].mSplashInfo.value != null } }

    @Test
    fun customThenOfficialThenOff() {
        val phone = account()
        val workId = album(phone)
        val main = signIn(phone)
        var screen = splash(main, workId)
        // A new album opens on page 1, and while the splash is off, the layout and duration rows
        // are hidden.
        assertEquals(1, screen.binding.vpSplash.currentItem)
        assertFalse(screen.binding.llSplashLayout.isShown || screen.binding.rlSplashDuration.isShown)
        screen.binding.swSplash.performClick()
        screen.binding.vpSplash.currentItem = 0
        screen.rightButton()
        assertEquals("请上传自定义启动页", toast())

        // Two out-of-range values and then 5; the range toast is checked after the loop, and only
        // 5 is kept.
        for (seconds in listOf("15", "99999999999", "5")) {
            screen.binding.rlSplashDuration.performClick()
            typeIn(screen, seconds)
        }
        assertEquals("显示时间设置范围1-10秒", toast())
        assertEquals("5秒", screen.binding.tvSplashDuration.text.toString())
        val editor = screen.supportFragmentManager.fragments.filterIsInstance<SplashEditorFragment>().single()
        // pickImage returns the crop ratio that was used, which must match 1125 by 2180 to within
        // 1e-6.
        assertEquals(1125f / 2180f, pickImage(1125, 2180) { editor.binding.btnChangeSplash.performClick() }, 1e-6f)
        screen.rightButton()
        waitUntil { screen.isFinishing }
        assertEquals("保存成功", toast())
        assertEquals("1", saved(workId, "is_show_splash"))
        assertEquals("5", saved(workId, "splash_duration"))
        assertTrue(stored(saved(workId, "splash_url")!!).isNotEmpty())

        // Brought back from its saved state, the screen keeps its pages.
        screen = restored(splash(main, workId))
        waitUntil { ViewModelProvider(screen)[LiveSplashViewModel::class.java].mSplashInfo.value != null }
        assertTrue(screen.binding.swSplash.isChecked)
        assertEquals("5秒", screen.binding.tvSplashDuration.text.toString())
        assertEquals(0, screen.binding.vpSplash.currentItem)
        assertEquals("自定义启动页" to true, screen.binding.rbSplashName.text.toString() to screen.binding.tvSplashTips.isShown)
        // The custom page is handed the store's address of the saved splash.
        val url = ViewModelProvider(screen)[LiveSplashViewModel::class.java].mSplashInfo.value!!.splash_url!!
        // Reading that address returns byte for byte what the backend stored.
        assertArrayEquals(stored(saved(workId, "splash_url")!!), URL(url).readBytes())
        screen.binding.vpSplash.currentItem = 1
        screen.rightButton()
        waitUntil { screen.isFinishing }
        // Saving on page 1, the official splash, stores an empty splash_url.
        assertEquals("", saved(workId, "splash_url"))

        screen = splash(main, workId)
        assertEquals(1, screen.binding.vpSplash.currentItem)
        screen.binding.swSplash.performClick()
        screen.rightButton()
        waitUntil { screen.isFinishing }
        // Turning the switch off is stored as "0", and a fresh screen shows it off.
        assertEquals("0", saved(workId, "is_show_splash"))
        assertFalse(splash(main, workId).binding.swSplash.isChecked)
    }
}
