/*
 * Holds the state behind creating, editing, listing, deleting and ordering cooperators, and sends
 * each change to the Cooperator service through request in viewModelScope. A screen edits one
 * CooperatorInfo held in mCooperatorLiveData through the change setters and setSelectedLogoUri. It
 * then calls add, modify or modifyUsedCooperator, which check the name, upload any chosen logo
 * through uploadLogo and post the form only after that upload succeeds. Results come back through
 * LiveData: fetched lists go to the two list holders, success messages to mSaveResult, and the
 * busy flag to mLoadingStatus.
 */
package com.selmetia.uploader.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.Cooperator
import com.selmetia.uploader.api.Cooperator.CooperatorInfo
import com.selmetia.uploader.api.Cooperator.CooperatorSequence
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.upload.UploadTool
import com.selmetia.uploader.upload.UploadTool.ImageSource
import com.selmetia.uploader.utils.ToastUtils
import component.network.ext.getOrThrow
import java.io.File
import java.net.URI

class CooperatorViewModel : ViewModel() {
    /**
     * The logo picked for the next save. A non-null value makes uploadLogo upload this file before
     * the form is sent.
     */
    var mUri: Uri? = null
    /**
     * Set true when uploadLogo starts a save. It is set false by the save's observer on success or
     * failure, or by uploadLogo's own error path.
     */
    val mLoadingStatus = MutableLiveData<Boolean>()
    val mCooperatorListLiveData = MutableLiveData<List<CooperatorInfo>>()
    /**
     * The cooperator being edited. The change methods mutate this same instance in place and
     * repost it, and the save methods read it to build their forms.
     */
    val mCooperatorLiveData = MutableLiveData<CooperatorInfo>()
    /**
     * One holder carries the success message of every save, add, delete and bulk add, so a single
     * observer sees all of them.
     */
    val mSaveResult = MutableLiveData<String>()
    val mUsedCooperatorListLiveData = MutableLiveData<List<CooperatorInfo>>()

    /**
     * Only onSuccess is overridden, so a failure is left to BaseObserver's own handling and the
     * list holder keeps its old value.
     */
    fun getList(workId: Int) {
        request(viewModelScope, object : BaseObserver<List<CooperatorInfo>>() {
            override fun onSuccess(data: List<CooperatorInfo>) {
                mCooperatorListLiveData.postValue(data)
            }
        }) {
            val service = RequestTool.create(Cooperator::class.java)
            service.getLiveCooperationList(workId).getOrThrow()
        }
    }

    // Uploads the selected logo first, if any, then runs [run] once the upload has succeeded.
    private fun uploadLogo(workId: Int? = null, run: () -> Unit) {
        mLoadingStatus.postValue(true)
        if (mUri != null) {
            // Only a file: URI works here, because java.io.File(URI) throws
            // IllegalArgumentException for any other scheme, such as content:.
            val file = File(URI(mUri.toString()))
            request(
                viewModelScope,
                { UploadTool.uploadImage(file, ImageSource.PARTNER, workId) },
                {
                    // A failed upload is reported and stops the save, which would otherwise send
                    // the logo_url that setSelectedLogoUri blanked.
                    it?.let { ToastUtils.show(it) }
                    mLoadingStatus.postValue(false)
                }) {
                // The upload result becomes the logo URL sent in the form, replacing the blank
                // that setSelectedLogoUri left.
                mCooperatorLiveData.value?.logo_url = it
                run()
            }
        } else run()
    }

