/*
 * Drives team login by holding the chosen area code and a login-result flag as LiveData. login
 * chains the team login call and a user-details fetch inside one request. TeamConfig.teamEnable is
 * raised before the request and cleared again on failure. On success, the token from the first
 * call is stored in Session before the details call, and the returned UserInfo is stored in
 * Session before mLoginResult is posted true.
 */
package com.selmetia.uploader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.DeviceUtils
import com.selmetia.uploader.api.Team
import com.selmetia.uploader.api.User
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.bean.UserInfo
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.PBUtils
import component.network.ext.getOrThrow

class TeamLoginViewModel : ViewModel() {

    private val mAreaCode = MutableLiveData<String>()

    init {
        // Default area code; postValue applies it later on the main thread, so it may not be
        // readable the instant the ViewModel is built.
        mAreaCode.postValue("+86")
    }

    fun getMAreaCode(): MutableLiveData<String> {
        return mAreaCode
    }

    fun setAreaCode(code: String) {
        mAreaCode.postValue(code)
    }

    private val mLoginResult = MutableLiveData<Boolean>()

    fun getMLoginResult(): MutableLiveData<Boolean> {
        return mLoginResult
    }

    fun login(
        phone: String,
        user_name: String,
        pwd: String,
        area_code: String
    ) {
        // Set before either call is made; only onFailure resets it.
        TeamConfig.teamEnable = true
        request(viewModelScope, {
            val loginBean = RequestTool.create(Team::class.java)
                .login(
                    phone,
                    user_name,
                    PBUtils.MD5(pwd),
                    area_code,
                    DeviceUtils.getAndroidID(),
                    2
                ).getOrThrow()

            // Stored before details() is called, so it is already in Session for that second
            // request.
            Session.token = loginBean.token

            RequestTool.create(User::class.java)
                .details()
                .getOrThrow()
        }, object : BaseObserver<UserInfo>() {
            override fun onSuccess(data: UserInfo) {
                Session.userInfo = data
                mLoginResult.postValue(true)
            }

            override fun onFailure(errMsg: String?) {
                super.onFailure(errMsg)
                mLoginResult.postValue(false)
                TeamConfig.teamEnable = false
            }
        })
    }
}
