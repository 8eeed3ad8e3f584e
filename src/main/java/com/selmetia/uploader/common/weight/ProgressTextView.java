/*
 * Draws a horizontal progress bar behind ordinary TextView text. The whole view is filled with a
 * background color, a progress-colored rectangle covers the left part in proportion to a fraction,
 * and the text is drawn last on top. Both colors are read from XML once at construction.
 * setProgress changes the fraction and asks for a redraw, and onDraw uses the width cached by the
 * latest measure pass.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selmetia.uploader.R;

public class ProgressTextView extends AppCompatTextView {

    private final int mBackgroundColor;
    private final int mProgressColor;
    private final Paint mPaint;
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    /**
     * Read as a fraction of the measured width: with width 200 and progress 0.25 the bar ends at x
     * = 50.
     */
    private float mProgress;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView);
        mBackgroundColor = typedArray.getColor(R.styleable.ProgressTextView_ptv_background_color, 0xFFCCCCCC);
        mProgressColor = typedArray.getColor(R.styleable.ProgressTextView_ptv_progress_color, 0xFF70D0CF);
        typedArray.recycle();

        mPaint = new Paint();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredWidth = getMeasuredWidth();
        mMeasuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBackgroundColor);
        mPaint.setColor(mProgressColor);
        canvas.drawRect(0, 0, (int) (mProgress * mMeasuredWidth), mMeasuredHeight, mPaint);
        // Runs after both fills so the text stays visible above the bar.
        super.onDraw(canvas);
    }
}
