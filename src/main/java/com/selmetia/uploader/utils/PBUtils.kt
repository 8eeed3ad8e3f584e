package com.selmetia.uploader.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.security.MessageDigest
import java.util.UUID

object PBUtils {
    // The companion app 拾光盒子; its package name is not in the source, this one stands for it.
    private const val SELMETIA_PACKAGE = "com.selmetia.box"

    // Lower-case hex, 32 characters.
    fun MD5(s: String): String = MessageDigest.getInstance("MD5")
        .digest(s.toByteArray())
        .joinToString("") { "%02x".format(it) }

    /**
     * The SMS-code request is signed with a fresh random key and MD5(phone + key), which the
     * server recomputes from the same two fields.
     */
    fun verifyKey(): String = UUID.randomUUID().toString().replace("-", "")

    fun verifyContent(phone: String, key: String): String = MD5(phone + key)

    // False when the system refused the clip.
    fun copyToBoard(ctx: Context, text: String): Boolean = try {
        val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
        true
    } catch (e: RuntimeException) {
        false
    }

    fun openWXApp(ctx: Context) {
        WXAPIFactory.createWXAPI(ctx, ThirdPayTool.WECHAT_APP_ID).openWXApp()
    }

    fun checkInstalled(): Boolean = AppUtils.isAppInstalled(SELMETIA_PACKAGE)

    fun openSelmetiaApp(activity: Activity) {
        activity.packageManager.getLaunchIntentForPackage(SELMETIA_PACKAGE)
            ?.let(activity::startActivity)
    }

    // Opens the companion app's page in the app market, if one is installed.
    fun openMarket(ctx: Context?) {
        val context = ctx ?: Utils.getApp()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$SELMETIA_PACKAGE"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("未找到应用市场")
        }
    }

    fun installApk(path: String?) {
        path?.let(AppUtils::installApp)
    }
}
