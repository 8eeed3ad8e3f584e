/*
 * Button that lets a verification code be requested through it at most once per minute and shows a
 * seconds countdown meanwhile. The last send time is kept in SPUtil under LAST_SEND_CODE_TIME, so
 * a new instance built within the minute calls restore() from its constructor and resumes the
 * remaining countdown instead of starting enabled. sendCode runs the caller's action only when the
 * window has passed.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.selmetia.uploader.R;
import com.selmetia.uploader.utils.SPUtil;

public class CodeButton extends AppCompatButton {

    private CountDownTimer mCountDownTimer = null;

    /**
     * Lock window in ms, 60000; also the length of a fresh countdown.
     */
    private static long SEND_DISTANCE = 1000 * 60;

    public CodeButton(@NonNull Context context) {
        this(context, null);
    }

    public CodeButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        restore();
    }

    public void sendCode(Runnable runnable) {
        check(runnable);
    }

    public void reset() {
        // Zero makes the next check see a huge gap, so sendCode goes through at once; onFinish is
        // called by hand to re-enable the button and restore its text before the timer is
        // cancelled.
        SPUtil.put("LAST_SEND_CODE_TIME", 0);
        if (mCountDownTimer != null) {
            mCountDownTimer.onFinish();
            mCountDownTimer.cancel();
        }
    }

    /**
     * Stops the countdown without touching the stored time or the button state, so a later
     * instance still restores the lock.
     */
    public void clear() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void check(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTimeMillis = SPUtil.get("LAST_SEND_CODE_TIME", 0L);
        long distance = currentTimeMillis - lastTimeMillis;
        // Inside the window the call is ignored: the runnable does not run and nothing changes.
        if (distance > SEND_DISTANCE) {
            // 可以发送
            runnable.run();
            // Time is stored after the runnable returns, so a runnable that throws leaves no lock
            // behind.
            SPUtil.put("LAST_SEND_CODE_TIME", currentTimeMillis);
            setEnabled(false);
            setBackgroundResource(R.drawable.bg_radius_2_green);
            mCountDownTimer = new CountDownTimer(SEND_DISTANCE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the seconds field of the remaining time, e.g. 45000 ms gives 45s.
                    setText(DateFormat.format("ss", millisUntilFinished) + "s");
                }

                @Override
                public void onFinish() {
                    setEnabled(true);
                    setBackgroundResource(R.drawable.bg_radius_2_primary);
                    setText("获取验证码");
                }
            }.start();
        }
    }

    private void restore() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTimeMillis = SPUtil.get("LAST_SEND_CODE_TIME", 0L);
        if (lastTimeMillis != 0) {
            long distance = currentTimeMillis - lastTimeMillis;
            if (distance < SEND_DISTANCE) {
                // 恢复 timer
                setEnabled(false);
                setBackgroundResource(R.drawable.bg_radius_2_green);
                // Counts down only what is left: sent 20 s ago means 60000 − 20000 = 40000 ms.
                mCountDownTimer = new CountDownTimer(lastTimeMillis + SEND_DISTANCE - currentTimeMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        setText(DateFormat.format("ss", millisUntilFinished) + "s");
                    }

                    @Override
                    public void onFinish() {
                        setEnabled(true);
                        setBackgroundResource(R.drawable.bg_radius_2_primary);
                        setText("获取验证码");
                    }
                }.start();
            }
        }
    }
}
