/*
 * Caches camera images per directory key: bitmaps go to JPEG files under the external cache
 * directory, and the image metadata, without bitmaps, goes as a JSON list into shared preferences
 * under a key built from dirKey. A single in-memory list backs every read and write.
 * ensureInitialized loads it lazily for the dirKey of whichever call first finds it null, and
 * clear, clearAll and reInitData drop it so that the next call reloads it. Readers rebuild each
 * bean from the stored fields plus bitmaps decoded from disk.
 */
package com.selmetia.uploader.camera.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selmetia.uploader.common.bean.CameraImageBean
import component.ptp.usb.utils.LogUtil
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CameraCacheManager {
    private const val PREFS_NAME = "CameraCache"
    private const val KEY_IMAGES = "cached_images"
    const val IMAGE_DIR = "photo"

    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private val gson = Gson()
    /**
     * Metadata list shared in memory by all dirKeys; null means not loaded. The newest entries sit
     * at index 0.
     */
    private var cachedImages: MutableList<CameraImageBean>? = null

    @Synchronized
    @JvmStatic
    fun cacheImage(context: Context, dirKey: String, image: CameraImageBean) {
        // The single-thread executor runs the file writes one at a time, in submit order, and
        // updates the list under the same lock as every other call here.
        ensureInitialized(context,dirKey)
        // The caller returns as soon as the task is queued, so a getCachedImages call made right
        // after may not yet include this image.
        executorService.submit {
            LogUtil.info("缓存：${image.fileName}")
            var(thumbNail,src) = getImageFileNames(image.fileName)
            // Both bitmaps must be non-null; a null one throws inside the task, and since the
            // Future is discarded the image is then neither saved nor listed.
            saveImageToFile(context,dirKey, image.thumbnail!!, thumbNail)
            saveImageToFile(context,dirKey, image.src!!, src)
            // The bitmaps are dropped after writing, so the list keeps only metadata, and the file
            // name later locates the images on disk.
            image.src = null
            image.thumbnail = null
            // Inserting at index 0 keeps the newest image first. A clear since the submit leaves
            // no list, so it is loaded again first.
            synchronized(CameraCacheManager::class.java) {
                ensureInitialized(context,dirKey)
                cachedImages!!.add(0, image)
                cacheRefresh(context,dirKey)
            }
        }
    }

    @Synchronized
    @JvmStatic
    fun getCachedImages(context: Context, dirKey: String, pageNum: Int, pageSize: Int): List<CameraImageBean> {
            ensureInitialized(context,dirKey)
            var emptyImages:MutableList<CameraImageBean> = ArrayList(cachedImages!!.size)
            cachedImages!!.forEach {
               // The two bitmap fields are skipped; the rebuilt bean gets the thumbnail decoded
               // from disk and no source bitmap, so a page carries only thumbnails.
               val (handle, fileName, filePath, _, _, uploadInfo, modTime, time) = it
               // A missing thumbnail file gives a null bitmap rather than an error.
               var (thumbNail,src) = getImagePaths(context,dirKey,fileName)
                LogUtil.info("加载：${fileName} ${thumbNail} + ${src}")

                emptyImages.add(
                    CameraImageBean(
                        handle, fileName, filePath, loadImageFromFile(thumbNail), null,
                        uploadInfo, time, modTime)
                )
            }
            var subList:List<CameraImageBean> =emptyImages;
            // pageNum is 1-based. For example, pageNum=2 and pageSize=10 gives indices 10 to 20,
            // with both ends clamped to the list size, so a page past the end is empty.
            val endIndex = pageNum*pageSize
            val startIndex = if (pageNum==1) 0 else (pageNum-1)*pageSize
            LogUtil.info("pageNum:${pageNum} pageSize:${pageSize} fromIndex:${startIndex} toIndex:${endIndex} resultSize:${subList.size}")

            // pageNum must be at least 1: pageNum=0 with pageSize=10 gives startIndex -10 and
            // subList throws. The result is a view over a list built fresh on each call.
            return subList.subList(minOf(startIndex, subList.size), if(endIndex>subList.size) subList.size else endIndex)
        }

    @Synchronized
    @JvmStatic
    fun getImageById(context: Context, dirKey: String, id: Int): CameraImageBean? {
        ensureInitialized(context,dirKey)
        // Matches on id, not handle, and takes the first hit; no match returns null.
        val image_ = cachedImages!!.firstOrNull { it.id == id }
        image_?.let{
            val (handle, fileName, filePath, _, _, uploadInfo, modTime, time) = it
            var (thumbNail,src)= getImagePaths(context,dirKey,fileName)
            var thumbBitmap= loadImageFromFile(thumbNail)
            // Unlike the paged list, this also loads the full source bitmap; either bitmap is null
            // when its file is missing or BitmapFactory cannot decode it.
            var srcBitmap= loadImageFromFile(src)
            var result = CameraImageBean(
                handle, fileName, filePath, thumbBitmap, srcBitmap,
                uploadInfo, time, modTime
            )
           return result
        }?:
        return null
    }



    @Synchronized
    @JvmStatic
    fun clearAll(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Removes every key in the preferences file, so the metadata of all dirKeys goes; the
        // image files on disk are left in place.
        prefs.all.keys.forEach { key ->
            prefs.edit().remove(key).apply()
        }
        cachedImages = null
    }
    @Synchronized
    @JvmStatic
    fun clear(context: Context, dirKey: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Only this dirKey's entry is removed, but the in-memory list is dropped anyway, so the
        // next call reloads for whatever dirKey it passes.
        prefs.edit().remove(getPreferencesKey(dirKey)).apply()
        cachedImages = null
    }

    @Synchronized
    @JvmStatic
    fun updateCacheUploadStatusByFileName(context: Context, dirKey: String, fileName: String) {
        ensureInitialized(context, dirKey)
        cachedImages!!.forEach  {
            // Only the argument goes through safeName, while entries keep their fileName as
            // cached; for example "IMG 1.JPG" is compared as "IMG_1.JPG".
            if (it.fileName==safeName(fileName))
            it.uploadInfo.status = 3
        }
        // Every matching entry is updated before the whole list is written back once.
        cacheRefresh(context,dirKey)
    }
    @Synchronized
    @JvmStatic
    fun reInitData(){
        cachedImages = null
    }

    @Synchronized
    @JvmStatic
    fun cacheRefresh(context: Context, dirKey: String) {
        // The list must already be loaded, since a null list throws here. Each entry is copied
        // without bitmaps so Gson stores only metadata, and the in-memory beans stay untouched.
        var tempCacheImages:MutableList<CameraImageBean> = ArrayList<CameraImageBean>()
        cachedImages!!.forEach {
            val (handle, fileName, filePath, _, _, uploadInfo, modTime, time) = it
            tempCacheImages.add(CameraImageBean(
                handle, fileName, filePath, null,null,
                uploadInfo, time, modTime))
        }
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(getPreferencesKey(dirKey), gson.toJson(tempCacheImages)).apply()
    }

    private fun ensureInitialized(context: Context, dirKey: String) {
        if (cachedImages == null) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val storedJson = prefs.getString(getPreferencesKey(dirKey), "")

            // When nothing is stored under this dirKey a new empty list starts; otherwise Gson
            // rebuilds the beans from the JSON.
            cachedImages = if (storedJson!!.isNotEmpty()) {
                gson.fromJson(storedJson, object : TypeToken<List<CameraImageBean>>() {}.type)
            } else {
                mutableListOf()
            }
        }
    }
    private fun getPreferencesKey(dirKey: String):String=KEY_IMAGES+ "_"+safeName(dirKey)
 /**
  * Turns every character other than ASCII letters, digits, dot and dash into an underscore, e.g.
  * "DCIM/100 A" becomes "DCIM_100_A", so names fit in keys and paths.
  */
 private fun safeName(name:String):String= name.replace("[^a-zA-Z0-9.-]".toRegex(), "_")

    private fun getImageFileNames(fileName:String):Pair<String,String>{
      var fileName_ = safeName(fileName)
      return "thumb_${fileName_}" to "src_${fileName_}"
    }
    private fun getImagePaths(context:Context,dirKey: String,fileName:String):Pair<String,String>{
      val(thumbNail,src) =getImageFileNames(fileName)
      // Must match the directory saveImageToFile writes to: externalCacheDir/photo/<safe dirKey>.
      val fileDir = File(context.externalCacheDir,"${IMAGE_DIR}/${safeName(dirKey)}")
      var fileThumb =File(fileDir,thumbNail)
      var fileSrc =File(fileDir,src)
      return fileThumb.absolutePath to fileSrc.absolutePath
    }


    // 从本地路径加载图片
    private fun loadImageFromFile(path: String): Bitmap? {
        val localFile = File(path)
       if( !localFile.exists() )return null
            return BitmapFactory.decodeFile(path)
      }

    // 将 Bitmap 保存到外部缓存目录
    private fun saveImageToFile(context: Context, dirKey: String,bitmap: Bitmap, fileName:String) {
        val externalCacheDir = context.externalCacheDir
        // Without an external cache directory nothing is written, and later loads find no file and
        // return null bitmaps.
        if (externalCacheDir != null) {
            // 确保目录存在
            if (!externalCacheDir.exists()) {
                externalCacheDir.mkdirs()
            }
            val fileDir = File(externalCacheDir,"${IMAGE_DIR}")
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            val childDir = File(fileDir,"${safeName(dirKey)}")
            if (!childDir.exists()) {
                childDir.mkdirs()
            }
            val file = File(childDir, fileName)
            try {
                // Writes JPEG at quality 100; any write error is only printed, which can leave a
                // missing or partial file.
                file.outputStream().use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
