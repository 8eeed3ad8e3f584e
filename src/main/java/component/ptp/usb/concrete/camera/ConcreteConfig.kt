/*
 * Holds tables keyed by USB vendor id: a factory for each supported camera class, plus lookups for
 * camera type, exif code and storage ids code. Callers take the vendor id from a connection, pick
 * a factory from cameraInstanceMap and read the matching codes. An unknown id has no map entry,
 * gives null from getCameraType and gives 0 from getExifCode.
 */
package component.ptp.usb.concrete.camera

import android.content.Context

import component.ptp.usb.base.PtpUsbConnection
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.base.instance.camera.IPtpCameraInstanceLifecycleListener
import component.ptp.usb.base.instance.camera.enums.CameraType
import component.ptp.usb.concrete.camera.canon.CanonCamera
import component.ptp.usb.concrete.camera.nikon.NikonCamera
import component.ptp.usb.concrete.camera.sony.SonyCamera

object ConcreteConfig {

    /**
     * Map <Usb vendor id, Instance>
     */
    val cameraInstanceMap: HashMap<Int, Instance> = hashMapOf()

    /**
     * Instance is a fun interface, so each lambda here becomes a factory that builds that vendor's
     * camera from the context, the connection and the instance listener.
     */
    init {
        // Sony
        cameraInstanceMap[1356] = Instance { context, connection, cycleListener ->
            SonyCamera(context, connection, cycleListener)
        }
        // Canon
        cameraInstanceMap[1193] = Instance { context, connection, cycleListener ->
            CanonCamera(context, connection, cycleListener)
        }
        // Nikon
        cameraInstanceMap[1200] = Instance { context, connection, cycleListener ->
            NikonCamera(context, connection, cycleListener)
        }
    }

    /**
     * Get the storage ids code of the current device instance
     */
    fun getStorageIDsCode(deviceInstance: AbsCameraDeviceInstance): Int {

        // The && short-circuits, so the NikonCamera cast is evaluated only for vendor id 1200, and
        // a vendor-1200 instance of another class would throw ClassCastException. A Canon
        // connection (1193) returns 4100, and a Nikon one returns 37385 only when it supports that
        // operation.
        return if (deviceInstance.getConnection().vendorId == 1200 && (deviceInstance as NikonCamera).hasSupportForOperation(
                37385
            )
        ) {
            37385
        } else {
            4100
        }

    }

    /**
     * Get the camera type of the given usb vendor id
     */
    fun getCameraType(vendorId: Int): CameraType? {
        return when (vendorId) {
            1193 -> CameraType.CANON
            1200 -> CameraType.NIKON
            1356 -> CameraType.SONY
            else -> null
        }
    }

    /**
     * Get the exif code of the current device instance
     * Only Canon,Nikon,Sony are supported yet
     */
    fun getExifCode(vendorId: Int): Int {
        return when (vendorId) {
            1193 -> 37127
            1200 -> 4123
            1356 -> 14337
            else -> 0
        }
    }

    fun interface Instance {
        fun getInstance(
            context: Context, connection: PtpUsbConnection, cycleListener: IPtpCameraInstanceLifecycleListener
        ): AbsCameraDeviceInstance
    }
}
