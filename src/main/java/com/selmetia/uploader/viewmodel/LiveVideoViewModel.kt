/*
 * Holds the state of a screen that edits the video list of one live work. Items are fetched once
 * and loaded into a LiveVideoEditor, which owns the list. Each edit goes through the editor, and
 * rows are republished only when the editor reports a change. Saving passes the editor an upload
 * step, which reports progress through mProcessData, and a request that stores the items. Separate
 * calls report the storage limit, the video expiry days and the mini program warning flag.
 */
package com.selmetia.uploader.viewmodel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.User
import com.selmetia.uploader.api.Video
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.bean.SaveResult
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.LoadingObserve
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.asRequestException
import com.selmetia.uploader.network.request
import com.selmetia.uploader.upload.UploadTool
import com.selmetia.uploader.utils.ToastUtils
import component.network.ext.getOrThrow
import java.io.File
import kotlinx.coroutines.launch

class LiveVideoViewModel : ViewModel() {
    private val mutableRows = MutableLiveData<List<LiveVideoRow>>()
    val rows: LiveData<List<LiveVideoRow>> = mutableRows

    private val loadFailed = MutableLiveData(false)
    val detailsLoadFailed: LiveData<Boolean> = loadFailed

    val mSaveResult = MutableLiveData<SaveResult>()
    val mProcessData = MutableLiveData<Double>()
    val mVideoExpire = MutableLiveData<Int>()
    val mLocalVideoLimit = MutableLiveData<Boolean>()
    val mLinkVideoWarming = MutableLiveData<Boolean>()
    private val editor = LiveVideoEditor()

    /**
     * Together with editor.initialized, this blocks a second fetch while one is running; it is
     * cleared in finally so a failed load can be retried.
     */
    private var loading = false

    fun checkVideoStorage(fm: FragmentManager) {
        request(viewModelScope, object : LoadingObserve<User.StorageStatus>(fm) {
            override fun onSuccess(data: User.StorageStatus) {
                mLocalVideoLimit.postValue(data.storageLimit())
            }

            override fun onFailure(errMsg: String?) {
                super.onFailure(errMsg)
                // A failed storage check is treated as being over the limit.
                mLocalVideoLimit.postValue(true)
            }
        }) {
            RequestTool.create(User::class.java).getStorageStatus().getOrThrow()
        }
    }

    fun checkMiniProgramType() {
        val type = Session.userInfo?.wx_principal_name
        // The warning is on when the principal name equals that literal or is missing; the
        // nullable equals returns false for null, hence the explicit null check.
        mLinkVideoWarming.postValue(type.equals("个人") || type == null)
    }

    fun checkVideoExpire() {
        request(viewModelScope, object : BaseObserver<User.StorageStatus>() {
            override fun onSuccess(data: User.StorageStatus) {
                mVideoExpire.postValue(data.video_expire_day)
            }
        }) {
            RequestTool.create(User::class.java).getStorageStatus().getOrThrow()
        }
    }

    fun getVideoInfo(workId: Int) {
        // Returns at once if the editor already holds data or a fetch is still running.
        if (editor.initialized || loading) return
        loading = true
        // Plain value writes are fine here and in the coroutine below, because viewModelScope runs
        // on the main thread.
        loadFailed.value = false
        viewModelScope.launch {
            try {
                editor.load(getItems(workId))
                publishRows()
            } catch (e: Exception) {
                val requestException = e.asRequestException()
                requestException.message?.run(ToastUtils::show)
                // Only failed loads set this flag; the request message, when present, is also
                // shown as a toast.
                loadFailed.value = true
            } finally {
                loading = false
            }
        }
    }

    private suspend fun getItems(workId: Int) =
        RequestTool.create(Video::class.java).getLiveWorkDetails(workId).getOrThrow().items()

    private fun publishRows() {
        mutableRows.value = editor.rows()
    }

    /**
     * Returns whether the editor accepted the file; observers get a new list only in that case.
     */
    fun setLocal(key: Long?, file: File): Boolean {
        val changed = editor.setLocal(key, file)
        if (changed) publishRows()
        return changed
    }

    fun setLink(key: Long?, type: Int, url: String, coverUrl: String?): Boolean {
        val changed = editor.setLink(key, type, url, coverUrl)
        if (changed) publishRows()
        return changed
    }

    fun remove(key: Long) {
        if (editor.remove(key)) publishRows()
    }

    fun move(key: Long, toIndex: Int) {
        if (editor.move(key, toIndex)) publishRows()
    }

    /** 刷新仍在转码的直播视频状态。 */
    suspend fun refreshTranscoding(workId: Int) {
        try {
            // The editor receives the fetch as a lambda and decides whether to call it; a failure
            // is converted and then dropped, so the rows stay as they were.
            if (editor.refreshTranscoding { getItems(workId) }) publishRows()
        } catch (e: Exception) {
            e.asRequestException()
        }
    }

    fun saveVideo(workId: Int) {
        viewModelScope.launch {
            try {
                // Local files are uploaded first, with progress written to mProcessData, and the
                // items are then stored under this workId.
                val saved = editor.save(
                    { file -> UploadTool.uploadVideo(file) { mProcessData.value = it } },
                    { items ->
                        RequestTool.create(Video::class.java)
                            .saveVideo(Video.SaveBody(workId.toString(), items)).getOrThrow()
                    },
                )
                // A false result posts nothing, so observers only hear of real saves or errors.
                if (saved) mSaveResult.value = SaveResult(true, "")
            } catch (e: Exception) {
                // Falls back to the fixed failure text when the exception has no message; the same
                // text goes to the toast and to the result.
                val message = e.asRequestException().message ?: "保存失败"
                ToastUtils.show(message)
                mSaveResult.value = SaveResult(false, message)
            }
        }
    }
}
