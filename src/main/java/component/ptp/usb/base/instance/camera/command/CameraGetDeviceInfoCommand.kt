/*
 * Requests the camera's PTP device information and treats any failure as a connection error.
 * decodeData parses the data phase into an entity and passes it straight to the device instance.
 * After handleCommand, execute checks the response code and whether an entity was stored.
 */
package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.base.instance.camera.model.CameraDeviceInfoEntity
import java.nio.ByteBuffer

class CameraGetDeviceInfoCommand(deviceInstance: AbsCameraDeviceInstance) :
        AbsPtpCommand(deviceInstance) {

    private var deviceInfoEntity: CameraDeviceInfoEntity? = null

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        if (responseCode != 0x2001) {
            deviceInstance.onConnectError(
                    String.format("无法读取设备信息，错误码：%s", String.format("0x%04x", responseCode))
            )
            return
        }
        // An OK response still counts as a failure when no data phase was decoded.
        if (deviceInfoEntity == null) {
            deviceInstance.onConnectError("无法读取设备信息")
        }
    }

    /**
     * Clearing the entity keeps a reused command from passing the null check with data left from
     * an earlier run.
     */
    override fun reset() {
        super.reset()
        deviceInfoEntity = null
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 0x1001)
    }

    override fun decodeData(b: ByteBuffer, length: Int) {
        deviceInfoEntity = CameraDeviceInfoEntity(b, length)
        deviceInstance.setDeviceInfo(deviceInfoEntity!!)
    }
}
