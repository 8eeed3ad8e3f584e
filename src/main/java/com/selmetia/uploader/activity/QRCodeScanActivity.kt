/*
 * Opens the camera onto the preview surface once the surface exists and tries to read a QR code
 * from each preview frame. On the first success it releases the camera and returns the text. The
 * camera is also released when the surface goes or the screen finishes.
 */
package com.selmetia.uploader.activity

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.view.SurfaceHolder
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityQrcodeScanBinding
import com.selmetia.uploader.databinding.LayoutScanBinding
import com.selmetia.uploader.utils.ToastUtils

/**
 * 扫描电脑端上传页的二维码，识别到的文字以 "result_string" 返回。
 */
class QRCodeScanActivity : BaseActivity<ActivityQrcodeScanBinding>(ActivityQrcodeScanBinding::inflate),
    SurfaceHolder.Callback {

    private lateinit var scan: LayoutScanBinding
    private var camera: Camera? = null
    private val reader = QRCodeReader()

    override fun initView() {
        scan = LayoutScanBinding.inflate(layoutInflater, binding.flMyContainer, true)
        scan.previewView.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val opened = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        }
        if (opened == null) {
            ToastUtils.show("扫码需要相机权限，请赋予相机权限")
            finish()
            return
        }
        camera = opened
        // The preview is turned from the sensor's orientation (camera 0, the first back camera) to the screen's.
        val info = Camera.CameraInfo().also { Camera.getCameraInfo(0, it) }
        // rotation counts quarter turns from 0 to 3. For example, a sensor at 90 on a screen
        // turned once gives (90 - 90 + 360) % 360 = 0, and on an upright screen it gives 90.
        opened.setDisplayOrientation((info.orientation - windowManager.defaultDisplay.rotation * 90 + 360) % 360)
        opened.setPreviewDisplay(holder)
        opened.setPreviewCallback { data, cam -> decode(data, cam.parameters.previewSize) }
        opened.startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) = releaseCamera()

    override fun onPause() {
        super.onPause()
        if (isFinishing) releaseCamera()
    }

    private fun decode(data: ByteArray, size: Camera.Size) {
        // The preview frames are NV21: the first width*height bytes are the luminance plane.
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            // No code was found in this frame; the next preview frame is tried.
            return
        }
        // The camera is released before finishing so that no further frames reach decode.
        releaseCamera()
        setResult(Activity.RESULT_OK, Intent().putExtra("result_string", text))
        finish()
    }

    private fun releaseCamera() {
        camera?.apply {
            // The callback is cleared first so no frame arrives while the preview stops; setting
            // camera to null afterwards makes a second call do nothing.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }
}
