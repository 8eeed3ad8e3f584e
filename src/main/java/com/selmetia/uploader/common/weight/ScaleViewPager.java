/*
 * Gives a ViewPager a height tied to its width by a ratio from XML, so its pages share a fixed
 * aspect box. After the normal pass, a positive ratio computes the height, remeasures each child
 * to exactly width by height and reports that size.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selmetia.uploader.R;

public class ScaleViewPager extends ViewPager {

    private float RATIO = -1;

    public ScaleViewPager(Context context){
        this(context, null);
    }

    public ScaleViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleViewPager);
        RATIO = typedArray.getFloat(R.styleable.ScaleViewPager_svp_ratio, -1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The default -1 from a missing attribute skips this block and keeps the superclass
        // result.
        if (RATIO > 0) {
            // 父容器的剩余区域-尺寸去计算
            int parentWidth = getMeasuredWidth();
            int heightSize = (int) (parentWidth * RATIO);
            int size = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY);
            int widthSize = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
            // The children are measured again because the first pass used the original height, not
            // the scaled one.
            measureChildren(size, widthSize);
            // 这一步很关键，这里必须要对外声明自己的尺寸
            setMeasuredDimension(parentWidth, heightSize);
        }
    }
}
