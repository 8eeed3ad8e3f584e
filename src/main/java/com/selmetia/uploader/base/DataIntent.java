package com.selmetia.uploader.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;

public class DataIntent {

    /**
     * Values are held softly, so get may return null once memory is reclaimed.
     */
    private static final SparseArray<SoftReference<Object>> dataArray = new SparseArray<>();

    public static Intent post(Context packageContext, Class<? extends Activity> cls, Object data) {
        int id = getDataId();
        Intent intent = new Intent(packageContext, cls);
        intent.putExtra("data_id", id);
        dataArray.put(id, new SoftReference<>(data));
        return intent;
    }

    public static Object get(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) return null;
        int id = intent.getIntExtra("data_id", -1);
        if (id != -1) {
            SoftReference<Object> ref = dataArray.get(id);
            return ref != null ? ref.get() : null;
        } else {
            return null;
        }
    }

    private static int lastDataId;

    /**
     * The id is the time of day as HHmmssSSS, so 14:03:07.250 gives 140307250, which fits in an
     * int. If that is not above the previous id, the previous id plus one is used instead.
     */
    private static synchronized int getDataId() {
        String time = new SimpleDateFormat("HHmmssSSS").format(System.currentTimeMillis());
        int id = Integer.parseInt(time);
        if (id <= lastDataId) id = lastDataId + 1;
        lastDataId = id;
        return id;
    }

    public interface Listener {
        void onDataReceived(Object data);
    }
}
