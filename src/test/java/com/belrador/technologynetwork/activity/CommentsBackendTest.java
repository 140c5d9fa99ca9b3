/*
 * Tests the comments list of news 1001, reached from its details page and backed by a stub server.
 * comments(count) opens the details, clicks through to the comments, keeps the controller of the
 * screen that opens and waits until the given number of rows has loaded. Returning the controller
 * lets a test pause and resume the screen to reload it. The list loads in pages of ten, so twelve
 * comments show as 10 rows and then 12 with the last-page toast. Each test seeds a user id, or
 * null for no session, before the screens are built.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.loggedIn;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.nextController;
import static com.belrador.technologynetwork.Backend.row;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.type;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static com.belrador.technologynetwork.activity.NotesBackendTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news item's comments (news 1001 has twelve), reached from its details page. */
@RunWith(RobolectricTestRunner.class)
public class CommentsBackendTest {
    /**
     * Started fresh for each test; one test stops it to force a failure and then starts a new one.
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

    private NewsDetailsActivity details() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("id", "1001");
        return Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
    }

    private ActivityController<CommentsActivity> comments(int count) {
        NewsDetailsActivity details = details();
        click(details, R.id.rl_newsdetails_comments);
        // The controller, unlike the bare activity, can drive later lifecycle steps such as the
        // pause and resume used after writing.
        ActivityController<CommentsActivity> list = nextController(details, CommentsActivity.class);
        // Rows arrive asynchronously, so the wait ends only at the expected count.
        waitFor(() -> rows(list.get(), R.id.recyclerview_commentslist) == count);
        return list;
    }

    /**
     * The resource id the like icon was created from, compared with the praise and praisenot
     * drawables to read the like state.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_focus)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readsTheCommentsPageByPageUpToTheLastPageToast() {
        loggedIn(null);
        CommentsActivity list = comments(10).get();
        assertEquals("写得很清楚，学习了。", text(row(list, R.id.recyclerview_commentslist, 0), R.id.tv_mnotesitem_content));
        // No toast after the first page, since more pages remain.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The write bar shows even with no session.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_comments_editgroup).getVisibility());
        // Reaching row 9, the last of the first page, is followed by page two: 12 rows in all,
        // then the no-more-data toast.
        row(list, R.id.recyclerview_commentslist, 9);
        waitFor(() -> rows(list, R.id.recyclerview_commentslist) == 12);
        waitForToast("没有更多数据了！");
        assertEquals("这个园区的配套做得很好，期待更多项目落地。", text(row(list, R.id.recyclerview_commentslist, 11), R.id.tv_mnotesitem_content));
    }

    @Test
    public void aRefreshWhileThePage2IsAskedForShowsPage1Only() {
        loggedIn(null);
        CommentsActivity list = comments(10).get();
        // A refresh that runs while page two is being fetched leaves only page one's 10 rows,
        // starting with the same first comment.
        Backend.refreshDuringLoadMore(list, R.id.recyclerview_commentslist, R.id.swipe_comments);
        assertEquals(10, rows(list, R.id.recyclerview_commentslist));
        assertEquals("写得很清楚，学习了。", text(row(list, R.id.recyclerview_commentslist, 0), R.id.tv_mnotesitem_content));
    }

    @Test
    public void writesACommentAndSeesItListed() {
        loggedIn("10002");
        ActivityController<CommentsActivity> list = comments(10);
        click(list.get(), R.id.rl_comments_edit);
        TakeNotesActivity write = next(list.get(), TakeNotesActivity.class);
        type(write, R.id.et_takenotes_input, "期待园区二期。");
        click(write, R.id.rl_takenotes_next);
        waitFor(write::isFinishing);
        waitForToast("评论成功");
        // Pausing and resuming reloads the list, and the new comment with its author's name
        // becomes row 0.
        list.pause().resume();
        waitFor(() -> "期待园区二期。".equals(text(row(list.get(), R.id.recyclerview_commentslist, 0), R.id.tv_mnotesitem_content)));
        assertEquals("创新达人", text(row(list.get(), R.id.recyclerview_commentslist, 0), R.id.tv_mnotesitem_name));
    }

    @Test
    public void sendStaysDisabledWithoutText() {
        loggedIn("10002");
        CommentsActivity list = comments(10).get();
        click(list, R.id.rl_comments_edit);
        TakeNotesActivity write = next(list, TakeNotesActivity.class);
        // Send stays disabled while the text is empty. Its text colour follows the enabled state
        // and goes back when the text is cleared.
        assertFalse(write.findViewById(R.id.rl_takenotes_next).isEnabled());
        type(write, R.id.et_takenotes_input, "好");
        assertTrue(write.findViewById(R.id.rl_takenotes_next).isEnabled());
        assertEquals(Color.parseColor("#FF39ADFF"), ((TextView) write.findViewById(R.id.tv_takenotes_next)).getCurrentTextColor());
        type(write, R.id.et_takenotes_input, "");
        assertFalse(write.findViewById(R.id.rl_takenotes_next).isEnabled());
        assertEquals(Color.parseColor("#666666"), ((TextView) write.findViewById(R.id.tv_takenotes_next)).getCurrentTextColor());
    }

    @Test
    public void likesAndUnlikesFromTheList() {
        loggedIn("10003");
        CommentsActivity list = comments(10).get();
        View first = row(list, R.id.recyclerview_commentslist, 0);
        // User 10003 starts with the first comment unliked. Each press flips the icon after the
        // server's toast.
        assertEquals(R.drawable.praisenot, icon(first));
        first.findViewById(R.id.rl_mynotes_focus).performClick();
        waitForToast("点赞成功");
        assertEquals(R.drawable.praise, icon(first));
        first.findViewById(R.id.rl_mynotes_focus).performClick();
        waitForToast("已取消点赞");
        assertEquals(R.drawable.praisenot, icon(first));
    }

    @Test
    public void aFailedLikeToastsItsMessageOnceInTheCommentsAndTheNotes() {
        loggedIn(null);
        CommentsActivity list = comments(10).get();
        View first = row(list, R.id.recyclerview_commentslist, 0);
        first.findViewById(R.id.rl_mynotes_focus).performClick();
        waitForToast("请先登录");
        // A like with no session shows the login toast exactly once and leaves the icon unliked.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(R.drawable.praisenot, icon(first));

        // an avatar opens that user's notes (10004: three comments)
        first.findViewById(R.id.iv_mynotes_headimg).performClick();
        MyNotesActivity notes = next(list, MyNotesActivity.class);
        waitFor(() -> rows(notes, R.id.recyclerview_mynoteslist) == 4);
        // The reset means the count below covers only the notes screen's toast.
        ShadowToast.reset();
        row(notes, R.id.recyclerview_mynoteslist, 1).findViewById(R.id.rl_mynotes_focus).performClick();
        waitForToast("请先登录");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelAndRetryLoads() {
        loggedIn(null);
        NewsDetailsActivity details = details();
        waitFor(() -> details.findViewById(R.id.load_progressbar).getVisibility() == View.GONE);
        // The server stops only after the details have loaded, so only the comments request fails.
        server.stop();
        click(details, R.id.rl_newsdetails_comments);
        CommentsActivity list = next(details, CommentsActivity.class);
        // On a failed load the error panel shows, and both the list and the write bar are hidden.
        waitFor(() -> list.findViewById(R.id.ll_dataerror).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.swipe_comments).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rl_comments_editgroup).getVisibility());

        // The field is reassigned so that tearDown stops the new server.
        server = Backend.start();
        // Retry loads the first page again, hides the error panel and shows the write bar.
        click(list, R.id.iv_includedetaerror_retry);
        waitFor(() -> rows(list, R.id.recyclerview_commentslist) == 10);
        assertEquals(View.GONE, list.findViewById(R.id.ll_dataerror).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_comments_editgroup).getVisibility());
    }
}
