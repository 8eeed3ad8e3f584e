/*
 * Extends the generic instance lifecycle listener, fixed to camera instances, with callbacks for
 * an image being marked or added.
 */
package component.ptp.usb.base.instance.camera

import component.ptp.usb.base.instance.IPtpInstanceLifecycleListener
import component.ptp.usb.base.instance.camera.model.CameraImageInfoEntity

interface IPtpCameraInstanceLifecycleListener : IPtpInstanceLifecycleListener<IPtpCameraDeviceInstance> {
    fun onImageMarked(image: CameraImageInfoEntity)

    fun onImageAdded(image: CameraImageInfoEntity)
}
