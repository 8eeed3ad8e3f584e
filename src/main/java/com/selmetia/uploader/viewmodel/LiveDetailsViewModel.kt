/*
 * Backs a live-album detail screen: each public method sends a request through RequestTool inside
 * viewModelScope and posts the result into one of the MutableLiveData fields the screen observes.
 * The ViewModel also registers itself with the CameraServiceManager singleton and turns camera,
 * USB and upload callbacks into posted status values. Shared state is mWorkId, mSubAlbumId and
 * mPageNum. initWorkId has to run before any request or initCamera, because each of them reads
 * mWorkId, which starts at 0. Paging advances mPageNum in loadMoreImages and resets it in
 * refreshImages, and changes such as deleting, moving or reordering images end by calling the
 * refresh methods again.
 */
package com.selmetia.uploader.viewmodel

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.camera.CameraServiceManager
import com.selmetia.uploader.common.LiveConfig
import com.selmetia.uploader.common.bean.CameraImageBean
import com.selmetia.uploader.common.bean.ImageTask
import com.selmetia.uploader.common.dialog.LoadingDialog
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.LoadingObserve
import com.selmetia.uploader.network.asRequestException
import com.selmetia.uploader.network.request
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.utils.ToastUtils
import component.network.ext.getOrThrow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements three CameraServiceManager listener interfaces; initCamera registers this instance
 * with the singleton, so the overrides below are called by the camera service.
 */
