package com.selmetia.uploader.camera.transfer

import com.selmetia.uploader.camera.CameraServiceManager
import component.ptp.usb.base.service.IPtpServiceLifecycleListener

/**
 * Carries the USB service's stages to CameraServiceManager: each one as the USB status text, and
 * a camera not found, not permitted or not opened as no camera.
 */
class UsbLifecycleListener : IPtpServiceLifecycleListener {
    private val manager get() = CameraServiceManager.getInstance()

    override fun onFinding() {
        manager.onUSBStatusChanged(false, "正在查找相机")
    }

    override fun onFound(haveFound: Boolean) {
        if (!haveFound) {
            manager.onUSBStatusChanged(false, "未发现相机")
            manager.onCameraNotFound()
        }
    }

    override fun onPermissionRequesting() {
        manager.onUSBStatusChanged(false, "正在请求USB权限")
    }

    override fun onPermissionRequested(haveGrant: Boolean) {
        if (!haveGrant) {
            manager.onUSBStatusChanged(false, "未获得USB权限")
            manager.onCameraNotFound()
        }
    }

    override fun onConnecting() {
        manager.onUSBStatusChanged(false, "正在连接")
    }

    override fun onConnected(isConnected: Boolean) {
        if (isConnected) {
            manager.onUSBStatusChanged(true, "已连接")
        } else {
            manager.onUSBStatusChanged(false, "连接失败")
            manager.onCameraNotFound()
        }
    }
}
