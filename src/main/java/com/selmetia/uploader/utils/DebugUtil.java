/*
 * Both methods accept a message and do nothing with it.
 */
package com.selmetia.uploader.utils;

public class DebugUtil {
    public static void e(String message) {
    }

    public static void d(String message) {
    }
}
