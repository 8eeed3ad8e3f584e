/*
 * Holds a permission code string and two integer auth codes, defaulting to "default" and zero.
 */
package com.selmetia.uploader.common.bean

data class PermissionOption(
    var code:String = "default",
    var auth_code:Int = 0,
    var neighbor_auth_code:Int = 0
)
