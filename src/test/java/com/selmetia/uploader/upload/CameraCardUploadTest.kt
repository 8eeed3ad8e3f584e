/*
 * Drives uploads from a tethered camera's card from start to end. The camera has 16 shots. The
 * card grid shows them newest first in pages of 15, and scrolling loads the 16th. Re-choosing the
 * card lists the first page again. A sub-album is chosen, one photo is uploaded from the grid and
 * one from the preview, and the backend must hold both under that sub-album. Going back finishes
 * the upload screens with RESULT_OK. The camera is plugged in before the album opens, and unplug()
 * tears down the album before the service.
 */
package com.selmetia.uploader.upload

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import camera.ShadowStandInConnection
import camera.StandInCamera
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.ManualUploadPreviewActivity
import com.selmetia.uploader.adapter.ManualUploadCameraAdapter
import com.selmetia.uploader.camera.SystemCameraService
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.common.dialog.DefaultSubAlumDialog
import com.selmetia.uploader.fragment.ManualUploadCameraFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/** Upload from the tethered camera's card: the card, pages of 15, upload, preview, sub-album, back. */
@Config(shadows = [ShadowStandInConnection::class])
class CameraCardUploadTest : AlbumUploadTest() {
    /**
     * Kept so unplug() can destroy the camera service that this test created.
     */
    private var service: ServiceController<SystemCameraService>? = null

    /** Plugs [camera] in and lets the system bind the app's camera service. */
    private fun plugIn(camera: StandInCamera) {
        ShadowStandInConnection.plugIn(app, camera)
        // Registers the created service's binder so that when the app binds to SystemCameraService
        // it receives this instance.
        service = Robolectric.buildService(SystemCameraService::class.java).create().also {
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, SystemCameraService::class.java), it.get().onBind(Intent()))
        }
    }

    @After
    fun unplug() {
        // The album is left first, stopping the camera service and its queue, before the service
        // itself is destroyed.
        leaveAlbum()
        service?.destroy()
        // Waits up to 20 seconds for the camera's PtpTaskWorker threads to end, so none carry over
        // into the next test.
        waitUntil(20_000) { Thread.getAllStackTraces().keys.none { it.name == "PtpTaskWorker" } }
    }

    private fun photosOnBackend() = synchronized(backend.state()) {
        // File name and sub-album id pairs, in the order the backend stored them.
        backend.state().photos.filter { it.workId == workId }.map { it.fileName to it.subAlbumId }
    }

    @Test
    fun cardPhotosAreBrowsedUploadedAndPreviewedIntoTheChosenSubAlbum() {
        val camera = StandInCamera(StandInCamera.NIKON)
        // Reversed so the list is newest first, which is the order the grid is expected to show.
        val shots = List(16) { camera.takeShot().fileName }.reversed()
        plugIn(camera)
        val album = openAlbum()
        // The model name appears on the album screen only once the camera is connected.
        waitUntil(20_000) { album.binding.tvCameraOption.text == "Z 6" }
        val manual = openManualUpload(album)
        val card = fragments(manual.supportFragmentManager).filterIsInstance<ManualUploadCameraFragment>().first()
        val list = card.binding.rvPhotoCamera
        fun names() = (list.adapter as ManualUploadCameraAdapter).mDatas.map { it.fileName }
        waitUntil(20_000) { card.binding.tvSdcard.text == "存储卡：卡1" && names() == shots.take(15) }
        // Scrolled to its end, the grid loads the next page.
        list.layout(0, 0, 1080, 400)
        // Scrolling far past the end of a 400-pixel-high grid reaches its last row and triggers
        // the second page.
        list.scrollBy(0, 100_000)
        waitUntil(20_000) { names() == shots }
        // Choosing the card lists it again from its first page.
        card.binding.tvSdcard.performClick()
        row(dialog<CommonListDialog>(manual).binding.rvListDialog, 0)!!.performClick()
        waitUntil(20_000) { names() == shots.take(15) }

        waitUntil { card.binding.tvSubAlbum.visibility == View.VISIBLE }
        card.binding.tvSubAlbum.performClick()
        val chooser = dialog<DefaultSubAlumDialog>(manual)
        // The second row of the chooser is the sub-album made by openAlbum().
        waitUntil { row(chooser.binding.rvAlbums, 1) != null }
        row(chooser.binding.rvAlbums, 1)!!.performClick()
        waitUntil { card.binding.tvSubAlbum.text == "上传至：婚礼" }

        row(list, 0)!!.findViewById<TextView>(R.id.tv_upload).performClick()
        // Only the first shot is on the backend, filed under the chosen sub-album.
        waitUntil(20_000) { photosOnBackend() == listOf(shots[0] to subAlbumId) }
        waitUntil { row(list, 0)!!.findViewById<TextView>(R.id.tv_upload).text == "已上传" }

        row(list, 1)!!.findViewById<View>(R.id.iv_cover).performClick()
        val preview = next<ManualUploadPreviewActivity>()
        waitUntil(20_000) { preview.binding.pvContent.visibility == View.VISIBLE && preview.binding.pvContent.drawable != null }
        assertEquals(shots[1], preview.binding.tvImageName.text.toString())
        // Uploading from the preview closes it, and the second photo is stored after the first.
        preview.binding.tvUpload.performClick()
        assertTrue(preview.isFinishing)
        waitUntil(20_000) { photosOnBackend().size == 2 && photosOnBackend()[1] == (shots[1] to subAlbumId) }

        card.binding.llGoBack.performClick()
        assertTrue(manual.isFinishing)
        val result = shadowOf(manual)
        // Robolectric does not deliver results, so the upload screen's result is handed to the
        // settings screen here, which then finishes too.
        shadowOf(settings).receiveResult(manual.intent, result.resultCode, result.resultIntent)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(settings.isFinishing)
    }
}
