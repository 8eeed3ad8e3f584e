/*
 * Loads a live work's splash settings into mSplashInfo and saves changes, reporting each save's
 * outcome through mSaveResult. For currentSplash 0, a pending local image set by setSplashUri is
 * uploaded first. Its returned URL is stored in mUploadedSplashUrl and written into the loaded
 * details, and only then is the modify request sent. With no pending image the request is sent at
 * once. currentSplash 1 sends an empty URL and never uploads.
 */
package com.selmetia.uploader.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.upload.UploadTool
import com.selmetia.uploader.utils.ToastUtils
import component.network.ext.getOrThrow
import java.io.File
import java.net.URI

class LiveSplashViewModel : ViewModel() {

    /**
     * Pending local image; it stays set after an upload, so each later custom save uploads it
     * again.
     */
    var mWait4UploadSplash: Uri? = null
    val mSplashInfo = MutableLiveData<LiveWork.LiveSettingDetails>()
    /**
     * Receives true when the modify request succeeds, and false on an upload failure, a request
     * failure or a missing custom image.
     */
    val mSaveResult = MutableLiveData<Boolean>()
    /**
     * Set only by a successful upload; it is preferred over the loaded URL when saving.
     */
    private var mUploadedSplashUrl: String? = null

    fun setSplashUri(uri: Uri) {
        this.mWait4UploadSplash = uri
    }


    /**
     * Request failures use BaseObserver's own onFailure, so mSplashInfo keeps its previous value.
     */
    fun getSplashInfo(workId: Int) {
        request(viewModelScope, object : BaseObserver<LiveWork.LiveSettingDetails>() {
            override fun onSuccess(data: LiveWork.LiveSettingDetails) {
                mSplashInfo.postValue(data)
            }

        }) {
            RequestTool.create(LiveWork::class.java).getLiveWorkDetailsForApp(workId).getOrThrow()
        }
    }

    fun modifySplash(isShowSplash: Int, workId: Int, splashDuration: Int, currentSplash: Int) {
        when (currentSplash) {
            0 -> {
                // The save goes ahead if an image is pending, a URL is already loaded, or
                // isShowSplash is not 1. For example, isShowSplash 1 with nothing pending and an
                // empty splash_url falls to the else branch.
                if (mWait4UploadSplash != null || mSplashInfo.value?.splash_url.isNullOrEmpty().not() || isShowSplash != 1) {
                    uploadSplash(workId) {
                        request(viewModelScope, object : BaseObserver<Any>() {
                            override fun onSuccess(data: Any) {
                                mSaveResult.postValue(true)
                            }

                            override fun onFailure(errMsg: String?) {
                                super.onFailure(errMsg)
                                mSaveResult.postValue(false)
                            }
                        }) {
                            // This is read after the upload, which records the new URL. With no
                            // upload and no details loaded, an empty URL is sent.
                            val splashUrl = mUploadedSplashUrl ?: mSplashInfo.value?.splash_url ?: ""
                            RequestTool.create(LiveWork::class.java)
                                .modifyLiveSplash(isShowSplash, splashUrl, splashDuration, workId)
                                .getOrThrow()
                        }
                    }
                } else {
                    // No request is made here; false is posted so observers still see the save
                    // end.
                    mSaveResult.postValue(false)
                    ToastUtils.show("请上传自定义启动页")
                }
            }
            // Any currentSplash other than 0 or 1 matches no branch and posts no result.
            1 -> {
                request(viewModelScope, object : BaseObserver<Any>() {
                    override fun onSuccess(data: Any) {
                        mSaveResult.postValue(true)
                    }

                    override fun onFailure(errMsg: String?) {
                        super.onFailure(errMsg)
                        mSaveResult.postValue(false)
                    }

                }) {
                    RequestTool.create(LiveWork::class.java)
                        .modifyLiveSplash(isShowSplash, "", splashDuration, workId)
                        .getOrThrow()
                }
            }
        }
    }

    /**
     * With nothing pending, afterUploaded runs immediately. Otherwise it runs only after a
     * successful upload, and a failed upload posts false without ever calling it.
     */
    private fun uploadSplash(workId: Int, afterUploaded: () -> Unit) {
        mWait4UploadSplash?.let {
            request(viewModelScope, {
                // File(URI) accepts only an absolute file: URI; any other scheme makes the
                // constructor throw.
                val file = File(URI(it.toString()))
                UploadTool.uploadImage(file, UploadTool.ImageSource.SPLASH, workId)
            }, { errMsg ->
                errMsg?.let { msg -> ToastUtils.show(msg) }
                mSaveResult.postValue(false)
            }, { url ->
                mUploadedSplashUrl = url
                // This changes the cached details in place without posting, so observers are not
                // notified.
                mSplashInfo.value?.splash_url = url
                afterUploaded()
            })
        } ?: afterUploaded()
    }
}
