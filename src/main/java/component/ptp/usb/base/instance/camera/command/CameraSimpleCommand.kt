/*
 * Sends any PTP operation, given by its code, with zero, one or two parameters. Only a busy
 * response is reported to the device instance; other responses are not acted on here.
 */
package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import java.nio.ByteBuffer

class CameraSimpleCommand @JvmOverloads constructor(
        deviceInstance: AbsCameraDeviceInstance,
        private val operation: Int,
        private val p0: Int? = null,
        private val p1: Int? = null
) : AbsPtpCommand(deviceInstance) {

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        if (responseCode == 0x2019) {
            deviceInstance.onDeviceBusy(this, true)
        }
    }

    override fun encodeCommand(b: ByteBuffer) {
        // p1 is sent only together with p0, so a p1 given without p0 is dropped; for example, (op,
        // null, 5) encodes as op with no parameters.
        when {
            p0 != null && p1 != null -> encodeCommand(b, operation, p0, p1)
            p0 != null -> encodeCommand(b, operation, p0)
            else -> encodeCommand(b, operation)
        }
    }
}
