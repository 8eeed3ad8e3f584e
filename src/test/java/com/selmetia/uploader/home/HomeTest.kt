/*
 * Exercises MainActivity's home tab and its surroundings: the VIP tip and upgrade link, switching
 * pages of the main ViewPager, the dashboard banners and help rows that open web pages, the photo
 * cache screen's selective and full clearing of directories and their SharedPreferences keys, and
 * the double back press that moves the task back. Each test signs in first and reads results
 * through the web page, toast and started-activity helpers.
 */
package com.selmetia.uploader.home

import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.activity.AppCacheClearActivity
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.databinding.ItemDirectoryInfoBinding
import com.selmetia.uploader.fragment.MineFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The home screen: tabs, the VIP tip, banners, help articles, the photo cache screen and leaving. */
class HomeTest : AppTest() {

    @Test
    fun tabsVipTipBannersAndHelp() {
        val phone = account()
        val main = signIn(phone)
        val home = main.home()
        // The tip is filled after the VIP state loads, so its text is awaited before it is
        // compared.
        waitUntil { home.binding.tvVipTip.text.isNotEmpty() }
        assertEquals("升级会员，解锁10+特权功能", home.binding.tvVipTip.text.toString())
        home.binding.tvVipOpen.performClick()
        assertTrue(webPage().startsWith("https://inner.photoshare.example/live/upgradeVip?token="))

        main.binding.tvMine.performClick()
        idle()
        // Page 1 is the mine page and page 0 the home page.
        assertEquals(1, main.binding.vpMain.currentItem)
        assertTrue((main.fragments[1] as MineFragment).isResumed)
        main.binding.tvHome.performClick()
        assertEquals(0, main.binding.vpMain.currentItem)

        // The dashboard's banners: an article, and the companion app, which isn't installed.
        val pager = home.binding.bannerHome.getChildAt(0) as ViewPager
        waitUntil { pager.childCount == 2 }
        pager.getChildAt(0).performClick()
        // The banner article's address carries the session token, while the help rows below open
        // theirs without it.
        assertEquals("https://customer.photoshare.example/post/?article_id=253&token=${Session.token}", webPage())
        pager.getChildAt(1).performClick()
        // The companion app is not installed, so a CommonDialog is confirmed and a market intent
        // is started instead.
        confirm(main)
        assertEquals("market://details?id=com.selmetia.box", shadowOf(app).nextStartedActivity.dataString)

        for ((row, article) in listOf(home.binding.llConnectDoc to 253, home.binding.llConnectUsb to 248, home.binding.llConnectWifi to 573)) {
            row.performClick()
            assertEquals("https://customer.photoshare.example/post/?article_id=$article", webPage())
        }

        // Paid at level 300: the tip says so and the upgrade entry goes.
        vip(phone, 300)
        // Re-running onResume makes the home screen read the new level 300.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        waitUntil { home.binding.tvVipTip.text.toString() == "恭喜您，已经开通团队版会员" }
        assertEquals(View.GONE, home.binding.tvVipOpen.visibility)
    }

    @Test
    fun cacheScreenClearsSelectedThenAll() {
        val main = signIn()
        val photo = File(app.externalCacheDir, "photo")
        val prefs = app.getSharedPreferences("CameraCache", 0)
        for (work in listOf("101", "102")) {
            // Each work id gets a directory with one cached photo and a matching
            // cached_images_<id> preference key.
            File(photo, work).apply { mkdirs() }.resolve("src_a.jpg").writeBytes(ByteArray(10))
            prefs.edit().putString("cached_images_$work", "[]").commit()
        }
        main.home().binding.tvCacheClear.performClick()
        val screen = next<AppCacheClearActivity>()
        idle()
        // The clear button stays disabled until a row is checked.
        assertFalse(screen.binding.tvClearButton.isEnabled)
        ItemDirectoryInfoBinding.bind(screen.binding.itemList.getChildAt(0)).checkBox.performClick()
        assertTrue(screen.binding.tvClearButton.isEnabled)
        screen.binding.tvClearButton.performClick()
        confirm(screen)
        // Row order is not assumed: the surviving directory is read and only its preference key
        // may remain.
        val kept = photo.list()!!.single()
        assertEquals(setOf("cached_images_$kept"), prefs.all.keys)
        assertFalse(screen.binding.tvClearButton.isEnabled)

        screen.binding.tvClearAll.performClick()
        confirm(screen)
        // Clearing all removes the photo directory itself and every key in the CameraCache
        // preferences.
        assertFalse(photo.exists())
        assertTrue(prefs.all.isEmpty())
        assertFalse(screen.binding.tvClearAll.isEnabled)
    }

    @Test
    fun backOnceWarnsTwiceLeaves() {
        val main = signIn()
        main.onBackPressed()
        // The first back press only shows a toast and keeps the task in front; the second moves it
        // back.
        assertEquals("再按一次返回键返回桌面", toast())
        assertFalse(shadowOf(main).isTaskMovedToBack)
        main.onBackPressed()
        assertTrue(shadowOf(main).isTaskMovedToBack)
    }
}
