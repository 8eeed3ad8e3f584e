package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.concrete.camera.ConcreteConfig
import java.nio.ByteBuffer

/**
 * Lists the camera's storages with the operation ConcreteConfig names for it: GetStorageIDs
 * (0x1004), or Nikon's own when the camera has it.
 */
class GetStorageIdsCommand(private val camera: AbsCameraDeviceInstance) : AbsPtpCommand(camera) {
    private var storageIds = IntArray(0)

    fun getStorageIds() = storageIds

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, ConcreteConfig.getStorageIDsCode(camera))
    }

    override fun decodeData(b: ByteBuffer, length: Int) {
        storageIds = IntArray(b.int) { b.int }
    }
}
