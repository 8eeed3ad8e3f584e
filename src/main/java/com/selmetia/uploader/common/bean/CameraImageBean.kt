/*
 * Holds one captured image's bitmaps, capture date, upload state and pixel size, and can tell
 * whether the image is unusually tall.
 */
package com.selmetia.uploader.common.bean

import android.graphics.Bitmap

data class CameraImageBean(val id: Int,
                           var fileName: String,
                           var captureDate: String,
                           var thumbnail: Bitmap?,
                           var src: Bitmap?,
                           var uploadInfo: ImageTask.UploadInfo,
                           var height: Int = 0,
                           var width: Int = 0) {
    fun tooLong(): Boolean {
        // A zero dimension, which is the default, returns false and also avoids dividing by zero.
        if (height != 0 && width != 0) {
            // Float division keeps the fraction: height 3100 and width 1000 give 3.1, so the
            // result is true.
            val aspectRatio = height / width.toFloat()
            if (aspectRatio > 3) {
                return true
            }
        }
        return false
    }
}
