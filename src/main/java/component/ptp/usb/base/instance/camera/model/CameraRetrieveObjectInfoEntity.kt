package component.ptp.usb.base.instance.camera.model

import java.nio.ByteBuffer

/**
 * The ObjectInfo dataset (GetObjectInfo 0x1008). captureDate keeps the camera's form,
 * yyyyMMdd'T'HHmmss.
 */
class CameraRetrieveObjectInfoEntity(b: ByteBuffer, length: Int) {
    val objectFormat: Int
    val thumbFormat: Int
    val filename: String
    val captureDate: String

    init {
        b.int // storage id
        objectFormat = b.short.toInt() and 0xFFFF
        b.short; b.int // protection, compressed size
        thumbFormat = b.short.toInt() and 0xFFFF
        // thumb size, width and height, image width, height and bit depth, parent
        repeat(7) { b.int }
        b.short; b.int; b.int // association type and description, sequence number
        filename = b.ptpString()
        captureDate = b.ptpString()
    }

    override fun toString() =
        String.format("ObjectInfo %s, format 0x%04x, thumb 0x%04x, captured %s", filename, objectFormat, thumbFormat, captureDate)
}
