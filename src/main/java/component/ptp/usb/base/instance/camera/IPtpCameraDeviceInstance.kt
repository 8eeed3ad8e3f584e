/*
 * Exposes a connected camera's USB product and vendor ids, plus a nullable name and type.
 */
package component.ptp.usb.base.instance.camera

import component.ptp.usb.base.instance.camera.enums.CameraType

interface IPtpCameraDeviceInstance {
    fun getDeviceProductId(): Int
    fun getDeviceVendorId(): Int
    fun getDeviceName(): String?
    fun getDeviceType(): CameraType?
}
