package component.ptp.usb.utils

import android.graphics.Bitmap
import android.media.ExifInterface
import com.selmetia.uploader.utils.RotationUtil

object JpegExifUtil {
    /**
     * Turns the bitmap upright by the EXIF orientation, as RotationUtil does for phone pictures.
     */
    fun correctOrientation(exif: ExifInterface, bitmap: Bitmap): Bitmap =
        RotationUtil.transform(bitmap, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
}
