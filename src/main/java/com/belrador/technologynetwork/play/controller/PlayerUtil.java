/*
 * Helpers for the player screen: reads the current orientation from the application context and
 * sizes an ad image to fit a screen-relative box while keeping its aspect ratio.
 */
package com.belrador.technologynetwork.play.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrador.technologynetwork.application.TechnoligyApplication;

public class PlayerUtil {
    public static boolean isPortrait() {
        // Any orientation other than landscape counts as portrait.
        return TechnoligyApplication.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

    }

    public static void resizeAdView(final Activity activity, WindowManager wm, final ImageView iv, int width, int height) {
        // Zero ad dimensions would make the scale factors infinite, so the view is left unchanged.
        if (width == 0 || height == 0) {
            return;
        }
        int ivAdWidth;
        int ivAdHeight;
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeigh = wm.getDefaultDisplay().getHeight();
        float sw;
        float sh;
        if (PlayerUtil.isPortrait()) {
            ivAdWidth = screenWidth;
            ivAdHeight = screenHeigh * 2 / 5;

            sw = (float) ivAdWidth / width;
            sh = (float) ivAdHeight / height;
        } else {
            ivAdWidth = screenWidth * 6 / 10;
            ivAdHeight = screenHeigh * 6 / 10;

            sw = (float) ivAdWidth / width;
            sh = (float) ivAdHeight / height;
        }
        // Scale to fit the available area while keeping the ad's aspect ratio
        if (sw > sh) {
            // Example in portrait on a 1080 by 1920 screen with a 640 by 480 ad: the box is 1080
            // by 768, sw is 1.6875 and sh is 1.6, so width becomes 640 times 1.6, that is 1024,
            // and height stays 768.
            ivAdWidth = (int) (width * sh);
        } else {
            ivAdHeight = (int) (height * sw);
        }
        final RelativeLayout.LayoutParams ivAdLayoutParams = new RelativeLayout.LayoutParams(ivAdWidth, ivAdHeight);
        ivAdLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The layout change is posted to the UI thread so the method can be called from another
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv.setLayoutParams(ivAdLayoutParams);
            }
        });
    }
}
