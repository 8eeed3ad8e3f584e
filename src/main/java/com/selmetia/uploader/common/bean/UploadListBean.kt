/*
 * Holds one upload list entry: file details, thumbnail and upload info.
 */
package com.selmetia.uploader.common.bean

import android.graphics.Bitmap

data class UploadListBean(
    var key: String?,
    var file_name: String?,
    var file_size: Long,
    var thumbnail: Bitmap?,
    var uploadInfo: ImageTask.UploadInfo,
)
