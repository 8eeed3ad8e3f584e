/*
 * Drives phone login, a two-step registration, profile completion, verification-code requests and
 * password reset, and reports the outcomes through LiveData. Each network call runs in
 * viewModelScope through request with a BaseObserver, and simple calls go through requestStatus,
 * which turns success or failure into true or false. The registration field is a small state
 * machine: READY, then REGISTERING, then PROFILE or HOME, falling back to READY or LOGIN on
 * failure. A SavedStateHandle flag records that registerFinish succeeded, so a recreated model
 * starts in RESTORE. Session gets the token and user info as the login steps complete.
 */
package com.selmetia.uploader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.DeviceUtils
import com.selmetia.uploader.api.User
import com.selmetia.uploader.common.Session
import com.selmetia.uploader.common.bean.UserInfo
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.upload.UploadTool
import com.selmetia.uploader.utils.PBUtils

import component.network.ext.getOrThrow

import java.io.File

class LoginViewModel(
    private val savedState: SavedStateHandle,
) : ViewModel() {

    enum class Registration {
        READY,
        REGISTERING,
        LOGIN,
        PROFILE,
        HOME,
        RESTORE,
    }

    val loginStatus = MutableLiveData<Boolean>()

    /**
     * These flags, like loginStatus, are set only by requestStatus: true when the call completes
     * and false when it fails.
     */
    val mRegisterCode = MutableLiveData<Boolean>()
    val mRestCode = MutableLiveData<Boolean>()
    val mRestPwdResult = MutableLiveData<Boolean>()
    val mAreaCode = MutableLiveData("+86")
    /**
     * If the saved flag survived, for example across process death, the account already exists, so
     * the flow starts in RESTORE instead of READY.
     */
    val registration = MutableLiveData(
        if (savedState.get<Boolean>(REGISTERED_KEY) == true) {
            Registration.RESTORE
        } else {
            Registration.READY
        }
    )
    internal val profile = RegistrationProfile()
    val savingProfile = MutableLiveData(false)

    /**
     * The raw password is hashed with MD5 before sending. loginStatus becomes true only if both
     * the login call and the details call succeed.
     */
    fun login(phone: String, pwd: String, area_code: String = "+86") {
        requestStatus(loginStatus) {
            loginWithPassword(
                phone = phone,
                password = PBUtils.MD5(pwd),
                area = area_code,
            )
        }
    }

    /**
     * The two requests run in order. The token is stored in Session before details is requested,
     * and the user info is stored once it arrives. logoutOnUnauthorized is passed to both
     * requests.
     */
    private suspend fun loginWithPassword(
        phone: String,
        password: String,
        area: String,
        logoutOnUnauthorized: Boolean = true,
    ): UserInfo {
        val loginResult = RequestTool.create(User::class.java).login(
            phone,
            password,
            area,
            DeviceUtils.getAndroidID(),
            logoutOnUnauthorized,
        ).getOrThrow()
        Session.token = loginResult.token
        return RequestTool.create(User::class.java)
            .details(logoutOnUnauthorized)
            .getOrThrow()
            .also { Session.userInfo = it }
    }

    fun register(phone: String, pwd: String, code: String, area: String) {
        // Blocks re-entry: a second tap while REGISTERING, or any call in another state, does
        // nothing.
        if (registration.value != Registration.READY) return
        registration.value = Registration.REGISTERING
        request(
            viewModelScope,
            object : BaseObserver<UserInfo>() {
                override fun onSuccess(data: UserInfo) {
                    // For example, a user whose avatar_url is blank goes to PROFILE so the missing
                    // fields can be filled in.
                    registration.value = if (data.hasProfile()) {
                        Registration.HOME
                    } else {
                        Registration.PROFILE
                    }
                }

                override fun onFailure(errMsg: String?) {
                    super.onFailure(errMsg)
                    // The flag means registerFinish already succeeded, so the account exists.
                    // Clearing the token and moving to LOGIN sends the user to sign in instead of
                    // registering again; otherwise the state returns to READY for a retry.
                    if (savedState.get<Boolean>(REGISTERED_KEY) == true) {
                        Session.token = ""
                        registration.value = Registration.LOGIN
                    } else {
                        registration.value = Registration.READY
                    }
                }
            }
        ) {
            // getOrThrow on any step skips the remaining steps and ends in onFailure. The same
            // hash goes to registerFinish and to the login, so the login uses the password that
            // was just registered.
            val passwordMD5 = PBUtils.MD5(pwd)
            RequestTool.create(User::class.java)
                .registerNext(phone, code, area)
                .getOrThrow()
            RequestTool.create(User::class.java)
                .registerFinish(
                    phone,
                    passwordMD5,
                    code,
                    6,
                    area,
                )
                .getOrThrow()
            // The flag is set before the login, so a failing login still ends in LOGIN rather than
            // READY.
            savedState[REGISTERED_KEY] = true
            loginWithPassword(phone, passwordMD5, area, false)
        }
    }

    fun selectAvatar(file: File) {
        // The avatar can change only while no save is running and the profile is not yet marked
        // saved.
        if (savingProfile.value != true && !profile.saved) {
            profile.select(file)
        }
    }

    fun saveProfile(nickname: String) {
        // Only valid in PROFILE state, and only one save may run at a time, which savingProfile
        // enforces.
        if (registration.value != Registration.PROFILE || savingProfile.value == true) return
        savingProfile.value = true
        request(
            viewModelScope,
            object : BaseObserver<UserInfo>() {
                override fun onSuccess(data: UserInfo) {
                    Session.userInfo = data
                    savingProfile.value = false
                    registration.value = Registration.HOME
                }

                override fun onFailure(errMsg: String?) {
                    super.onFailure(errMsg)
                    savingProfile.value = false
                }
            },
        ) {
            // RegistrationProfile receives the upload, update and reload steps as lambdas. Its
            // result arrives as the UserInfo passed to onSuccess.
            profile.submit(
                nickname,
                { file ->
                    UploadTool.uploadImage(file, UploadTool.ImageSource.AVATAR)
                },
                { avatar, name ->
                    RequestTool.create(User::class.java)
                        .modifyUserInfo(mapOf("avatar_url" to avatar, "user_name" to name))
                        .getOrThrow()
                },
                {
                    RequestTool.create(User::class.java)
                        .details()
                        .getOrThrow()
                },
            )
        }
    }

    fun getCode(phone: String, areaCode: String) {
        // A fresh key is generated on each call; it is used to build verify and is also sent with
        // the request.
        val deviceKey = PBUtils.verifyKey()
        requestStatus(mRegisterCode) {
            val verify = PBUtils.verifyContent(phone, deviceKey)
            RequestTool.create(User::class.java)
                .registerCode(phone, areaCode, deviceKey, verify)
                .getOrThrow()
        }
    }

    fun setAreaCode(code: String) {
        mAreaCode.value = code
    }

    fun getRestCode(phone: String, areaCode: String) {
        requestStatus(mRestCode) {
            RequestTool.create(User::class.java)
                .resetPwdCode(phone, areaCode)
                .getOrThrow()
        }
    }

    fun restPassword(phone: String, pwd: String, code: String, area: String) {
        requestStatus(mRestPwdResult) {
            RequestTool.create(User::class.java)
                .resetPwd(phone, pwd, code, area)
                .getOrThrow()
        }
    }

    /**
     * The block's result is ignored. The flag becomes true when the block completes, and false
     * after BaseObserver's default failure handling runs.
     */
    private fun requestStatus(
        result: MutableLiveData<Boolean>,
        block: suspend () -> Unit,
    ) {
        request(
            viewModelScope,
            object : BaseObserver<Unit>() {
                override fun onSuccess(data: Unit) {
                    result.value = true
                }

                override fun onFailure(errMsg: String?) {
                    super.onFailure(errMsg)
                    result.value = false
                }
            },
            block,
        )
    }

    private companion object {
        const val REGISTERED_KEY = "registered"
    }
}

/**
 * True only when there is user info and user_name and avatar_url are both non-null and non-blank.
 */
fun UserInfo?.hasProfile(): Boolean {
    return this != null && !user_name.isNullOrBlank() && !avatar_url.isNullOrBlank()
}
