/*
 * Fetches the PTP object information for one object handle and keeps the parsed entity in
 * objectInfo, which callers read after execute. reset clears the entity before reuse, and execute
 * reports a busy response to the device and logs the entity when one was parsed.
 */
package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.base.instance.camera.model.CameraRetrieveObjectInfoEntity
import component.ptp.usb.utils.LogUtil
import java.nio.ByteBuffer

class CameraGetObjectInfoCommand(
        camera: AbsCameraDeviceInstance, private val outObjectHandle: Int
) : AbsPtpCommand(camera) {

    var objectInfo: CameraRetrieveObjectInfoEntity? = null
        private set

    override fun reset() {
        super.reset()
        objectInfo = null
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 0x1008, outObjectHandle)
    }

    override fun decodeData(b: ByteBuffer, length: Int) {
        objectInfo = CameraRetrieveObjectInfoEntity(b, length)
    }

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        if (responseCode == 0x2019) {
            deviceInstance.onDeviceBusy(this, true)
        }
        // objectInfo stays null when nothing was decoded, so anyone reading it must check for
        // null.
        if (objectInfo != null) {
            LogUtil.info("$objectInfo")
        }
    }
}
