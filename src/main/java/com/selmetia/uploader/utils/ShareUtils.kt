/*
 * Shares links, images and mini program cards through the Umeng social SDK, with a loading dialog
 * shown while the share runs. Each public method builds a media object with a thumbnail and starts
 * a ShareAction whose listener comes from getCallBack. onStart creates the dialog. The result,
 * error and cancel callbacks each show a toast and call dismissLoading. One object-wide field
 * holds the dialog, so only the most recently started one is tracked.
 */
package com.selmetia.uploader.utils

import android.app.Activity
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import com.selmetia.uploader.common.dialog.LoadingDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

object ShareUtils {
    /**
     * Set in onStart and cleared by dismissLoading. It is null until a share starts and null again
     * once it ends.
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * 关闭分享进度条
     */
    fun dismissLoading() {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where a plain dismiss would throw. The null-safe call turns a second call into a no-op.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = null
    }

    /**
     * 分享链接
     */
    fun shareLink(
        activity: Activity,
        fm: FragmentManager,
        platform: SHARE_MEDIA,
        url: String,
        title: String,
        desc: String,
        thumbUrl: String
    ) {
        // The suffix is appended to the thumbnail URL, e.g. a.jpg becomes a.jpg-rectw500h400. The
        // image is then set as its own thumbnail.
        val umImage = UMImage(activity, "$thumbUrl-rectw500h400")
        umImage.setThumb(umImage)
        val umWeb = UMWeb(url, title, desc, umImage)
        ShareAction(activity)
            .setPlatform(platform)
            .withMedia(umWeb)
            .setCallback(getCallBack(fm))
            .share()
    }

    /**
     * 分享图片--网络图片
     */
    fun shareImage(activity: Activity, fm: FragmentManager, platform: SHARE_MEDIA, imageUrl: String) {
        val umImage = UMImage(activity, imageUrl)
        // The full image is shared from imageUrl unchanged; only the thumbnail gets the
        // -rectw500h400 suffix.
        val umImageThumb = UMImage(activity, "$imageUrl-rectw500h400")
        umImage.setThumb(umImageThumb)
        ShareAction(activity)
            .setPlatform(platform)
            .withMedia(umImage)
            .setCallback(getCallBack(fm))
            .share()
    }

    /**
     * 分享图片--本地资源图
     */
    fun shareImage(activity: Activity, fm: FragmentManager, platform: SHARE_MEDIA, imageSrc: Bitmap) {
        // The same bitmap backs both the shared image and its thumbnail.
        val umImage = UMImage(activity, imageSrc)
        val umImageThumb = UMImage(activity, imageSrc)
        umImage.setThumb(umImageThumb)
        ShareAction(activity)
            .setPlatform(platform)
            .withMedia(umImage)
            .setCallback(getCallBack(fm))
            .share()
    }


    /**
     * 分享小程序--网络图片
     */
    fun shareMini(
        activity: Activity,
        fm: FragmentManager,
        platform: SHARE_MEDIA,
        url: String,
        path: String,
        cover: String,
        title: String,
        desc: String
    ) {
        val min = UMMin(url)
        min.setThumb(UMImage(activity, "$cover-rectw500h400"))
        min.title = title//标题
        min.description = desc//描述
        min.setPath(path)//指定小程序页面路径并携带参数
        // The mini program original ID is fixed here, unlike OpenMiniUtils.open, which reads it
        // from Session.
        min.setUserName("gh_xxxxxxxxxxxx")
        ShareAction(activity)
            .withMedia(min)
            .setPlatform(platform)
            .setCallback(getCallBack(fm))
            .share()
    }

    /**
     * 获取分享回调接口
     */
    private fun getCallBack(fragmentManager: FragmentManager): UMShareListener {
        return object : UMShareListener {
            /**
             *
             * @descrption 开始回调
             *
             */
            override fun onStart(platform: SHARE_MEDIA?) {
                // A new dialog is created each time a share starts. It is shown with the fragment
                // manager that was passed to the public share method.
                mLoadingDialog = LoadingDialog()
                mLoadingDialog?.show(fragmentManager, "")
                DebugUtil.d("ShareAction#onStart")
            }

            /**
             *
             * @descrption 结果回调
             *
             */
            override fun onResult(p0: SHARE_MEDIA?) {
                ToastUtils.show("分享成功")
                dismissLoading()
                DebugUtil.d("ShareAction#onResult")
            }

            /**
             *
             * @descrption 错误回调
             *
             */
            override fun onError(p0: SHARE_MEDIA?, t: Throwable?) {
                ToastUtils.show("分享失败 " + t?.message)
                dismissLoading()
                DebugUtil.d("ShareAction#onError@${t?.message}")
            }

            /**
             *
             * @descrption 取消回调
             *
             */
            override fun onCancel(p0: SHARE_MEDIA?) {
                ToastUtils.show("分享取消")
                dismissLoading()
                DebugUtil.d("ShareAction#onCancel")
            }
        }
    }
}
