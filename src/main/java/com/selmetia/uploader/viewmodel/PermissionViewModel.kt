/*
 * Decides whether the current user may create an album, open a live album, connect a camera or
 * upload large images, and publishes each verdict as a CheckedResult on its own LiveData. Public
 * request methods pick a check and a target LiveData; private check methods combine the level from
 * VIPLevel with server data fetched through request in viewModelScope, then pass the verdict to a
 * Callback. Results go out with postValue, which may be called from any thread and delivers to
 * observers on the main thread. Each LiveData keeps only its latest verdict, so a new call
 * replaces the previous one.
 */
package com.selmetia.uploader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.api.User
import com.selmetia.uploader.common.Callback
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.VIPLevel
import component.network.ext.getOrThrow

/**
 * Description    权限检测
 */


class PermissionViewModel : ViewModel() {
    /**
     * Callers must read code as well as isPass, because the WARNING codes arrive with isPass true.
     * params is a var so that extra keys can be attached after the check finishes, as
     * requestManuelUploading does.
     */
    data class CheckedResult(
        val isPass: Boolean,
        val code: CODE,
        var params: HashMap<String, Any>? = null
    )

    /**
     * In this class PASS and the WARNING codes come with isPass true, and every other code comes
     * with isPass false.
     */
    enum class CODE {
        PASS,
        NO_VIP,
        LIMIT_VIP,
        LIMIT_COUNT,
        LIMIT_STORAGE,
        LIMIT_FLOW,
        LIMIT_EXPIRED,
        WARNING_STORAGE,
        WARNING_FLOW,
        NO_PERMISSION
    }


    // 创建空相册
    val mCreatingStandardResult = MutableLiveData<CheckedResult>()

    // 创建付费直播
    val mCreatingPaidResult = MutableLiveData<CheckedResult>()

    // 创建专属付费直播
    val mCreatingSDPaidResult = MutableLiveData<CheckedResult>()

    // 打开直播
    val mViewingResult = MutableLiveData<CheckedResult>()


    // 连接数码相机
    val mConnectingResult = MutableLiveData<CheckedResult>()

    // 上传本地大图
    val mUploadingResult = MutableLiveData<CheckedResult>()

    // 新建标准空相册
    fun createStandardAlbum() {
        // albumType 0, 1 and 2 select the standard, paid and exclusive paid rules in
        // checkCreatePermission. Only 0 triggers the trial-count or free-times lookups.
        checkCreatePermission(0) { mCreatingStandardResult.postValue(it) }
    }

    // 新建付费空相册
    fun createPaidAlbum() {
        checkCreatePermission(1) { mCreatingPaidResult.postValue(it) }
    }

    // 新建专属付费空相册
    fun createPaidSDAlbum() {
        checkCreatePermission(2) { mCreatingSDPaidResult.postValue(it) }
    }

    // 请求观看直播的权限
    fun requestViewingAlbum(workId: Int) {
        checkViewingPermission(workId) { mViewingResult.postValue(it) }
    }

