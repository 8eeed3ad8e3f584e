// Stand-in for com.umeng.socialize.media.UMImage (Umeng Share, not served): an image to share, by
// its web address or as a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final String mUrl;
    private final Bitmap mBitmap;
    private UMImage mThumb;

    public UMImage(Context context, String url) {
        mUrl = url;
        mBitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mUrl = null;
        mBitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public String getUrl() {
        return mUrl;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
