/*
 * Tests the launcher's home tab, drawer, news details and column management against a stub server
 * that is started before each test and stopped after it. Screens are reached through the static
 * RecommendedFragment.mRecommendedFragment: tabs() reads the tab strip, page() finds the visible
 * child fragment, and list() finds that page's news list. Most tests launch MainActivity and poll
 * with waitFor until the asynchronous loads show the expected texts. Some tests stop the server
 * first to cover the offline fallback, the columns cached under strmytitle, and the error panel.
 * Two tests host a single fragment or adapter in a bare FragmentActivity to check one case in
 * isolation.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.RecommendAdapter;
import com.belrador.technologynetwork.bean.RecommendBean;
import com.belrador.technologynetwork.fragment.RecommendFragment;
import com.belrador.technologynetwork.fragment.RecommendedFragment;
import com.belrador.technologynetwork.manager.CacheManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.texts;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the drawer, news details and column management, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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
    public void homeTabsAndDrawerGridComeFromSubscribeList() {
        // User 10002's subscribed columns drive both the tab strip and the drawer grid, so both
        // must equal the same four names.
        Backend.loggedIn("10002");
        MainActivity main = launch().get();
        List<String> columns = Arrays.asList("推荐", "科技", "视频", "财经");
        waitFor(() -> tabs().equals(columns));
        waitFor(() -> texts(main.findViewById(R.id.mygv_menu)).equals(columns));
    }

    @Test
    public void tabsFallBackToRecommendOfflineAndUseTheCachedColumns() {
        // With no server, the subscribe request fails and only the 推荐 tab is shown.
        server.stop();
        MainActivity main = launch().get();
        waitFor(() -> tabs().equals(Arrays.asList("推荐")));
        main.finish();

        // Caching a column list under strmytitle makes the second launch, still offline, build its
        // tabs from the cache.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).putJsonData("strmytitle",
                "{\"success\":true,\"data\":{\"myList\":[{\"id\":\"1\",\"s_name\":\"推荐\"},{\"id\":\"7\",\"s_name\":\"人才\"}]}}");
        // The returned controller is not needed, because tabs() reads through the static fragment.
        launch();
        waitFor(() -> tabs().equals(Arrays.asList("推荐", "人才")));
    }

    @Test
    public void recommendListAndBannerLoad() {
        launch();
        waitFor(() -> texts(list()).contains("人工智能创新中心正式揭牌"));
        // The first page gives eleven adapter items, the banner row included.
        assertEquals(11, list().getAdapter().getItemCount());
        // The first child holds the banner, whose texts are the titles of its items, here a single
        // one.
        assertEquals(Arrays.asList("新材料产业园重点项目集中签约"), texts(list().getChildAt(0).findViewById(R.id.banner)));
    }

    @Test
    public void pagesFollowTheColumnsThatReplaceTheCachedOnes() {
        server.stop();
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).putJsonData("strmytitle",
                "{\"success\":true,\"data\":{\"myList\":[{\"id\":\"1\",\"s_name\":\"推荐\"},{\"id\":\"7\",\"s_name\":\"人才\"}]}}");
        launch();
        waitFor(() -> tabs().equals(Arrays.asList("推荐", "人才")));
        // After the server restarts, calling headnetwork directly fetches the subscribe list
        // again, and its five columns replace the two cached ones.
        server = Backend.start();
        RecommendedFragment.mRecommendedFragment.headnetwork("http://203.0.113.10:18080/sctnet/app/subscribeList?");
        waitFor(() -> tabs().size() == 5);
        // 要闻 was not among the cached columns, so finding its news shows the pages follow the
        // replaced columns.
        clickTab("要闻");
        waitFor(() -> texts(list()).contains("要闻：高校科技成果转化合同额创新高"));
    }

    @Test
    public void aSingleBannerIsShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment page = new RecommendFragment();
        Bundle arguments = new Bundle();
        // column 6 of the stub has exactly one banner
        arguments.putString("id", "6");
        arguments.putString("name", "推荐");
        page.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerview_newslist);
        // More than one item means the news rows have arrived after the banner.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(Arrays.asList("快讯：人工智能创新中心正式揭牌"), texts(list.getChildAt(0).findViewById(R.id.banner)));
    }

    @Test
    public void aRowWhosePictureFieldHoldsOnlySeparatorsShows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendBean.RecommendnewList item = new Gson().fromJson(
                "{\"news\":{\"newsTitle\":\"标题\",\"newsImgs\":\"&&\"}}", RecommendBean.RecommendnewList.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new RecommendAdapter(host, R.layout.item_news, Arrays.asList(item)));
        assertEquals(Arrays.asList("标题"), Backend.rows(list, R.id.tv_newsitem_title));
    }

    @Test
    public void scrollingToTheEndDuringARefreshShowsTheLastRow() {
        launch();
        waitFor(() -> texts(list()).contains("人工智能创新中心正式揭牌"));
        RecyclerView list = list();
        ((SwipeRefreshLayout) page().findViewById(R.id.swipe_news)).setRefreshing(true);
        list.scrollToPosition(10);
        // Idling the main looper runs the scroll's pending layout before the holder is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.findViewHolderForAdapterPosition(10));
    }

    @Test
    public void columnNewsListPagesOnScrollAndShowsTheLastPageToast() {
        launch();
        waitFor(() -> tabs().size() == 5);
        clickTab("要闻");
        waitFor(() -> list().getAdapter().getItemCount() > 1 && texts(list()).contains("要闻：高校科技成果转化合同额创新高"));
        // 12 items of this column: a banner header and 10 rows, then 2 more on the second page
        RecyclerView list = list();
        // Scrolling to the last item triggers the request for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Thirteen items: the eleven of the first page plus the two of the second.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        waitForToast("没有更多数据了！");
    }

    @Test
    public void theVideoColumnListsVideoRows() {
        launch();
        waitFor(() -> tabs().size() == 5);
        clickTab("视频");
        waitFor(() -> list().getChildCount() > 1);
        // The loop starts at 1 because child 0 is the banner header.
        for (int i = 1; i < list().getChildCount(); i++) {
            assertEquals(View.VISIBLE, list().getChildAt(i).findViewById(R.id.rl_news_vidio).getVisibility());
        }
        // a video item of the 推荐 column: the column lists the videos of all columns
        assertTrue(Backend.rows(list(), R.id.tv_newsitemvidio_title).contains("人工智能创新中心正式揭牌"));
    }

    @Test
    public void aRowOpensItsDetailsWhichToggleTheFavourite() {
        Backend.loggedIn("10001");
        MainActivity main = launch().get();
        waitFor(() -> list().getChildCount() > 2);
        // rowWithText skips the banner row, so the click goes to the news row with this title.
        rowWithText("新材料产业园重点项目集中签约").performClick();
        NewsDetailsActivity details = next(main, NewsDetailsActivity.class);
        // The source is waited on as the sign that the details have loaded; the other fields are
        // then read without waiting.
        waitFor(() -> "创新中国".equals(text(details.getWindow().getDecorView(), R.id.tv_newsdetails_source)));
        View root = details.getWindow().getDecorView();
        assertEquals("新材料产业园重点项目集中签约", text(root, R.id.tv_newsdetails_title));
        assertEquals("科技网编辑部", text(root, R.id.tv_newsdetails_author));
        assertEquals("2017-12-05 09:30:00", text(root, R.id.tv_newsdetails_time));
        assertTrue(text(root, R.id.tv_newsdetails_content).contains("据创新中国报道"));
        // The item has two pictures, so the image layout holds two children.
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.ll_newsdetails_imgs)).getChildCount());
        // 10001 keeps 1001 among the favourites
        assertEquals("已收藏", text(root, R.id.tv_newsdetails_collection));

        // Each tap flips the favourite through the server, first removing it and then adding it
        // again, and the label follows each answer.
        click(details, R.id.rl_newsdetails_collection);
        waitForToast("已取消收藏");
        assertEquals("收藏", text(root, R.id.tv_newsdetails_collection));
        click(details, R.id.rl_newsdetails_collection);
        waitForToast("收藏成功");
        assertEquals("已收藏", text(root, R.id.tv_newsdetails_collection));
    }

    @Test
    public void detailsShowAVideoItemsVideoAndAskAGuestToLogIn() {
        MainActivity main = launch().get();
        waitFor(() -> list().getChildCount() > 2);
        rowWithText("人工智能创新中心正式揭牌").performClick();
        NewsDetailsActivity details = next(main, NewsDetailsActivity.class);
        VideoView video = (VideoView) details.findViewById(R.id.vv_newsdetails_video);
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        assertEquals("http://203.0.113.10:18080/sctnet/video/1002.mp4", shadowOf(video).getVideoURIString());

        click(details, R.id.rl_newsdetails_collection);
        // The user is a guest, so the favourite tap shows the login dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pleaselogin));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Comments still open for a guest, and the started intent carries the news id 1002 under
        // newsid.
        click(details, R.id.rl_newsdetails_comments);
        assertEquals("1002", shadowOf(details).getNextStartedActivity().getStringExtra("newsid"));
    }

    @Test
    public void aRelatedItemOpensItsOwnDetails() {
        MainActivity main = launch().get();
        waitFor(() -> list().getChildCount() > 2);
        rowWithText("新材料产业园重点项目集中签约").performClick();
        NewsDetailsActivity details = next(main, NewsDetailsActivity.class);
        ListView related = (ListView) details.findViewById(R.id.lv_newsdetails_associated);
        waitFor(() -> related.getAdapter().getCount() > 1);
        // Clicks the related list's second entry by position.
        related.performItemClick(null, 1, 1);
        NewsDetailsActivity second = next(details, NewsDetailsActivity.class);
        // The second details screen loads its own item, whose title differs from the first one's.
        waitFor(() -> "政策文件：新材料产业园重点项目集中签约".equals(text(second.getWindow().getDecorView(), R.id.tv_newsdetails_title)));
    }

    @Test
    public void theDrawerGridJumpsThePager() {
        MainActivity main = launch().get();
        GridView grid = (GridView) main.findViewById(R.id.mygv_menu);
        // Polls until the grid's adapter holds all five columns.
        waitFor(() -> grid.getAdapter().getCount() == 5);
        click(main, R.id.rl_icon_cehua);
        // Tapping grid cell 3 must move the home pager to the same index.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, RecommendedFragment.mRecommendedFragment.getPager().getCurrentItem());
    }

    @Test
    public void managementMovesAColumnAndTheHomeTabsRebuild() {
        Backend.loggedIn("10001");
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        waitFor(() -> tabs().size() == 5);
        click(main, R.id.rl_icon_category);
        ManagementActivity management = next(main, ManagementActivity.class);
        // The launcher is paused and stopped, as it would be behind the management screen, so that
        // resuming it later runs its return path.
        controller.pause().stop();
        GridView mine = (GridView) management.findViewById(R.id.gv_management_my);
        GridView more = (GridView) management.findViewById(R.id.gv_management_more);
        // For user 10001, four columns are offered and five are already chosen.
        waitFor(() -> more.getChildCount() == 4 && mine.getChildCount() == 5);

        // add 财经, remove 科技, and 推荐 stays
        CacheManager cache = CacheManager.getInstance(management);
        // Holds the cached column list before any change, so the first save's answer can be
        // detected.
        String columns = cache.getJsonData("strmytitle");
        cellWithText(more, "财经").findViewById(R.id.iv_column_img).performClick();
        // the next tap waits for this save's answer, as a person's would
        waitFor(() -> !columns.equals(cache.getJsonData("strmytitle")));
        cellWithText(mine, "科技").findViewById(R.id.iv_column_img).performClick();
        waitFor(() -> texts(more).contains("科技"));
        // Tapping 推荐's icon must leave it in place, as the expected list shows.
        cellWithText(mine, "推荐").findViewById(R.id.iv_column_img).performClick();
        waitFor(() -> texts(mine).equals(Arrays.asList("推荐", "要闻", "视频", "产业", "财经")));
        click(management, R.id.rl_management_finish);
        assertTrue(management.isFinishing());

        // Bringing the launcher back must rebuild both the tabs and the drawer grid from the saved
        // columns.
        controller.restart().start().resume();
        waitFor(() -> tabs().equals(Arrays.asList("推荐", "要闻", "视频", "产业", "财经")));
        waitFor(() -> texts(main.findViewById(R.id.mygv_menu)).equals(Arrays.asList("推荐", "要闻", "视频", "产业", "财经")));
    }

    @Test
    public void aFailedListShowsTheErrorPanelAndRetryLoadsIt() {
        server.stop();
        launch();
        // With the server down, the first page fails and the error panel takes the list's place.
        waitFor(() -> page().findViewById(R.id.ll_dataerror).getVisibility() == View.VISIBLE);
        View panel = page().findViewById(R.id.ll_dataerror);
        assertFalse(list().isShown());

        server = Backend.start();
        // The retry icon repeats the request against the restarted server.
        page().findViewById(R.id.iv_includedetaerror_retry).performClick();
        waitFor(() -> texts(list()).contains("人工智能创新中心正式揭牌"));
        // Once the list has loaded, the panel is hidden again.
        assertEquals(View.GONE, panel.getVisibility());
    }

    // ---- helpers

    private static ActivityController<MainActivity> launch() {
        // setup() runs create, start and resume and returns the controller, so tests can later
        // pause, stop or restart the activity.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static ViewGroup tabStrip() {
        // The tab strip's first child is the group that holds one TextView per tab.
        ViewGroup strip = (ViewGroup) RecommendedFragment.mRecommendedFragment.getView().findViewById(R.id.category_strip);
        return (ViewGroup) strip.getChildAt(0);
    }

    private static List<String> tabs() {
        return texts(tabStrip());
    }

    private static void clickTab(String name) {
        // Matches a tab's whole text and throws when no tab has that name, so a missing column
        // fails the test at once.
        for (int i = 0; i < tabStrip().getChildCount(); i++) {
            if (name.equals(((TextView) tabStrip().getChildAt(i)).getText().toString())) {
                tabStrip().getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The page the pager shows. */
    private static View page() {
        for (Fragment f : RecommendedFragment.mRecommendedFragment.getChildFragmentManager().getFragments()) {
            // getUserVisibleHint marks the pager's current page, and the view check skips pages
            // without a view.
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static RecyclerView list() {
        return (RecyclerView) page().findViewById(R.id.recyclerview_newslist);
    }

    private static View rowWithText(String text) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows that hold a banner are skipped, because banner items repeat news titles.
            if (row.findViewById(R.id.banner) == null && texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View cellWithText(ViewGroup group, String text) {
        // Returns the first cell whose texts include the given text.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("nothing shows " + text);
    }
}
