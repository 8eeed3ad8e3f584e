/*
 * Displays live video rows in a RecyclerView and applies each new list through a DiffUtil diff, so
 * changed rows rebind with a Unit payload instead of being rebuilt. Each holder chooses between an
 * inline Jzvd player, a cover image, link or channel views and a status panel, based on row type,
 * transcoding state and the expire-days value. One pending Playback record is shared by the
 * adapter and its holders. The first holder whose row matches its key and URL and can play
 * consumes it, whether on bind, on window attach or right away in restorePlayback. Players are
 * released when a holder leaves the window or is recycled, and the current one is released when
 * the adapter detaches.
 */
package com.selmetia.uploader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.selmetia.uploader.R
import com.selmetia.uploader.databinding.ItemLiveVideoBinding
import com.selmetia.uploader.viewmodel.LiveVideoRow
import java.io.File

/**
 * 视频列表适配器：负责视频行模型、差分更新与页面动作回调，并在可见行上恢复待定的播放进度。
 */
class VideoListAdapter(
    private val onMenu: (LiveVideoRow) -> Unit,
    private val onLink: (LiveVideoRow) -> Unit,
    private val onFullscreen: (LiveVideoRow, Long, Boolean) -> Unit,
    private val onDrag: (RecyclerView.ViewHolder) -> Unit,
    private val onRefresh: () -> Unit,
    private val onExpand: () -> Unit
) : RecyclerView.Adapter<VideoListAdapter.Holder>() {
    private var rows = emptyList<LiveVideoRow>()
    /**
     * Any value above zero turns off inline playback for type 1 rows and shows the overdue notice
     * with this day count instead.
     */
    private var expireDays = 0
    private var recycler: RecyclerView? = null
    /**
     * Holds at most one resume request; Holder.restore clears it once used, and submitRows clears
     * it when no row still matches.
     */
    private var pendingPlayback: Playback? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = rows.size
    /**
     * Stable IDs come from the row key, which findViewHolderForItemId in restorePlayback relies
     * on, so keys must be unique within a list.
     */
    override fun getItemId(position: Int) = rows[position].key
    fun rowAt(position: Int) = rows.getOrNull(position)

    fun submitRows(newRows: List<LiveVideoRow>) {
        val old = rows
        // An equal list skips the diff and leaves any pending playback untouched.
        if (old == newRows) return
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newRows.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                old[oldPosition].key == newRows[newPosition].key
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                old[oldPosition] == newRows[newPosition]
            // 非空载荷让变更走局部刷新，避免整项重建打断播放。
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any = Unit
        })
        rows = newRows.toList()
        val target = pendingPlayback
        // The request survives only if a row with the same key and URL exists and is not
        // transcoding; for example, if that row starts transcoding, the request is dropped.
        if (target == null || rows.any {
                it.key == target.key && it.playUrl == target.url && !it.transcoding
            }) pendingPlayback = target
        else pendingPlayback = null
        // Dispatching after rows and the pending request are updated lets rebinding holders read
        // the new list and try the restore in bind.
        result.dispatchUpdatesTo(this)
    }

    fun setExpireDays(days: Int) {
        if (expireDays == days) return
        expireDays = days
        // The Unit payload rebinds every row in place, so canPlay and the day count in the status
        // text are recomputed; a row whose playability flips releases its player.
        notifyItemRangeChanged(0, itemCount, Unit)
    }

    fun stopPlayback() {
        // Only the globally current Jzvd player is considered; if its view does not belong to this
        // RecyclerView, nothing is released.
        val active = Jzvd.CURRENT_JZVD ?: return
        val holder = recycler?.findContainingViewHolder(active) as? Holder ?: return
        holder.release()
    }

    /** 记录待恢复的播放进度；目标行已在列表中可见时立即恢复。 */
    fun restorePlayback(key: Long, url: String, positionMs: Long, playing: Boolean) {
        // With no rows loaded yet, any request is stored; otherwise it must match a playable type
        // 1 row, or it is ignored and the earlier pending request stays.
        if (rows.isNotEmpty() && rows.none {
                it.key == key && it.playUrl == url && it.type == 1 && !it.transcoding
            }) return
        pendingPlayback = Playback(key, url, positionMs, playing)
        // If the row is not bound right now, the request waits for bind or window attach.
        val holder = recycler?.findViewHolderForItemId(key) as? Holder ?: return
        holder.restore()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) { recycler = recyclerView }
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) { stopPlayback(); recycler = null }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemLiveVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(rows[position])
    override fun onViewAttachedToWindow(holder: Holder) { holder.restore() }
    // 离屏即释放播放器。
    override fun onViewDetachedFromWindow(holder: Holder) { holder.release() }
    override fun onViewRecycled(holder: Holder) { holder.clear() }

    inner class Holder(private val binding: ItemLiveVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        private var row: LiveVideoRow? = null
        private var playable = false
        /**
         * Returning true consumes the long press, so the view's click action does not also fire.
         */
        private val drag = View.OnLongClickListener {
            onDrag(this)
            true
        }

        init {
            binding.menu.setOnClickListener { row?.let(onMenu) }
            binding.menu.setOnLongClickListener(drag)
            binding.frame.setOnLongClickListener(drag)
            binding.cover.setOnLongClickListener(drag)
            binding.status.setOnLongClickListener(drag)
            binding.channel.setOnLongClickListener(drag)
            binding.player.posterImageView.setOnLongClickListener(drag)
            binding.cover.setOnClickListener { row?.let(onLink) }
            binding.linkPlay.setOnClickListener { row?.let(onLink) }
            binding.channel.setOnClickListener { row?.let(onLink) }
            binding.status.setOnClickListener {
                // onRefresh returns Unit, which is non-null, so onExpand runs only when the row is
                // not transcoding.
                row?.takeIf { it.transcoding }?.let { onRefresh() } ?: onExpand()
            }
            binding.player.setFullscreenAction {
                row?.let {
                    onFullscreen(
                        it,
                        binding.player.playbackPosition(),
                        binding.player.isPlaybackRunning()
                    )
                }
            }
        }

        fun bind(item: LiveVideoRow) {
            val binding = binding
            // Example: type 1, not transcoding, expireDays 0 shows the player; the same row with
            // expireDays 3 shows the overdue status panel.
            val canPlay = item.type == 1 && !item.transcoding && expireDays <= 0
            val old = row
            // A payload rebind with the same key, URL and playability keeps the running video; any
            // change releases it if it is the current player.
            val identityChanged = old?.key != item.key || old?.playUrl != item.playUrl || playable != canPlay
            if (identityChanged) release()
            // 封面地址或行类型变化时重新加载封面。
            val coverChanged = identityChanged || old?.coverUrl != item.coverUrl ||
                    old?.type != item.type
            row = item
            playable = canPlay
            binding.player.isVisible = canPlay
            binding.cover.isVisible = !canPlay
            binding.linkPlay.isVisible = item.type == 2
            binding.linkShade.isVisible = item.type == 2
            binding.channel.isVisible = item.type == 3
            binding.status.isVisible = item.type == 1 && !canPlay
            if (binding.status.isVisible) {
                binding.encodingIcon.isVisible = item.transcoding
                if (item.transcoding) {
                    binding.status.setBackgroundResource(R.drawable.img_video_tips_background)
                    binding.statusText.setTextColor(0x7AC2CAD4)
                    binding.statusText.text = "视频正在转码中，暂时无法播放！"
                } else {
                    binding.status.setBackgroundColor(0xDD000000L.toInt())
                    binding.statusText.setTextColor(0xFFFFFFFFL.toInt())
                    binding.statusText.text =
                        "视频流量已欠费${expireDays}天，超过30天自动停止播放。为避免影响使用，请及时扩容。\n立即扩容"
                }
            }
            if (canPlay) {
                // setVideo runs only on an identity change, so payload rebinds do not reset the
                // player's position.
                if (identityChanged) binding.player.setVideo(item.playUrl)
            }
            if (coverChanged) {
                val target = when {
                    canPlay -> binding.player.posterImageView
                    else -> binding.cover
                }
                // The cover comes from coverUrl when not blank, otherwise from the local file when
                // the row can play and the URL starts with "/", otherwise null is given to Glide.
                val data: Any? = when {
                    !item.coverUrl.isNullOrBlank() -> item.coverUrl
                    canPlay && item.playUrl?.startsWith("/") == true -> File(item.playUrl)
                    else -> null
                }
                Glide.with(target).load(data).centerCrop().into(target)
            }
            // 已附着到窗口时直接尝试恢复待定的播放进度。
            if (binding.root.isAttachedToWindow) restore()
        }

        fun restore() {
            val target = pendingPlayback ?: return
            val item = row ?: return
            if (!playable || item.key != target.key) return
            if (item.playUrl != target.url) return
            // The request is cleared before restoring, so it is used only once, even if several
            // holders bind afterwards.
            pendingPlayback = null
            binding.player.restorePlayback(target.position, target.playing)
        }

        fun release() {
            // releaseAllVideos is global, so it is called only when this holder owns the current
            // player.
            if (Jzvd.CURRENT_JZVD == binding.player) Jzvd.releaseAllVideos()
        }

        fun clear() {
            release()
            // Resetting row and playable makes the next bind count as an identity change, which
            // reloads the cover and sets the video again.
            row = null
            playable = false
        }
    }

    /**
     * key and url pick the target row, position is in milliseconds, and playing says whether
     * playback resumes running.
     */
    private data class Playback(val key: Long, val url: String, val position: Long, val playing: Boolean)
}
