/*
 * Describes one picture found by its content Uri, with name, byte size, date, upload state and
 * pixel size.
 */
package com.selmetia.uploader.common.bean

import android.net.Uri

data class LocalPictureBean(val uri: Uri,
                            val fileName: String,
                            val fileSize: Long,
                            val photoDate: String,
                            var uploadInfo: ImageTask.UploadInfo,
                            var height: Int = 0,
                            var width: Int = 0) {
    fun tooLong(): Boolean {
        if (height != 0 && width != 0) {
            val aspectRatio = height / width.toFloat()
            // The limit is strict: width 1000 and height 3000 give exactly 3, so the result stays
            // false.
            if (aspectRatio > 3) {
                return true
            }
        }
        return false
    }
}
