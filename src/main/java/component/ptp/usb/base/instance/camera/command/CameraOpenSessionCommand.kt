/*
 * Opens a PTP session. The device instance is told either that the session is open or, on any
 * response other than OK, that a connection error occurred, with the response code in hex.
 */
package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import java.nio.ByteBuffer

class CameraOpenSessionCommand
/**
 * create new open session command
 *
 * @see AbsPtpCommand
 */
(deviceInstance: AbsCameraDeviceInstance) :
        AbsPtpCommand(deviceInstance) {

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        if (responseCode == 0x2001) //succeed
        {
            deviceInstance.onSessionOpened()
        } else {
            deviceInstance.onConnectError(
                    String.format("Couldn't open session, error code \"%s\"", String.format("0x%04x", responseCode))
            )
        }
    }

    override fun encodeCommand(b: ByteBuffer) {
        // The device's transaction counter is reset just before this request is encoded, with
        // session ID 1 as its only parameter.
        deviceInstance.resetTransactionId()
        encodeCommand(b, 0x1002, 1)
    }
}
