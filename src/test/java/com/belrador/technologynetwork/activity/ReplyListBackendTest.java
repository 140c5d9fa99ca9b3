/*
 * Exercises ReplyListActivity as reached from user 10001's MyNotesActivity, which setUp opens
 * after starting the stub server and waiting for its five rows, the header plus four comments.
 * openNote clicks a notes row and returns the reply list's controller once it holds its header
 * plus the expected replies. send completes a TakeNotesActivity started from that list, then
 * pauses and resumes the list before waiting for the new row count. Tests cover replying to the
 * comment and to a reply, liking from two places, deleting, and when delete is shown.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.loggedIn;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.nextController;
import static com.belrador.technologynetwork.Backend.row;
import static com.belrador.technologynetwork.Backend.showsPicture;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.type;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static com.belrador.technologynetwork.activity.NotesBackendTest.rows;
import static org.junit.Assert.assertEquals;

/** A comment's reply screen, reached from the user's notes (10001: comments 13, 11, 7, 3). */
@RunWith(RobolectricTestRunner.class)
public class ReplyListBackendTest {
    private StubServer server;
    /**
     * Kept as a controller, not just the activity, so deletesOwnComment can pause and resume it
     * after a delete.
     */
    private ActivityController<MyNotesActivity> notes;

    @Before
    public void setUp() {
        server = Backend.start();
        loggedIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNotesActivity.class)
                .putExtra("isme", true).putExtra("userid", "10001");
        notes = Robolectric.buildActivity(MyNotesActivity.class, intent).setup();
        // Row 0 is the header and rows 1 to 4 are the comments in the order the class comment
        // gives, so position 3 opens comment 7 and position 4 opens comment 3.
        waitFor(() -> rows(notes.get(), R.id.recyclerview_mynoteslist) == 5);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * position indexes the notes list including its header; replies is the expected number of
     * replies, not rows. Example: openNote(3, 1) opens comment 7 and waits for 2 rows.
     */
    private ActivityController<ReplyListActivity> openNote(int position, int replies) {
        row(notes.get(), R.id.recyclerview_mynoteslist, position).performClick();
        ActivityController<ReplyListActivity> list = nextController(notes.get(), ReplyListActivity.class);
        // The extra one is the reply list's own header row, which shows the comment itself.
        waitFor(() -> rows(list.get(), R.id.recyclerview_replylist) == 1 + replies);
        return list;
    }

    /**
     * Precondition: a tap on the list has just started TakeNotesActivity, either the edit bar or a
     * reply row, and next() picks it up. replies is the new expected total after sending.
     */
    private void send(ActivityController<ReplyListActivity> list, String content, int replies) {
        TakeNotesActivity write = next(list.get(), TakeNotesActivity.class);
        type(write, R.id.et_takenotes_input, content);
        click(write, R.id.rl_takenotes_next);
        // The write screen finishes only after the send succeeds, so the toast wait that follows
        // does not race it.
        waitFor(write::isFinishing);
        waitForToast("回复成功");
        // The pause and resume cycle is what lets the list fetch again before the count is
        // checked; without it the new reply is not expected to appear.
        list.pause().resume();
        waitFor(() -> rows(list.get(), R.id.recyclerview_replylist) == 1 + replies);
    }

