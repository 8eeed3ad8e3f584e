/*
 * Screen that edits and saves the ordered video list of one work, which LiveVideoViewModel holds.
 * Rows from model.rows feed a VideoListAdapter followed by a one-item footer inside a
 * ConcatAdapter. Drags and option-dialog choices call model.move or model.remove. Adding or
 * replacing a video goes through VideoTypeDialog, whose choice comes back as the "liveVideoAction"
 * fragment result. editingKey records which row the next local or link pick targets, with null
 * meaning a new row, and it survives recreation through the saved bundle.
 */
package com.selmetia.uploader.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.uploader.adapter.VideoListAdapter
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.common.dialog.VideoTypeDialog
import com.selmetia.uploader.databinding.ActivityLiveVideoUploadBinding
import com.selmetia.uploader.databinding.ItemLiveVideoFooterBinding
import com.selmetia.uploader.utils.LimitDialogGetter
import com.selmetia.uploader.utils.LinkUtils
import com.selmetia.uploader.utils.ToastUtils
import com.selmetia.uploader.viewmodel.LiveVideoRow
import com.selmetia.uploader.viewmodel.LiveVideoViewModel
import com.selmetia.uploader.web.CommonWebViewActivity
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveVideoUploadActivity : BaseActivity<ActivityLiveVideoUploadBinding>(ActivityLiveVideoUploadBinding::inflate) {
    companion object {
        fun start(context: Context, workId: Int) {
            context.startActivity(Intent(context, LiveVideoUploadActivity::class.java).putExtra("workId", workId))
        }
    }

    private val model: LiveVideoViewModel by lazy { ViewModelProvider(this).get(LiveVideoViewModel::class.java) }
    /**
     * Reads -1 when the activity was started without the extra; start always supplies it.
     */
    private val workId: Int by lazy { intent.getIntExtra("workId", -1) }
    private lateinit var videos: VideoListAdapter

    /**
     * Passes a null key, so whatever the user picks next is added as a new row rather than
     * replacing one.
     */
    private val footer = FooterAdapter { chooseSource(null) }

    override fun onRestoreData(savedInstanceState: Bundle?) {
        // A null editingKey is saved by leaving the key out, so checking containsKey keeps it null
        // after restore instead of turning it into 0.
        if (savedInstanceState?.containsKey("editingKey") == true) {
            editingKey = savedInstanceState.getLong("editingKey")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        editingKey?.let { outState.putLong("editingKey", it) }
        super.onSaveInstanceState(outState)
    }

    override fun initView() {
        // Save stays disabled until the first rows emission arrives.
        setRightEnabled(false)
        supportFragmentManager.setFragmentResultListener("liveVideoAction", this) { _, bundle ->
            onVideoAction(bundle)
        }
        // The lambdas open row options, open type 2 links in a web page or show a toast for type
        // 3, launch fullscreen with the current position and play state, start a drag, refresh
        // transcoding, and open the storage page.
        videos = VideoListAdapter(
            { showOptions(it) },
            {
                when (it.type) {
                    2 -> CommonWebViewActivity.start(this, it.url, true)
                    3 -> ToastUtils.show("请在小程序浏览视频号视频")
                }
            },
            { row, positionMs, playing ->
                fullscreen.launch(LiveVideoFullscreenActivity.intent(this, row, positionMs, playing))
            },
            { touchHelper.startDrag(it) },
            { lifecycleScope.launch { model.refreshTranscoding(workId) } },
            {
                CommonWebViewActivity.start(this, LinkUtils.getInnerWebUrl("cloud/storageAndTraffic"))
            }
        )
        binding.videoList.layoutManager = LinearLayoutManager(this)
        // SHARED_STABLE_IDS requires ids to be unique across both adapters; the footer always
        // reports Long.MAX_VALUE, so video rows must not use that id.
        binding.videoList.adapter = ConcatAdapter(ConcatAdapter.Config.Builder().setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS).build(), videos, footer)
        // Allows only vertical drag directions; the swipe directions are 0, so onSwiped is never
        // triggered.
        touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // 只允许在视频列表内拖动，底部按钮不参与排序
                if (from.bindingAdapter !== videos || to.bindingAdapter !== videos) return false
                // The move is applied in the model by key and target index, and returning true
                // tells ItemTouchHelper the move was accepted.
                val row = videos.rowAt(from.bindingAdapterPosition) ?: return false
                model.move(row.key, to.bindingAdapterPosition)
                return true
            }

            // Drags start only when the adapter's handle callback calls startDrag.
            override fun isLongPressDragEnabled() = false

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}
        })
        touchHelper.attachToRecyclerView(binding.videoList)
        binding.retry.setOnClickListener { model.getVideoInfo(workId) }
    }

    override fun initData() {
        // hadVideo carries the previous emission, so checkVideoExpire runs only when type 1 rows
        // first appear; for example, [link], [link, local], [link, local] calls it once, on the
        // second emission.
        var hadVideo = false
        model.rows.observe(this) { page ->
            videos.submitRows(page)
            // The footer shows its empty placeholder for 0 rows and the add button for 1 to 4
            // rows. At 5 or more rows it shows neither.
            footer.setCount(page.size)
            setRightEnabled(true)
            val hasVideo = page.any { it.type == 1 }
            if (hasVideo && !hadVideo) model.checkVideoExpire()
            hadVideo = hasVideo
        }
        model.detailsLoadFailed.observe(this) { binding.retry.visibility = if (it) View.VISIBLE else View.GONE }
        model.mVideoExpire.observe(this) { videos.setExpireDays(it) }
        model.mLocalVideoLimit.observe(this) {
            if (it == null) return@observe
            // Resetting to null makes this a one-shot event, so a value that is delivered again,
            // for example after recreation, does not reopen the dialog or selector. True shows the
            // storage limit; false opens the local picker.
            model.mLocalVideoLimit.value = null
            if (it) LimitDialogGetter(this, supportFragmentManager).getStorageLimit()
            else selectLocal.launch(Intent(this, CommonVideoSelectorActivity::class.java))
        }
        model.mLinkVideoWarming.observe(this) {
            if (it == null) return@observe
            // Same one-shot pattern. True shows a warning whose positive button still continues to
            // the link form.
            model.mLinkVideoWarming.value = null
            if (it) CommonDialog.Builder().setTitle("小程序视频外链提醒").setContentGravity(Gravity.START)
                .setContent("<font color=#999999>根据微信平台规定，个人小程序</font><font color=#333333>「不支持腾讯外链」</font><font color=#999999>；如需支持外链，请</font><font color=#333333>「更换小程序企业身份」</font>")
                .setPositiveText("继续上传").setNegativeText("升级企业身份")
                .setPositiveRun { openLinkForm() }
                .setNegativeRun { CommonWebViewActivity.start(this, LinkUtils.getArticle(214)) }
                .build().show(supportFragmentManager, "")
            else openLinkForm()
        }
        // The progress fraction is shown as a whole percent; for example, 0.456 shows as 46%.
        model.mProcessData.observe(this) { setDialogText(String.format("正在上传...%.0f%%", it * 100)) }
        model.mSaveResult.observe(this) {
            // Loading is dismissed on every result, but the screen closes only when status is
            // true.
            dismissLoading()
            if (it.status) { ToastUtils.show("保存成功"); finish() }
        }
        lifecycleScope.launch {
            // The loop is cancelled when the screen drops below RESUMED and restarts on resume, so
            // the first refresh after each resume comes 5 seconds later.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // 页面可见时每 5 秒刷新一次转码状态
                while (true) {
                    delay(5000)
                    model.refreshTranscoding(workId)
                }
            }
        }
        model.getVideoInfo(workId)
    }

    private var editingKey: Long? = null
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * Requires both RESULT_OK and a non-null path; the file goes to the row in editingKey, or to a
     * new row if it is null.
     */
    private val selectLocal = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val path = it.data?.getStringExtra("path")
        if (it.resultCode == Activity.RESULT_OK && path != null) model.setLocal(editingKey, File(path))
    }

    private val editLink = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A missing url drops the result whatever the resultCode; a missing type falls back to 3,
        // and coverUrl may be null.
        val data = it.data ?: return@registerForActivityResult
        val url = data.getStringExtra("url") ?: return@registerForActivityResult
        if (it.resultCode == Activity.RESULT_OK) model.setLink(editingKey, data.getIntExtra("type", 3),
            url, data.getStringExtra("coverUrl"))
    }

    private val fullscreen = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Inline playback resumes at the position and play state returned from fullscreen, but
        // only on RESULT_OK.
        val result = if (it.resultCode == Activity.RESULT_OK) LiveVideoFullscreenActivity.readResult(it.data) else null
        result?.let { videos.restorePlayback(it.key, it.url, it.positionMs, it.playing) }
    }

    private fun openLinkForm() {
        // The form is prefilled only when the edited row is a link row (type 2 or 3). A local row
        // or null key opens a blank form with type 3.
        val item = model.rows.value?.firstOrNull { it.key == editingKey && it.type in 2..3 }
        val type = item?.type ?: 3
        val url = item?.url
        val coverUrl = item?.coverUrl
        editLink.launch(LinkVideoFormActivity.intent(this, type, url.orEmpty(), coverUrl))
    }

    private fun chooseSource(key: Long?) {
        editingKey = key
        VideoTypeDialog().show(supportFragmentManager, "")
    }

    fun showOptions(row: LiveVideoRow) {
        val rows = model.rows.value ?: return
        // The index decides which move options are offered; for example, with 3 rows, index 0
        // allows down but not up, and index 2 allows up but not down.
        val index = rows.indexOfFirst { it.key == row.key }
        if (index < 0) return
        VideoTypeDialog.options(row.key, row.type == 1, index > 0, index < rows.lastIndex)
            .show(supportFragmentManager, "")
    }

    private fun onVideoAction(bundle: Bundle) {
        // LOCAL and LINK ignore this key and rely on the editingKey that chooseSource set before
        // the dialog opened.
        val key = bundle.getLong("key")
        val index = model.rows.value.orEmpty().indexOfFirst { it.key == key }
        // valueOf throws if the bundle lacks an action or holds an unknown name.
        when (VideoTypeDialog.Action.valueOf(bundle.getString("action")!!)) {
            VideoTypeDialog.Action.LOCAL -> model.checkVideoStorage(supportFragmentManager)
            VideoTypeDialog.Action.LINK -> model.checkMiniProgramType()
            VideoTypeDialog.Action.REPLACE -> chooseSource(key)
            VideoTypeDialog.Action.UP -> if (index >= 0) model.move(key, index - 1)
            VideoTypeDialog.Action.DOWN -> if (index >= 0) model.move(key, index + 1)
            VideoTypeDialog.Action.DELETE -> CommonDialog.Builder().setContent("是否确认删除该视频？")
                .setPositiveRun { model.remove(key) }.build().show(supportFragmentManager, "")
        }
    }

    override fun onRightBtnClicked() {
        CommonDialog.Builder().setContent("是否确认保存？").setPositiveRun {
            showLoading()
            model.saveVideo(workId)
        }.build().show(supportFragmentManager, "")
    }

    override fun onPause() {
        // Stops inline playback whenever the screen pauses, including while fullscreen is in
        // front.
        videos.stopPlayback()
        super.onPause()
    }

    /**
     * A count of -1 means no data yet, so the footer has no item. The first setCount inserts the
     * single item, and later changes only rebind it.
     */
    private class FooterAdapter(val add: () -> Unit) : RecyclerView.Adapter<FooterAdapter.Holder>() {
        class Holder(val binding: ItemLiveVideoFooterBinding) : RecyclerView.ViewHolder(binding.root)
        private var count = -1

        init {
            setHasStableIds(true)
        }

        fun setCount(value: Int) {
            if (count == value) return
            val wasEmpty = count < 0
            count = value
            if (wasEmpty) notifyItemInserted(0) else notifyItemChanged(0)
        }

        override fun getItemId(position: Int) = Long.MAX_VALUE
        override fun getItemCount() = if (count < 0) 0 else 1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemLiveVideoFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val binding = holder.binding
            binding.llVideoEmpty.visibility = if (count == 0) View.VISIBLE else View.GONE
            binding.llVideoEmpty.setOnClickListener { add() }
            binding.addVideo.visibility = if (count in 1..4) View.VISIBLE else View.GONE
            binding.addVideo.setOnClickListener { add() }
        }
    }
}
