/*
 * Shows a short toast with the given text; Toast.makeText needs a thread with a Looper, usually
 * the main thread.
 */
package com.belrador.technologynetwork.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
