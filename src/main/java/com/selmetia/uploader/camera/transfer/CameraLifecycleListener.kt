/*
 * Turns each camera event into one or two calls on the CameraServiceManager singleton. Start and
 * active become a connection by device name. Stop and connect errors become a USB status plus a
 * disconnection. New or marked images become image calls carrying both bitmaps, the file name and
 * the capture date.
 */
package com.selmetia.uploader.camera.transfer

import com.selmetia.uploader.camera.CameraServiceManager
import component.ptp.usb.base.instance.camera.IPtpCameraDeviceInstance
import component.ptp.usb.base.instance.camera.IPtpCameraInstanceLifecycleListener
import component.ptp.usb.base.instance.camera.model.CameraImageInfoEntity

/**
 * Carries the camera's events to CameraServiceManager. A camera already active when the service
 * looks again reports onStarting, so that too counts as connected. Images arrive on the worker
 * thread.
 */
class CameraLifecycleListener : IPtpCameraInstanceLifecycleListener {
    /**
     * The singleton is looked up on each call rather than held.
     */
    private val manager get() = CameraServiceManager.getInstance()

    override fun onStarting(device: IPtpCameraDeviceInstance) {
        manager.onCameraConnected(device.getDeviceName())
    }

    override fun onActive(device: IPtpCameraDeviceInstance) {
        manager.onCameraConnected(device.getDeviceName())
    }

    /**
     * Nothing is reported until the camera has fully stopped.
     */
    override fun onStopping(device: IPtpCameraDeviceInstance) {
    }

    override fun onStopped(device: IPtpCameraDeviceInstance) {
        // The status text goes out before the disconnection, in both the stop path and the error
        // path.
        manager.onUSBStatusChanged(false, "已断开")
        manager.onCameraDisconnected()
    }

    override fun onConnectError(device: IPtpCameraDeviceInstance, error: String) {
        manager.onUSBStatusChanged(false, error)
        manager.onCameraDisconnected()
    }

    override fun onImageAdded(image: CameraImageInfoEntity) {
        manager.onImageAdd(image.originalBitmap, image.thumbnailBitmap, image.fileName, image.captureDate)
    }

    /**
     * Marked images go to a call of their own, kept apart from newly added ones.
     */
    override fun onImageMarked(image: CameraImageInfoEntity) {
        manager.onImageMark(image.originalBitmap, image.thumbnailBitmap, image.fileName, image.captureDate)
    }
}
