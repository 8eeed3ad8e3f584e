/*
 * Lists the device's gallery images from MediaStore, newest first, and lets the user send chosen
 * ones to the camera service's upload queue. It then mirrors that queue's progress back onto the
 * list. The view model registers itself as an upload listener when it is created and unregisters
 * in onCleared. getImages fills mImagesList and copies upload info from existing tasks, matching
 * by file name. Each upload callback then updates the matching entry in place and posts its index
 * on mImageStatus, so only that row needs redrawing.
 */
package com.selmetia.uploader.viewmodel

import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.text.format.DateFormat
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.common.bean.ImageTask
import com.selmetia.uploader.common.bean.LocalPictureBean
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.RotationUtil
import component.network.ext.getOrThrow
import java.util.Date

class ManualUploadPhoneViewModel : ViewModel(), CameraServiceManager.Listener.Upload {

    /**
     * Registering here means callbacks can arrive as soon as the view model exists, so onCleared
     * must remove it or the singleton keeps this instance.
     */
    private val mCameraServiceManager = CameraServiceManager.getInstance()
        .addUploadListener(this)

    var mImagesLiveData = MutableLiveData<List<LocalPictureBean>>()

    var mImageStatus = MutableLiveData<Int>()

    val mSubAlbumList = MutableLiveData<List<SubAlbum.SubAlbumInfo>>()

    val mCurrentSubAlbum = MutableLiveData<SubAlbum.SubAlbumInfo>()

    /**
     * Shared by getImages and syncAndPost. This same list object is what mImagesLiveData posts, so
     * the in-place uploadInfo changes reach whoever holds it without a new post.
     */
    private var mImagesList = ArrayList<LocalPictureBean>()

    private val mResolver = Utils.getApp().contentResolver

    private val mProjection = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.ImageColumns.SIZE,
        MediaStore.Images.ImageColumns.DATE_ADDED,
        MediaStore.Images.ImageColumns.HEIGHT,
        MediaStore.Images.ImageColumns.WIDTH
    )

    override fun onCleared() {
        mCameraServiceManager.removeUploadListener(this)
    }

    fun getImages() {
        mResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            mProjection, null, null,
            MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID))
                val name =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                val size =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
                // DATE_ADDED is in seconds and Date needs milliseconds, e.g. 1000 becomes 1000000.
                val createTime =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000
                val height =
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT))
                val width =
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH))
                // If formatting fails, the current time is used instead, so every entry still gets
                // a date string.
                val date = try {
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", Date(createTime)).toString()
                } catch (e: Exception) {
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", Date()).toString()
                }
                // The content URI is built from the row id, e.g. id "42" appends "/42" to the
                // external images URI.
                val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                mImagesList.add(
                    LocalPictureBean(
                        uri,
                        name,
                        size,
                        date,
                        ImageTask.UploadInfo(),
                        height,
                        width
                    )
                )
            }
            cursor.close()
        }

        // Matching is by file name only, so every image with a queued task's name receives that
        // task's upload info. When several tasks share a name, the later task wins.
        CameraServiceManager.getInstance().getUploadTasks().forEach { item ->
            mImagesList.forEach { image ->
                if (item.file_name == image.fileName) {
                    image.uploadInfo = item.uploadInfo
                }
            }
        }

        // postValue allows this to run off the main thread.
        mImagesLiveData.postValue(mImagesList)
    }

    fun getSubAlbumTag(workId: Int, subAlbumId: Int) {
        viewModelScope.request({
            RequestTool.create(SubAlbum::class.java).getLiveSubAlbumTag(workId).getOrThrow()
        }, onSuccess = { subAlbumList ->
            mSubAlbumList.postValue(subAlbumList)
            subAlbumList.find { it.id == subAlbumId }?.let(mCurrentSubAlbum::postValue)
        })
    }

    fun setCurrentSubAlbum(subAlbum: SubAlbum.SubAlbumInfo) {
        mCurrentSubAlbum.postValue(subAlbum)
    }

    fun uploadPhonePicture(workId: Int, data: LocalPictureBean) {
        // 检查图片的方向信息
        val fd = mResolver.openFileDescriptor(data.uri, "r")
        // EXIF is read through its own descriptor, which is closed before the decode opens a
        // second one. The !! throws if the resolver returns no descriptor.
        val exif = fd.use { ExifInterface(it?.fileDescriptor!!) }
        // A missing orientation tag falls back to normal, so no rotation is applied.
        val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)?.toInt()
            ?: ExifInterface.ORIENTATION_NORMAL
        // 根据方向信息旋转图片到正确的角度
        val bitmap = RotationUtil.transform(
            mResolver.openFileDescriptor(data.uri, "r").use { BitmapFactory.decodeFileDescriptor(it?.fileDescriptor) },
            orientation
        )
        // ContentResolver.loadThumbnail is only available from API 29.
        val thumbnail = mResolver.loadThumbnail(data.uri, Size(100, 100), null)
        // The current sub-album is passed as is and may be null if none was chosen yet.
        mCameraServiceManager.addUploadTask(
            bitmap,
            thumbnail,
            workId,
            data.fileName,
            data.photoDate,
            mCurrentSubAlbum.value
        )
    }

    fun retry(index: Int) {
        mCameraServiceManager.retryUploading(index)
    }

    override fun onImageUploadSucc(taskList: MutableList<ImageTask>, currentTask: ImageTask) {
        syncAndPost(currentTask)
    }

    override fun onImageUploading(taskList: MutableList<ImageTask>, currentTask: ImageTask) {
        syncAndPost(currentTask)
    }

    override fun onImageUploadRetry(taskList: MutableList<ImageTask>, currentTask: ImageTask) {
        syncAndPost(currentTask)
    }

    override fun onImageUploadError(taskList: MutableList<ImageTask>, currentTask: ImageTask) {
        syncAndPost(currentTask)
    }

    /**
     * Stops at the first entry whose name matches the task and posts its position, e.g. a match at
     * position 3 posts 3. If nothing matches, nothing is posted.
     */
    private fun syncAndPost(currentTask: ImageTask) {
        if (mImagesList.isEmpty()) return
        for (index in 0 until mImagesList.size) {
            if (mImagesList[index].fileName == currentTask.file_name) {
                mImagesList[index].uploadInfo = currentTask.uploadInfo
                mImageStatus.postValue(index); break
            }
        }
    }

    /**
     * Completion, removal and limit events need no row update here.
     */
    override fun onImageUploadComplete(taskList: MutableList<ImageTask>) {
    }

    override fun onTaskRemoved(taskList: MutableList<ImageTask>) {
    }

    override fun onMakeupLimit() {
    }
}
