/*
 * Defines the camera-typed USB service contract. Its companion getInstance returns the shared
 * PtpCameraUsbService, so callers can reach the service through the interface.
 */
package component.ptp.usb.base.instance.camera

import android.content.Context

import component.ptp.usb.base.service.IPtpService

interface IPtpCameraUsbService : IPtpService<IPtpCameraDeviceInstance, IPtpCameraInstanceLifecycleListener, IPtpCameraDeviceManger> {
    companion object {
        fun getInstance(context: Context) = PtpCameraUsbService.getInstance(context);
    }
}
