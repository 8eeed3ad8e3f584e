/*
 * Loads, adds, edits and deletes work categories through the LiveWork API and posts each result
 * into its own LiveData field. Add and modify first run uploadCover, which settles the cover URL
 * by uploading a newly picked image or keeping the existing URL. Only then does the add or modify
 * request start. Because results are set with postValue, they reach observers on the main thread.
 * On failure, the base observer's onFailure runs first, and then false is posted.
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

class CategoryManagerViewModel : ViewModel() {

    /**
     * When the server returns fewer than 30 categories, this list holds one extra placeholder
     * entry. For example, 12 server categories become 13 entries.
     */
    var mCategories = MutableLiveData<List<LiveWork.CategoryInfo>>()
    var mAddResult = MutableLiveData<Boolean>()
    var mModifyResult = MutableLiveData<Boolean>()
    var mDeleteResult = MutableLiveData<Boolean>()

    fun getCategories() {
        request(viewModelScope, object : BaseObserver<List<LiveWork.CategoryInfo>>() {
            override fun onSuccess(data: List<LiveWork.CategoryInfo>) {
                val categories = ArrayList<LiveWork.CategoryInfo>()
                categories.addAll(data)
                // an empty entry with id -1 is appended while there are fewer than 30 categories
                if (data.size < 30) {
                    categories.add(LiveWork.CategoryInfo(-1, "", "", 0, 0))
                }
                mCategories.postValue(categories)
            }
        }, {
            RequestTool.create(LiveWork::class.java).getCategoryList().getOrThrow()
        })
    }

    /**
     * With a uri, uploads the image file and passes the returned URL to block. If the upload's
     * message callback fires instead, it shows any message and passes the fallback URL. With no
     * uri, no request is made and the fallback goes straight to block. The fallback is url, or ""
     * when url is null.
     */
    private fun uploadCover(url: String?, uri: Uri?, block: (String) -> Unit) {
        if (uri != null) {
            request(viewModelScope, {
                UploadTool.uploadImage(File(URI(uri.toString())), UploadTool.ImageSource.CATEGORY_COVER)
            }, {
                if (it != null) {
                    ToastUtils.show(it)
                }
                // Because of this fallback, a modify still goes ahead with the old cover after a
                // failed upload.
                block(url ?: "")
            }, {
                block(it)
            })
        } else {
            block(url ?: "")
        }
    }

    fun addCategory(name: String, uri: Uri?) {
        // Passing "" as the fallback means a failed upload or a missing image creates the category
        // with an empty cover URL.
        uploadCover("", uri) { url ->
            request(viewModelScope, object : BaseObserver<Any>() {

                override fun onSuccess(data: Any) {
                    mAddResult.postValue(true)
                }

                override fun onFailure(errMsg: String?) {
                    // The base handling runs before false is posted, so its own reaction to the
                    // message comes first.
                    super.onFailure(errMsg)
                    mAddResult.postValue(false)
                }
            }, {
                RequestTool.create(LiveWork::class.java).addWorkCategory(name, url).getOrThrow()
            })
        }
    }

    /**
     * url is the current cover. It is sent unchanged when uri is null, and it is also used if the
     * new upload fails.
     */
    fun modifyCategory(id: Int, name: String, uri: Uri?, url: String?) {
        uploadCover(url, uri) { c_url ->
            request(viewModelScope, object : BaseObserver<Any>() {

                override fun onSuccess(data: Any) {
                    mModifyResult.postValue(true)
                }

                override fun onFailure(errMsg: String?) {
                    super.onFailure(errMsg)
                    mModifyResult.postValue(false)
                }
            }, {
                RequestTool.create(LiveWork::class.java).modifyWorkCategory(id, name, c_url).getOrThrow()
            })
        }
    }


    /**
     * Deleting needs no cover step, so the API call is made directly.
     */
    fun deleteCategory(id: Int) {
        request(viewModelScope, object : BaseObserver<Any>() {

            override fun onSuccess(data: Any) {
                mDeleteResult.postValue(true)
            }

            override fun onFailure(errMsg: String?) {
                super.onFailure(errMsg)
                mDeleteResult.postValue(false)
            }
        }, {
            RequestTool.create(LiveWork::class.java).deleteWorkCategory(id).getOrThrow()
        })
    }
}
