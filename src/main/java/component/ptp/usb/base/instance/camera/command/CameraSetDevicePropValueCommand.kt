package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.utils.CommandUtil
import java.nio.ByteBuffer

/**
 * Sets a device property with SetDevicePropValue (0x1016). The value goes in the data phase,
 * sized by the property's PTP datatype.
 */
class CameraSetDevicePropValueCommand(
    camera: AbsCameraDeviceInstance,
    private val property: Int,
    private val value: Int,
    private val datatype: Int
) : AbsPtpCommand(camera) {

    init {
        hasDataToSend = true
    }

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        if (responseCode == 0x2019) {
            deviceInstance.onDeviceBusy(this, true)
        }
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 0x1016, property)
    }

    override fun encodeData(b: ByteBuffer) {
        val size = when (datatype) {
            1, 2 -> 1
            3, 4 -> 2
            7, 8 -> 8
            else -> 4
        }
        b.putInt(12 + size)
        b.putShort(CommandUtil.Type.Data.toShort())
        b.putShort(0x1016.toShort())
        // The data phase belongs to the command's transaction, whose id was taken just before.
        b.putInt(deviceInstance.getCurrentTransactionId() - 1)
        when (size) {
            1 -> b.put(value.toByte())
            2 -> b.putShort(value.toShort())
            8 -> b.putLong(value.toLong())
            else -> b.putInt(value)
        }
    }
}
