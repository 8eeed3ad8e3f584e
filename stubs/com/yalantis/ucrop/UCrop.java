// Stand-in for com.yalantis.ucrop.UCrop (Yalantis uCrop). The served 2.2.0 is built on the old
// support library and cannot sit beside AndroidX. Builds the Intent for UCropActivity (this
// folder), which crops the source image to the aspect ratio and writes it to the destination;
// getOutput reads the destination back from the result Intent.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HideBottomControls";
    static final String EXTRA_CIRCLE_DIMMED_LAYER = "com.yalantis.ucrop.CircleDimmedLayer";

    private final Bundle mExtras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mExtras.putParcelable(EXTRA_INPUT_URI, source);
        mExtras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mExtras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mExtras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        mExtras.putAll(options.mBundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(mExtras);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        private final Bundle mBundle = new Bundle();

        /** The stand-in's crop screen has no bottom controls, so they are always hidden. */
        public void setHideBottomControls(boolean hide) {
            mBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        public void setCircleDimmedLayer(boolean circle) {
            mBundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, circle);
        }
    }
}
