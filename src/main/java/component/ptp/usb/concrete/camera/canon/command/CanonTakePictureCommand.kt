/*
 * Sends the Canon capture command without the extra value that the setup commands pass. Only the
 * busy response is acted on, by calling onDeviceBusy with this command; every other code passes
 * without any report.
 */
package component.ptp.usb.concrete.camera.canon.command

import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.concrete.camera.canon.CanonCamera

import java.nio.ByteBuffer

class CanonTakePictureCommand(camera: CanonCamera) : CanonCommand(camera) {
    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        // 8217 is the PTP "device busy" response code
        if (responseCode == 8217) {
            deviceInstance.onDeviceBusy(this, true)
        }
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 37135)
    }
}
