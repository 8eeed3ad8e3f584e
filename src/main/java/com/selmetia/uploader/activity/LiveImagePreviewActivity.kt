/*
 * Shows one live-album image full screen and lets the user act on it: switch between the original
 * and processed view, pin, move, delete, download, share, start AI retouching, publish or
 * unpublish, and set it as the work cover. A caller opens the screen through start, which hands
 * over a PreviewInfo through DataIntent. onDataReceived copies the work and image ids from it, and
 * initData asks the view model for the image details. Each value the view model posts to
 * mImageInfo redraws the bitmap and labels and is passed back to the caller's callback, so the
 * buttons read the current state from mImageInfo instead of keeping their own copy. A deletion
 * comes back through mImageDeletedEvent and a cropped cover through onActivityResult.
 */
package com.selmetia.uploader.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selmetia.uploader.R
import com.selmetia.uploader.api.LiveWork
import com.selmetia.uploader.api.SubAlbum
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.common.Callback
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.dialog.AlbumSelectorDialog
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.CommonShareDialog
import com.selmetia.uploader.common.dialog.PopupDialog
import com.selmetia.uploader.databinding.ActivityLiveImagePreviewBinding
import com.selmetia.uploader.network.RequestTool
import com.selmetia.uploader.network.request
import com.selmetia.uploader.utils.AIMakeupUtils
import com.selmetia.uploader.utils.FileUtils
import com.selmetia.uploader.utils.ImageDownloader
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.ShareElementSettingUtil
import com.selmetia.uploader.utils.ShareUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.utils.ViewUtils
import com.selmetia.uploader.viewmodel.LiveImagePreviewViewModel
import com.selmetia.uploader.web.CommonWebViewActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yalantis.ucrop.UCrop
import component.network.ext.getOrThrow
import java.io.File
import java.net.URI

