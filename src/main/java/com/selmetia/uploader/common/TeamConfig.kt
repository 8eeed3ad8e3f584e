package com.selmetia.uploader.common

import com.selmetia.uploader.common.bean.PermissionOption
import com.selmetia.uploader.common.bean.TeamPermissionTable
import com.selmetia.uploader.common.bean.TeamUserInfo
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.utils.ToastUtils

/**
 * Team sub-account state. teamEnable is kept in SPUtil like the token; the permission table and the
 * team user info are loaded again by MainViewModel on each start.
 */
object TeamConfig {
    private const val KEY_TEAM_ENABLE = "TEAM_ENABLE"

    var teamEnable: Boolean
        get() = SPUtil.get(KEY_TEAM_ENABLE, false)
        set(value) = SPUtil.put(KEY_TEAM_ENABLE, value)

    var mPermissionTable = TeamPermissionTable()

    var mTeamUserInfo: TeamUserInfo? = null

    /**
     * Runs block when the option is granted, else shows a "no permission" toast.
     */
    fun check(option: PermissionOption, block: () -> Unit) =
        check(option, { ToastUtils.show("当前子账号暂无此权限") }, block)

    /**
     * A personal account (teamEnable false) is never refused. A team sub-account is granted the
     * option when the table gives it a non-zero auth_code or neighbor_auth_code; the default
     * option, with both 0, is refused.
     */
    fun check(option: PermissionOption, onDenied: () -> Unit, onGranted: () -> Unit) {
        if (!teamEnable || option.auth_code != 0 || option.neighbor_auth_code != 0) {
            onGranted()
        } else {
            onDenied()
        }
    }
}
