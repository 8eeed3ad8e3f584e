/*
 * Connects the screen to the shared camera service manager. It registers itself as a camera and
 * upload listener when created and unregisters in onCleared. Image pages are requested here, but
 * results arrive later in onImagesFounded, which copies in upload state from existing tasks. A
 * flag set before the request decides whether a result replaces the cached list or extends it.
 * Upload progress callbacks update the cached beans and post the changed position, while sub-album
 * tags come from a network request.
 */
package com.selmetia.uploader.viewmodel

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.common.bean.CameraImageBean
import com.selmetia.uploader.common.bean.ImageTask
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import component.network.ext.getOrThrow

class ManualUploadCameraViewModel : ViewModel(),
    CameraServiceManager.Listener.Camera, CameraServiceManager.Listener.Upload {

    /**
     * Listeners are attached as soon as the ViewModel is constructed, so callbacks can arrive
     * before any page is requested; onCleared detaches both.
     */
    private val mCameraServiceManager =
            CameraServiceManager.getInstance()
                    .addUploadListener(this)
                    .addCameraListener(this)
    val mSubAlbumList = MutableLiveData<List<SubAlbum.SubAlbumInfo>>()
    val mCurrentSubAlbum = MutableLiveData<SubAlbum.SubAlbumInfo>()
    var mSdcardIndex = 0
    val mStorageName = MutableLiveData<List<String>>()
    val mUploadingStatus = MutableLiveData<Int>()

    override fun onCleared() {
        super.onCleared()
        mCameraServiceManager.removeCameraListener(this@ManualUploadCameraViewModel)
                .removeUploadListener(this@ManualUploadCameraViewModel)
    }

    fun getStorageCount() {
        mCameraServiceManager.findStorageCount {
            mStorageName.postValue(it)
        }
    }

    /**
     * 加载下一页图片
     */
    fun loadMoreImages() {
        // mPageNum advances only when a result reaches onImagesFounded, so this asks for the page
        // after the last one delivered.
        mCameraServiceManager.findCameraImages(mSdcardIndex, mPageNum, mPageSize)
    }

    /**
     * 刷新第一页图片
     */
    fun refreshImages() {
        mPageNum = 1
        // The flag must be set before the request so that the next onImagesFounded clears the
        // cache and posts to mRefreshStatus instead of mLoadMoreStatus.
        mRefreshFlag = true
        mCameraServiceManager.findCameraImages(mSdcardIndex, 1, mPageSize)
    }

    fun switchSdcard(cardIndex: Int) {
        // The card index is stored first because refreshImages reads it for the new request.
        mSdcardIndex = cardIndex
        refreshImages()
    }

    fun retry(index: Int) {
        mCameraServiceManager.retryUploading(index)
    }

    /**
     * Holds every bean delivered since the last refresh, in delivery order; syncAndPost indexes
     * into it.
     */
    private var mImagesArr = ArrayList<CameraImageBean>()
    var mPageSize = 15
    var mPageNum = 1
    private var mRefreshFlag = false
    val mRefreshStatus = MutableLiveData<List<CameraImageBean>>()
    val mLoadMoreStatus = MutableLiveData<List<CameraImageBean>>()
    override fun onImagesFounded(cameraImages: List<CameraImageBean>) {
        // Beans are matched to upload tasks by file name, so images already queued show their
        // current uploadInfo.
        for (task in mCameraServiceManager.uploadTasks) {
            for (bean in cameraImages) {
                if (task.file_name == bean.fileName) {
                    bean.uploadInfo = task.uploadInfo
                }
            }
        }
        // After page 1 arrives, mPageNum goes from 1 to 2, so the next loadMoreImages requests
        // page 2.
        mPageNum++
        if (mRefreshFlag) {
            // Clearing before the addAll below leaves only the new first page in the cache.
            mImagesArr.clear()
            mRefreshStatus.postValue(cameraImages)
            mRefreshFlag = false
        } else {
            mLoadMoreStatus.postValue(cameraImages)
        }
        mImagesArr.addAll(cameraImages)
    }

    fun getImageByIdAndDo(data: CameraImageBean, call: (bitmap: Bitmap) -> Unit) {
        mCameraServiceManager.getImageById(data.id) {
            call.invoke(it)
        }
    }

    fun getImageByIdAndUpload(workId: Int, data: CameraImageBean) {
        // The bitmap arrives asynchronously, and the task takes whatever sub-album is current at
        // that moment, which is null if none has been set.
        mCameraServiceManager.getImageById(data.id) {
            data.src = it
            mCameraServiceManager.addUploadTask(
                data.src, data.thumbnail, workId, data.fileName
                    , data.captureDate, mCurrentSubAlbum.value
            )
        }
    }

    fun getSubAlbumTag(workId: Int, albumId: Int) {
        request(viewModelScope, {
            val tag = RequestTool.create(SubAlbum::class.java).getLiveSubAlbumTag(workId).getOrThrow()
            tag
        }) {
            mSubAlbumList.postValue(it)
            // Nothing is posted when albumId matches no returned sub-album (an album without any).
            it.find { it.id == albumId }?.let(mCurrentSubAlbum::postValue)
        }
    }

    fun setCurrentSubAlbum(subAlbum: SubAlbum.SubAlbumInfo) {
        mCurrentSubAlbum.postValue(subAlbum)
    }

    override fun onTaskRemoved(taskList: List<ImageTask>) {

    }

    override fun onImageAdd() {
        // The refresh runs on the main looper after a 500 ms delay.
        Handler(Looper.getMainLooper()).postDelayed({
            refreshImages()
        }, 500)
    }

    override fun onImageUploadComplete(taskList: List<ImageTask>) {

    }

    override fun onImageUploadSucc(taskList: List<ImageTask>, currentTask: ImageTask) {
        syncAndPost(currentTask)
    }

    override fun onImageUploading(taskList: List<ImageTask>, currentTask: ImageTask) {
        syncAndPost(currentTask)
    }

    override fun onImageUploadRetry(taskList: List<ImageTask>, currentTask: ImageTask) {
        syncAndPost(currentTask)
    }

    override fun onImageUploadError(taskList: List<ImageTask>, currentTask: ImageTask) {
        syncAndPost(currentTask)
    }

    /**
     * The posted value is the bean's position in mImagesArr across all loaded pages, and only the
     * first file-name match is updated. For example, a match at the third bean of page 2 with a
     * page size of 15 posts 17. Nothing is posted when no bean matches.
     */
    private fun syncAndPost(currentTask: ImageTask) {
        if (mImagesArr.isNotEmpty()) {
            for (i in 0 until mImagesArr.size) {
                if (mImagesArr[i].fileName == currentTask.file_name) {
                    mImagesArr[i].uploadInfo = currentTask.uploadInfo
                    mUploadingStatus.postValue(i)
                    return
                }
            }
        }
    }

    override fun onConnected(name: String) {

    }

    override fun onDisconnected() {

    }

    override fun onCameraNotFount() {

    }

    override fun onImageMark() {

    }

    override fun onMakeupLimit() {

    }
}
