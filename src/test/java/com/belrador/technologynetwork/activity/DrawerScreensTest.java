/*
 * Drives the app through Robolectric against a stub server that is started before each test and
 * stopped after it, opening screens from the launcher's drawer and checking what they show and
 * send. The interest search test types a keyword, fires the search action and waits for matching
 * rows. It then reopens the screen to check the saved history tag and how clearing it empties the
 * cache. The feedback tests log a user in, pick pictures through the album popup and read back
 * what the stub server recorded, and a guest test checks that a login dialog appears instead of a
 * screen.
 */
package com.belrador.technologynetwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.manager.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.colour;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.texts;
import static com.belrador.technologynetwork.Backend.type;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's interest search and feedback screens, opened from the launcher's drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * Assigned afresh in each setUp and stopped in tearDown, so every test talks to its own
     * server.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void interestSearchFindsNewsByKeywordAndKeepsTheHistoryTag() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterestSearchActivity search = openFromDrawer(main, R.id.ll_drawer_search, InterestSearchActivity.class);
        type(search, R.id.et_interestsearch_search, "新材料");
        ((EditText) search.findViewById(R.id.et_interestsearch_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerview_interestsearchlist);
        // Both counts are checked because the adapter can hold items before the RecyclerView has
        // laid out any child rows, and the loop below reads children.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the first text of each visible row, its title, must contain the keyword; the
            // row's texts form the failure message so it shows what the row held.
            assertTrue(texts(list.getChildAt(i)).toString(), texts(list.getChildAt(i)).get(0).contains("新材料"));
        }
        // the first row's news has two pictures ("&&" between them): it shows the first, news_green
        ImageView picture = list.getChildAt(0).findViewById(R.id.iv_interestsearch_img);
        // The picture loads asynchronously, so this polls until the first row's image shows the
        // masked colour of news_green.
        waitFor(() -> colour(picture) == (0x81C784 & 0xF8FCF8));
        search.finish();

        // A fresh instance can only read the history from the cache, so the tag proves the first
        // search saved its keyword.
        InterestSearchActivity again = openFromDrawer(main, R.id.ll_drawer_search, InterestSearchActivity.class);
        ViewGroup tags = (ViewGroup) again.findViewById(R.id.flowLayout_historysearch);
        assertEquals(Arrays.asList("新材料"), texts(tags));
        click(again, R.id.ll_tv_historyclear);
        assertEquals(0, tags.getChildCount());
        // Clearing empties both the tag layout and the cached search_recently entry, which ends as
        // the empty string.
        assertEquals("", CacheManager.getInstance(again).getJsonData("search_recently"));
    }

    @Test
    public void feedbackWithTwoPicturesReachesTheServerWithBoth() {
        // User 10001 is logged in before launch, so the feedback entry opens the screen rather
        // than the login dialog, and the id reaches the server as user_id.
        Backend.loggedIn("10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedBackActivity feedback = openFromDrawer(main, R.id.ll_drawer_feedback, FeedBackActivity.class);
        // Mounted storage and the write permission are set before either picture is picked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPicture(feedback, R.id.ll_uploadimg_1, R.id.iv_feedback_img1);
        pickPicture(feedback, R.id.ll_uploadimg_2, R.id.iv_feedback_img2);
        type(feedback, R.id.et_feedback_name, "张三");
        type(feedback, R.id.et_feedback_linkphone, "13900000000");
        type(feedback, R.id.et_feedback_feedback, "列表加载有点慢");
        click(feedback, R.id.tv_feedback_commit);
        // The screen finishes after the commit has been answered, so finishing is the signal that
        // the server holds the record.
        waitFor(feedback::isFinishing);

        Map<String, String> sent = server.feedback().get(0);
        assertEquals("10001", sent.get("user_id"));
        assertEquals("列表加载有点慢", sent.get("content"));
        // The imgs value joins the uploaded picture addresses with semicolons, so two picks give
        // two parts; the failure message shows the whole value.
        assertEquals(sent.get("imgs"), 2, sent.get("imgs").split(";").length);
        // Each part must be a full upload address ending in upload_, a number and an extension, so
        // a local file path would fail here.
        assertTrue(sent.get("imgs").matches("http://\\S+/sctnet/img/upload_\\d+\\.\\w+;http://\\S+/sctnet/img/upload_\\d+\\.\\w+"));
    }

    @Test
    public void aPictureChosenWhileTheScreenWasRecreatedIsUploaded() {
        Backend.loggedIn("10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_icon_cehua);
        click(main, R.id.ll_drawer_feedback);
        // The controller is kept, not just the activity, so the screen can be recreated after the
        // album has been opened.
        ActivityController<FeedBackActivity> controller = Backend.nextController(main, FeedBackActivity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(controller.get(), R.id.ll_uploadimg_3);
        // The album entry is clicked on the old instance, before the recreation.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_album).performClick();
        // the screen is recreated while the album is open; the album then hands back its picture
        FeedBackActivity feedback = controller.recreate().get();
        Uri picture = Uri.fromFile(new File("stubs/data/img/news_green.png").getAbsoluteFile());
        // The album's answer is delivered by calling onActivityResult directly with the
        // CHOOSE_PICTURE code; the third slot becoming visible shows the new instance still
        // uploads into the slot chosen before recreation.
        feedback.onActivityResult(FeedBackActivity.CHOOSE_PICTURE, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> feedback.findViewById(R.id.iv_feedback_img3).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackWithAnEmptyFieldShowsItsToastAndSendsNothing() {
        Backend.loggedIn("10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedBackActivity feedback = openFromDrawer(main, R.id.ll_drawer_feedback, FeedBackActivity.class);
        type(feedback, R.id.et_feedback_name, "张三");
        type(feedback, R.id.et_feedback_feedback, "列表加载有点慢");
        // The phone field is left empty, so the commit must stop at validation.
        click(feedback, R.id.tv_feedback_commit);
        waitForToast("请填写您的联系方式");
        // The stub server recorded no feedback, so nothing was sent.
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void aGuestIsAskedToLogInBeforeFeedbackAndManagement() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_drawer_feedback);
        assertLoginDialog();
        // The first dialog is dismissed so that the next check sees a dialog shown by the
        // management entry, not the old one.
        ShadowDialog.getLatestDialog().dismiss();
        click(main, R.id.tv_drawer_management);
        assertLoginDialog();
        // Neither click may have started an activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers

    private static void assertLoginDialog() {
        // The please-login view is what identifies the latest dialog as the login dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pleaselogin));
    }

    /**
     * Opens the drawer with its icon, clicks the given entry and returns, as type, the activity
     * that click started, taken with next().
     */
    private static <T extends Activity> T openFromDrawer(MainActivity main, int id, Class<T> type) {
        click(main, R.id.rl_icon_cehua);
        click(main, id);
        return next(main, type);
    }

    /** Picks a picture from the album for one slot and waits until its upload shows it. */
    private static void pickPicture(FeedBackActivity feedback, int slot, int shown) {
        // Clicking the slot opens a popup window that holds the album choice.
        click(feedback, slot);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_album).performClick();
        // Robolectric records the pick instead of running a gallery; the recorded intent must be
        // ACTION_PICK and is then answered.
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.fromFile(new File("stubs/data/img/news_green.png").getAbsoluteFile());
        // receiveResult answers through the activity's own request code, unlike the direct
        // onActivityResult call in the recreation test.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The slot's image view becomes visible only once the picture is handled, so waiting here
        // orders the second pick after the first.
        waitFor(() -> feedback.findViewById(shown).getVisibility() == View.VISIBLE);
    }
}
