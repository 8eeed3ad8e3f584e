/*
 * Describes one image queued for upload: its source file, work id, shot time, name and thumbnail,
 * plus a storage key generated at construction and an UploadInfo that tracks status and progress.
 * Equality and hashing use only the key, so two tasks built from the same file at different
 * moments are different entries in sets and maps.
 */
package com.selmetia.uploader.common.bean;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.selmetia.uploader.api.SubAlbum;
import com.selmetia.uploader.common.LiveConfig;
import com.selmetia.uploader.common.Session;

import java.io.File;

public class ImageTask {
    public File file;
    public int work_id;
    public String photo_time;
    public String file_name;
    public Bitmap thumbnail;
    public int isMakeup;
    public String key;
    public UploadInfo uploadInfo;

    public ImageTask(File file, int work_id, String photo_time, String file_name, Bitmap thumbnail) {
        this.file = file;
        this.work_id = work_id;
        this.photo_time = photo_time;
        this.file_name = file_name;
        this.thumbnail = thumbnail;
        // Key mixes user id, work id, current millis and a random 0–999, e.g. user 42, work 7,
        // time 123456 and random 513 give live_42_7_123456_513.JPG.
        this.key = "live_" + Session.INSTANCE.getUserId() + "_" + work_id + "_" + System.currentTimeMillis() + "_" + ((int) (Math.random() * 1000)) + ".JPG";
        this.isMakeup = LiveConfig.INSTANCE.getAISwitch(work_id);
        this.uploadInfo = new UploadInfo();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof ImageTask)) return false;

        ImageTask other = (ImageTask) obj;
        // Compares keys only; the constructor always sets key to a non-null string.
        return other.key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * Per-task upload state; each constructor call creates a fresh instance.
     */
    public static class UploadInfo {
        public int status = STATUS.PENDING;
        public double process = 0;
        @Nullable
        public String errorMsg = null;
        public int queueIndex = -1;
        public SubAlbum.SubAlbumInfo subAlbumInfo = new SubAlbum.SubAlbumInfo(0, "全部", 0, 0);
    }

    /**
     * Annotation type used as a holder of int status codes, from ERROR (-1) to UPLOADED (3).
     */
    public @interface STATUS {
        int ERROR = -1;
        int PENDING = 0;
        int READY = 1;
        int UPLOADING = 2;
        int UPLOADED = 3;
    }
}
