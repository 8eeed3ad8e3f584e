/*
 * Bridges page JavaScript to native actions: each @JavascriptInterface method forwards to the host
 * activity or a utility for dialogs, navigation, WeChat sharing, clipboard copying and
 * mini-program launching. It inherits activity and the WebView wiring from PayJSInterface and,
 * being abstract, is used only through a subclass. Bridge calls come in on a WebView background
 * thread, not the main thread.
 */
package com.selmetia.uploader.web

import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.selmetia.uploader.activity.MainActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CreateAlbumDialog
import com.selmetia.uploader.utils.OpenMiniUtils
import com.selmetia.uploader.utils.PBUtils
import com.selmetia.uploader.utils.ShareUtils
import com.selmetia.uploader.utils.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA

abstract class ToolsJSInterface(activity: AppCompatActivity, webView: WebView) :
    PayJSInterface(activity, webView) {

    @JavascriptInterface
    fun openCreateAlbumDialog() {
        CreateAlbumDialog().show(activity.supportFragmentManager, "")
    }

    @JavascriptInterface
    fun setNavigationBarHelpIcon(visible: Int, url: String) {
        (activity as? CommonWebViewActivity)?.setRightHelperEnabled(visible, url)
    }

    @JavascriptInterface
    fun jumpToPBApp() {
        if (PBUtils.checkInstalled()) {
            PBUtils.openSelmetiaApp(activity)
        } else {
            CommonDialog.Builder()
                .setContent("尚未安装「拾光盒子」，是否前往下载？")
                .setPositiveText("前往下载")
                .setPositiveRun { PBUtils.openMarket(activity) }
                .build()
                .show(activity.supportFragmentManager, "")
        }
    }

    @JavascriptInterface
    fun cloudJumpToIndex() {
        MainActivity.start(activity)
    }

    @JavascriptInterface
    fun cloudCloseBrowser() {
        activity.finish()
    }

    @JavascriptInterface
    fun shareLink(type: Int, title: String, link: String, description: String, cover: String) {
        // A type of 1 selects WeChat Moments and every other value a WeChat chat; note that link
        // comes before title in this argument order.
        ShareUtils.shareLink(
            activity,
            activity.supportFragmentManager,
            if (type == 1) SHARE_MEDIA.WEIXIN_CIRCLE else SHARE_MEDIA.WEIXIN,
            link, title, description, cover
        )
    }

    @JavascriptInterface
    fun copyToClipBoard(s: String) {
        PBUtils.copyToBoard(activity, s)
        ToastUtils.show("链接已复制到剪贴板")
    }

    @JavascriptInterface
    open fun openWxApp(path: String) {
        OpenMiniUtils.open(activity, path)
    }

    @JavascriptInterface
    open fun openWxApp(path: String, userName: String) {
        OpenMiniUtils.openSpecial(activity, path, userName)
    }

}