    // 请求连接数码相机权限
    fun requestConnectingAlbum(workId: Int) {
        // TeamConfig.check receives two actions. One posts NO_PERMISSION without any request, and
        // the other runs the full connecting check.
        TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_UPLOAD, {
            mConnectingResult.postValue(CheckedResult(false, CODE.NO_PERMISSION))
        }, {
            checkConnectingPermission(
                workId
            ) { mConnectingResult.postValue(it) }
        })
    }

    // 请求手动上传大图权限
    fun requestManuelUploading(workId: Int, type: Int) {
        checkUploadPermission(workId) {
            // apply changes the result object from the check and replaces its params with a map
            // holding only type. checkUploadPermission attaches no params of its own.
            mUploadingResult.postValue(it.apply {
                params = hashMapOf<String, Any>().apply {
                    put("type", type)
                }
            })
        }
    }

    private fun checkViewingPermission(workId: Int, callBack: Callback<CheckedResult>) {

        request(viewModelScope, {
            // This details call is also made by checkUploadPermission and
            // checkConnectingPermission, which read different fields from it.
            getOrThrow(RequestTool.create(LiveWork::class.java).getLiveWorkDetailsForApp(workId))
        }, object : BaseObserver<LiveWork.LiveSettingDetails>() {
            override fun onSuccess(data: LiveWork.LiveSettingDetails) {
                // 打开直播就是 VIP 或者免费直播
                if (data.live_pay_type != 1 && VIPLevel.getLevel() == 0) {
                    // A user is refused only at level 0 on a work whose live_pay_type is not 1.
                    // For example, level 0 with type 1 passes, and any nonzero level passes.
                    callBack.onCall(CheckedResult(false, CODE.NO_VIP))
                    return
                }

                callBack.onCall(CheckedResult(true, CODE.PASS, hashMapOf<String, Any>()
                        .apply {
                            put("workId", workId)
                            // isExpire is true only when overload_num equals 3. Here it is handed
                            // on as data and does not cause a refusal.
                            put("isExpire", data.overload_num == 3)
                        })
                )
            }

            override fun onFailure(errMsg: String?) {
                super.onFailure(errMsg)
                // A failed lookup is reported as NO_VIP, so observers cannot tell a request error
                // from a VIP refusal.
                callBack.onCall(CheckedResult(false, CODE.NO_VIP))
            }
        })

    }

    private fun checkCreatePermission(albumType: Int, callBack: Callback<CheckedResult>) {
        // when takes the first matching branch, so level 0 is handled here before the range below,
        // which also contains 0.
        when (VIPLevel.getLevel()) {
            // 无VIP权限
            0 -> {
                if (albumType == 0) {
                    // The trial count is fetched only so it can be passed along as trailTimes. The
                    // verdict is still a refusal with NO_VIP.
                    request(viewModelScope, {
                        getOrThrow(
                            RequestTool.create(User::class.java).getTrialTimes()
                        )
                    }, object : BaseObserver<User.TrialTimes>() {
                        override fun onSuccess(data: User.TrialTimes) {
                            callBack.onCall(CheckedResult(false, CODE.NO_VIP, hashMapOf<String, Any>()
                                .apply {
                                    put("trailTimes", data.can_add_free_live)
                                })
                            )
                        }

                        override fun onFailure(errMsg: String?) {
                            callBack.onCall(CheckedResult(false, CODE.NO_VIP))
                        }
                    })

                } else {
                    callBack.onCall(CheckedResult(false, CODE.NO_VIP))
                }
            }
            // 普通用户
            in Int.MIN_VALUE..100 -> {
                if (albumType == 0) {
                    // For a nonzero level up to 100, standard albums are refused with LIMIT_VIP
                    // and no request is made. Paid types go on to the storage check.
                    callBack.onCall(CheckedResult(false, CODE.LIMIT_VIP))
                } else {
                    request(viewModelScope, {
                        getOrThrow(
                            RequestTool.create(User::class.java).getStorageStatus()
                        )
                    }, onSuccess = {
                        if (it.storageLimit()) {
                            callBack.onCall(CheckedResult(false, CODE.LIMIT_STORAGE))
                        } else if (albumType == 0 && it.imageTrafficLimit()) {
                            callBack.onCall(CheckedResult(false, CODE.LIMIT_FLOW))
                        } else {
                            callBack.onCall(CheckedResult(true, CODE.PASS))
                        }
                    })

                }
            }
            // VIP用户
            200, 300 -> {
                // freeTimes is written inside the request block because the block can return only
                // the storage status. onSuccess reads it afterwards.
                var freeTimes = 0
                request(viewModelScope, {
                    freeTimes =
                        getOrThrow(RequestTool.create(User::class.java).getLiveFreeTimes()).amount
                    getOrThrow(
                        RequestTool.create(User::class.java).getStorageStatus()
                    )
                }, onSuccess = {
                    if (albumType == 0 && freeTimes <= 0) {
                        // Order decides the code. For albumType 0 with an amount of 0, LIMIT_COUNT
                        // wins even when storage is also full. Paid types skip both the count
                        // check and the traffic check, so only storage can refuse them.
                        callBack.onCall(CheckedResult(false, CODE.LIMIT_COUNT))
                    } else if (it.storageLimit()) {
                        callBack.onCall(CheckedResult(false, CODE.LIMIT_STORAGE))
                    } else if (albumType == 0 && it.imageTrafficLimit()) {
                        callBack.onCall(CheckedResult(false, CODE.LIMIT_FLOW))
                    } else {
                        callBack.onCall(CheckedResult(true, CODE.PASS))
                    }
                })
            }
        }

    }

    private fun checkUploadPermission(workId: Int, callBack: Callback<CheckedResult>) {

        // These locals carry the work details out of the block. The block itself returns the
        // storage status to onSuccess.
        var isExpire = false
        var infiniteCapacity = 0

        request(viewModelScope = viewModelScope, block = {
            val workDetail = getOrThrow(
                RequestTool.create(LiveWork::class.java).getLiveWorkDetailsForApp(workId)
            )
            infiniteCapacity = workDetail.is_infinite_capacity
            isExpire = workDetail.overload_num == 3
            getOrThrow(RequestTool.create(User::class.java).getStorageStatus())
        }, onSuccess = {
            // 流量限制先于存储限制检查
            if (isExpire) {
                callBack.onCall(CheckedResult(false, CODE.LIMIT_EXPIRED))
            } else if (infiniteCapacity == 0 && it.imageTrafficLimit()) {
                // The traffic check applies only when is_infinite_capacity is 0; any other value
                // skips it.
                callBack.onCall(CheckedResult(false, CODE.LIMIT_FLOW))
            } else if (it.storageLimit()) {
                callBack.onCall(CheckedResult(false, CODE.LIMIT_STORAGE))
            } else {
                callBack.onCall(CheckedResult(true, CODE.PASS))
            }
        })
    }


    private fun checkConnectingPermission(workId: Int, callBack: Callback<CheckedResult>) {

        var isExpire = false
        var infiniteCapacity = 0

        request(viewModelScope = viewModelScope, block = {
            val workDetail = getOrThrow(
                RequestTool.create(LiveWork::class.java).getLiveWorkDetailsForApp(workId)
            )
            infiniteCapacity = workDetail.is_infinite_capacity
            isExpire = workDetail.overload_num == 3
            getOrThrow(RequestTool.create(User::class.java).getStorageStatus())
        }, onSuccess = {
            if (isExpire) {
                // Unlike the upload check, a storage refusal is reported before a traffic refusal.
                // After the hard limits, warnings are checked, and a warning still lets the action
                // proceed.
                callBack.onCall(CheckedResult(false, CODE.LIMIT_EXPIRED))
            } else if (it.storageLimit()) {
                callBack.onCall(CheckedResult(false, CODE.LIMIT_STORAGE))
            } else if (infiniteCapacity == 0 && it.imageTrafficLimit()) {
                callBack.onCall(CheckedResult(false, CODE.LIMIT_FLOW))
            } else if (it.storageWarming()) {
                // Warnings come only after every hard limit has been cleared. A storage warning
                // hides a traffic warning: if both are true, the result is WARNING_STORAGE.
                callBack.onCall(CheckedResult(true, CODE.WARNING_STORAGE))
            } else if (infiniteCapacity == 0 && it.imageTrafficWarming()) {
                callBack.onCall(CheckedResult(true, CODE.WARNING_FLOW))
            } else {
                callBack.onCall(CheckedResult(true, CODE.PASS))
            }
        })
    }
}
