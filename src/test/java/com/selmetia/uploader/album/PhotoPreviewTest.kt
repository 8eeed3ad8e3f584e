/*
 * Drives one photo through every action of its preview screen: CameraServiceManager queues a shot,
 * the album grid lists it, and tapping the row opens LiveImagePreviewActivity. Each step taps a
 * control, waits for a toast or a view state, then checks the stored photo through photo(). The
 * steps all act on the same photo, so their order matters: it is retouched before it is saved and
 * shared, and it is deleted last so that both the grid and the backend end empty.
 */
package com.selmetia.uploader.album

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import com.selmetia.uploader.R
import media.PhoneGallery
import com.selmetia.uploader.activity.LiveImagePreviewActivity
import com.selmetia.uploader.adapter.LiveDetailsAdapter
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.common.dialog.AlbumSelectorDialog
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonShareDialog
import com.selmetia.uploader.common.dialog.PopupDialog
import com.selmetia.uploader.home.confirm
import com.selmetia.uploader.home.tree
import com.selmetia.uploader.upload.AlbumUploadTest
import com.yalantis.ucrop.UCropActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** One photo of the album, opened from its grid: every action of the preview screen. */
class PhotoPreviewTest : AlbumUploadTest() {

    /**
     * Reads this album's photo from the backend while holding the state's lock. single() throws if
     * there is no such photo or more than one, so each check also proves that exactly one exists.
     */
    private fun photo() = synchronized(backend.state()) { backend.state().photos.single { it.workId == workId } }

    private fun LiveImagePreviewActivity.more(item: Int) {
        binding.ivMore.performClick()
        dialog<PopupDialog>(this).mRootView!!.findViewById<View>(item).performClick()
    }

    @Test
    fun previewSwitchesViewsRetouchesPinsMovesSavesSharesPublishesSetsTheCoverAndDeletes() {
        val album = openAlbum()
        // The camera hands a shot to the upload pipeline.
        val shot = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        // The shot is 1600 by 1200, and the gallery check further down expects that 1600-pixel
        // width back.
        CameraServiceManager.getInstance().addUploadTask(shot, shot, workId, "P.JPG", "2024:05:01 10:00:00", null)
        val grid = album.binding.rvLiveDetails
        waitUntil { (grid.adapter as LiveDetailsAdapter).mDatas.size == 1 }
        row(grid, 0)!!.performClick()
        val preview = awaitStart(LiveImagePreviewActivity::class.java)
        with(preview.binding) {
            waitUntil { tvImageName.text == "P.JPG" }
            tvImageOrigin.performClick()
            waitUntil { toast() == "当前显示: 原片" }

            // AI retouch, then the AI state refreshed once the backend has finished it.
            fun retouchTakes(ms: Long) = synchronized(backend.state()) { backend.state().processMillis = ms }
            // A 60-second processing time keeps the retouch unfinished long enough for the AI
            // status row to appear. Setting it to 0 afterwards lets the tap on that row find the
            // retouch done and reveal the retouched-view button.
            retouchTakes(60_000)
            tvImageMakeup.performClick()
            waitUntil { runCatching { dialog<CommonDialog>(preview) }.isSuccess }
            confirm(preview)
            waitUntil { llAiStatus.visibility == View.VISIBLE }
            retouchTakes(0)
            llAiStatus.performClick()
            waitUntil { tvImageFixed.visibility == View.VISIBLE }
            tvImageFixed.performClick()
            waitUntil { toast() == "当前显示: 已修片" }
            assertEquals(listOf(2, 2), photo().let { listOf(it.makeup, it.showType) })

            preview.more(R.id.ll_set_top)
            waitUntil { toast() == "修改成功" }
            preview.more(R.id.ll_move)
            waitUntil { runCatching { dialog<AlbumSelectorDialog>(preview) }.isSuccess }
            // Child index 1 is the second album choice, and the move toast and the later
            // subAlbumId check expect it to be that sub-album.
            dialog<AlbumSelectorDialog>(preview).binding.run {
                (rgAlbumItems.getChildAt(1) as RadioButton).performClick()
                tvDialogPositive.performClick()
            }
            waitUntil { toast() == "已移动到婚礼" }
            tvImagePost.performClick()
            // After the tap, the button offers publishing again, and the next check expects the
            // backend to store visible as 0.
            waitUntil { tvImagePost.text == "发布" }
            assertEquals(listOf(1, subAlbumId, 0), photo().let { listOf(it.top, it.subAlbumId, it.visible) })

            // The retouched photo, saved to the gallery.
            val media = PhoneGallery.install()
            tvImageDownload.performClick()
            assertEquals("保存中...", toast())
            waitUntil { toast() == "保存成功" }
            assertEquals(1600, BitmapFactory.decodeFile(media.file(1).path).width)

            tvImageShare.performClick()
            dialog<CommonShareDialog>(preview).binding.llShareWx.performClick()
            waitUntil { toast() == "分享成功" }
            // The share is started for a result through an outer intent whose EXTRA_INTENT holds
            // the real one. The real one's text must end with the last path segment of the photo's
            // URL.
            val sent = shadowOf(preview).nextStartedActivityForResult.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(photo().url.substringAfterLast('/')))

            // The cover: the photo downloaded, cropped to 1400:832, uploaded and saved.
            while (shadowOf(preview).nextStartedActivityForResult != null) continue
            // The starts recorded before this tap were drained just above, so the first start seen
            // afterwards is the crop request.
            btnSetCover.performClick()
            waitUntil { shadowOf(preview).peekNextStartedActivityForResult() != null }
            val crop = shadowOf(preview).nextStartedActivityForResult
            // Runs UCropActivity on the crop intent and taps its done button, then hands its
            // result code and intent back to the preview as the crop result.
            val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
            cropper.window.decorView.tree().filterIsInstance<Button>().first { it.text == "完成" }.performClick()
            shadowOf(preview).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
            waitUntil { toast() == "已设置为封面" }
            assertEquals("编辑封面", btnSetCover.text.toString())
            val cover = synchronized(backend.state()) { backend.state().album(workId).f }
            assertEquals(photo().originalUrl, cover.get("cover_url_src").asString)
            // Swapping the host prefix of cover_url for the endpoint in the uploader.cos.endpoint
            // property fetches the uploaded cover from the test server.
            val stored = BitmapFactory.decodeStream(URL(cover.get("cover_url").asString.replace("https://txliveimg.cdn.example",
                System.getProperty("uploader.cos.endpoint") + "/pbliveimage-YOUR_COS_APP_ID")).openStream())
            // 1400 / 832 is about 1.683, and the stored cover's width over height must match it
            // within 0.01.
            assertEquals(1400f / 832, stored.width.toFloat() / stored.height, 0.01f)

            preview.more(R.id.ll_delete)
            confirm(preview)
            waitUntil { preview.isFinishing }
            assertEquals("删除成功", toast())
        }
        assertEquals(0, (grid.adapter as LiveDetailsAdapter).mDatas.size)
        assertEquals(0, synchronized(backend.state()) { backend.state().photos.count { it.workId == workId } })
    }
}
