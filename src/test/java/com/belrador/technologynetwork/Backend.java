package com.belrador.technologynetwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrador.technologynetwork.activity.MainActivity;
import com.belrador.technologynetwork.manager.CacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: runs the stub backend in-process, points the app at it through the JVM proxy
 * setting, and waits for xUtils callbacks by idling the main looper.
 */
public final class Backend {

    private Backend() {
    }

    /**
     * Starts a fresh stub server and sends the app's HTTP traffic to it. Also empties the app's
     * cache: CacheManager keeps the preferences of the first test that used it otherwise.
     */
    public static StubServer start() {
        CacheManager.sp = null;
        StubServer server = StubServer.start();
        StubServer.useProxy(server.port());
        return server;
    }

    /** Idles the main looper until the condition holds, failing after thirty seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a toast with this text was shown. */
    public static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Empties the app's cache and, for a user id, puts the keys the login screen writes (userId,
     * islogin). CacheManager keeps the preferences of the first test that used it otherwise.
     */
    public static void loggedIn(String userId) {
        CacheManager.sp = null;
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        if (userId != null) {
            cache.putJsonData("userId", userId);
            cache.putBoolean("islogin", true);
        }
    }

    /** Like next, but gives the controller, for an activity that comes back to the front later. */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The row at that adapter position of a RecyclerView, laid out first. */
    public static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(recyclerId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Launches MainActivity, taps its "平台" tab and then the platform page's tab with this title. */
    public static MainActivity platformPage(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_main_platform);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.platform_found_pager_tabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The text each row of the list shows in the view with that id, first row first (null for rows without it). */
    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
            }
            TextView view = (TextView) holder.itemView.findViewById(id);
            texts.add(view == null ? null : view.getText().toString());
        }
        return texts;
    }

    /** Scrolls the list to that row, as a user's fling would, and taps it. */
    public static void clickRow(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            fail("no popup is showing");
        }
        return popup.getContentView();
    }

    /** Taps the view under root that shows this text: a list row through its list, else the view itself. */
    public static void tap(View root, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(root, label);
        if (view == null) {
            fail("nothing shows " + label);
        }
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The colour in the middle of the picture an image view shows, as RGB to the precision of
     * RGB 565 (which Glide decodes to): mask an expected 0xRRGGBB with 0xF8FCF8. 0 while it shows no bitmap.
     */
    public static int colour(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xF8FCF8;
    }

    /** Waits until the image view shows the picture of that drawable (its colour in the middle). */
    public static void showsPicture(ImageView view, int drawable) {
        Bitmap picture = BitmapFactory.decodeResource(view.getResources(), drawable);
        int expected = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) & 0xF8FCF8;
        if (expected == 0) {
            fail("no pixels decoded: the test needs @GraphicsMode(NATIVE)");
        }
        waitFor(() -> colour(view) == expected);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Scrolls the list to its end, which asks for the next page; once that answer is back, but not
     * yet handled (only the test runs the main looper), pulls to refresh as the user does (the
     * spinner, then the screen's onRefresh) and waits until the refresh is over.
     */
    public static void refreshDuringLoadMore(Activity screen, int listId, int swipeId) {
        ((RecyclerView) screen.findViewById(listId)).scrollBy(0, 10000);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(swipeId);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }
}
