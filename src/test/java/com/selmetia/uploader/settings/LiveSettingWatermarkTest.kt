/*
 * Checks the album's watermark switch against what the backend holds. With no watermark, clicking
 * the switch shows a toast and leaves it off. After a watermark record is added to the backend
 * album, a reopened screen shows one thumbnail, and the switch saves live_watermark_type "2". The
 * thumbnail's dialog copies the album's edit link, and switching off saves "0". Each screen is
 * opened through watermark(), which waits until both view-model values have loaded, so no
 * assertion reads a half-loaded screen.
 */
package com.selmetia.uploader.settings

import android.content.ClipboardManager
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import com.selmetia.uploader.activity.LiveSettingWatermarkActivity
import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.common.dialog.WatermarkLinkDialog
import com.selmetia.uploader.viewmodel.LiveSettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Watermark: on only once one is uploaded (on the web), off, and the edit link copied. */
class LiveSettingWatermarkTest : SettingsTest() {

    /**
     * Opens the watermark screen from the home screen and blocks until the view model holds both
     * the album details and the watermark list.
     */
    private fun watermark(from: MainActivity, workId: Int) = start<LiveSettingWatermarkActivity> { LiveSettingWatermarkActivity.start(from, workId) }
        .also { w -> waitUntil { ViewModelProvider(w)[LiveSettingViewModel::class.java].run { mLiveSettingDetails.value != null && mLiveSettingWatermarkInfoList.value != null } } }

    @Test
    fun onlyAnUploadedWatermarkCanBeTurnedOn() {
        val phone = account()
        val workId = album(phone)
        val main = signIn(phone)
        var screen = watermark(main, workId)
        screen.binding.swSplash.performClick()
        assertEquals("您还未上传水印，请前往电脑端www.photo-service.example，上传水印后开启。", toast())
        assertFalse(screen.binding.swSplash.isChecked)

        // Backend state is shared with the server thread, so it is changed only while holding its
        // lock.
        synchronized(backend.state()) {
            backend.state().album(workId).watermarks.add(JsonParser.parseString(
                """{"url":"https://txworkimg.cdn.example/logo.png","content":{"position":"bottomRight","opacity":80,"scale":20,"marginWidth":10,"marginHeight":10}}"""))
        }
        // The first screen read the list while it was still empty, so a new screen is needed to
        // see the added watermark.
        screen = watermark(main, workId)
        assertEquals(1, screen.binding.llWatermarkThumbs.childCount)
        screen.binding.swSplash.performClick()
        waitUntil { saved(workId, "live_watermark_type") == "2" }
        // A fresh screen reads the setting back from the backend, proving the switch was saved and
        // not only toggled on screen.
        assertTrue(watermark(main, workId).binding.swSplash.isChecked)

        screen.binding.llWatermarkThumbs.getChildAt(0).performClick()
        dialog<WatermarkLinkDialog>(screen).binding.tvConfirm.performClick()
        assertEquals("复制成功", toast())
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        // The link ends in the album's uuid, which album() sets to "u" plus the id; workId 7 gives
        // an ending of /u/u7.
        assertEquals("https://www.photo-service.example/pCenter/live/edit/u/u$workId", clip)

        screen.binding.swSplash.performClick()
        waitUntil { saved(workId, "live_watermark_type") == "0" }
    }
}
