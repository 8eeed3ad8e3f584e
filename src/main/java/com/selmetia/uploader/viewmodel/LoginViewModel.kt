package com.selmetia.uploader.viewmodel

import com.selmetia.uploader.common.bean.UserInfo

/**
 * True only when user_name and avatar_url are both non-null and non-blank.
 */
fun UserInfo.hasProfile(): Boolean {
    return !user_name.isNullOrBlank() && !avatar_url.isNullOrBlank()
}
