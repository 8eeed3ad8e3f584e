/*
 * Backs a preview screen for one live-work image by holding its record in mImageInfo and sending
 * each edit (visibility, display mode, pinning, makeup, deletion, cover) through the shared
 * request helper with a LiveWork API call. Most edits change the held record only after the server
 * succeeds, then repost the same object so observers redraw. changedShowType changes the record
 * before its call instead. A successful makeupImage starts a polling loop that refetches details
 * until is_makeup reaches 2. Deletion is reported through mImageDeletedEvent rather than by
 * changing the record.
 */
package com.selmetia.uploader.viewmodel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.LoadingObserve
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.upload.UploadTool
import com.selmetia.uploader.utils.ToastUtils
import component.network.ext.getOrThrow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class LiveImagePreviewViewModel : ViewModel() {

    /**
     * Makes polling start at most once per view model; it is never reset, so later makeup requests
     * reuse the first loop.
     */
    private var isRefreshed = false
    val mImageInfo = MutableLiveData<LiveWork.LiveImageInfo>()

    val mImageDeletedEvent = MutableLiveData<Boolean>()             // 是否删除

    fun startRefreshing(workId: Int,imageId: Int) {
        if (isRefreshed) return
        isRefreshed = true
        // Poll the image details every 5 seconds until is_makeup reaches 2
        viewModelScope.launch {
            while (true) {
                // Reads whatever value the LiveData holds when the check runs; a failed fetch
                // leaves it unchanged, so the loop keeps polling until viewModelScope is
                // cancelled.
                if (mImageInfo.value?.is_makeup == 2) {
                    break
                }
                // Waiting on the fetch keeps requests from overlapping, so each cycle lasts the
                // fetch time plus 5 seconds.
                val job = getImageDetails(workId, imageId)
                job.join()
                delay(5000L)
            }
        }
    }

    /**
     * Returns the handle from request so startRefreshing can join it; a successful fetch replaces
     * the whole record.
     */
    fun getImageDetails(workId: Int, imageId: Int) = request(
        viewModelScope, object : BaseObserver<LiveWork.LiveImageInfo>() {
            override fun onSuccess(data: LiveWork.LiveImageInfo) {
                mImageInfo.postValue(data)
            }
        }, {
            RequestTool.create(LiveWork::class.java)
                .getImageDetailsById(workId, imageId)
                .getOrThrow()
        }
    )

    fun changedVisible(fragmentManager: FragmentManager, visible: Int) {
        request(
            viewModelScope,
            object : LoadingObserve<Any>(fragmentManager) {
                override fun onSuccess(data: Any) {
                    ToastUtils.show("修改成功")
                    // If no record is loaded, the safe call skips the change and null is posted.
                    val value = mImageInfo.value
                    value?.is_visible = visible
                    mImageInfo.postValue(value)
                }
            }, {
                // The image id falls back to 0 when no record is loaded yet.
                RequestTool.create(LiveWork::class.java)
                    .modifyLiveImageShowType(
                        hashMapOf(
                            "image_id" to (mImageInfo.value?.id ?: 0),
                            "is_visible" to visible,
                        )
                    ).getOrThrow()
            }
        )
    }

    fun changedShowType(showType: Int) {
        // The display mode is changed and posted before the server answers, and nothing here
        // restores it if the call fails.
        val value = mImageInfo.value
        value?.show_type = showType
        mImageInfo.postValue(value)
        request(
            viewModelScope,
            object : BaseObserver<Any>() {
                override fun onSuccess(data: Any) {
                    // A showType of 1 reports the original photo; any other value reports the
                    // retouched one.
                    ToastUtils.show(
                        "当前显示: ${if (showType == 1) "原片" else "已修片"}"
                    )
                }
            }, {
                RequestTool.create(LiveWork::class.java)
                    .modifyLiveImageShowType(
                        hashMapOf(
                            "image_id" to (mImageInfo.value?.id ?: 0),
                            "show_type" to showType
                        )
                    ).getOrThrow()
            }
        )
    }

    fun changedTop(imageId: Int, isTop: Int, refreshEvent: Runnable?) {
        request(
            viewModelScope,
            object : BaseObserver<Any>() {
                override fun onSuccess(data: Any) {
                    ToastUtils.show("修改成功")
                    // The record is patched even if imageId names a different image than the one
                    // held; refreshEvent lets the caller refresh other views.
                    val value = mImageInfo.value
                    value?.is_top = isTop
                    mImageInfo.postValue(value)
                    refreshEvent?.run()
                }
            }, {
                RequestTool.create(LiveWork::class.java)
                    .modifyImageTop(imageId, isTop)
                    .getOrThrow()
            }
        )
    }

    fun makeupImage(fm: FragmentManager, workId: Int, imageId: Int) {
        request(
            viewModelScope,
            object : LoadingObserve<Any>(fm) {
                override fun onSuccess(data: Any) {
                    // Because of isRefreshed, only the first successful makeup starts polling.
                    startRefreshing(workId, imageId)
                }
            }, {
                RequestTool.create(LiveWork::class.java)
                    .makeupLiveImages(
                        hashMapOf(
                            "work_id" to workId,
                            "image_ids" to arrayOf(imageId)
                        )
                    ).getOrThrow()
            }
        )
    }

    fun removeImage(imageId: Int) {
        request(
            viewModelScope,
            object : BaseObserver<Any>() {
                override fun onSuccess(data: Any) {
                    mImageDeletedEvent.postValue(true)
                }
            }, {
                RequestTool.create(LiveWork::class.java)
                    .deleteLiveImage(imageId)
                    .getOrThrow()
            }
        )
    }

    fun setCover(file: File, refreshEvent: Runnable?) {
        // Captures the record before uploading and quietly does nothing when none is loaded.
        val value = mImageInfo.value ?: return

        request(
            viewModelScope,
            {
                // Uploading is the first stage; its failure shows a toast, and its URL feeds the
                // second request.
                UploadTool.uploadImage(file, UploadTool.ImageSource.COVER, value.work_id)
            },
            { ToastUtils.show("修改失败") },
            { url: String ->
                request(
                    viewModelScope,
                    {
                        RequestTool.create(LiveWork::class.java)
                            .modifyCover(value.work_id, url, value.original_url)
                            .getOrThrow()
                    }
                ) {
                    ToastUtils.show("已设置为封面")
                    // Reads the current record, which may be a newer object than the captured one
                    // if polling posted a refresh meanwhile.
                    val info = mImageInfo.value
                    info?.is_work_cover = 1
                    mImageInfo.postValue(info)
                    refreshEvent?.run()
                }
            }
        )

    }


}
