/*
 * Collects a video link of one of two kinds, a channel ID plus feed ID or a Tencent video URL,
 * together with a cover image, and returns it to the caller as an activity result. Each kind keeps
 * its own fields and cover side by side, so switching the type in the list dialog only changes
 * which rows showType reveals, and nothing already entered is lost. Text fields are edited in
 * VideoLinkInputActivity and come back through the editText launcher. The cover is picked, then
 * uploaded by UploadTool into the slot fixed by pickingType when the pick began. All of this
 * state, including the path of an unfinished upload, is written in onSaveInstanceState and read
 * back in onRestoreData, so initView can restart a pending upload.
 */
package com.selmetia.uploader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.common.dialog.CommonListDialog
import com.selmetia.uploader.databinding.ActivityLinkVideoFormBinding
import com.selmetia.uploader.network.BaseObserver
import com.selmetia.uploader.network.request
import com.selmetia.uploader.upload.UploadTool
import com.selmetia.uploader.utils.SPUtil
import com.selmetia.uploader.utils.ToastUtils
import java.io.File

class LinkVideoFormActivity :
    BaseActivity<ActivityLinkVideoFormBinding>(ActivityLinkVideoFormBinding::inflate) {

    var type = VIDEO_CHANNEL
    /**
     * Type that was active when the cover picker opened; it decides which cover slot an upload
     * result fills, even if the user switches type while the upload runs.
     */
    private var pickingType = VIDEO_CHANNEL
    private var channelId = ""
    private var feedId = ""
    private var tencentUrl = ""
    private var channelCover: String? = null
    private var tencentCover: String? = null
    /**
     * Absolute path of the cover file being uploaded, or null when idle; while non-null,
     * submitting is ignored.
     */
    private var uploadingPath: String? = null

    override fun onRestoreData(savedInstanceState: Bundle?) {
        // Saved state wins over the intent extra, so a recreated form keeps the type the user last
        // chose in the dialog.
        type = savedInstanceState?.getInt(TYPE)
            ?: intent.getIntExtra(TYPE, VIDEO_CHANNEL)
        // Any type other than Tencent video falls back to the channel type
        if (type != TENCENT_VIDEO) type = VIDEO_CHANNEL
        // This local shadows the field and reads the intent alone, because it only decides how the
        // incoming url extra is interpreted: it is split into channel and feed IDs, or kept whole
        // as the Tencent link.
        val type = if (intent.getIntExtra(TYPE, VIDEO_CHANNEL) == TENCENT_VIDEO) TENCENT_VIDEO else VIDEO_CHANNEL
        val url = intent.getStringExtra(URL).orEmpty()
        val saved = if (type == VIDEO_CHANNEL) VideoLinkDraft.channelIds(url) else null
        // Fallback order: saved state, then the ID parsed from the url, then the last channel ID
        // stored on submit, then an empty string. For example, a fresh form opened with an empty
        // url shows the channel ID from the previous successful submit.
        channelId = savedInstanceState?.getString(CHANNEL_ID)
            ?: saved?.first ?: SPUtil.get(LAST_CHANNEL_ID, "") as String
        feedId = savedInstanceState?.getString(FEED_ID) ?: saved?.second.orEmpty()
        tencentUrl = savedInstanceState?.getString(TENCENT_URL)
            ?: url.takeIf { type == TENCENT_VIDEO }.orEmpty()
        // On a fresh start the intent cover belongs only to the slot of the intent's type; the
        // other slot stays null.
        if (savedInstanceState == null) {
            if (type == TENCENT_VIDEO) tencentCover = intent.getStringExtra(COVER_URL)
            else channelCover = intent.getStringExtra(COVER_URL)
        } else {
            channelCover = savedInstanceState.getString(CHANNEL_COVER)
            tencentCover = savedInstanceState.getString(TENCENT_COVER)
            // pickingType is read only from saved state; on a fresh start it keeps its
            // VIDEO_CHANNEL default until the cover row is tapped.
            pickingType = savedInstanceState.getInt(PICKING_TYPE)
            uploadingPath = savedInstanceState.getString(UPLOADING_PATH)
        }
    }

    override fun initView() {
        binding.typeRow.title.text = "视频类型"
        binding.channelRow.title.text = "视频号ID"
        binding.feedRow.title.text = "视频ID"
        binding.tencentRow.title.text = "腾讯视频外链"
        binding.typeRow.root.setOnClickListener {
            CommonListDialog()
                .setStringItem(arrayListOf("视频号", "腾讯视频"))
                .setSelectedItem(binding.typeRow.value.text.toString())
                .setOnItemOnClickListener(object : CommonListDialog.Listener {
                    override fun onItemClick(item: String, position: Int) {
                        type = if (position == 0) VIDEO_CHANNEL else TENCENT_VIDEO
                        showType()
                    }
                })
                .show(supportFragmentManager, "link-type")
        }
        binding.channelRow.root.setOnClickListener { edit(VideoLinkInputField.CHANNEL_ID, channelId) }
        binding.feedRow.root.setOnClickListener { edit(VideoLinkInputField.FEED_ID, feedId) }
        binding.tencentRow.root.setOnClickListener { edit(VideoLinkInputField.TENCENT_URL, tencentUrl) }
        binding.coverRow.root.setOnClickListener {
            // Recorded before the picker opens so the later upload result lands in the cover of
            // this type.
            pickingType = type
            CommonImageSelectorActivity.start(
                this,
                CommonImageSelectorActivity.Option(16f, 9f, false) { uploadCover(it.toFile()) }
            )
        }
        showType()
        // A non-null path here means recreation interrupted an upload, so the same file is
        // uploaded again from the start.
        uploadingPath?.let { uploadCover(File(it)) }
    }
    /**
     * Registered in a property initializer because activity result launchers must exist before the
     * activity is started. A result lacking data, an OK code or text is dropped, and the previous
     * value stays.
     */
    private val editText = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val data = it.data ?: return@registerForActivityResult
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        val text = data.getStringExtra("text")
            ?: return@registerForActivityResult
        // The field name echoed back by the input screen routes the text; an unknown name changes
        // nothing, but the rows are still redrawn.
        when (data.getStringExtra("field")) {
            VideoLinkInputField.CHANNEL_ID.name -> channelId = text
            VideoLinkInputField.FEED_ID.name -> feedId = text
            VideoLinkInputField.TENCENT_URL.name -> tencentUrl = text
        }
        showType()
    }
    /**
     * Sends the field's enum name and current text so the input screen opens pre-filled; its
     * answer arrives in editText.
     */
    private fun edit(field: VideoLinkInputField, text: String) {
        editText.launch(
            android.content.Intent(this, VideoLinkInputActivity::class.java)
                .putExtra("field", field.name)
                .putExtra("text", text)
        )
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CHANNEL_ID, channelId)
        outState.putString(FEED_ID, feedId)
        outState.putString(TENCENT_URL, tencentUrl)
        outState.putInt(TYPE, type)
        outState.putString(CHANNEL_COVER, channelCover)
        outState.putString(TENCENT_COVER, tencentCover)
        outState.putInt(PICKING_TYPE, pickingType)
        outState.putString(UPLOADING_PATH, uploadingPath)
    }
    /**
     * Redraws every row from the fields, so it is safe to call after any state change; both kinds
     * keep their values even while hidden.
     */
    fun showType() {
        val video = type == VIDEO_CHANNEL
        binding.typeRow.value.text = if (video) "视频号" else "腾讯视频"
        binding.channelRow.root.visibility = if (video) View.VISIBLE else View.GONE
        binding.feedRow.root.visibility = if (video) View.VISIBLE else View.GONE
        binding.tencentRow.root.visibility = if (video) View.GONE else View.VISIBLE
        binding.channelRow.value.text = channelId
        binding.feedRow.value.text = feedId
        binding.tencentRow.value.text = tencentUrl
        binding.coverRow.title.text = if (video) "视频封面" else "腾讯视频封面"
        // INVISIBLE rather than GONE keeps the row layout steady; the marker shows only for the
        // channel type.
        binding.coverRow.required.visibility = if (video) View.VISIBLE else View.INVISIBLE
        binding.tips.text = if (video) {
            "使用视频号将不消耗存储和流量。但视频号仅支持小程序预览。"
        } else {
            "使用腾讯视频外链将不消耗存储和流量。"
        }
        val cover = if (video) channelCover else tencentCover
        // The image is hidden when the active type has no cover yet, such as right after switching
        // to a type whose slot is still null.
        binding.coverRow.image.visibility = if (cover.isNullOrBlank()) View.GONE else View.VISIBLE
        Glide.with(this).load(cover).into(binding.coverRow.image)
    }
    private fun uploadCover(file: File) {
        // Set first so a recreation during the upload can resume it, and so onRightBtnClicked
        // refuses to submit meanwhile.
        uploadingPath = file.absolutePath
        binding.uploadProgress.progress = 0
        binding.uploadProgress.visibility = View.VISIBLE
        binding.coverRow.root.isEnabled = false
        setRightEnabled(false)
        request(lifecycleScope, object : BaseObserver<String>() {
            override fun onSuccess(data: String) {
                // Uses pickingType, not type, so a cover picked for one kind never overwrites the
                // other's.
                if (pickingType == VIDEO_CHANNEL) channelCover = data else tencentCover = data
                showType()
            }
            // Clears the busy state and re-enables the cover row and the right button.
            override fun onComplete() {
                uploadingPath = null
                binding.uploadProgress.visibility = View.GONE
                binding.coverRow.root.isEnabled = true
                setRightEnabled(true)
            }
        }) {
            // Progress arrives as a fraction and is scaled for the bar, so 0.42 becomes 42.
            UploadTool.uploadImage(file, UploadTool.ImageSource.VIDEO_COVER, onProgress = {
                binding.uploadProgress.progress = (it * 100).toInt()
            })
        }
    }
    override fun onRightBtnClicked() {
        if (uploadingPath != null) return
        // Only the cover of the active type is submitted; the other slot is discarded.
        val draft = VideoLinkDraft(
            type,
            channelId,
            feedId,
            tencentUrl,
            if (type == VIDEO_CHANNEL) channelCover else tencentCover
        )
        // A non-null error message is shown as a toast and the form stays open.
        draft.error()?.let { ToastUtils.show(it); return }
        if (type == VIDEO_CHANNEL) {
            // Stored only for the channel type; onRestoreData uses it as the default channel ID of
            // the next form.
            SPUtil.put(LAST_CHANNEL_ID, draft.channelId)
        }
        setResult(RESULT_OK, Intent().putExtra(TYPE, type).putExtra(URL, draft.url()).putExtra(COVER_URL, draft.cover))
        finish()
    }
    companion object {
        private const val TYPE = "type"
        private const val URL = "url"
        private const val COVER_URL = "coverUrl"
        private const val CHANNEL_ID = "channelId"
        private const val FEED_ID = "feedId"
        private const val TENCENT_URL = "tencentUrl"
        private const val CHANNEL_COVER = "channelCover"
        private const val TENCENT_COVER = "tencentCover"
        private const val PICKING_TYPE = "pickingType"
        private const val UPLOADING_PATH = "uploadingPath"
        private const val LAST_CHANNEL_ID = "video_link_channel_id"
        const val TENCENT_VIDEO = 2
        const val VIDEO_CHANNEL = 3

        /**
         * Builds the launch intent with the same keys onRestoreData reads; an empty url starts
         * with blank fields apart from the remembered channel ID.
         */
        fun intent(
            context: Context,
            type: Int = VIDEO_CHANNEL,
            url: String = "",
            coverUrl: String? = null
        ) = Intent(context, LinkVideoFormActivity::class.java)
            .putExtra(TYPE, type)
            .putExtra(URL, url)
            .putExtra(COVER_URL, coverUrl)
    }
}
