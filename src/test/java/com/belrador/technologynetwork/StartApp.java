package com.belrador.technologynetwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "## Start"), not a test: starts the stub server, points the app at it
 * by the proxy setting, launches the app through the manifest's launcher intent under Robolectric,
 * prints the texts the screen shows and writes a screenshot to target/start-screen.png.
 * Its name ends in neither Test nor Tests, so `mvn test` does not run it; run it by name:
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        StubServer.useProxy(server.port());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            System.out.println("launcher: " + launch.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            settle(activity);

            System.out.println("---- screen texts ----");
            List<String> texts = new ArrayList<>();
            visibleTexts(activity.getWindow().getDecorView(), texts);
            for (String t : texts) {
                System.out.println(t);
            }

            View decor = activity.getWindow().getDecorView();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("---- screenshot: " + png.getAbsolutePath() + " ----");
        } finally {
            server.stop();
        }
    }

    /** Idles the main looper until the visible texts stay the same for about a second (at most 15 s). */
    private static void settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        String last = "";
        int same = 0;
        while (System.currentTimeMillis() < end && same < 25) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = new ArrayList<>();
            visibleTexts(activity.getWindow().getDecorView(), texts);
            String now = texts.toString();
            same = now.equals(last) ? same + 1 : 0;
            last = now;
            Thread.sleep(40);
        }
    }

    private static void visibleTexts(View view, List<String> into) {
        // off-screen pager pages and closed drawers are not visible
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                into.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), into);
            }
        }
    }
}
