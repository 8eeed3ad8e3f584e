package component.ptp.usb.base.instance.camera.command

import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.base.instance.camera.interfaces.StorageInfoListener
import java.nio.ByteBuffer

/**
 * Lists the objects of one format on a storage with GetObjectHandles (0x1007), in all folders.
 * The listener hears every answer but busy, an empty one included.
 */
class CameraGetObjectHandlesCommand(
    camera: AbsCameraDeviceInstance,
    private val listener: StorageInfoListener,
    private val storageId: Int,
    private val objectFormat: Int
) : AbsPtpCommand(camera) {
    private var handles = IntArray(0)

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
        if (responseCode == 0x2019) {
            deviceInstance.onDeviceBusy(this, true)
            return
        }
        listener.onImageHandlesRetrieved(handles)
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 0x1007, storageId, objectFormat, 0)
    }

    override fun decodeData(b: ByteBuffer, length: Int) {
        handles = IntArray(b.int) { b.int }
    }
}
