// Stand-in for com.hjq.toast.Toaster (getActivity/Toaster 12.x), which the registry does not serve.
// Shows a plain Android Toast: the text alone, or the style's layout with the text in it, placed
// at the style's gravity and offsets.
package com.hjq.toast;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.CustomToastStyle;

public final class Toaster {

    private static Application sApplication;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void showShort(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    /** Shown only when the app is built debuggable. */
    public static void debugShow(CharSequence text) {
        if ((application().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showShort(text);
        }
    }

    public static void show(ToastParams params) {
        Application app = application();
        Runnable show = () -> {
            Toast toast;
            CustomToastStyle style = params.style;
            // A ToastParams without a style gives a plain system toast in this stub, unlike
            // Toaster, which falls back to the global style it sets up at init.
            if (style == null) {
                toast = Toast.makeText(app, params.text, Toast.LENGTH_SHORT);
            } else {
                View view = style.createView(app);
                TextView message = view instanceof TextView
                        ? (TextView) view : view.findViewById(android.R.id.message);
                if (message == null) {
                    throw new IllegalArgumentException("The toast layout needs a TextView with id android:id/message");
                }
                message.setText(params.text);
                toast = new Toast(app);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static Application application() {
        if (sApplication == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        return sApplication;
    }
}
