/*
 * Finds attached USB devices by vendor and product id, picks a bulk IN/OUT endpoint pair from a
 * device's interfaces, and runs the runtime USB permission flow. register() must run before a
 * permission request, so that the broadcast receiver is live when the system answers. release()
 * unregisters the receiver afterwards. When permission is already held, the listener is called at
 * once and no broadcast is involved.
 */
package component.ptp.usb.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.os.Build

class USBHelper(private val context: Context) {
    companion object {
        private val TAG = USBHelper::class.java.simpleName

        private const val ACTION_USB_PERMISSION = "com.example.sampleapp.USB_PERMISSION"

        @JvmStatic
        fun findDeviceByVendorId(usbManager: UsbManager, vararg vendorIds: Int): UsbDevice? {
            // Returns the first device whose vendor id is in the list, or null when none match or
            // no ids are given. Because deviceList is a HashMap, the choice among several matches
            // follows its iteration order.
            return usbManager.deviceList.values.find {
                vendorIds.contains(it.vendorId)
            }
        }

        @JvmStatic
        fun findDevice(usbManager: UsbManager, vendorId: Int, productId: Int = -1): UsbDevice? {
            // A productId of -1 means any product; the first device passing both filters is
            // returned.
            usbManager.deviceList.values.forEach {
                if (it.vendorId != vendorId) {
                    return@forEach
                }

                if (productId != -1 && it.productId != productId) {
                    return@forEach
                }

                return it
            }
            return null
        }

        @JvmStatic
        fun getPoints(device: UsbDevice): Pair<UsbEndpoint, UsbEndpoint>? {
            for (i in 0 until device.interfaceCount) {
                val ui = device.getInterface(i)
                // Only interfaces with exactly three endpoints are considered; endpoints that are
                // not bulk are skipped below.
                if (ui.endpointCount != 3) {
                    continue
                }

                var epdIn: UsbEndpoint? = null
                var epdOut: UsbEndpoint? = null

                for (j in 0 until ui.endpointCount) {
                    val ep = ui.getEndpoint(j) ?: continue
                    if (ep.type != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        continue
                    }

                    // If an interface has several bulk endpoints in one direction, the last one
                    // seen wins.
                    when (ep.direction) {
                        UsbConstants.USB_DIR_OUT -> epdOut = ep
                        UsbConstants.USB_DIR_IN -> epdIn = ep
                    }
                }

                // Returns the pair for the first interface that has both directions, ordered as
                // (in, out).
                if (epdIn != null && epdOut != null) {
                    return Pair(epdIn, epdOut)
                }
            }

            return null
        }
    }

    interface USBPermissionListener {
        fun onPermissionGranted(device: UsbDevice)

        fun onPermissionDenied(device: UsbDevice?)
    }

    /**
     * Holds only the latest listener, so the result of an earlier pending request is delivered to
     * the newer listener.
     */
    private var usbPermissionListener: USBPermissionListener? = null

    val usbManager: UsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

    private var requestPermissionDeviceVendorId: Int = -1

    // USB权限请求结果处理
    private val usbPermissionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_USB_PERMISSION == intent.action) {
                // Locks on the receiver object itself, so result handling runs one broadcast at a
                // time.
                synchronized(this) {
                    // A missing extra counts as denied.
                    val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)

                    // API 33 added the typed getParcelableExtra; older releases use the untyped,
                    // now deprecated, overload.
                    val device: UsbDevice? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra(
                                UsbManager.EXTRA_DEVICE,
                                UsbDevice::class.java
                            )
                        } else {
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                        }

                    // A granted result without a device is also reported as denied, and the
                    // listener gets the possibly null device.
                    if (granted && device != null) {
                        usbPermissionListener?.onPermissionGranted(device)
                    } else {
                        usbPermissionListener?.onPermissionDenied(device)
                    }
                }
            }
        }
    }

    fun requestPermission(device: UsbDevice, listener: USBPermissionListener) {
        usbPermissionListener = listener
        requestPermissionDeviceVendorId = device.vendorId

        // Permission is already held, so the result is reported at once on the caller's thread,
        // without a broadcast.
        if (usbManager.hasPermission(device)) {
            listener.onPermissionGranted(device)
            return
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every request, and
        // setPackage limits the broadcast to this app. From API 31 a mutability flag is required;
        // MUTABLE lets the system add the device and grant extras that onReceive reads.
        usbManager.requestPermission(
            device, PendingIntent.getBroadcast(
                context,
                0,
                Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    fun register() {
        val filter = IntentFilter(ACTION_USB_PERMISSION)

        // RECEIVER_NOT_EXPORTED, available from API 33, stops other apps from sending this action
        // to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                usbPermissionReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                usbPermissionReceiver,
                filter
            )
        }
    }

    fun release() {
        // Must follow register(); unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(usbPermissionReceiver)
    }
}
