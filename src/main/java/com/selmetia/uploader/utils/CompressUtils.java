package com.selmetia.uploader.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class CompressUtils {
    /**
     * Scales so the longer side equals targetSize and keeps the aspect ratio: 4000x3000 with
     * target 1000 gives s = 0.25, so 1000x750. Smaller images are kept as is. A scaled copy is
     * recycled in finally, even when null is returned; the source stays with its owner (a Sony
     * shot is still being written to the camera cache on its own thread).
     */
    public static File compress(Bitmap bitmap, float targetSize) {
        Bitmap result = bitmap;
        float maxSize = Math.max(bitmap.getWidth(), bitmap.getHeight());

        if (maxSize > targetSize) {
            Matrix matrix = new Matrix();
            float s = (targetSize / maxSize);
            matrix.postScale(s, s);
            result = Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix,
                    false);
        }

        File newImg = FileUtils.INSTANCE.createImageCache();

        try (FileOutputStream fs = new FileOutputStream(newImg)) {
            result.compress(Bitmap.CompressFormat.JPEG, 100, fs);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (result != bitmap) {
                result.recycle();
            }
        }

        return newImg;
    }
}