    @Test
    public void repliesToTheCommentAndToAReply() {
        // Comment 7, which already has one reply.
        ActivityController<ReplyListActivity> list = openNote(3, 1);
        ReplyListActivity replies = list.get();
        assertEquals("能否出一期专题深入介绍一下？", text(row(replies, R.id.recyclerview_replylist, 0), R.id.tv_mnotesitem_content));
        assertEquals("创新达人", text(row(replies, R.id.recyclerview_replylist, 1), R.id.tv_replylist_name));

        // The edit bar starts a reply to the comment itself, so the new row shows only the
        // sender's name.
        click(replies, R.id.rl_replylist_edit);
        send(list, "专题下周上线。", 2);
        View mine = row(replies, R.id.recyclerview_replylist, 2);
        assertEquals("科技小编", text(mine, R.id.tv_replylist_name));
        assertEquals("专题下周上线。", text(mine, R.id.tv_replylist_content));

        // Tapping reply row 1 starts a reply to that reply, so the new row's name line names both
        // sender and target.
        row(replies, R.id.recyclerview_replylist, 1).performClick();
        send(list, "辛苦了。", 3);
        assertEquals("科技小编 回复 创新达人:", text(row(replies, R.id.recyclerview_replylist, 3), R.id.tv_replylist_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void likesAndUnlikesFromTheTitleBarAndTheHeader() {
        ReplyListActivity replies = openNote(3, 1).get();
        View header = row(replies, R.id.recyclerview_replylist, 0);
        // Both icons start unliked. When liked, the header uses praise while the title bar uses
        // redpraise, so each check names two drawables.
        likeIcons(replies, header, R.drawable.praisenot, R.drawable.praisenot);
        click(replies, R.id.rl_replylist_collection);
        waitForToast("点赞成功");
        likeIcons(replies, header, R.drawable.praise, R.drawable.redpraise);
        // Unliking from the header and liking again from the title bar shows each place reflects
        // the state the other one set.
        header.findViewById(R.id.rl_mynotes_focus).performClick();
        waitForToast("已取消点赞");
        likeIcons(replies, header, R.drawable.praisenot, R.drawable.praisenot);
        click(replies, R.id.rl_replylist_collection);
        waitForToast("点赞成功");
        likeIcons(replies, header, R.drawable.praise, R.drawable.redpraise);
    }

    /** Waits until the header's like icon and the title bar's show these pictures. */
    private static void likeIcons(ReplyListActivity replies, View header, int inHeader, int inTitleBar) {
        showsPicture(header.findViewById(R.id.iv_focus), inHeader);
        showsPicture(replies.findViewById(R.id.iv_replylist_collection), inTitleBar);
    }

    @Test
    public void deletesOwnComment() {
        // Position 4 is comment 3, which has no replies; it belongs to the logged-in user, so
        // delete is visible.
        ReplyListActivity replies = openNote(4, 0).get();
        assertEquals(View.VISIBLE, replies.findViewById(R.id.rl_replylist_delete).getVisibility());
        click(replies, R.id.rl_replylist_delete);
        // The delete button opens a confirmation dialog; the request is sent only when its
        // tv_replylistdelete view is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_replylistdelete).performClick();
        waitForToast("删除成功！");
        waitFor(replies::isFinishing);
        // Resuming the notes screen makes it reload: one comment fewer, four rows, and the header
        // count drops from 4 to 3.
        notes.pause().resume();
        waitFor(() -> rows(notes.get(), R.id.recyclerview_mynoteslist) == 4);
        assertEquals("3", text(row(notes.get(), R.id.recyclerview_mynoteslist, 0), R.id.tv_mynotes_notesnum));
    }

    @Test
    public void deleteIsOfferedOnlyToTheAuthor() {
        // a reply's avatar opens the replier's notes; their comment is not the user's to delete
        ReplyListActivity replies = openNote(3, 1).get();
        // The avatar of reply row 1 opens that replier's notes rather than a reply.
        row(replies, R.id.recyclerview_replylist, 1).findViewById(R.id.iv_replylist_headimg).performClick();
        MyNotesActivity other = next(replies, MyNotesActivity.class);
        waitFor(() -> rows(other, R.id.recyclerview_mynoteslist) == 5);
        row(other, R.id.recyclerview_mynoteslist, 1).performClick();
        ReplyListActivity theirs = next(other, ReplyListActivity.class);
        // The reply list opened from another user's notes carries that user's id, 10002, which
        // differs from the logged-in 10001, so delete stays GONE.
        assertEquals("10002", theirs.getIntent().getStringExtra("userId"));
        assertEquals(View.GONE, theirs.findViewById(R.id.rl_replylist_delete).getVisibility());
    }
}
