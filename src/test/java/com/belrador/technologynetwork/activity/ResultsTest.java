/*
 * Tests the results flow: the platform tab's results page, ResultsListActivity with its keyword
 * search, popup filters, paging and pull-to-refresh, and ResultsDetailsActivity. open reaches the
 * list through a tile on the platform page, and loaded waits for the list's SwipeRefreshLayout to
 * stop refreshing before reading row titles. The list keeps its filters in static Defaultcontent
 * fields that live as long as the JVM, so setUp blanks them after starting the stub server. Popups
 * are found as the app's latest popup window, so each filter step taps the popup just shown.
 */
package com.belrador.technologynetwork.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.config.Defaultcontent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.clickRow;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.popup;
import static com.belrador.technologynetwork.Backend.rows;
import static com.belrador.technologynetwork.Backend.tap;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The results jobs: from the platform tab's 成果 page to the results list and a result's details. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // a fresh process: the filters the list screen keeps in static fields start empty
        Defaultcontent.industrychainfirst = Defaultcontent.industrychainsecond = "";
        // Both chained assignments set every filter field to the same empty string.
        Defaultcontent.resultslocation = Defaultcontent.discipline = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchesResultsByKeyword() {
        // The keyword typed on the platform page reaches the list; two stub results match it.
        ResultsListActivity list = open(R.id.rl_results_search, "工业");
        assertEquals(Arrays.asList("面向工业质检的深度学习视觉检测方法", "工业软件可信运行环境研究"), loaded(list));

        // Typing alone does not search; the IME search action on the list's own box sends the new
        // request.
        Backend.type(list, R.id.et_results_search, "芯片");
        ((EditText) list.findViewById(R.id.et_results_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("28纳米低功耗物联网芯片设计"), loaded(list));
    }

    @Test
    public void filtersByIndustryInTwoLevels() {
        ResultsListActivity list = open(R.id.ll_results_chanye, "");
        // The industry tile opens the list unfiltered, showing one full page of ten.
        assertEquals(10, loaded(list).size());
        // the filter lists come in their own request: until then a tap only toasts
        waitFor(() -> {
            // The click is repeated inside the wait: each retry taps again and checks whether a
            // popup is now showing.
            click(list, R.id.ll_results_industry);
            return isShowing();
        });
        tap(popup(), "新一代信息技术");
        // After the second-level choice the list narrows to two results and the industry label
        // shows that second-level name.
        tap(popup(), "人工智能");
        assertEquals(Arrays.asList("面向工业质检的深度学习视觉检测方法", "设施农业环境智能调控技术"), loaded(list));
        assertEquals("人工智能", text(list.getWindow().getDecorView(), R.id.tv_results_industry));
    }

    @Test
    public void filtersByDisciplineUntilTheListIsClosed() {
        MainActivity main = Backend.platformPage("成果");
        click(main, R.id.ll_results_xueke);
        // Kept as a controller so the list can be stopped, restarted and finally destroyed like a
        // real screen.
        ActivityController<ResultsListActivity> closed = Backend.nextController(main, ResultsListActivity.class);
        ResultsListActivity list = closed.get();
        loaded(list);
        // Opening from the discipline tile shows the discipline popup without a further click.
        waitFor(ResultsTest::isShowing);
        tap(popup(), "医学");
        List<String> medicine = Arrays.asList("新型抗肿瘤靶向药物筛选平台", "可穿戴心电监测医疗器械研制");
        assertEquals(medicine, loaded(list));
        assertEquals("医学", text(list.getWindow().getDecorView(), R.id.tv_results_xueke));
        // a result's details stop the list; back on it, a pull keeps the filter its label shows
        clickRow((RecyclerView) list.findViewById(R.id.recyclerview_resultslist), 0);
        // Mimics coming back from details: the list goes through stop, restart and resume.
        closed.pause().stop().restart().resume();
        ((SwipeRefreshLayout) list.findViewById(R.id.swipe_results)).setRefreshing(true);
        list.onRefresh();
        assertEquals(medicine, loaded(list));
        list.onBackPressed();
        // Destroying the list after back closes it fully; reopened from the search tile it shows
        // all ten, so the discipline filter no longer applies.
        closed.pause().stop().destroy();

        click(main, R.id.rl_results_search);
        assertEquals(10, loaded(next(main, ResultsListActivity.class)).size());
    }

    @Test
    public void aRefreshWhileThePage2IsAskedForShowsPage1Only() {
        ResultsListActivity list = open(R.id.rl_results_search, "");
        // Page 1 is captured first so the exact titles can be compared after the helper's refresh
        // overlaps the page-2 request.
        List<String> page1 = loaded(list);
        Backend.refreshDuringLoadMore(list, R.id.recyclerview_resultslist, R.id.swipe_results);
        assertEquals(page1, titles(list));
    }

    @Test
    public void pagesTheResultsAndOpensOnesDetails() {
        ResultsListActivity list = open(R.id.rl_results_search, "");
        assertEquals(10, loaded(list).size());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview_resultslist);
        // Scrolling to row 9, the last loaded one, asks for the next page; afterwards the list
        // holds 12 and the no-more toast ends the paging.
        rows.scrollToPosition(9);
        waitForToast("没有更多数据了！");
        assertEquals(12, titles(list).size());

        // Row 11 is the last result, the one the details below describe.
        clickRow(rows, 11);
        ResultsDetailsActivity details = next(list, ResultsDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        assertEquals("设施农业环境智能调控技术", text(screen, R.id.tv_resultsdetails_chinestitle));
        assertEquals("唐伟;宋佳", text(screen, R.id.tv_resultsdetails_author));
        assertEquals("软科学", text(screen, R.id.tv_resultsdetails_type));
        assertEquals("CG2017-0012", text(screen, R.id.tv_results_saveno));
        assertEquals("36", text(screen, R.id.tv_results_pagenumber));
    }

    @Test
    public void eachAllEntryClearsOnlyItsOwnFilter() {
        // The location tile opens the list with the location popup already showing.
        ResultsListActivity list = open(R.id.ll_results_diqu, "");
        loaded(list);
        waitFor(ResultsTest::isShowing);
        tap(popup(), "四川");
        assertEquals(Arrays.asList("工业软件可信运行环境研究", "复合材料机翼结构健康监测系统", "设施农业环境智能调控技术"), loaded(list));
        assertEquals("四川", text(list.getWindow().getDecorView(), R.id.tv_results_location));
        click(list, R.id.ll_results_xueke);
        // Filters combine: the location result set of three, narrowed by discipline, leaves two.
        tap(popup(), "工学");
        assertEquals(Arrays.asList("工业软件可信运行环境研究", "复合材料机翼结构健康监测系统"), loaded(list));

        click(list, R.id.ll_results_location);
        // Location's 全部 clears only that filter, so 7 remain under the discipline filter; the
        // label reads 全部.
        tap(popup(), "全部");
        assertEquals(7, loaded(list).size());
        assertEquals("全部", text(list.getWindow().getDecorView(), R.id.tv_results_location));
        click(list, R.id.ll_results_xueke);
        // Clearing discipline as well restores all ten.
        tap(popup(), "全部");
        assertEquals(10, loaded(list).size());

        // the second level's 全部 keeps the first level; the first level's 全部 clears both
        click(list, R.id.ll_results_industry);
        tap(popup(), "新材料");
        // The second level's 全部 sits in its own list view inside the popup, hence the lookup by
        // lv_industryall_second; the label then reads 全部产业.
        tap(popup().findViewById(R.id.lv_industryall_second), "全部");
        assertEquals(Arrays.asList("高强韧铝合金轻量化构件制备", "石墨烯导热膜规模化制备工艺"), loaded(list));
        assertEquals("全部产业", text(list.getWindow().getDecorView(), R.id.tv_results_industry));
        click(list, R.id.ll_results_industry);
        tap(popup(), "全部");
        assertEquals(10, loaded(list).size());
    }

    @Test
    public void aFilterTappedBeforeItsListArrivedSaysTheNetworkFailed() {
        MainActivity main = Backend.platformPage("成果");
        // With the server stopped before the list opens, both the results request and the
        // filter-list request fail.
        server.stop();
        click(main, R.id.ll_results_chanye);
        ResultsListActivity list = next(main, ResultsListActivity.class);
        // loaded waits on the spinner rather than a count, so a failed answer still returns, here
        // with no rows.
        assertEquals(0, loaded(list).size());
        click(list, R.id.ll_results_industry);
        assertEquals("网络连接失败！请稍后再试...", ShadowToast.getTextOfLatestToast());
        // The filter tap falls back to the network-failure toast and no popup opens.
        assertFalse(isShowing());
    }

    /**
     * Looks at the most recent popup window shown anywhere in the app; false when none has been
     * shown yet.
     */
    private static boolean isShowing() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing();
    }

    /** Reaches the list as the program does: the 平台 tab's 成果 page, its search text typed, one of its tiles. */
    private static ResultsListActivity open(int tile, String keyword) {
        MainActivity main = Backend.platformPage("成果");
        Backend.type(main, R.id.et_results_serach, keyword);
        click(main, tile);
        return next(main, ResultsListActivity.class);
    }

    private static List<String> titles(ResultsListActivity list) {
        // Backend.rows returns the text of one view id per row, unlike NotesBackendTest.rows,
        // which counts items.
        return rows((RecyclerView) list.findViewById(R.id.recyclerview_resultslist), R.id.tv_resultslist_title);
    }

    /** The titles the list shows once its request has been answered. */
    private static List<String> loaded(ResultsListActivity list) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(R.id.swipe_results);
        // Waiting for the refresh to stop, not for a count, lets an empty or failed answer return
        // too.
        waitFor(() -> !swipe.isRefreshing());
        return titles(list);
    }
}
