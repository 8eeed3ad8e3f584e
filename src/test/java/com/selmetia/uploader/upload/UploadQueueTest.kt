package com.selmetia.uploader.upload

import android.view.View
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.LiveUploadListActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.PopupDialog
import media.PhoneGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The upload queue: counts and reasons, retry one, remove failed ones, restart all failed, pause all. */
@Config(shadows = [PhoneGallery.DupOs::class, PhoneGallery.CloseIoBridge::class, PhoneGallery.Thumbnails::class])
class UploadQueueTest : AlbumUploadTest() {

    private fun expired(yes: Boolean) = synchronized(backend.state()) {
        backend.state().album(workId).timerStart = if (yes) System.currentTimeMillis() - 16 * 24 * 3600_000L else 0
    }

    private fun text(list: RecyclerView, position: Int, id: Int) = row(list, position)!!.findViewById<TextView>(id).text.toString()

    /** Confirms a CommonDialog the queue screen shows. */
    private fun LiveUploadListActivity.confirm() = dialog<CommonDialog>(this).binding.tvDialogPositive.performClick()

    private fun LiveUploadListActivity.menu(item: Int) {
        binding.ivUploadMenu.performClick()
        val entry = dialog<PopupDialog>(this).mRootView!!.findViewById<View>(item)
        assertTrue(entry.isEnabled)
        entry.performClick()
        confirm()
    }

    @Test
    fun queueShowsFailuresWithReasonsAndRetriesRemovesRestartsAndPauses() {
        PhoneGallery.install()
        val names = listOf("A.JPG", "B.JPG", "C.JPG", "D.JPG")
        names.forEachIndexed { i, n -> PhoneGallery.add(app, n, 800, 600, 100L - i, ExifInterface.ORIENTATION_NORMAL) }
        // An album with no sub-albums: uploads go to the album itself.
        val album = openAlbum(withSubAlbum = false)
        val phone = phonePage(openManualUpload(album))
        waitUntil { phone.mAdapter!!.mDatas.size == 4 }
        // The album has expired: it has no uploads left, and each photo fails with that reason.
        expired(true)
        for (i in 0..3) row(phone.binding.rvPhotoPhone, i)!!.findViewById<TextView>(R.id.tv_upload).performClick()
        waitUntil { (0..3).all { text(phone.binding.rvPhotoPhone, it, R.id.tv_upload) == "上传失败" } }
        // Once, the photographer is told why and offered the upgrade.
        val manual = phone.requireActivity() as FragmentActivity
        assertEquals(listOf("抱歉，已达到标清相册最大上传张数，请升级相册后再上传。"),
            fragments(manual.supportFragmentManager).filterIsInstance<CommonDialog>().map { it.binding.tvDialogContent.text.toString() })
        expired(false)

        album.binding.clUploadList.performClick()
        val queue = awaitStart(LiveUploadListActivity::class.java)
        with(queue.binding) {
            assertEquals("失败(4)", tvUploadError.text.toString())
            assertEquals("上传次数不足", text(rvUploadError, 0, R.id.tv_error_tips))

            // While A uploads (the server holds its answers meanwhile), no task may be removed.
            synchronized(backend.state()) {
                row(rvUploadError, 0)!!.findViewById<View>(R.id.content_view).performClick()
                row(rvUploadError, 1)!!.findViewById<View>(R.id.tv_remove_task).performClick()
                queue.confirm()
                assertEquals("请先暂停正在上传的任务再进行删除操作。", toast())
                assertEquals("上传中(1)", tvUploading.text.toString())
            }
            waitUntil { tvUploadSucc.text == "已上传(1)" && tvUploadError.text == "失败(3)" }
            assertEquals("A.JPG", text(rvUploadSucc, 0, R.id.tv_filename))

            row(rvUploadError, 0)!!.findViewById<View>(R.id.tv_remove_task).performClick()
            queue.confirm()
            waitUntil { tvUploadError.text == "失败(2)" }

            // C retried, D restarted, then all paused while C uploads: D is left paused.
            synchronized(backend.state()) {
                row(rvUploadError, 0)!!.findViewById<View>(R.id.content_view).performClick()
                queue.menu(R.id.ll_all_restart)
                assertEquals("正在开始...", toast())
                queue.menu(R.id.ll_all_pause)
                assertEquals("正在暂停...", toast())
            }
            waitUntil { tvUploadSucc.text == "已上传(2)" && tvUploadError.text == "失败(1)" }
            assertEquals("D.JPG" to "已暂停，点击重试", text(rvUploadError, 0, R.id.tv_filename) to text(rvUploadError, 0, R.id.tv_error_tips))
        }
        assertEquals(listOf("A.JPG", "C.JPG"), synchronized(backend.state()) {
            backend.state().photos.filter { it.workId == workId }.map { it.fileName }
        })
    }
}
