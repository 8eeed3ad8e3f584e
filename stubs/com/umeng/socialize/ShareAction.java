// Stand-in for com.umeng.socialize.ShareAction (Umeng Share, not served; the WeChat share service
// behind it cannot be had here). share() hands the content to Android's own share sheet
// (ACTION_SEND): a web page or mini program as its title, description and address, an image
// by address as that address, an image bitmap as a JPEG in the cache, lent to the receiving app
// through the FileProvider the manifest declares (authority <package>.umengshare). The
// listener hears onStart, then onResult once the sheet is handed the content, or onError when
// that cannot be done.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform = SHARE_MEDIA.WEIXIN;
    private UMWeb mWeb;
    private UMImage mImage;
    private UMMin mMin;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        mMin = min;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener != null) mListener.onStart(mPlatform);
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (mWeb != null) {
                text(send, mWeb.getTitle(), mWeb.getDescription(), mWeb.getUrl());
            } else if (mMin != null) {
                text(send, mMin.getTitle(), mMin.getDescription(), mMin.getUrl());
            } else if (mImage != null && mImage.getBitmap() != null) {
                Uri image = saveImage(mImage.getBitmap());
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, image);
                send.setClipData(ClipData.newRawUri(null, image));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (mImage != null && mImage.getUrl() != null) {
                text(send, null, null, mImage.getUrl());
            } else {
                throw new IllegalStateException("没有可分享的内容");
            }
            mActivity.startActivity(Intent.createChooser(send, mPlatform.getLabel()));
        } catch (IOException | RuntimeException e) {
            if (mListener != null) mListener.onError(mPlatform, e);
            return;
        }
        if (mListener != null) mListener.onResult(mPlatform);
    }

    private Uri saveImage(Bitmap bitmap) throws IOException {
        File dir = new File(mActivity.getCacheDir(), "umeng_share");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建 " + dir);
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("图片保存失败");
        }
        return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".umengshare", file);
    }

    private static void text(Intent send, String title, String description, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (part == null || part.isEmpty()) continue;
            if (text.length() > 0) text.append('\n');
            text.append(part);
        }
        send.setType("text/plain");
        if (title != null) send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
    }
}
