/*
 * Result passed to the retrieval callback: both bitmaps, the file name and the formatted capture
 * date are non-null, while the EXIF data may be null.
 */
package component.ptp.usb.base.instance.camera.model

import android.graphics.Bitmap
import android.media.ExifInterface

data class CameraImageInfoEntity(
    /**图像代码**/
    val objectHandleCode: Int,
    /**原始图像**/
    val originalBitmap: Bitmap,
    /**缩略图**/
    val thumbnailBitmap: Bitmap,
    /**文件名**/
    val fileName: String,
    /**拍摄日期**/
    val captureDate: String,
    /**信息**/
    val jpegExif: ExifInterface?
)
