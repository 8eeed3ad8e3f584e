/*
 * Sends one Canon setup command, passing 37141 and the value 1 to the inherited encoder. On any
 * response other than OK it reports a connection error carrying the code in hex, so 8217 appears
 * as 0x2019. It extends AbsPtpCommand directly rather than CanonCommand.
 */
package component.ptp.usb.concrete.camera.canon.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.concrete.camera.canon.CanonCamera

import java.nio.ByteBuffer

class CanonSetExtendedEventInfoCommand(camera: CanonCamera) : AbsPtpCommand(camera) {

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        // 8193 is the PTP "OK" response code
        if (responseCode != 8193) {
            deviceInstance.onConnectError(
                String.format(
                    "Couldn't initialize session! Setting extended event info failed, error code %s",
                    String.format("0x%04x", responseCode)
                )
            )
        }
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 37141, 1)
    }
}
