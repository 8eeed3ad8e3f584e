/*
 * Drives an album's upload-settings screen by taps and checks what it keeps once the screen is
 * opened again. Each test gets an album from openAlbum, opens its settings with openSettings, and
 * taps format, mode, sub-album and publishing rows. It answers the dialogs those taps raise, then
 * finishes the screen and reopens it to read the restored choices. The first test also polls the
 * backend's album record, holding the state's lock as the other readers do.
 */
package com.selmetia.uploader.upload

import com.selmetia.uploader.activity.LiveDetailsActivity
import com.selmetia.uploader.activity.LiveSettingSubAlbumActivity
import com.selmetia.uploader.activity.LiveSettingUploadActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.dialog.DefaultSubAlumDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Upload settings of an album: quality by the album's tier, mode, default sub-album, publishing. */
class UploadSettingsTest : AlbumUploadTest() {

    /**
     * Returns only once either mode radio button is checked, so callers read the screen after it
     * has shown a mode rather than in its initial state.
     */
    private fun LiveDetailsActivity.openSettings(): LiveSettingUploadActivity {
        binding.tvSettingUpload.performClick()
        return awaitStart(LiveSettingUploadActivity::class.java).also { s ->
            waitUntil { s.binding.rbMode1.isChecked || s.binding.rbMode2.isChecked }
        }
    }

    @Test
    fun standardAlbumKeepsItsSettings() {
        val album = openAlbum()
        val settings = album.openSettings()
        with(settings.binding) {
            // An album from openAlbum with its defaults starts on the first format.
            assertTrue(rbFormat1.isChecked)
            // 高清 is for paid albums: the screen offers the upgrade instead.
            clFormat2.performClick()
            // Tapping the HD row leaves it unchecked. The dialog's positive button instead opens
            // the purchase page, whose URL carries this album's workId and selectedProductIndex=1.
            assertFalse(rbFormat2.isChecked)
            dialog<CommonDialog>(settings).binding.tvDialogPositive.performClick()
            assertTrue(webPage().contains("cloud/livePurchase/upgrade?live_pay_type=0&work_id=$workId&selectedProductIndex=1"))
            clMode2.performClick()

            rlDefaultSubAlbum.performClick()
            var chooser = dialog<DefaultSubAlumDialog>(settings)
            // The chooser's rows arrive later than the dialog, so row 1 is awaited before it is
            // tapped.
            waitUntil { row(chooser.binding.rvAlbums, 1) != null }
            row(chooser.binding.rvAlbums, 1)!!.performClick()
            // Picking row 1 closes the chooser and shows that sub-album's name as the default
            // value.
            assertEquals("婚礼", tvDefaultSubValue.text.toString())
            rlDefaultSubAlbum.performClick()
            chooser = dialog<DefaultSubAlumDialog>(settings)
            // In the reopened chooser, the positive button opens the sub-album screen rather than
            // picking a row; next asserts that this activity started.
            chooser.binding.tvDialogPositive.performClick()
            next<LiveSettingSubAlbumActivity>()

            clVisibleSetting.performClick()
            row(dialog<CommonListDialog>(settings).binding.rvListDialog, 1)!!.performClick()
            // The publishing choice is saved straight away: the wait polls the album's
            // is_image_default_visible field under the state lock until it reads 0.
            waitUntil { synchronized(backend.state()) { backend.state().album(workId).f.get("is_image_default_visible")?.asInt == 0 } }
        }
        // The reopened screen must show mode 2, the chosen sub-album and the publishing choice,
        // all rebuilt from what was saved.
        settings.finish()
        with(album.openSettings().binding) {
            assertTrue(rbMode2.isChecked && !rbMode1.isChecked)
            assertEquals("婚礼", tvDefaultSubValue.text.toString())
            assertEquals("不发布", tvVisibleSettingValue.text.toString())
        }
    }

    @Test
    fun paidHdAlbumTakesHdAndOffersUltraAsAnUpgradeBehindVip() {
        // VIP level 0 with payType 1 makes a paid album whose owner has no VIP.
        val album = openAlbum(vipLevel = 0, liveType = 0, payType = 1)
        val settings = album.openSettings()
        with(settings.binding) {
            clFormat1.performClick()
            // On a paid album the standard format is refused with a toast, and HD is accepted.
            assertEquals("付费相册建议上传高清图片", toast())
            assertFalse(rbFormat1.isChecked)
            clFormat2.performClick()
            assertTrue(rbFormat2.isChecked)
            // Ultra (format 4) is not selectable here. Confirming the first dialog leads to a
            // second one offering VIP, because the owner is at level 0.
            clFormat4.performClick()
            assertFalse(rbFormat4.isChecked)
            dialog<CommonDialog>(settings).binding.tvDialogPositive.performClick()
            assertEquals("开通VIP服务", dialog<CommonDialog>(settings).binding.tvDialogTitle.text.toString())
        }
        settings.finish()
        // HD is still checked after reopening, so it was saved.
        assertTrue(album.openSettings().binding.rbFormat2.isChecked)
    }
}
