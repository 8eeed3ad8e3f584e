/*
 * Carries a single extra homepage field, wx_user_name, as a string.
 */
package com.selmetia.uploader.common.bean

data class TbUserHomepageAppends(
    var wx_user_name:String
)