class LiveImagePreviewActivity :
    BaseActivity<ActivityLiveImagePreviewBinding>(ActivityLiveImagePreviewBinding::inflate),
    DataIntent.Listener {

    companion object {
        /**
         * Wraps previewInfo with DataIntent.post instead of putting it in Intent extras, so its
         * callback and Runnables reach the activity as objects. The optional bundle is passed as
         * the activity options argument of startActivity.
         */
        fun start(
            context: Context,
            previewInfo: PreviewInfo,
            bundle: Bundle? = null
        ) {
            context.startActivity(
                DataIntent.post(
                    context,
                    LiveImagePreviewActivity::class.java,
                    previewInfo
                ), bundle
            )
        }
    }

    /**
     * Carries the ids of the image to open plus three hooks back to the opener. callback gets
     * every loaded image state, deleteEvent runs after a successful delete, and refreshEvent is
     * handed to the view model for pin and cover changes.
     */
    data class PreviewInfo(
        val workId: Int,
        val imageId: Int,
        val callback: Callback<LiveWork.LiveImageInfo>,
        val deleteEvent: Runnable,
        val refreshEvent: Runnable
    )

    private var mPreviewInfo: PreviewInfo? = null
    /**
     * Obtained through ViewModelProvider, so it is scoped to this activity and the same instance
     * serves every observer and click handler below.
     */
    val mViewModel by lazy {
        ViewModelProvider(this)[LiveImagePreviewViewModel::class.java]
    }

    /**
     * Both ids stay -1 until onDataReceived gets a PreviewInfo. Any request made before then,
     * including the first getImageDetails in initData, would carry -1.
     */
    private var mWorkId: Int = -1
    private var mImageId: Int = -1

    /**
     * Ignores data of any other type, leaving mPreviewInfo null and the ids at -1. The
     * optional-chained calls on mPreviewInfo below then do nothing.
     */
    override fun onDataReceived(data: Any?) {
        if (data is PreviewInfo) {
            mPreviewInfo = data
            mWorkId = data.workId
            mImageId = data.imageId
        }
    }

    override fun initView() {
        BarUtils.setStatusBarLightMode(window, false)
        ShareElementSettingUtil.setReceiverView(binding.pvPreview, "live_src")
        // Both bars fade in after a delay (see smoothToShow), so they appear after the image
        // rather than together with it.
        smoothToShow(binding.llImageTab)
        smoothToShow(binding.llImageInfo)
        binding.tvImageOrigin.setOnClickListener {
            mViewModel.changedShowType(1)
        }
        binding.tvImageFixed.setOnClickListener {
            mViewModel.changedShowType(2)
        }
        binding.ivMore.setOnClickListener {
            // The popup's pin row is labelled when it is built, from the current is_top. The label
            // and the arrow icon both switch on is_top == 1, so a missing image info shows the pin
            // action.
            PopupDialog.Builder()
                .setOnViewCreated {
                    val tv = it.findViewById<TextView>(R.id.tv_set_top)
                    tv.text =
                        if (mViewModel.mImageInfo.value?.is_top == 1) "取消置顶" else
                            "置顶图片"
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (mViewModel.mImageInfo.value?.is_top == 1)
                            R.drawable.icon_arrow_down_enable else R.drawable.icon_arrow_up_enable,
                        0,
                        0,
                        0
                    )
                }
                .setListener(object :
                    PopupDialog.OnDialogClickedListener {
                    override fun onClick(view: View): Boolean {
                        when (view.id) {
                            R.id.ll_set_top, R.id.tv_set_top -> {
                                // Sends the opposite pin state: is_top 1 gives 1 - 1 = 0, while 0
                                // or no image info gives 1 - 0 = 1.
                                mViewModel.changedTop(
                                    mImageId,
                                    1 - (mViewModel.mImageInfo.value?.is_top
                                        ?: 0), mPreviewInfo?.refreshEvent
                                )
                            }
                            R.id.ll_move -> {
                                // After the permission check, fetches the work's sub-album tags
                                // first. The selector dialog only opens once that request
                                // succeeds, and picking an album posts a second request.
                                TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_MOVE) {
                                    lifecycleScope.request({
                                        RequestTool.create(SubAlbum::class.java)
                                            .getLiveSubAlbumTag(mWorkId).getOrThrow()
                                    }, onSuccess = {
                                        AlbumSelectorDialog(it) { subAlbum ->
                                            lifecycleScope.request({
                                                // image_ids is an array holding only the currently
                                                // shown image id, which is null if no image info has
                                                // loaded yet.
                                                RequestTool.create(SubAlbum::class.java)
                                                    .moveLiveImagesToSubAlbum(hashMapOf("work_id" to mWorkId,
                                                        "sub_album_id" to subAlbum.id,
                                                        "image_ids" to arrayOf(mViewModel.mImageInfo.value?.id))).getOrThrow()
                                            }, onSuccess = {
                                                ToastUtils.show("已移动到${subAlbum.name}")
                                            })
                                        }.show(supportFragmentManager, "")
                                    })
                                }
                            }
                            R.id.ll_delete -> {
                                TeamConfig.check(
                                    TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_DELETE
                                ) {
                                    CommonDialog.Builder()
                                        .setContent("是否确认删除该图片？")
                                        .setPositiveRun {
                                            // Falls back to id 0 when no image info is loaded. On
                                            // success the view model signals mImageDeletedEvent,
                                            // which is handled in initData.
                                            mViewModel.removeImage(
                                                mViewModel.mImageInfo.value?.id ?: 0
                                            )
                                        }.build().show(supportFragmentManager, "")
                                }
                            }
                        }
                        // Returns true for every clicked view, whether or not its id matched a
                        // branch above.
                        return true
                    }
                }).setGravity(Gravity.END or Gravity.TOP)
                .setOffsetY(it.height + SizeUtils.dp2px(2f))
                .setOffsetX(SizeUtils.dp2px(8f))
                .build(R.layout.dialog_popup_photo_preview)
                .show(supportFragmentManager, "")
        }
        binding.tvImageDownload.setOnClickListener {
            // Picks the same URL the preview shows: original_url when show_type is 1, url
            // otherwise. It passes an empty string when no image info has loaded.
            ImageDownloader.saveImage(
                this, mViewModel.mImageInfo.value?.let {
                    if (it.show_type == 1) it.original_url
                    else it.url
                } ?: ""
            )
        }
        binding.tvImageShare.setOnClickListener {
            CommonShareDialog().apply {
                setOnShowListener(object : CommonShareDialog.ShowListener {
                    override fun onCreatedView(view: View) {
                        // Hides the QR code, screenshot and H5 rows, which leaves only the two
                        // WeChat targets. Their callbacks below are empty.
                        view.findViewById<View>(R.id.ll_share_qrcode).visibility = View.GONE
                        view.findViewById<View>(R.id.ll_share_screen).visibility = View.GONE
                        view.findViewById<View>(R.id.ll_share_h5).visibility = View.GONE
                    }
                })
                setShareListener(object : CommonShareDialog.ShareDialogListener {
                    override fun onWxClicked() {
                        // Shares the URL that matches show_type, chosen the same way as for the
                        // download button.
                        ShareUtils.shareImage(
                            this@LiveImagePreviewActivity,
                            supportFragmentManager,
                            SHARE_MEDIA.WEIXIN,
                            mViewModel.mImageInfo.value?.let { image ->
                                if (image.show_type == 1) image.original_url
                                else image.url
                            } ?: ""
                        )
                    }

                    override fun onWxCircleClicked() {
                        ShareUtils.shareImage(
                            this@LiveImagePreviewActivity,
                            supportFragmentManager,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            mViewModel.mImageInfo.value?.let { image ->
                                if (image.show_type == 1) image.original_url
                                else image.url
                            } ?: ""
                        )
                    }

                    override fun onH5Clicked() {}
                    override fun onScreenClicked() {}
                    override fun onQRCodeClicked() {}
                })
            }.show(supportFragmentManager, "")
        }
        binding.tvImageMakeup.setOnClickListener {
            TeamConfig.check(TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_MAKEUP) {
                // The AI retouch confirmation dialog only appears if AIMakeupUtils.checkLimit
                // invokes its trailing lambda for this work.
                AIMakeupUtils.checkLimit(this, supportFragmentManager, mWorkId,
                    1) {
                    CommonDialog.Builder()
                        .setTitle("即将开始修图")
                        .setContent("即将开始AI修图，在此过程中可能需要一些时间；请耐心等待~<br><br>" +
                                "<font color='#AAAAAA'>* AI修图示例：</font><a href='查看AI修图示例'>点击查看></a>")
                        .setPositiveText("开始修图")
                        .setLinkAction {
                            CommonWebViewActivity.start(
                                this, LinkUtils.getInnerWebUrl("cloud/introAI/exam")
                            )
                            false
                        }
                        .setPositiveRun {
                            // Uses mImageId from the launch data rather than the id in mImageInfo.
                            mViewModel.makeupImage(
                                supportFragmentManager, mWorkId, mImageId
                            )
                        }.build().show(supportFragmentManager, "")
                }
            }
        }
        binding.tvImagePost.setOnClickListener {
            TeamConfig.check(
                TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_MODIFY_VISIBLE
            ) {
                // Toggles publishing: is_visible 1 sends 0, and 0 or missing info sends 1.
                mViewModel.changedVisible(
                    supportFragmentManager,
                    1 - (mViewModel.mImageInfo.value?.is_visible
                        ?: 0)
                )
            }
        }
        binding.btnSetCover.setOnClickListener {
            TeamConfig.check(
                TeamConfig.mPermissionTable.WORK_LIVE_IMAGE_SET_COVER
            ) {
                // Fetches a local file for the currently shown URL, then crops from that file into
                // an output file from FileUtils.createImageCache. The crop is fixed to the ratio
                // 1400:832, about 1.68:1, and its bottom controls are hidden. The result comes
                // back in onActivityResult.
                ImageDownloader.getImageFile(
                    this, mViewModel.mImageInfo.value?.let { image ->
                        if (image.show_type == 1) image.original_url
                        else image.url
                    } ?: ""
                ) { file ->
                    val destUri = Uri.fromFile(file!!)
                    val outUri = Uri.fromFile(FileUtils.createImageCache())
                    startImageCrop(
                        UCrop.of(destUri, outUri).withOptions(
                            UCrop.Options().apply {
                                setHideBottomControls(true)
                            }
                        ).withAspectRatio(1400f, 832f),
                        this
                    )
                }
            }
        }
        binding.llAiStatus.setOnClickListener {
            // Re-queries the image details, using -1 as the id when no image info is loaded. The
            // observer in initData then redraws the AI status.
            mViewModel.getImageDetails(
                mWorkId,
                mViewModel.mImageInfo.value?.id ?: -1
            )
        }
    }

    override fun initData() {
        // Runs on every posted image state. It clears the loading indicator, reloads the bitmap,
        // rewrites all labels and icons, and ends by handing the state to the caller's callback.
        mViewModel.mImageInfo.observe(this) {
            dismissLoading()
            // Appends the "-rectw1400" suffix to the URL chosen by show_type. Target.SIZE_ORIGINAL
            // keeps Glide from downscaling the bitmap to the view's size.
            Glide.with(this@LiveImagePreviewActivity)
                .asBitmap()
                .load(
                    (if (it.show_type == 1) it.original_url else it.url)
                            + "-rectw1400"
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap?, model: Any?,
                        target: Target<Bitmap>?, dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Fades the progress view out over 200 ms and only then sets it GONE.
                        // Returning false lets Glide still put the bitmap into pvPreview.
                        binding.progressImagePreview.run {
                            animate().alpha(0f).setDuration(200).withEndAction {
                                visibility = View.GONE
                            }.start()
                        }
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Bitmap>?, isFirstResource: Boolean
                    ): Boolean {
                        // On failure the progress view is hidden the same way, so it never stays
                        // on screen. Returning false keeps Glide's own failure handling.
                        binding.progressImagePreview.run {
                            animate().alpha(0f).setDuration(200)
                                .withEndAction {
                                    visibility = View.GONE
                                }.start()
                        }
                        return false
                    }
                }).into(binding.pvPreview)
            // Converts bytes to mebibytes with two decimals. For example, a file_size of 3145728
            // gives 3145728 / 1024 / 1024 = 3.0, shown as "3.00 M".
            binding.tvImageSize.text = "${String.format(
                "%.2f M",
                (it.file_size / 1024f / 1024f)
            )}"
            binding.tvImageName.text = it.file_name
            binding.tvImagePost.text = if (it.is_visible == 1) "取消发布" else
                "发布"
            binding.tvImagePost.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                if (it.is_visible == 1)
                    R.drawable.icon_unpost_white else R.drawable.icon_post_white,
                0,
                0
            )
            // show_type 1 highlights the original tab; any other value highlights the processed
            // tab.
            setTagStatus(it.show_type == 1)
            binding.btnSetCover.text = if (it.is_work_cover == 1) "编辑封面" else
                "设为封面"
            binding.btnSetCover.setCompoundDrawablesWithIntrinsicBounds(
                if (it.is_work_cover == 1)
                    R.drawable.icon_edit_white else R.drawable.icon_set_white, 0,
                0, 0
            )
            // Must run after setTagStatus: for is_makeup 0 or 1 it hides the processed tab that
            // setTagStatus just styled.
            setAIStatus(it.is_makeup)
            if (it.is_makeup == 1) {
                // Only an image in state 1 starts the view model's refresh for this work and
                // image. States 0 and 2 do not call it.
                mViewModel.startRefreshing(mWorkId, it.id)
            }
            mPreviewInfo?.callback?.onCall(it)
        }
        mViewModel.mImageDeletedEvent.observe(this) {
            // Tells the opener before finishing, so it can react to the removed image; deleteEvent
            // is skipped if no PreviewInfo arrived.
            mPreviewInfo?.deleteEvent?.run()
            ToastUtils.show("删除成功")
            finish()
        }
        mViewModel.getImageDetails(mWorkId, mImageId)
    }

    /**
     * Hides both bars at once, without the fade used to show them, before the default back
     * handling runs.
     */
    override fun onBackPressed() {
        binding.llImageTab.visibility = View.GONE
        binding.llImageInfo.visibility = View.GONE
        super.onBackPressed()
    }

    /**
     * Styles the two tabs as opposites: the selected tab gets a solid white background with
     * color_333 text, and the other gets a white border with white text.
     */
    private fun setTagStatus(highResolution: Boolean) {
        binding.tvImageOrigin.apply {
            setTextColor(context.getColor(if (highResolution) R.color.color_333 else R.color.white))
            background = context.getDrawable(
                if (highResolution) R.drawable.bg_solid_white
                else R.drawable.bg_border_white
            )
        }
        binding.tvImageFixed.apply {
            setTextColor(context.getColor(if (highResolution) R.color.white else R.color.color_333))
            background = context.getDrawable(
                if (highResolution) R.drawable.bg_border_white
                else R.drawable.bg_solid_white
            )
        }
    }

    /**
     * In state 0 retouching is allowed; in 1 the button is disabled and the AI status row is
     * shown; in 2 the processed tab appears and retouching is disabled. Any other value leaves all
     * three views unchanged.
     */
    private fun setAIStatus(type: Int) {
        when (type) {
            0 -> {
                binding.tvImageFixed.visibility = View.GONE
                ViewUtils.setEnabledStatus(binding.tvImageMakeup, true)
                binding.llAiStatus.visibility = View.GONE
            }
            1 -> {
                binding.tvImageFixed.visibility = View.GONE
                ViewUtils.setEnabledStatus(binding.tvImageMakeup, false)
                binding.llAiStatus.visibility = View.VISIBLE
            }
            2 -> {
                binding.tvImageFixed.visibility = View.VISIBLE
                ViewUtils.setEnabledStatus(binding.tvImageMakeup, false)
                binding.llAiStatus.visibility = View.GONE
            }
        }
    }

    /**
     * Only a successful UCrop result is handled. A null intent or a missing output URI returns
     * without showing the loading indicator.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            val file = UCrop.getOutput(data ?: return) ?: return
            showLoading()
            // Turns the output Uri back into a File through java.net.URI, which requires a file:
            // URI such as the one made from the crop output file. The loading indicator shown just
            // before is cleared in the mImageInfo observer when a new image state arrives.
            mViewModel.setCover(
                File(
                    URI(file.toString())
                ), mPreviewInfo?.refreshEvent
            )
        }
    }

    /**
     * Starts the view at alpha 0 so it is invisible while it turns VISIBLE. It then waits 500 ms
     * and fades in over 240 ms, so the view is fully shown about 740 ms after the call.
     */
    private fun smoothToShow(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setStartDelay(500)
            .setDuration(240).start()
    }
}
