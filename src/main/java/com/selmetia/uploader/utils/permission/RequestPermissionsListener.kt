/*
 * Receives the outcome of PermissionTools.requestPermissions, exactly one call per request.
 */
package com.selmetia.uploader.utils.permission

interface RequestPermissionsListener {
    fun onPermissionsGranted()
    fun onPermissionsRefused()
}
