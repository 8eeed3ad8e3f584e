/*
 * Gives an image view a height that follows its measured width by a ratio from XML, so it keeps a
 * fixed aspect box whatever the image is. A positive ratio overrides only the height; otherwise
 * the superclass measurement stands.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selmetia.uploader.R;

public class ScaleImageView extends AppCompatImageView {

    /**
     * Stays at -1 when the ratio attribute is absent, which disables the override.
     */
    private float RATIO = -1;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);

        RATIO = typedArray.getFloat(R.styleable.ScaleImageView_ratio, -1);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (RATIO > 0) {
            int widthSize = getMeasuredWidth();
            // Example: width 400 with ratio 0.75 gives height 300, and any fraction is dropped by
            // the int cast.
            int heightSize = (int) (widthSize * RATIO);
            setMeasuredDimension(widthSize, heightSize);
        }
    }
}
