/*
 * FrameLayout that, when its width is exact, makes itself square by setting height to width
 * divided by RATIO and measuring children against that square; with any other width mode it falls
 * back to normal FrameLayout measuring.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GridFrameLayout extends FrameLayout {
    /**
     * The only constructor takes attributes, so the view is created by XML inflation or with an
     * AttributeSet passed in.
     */
    public GridFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private static final float RATIO = 1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // With RATIO 1, a 300px exact width gives a 300px height.
            int height = (int) (widthSize / RATIO);
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // measureChildren takes the padding off, so a match_parent child gets the inner size.
            // For example, 300px with 10px padding on each side gives 280×280.
            measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);
            setMeasuredDimension(widthSize, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
