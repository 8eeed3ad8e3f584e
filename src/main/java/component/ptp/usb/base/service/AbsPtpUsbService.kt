/*
 * Locates a USB device by vendor id, asks the user for permission and hands the device's endpoint
 * pair to a subclass that builds the PTP device instance. initialize drives this sequence and
 * reports each stage to the service lifecycle listener, which only logs until setLifecycleListener
 * replaces it. The single live instance is held in deviceInstance: connect and shutdown both stop
 * it before clearing it, and getDeviceManager reads through it. Subclasses supply the vendor ids,
 * the instance factory and the onActive reaction.
 */
package component.ptp.usb.base.service

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager

import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.IPtpInstanceLifecycleListener
import component.ptp.usb.utils.LogUtil
import component.ptp.usb.utils.USBHelper

/**
 *
 * PTP USB Service to assemble resources for a PTP device and open connection
 *
 */
abstract class AbsPtpUsbService<D, DL : IPtpInstanceLifecycleListener<D>, M>(context: Context) : IPtpService<D, DL, M> {

    private var usbHelper: USBHelper = USBHelper(context)

    private var lifecycleListener: IPtpServiceLifecycleListener = DefaultPtpServiceLifecycleListener()

    /**
     * Lateinit: reading it through getDeviceLifeCycleListener before setDeviceLifecycleListener
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var deviceCycleListener: DL

    private var deviceInstance: IPtpDeviceInstance<M>? = null

    @Suppress("UnnecessaryVariable")
    override fun initialize() {

        lifecycleListener.onFinding()

        // A kept instance ends the search only while it reports active, in which case onActive
        // runs and no permission or connect callbacks follow. An inactive one yields
        // onFound(true), then onFound(false) and a fresh search, so with no device attached the
        // listener sees true, false, false.
        if (deviceInstance != null) {
            lifecycleListener.onFound(true)

            deviceInstance!!.let {
                if (it.isActive()) {
                    onActive()
                    return
                }
            }

            lifecycleListener.onFound(false)
        }

        // If no attached device matches any of the subclass's vendor ids, the flow ends here after
        // onFound(false).
        val device = USBHelper.findDeviceByVendorId(usbHelper.usbManager, *getVendorIds()) ?: run {
            lifecycleListener.onFound(false)
            return
        }

        // The helper is registered before the permission request and released in both the granted
        // and the denied callbacks.
        usbHelper.register()

        lifecycleListener.onPermissionRequesting()

        usbHelper.requestPermission(device, object : USBHelper.USBPermissionListener {
            override fun onPermissionGranted(device: UsbDevice) {
                lifecycleListener.onPermissionRequested(true)
                usbHelper.release()

                lifecycleListener.onConnecting()

                // The connect result only decides the flag given to onConnected; the listener is
                // not told which step failed.
                val isConnected = connect(usbHelper.usbManager, device)

                if (isConnected) {
                    lifecycleListener.onConnected(true)
                } else {
                    lifecycleListener.onConnected(false)
                }
            }

            override fun onPermissionDenied(device: UsbDevice?) {
                lifecycleListener.onPermissionRequested(false)
                usbHelper.release()
            }
        })

    }

    @Suppress("UnnecessaryVariable")
    private fun connect(usbManager: UsbManager, device: UsbDevice): Boolean {
        // The previous instance is shut down and dropped first, so if getPoints or the subclass
        // factory then returns null, the service is left with no instance and getDeviceManager
        // throws.
        if (deviceInstance != null) {
            deviceInstance!!.shutdown()
            deviceInstance = null
        }

        val points = USBHelper.getPoints(device) ?: return false
        val instance = getPtpDeviceInstance(usbManager, device, points) ?: return false

        deviceInstance = instance

        return true
    }

    override fun shutdown() {
        deviceInstance?.let {
            it.shutdown()
            deviceInstance = null
        }
    }

    override fun setLifecycleListener(listener: IPtpServiceLifecycleListener) {
        lifecycleListener = listener
    }

    override fun setDeviceLifecycleListener(listener: DL) {
        deviceCycleListener = listener
    }

    override fun getDeviceManager(): M {
        return deviceInstance?.getManager() ?: throw IllegalArgumentException("DeviceInstance is null")
    }

    protected fun getPtpDeviceInstance(): IPtpDeviceInstance<M>? {
        return deviceInstance
    }

    protected fun getDeviceLifeCycleListener(): DL {
        return deviceCycleListener
    }

    protected abstract fun getVendorIds(): IntArray

    protected abstract fun getPtpDeviceInstance(
        usbManager: UsbManager, device: UsbDevice, points: Pair<UsbEndpoint, UsbEndpoint>
    ): IPtpDeviceInstance<M>?

    protected abstract fun onActive()

    private class DefaultPtpServiceLifecycleListener : IPtpServiceLifecycleListener {
        companion object {
            const val TAG = "PTP_USB_LIFECYCLE"
        }

        override fun onFinding() {
            LogUtil.info(TAG, "onFinding")
        }

        override fun onFound(haveFound: Boolean) {
            LogUtil.info(TAG, "onFound: $haveFound")
        }

        override fun onPermissionRequesting() {
            LogUtil.info(TAG, "onPermissionRequesting")
        }

        override fun onPermissionRequested(haveGrant: Boolean) {
            LogUtil.info(TAG, "onPermissionRequested: $haveGrant")
        }

        override fun onConnecting() {
            LogUtil.info(TAG, "onConnecting")
        }

        override fun onConnected(isConnected: Boolean) {
            LogUtil.info(TAG, "onConnected: $isConnected")
        }
    }
}
