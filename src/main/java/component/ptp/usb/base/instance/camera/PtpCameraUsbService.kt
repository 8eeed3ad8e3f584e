/*
 * Provides the camera version of the generic USB PTP service as a single shared instance. To wrap
 * a device, it opens the device and builds a PtpUsbConnection from the given endpoint pair. It
 * then asks the factory registered in ConcreteConfig.cameraInstanceMap under the device's vendor
 * id to create the instance. The keys of that same map also list the supported vendor ids.
 */
package component.ptp.usb.base.instance.camera

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager

import component.ptp.usb.base.PtpUsbConnection
import component.ptp.usb.base.service.AbsPtpUsbService
import component.ptp.usb.concrete.camera.ConcreteConfig

class PtpCameraUsbService private constructor(val context: Context) :
    AbsPtpUsbService<IPtpCameraDeviceInstance, IPtpCameraInstanceLifecycleListener, IPtpCameraDeviceManger>(context), IPtpCameraUsbService {
    companion object {
        private var instance: IPtpCameraUsbService? = null

        fun getInstance(context: Context): IPtpCameraUsbService {
            // The context from the first call is kept, and later calls reuse that instance
            // whatever context they pass.
            PtpCameraUsbService.instance = instance ?: PtpCameraUsbService(context)
            return PtpCameraUsbService.instance!!
        }
    }

    protected override fun getPtpDeviceInstance(usbManager: UsbManager, device: UsbDevice, points: Pair<UsbEndpoint, UsbEndpoint>): AbsCameraDeviceInstance? {
        val connection = usbManager.openDevice(device)
        val usbConnection = PtpUsbConnection(connection, points.first, points.second, device.vendorId, device.productId)
        // Returns null when no factory is registered for the vendor id.
        return ConcreteConfig.cameraInstanceMap[device.vendorId]?.getInstance(context, usbConnection, getDeviceLifeCycleListener())
    }

    override fun getDeviceInstance(): IPtpCameraDeviceInstance? = getPtpDeviceInstance() as IPtpCameraDeviceInstance?

    override fun onActive() {
        // Starts the current instance, if there is one, when the service becomes active.
        getPtpDeviceInstance()?.onStart()
    }

    override fun getVendorIds(): IntArray {
        return ConcreteConfig.cameraInstanceMap.keys.toIntArray()
    }
}
