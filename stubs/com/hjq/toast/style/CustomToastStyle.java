// Stand-in for com.hjq.toast.style.CustomToastStyle (getActivity/Toaster 12.x): a toast drawn from
// a layout (its text goes into the TextView with id android:id/message), centred unless a
// subclass says otherwise.
package com.hjq.toast.style;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

public class CustomToastStyle {

    private final int mLayoutId;

    public CustomToastStyle(int layoutId) {
        mLayoutId = layoutId;
    }

    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(mLayoutId, null);
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }
}