    fun modify(workId: Int) {
        // The name is the only field checked. A null cooperator also stops here, since
        // isNullOrEmpty is true for null.
        if (mCooperatorLiveData.value?.name.isNullOrEmpty()) {
            ToastUtils.show("请输入合作商名称")
            return
        }
        // The busy flag raised by uploadLogo stays true until this observer's onSuccess or
        // onFailure clears it.
        uploadLogo(workId) {
            request(viewModelScope, object : BaseObserver<Any>() {
                override fun onSuccess(data: Any) {
                    mSaveResult.postValue("保存成功")
                    mLoadingStatus.postValue(false)
                }

                override fun onFailure(errMsg: String?) {
                    super.onFailure(errMsg)
                    mLoadingStatus.postValue(false)
                }
            }) {
                val service = RequestTool.create(Cooperator::class.java)
                val data = hashMapOf<String, Any>()
                with(mCooperatorLiveData.value) {
                    // With no cooperator held, id is sent as -1 and every text field as an empty
                    // string.
                    data["id"] = this?.id ?: -1
                    data["logo_url"] = this?.logo_url ?: ""
                    data["name"] = this?.name ?: ""
                    data["phone"] = this?.phone ?: ""
                    data["wechat"] = this?.wechat ?: ""
                    data["weibo"] = this?.weibo ?: ""
                    data["address"] = this?.address ?: ""
                    data["description"] = this?.description ?: ""
                }
                service.modifyLiveCooperation(data).getOrThrow()
            }
        }
    }

    fun add(workId: Int, add2Used: Int = 0) {
        // Unlike modify, adding requires a logo, so uploadLogo always uploads here and logo_url is
        // always the fresh upload result.
        if (mUri == null) {
            ToastUtils.show("请选择合作商LOGO")
            return
        }
        if (mCooperatorLiveData.value?.name.isNullOrEmpty()) {
            ToastUtils.show("请输入合作商名称")
            return
        }
        uploadLogo(workId) {
            request(viewModelScope, object : BaseObserver<Any>() {
                override fun onSuccess(data: Any) {
                    mSaveResult.postValue("保存成功")
                    mLoadingStatus.postValue(false)
                }

                override fun onFailure(errMsg: String?) {
                    super.onFailure(errMsg)
                    mLoadingStatus.postValue(false)
                }
            }) {
                val service = RequestTool.create(Cooperator::class.java)
                val data = hashMapOf<String, Any>()
                // The new cooperator is tied to this work. is_user_live passes add2Used through
                // unchanged, which is 0 by default.
                data["work_id"] = workId
                with(mCooperatorLiveData.value) {
                    data["logo_url"] = this?.logo_url ?: ""
                    data["name"] = this?.name ?: ""
                    data["phone"] = this?.phone ?: ""
                    data["wechat"] = this?.wechat ?: ""
                    data["weibo"] = this?.weibo ?: ""
                    data["address"] = this?.address ?: ""
                    data["description"] = this?.description ?: ""
                    data["is_user_live"] = add2Used
                }
                service.addLiveCooperation(data).getOrThrow()
            }
        }
    }

