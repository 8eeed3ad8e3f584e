/*
 * Runs a bound service that owns the PTP camera USB service: onCreate gets the instance and
 * registers the USB and device lifecycle listeners, onDestroy shuts it down, and clients that bind
 * get a binder whose getService hands back this service.
 */
package com.selmetia.uploader.camera

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.selmetia.uploader.camera.transfer.CameraLifecycleListener
import com.selmetia.uploader.camera.transfer.UsbLifecycleListener
import component.ptp.usb.base.instance.camera.IPtpCameraUsbService

class SystemCameraService : Service() {
    private val binder = CameraBinder()
    /**
     * Set only in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var ptpCameraUsbService: IPtpCameraUsbService
        private set

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        ptpCameraUsbService = IPtpCameraUsbService.getInstance(this).apply {
            setLifecycleListener(UsbLifecycleListener())
            setDeviceLifecycleListener(CameraLifecycleListener())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ptpCameraUsbService.shutdown()
    }

    inner class CameraBinder : Binder() {
        fun getService(): SystemCameraService {
            return this@SystemCameraService
        }
    }
}
