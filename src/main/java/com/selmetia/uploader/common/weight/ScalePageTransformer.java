package com.selmetia.uploader.common.weight;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.9f;

    private boolean isFill;

    public ScalePageTransformer(boolean isFill) {
        super();
        this.isFill = isFill;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

        // Clamping keeps pages further than one position away at MIN_SCALE instead of shrinking
        // them further.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            position = -1;
        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            position = 1;
        }
        // [-1,1]
        float scaleValue = 0;
        // Modify the default slide transition to shrink the page as well
        if (position < 0) {
            // [-1,0] 靠近第一个在缩小
            scaleValue = MIN_SCALE + (position + 1) * (MAX_SCALE - MIN_SCALE);
        } else {
            // [0,1] 靠近第二个在缩小
            scaleValue = MIN_SCALE + (1 - position) * (MAX_SCALE - MIN_SCALE);
        }
        // isFill guards only the X scale; Y is always scaled. For example, position 0.5 gives 0.9
        // + 0.5 × 0.1 = 0.95.
        if (isFill)
            page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
    }
}
