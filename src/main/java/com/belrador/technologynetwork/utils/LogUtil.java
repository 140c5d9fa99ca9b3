/*
 * Sends error-level log lines under one shared tag.
 */
package com.belrador.technologynetwork.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "Tag";

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