    /**
     * Deleting never touches mLoadingStatus. Only the delete message posted to mSaveResult signals
     * completion.
     */
    fun removeCooperator(cooperatorId: Int) {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                mSaveResult.postValue("删除成功")
            }
        }) {
            val service = RequestTool.create(Cooperator::class.java)
            service.deleteLiveCooperation(cooperatorId).getOrThrow()
        }

    }

    fun setSelectedLogoUri(uri: Uri) {
        mUri = uri
        // Blanking the old URL keeps a stale logo out of the form if the new upload never lands.
        // With no cooperator held yet, this line does nothing.
        mCooperatorLiveData.value?.logo_url = ""
    }

    fun initCooperator(cooperator: CooperatorInfo) {
        // postValue takes effect later on the main thread, so reading mCooperatorLiveData.value
        // right after this call still returns the previous cooperator.
        mCooperatorLiveData.postValue(cooperator)
    }

    fun changeName(text: String) {
        // apply mutates the held instance before posting, so value already shows the new text
        // before the post lands. With no cooperator held, null is posted and the text is lost.
        mCooperatorLiveData.postValue(mCooperatorLiveData.value?.apply { name = text })
    }

    fun changePhone(text: String) {
        mCooperatorLiveData.postValue(mCooperatorLiveData.value?.apply { phone = text })
    }

    fun changeWechat(text: String) {
        mCooperatorLiveData.postValue(mCooperatorLiveData.value?.apply { wechat = text })
    }

    fun changeWeibo(text: String) {
        mCooperatorLiveData.postValue(mCooperatorLiveData.value?.apply { weibo = text })
    }

    fun changeAddress(text: String) {
        mCooperatorLiveData.postValue(mCooperatorLiveData.value?.apply { address = text })
    }

    fun changeDescription(text: String) {
        mCooperatorLiveData.postValue(mCooperatorLiveData.value?.apply { description = text })
    }

    /**
     * Fills mUsedCooperatorListLiveData and, unlike getList, takes no work id.
     */
    fun getUserCooperatorList() {
        request(viewModelScope, object : BaseObserver<List<CooperatorInfo>>() {
            override fun onSuccess(data: List<CooperatorInfo>) {
                mUsedCooperatorListLiveData.postValue(data)
            }
        }) {
            val service = RequestTool.create(Cooperator::class.java)
            service.getUserLiveCooperatorList().getOrThrow()
        }
    }

    /**
     * The whole id list goes out in one request under cooperator_ids, and an empty list is sent as
     * it is.
     */
    fun addCooperators2Live(workId: Int, cooperatorIds: List<Int>) {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                mSaveResult.postValue("添加成功")
            }
        }) {
            val service = RequestTool.create(Cooperator::class.java)
            val data = hashMapOf<String, Any>()
            data["work_id"] = workId
            data["cooperator_ids"] = cooperatorIds
            service.addLiveCooperations(data).getOrThrow()
        }
    }

    fun modifyUsedCooperator() {
        if (mCooperatorLiveData.value?.name.isNullOrEmpty()) {
            ToastUtils.show("请输入合作商名称")
            return
        }
        // No workId is passed, so uploadLogo uploads with a null work id. Otherwise this follows
        // modify but sends the form to modifyUserLiveCooperator.
        uploadLogo {
            request(viewModelScope, object : BaseObserver<Any>() {
                override fun onSuccess(data: Any) {
                    mSaveResult.postValue("保存成功")
                    mLoadingStatus.postValue(false)
                }

                override fun onFailure(errMsg: String?) {
                    super.onFailure(errMsg)
                    mLoadingStatus.postValue(false)
                }
            }) {
                val service = RequestTool.create(Cooperator::class.java)
                val data = hashMapOf<String, Any>()
                with(mCooperatorLiveData.value) {
                    data["id"] = this?.id ?: -1
                    data["logo_url"] = this?.logo_url ?: ""
                    data["name"] = this?.name ?: ""
                    data["phone"] = this?.phone ?: ""
                    data["wechat"] = this?.wechat ?: ""
                    data["weibo"] = this?.weibo ?: ""
                    data["address"] = this?.address ?: ""
                    data["description"] = this?.description ?: ""
                }
                service.modifyUserLiveCooperator(data).getOrThrow()
            }
        }
    }

    /**
     * As with removeCooperator, the busy flag is left alone and only the delete message reports
     * success.
     */
    fun removeUsedCooperator(cooperatorId: Int) {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                mSaveResult.postValue("删除成功")
            }
        }) {
            val service = RequestTool.create(Cooperator::class.java)
            service.deleteUserLiveCooperator(cooperatorId).getOrThrow()
        }
    }

    /**
     * The new order goes out as CooperatorSequence items under ids. Success shows a toast directly
     * instead of posting to mSaveResult, so observers of that holder are not told.
     */
    fun modifySequence(idsSequence: List<CooperatorSequence>) {
        request(viewModelScope, object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                ToastUtils.show("排序成功")
            }
        }) {
            val service = RequestTool.create(Cooperator::class.java)
            val data = hashMapOf<String, Any>()
            data["ids"] = idsSequence
            service.modifyLiveCooperationSequence(data).getOrThrow()
        }
    }
}
