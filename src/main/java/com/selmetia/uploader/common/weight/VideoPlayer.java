/*
 * Extends the JzvdStd player so a saved position can be restored either playing or paused.
 * restorePlayback records a seek target and may start the video, and a pending flag makes
 * onStatePlaying pause at once. isPlaybackRunning and playbackPosition read the player's numeric
 * state so callers can save where the video was. The fullscreen button stays hidden until a
 * listener is supplied.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

public class VideoPlayer extends JzvdStd {

    /**
     * Set when a restore should stop as soon as playing begins; cleared once that pause happens or
     * a new video is set.
     */
    private boolean pauseAfterPrepare;

    public VideoPlayer(Context context) {
        super(context);
        initCustomer();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomer();
    }

    private void initCustomer() {
        fullscreenButton.setVisibility(View.GONE);
    }

    public void setVideo(String url) {
        pauseAfterPrepare = false;
        seekToInAdvance = 0;
        setUp(url, "");
    }

    public void setFullscreenAction(View.OnClickListener listener) {
        fullscreenButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        fullscreenButton.setOnClickListener(listener);
    }

    public boolean isPlaybackRunning() {
        // States 1, 3 and 4 count as running only when no pause is pending, because a pending flag
        // means onStatePlaying will stop playback.
        return state == 5
                || (!pauseAfterPrepare && (state == 1 || state == 4 ||
                state == 3));
    }

    public long playbackPosition() {
        if (state == 5 || state == 6) {
            return getCurrentPositionWhenPlaying();
        }
        // Outside states 5 and 6 the stored seek target is returned, floored at zero.
        return Math.max(0L, seekToInAdvance);
    }

    public void restorePlayback(long position, boolean autoStart) {
        seekToInAdvance = Math.max(0L, position);
        // Example: position 30000 with autoStart false sets the flag and starts loading so the
        // seek can apply, then onStatePlaying pauses. Position 0 with autoStart false starts
        // nothing.
        pauseAfterPrepare = !autoStart && position > 0;
        if (autoStart || position > 0) {
            startVideo();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (pauseAfterPrepare) {
            pauseAfterPrepare = false;
            mediaInterface.pause();
            onStatePause();
        }
    }
}
