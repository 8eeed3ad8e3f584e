/*
 * Creates timestamped temporary files in the app's external cache directory, and measures or
 * empties that directory recursively. The size and clear helpers treat a missing cache directory
 * as empty.
 */
package com.selmetia.uploader.utils

import com.blankj.utilcode.util.Utils
import java.io.File

object FileUtils {
    /**
     * 创建 apk 临时文件
     */
    fun createApkCache(): File {
        val temp = File(Utils.getApp().externalCacheDir, "live_${System.currentTimeMillis()}.apk")
        DebugUtil.d("create apk cache: ${temp.absolutePath}")
        return temp
    }

    /**
     * 创建图片临时文件
     */
    fun createImageCache(): File {
        // A random 0–999 suffix is added to the millisecond timestamp, which makes name clashes
        // between images created in the same millisecond less likely.
        val temp = File(
            Utils.getApp().externalCacheDir,
            "live_img_temp_${System.currentTimeMillis()}_${(Math.random() * 1000).toInt()}.jpg"
        )
        DebugUtil.d("create image cache: ${temp.absolutePath}")
        return temp
    }

    /**
     * 获取缓存大小
     */
    fun getCacheSize(): Long {
        return Utils.getApp().externalCacheDir?.let {
            getFileSize(it)
        } ?: 0
    }

    /**
     * 清理所有缓存
     */
    fun clearCache() {
        Utils.getApp().externalCacheDir?.let { deleteAllCache(it) }
        ToastUtils.show("清除成功")
    }

    private fun getFileSize(targetFile: File): Long {
        var size = 0L
        // listFiles returns null for unreadable or non-directory paths, and those count as zero
        // bytes.
        targetFile.listFiles()?.forEach {
            size += if (it.isDirectory) {
                getFileSize(it)
            } else {
                it.length()
            }
        }
        return size
    }

    private fun deleteAllCache(targetFile: File) {
        // Only files are deleted, so emptied subdirectories remain.
        targetFile.listFiles()?.forEach {
            if (it.isDirectory) {
                deleteAllCache(it)
            } else {
                it.delete()
            }
        }
    }
}
