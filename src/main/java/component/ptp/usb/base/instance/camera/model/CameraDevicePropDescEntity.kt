package component.ptp.usb.base.instance.camera.model

import java.nio.ByteBuffer

/**
 * The DevicePropDesc dataset (GetDevicePropDesc 0x1014). description holds the allowed values of
 * an enumeration, or min, max and step of a range.
 */
class CameraDevicePropDescEntity(b: ByteBuffer, length: Int) {
    val datatype: Int
    val currentValue: Int
    val description: IntArray

    init {
        b.short // property code
        datatype = b.short.toInt() and 0xFFFF
        b.get() // get/set
        value(b) // factory default
        currentValue = value(b)
        description = when (b.get().toInt()) {
            1 -> IntArray(3) { value(b) }
            2 -> IntArray(b.short.toInt() and 0xFFFF) { value(b) }
            else -> IntArray(0)
        }
    }

    private fun value(b: ByteBuffer): Int = when (datatype) {
        1 -> b.get().toInt()
        2 -> b.get().toInt() and 0xFF
        3 -> b.short.toInt()
        4 -> b.short.toInt() and 0xFFFF
        7, 8 -> b.long.toInt()
        else -> b.int
    }
}
