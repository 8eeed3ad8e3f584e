/*
 * Tests linking a computer through a QR code. With camera permission granted, the phone camera
 * reports a fixed code. The scan screen returns that code, and once the code reaches the settings
 * screen the backend records one scan holding the code, the album id and the owner id. The second
 * test, without the permission, refuses the prompt and expects an explanatory toast.
 */
package com.selmetia.uploader.upload

import android.Manifest
import camera.ShadowPhoneCamera
import camera.StandInPhoneCamera
import com.selmetia.uploader.activity.LiveSettingUploadActivity
import com.selmetia.uploader.activity.QRCodeScanActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Upload from a computer: the phone scans the web upload page's QR code and links it to the album. */
@Config(shadows = [ShadowPhoneCamera::class, ShadowPhoneCamera.Surface::class])
class ComputerUploadTest : AlbumUploadTest() {

    /**
     * Clears the code the camera sees so that no later test scans it.
     */
    @After
    fun lookAway() = StandInPhoneCamera.pointAt(null)

    private fun openSettings(): LiveSettingUploadActivity {
        openAlbum().binding.tvSettingUpload.performClick()
        return awaitStart(LiveSettingUploadActivity::class.java).also { it.binding.tabUploadMode.currentTab = 1 }
    }

    @Test
    fun scannedCodeLinksTheComputerToTheAlbum() {
        val settings = openSettings()
        // The permission is granted before the scan screen opens, so no permission dialog appears.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowPhoneCamera.install()
        StandInPhoneCamera.pointAt("pc-upload-7f3a")
        settings.binding.clModeComputer.performClick()
        val scan = awaitStart(QRCodeScanActivity::class.java)
        // Lets the scanner decode the frame and finish with its result.
        idle()
        assertTrue(scan.isFinishing)
        val result = shadowOf(scan).resultIntent
        assertEquals("pc-upload-7f3a", result.getStringExtra("result_string"))
        // Handed over by hand because Robolectric does not return results between activities.
        shadowOf(settings).receiveResult(scan.intent, shadowOf(scan).resultCode, result)
        waitUntil { toast() == "请在PC端上传" }
        // Each scan is read as "token workId ownerId", and exactly one is expected.
        synchronized(backend.state()) {
            val owner = backend.state().album(workId).ownerId
            assertEquals(listOf("pc-upload-7f3a $workId $owner"), backend.state().scans.map {
                "${it["auth_token"].asString} ${it["work_id"].asInt} ${it["user_id"].asInt}"
            })
        }
    }

    @Test
    fun refusingTheCameraIsToldWhyItIsNeeded() {
        val settings = openSettings()
        // Without the camera permission, the click shows a dialog instead of opening the scanner.
        settings.binding.clModeComputer.performClick()
        dialog<CommonDialog>(settings).binding.tvDialogNegative.performClick()
        assertEquals("扫码需要相机权限，请赋予相机权限", toast())
    }
}
