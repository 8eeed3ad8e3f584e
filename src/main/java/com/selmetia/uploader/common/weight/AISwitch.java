/*
 * Draws a two-state pill toggle by hand: the whole view is filled teal when checked or gray when
 * not, a white rounded knob covers one fifth of the width at the right or left end, and a fixed
 * label is drawn in white beside it. onMeasure caches the size that onDraw reads, and setChecked
 * only stores the state and asks for a redraw.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

public class AISwitch extends View {
    private int mMeasuredHeight;
    private int mMeasuredWidth;
    /**
     * Corner radius in raw pixels, not dp.
     */
    private float mRadius = 8;
    private boolean mChecked = false;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AISwitch(Context context) {
        this(context, null);
    }

    public AISwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AISwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredHeight = getMeasuredHeight();
        mMeasuredWidth = getMeasuredWidth();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max;
        int min;

        if (mChecked) {
            mPaint.setColor(0xFF70D0CF);
            // Knob spans the last fifth, inset 1dp: with width 100px and 1dp = 3px, min = 80 - 3 =
            // 77 and max = 97.
            min = (int) (((mMeasuredWidth << 2) / 5.f) - SizeUtils.dp2px(1));
            max = mMeasuredWidth - SizeUtils.dp2px(1);

        } else {
            mPaint.setColor(0xFFAAAAAA);
            min = SizeUtils.dp2px(1);
            // Knob spans the first fifth: the same numbers give min = 3 and max = 20 - 3 = 17.
            max = (int) (mMeasuredWidth / 5.f - SizeUtils.dp2px(1));
        }

        int top = SizeUtils.dp2px(1);
        int bottom = mMeasuredHeight - SizeUtils.dp2px(1);

        int self_width = max - min;
        int self_height = bottom - top;

        // background
        canvas.drawRoundRect(0, 0, mMeasuredWidth, mMeasuredHeight, mRadius, mRadius, mPaint);
        // progress
        mPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(min, top, max, bottom, mRadius, mRadius, mPaint);

        // text
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(SizeUtils.sp2px(12));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 居中文本
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Offset from the vertical middle of the text box to its baseline, so adding it to the
        // knob's half-height centers the label.
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // Label x is the middle of the left four fifths when checked (40 for width 100); unchecked
        // it shifts right by knob width plus 2dp, e.g. 40 + 14 + 6 = 60.
        canvas.drawText("AI修图",
                (int) ((mMeasuredWidth << 2) / 5f) / 2f
                        + (mChecked ? 0 : self_width + SizeUtils.dp2px(2)),
                baseline + self_height / 2f,
                mPaint);
    }


}
