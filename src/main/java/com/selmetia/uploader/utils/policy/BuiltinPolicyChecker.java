/*
 * Stores and reads the outcome of the built-in policy page as one boolean in its own private
 * preferences file, apart from SPUtil's. check returns false until save has written a value.
 */
package com.selmetia.uploader.utils.policy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 处理内嵌政策展示页面的结果处理工具
 */
public class BuiltinPolicyChecker {
    public static boolean check(Context context) {
        SharedPreferences policy = context.getSharedPreferences(PB_POLICY, Context.MODE_PRIVATE);
        return policy.getBoolean(CHECK_KEY, false);
    }

    public static void save(Context context, boolean result) {
        SharedPreferences policy = context.getSharedPreferences(PB_POLICY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = policy.edit();
        editor.putBoolean(CHECK_KEY, result);
        editor.apply();
    }

    private final static String PB_POLICY = "PB_POLICY";
    private final static String CHECK_KEY = "POLICY_CHECK_KEY";
}
