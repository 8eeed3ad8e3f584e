package com.selmetia.uploader.common

import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.selmetia.uploader.common.bean.TeamPermissionTable
import com.selmetia.uploader.common.bean.UserInfo
import com.selmetia.uploader.utils.SPUtil

/**
 * The signed-in account. The token and the user info are read from and written to SPUtil on each
 * access, so a restart keeps the session; the token is "" when signed out.
 */
object Session {
    private const val KEY_TOKEN = "TOKEN"
    private const val KEY_USER_INFO = "USER_INFO"

    var token: String
        get() = SPUtil.get(KEY_TOKEN, "")
        set(value) = SPUtil.put(KEY_TOKEN, value)

    // Kept as JSON; "" (signed out) reads back as null.
    var userInfo: UserInfo?
        get() = GsonUtils.fromJson(SPUtil.get(KEY_USER_INFO, ""), UserInfo::class.java)
        set(value) = SPUtil.put(KEY_USER_INFO, value?.let { GsonUtils.toJson(it) } ?: "")

    // 0 when signed out.
    val userId: Int
        get() = userInfo?.id ?: 0

    /**
     * Clears the session and the team state, then restarts the app at its launcher in a cleared
     * task, so no signed-in screen stays behind; with no token the launcher opens WelcomeActivity.
     */
    fun logOut() {
        token = ""
        userInfo = null
        TeamConfig.teamEnable = false
        TeamConfig.mPermissionTable = TeamPermissionTable()
        TeamConfig.mTeamUserInfo = null
        val app = Utils.getApp()
        app.packageManager.getLaunchIntentForPackage(app.packageName)?.let {
            app.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