class LiveDetailsViewModel : ViewModel(), CameraServiceManager.Listener.Camera,
    CameraServiceManager.Listener.Upload, CameraServiceManager.Listener.USB {

    /**
     * Updated with postValue, which may be called off the main thread, like every other LiveData
     * here.
     */
    val mCameraStatus = MutableLiveData<CameraStatus>()
    val mUSBStatus = MutableLiveData<USBStatus>()
    val mLiveDetails = MutableLiveData<LiveWork.LiveSettingDetails>()
    /**
     * Holds page 1 only; each refreshImages call replaces it.
     */
    val mRefreshStatus = MutableLiveData<List<LiveWork.LiveImageInfo>>()
    /**
     * Carries only the page just fetched by loadMoreImages, or an empty list when that load
     * failed.
     */
    val mLoadMoreStatus = MutableLiveData<List<LiveWork.LiveImageInfo>>()
    /**
     * True when a full page came back: 30 items gives true, 12 gives false, so a short page marks
     * the end.
     */
    val mCanLoadMore = MutableLiveData<Boolean>()
    val mSubAlbumList = MutableLiveData<List<SubAlbum.SubAlbumInfo>>()
    val mUploadingCount = MutableLiveData<Int>()
    val mDeleteStatus = MutableLiveData<Boolean>()
    val mOpenAIStatus = MutableLiveData<Int>()
    /**
     * Only ever posted null, from onMakeupLimit, so observers react to the event and not to the
     * value.
     */
    val mCloseAIStatus = MutableLiveData<Any?>()
    val mAiHandlingStatus = MutableLiveData<AIStatus>()
    val mCurrentImages = MutableLiveData<List<LiveWork.LiveImageInfo>>()

    private val mPageSize = 30
    /**
     * Pages are 1-based; refreshImages sets this to 1 and loadMoreImages adds 1 before each
     * request.
     */
    private var mPageNum = 1
    internal var mWorkId = 0
    /**
     * Sub-album filter sent with every image-list request; it stays 0 until filterBySubAlbum sets
     * it.
     */
    private var mSubAlbumId = 0

    private var refreshJob: Job? = null
    /**
     * Last AI handling count seen; refreshAiHandlingCount fetches and posts the list only when a
     * new count differs from it.
     */
    var makeupCount = 0

    fun hasUploadingTask(): Boolean {
        // True as soon as one task in the singleton's upload list has status 2.
        return CameraServiceManager.getInstance().uploadTasks.firstOrNull { it.uploadInfo.status == 2 } != null
    }

    fun refreshAIStatus() {
        // Returns early while a previous loop is still active, so repeated calls never start a
        // second polling loop.
        refreshJob?.let {
            if (it.isActive) {
                return
            }
        }
        // Poll the AI handling count every 10 seconds
        refreshJob = viewModelScope.launch {
            // Never ends on its own; the job stops when viewModelScope is cancelled as the
            // ViewModel is cleared.
            while (true) {
                // join waits for each check to finish before the delay, so checks never overlap
                // and the 10 s count starts after each check.
                refreshAiHandlingCount().join()
                delay(1000 * 10)
            }
        }
    }

    /**
     * Returns the launched Job so the polling loop can join it; makeupImages starts it without
     * waiting.
     */
    internal fun refreshAiHandlingCount() = viewModelScope.launch {
        val count = try {
            RequestTool.create<LiveWork>().makeupLiveImageCount(mWorkId).getOrThrow().toInt()
        } catch (e: Exception) {
            e.asRequestException().message?.let {
                ToastUtils.show(it)
            }
            // makeupCount stays unchanged on failure, so the next poll compares against the same
            // value.
            return@launch
        }
        // With the initial makeupCount of 0, a first count of 0 posts nothing and sends no list
        // request.
        if (count != makeupCount) {
            makeupCount = count
            try {
                val data = RequestTool.create<LiveWork>()
                    .getLiveImageList(mWorkId, mPageNum * mPageSize, 1, mSubAlbumId)
                    .getOrThrow()
                mAiHandlingStatus.postValue(AIStatus(count, data))
            } catch (e: Exception) {
                // The error is dropped, and makeupCount has already been updated, so this count is
                // not posted again unless it changes.
                e.asRequestException()
            }
        }
    }

    fun refreshCurrentImages() {
        request(viewModelScope, object : BaseObserver<List<LiveWork.LiveImageInfo>>() {
            override fun onSuccess(data: List<LiveWork.LiveImageInfo>) {
                mCurrentImages.postValue(data)
            }
        }) {
            // Uses the same one-page request as the AI check, so the whole loaded range comes back
            // in one list.
            RequestTool.create<LiveWork>()
                .getLiveImageList(mWorkId, mPageNum * mPageSize, 1, mSubAlbumId)
                .getOrThrow()
        }
    }

    fun getLiveDetails() {
        request(viewModelScope, object : BaseObserver<LiveWork.LiveSettingDetails>() {
            override fun onSuccess(data: LiveWork.LiveSettingDetails) {
                // The details are stored in LiveConfig before they are posted.
                LiveConfig.setAlbumInfo(mWorkId, data)
                // The paid HD and SD flags are written only for albums with is_infinite_capacity
                // equal to 1.
                if (data.is_infinite_capacity == 1) {
                    LiveConfig.setAlbumPaidHD(mWorkId, data.isHd)
                    LiveConfig.setAlbumPaidSD(mWorkId, data.isSd)
                }
                mLiveDetails.postValue(data)
            }
        }) {
            RequestTool.create<LiveWork>()
                .getLiveWorkDetailsForApp(mWorkId)
                .getOrThrow()
        }
    }

    fun refreshImages() {
        // Reset before the request so that the next loadMoreImages asks for page 2.
        mPageNum = 1
        request(viewModelScope, object : BaseObserver<List<LiveWork.LiveImageInfo>>() {
            override fun onSuccess(data: List<LiveWork.LiveImageInfo>) {
                mCanLoadMore.postValue(data.size >= mPageSize)
                mRefreshStatus.postValue(data)
            }
        }) {
            RequestTool.create<LiveWork>()
                .getLiveImageList(mWorkId, mPageSize, mPageNum, mSubAlbumId)
                .getOrThrow()
        }
    }

    fun loadMoreImages() {
        // Advanced before the request; onFailure below takes it back.
        mPageNum++
        request(viewModelScope, object : BaseObserver<List<LiveWork.LiveImageInfo>>() {
            override fun onSuccess(data: List<LiveWork.LiveImageInfo>) {
                mCanLoadMore.postValue(data.size >= mPageSize)
                mLoadMoreStatus.postValue(data)
            }

            override fun onFailure(errMsg: String?) {
                super.onFailure(errMsg)
                // The page was not loaded, so the next load-more asks for it again. An empty page
                // ends this load-more on the screen.
                mPageNum--
                mLoadMoreStatus.postValue(emptyList())
            }
        }) {
            RequestTool.create<LiveWork>()
                .getLiveImageList(mWorkId, mPageSize, mPageNum, mSubAlbumId)
                .getOrThrow()
        }
    }

    fun refreshSubAlbum() {
        request(viewModelScope, object : BaseObserver<List<SubAlbum.SubAlbumInfo>>() {
            override fun onSuccess(data: List<SubAlbum.SubAlbumInfo>) {
                mSubAlbumList.postValue(data)
            }
        }) {
            RequestTool.create<SubAlbum>().getLiveSubAlbumTag(mWorkId).getOrThrow()
        }
    }

    fun modifyImageSort(imageOrder:Int) {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                // A new sort order changes both the details and the first page, so both are
                // fetched again.
                getLiveDetails()
                refreshImages()
            }
        }) {
            RequestTool.create<LiveWork>()
                .modifyImageSort(mWorkId, imageOrder)
                .getOrThrow()
        }
    }

    /**
     * Sends the workId passed in, not mWorkId; a success reloads the details for mWorkId.
     */
    fun modifyParticipator(workId :Int , ids:List<Int>) {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                ToastUtils.show("操作成功")
                getLiveDetails()
            }
        }) {
            RequestTool.create<LiveWork>()
                .modifyLiveConfig(
                    hashMapOf(
                        "work_id" to workId,
                        "team_account_ids" to ids
                    )
                )
                .getOrThrow()
        }
    }

    fun setTop(workId: Int, isTop: Int) {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                ToastUtils.show("操作成功")
                getLiveDetails()
            }
        }) {
            RequestTool.create<LiveWork>()
                .setTop(workId, isTop)
                .getOrThrow()
        }
    }

    fun filterBySubAlbum(subAlbumInfo: SubAlbum.SubAlbumInfo) {
        // Set before refreshImages so that the page 1 request already uses the new filter.
        mSubAlbumId = subAlbumInfo.id
        refreshImages()
    }

    fun initWorkId(workId: Int) {
        mWorkId = workId
    }

    fun initCamera(activity: Activity) {
        // Upload mode and format are read from LiveConfig for mWorkId, so initWorkId must come
        // first.
        CameraServiceManager.getInstance()
            .setMode(LiveConfig.getUploadMode(mWorkId))
            .setFormat(LiveConfig.getUploadFormat(mWorkId)) // 上传图片质量
            .init(activity, mWorkId)
            .addCameraListener(this)
            .addUploadListener(this)
            .addUSBListener(this)
    }

    fun stop(activity: Activity) {
        CameraServiceManager.getInstance().stop(activity)
    }

    fun moveImage2SubAlbum(imageIds: List<Int>, subAlbumId: Int) {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                refreshImages()
                refreshSubAlbum()
                ToastUtils.show("移动成功")
            }
        }) {
            RequestTool.create<SubAlbum>()
                .moveLiveImagesToSubAlbum(
                    hashMapOf(
                        "work_id" to mWorkId,
                        "image_ids" to imageIds,
                        "sub_album_id" to subAlbumId
                    )
                )
                .getOrThrow()
        }
    }

    fun deleteImages(imageIds: List<Int>) {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                ToastUtils.show("删除成功")
                refreshImages()
                refreshSubAlbum()
            }
        }) {
            RequestTool.create<LiveWork>()
                .deleteLiveImages(
                    hashMapOf(
                        "work_id" to mWorkId,
                        "image_ids" to imageIds,
                    )
                )
                .getOrThrow()
        }
    }

    /**
     * Shows a loading dialog and sends one makeup request per image id, each wrapping a single id
     * in arrayOf, and updates the dialog text after each step.
     */
    fun makeupImages(fm: FragmentManager, imageIds: List<Int>, callback: () -> Unit) {
        val loadingDialog = LoadingDialog()
        // The counter shows 1-based progress; the progress callback below receives the count of
        // images done, 1 to imageIds.size.
        loadingDialog.showWithCustomText(fm,"修图中... (1/${imageIds.size})")
        viewModelScope.launch {
            try {
                // An exception thrown while the batch runs skips callback, the count check and the
                // success toast, and goes to the catch below.
                requestMakeupBatch(imageIds, {
                    RequestTool.create<LiveWork>()
                        .makeupLiveImages(
                            hashMapOf(
                                "work_id" to mWorkId,
                                "image_ids" to arrayOf(it),
                            ),
                            false
                        )
                        .getOrThrow()
                }, {
                    loadingDialog.setLoadingText("修图中... (${it}/${imageIds.size})")
                })
                callback()
                // Starts an AI count check right away, so makeupCount and mAiHandlingStatus can
                // pick up the change without waiting for the next poll.
                refreshAiHandlingCount()
                ToastUtils.show("操作成功")
            } catch (e: Exception) {
                e.asRequestException().message?.let {
                    ToastUtils.show(it)
                }
            } finally {
                // Runs on success and on failure; dismissAllowingStateLoss also dismisses after
                // the activity state has been saved, where dismiss would throw.
                loadingDialog.dismissAllowingStateLoss()
            }
        }
    }

    fun deleteLive() {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                ToastUtils.show("删除成功")
                // The screen learns of the deletion only through this value; a failure posts
                // nothing to it.
                mDeleteStatus.postValue(true)
            }
        }) {
            RequestTool.create<LiveWork>()
                .removeLive(mWorkId)
                .getOrThrow()
        }
    }

    fun modifyImagesVisible(fragmentManager: FragmentManager, imageIds: List<Int>, isVisible: Int) {
        request(viewModelScope, object : LoadingObserve<Any>(fragmentManager) {
            override fun onSuccess(data: Any) {
                ToastUtils.show("修改成功")
                refreshImages()
                refreshSubAlbum()
            }
        }) {
            RequestTool.create<LiveWork>()
                .modifyLiveImageShowBatch(
                    hashMapOf(
                        "image_ids" to imageIds,
                        "is_visible" to isVisible
                    )
                )
                .getOrThrow()
        }
    }

    fun checkMakeupCount(fragmentManager: FragmentManager) {
        request(viewModelScope, object : LoadingObserve<LiveWork.CountLimit>(fragmentManager) {
            override fun onSuccess(data: LiveWork.CountLimit) {
                // Only the remaining makeup quota is posted, not the rest of CountLimit.
                mOpenAIStatus.postValue(data.can_use_makeup_count)
            }
        }) {
            RequestTool.create<LiveWork>()
                .getImageAndMakeupCount(mWorkId)
                .getOrThrow()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the upload and camera listeners from the singleton so it stops calling back into
        // a cleared instance.
        CameraServiceManager.getInstance()
            .removeUploadListener(this)
            .removeCameraListener(this)
    }

    override fun onCameraNotFount() {
        // A missing camera and a disconnect, in onDisconnected below, both post the same
        // not-connected status with an empty name.
        mCameraStatus.postValue(CameraStatus(false, ""))
    }

    override fun onConnected(name: String) {
        mCameraStatus.postValue(CameraStatus(true, name))
    }

    override fun onUSBStatusChanged(isConnected: Boolean, statusText: String) {
        mUSBStatus.postValue(USBStatus(isConnected, statusText))
    }

    override fun onDisconnected() {
        mCameraStatus.postValue(CameraStatus(false, ""))
    }

    /**
     * These callbacks are required by the listener interfaces, but this screen does nothing with
     * them.
     */
    override fun onImagesFounded(cameraImages: List<CameraImageBean>) {

    }

    override fun onImageMark() {
    }

    override fun onImageAdd() {
    }

    override fun onImageUploading(taskList: List<ImageTask>, currentTask: ImageTask) {
        // Counts the tasks with status 1 or 2; onImageUploadComplete posts the same count.
        mUploadingCount.postValue(taskList.count { it.uploadInfo.status == 2 || it.uploadInfo.status == 1 })
    }

    override fun onImageUploadSucc(taskList: List<ImageTask>?, currentTask: ImageTask?) {
        // Each successful upload reloads page 1 and the sub-album list, which also sets paging
        // back to page 1.
        refreshImages()
        refreshSubAlbum()
    }

    override fun onImageUploadRetry(taskList: List<ImageTask>?, currentTask: ImageTask?) {
    }

    override fun onImageUploadComplete(taskList: List<ImageTask>) {
        mUploadingCount.postValue(taskList.count { it.uploadInfo.status == 2 || it.uploadInfo.status == 1 })
    }

    override fun onImageUploadError(taskList: List<ImageTask>?, currentTask: ImageTask?) {
    }

    override fun onMakeupLimit() {
        mCloseAIStatus.postValue(null)
    }

    override fun onTaskRemoved(taskList: List<ImageTask>?) {
    }

    data class CameraStatus(var isConnected: Boolean, var cameraName: String)

    data class USBStatus(var isConnected: Boolean, var statusText: String)

    /**
     * Pairs the new AI handling count with the full loaded list fetched for it in
     * refreshAiHandlingCount.
     */
    data class AIStatus(val count: Int, val list : List<LiveWork.LiveImageInfo>)
}
