/*
 * Wraps one app-wide SharedPreferences file with typed put and get helpers. getInstance lazily
 * opens the file from the application context with double-checked locking and caches it in a
 * static field that every other method goes through. put and get choose the typed accessor from
 * the runtime class of the value or the default.
 */
package com.selmetia.uploader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * SharedPreference的工具类
 */

public class SPUtil {

    private static SharedPreferences mPreference;

    private static SharedPreferences getInstance() {
        if (mPreference == null) {
            synchronized (SPUtil.class) {
                if (mPreference == null) {
                    mPreference = Utils.getApp().getSharedPreferences("com.selmetia.uploader",
                            Context.MODE_PRIVATE);
                }
            }
        }
        return mPreference;
    }

    public static void clear(){
        getInstance().edit().clear().apply();
    }

    /**
     * 将数据保存到sharedPreferences里面
     */
    public static <T> void put(String key, T value) {
        SharedPreferences.Editor editor = getInstance().edit();
        // A value of any other type, or null, still reaches apply but writes nothing.
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer) editor.putInt(key, (int) value);
        else if (value instanceof Long) editor.putLong(key, (long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (float) value);
        editor.apply();
    }

    /**
     * 从sharedPreferences里面取出数据
     */
    public static <T> T get(String key, T defValue) {
        T value = null;
        try {
            // The class of defValue picks the getter, so a null or unsupported default comes back
            // unread. A stored value of another type makes the getter throw, and the catch returns
            // the default instead.
            if (defValue instanceof String) value = (T) getInstance().getString(key, (String) defValue);
            else if (defValue instanceof Integer) value = (T) Integer.valueOf(getInstance().getInt(key, (Integer) defValue));
            else if (defValue instanceof Long) value = (T) Long.valueOf(getInstance().getLong(key, (Long) defValue));
            else if (defValue instanceof Boolean) value = (T) Boolean.valueOf(getInstance().getBoolean(key, (Boolean) defValue));
            else if (defValue instanceof Float) value = (T) Float.valueOf(getInstance().getFloat(key, (Float) defValue));
            else return defValue;
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
