/*
 * Sends one operation for the object handle given at construction and turns the reply's data phase
 * into a bitmap, which callers read once execute has returned.
 */
package component.ptp.usb.base.instance.camera.command

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import java.nio.ByteBuffer

/**
 * Fetches an object's thumbnail with GetThumb (0x100A).
 */
class CameraGetThumbCommand(
    deviceInstance: AbsCameraDeviceInstance,
    private val objectHandleCode: Int
) : AbsPtpCommand(deviceInstance) {

    /**
     * Stays null until decodeData runs, so it is also null after a failed response.
     */
    var bitmap: Bitmap? = null
        private set

    override fun execute(io: IPtpDeviceInstance.IO) {
        io.handleCommand(this)
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 0x100A, objectHandleCode)
    }

    override fun decodeData(b: ByteBuffer, length: Int) {
        // The image starts past the 12-byte container header (length, type, code, transaction id),
        // counted from the array's start. BitmapFactory returns null for bytes it can't decode.
        bitmap = BitmapFactory.decodeByteArray(b.array(), 12, length - 12)
    }
}
