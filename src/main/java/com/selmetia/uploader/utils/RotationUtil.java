/*
 * Rotates a decoded bitmap by an orientation code mapped in getDegree and returns a new, filtered
 * bitmap. The two-argument form passes an empty path.
 */
package com.selmetia.uploader.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.selmetia.uploader.common.dialog.ConnectErrorDialogGetter;
import com.tencent.bugly.crashreport.CrashReport;

public class RotationUtil {
    public static Bitmap transform(Bitmap bitmap, int degree) {
        return transform(bitmap, degree, "");
    }

    public static Bitmap transform(Bitmap bitmap, int degree, String path) {
        if (bitmap == null) {
            // A null bitmap shows the read-error dialog and posts a caught exception naming the
            // path; the caller then gets null.
            ConnectErrorDialogGetter.Companion.onReadError(path);
            CrashReport.postCatchedException(new Throwable("获取图片失败:" + path));
            return null;
        }

        Matrix m = new Matrix();
        m.postRotate(getDegree(degree));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static float getDegree(int degree) {
        switch (degree) {
            // Only codes 6 and 8 rotate; any other value gives 0 degrees.
            case 6:
                return 90f;
            case 8:
                return 270f;
            default:
                return 0f;
        }
    }
}
