package component.ptp.usb.base.instance.camera.model

import java.nio.ByteBuffer

/**
 * The DeviceInfo dataset (GetDeviceInfo 0x1001), read from the buffer's position, just past the
 * container header.
 */
class CameraDeviceInfoEntity(b: ByteBuffer, length: Int) {
    val operationsSupported: IntArray

    @JvmField
    val devicePropertiesSupported: IntArray

    val model: String

    init {
        // standard version, vendor extension id, version and description, functional mode
        b.short; b.int; b.short; b.ptpString(); b.short
        operationsSupported = b.ptpU16Array()
        b.ptpU16Array() // events
        devicePropertiesSupported = b.ptpU16Array()
        b.ptpU16Array(); b.ptpU16Array() // capture and image formats
        b.ptpString() // manufacturer
        model = b.ptpString()
    }
}

/**
 * A PTP string: a count of UTF-16LE characters, the closing NUL included, then the characters.
 */
internal fun ByteBuffer.ptpString(): String {
    val chars = CharArray(get().toInt() and 0xFF) { short.toInt().toChar() }
    return String(chars).trimEnd('\u0000')
}

internal fun ByteBuffer.ptpU16Array() = IntArray(int) { short.toInt() and 0xFFFF }
