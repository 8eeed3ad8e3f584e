/*
 * Sends the PTP CloseSession operation and reports the result to the owning device instance. A
 * Device Busy response is only reported as busy; any other response marks the session closed, and
 * a response other than OK is also logged as a warning.
 */
package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.utils.LogUtil
import java.nio.ByteBuffer

class CameraCloseSessionCommand(deviceInstance: AbsCameraDeviceInstance) :
        AbsPtpCommand(deviceInstance) {

    override fun encodeCommand(b: ByteBuffer) {
        // code for closing session
        encodeCommand(b, 0x1003)
    }

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)

        // Returning here skips onSessionClosed, so a busy camera is not treated as having ended
        // the session.
        if (responseCode == 0x2019) {
            deviceInstance.onDeviceBusy(this, true)
            return
        }
        // no matter the response, we consider that the session has been closed
        deviceInstance.onSessionClosed()
        if (responseCode != 0x2001) {
            LogUtil.warn(
                    String.format("Error response when closing session, response %s", String.format("0x%04x", responseCode))
            )
        }
    }
}
