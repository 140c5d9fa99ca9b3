/*
 * Favourites tested end to end against a stub server, with user 10002 logged in for each test.
 * toggleFavourite opens a news item by id, waits for it to load, presses the favourite control,
 * waits for the server's toast and returns the title shown. CollectionActivity then loads the list
 * asynchronously, so the tests wait on row counts and the refresh spinner before asserting. The
 * second test drives a refresh by hand, first on an empty list and then with the server stopped.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.loggedIn;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.row;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static com.belrador.technologynetwork.activity.NotesBackendTest.rows;
import static org.junit.Assert.assertEquals;

/** Favourites: marked on the news details page, listed by CollectionActivity (user 10002 has none). */
@RunWith(RobolectricTestRunner.class)
public class CollectionBackendTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // The session is seeded after the server starts and before any screen is built, so every
        // request is made as this user.
        loggedIn("10002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the news item, toggles its favourite mark and gives the title shown. */
    private String toggleFavourite(String id, String toast) {
        // The id extra chooses the news item the details screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("id", id);
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        // The progress bar goes to GONE once the details have arrived, so the click below acts on
        // a loaded item.
        waitFor(() -> details.findViewById(R.id.load_progressbar).getVisibility() == View.GONE);
        click(details, R.id.rl_newsdetails_collection);
        waitForToast(toast);
        // The returned title lets the list test match its rows without knowing the item titles.
        return text(details.getWindow().getDecorView(), R.id.tv_newsdetails_title);
    }

    @Test
    public void listsTheTwoFavouritesAndOpensOne() {
        String first = toggleFavourite("1001", "收藏成功");
        String second = toggleFavourite("1002", "收藏成功");
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The list fills asynchronously, so the test waits for the row count before reading rows.
        waitFor(() -> rows(collection, R.id.recyclerview_collectionlist) == 2);
        // Newest first: the second favourite (1002) is row 0 and the first is row 1.
        assertEquals(second, text(row(collection, R.id.recyclerview_collectionlist, 0), R.id.tv_collection_title));
        assertEquals(first, text(row(collection, R.id.recyclerview_collectionlist, 1), R.id.tv_collection_title));
        // Clicking a row opens the details screen with that row's news id.
        row(collection, R.id.recyclerview_collectionlist, 0).performClick();
        NewsDetailsActivity opened = next(collection, NewsDetailsActivity.class);
        assertEquals("1002", opened.getIntent().getStringExtra("id"));
    }

    @Test
    public void aRefreshEmptiesTheListAfterTheLastFavouriteWentAndAnErrorStopsItsSpinnerWithAToast() {
        toggleFavourite("1001", "收藏成功");
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) collection.findViewById(R.id.swipe_collection);
        // Waiting for the spinner to stop as well makes sure the first load is done before the
        // favourite is removed.
        waitFor(() -> rows(collection, R.id.recyclerview_collectionlist) == 1 && !swipe.isRefreshing());
        // Toggling the same item again removes the only favourite.
        toggleFavourite("1001", "已取消收藏");

        // a pull on the list: the layout shows its spinner and calls the listener
        ShadowToast.reset();
        // Setting the spinner and calling onRefresh by hand stands in for a pull on the list.
        swipe.setRefreshing(true);
        collection.onRefresh();
        // An empty reply clears the list, shows the no-more-data toast and stops the spinner.
        waitForToast("没有更多数据了！");
        assertEquals(0, rows(collection, R.id.recyclerview_collectionlist));
        assertEquals(false, swipe.isRefreshing());

        // With the server down, the refresh fails with the network toast, and the spinner still
        // stops.
        server.stop();
        swipe.setRefreshing(true);
        collection.onRefresh();
        waitForToast("网络连接失败！请稍后再试...");
        assertEquals(false, swipe.isRefreshing());
    }
}
