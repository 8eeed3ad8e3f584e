/*
 * Plays one video row full screen and hands the playback state back to the list. intent() packs
 * the row's key and URL with the current position and play state, and initView resumes from them.
 * finish() returns the same extras with the position and state at closing, and readResult unpacks
 * them for the caller.
 */
package com.selmetia.uploader.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.jzvd.Jzvd
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.databinding.ActivityLiveVideoFullscreenBinding
import com.selmetia.uploader.viewmodel.LiveVideoRow

/**
 * 全屏播放一个视频行，关闭时带回播放位置与是否在播放，列表据此续播。
 */
class LiveVideoFullscreenActivity :
    BaseActivity<ActivityLiveVideoFullscreenBinding>(ActivityLiveVideoFullscreenBinding::inflate) {

    data class Result(val key: Long, val url: String, val positionMs: Long, val playing: Boolean)

    companion object {
        private const val KEY = "key"
        private const val URL = "url"
        private const val POSITION = "positionMs"
        private const val PLAYING = "playing"

        fun intent(context: Context, row: LiveVideoRow, positionMs: Long, playing: Boolean): Intent =
            Intent(context, LiveVideoFullscreenActivity::class.java)
                .putExtra(KEY, row.key)
                .putExtra(URL, row.playUrl)
                .putExtra(POSITION, positionMs)
                .putExtra(PLAYING, playing)

        /**
         * A result without a URL, such as a cancelled one with no data, yields null; a missing key
         * or position reads as 0.
         */
        fun readResult(data: Intent?): Result? {
            val url = data?.getStringExtra(URL) ?: return null
            return Result(data.getLongExtra(KEY, 0), url, data.getLongExtra(POSITION, 0),
                data.getBooleanExtra(PLAYING, false))
        }
    }

    override fun initView() {
        binding.player.setVideo(intent.getStringExtra(URL))
        binding.player.restorePlayback(intent.getLongExtra(POSITION, 0), intent.getBooleanExtra(PLAYING, false))
        binding.close.setOnClickListener { finish() }
    }

    override fun finish() {
        // The launching intent is copied so the key and URL go back unchanged; only the position
        // and play state are replaced.
        setResult(Activity.RESULT_OK, Intent(intent)
            .putExtra(POSITION, binding.player.playbackPosition())
            .putExtra(PLAYING, binding.player.isPlaybackRunning()))
        // Players are released only after their position and state have been read above.
        Jzvd.releaseAllVideos()
        super.finish()
    }
}
