/*
 * Three static helpers: the app's version name, a device identifier and hiding the soft keyboard.
 * Each needs a live Context or Activity from its caller and keeps no state between calls.
 */
package com.belrador.technologynetwork.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统信息
 */
public class SystemUtil {

    //版本名
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 asks only for basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure the caller gets "" rather than null.
            return "";
        }
    }

    //设备号：没有READ_PHONE_STATE权限时用ANDROID_ID
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // With the permission granted the telephony device id is returned, which can be null on
        // devices without telephony.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        // Without the permission the value is the ANDROID_ID, so the form of the returned string
        // depends on which branch ran.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //隐藏软键盘
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus the decor view stands in, so there is still a window token to
        // pass.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
