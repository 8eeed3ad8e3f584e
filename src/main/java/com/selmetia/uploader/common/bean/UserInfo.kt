/*
 * Holds one user's profile: name, avatar URL, VIP fields, homepage appends and wx_principal_name.
 */
package com.selmetia.uploader.common.bean

data class UserInfo(
    var id: Int,
    var user_name: String,
    var avatar_url: String,
    var is_vip: Int,
    var vip_level: Int,
    var vip_end_date: String?,
    var tb_user_homepage_appends: TbUserHomepageAppends,
    var wx_principal_name: String?,
) {}
