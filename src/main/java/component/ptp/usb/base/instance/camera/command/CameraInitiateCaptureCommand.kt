/*
 * Sends the PTP InitiateCapture operation and only reports a busy camera to the device instance;
 * other responses are not acted on here.
 */
package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import java.nio.ByteBuffer

class CameraInitiateCaptureCommand(camera: AbsCameraDeviceInstance) : AbsPtpCommand(camera) {

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        if (responseCode == 0x2019) {
            deviceInstance.onDeviceBusy(this, true)
        }
    }

    override fun encodeCommand(b: ByteBuffer) {
        // Zero for both storage and format lets the camera choose its defaults.
        encodeCommand(b, 0x100e, 0, 0)
    }
}
