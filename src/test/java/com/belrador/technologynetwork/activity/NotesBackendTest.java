/*
 * Drives the user's own notes, liked-comments and followers screens under Robolectric against a
 * stub server that setUp starts and tearDown stops for every test. Each test marks a user as
 * logged in, builds the activity, waits until its RecyclerView holds the row count the stub data
 * yields, and then reads row views through the Backend helpers. The followers test also follows a
 * row click into the next started activity. The static rows helper is shared with
 * ReplyListBackendTest.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.loggedIn;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.row;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's own lists that MyFragment opens: notes, "my focus" and followers. */
@RunWith(RobolectricTestRunner.class)
public class NotesBackendTest {
    /**
     * One server per test: setUp replaces it and tearDown stops it, so each test talks to a newly
     * started instance.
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

    /**
     * Counts adapter items rather than child views, so rows not yet laid out are included;
     * package-visible and static so ReplyListBackendTest can import it. Throws if the view is not
     * a RecyclerView or its adapter is still unset.
     */
    static int rows(android.app.Activity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void ownNotesShowTheirCountAndComments() {
        loggedIn("10001");
        // MyFragment's row: isme and the cached userId
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNotesActivity.class)
                .putExtra("isme", true).putExtra("userid", "10001");
        MyNotesActivity notes = Robolectric.buildActivity(MyNotesActivity.class, intent).setup().get();
        // The list loads asynchronously; five items are the header at position 0 plus four notes,
        // which matches the count the header shows below.
        waitFor(() -> rows(notes, R.id.recyclerview_mynoteslist) == 5);
        View header = row(notes, R.id.recyclerview_mynoteslist, 0);
        assertEquals("4", text(header, R.id.tv_mynotes_notesnum));
        assertEquals("人工智能与医疗结合前景广阔。", text(row(notes, R.id.recyclerview_mynoteslist, 1), R.id.tv_mnotesitem_content));
        assertEquals("科技小编", text(row(notes, R.id.recyclerview_mynoteslist, 4), R.id.tv_mnotesitem_name));
        // The list was opened with isme true, so the search group stays visible; the followers
        // test checks the GONE case for another user's notes.
        assertEquals(View.VISIBLE, notes.findViewById(R.id.rl_mynotes_searchgroup).getVisibility());
    }

    @Test
    public void myFocusListsTheLikedCommentsAndOpensTheirReplies() {
        loggedIn("10003");
        MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class).setup().get();
        // No header row in this list: position 0 is already a liked comment, so four items are
        // four comments.
        waitFor(() -> rows(focus, R.id.recyclerview_myfocuslist) == 4);
        View first = row(focus, R.id.recyclerview_myfocuslist, 0);
        assertEquals("人工智能与医疗结合前景广阔。", text(first, R.id.tv_mnotesitem_content));
        // getCreatedFromResId tells which resource built the drawable, so this checks row 0 shows
        // R.drawable.praise, the liked icon.
        assertEquals(R.drawable.praise, shadowOf(((android.widget.ImageView) first.findViewById(R.id.iv_focus))
                .getDrawable()).getCreatedFromResId());
        first.performClick();
        // next() returns the activity the click started; its intent carries the comment id as a
        // String extra.
        ReplyListActivity replies = next(focus, ReplyListActivity.class);
        assertEquals("13", replies.getIntent().getStringExtra("commentId"));
        assertEquals("人工智能与医疗结合前景广阔。", text(row(replies, R.id.recyclerview_replylist, 0), R.id.tv_mnotesitem_content));
    }

    @Test
    public void followersListsWhoLikedOnesCommentsAndOpensTheirNotes() {
        loggedIn("10003");
        FollowersActivity followers = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        // User 10003 has three followers; rows 0 and 2 are checked by name.
        waitFor(() -> rows(followers, R.id.recyclerview_followerslist) == 3);
        assertEquals("科技小编", text(row(followers, R.id.recyclerview_followerslist, 0), R.id.tv_followers_name));
        assertEquals("创新达人", text(row(followers, R.id.recyclerview_followerslist, 2), R.id.tv_followers_name));
        // Opening a follower's notes starts MyNotesActivity for a different user than the one
        // logged in.
        row(followers, R.id.recyclerview_followerslist, 0).performClick();
        MyNotesActivity notes = next(followers, MyNotesActivity.class);
        waitFor(() -> rows(notes, R.id.recyclerview_mynoteslist) == 5);
        assertEquals("4", text(row(notes, R.id.recyclerview_mynoteslist, 0), R.id.tv_mynotes_notesnum));
        // The title lives outside the list, so it is read from the decor view; for another user's
        // notes it is empty and the search group is GONE.
        assertEquals("", text(notes.getWindow().getDecorView(), R.id.tv_mynote_title));
        assertEquals(View.GONE, notes.findViewById(R.id.rl_mynotes_searchgroup).getVisibility());
    }
}
