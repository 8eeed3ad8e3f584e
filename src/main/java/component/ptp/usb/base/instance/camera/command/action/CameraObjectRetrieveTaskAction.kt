/*
 * Fetches one camera object over PTP: it reads the object info, optionally gets the camera's
 * thumbnail, then downloads the full JPEG and sends the assembled CameraImageInfoEntity to the
 * callback. The commands go through the same io one after another, and each step reads the
 * response code straight after its call. The callback fires only when the info request succeeds,
 * the format resolves to 0x3801 and the JPEG command returns Ok with a bitmap; otherwise execute
 * returns without calling it. Because format is a mutable field and reset does nothing, a format
 * filled in from object info stays set for later runs.
 */
package component.ptp.usb.base.instance.camera.command.action

import android.graphics.Bitmap
import android.media.ExifInterface
import android.text.format.DateFormat

import com.selrelia.usb.ptp.util.BitmapCompressor

import component.ptp.usb.base.command.task.IPtpAction
import component.ptp.usb.base.instance.IPtpDeviceInstance
import component.ptp.usb.base.instance.camera.AbsCameraDeviceInstance
import component.ptp.usb.base.instance.camera.command.CameraGetJpegObjectCommand
import component.ptp.usb.base.instance.camera.command.CameraGetObjectInfoCommand
import component.ptp.usb.base.instance.camera.command.CameraGetThumbCommand
import component.ptp.usb.base.instance.camera.constant.CameraCommonResponse
import component.ptp.usb.base.instance.camera.interfaces.CallBack
import component.ptp.usb.base.instance.camera.model.CameraImageInfoEntity
import component.ptp.usb.utils.JpegExifUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 获取对应代码的图像信息
 */
class CameraObjectRetrieveTaskAction(
    private val deviceInstance: AbsCameraDeviceInstance,
    private val objectHandleCode: Int,
    private val callBack: CallBack<CameraImageInfoEntity>,
    private var format: Int? = null,
) : IPtpAction {
    override fun execute(io: IPtpDeviceInstance.IO) {
        //获取该文件的 文件信息
        val command = CameraGetObjectInfoCommand(
            deviceInstance,
            objectHandleCode
        )
        io.handleCommand(command)
        if (command.responseCode == CameraCommonResponse.Ok) {
            //获取成功,尝试去获取jpeg
            val objectInfoResponse = command.objectInfo
            if (objectInfoResponse != null) {
                // When the caller passed no format, the object's own format decides the branch; an
                // object whose format is anything other than 0x3801 ends here with no callback.
                if (format == null) format = objectInfoResponse.objectFormat//未指定格式的 直接以本身的格式
                // 0x3801: EXIF/JPEG
                if (format != null && format == 0x3801) {
                    //获取缩略图
                    var thumbnail: Bitmap? = null
                    // 缩略图格式为 0x3808 (JFIF) 或 0x3801 (EXIF/JPEG)
                    if (deviceInstance.supportGetThumbnail() && (objectInfoResponse.thumbFormat == 0x3808 || objectInfoResponse.thumbFormat == 0x3801)) {
                        //尝试获取缩略图
                        val thumbCommand = CameraGetThumbCommand(
                            deviceInstance = deviceInstance,
                            objectHandleCode = objectHandleCode
                        )
                        // A failed or unsupported thumbnail request is not fatal: thumbnail stays
                        // null and is built from the full image further down.
                        io.handleCommand(thumbCommand)
                        if (thumbCommand.responseCode == CameraCommonResponse.Ok) {
                            thumbnail = thumbCommand.bitmap
                        }
                    }
                    //获取图像，并根据结果，如果需要，由原图压缩生成缩略图
                    val jpegCommand = CameraGetJpegObjectCommand(
                        deviceInstance,
                        objectHandleCode,
                        deviceInstance.pictureSampleSize
                    )
                    // The image is decoded at the device's pictureSampleSize, so the original
                    // bitmap may be scaled down.
                    io.handleCommand(jpegCommand)
                    if (jpegCommand.responseCode == CameraCommonResponse.Ok && jpegCommand.bitmap != null) {
                        // Only when EXIF was read is the bitmap passed through orientation
                        // correction; this oriented bitmap also feeds the fallback thumbnail.
                        val originKey: Bitmap = if (jpegCommand.exif != null) {
                            JpegExifUtil.correctOrientation(
                                jpegCommand.exif!!,
                                jpegCommand.bitmap!!
                            )
                        } else {
                            jpegCommand.bitmap!!
                        }
                        if (thumbnail == null) {
                            // The camera thumbnail is preferred; otherwise the oriented image is
                            // compressed with the 200 by 200 arguments.
                            thumbnail = BitmapCompressor.compressBitmap(originKey, 200, 200)
                        }
                        // captureDate is parsed in the compact yyyyMMdd'T'HHmmss form and
                        // rewritten as yyyy-MM-dd HH:mm:ss for display.
                        val sdf = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault())
                        var ft: String
                        try {
                            ft = DateFormat.format(
                                "yyyy-MM-dd HH:mm:ss",
                                sdf.parse(objectInfoResponse.captureDate)
                            ).toString()
                        } catch (ex: Exception) {
                            // Any parse failure, including a null or badly formed capture date,
                            // falls back to the current time, so captureDate is never left empty.
                            ft = DateFormat.format("yyyy-MM-dd HH:mm:ss", Date()).toString()
                        }
                        callBack.onCall(
                            CameraImageInfoEntity(
                                objectHandleCode = objectHandleCode,
                                originalBitmap = originKey,
                                thumbnailBitmap = thumbnail!!,
                                fileName = objectInfoResponse.filename,
                                captureDate = ft,
                                jpegExif = jpegCommand.exif
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Nothing is cleared here, so a format resolved by an earlier execute carries over.
     */
    override fun reset() {
    }
}
