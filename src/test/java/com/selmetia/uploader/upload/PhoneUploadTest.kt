/*
 * Tests upload from the phone gallery. Three photos are listed newest first by addedAt. A 400x1600
 * panorama is refused as too long. An upload fails while a very large existing photo fills the
 * storage, then succeeds on retry once that photo is removed. The stored size reflects the photo's
 * rotation and resizing. The screen is also restored from saved state with the sub-album chooser
 * open, which must come back closed and showing the whole album.
 */
package com.selmetia.uploader.upload

import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import com.selmetia.uploader.R
import com.selmetia.uploader.activity.ManualUploadPreviewActivity
import com.selmetia.uploader.common.dialog.DefaultSubAlumDialog
import media.PhoneGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import server.State

/** Upload from the phone's gallery: listed newest first, sent rotated and resized, retried, previewed. */
@Config(shadows = [PhoneGallery.DupOs::class, PhoneGallery.CloseIoBridge::class, PhoneGallery.Thumbnails::class])
class PhoneUploadTest : AlbumUploadTest() {

    /**
     * Each test starts with the gallery installed so that photo() has somewhere to add to.
     */
    @Before
    fun gallery() {
        PhoneGallery.install()
    }

    private fun photo(name: String, width: Int, height: Int, addedAt: Long, orientation: Int = ExifInterface.ORIENTATION_NORMAL) =
        PhoneGallery.add(app, name, width, height, addedAt, orientation)

    /**
     * Each photo reads as "name WxH subAlbumId", in backend order.
     */
    private fun photosOnBackend() = synchronized(backend.state()) {
        backend.state().photos.filter { it.workId == workId }.map { "${it.fileName} ${it.width}x${it.height} ${it.subAlbumId}" }
    }

    @Test
    fun galleryPhotoUploadsRotatedAndResizedIntoTheChosenSubAlbum() {
        // Rotated 90 degrees, 2400x1600 becomes 1600x2400, which is stored scaled to 1200x1800.
        photo("IMG_1.JPG", 2400, 1600, addedAt = 100, orientation = ExifInterface.ORIENTATION_ROTATE_90)
        photo("IMG_2.JPG", 1600, 1200, addedAt = 200)
        // With addedAt 200, 100 and 50, the list reads IMG_2, IMG_1, PANO.
        photo("PANO.JPG", 400, 1600, addedAt = 50)
        // Brought back from its saved state with the sub-album chooser open, the screen closes the
        // chooser, and its pages keep the album.
        var manual = openManualUpload()
        phonePage(manual).binding.tvSubAlbum.performClick()
        dialog<DefaultSubAlumDialog>(manual)
        // After restoring, the chooser is gone and the label shows the whole album again.
        manual = restored(manual)
        val phone = phonePage(manual)
        assertTrue(fragments(manual.supportFragmentManager).none { it is DefaultSubAlumDialog })
        val list = phone.binding.rvPhotoPhone
        assertEquals("上传至：全部", phone.binding.tvSubAlbum.text.toString())
        assertEquals(listOf("IMG_2.JPG", "IMG_1.JPG", "PANO.JPG"), phone.mAdapter!!.mDatas.map { it.fileName })
        fun upload(position: Int) = row(list, position)!!.findViewById<TextView>(R.id.tv_upload)

        // Row 2 is PANO, whose 1:4 shape is refused before any upload.
        upload(2).performClick()
        assertEquals("图片过长，无法上传！", toast())

        phone.binding.tvSubAlbum.performClick()
        val chooser = dialog<DefaultSubAlumDialog>(manual)
        waitUntil { row(chooser.binding.rvAlbums, 1) != null }
        row(chooser.binding.rvAlbums, 1)!!.performClick()
        waitUntil { phone.binding.tvSubAlbum.text == "上传至：婚礼" }

        // The photographer's storage is full: the server refuses the photo.
        val full = synchronized(backend.state()) {
            // A photo this large makes the album's total storage exceed what the server allows, so
            // the next upload is refused.
            State.Photo().apply { workId = this@PhoneUploadTest.workId; fileSize = Long.MAX_VALUE / 2; originalUrl = "" }.also { backend.state().photos.add(it) }
        }
        upload(1).performClick()
        waitUntil { upload(1).text == "上传失败" }
        // With the large photo removed, retrying the same row succeeds.
        synchronized(backend.state()) { backend.state().photos.remove(full) }
        upload(1).performClick()
        waitUntil { upload(1).text == "已上传" }
        // Only IMG_1 reached the backend, rotated and scaled, in the chosen sub-album.
        assertEquals(listOf("IMG_1.JPG 1200x1800 $subAlbumId"), photosOnBackend())

        row(list, 0)!!.findViewById<android.view.View>(R.id.iv_cover).performClick()
        val preview = next<ManualUploadPreviewActivity>()
        assertEquals("IMG_2.JPG", preview.binding.tvImageName.text.toString())
        preview.binding.tvUpload.performClick()
        waitUntil { photosOnBackend().size == 2 }
        // IMG_2 keeps its 1600x1200 size and goes to the same sub-album.
        assertEquals("IMG_2.JPG 1600x1200 $subAlbumId", photosOnBackend()[1])
    }
}
