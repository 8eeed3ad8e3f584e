/*
 * Asks for runtime permissions on behalf of an activity, after first showing a dialog that
 * explains why they are needed. requestPermissions rewrites media permissions to fit the running
 * Android version through mediaPermissions, then drops the ones already held according to
 * hasPermission. If nothing is missing, the listener is told at once. Otherwise the missing
 * permissions and their TIPS text go into a CommonDialog: confirming starts a PermissionX request
 * and cancelling reports refusal. hasPermission is used again in every PermissionX callback, so
 * partial media access on Android 14+ counts as granted at each step.
 */
package com.selmetia.uploader.utils.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.permissionx.guolindev.PermissionX
import com.selmetia.uploader.common.dialog.CommonDialog

/**
 * 权限工具类
 */
public object PermissionTools {
    /**
     * Built once when the object is first initialized. Keys are permission names, and a permission
     * with no entry is shown by its raw name.
     */
    private val TIPS = generateTipsMap()

    private fun generateTipsMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map[Manifest.permission.READ_EXTERNAL_STORAGE] = "存储读取权限：用于上传头像、直播手动上传等场景"
        map[Manifest.permission.READ_MEDIA_IMAGES] = "照片读取权限：用于上传头像、直播手动上传等场景"
        map[Manifest.permission.READ_MEDIA_VIDEO] = "视频读取权限：用于选择并上传直播视频"
        map[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] = "部分照片和视频访问权限：用于读取您选择的照片和视频"
        map[Manifest.permission.CAMERA] = "相机权限：用于扫描二维码等场景"
        return map
    }

    /**
     * Android系统是否允许权限
     */
    public fun isGranted(activity: Activity, permission: String): Boolean {
        // Reports the exact system state only, with no partial-access fallback; hasPermission adds
        // that fallback.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 根据 Android 版本转换媒体相关权限：
     * - 忽略 WRITE_EXTERNAL_STORAGE
     * - Android 13+ 将 READ_EXTERNAL_STORAGE 替换为 READ_MEDIA_IMAGES 和 READ_MEDIA_VIDEO
     * - Android 14+ 另外追加 READ_MEDIA_VISUAL_USER_SELECTED
     * 结果去重
     */
    private fun mediaPermissions(permissions: List<String>): List<String> {
        // Example on Android 14: [WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA] becomes
        // [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED, CAMERA]. On
        // Android 12 the same input becomes [READ_EXTERNAL_STORAGE, CAMERA].
        val permissionList = mutableListOf<String>()
        permissions.forEach {
            if (it == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                // 忽略写入权限
                return@forEach
            }
            if (it == Manifest.permission.READ_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+ 用 READ_MEDIA_IMAGES 和 READ_MEDIA_VIDEO 替代 READ_EXTERNAL_STORAGE
                permissionList += Manifest.permission.READ_MEDIA_IMAGES
                permissionList += Manifest.permission.READ_MEDIA_VIDEO
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Android 14+ 添加「部分照片和视频访问权限」
                    permissionList += Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                }
            } else {
                permissionList += it
            }
        }
        // Needed when the input repeats READ_EXTERNAL_STORAGE or already names READ_MEDIA_IMAGES;
        // the first occurrence keeps its place.
        return permissionList.distinct()
    }

    /**
     * 对应的权限是否已经授予
     */
    private fun hasPermission(activity: Activity, permission: String): Boolean {
        // Because of this check the permission never shows up in notGranted or in the denial
        // dialogs, yet it is still passed to PermissionX.
        if (permission == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) {
            // 部分照片和视频访问权限始终视为已授予
            return true
        }

        if (isGranted(activity, permission)) {
            // 精准判断
            return true
        }

        // Covers the case where the user chose only selected photos and videos: the partial
        // permission is held, and images or video are treated as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && (permission == Manifest.permission.READ_MEDIA_IMAGES || permission == Manifest.permission.READ_MEDIA_VIDEO)
            && isGranted(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        ) {
            // Android 14+ 添加「部分照片和视频访问权限」只要拥有该权限，申请的
            // READ_MEDIA_IMAGES READ_MEDIA_VIDEO READ_MEDIA_VISUAL_USER_SELECTED权限都是true
            true
        } else {
            false
        }
    }


    @JvmStatic
    fun requestPermissions(
        activity: AppCompatActivity,
        listener: RequestPermissionsListener,
        permissions: List<String>
    ) {
        // 对于媒体类权限需要特殊处理再申请
        val supportedPermissions = mediaPermissions(permissions)

        // An empty input, or one made only of WRITE_EXTERNAL_STORAGE, leaves this empty.
        val notGranted = supportedPermissions.filter { !hasPermission(activity, it) }
        // Nothing is missing, so no dialog is shown and the listener is called synchronously
        // before this method returns.
        if (notGranted.isEmpty()) {
            listener.onPermissionsGranted()
            return
        }

        // Example: [CAMERA, some unmapped permission] gives the camera tip, a newline, then that
        // permission's raw name.
        val notCheckTips = notGranted
            .joinToString("\n") {
                TIPS[it] ?: it
            }

        val supportFragmentManager = activity.supportFragmentManager
        showDialog(supportFragmentManager, notCheckTips, object : Parcel() {
            override fun onPositiveClick(): Boolean {
                // The full supportedPermissions list is requested, including permissions that are
                // already held.
                PermissionX.init(activity)
                    .permissions(supportedPermissions)
                    .onExplainRequestReason { scope, deniedList, _ ->
                        // 主动请求时的弹窗用途说明
                        val mustDeniedList = deniedList.filter {
                            !hasPermission(activity, it)
                        }
                        if (mustDeniedList.isNotEmpty()) {
                            scope.showRequestReasonDialog(
                                mustDeniedList,
                                mustDeniedList.joinToString("\n") {
                                    TIPS[it] ?: it
                                },
                                "确认"
                            )
                        }
                    }
                    .onForwardToSettings { scope, deniedList ->
                        // 引导用户前往设置开启仍未授予的权限
                        val mustDeniedList = deniedList.filter {
                            !hasPermission(activity, it)
                        }
                        if (mustDeniedList.isNotEmpty()) {
                            scope.showForwardToSettingsDialog(
                                mustDeniedList,
                                "前往设置",
                                "确认",
                                "暂不"
                            )
                        }
                    }
                    .request { _, _, _ ->
                        // 逐项校验申请结果，任一权限未授予即视为拒绝
                        for (perm in supportedPermissions) {
                            // Results are judged by hasPermission rather than by PermissionX's
                            // granted list, so partial media access still counts as granted.
                            if (!hasPermission(activity, perm)) {
                                listener.onPermissionsRefused()
                                return@request
                            }
                        }
                        listener.onPermissionsGranted()
                    }
                return true
            }

            override fun onNegativeClick(): Boolean {
                // Cancelling reports refusal without any system prompt appearing.
                listener.onPermissionsRefused()
                return true
            }
        })
    }

    /**
     * Carries the two button actions from requestPermissions to showDialog. Each Boolean result is
     * handed back to CommonDialog's run callbacks.
     */
    private abstract class Parcel {
        abstract fun onPositiveClick(): Boolean
        abstract fun onNegativeClick(): Boolean
    }

    private fun showDialog(supportFragment: FragmentManager, description: String, parcel: Parcel) {
        // Every "\n" in the header, the tips and the footer is turned into "<br>" before the text
        // is handed to CommonDialog.
        CommonDialog.Builder()
            .setTitle("权限申请说明")
            .setContent(
                ("该操作需要以下权限:" + description + "\n请授予示例应用使用相关权限").replace(
                    "\n",
                    "<br>"
                )
            )
            .setPositiveText("申请")
            .setNegativeText("取消")
            .setContentGravity(Gravity.START)
            .setPositiveRun { parcel.onPositiveClick() }
            .setNegativeRun { parcel.onNegativeClick() }
            .build()
            .show(supportFragment, "")
    }
}
