package component.ptp.usb.base.instance.camera.command

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import component.ptp.usb.base.command.AbsPtpCommand
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.utils.LogUtil
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Fetches an object with PTP GetObject (0x1009) and decodes it into a downsampled bitmap, plus
 * EXIF when the payload is JPEG.
 */
class CameraGetJpegObjectCommand(
        camera: AbsCameraDeviceInstance,
        private val objectHandle: Int,
        sampleSize: Int
) : AbsPtpCommand(camera) {

    private val options: BitmapFactory.Options = BitmapFactory.Options()

    var bitmap: Bitmap? = null
        private set

    var exif: ExifInterface? = null
        private set

    var isOutOfMemoryError = false
        private set

    init {
        // Sample sizes outside 1..4 fall back to 2, which halves width and height. A size of 4
        // gives a quarter.
        if (sampleSize in 1..4) {
            options.inSampleSize = sampleSize
        } else {
            options.inSampleSize = 2
        }
    }

    /**
     * Always throws. Results come only from decodeData through bitmap, exif and
     * isOutOfMemoryError.
     */
    override fun execute(io: IPtpDeviceInstance.IO) {
        throw UnsupportedOperationException()
    }

    override fun reset() {
        super.reset()
        bitmap = null
        exif = null
        isOutOfMemoryError = false
    }

    override fun encodeCommand(b: ByteBuffer) {
        encodeCommand(b, 0x1009, objectHandle)
    }

    /**
     * 解码响应数据
     * @param b 包含要解码的数据的ByteBuffer
     * @param length 数据长度
     */
    override fun decodeData(b: ByteBuffer, length: Int) {
        // Decode failures never propagate. Runtime exceptions are only logged, and running out of
        // memory sets isOutOfMemoryError instead.
        try {
            // 图片解码
            processImageData(b, length, options)
        } catch (ex: RuntimeException) {
            LogUtil.info("exception on decoding picture : $ex")
        } catch (err: OutOfMemoryError) {
            System.gc()
            isOutOfMemoryError = true
        }
    }


    /**
     * 检查数据是否是JPEG格式
     *
     * @param data 图片数据的字节数组
     * @return 是否是JPEG格式
     */
    private fun isJpegFormat(data: ByteArray): Boolean {
        // Needs more than two bytes and the JPEG start marker FF D8 at the front.
        return data.size > 2 && data[0] == 0xFF.toByte() && data[1] == 0xD8.toByte()
    }

    /**
     * 处理图片数据
     *
     * @param b          包含要解码的数据的ByteBuffer
     * @param length     数据长度
     * @param options    图片解码选项
     */
    private fun processImageData(b: ByteBuffer, length: Int, options: BitmapFactory.Options) {
        try {
            // Decode the bitmap from the data
            bitmap = BitmapFactory.decodeByteArray(b.array(), 12, length - 12, options)
            LogUtil.info("Bitmap decoded successfully.")

            // Print the first few bytes of the data array for debugging
            (b as Buffer).position(0)
            val dataArray = ByteArray(b.remaining())
            b.get(dataArray)

            // Assuming a fixed header length of 12 bytes
            // Adjust the header length as per the actual format of your data
            val headerLength = 12
            val extractedData = dataArray.copyOfRange(headerLength, dataArray.size)

            // Print the extracted data for debugging
            printDataHeader(extractedData)

            // EXIF is parsed only for JPEG data. Otherwise exif is left untouched.
            if (isJpegFormat(extractedData)) {
                LogUtil.info("JPEG format detected. Extracting EXIF data...")
                // Create an InputStream from the extracted data
                val inputStream: InputStream = ByteArrayInputStream(extractedData)
                // Create an ExifInterface object from the InputStream
                exif = ExifInterface(inputStream)
            } else {
                LogUtil.info("Extracted data is not in JPEG format.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.info("Failed to process image data: " + e.message)
        }
    }

    /**
     * Logs at most the first 20 bytes as space-separated hex, e.g. "FF D8 FF E1".
     */
    private fun printDataHeader(data: ByteArray, length: Int = 20) {
        val headerBytes = data.take(length)
        val hexString = headerBytes.joinToString(" ") { String.format("%02X", it) }
        LogUtil.info("Data header: $hexString")
    }
}
