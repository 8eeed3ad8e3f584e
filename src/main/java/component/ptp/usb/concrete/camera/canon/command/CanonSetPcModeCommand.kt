/*
 * Sends Canon's PC mode setup command, passing the value 1 to the inherited encoder. Any response
 * other than OK, such as 8194, is reported to deviceInstance as a connection error formatted as
 * 0x2002.
 */
package component.ptp.usb.concrete.camera.canon.command

import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.concrete.camera.canon.CanonCamera

import java.nio.ByteBuffer

class CanonSetPcModeCommand(camera: CanonCamera) : CanonCommand(camera) {
    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        // 8193 is the PTP "OK" response code
        if (responseCode != 8193) {
            deviceInstance.onConnectError(
                String.format(
                    "Couldn't initialize session! setting PC Mode failed, error code %s",
                    String.format("0x%04x", responseCode)
                )
            )
        }
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 37140, 1)
    }
}
