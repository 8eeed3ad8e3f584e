package component.ptp.usb.concrete.camera.canon.command

import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.concrete.camera.canon.CanonCamera

import java.nio.ByteBuffer

class CanonEventCheckCommand(camera: CanonCamera) : CanonCommand(camera) {

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 0x9116)
    }

    /**
     * Records follow one another, each starting with its 4-byte size and 4-byte type, until one of
     * type 0. Only 0xC181 (a new object, its handle next) is acted on.
     */
    override fun decodeData(b: ByteBuffer, length: Int) {
        var start = b.position()
        while (start + 12 <= length) {
            val size = b.getInt(start)
            val type = b.getInt(start + 4)
            if (type == 0 || size < 8) break
            if (type == 0xC181) deviceInstance.enqueueObjectAddedTask(b.getInt(start + 8))
            start += size
        }
    }
}
