// Stand-in for the Umeng share SDK's UMShareAPI (third-party sign-in). The platforms' sign-in is a
// service that is not rebuilt here: every request succeeds. The listener gets onStart, then
// onComplete with a made-up profile that is the same every time for a given platform, both posted
// on the main looper as an asynchronous SDK would deliver them.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, profile(platform));
            }
        });
    }

    /** The keys the app reads: uid (Weibo), unionid (QQ, WeChat), screen_name, profile_image_url. */
    private static Map<String, String> profile(SHARE_MEDIA platform) {
        String name = platform.name().toLowerCase(Locale.ROOT).replace('_', '-');
        Map<String, String> data = new HashMap<>();
        data.put("uid", name + "-user");
        data.put("unionid", name + "-user");
        data.put("screen_name", name + "-user");
        data.put("profile_image_url", "http://" + name + ".example/avatar/" + name + "-user.png");
        return data;
    }
}
