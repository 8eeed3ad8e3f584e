/*
 * Makes a FrameLayout keep a height-to-width ratio read from XML. After normal measuring, a
 * positive ratio sets the height to width times ratio and remeasures the children at exactly that
 * size; the default of -1 leaves the usual measurement untouched.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.selmetia.uploader.R;

public class ScaleFrameLayout extends FrameLayout {

    /**
     * Height divided by width; zero or below turns the ratio logic off.
     */
    private float RATIO = -1;

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleFrameLayout);
        RATIO = typedArray.getFloat(R.styleable.ScaleFrameLayout_sfl_ratio, -1);
        typedArray.recycle();
    }

    public ScaleFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (RATIO > 0) {
            // 父容器的剩余区域-尺寸去计算
            int parentWidth = getMeasuredWidth();
            // Truncated toward zero: width 301 with ratio 0.5 gives height 150.
            int heightSize = (int) (parentWidth * RATIO);
            int size = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
            int widthSize = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
            // Here size carries the exact width and widthSize the exact height, so each child is
            // measured to fill the whole scaled box.
            measureChildren(size, widthSize);
            // 这一步很关键，这里必须要对外声明自己的尺寸
            setMeasuredDimension(parentWidth, heightSize);
        }
    }
}
