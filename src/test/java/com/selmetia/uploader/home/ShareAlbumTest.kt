/*
 * Shares a seeded album through CommonShareDialog, both from the first row of the home list and
 * from the album's own screen. The first test walks each share option: the poster image sent
 * through a chooser, the QR code screen saving into the gallery, the big-screen link and the H5
 * link copied to the clipboard, and the mini program, which starts nothing. The second shows that
 * the poster needs a title and then a time, while the H5 link needs neither. Results are read from
 * toasts, started intents, the clipboard through clip, and PhoneGallery.
 */
package com.selmetia.uploader.home

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.selmetia.uploader.AppTest
import media.PhoneGallery
import com.selmetia.uploader.activity.LiveDetailsActivity
import com.selmetia.uploader.activity.LiveShareQRCodeActivity
import com.selmetia.uploader.activity.LiveShareScreenActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.common.dialog.CommonShareDialog
import com.selmetia.uploader.databinding.DialogCommonShareBinding
import com.selmetia.uploader.databinding.ItemHomeLiveBinding
import com.selmetia.uploader.fragment.HomeLiveAllFragment
import com.selmetia.uploader.utils.SPUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sharing an album from the list and from the album screen. */
@Config(qualifiers = "h1600dp")
class ShareAlbumTest : AppTest() {

    /**
     * First clip item's text; primaryClip!! throws if nothing was copied.
     */
    private val clip get() = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()

    /**
     * Only the first row of the all-albums list is used, so each test seeds a single album; pick
     * then runs on the share dialog's binding.
     */
    private fun listShare(main: MainActivity, pick: DialogCommonShareBinding.() -> Unit) {
        val all = main.home().childFragmentManager.fragments.filterIsInstance<HomeLiveAllFragment>().single()
        waitUntil { runCatching { ItemHomeLiveBinding.bind(all.binding.rvCommon.getChildAt(0)) }.isSuccess }
        ItemHomeLiveBinding.bind(all.binding.rvCommon.getChildAt(0)).ivShare.performClick()
        dialog<CommonShareDialog>(main).binding.pick()
    }

    @Test
    fun fromTheListPosterQrScreenAndH5() {
        val phone = account()
        val start = System.currentTimeMillis()
        // A start and an end time are set so the poster can be built, as the second test shows it
        // refuses without them.
        val work = album(phone, "春季婚礼") {
            f.addProperty("live_start_time", start); f.addProperty("live_end_time", start + 3600_000)
        }
        val main = signIn(phone)
        val media = PhoneGallery.install()

        listShare(main) { llShareWxCircle.performClick() }
        waitUntil { toast() == "分享成功" }
        // The started intent wraps the actual send intent in EXTRA_INTENT, as a chooser does.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/jpeg", send.type)
        val poster = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The poster's file is found in the cache's share folder by the stream URI's last path
        // segment and must not be empty.
        assertTrue(File(app.cacheDir, "umeng_share/" + poster.lastPathSegment).length() > 0)

        listShare(main) { llShareQrcode.performClick() }
        next<LiveShareQRCodeActivity>().run {
            waitUntil { binding.tvLiveTitle.text.toString() == "春季婚礼" }
            binding.btnLiveDownloadQrcode.performClick()
            // The saving toast comes at once, and the success toast after the write finishes.
            assertEquals("保存中...", toast())
            waitUntil { toast() == "保存成功" }
            // Exactly one gallery row, saved under DCIM/Selmetia.
            assertEquals("DCIM/Selmetia", media.rows().single().getAsString(MediaStore.Images.Media.RELATIVE_PATH))
            assertTrue(media.file(1).length() > 0)
        }

        listShare(main) { llShareScreen.performClick() }
        next<LiveShareScreenActivity>().run {
            // The play address ends in the album's id.
            waitUntil { binding.tvTopPlayUrl.text.toString() == "大屏幕播放 https://www.livehost.example/live/$work" }
            binding.btnCopyUrl.performClick()
        }
        assertEquals("播放链接已复制到剪切板", toast())
        assertEquals("https://www.livehost.example/live/$work", clip)

        listShare(main) { llShareH5.performClick() }
        assertEquals("已复制H5连接", toast())
        assertEquals("https://customer.photoshare.example/plaza/work/$work", clip)

        // The mini program opens in WeChat, which isn't installed here: nothing else happens.
        listShare(main) { llShareWx.performClick() }
        // Nothing is started for the mini program option.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun fromTheAlbumScreenThePosterNeedsTitleAndTime() {
        val phone = account()
        vip(phone, 300)
        // Empty title, and a timer that started 16 days ago, with no live start or end time set.
        val work = album(phone, "", days = 16)
        // Both stored flags are set before sign-in, the second keyed by this album's id, so
        // opening the album is not held up by notices.
        SPUtil.put("DONT_SHOW_CONNECTING_TIPS", true)
        SPUtil.put("DO_NOT_ALERT_$work", true)
        val main = signIn(phone)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val all = main.home().childFragmentManager.fragments.filterIsInstance<HomeLiveAllFragment>().single()
        waitUntil { runCatching { ItemHomeLiveBinding.bind(all.binding.rvCommon.getChildAt(0)) }.isSuccess }
        all.binding.rvCommon.getChildAt(0).performClick()
        val album = awaitStart(LiveDetailsActivity::class.java)

        album.binding.flSharePreview.performClick()
        dialog<CommonShareDialog>(album).binding.llShareWxCircle.performClick()
        waitUntil { toast() == "请先填写直播标题" }
        // The title is added on the backend; the next attempt then fails on the missing time,
        // since no live_start_time was ever set.
        synchronized(backend.state()) { backend.state().album(work).f.addProperty("title", "年会") }
        album.binding.flSharePreview.performClick()
        dialog<CommonShareDialog>(album).binding.llShareWxCircle.performClick()
        waitUntil { toast() == "请先选择活动时间" }

        album.binding.flSharePreview.performClick()
        dialog<CommonShareDialog>(album).binding.llShareH5.performClick()
        // The H5 link is copied even without a title or time.
        assertEquals("https://customer.photoshare.example/plaza/work/$work", clip)
    }
}
