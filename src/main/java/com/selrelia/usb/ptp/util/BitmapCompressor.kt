package com.selrelia.usb.ptp.util

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlin.math.min

object BitmapCompressor {

    /**
     * 压缩 Bitmap，确保最终尺寸不超过指定的最大宽度和高度。
     * @param sourceBitmap 源 Bitmap
     * @param targetWidth 目标最大宽度
     * @param targetHeight 目标最大高度
     * @return 按比例缩放后的 Bitmap，如果输入无效则返回 null
     */
    @JvmStatic
    fun compressBitmap(
        sourceBitmap: Bitmap?,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {
        if (sourceBitmap == null || targetWidth <= 0 || targetHeight <= 0) {
            return null
        }

        val width = sourceBitmap.width
        val height = sourceBitmap.height

        // 1. 计算宽度和高度的缩放比例
        val widthRatio = targetWidth.toFloat() / width
        val heightRatio = targetHeight.toFloat() / height

        // 2. 取较小的比例，确保图片完全包含在目标尺寸内，实现等比缩放
        val scale = min(widthRatio, heightRatio)

        // 3. 创建 Matrix 对象并设置缩放
        val matrix = Matrix()
        // The scale can be above 1, so smaller bitmaps are enlarged. For example, 4000x3000 into
        // 1000x1000 gives min(0.25, 0.333) = 0.25, so the result is 1000x750.
        matrix.postScale(scale, scale)

        // 4. 使用 Matrix 创建新的 Bitmap
        // boolen filter 参数为 true 表示使用双线性滤波，以获得更平滑的缩放效果
        return Bitmap.createBitmap(
            sourceBitmap,
            0,
            0,
            width,
            height,
            matrix,
            true
        )
    }
}
