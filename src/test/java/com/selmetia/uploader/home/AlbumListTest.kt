/*
 * Tests the home screen's two album tabs. Albums are made for the signed-in phone through album(),
 * the lists are pulled to refresh, and rows are found by title through row(). Opening a row is
 * then followed through the VIP dialog that leads to a web page, the time-limit dialog, and the
 * start of LiveDetailsActivity with that album. An empty list and a refused permission are checked
 * as well.
 */
package com.selmetia.uploader.home

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.selmetia.uploader.AppTest
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.databinding.ItemHomeLiveBinding
import com.selmetia.uploader.fragment.HomeLiveAllFragment
import com.selmetia.uploader.fragment.HomeLiveJoinedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The album lists: pull to refresh, opening an album past the permission and VIP rules, the empty list. */
@Config(qualifiers = "h1600dp")
class AlbumListTest : AppTest() {

    /**
     * Binds each attached row and takes the first whose title matches, throwing if none does. Only
     * laid-out children are searched, and the class runs on a tall h1600dp screen.
     */
    private fun RecyclerView.row(title: String) = (0 until childCount).map { ItemHomeLiveBinding.bind(getChildAt(it)) }
        .first { it.tvTitle.text.toString() == title }

    @Test
    fun refreshShowsServerAlbumsAndOpeningFollowsTheRules() {
        val phone = account()
        val main = signIn(phone)
        val home = main.home()
        val all = home.childFragmentManager.fragments.filterIsInstance<HomeLiveAllFragment>().single()
        val joined = home.childFragmentManager.fragments.filterIsInstance<HomeLiveJoinedFragment>().single()
        val fresh = album(phone, "婚礼", joined = true)
        // The album made with days = 16 is the one checked as the expired case, both in its status
        // text and when it is opened.
        val expired = album(phone, "年会", days = 16)
        pull(all.binding.refreshCommon)
        waitUntil { all.binding.rvCommon.childCount == 2 }
        assertEquals("待使用", all.binding.rvCommon.row("婚礼").tvOverloadStatus.text.toString())
        assertEquals("已过期", all.binding.rvCommon.row("年会").tvOverloadStatus.text.toString())
        // The first tab title carries the count of all albums, 2 here. The joined tab counts only
        // the album made with joined = true.
        assertEquals("全部直播(2)", home.binding.tabHome.getTitleView(0).text.toString())
        home.binding.vpHome.currentItem = 1
        pull(joined.binding.refreshCommon)
        waitUntil { joined.binding.rvCommon.childCount == 1 && home.binding.tabHome.getTitleView(1).text.toString() == "我参与的(1)" }
        home.binding.vpHome.currentItem = 0

        // Level 0: the album doesn't open; its dialog leads to the VIP page.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Media permissions were granted just above, so this tap is judged by the level rule
        // rather than stopped at a permission request.
        all.binding.rvCommon.row("婚礼").root.performClick()
        waitUntil { runCatching { dialog<CommonDialog>(main) }.isSuccess }
        confirm(main)
        assertTrue(webPage().startsWith("https://inner.photoshare.example/live/upgradeVip?token="))

        vip(phone, 300)
        // Resuming the main screen again lets it pick up the change made by vip(), which the wait
        // sees as tvVipOpen no longer visible.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        waitUntil { home.binding.tvVipOpen.visibility != android.view.View.VISIBLE }
        // An album not yet expired explains its time limit first; an expired one opens at once.
        joined.binding.rvCommon.row("婚礼").root.performClick()
        waitUntil { runCatching { dialog<CommonDialog>(main) }.isSuccess }
        // The time-limit dialog comes first: nothing has started until it is confirmed.
        assertNull(shadowOf(app).peekNextStartedActivity())
        confirm(main)
        assertEquals("LiveDetailsActivity" to fresh, started())
        all.binding.rvCommon.row("年会").root.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("LiveDetailsActivity" to expired, started())
    }

    @Test
    fun emptyListLinksToIntroductionAndRefusedPermissionWarns() {
        val phone = account()
        val main = signIn(phone)
        val all = main.home().childFragmentManager.fragments.filterIsInstance<HomeLiveAllFragment>().single()
        // With no albums, the list's one row is the empty view that holds the introduction link.
        waitUntil { all.binding.rvCommon.childCount == 1 }
        all.binding.rvCommon.getChildAt(0).findViewById<android.view.View>(com.selmetia.uploader.R.id.tv_introduction).performClick()
        assertTrue(webPage().startsWith("https://inner.photoshare.example/cloud/introLive?token="))

        album(phone, "婚礼")
        pull(all.binding.refreshCommon)
        waitUntil { runCatching { all.binding.rvCommon.row("婚礼") }.isSuccess }
        all.binding.rvCommon.row("婚礼").root.performClick()
        // Refusing in the permission dialog starts no screen and leaves a warning toast.
        dialog<CommonDialog>(main).binding.tvDialogNegative.performClick()
        assertEquals("图片直播需要存储权限", toast())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
