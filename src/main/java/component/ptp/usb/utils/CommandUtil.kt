/*
 * Writes a PTP command container into a caller-supplied ByteBuffer: length, container type,
 * operation code, transaction id, then each 32-bit parameter.
 */
package component.ptp.usb.utils

import java.nio.ByteBuffer

object CommandUtil {
    fun encodeCommand(b: ByteBuffer, code: Int, transactionId: Int, vararg args: Int) {
        // The length is the 12-byte header plus 4 bytes per argument, e.g. two args give 20.
        // Fields use the buffer's current byte order, so the caller sets it.
        b.putInt(12 + (args.size shl 2))
        b.putShort(Type.Command.toShort())

        b.putShort(code.toShort())
        b.putInt(transactionId)

        args.forEach {
            b.putInt(it)
        }
    }

    object Type {
        const val Undefined: Int = 0x0000
        const val Command: Int = 0x0001
        const val Data: Int = 0x0002
        const val Response: Int = 0x0003
        const val Event: Int = 0x0004
    }
}
