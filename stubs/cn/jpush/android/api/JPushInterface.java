// Stand-in for the JPush client's JPushInterface. Push delivery is a service that is not rebuilt here:
// this keeps the stopped flag, the alias and the tags in the app's SharedPreferences file
// "jpush_stand_in" (keys "stopped", "alias", "tags") and answers every setAlias / setTags with code 0,
// posted on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        answer(callback, alias, null);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        Set<String> kept = tags == null ? new HashSet<String>() : new HashSet<>(tags);
        kept.remove(null);
        prefs(context).edit().putStringSet("tags", kept).apply();
        answer(callback, null, kept);
    }

    private static void answer(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
