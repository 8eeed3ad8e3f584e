package component.ptp.usb.base

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint

/**
 * The opened USB device with its bulk endpoint pair. Transfers return the byte count, or a
 * negative value on failure or timeout.
 */
class PtpUsbConnection(
    private val connection: UsbDeviceConnection,
    private val bulkIn: UsbEndpoint,
    private val bulkOut: UsbEndpoint,
    val vendorId: Int,
    val productId: Int
) {
    val maxPacketSizeIn: Int get() = bulkIn.maxPacketSize

    fun bulkTransferOut(buffer: ByteArray, length: Int, timeout: Int): Int =
        connection.bulkTransfer(bulkOut, buffer, length, timeout)

    fun bulkTransferIn(buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int =
        connection.bulkTransfer(bulkIn, buffer, offset, length, timeout)

    fun close() {
        connection.close()
    }
}
