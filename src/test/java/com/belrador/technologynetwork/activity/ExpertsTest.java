/*
 * Tests the experts list reached from the platform tab's 招商 page, against a stub server started
 * for each test. loaded() waits for the list's refresh spinner to stop before reading the names;
 * assertShows() polls instead, because a filter pick shows no spinner. The tests cover the
 * industry and area filters, the details screen, paging to the last page, a first page that fails
 * offline and is recovered by a refresh, and a refresh that discards a pending next page.
 */
package com.belrador.technologynetwork.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.config.Defaultcontent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.clickRow;
import static com.belrador.technologynetwork.Backend.colour;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.popup;
import static com.belrador.technologynetwork.Backend.rows;
import static com.belrador.technologynetwork.Backend.tap;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static org.junit.Assert.assertEquals;

/** The experts jobs: from the platform tab's 招商 page to the experts list and an expert's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpertsTest {
    /**
     * The ten names of the unfiltered first page, in order; the stub holds twelve experts, so the
     * second page brings two more.
     */
    private static final List<String> FIRST_PAGE =
            Arrays.asList("张华", "李敏", "王强", "赵刚", "孙丽", "周杰", "吴静", "郑涛", "冯雪", "陈晨");
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // a fresh process: the filters the experts screen keeps in static fields start empty
        Defaultcontent.expertschanye = Defaultcontent.expertsdiqu = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsFiltersByIndustryAndAreaAndOpensAnExpert() {
        ExpertsActivity experts = open();
        assertEquals(FIRST_PAGE, loaded(experts));
        click(experts, R.id.ll_experts_industry);
        tap(popup(), "新一代信息技术");
        // Picking an industry reloads the list: 何琳 is not on the first page, so the filter is
        // applied by a new request, not to the rows already shown.
        assertShows(Arrays.asList("张华", "李敏", "王强", "何琳"), experts);
        click(experts, R.id.ll_experts_address);
        tap(popup(), "四川");
        // The area filter combines with the industry filter, and only 王强 matches both.
        assertShows(Arrays.asList("王强"), experts);
        assertEquals("新一代信息技术", text(experts.getWindow().getDecorView(), R.id.tv_experts_industry));
        assertEquals("四川", text(experts.getWindow().getDecorView(), R.id.tv_experts_address));

        // The one remaining row, position 0, opens its details.
        clickRow((RecyclerView) experts.findViewById(R.id.recyclerview_expertslist), 0);
        ExpertsDetailsActivity details = next(experts, ExpertsDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        assertEquals("王强", text(screen, R.id.tv_expertsdetails_name));
        assertEquals("新一代信息技术", text(screen, R.id.tv_expertsdetails_professionalcompetence));
        assertEquals("四川", text(screen, R.id.tv_expertsdetails_belongstoregional));
        assertEquals("西南软件工程研究所", text(screen, R.id.tv_expertsdetails_companyname));
        assertEquals("从事工业软件与可信计算研发二十年。", text(screen, R.id.tv_expertsdetails_personalprofile));
        // the stub's expert photo, a teal square
        ImageView photo = (ImageView) details.findViewById(R.id.iv_expertsdetails_headimg);
        // The photo loads asynchronously, so this polls until the image shows the masked teal
        // colour.
        waitFor(() -> colour(photo) == (0x26A69A & 0xF8FCF8));
    }

    @Test
    public void pagesToTheLastPageAndQuanbuClearsTheFilter() {
        ExpertsActivity experts = open();
        assertEquals(10, loaded(experts).size());
        ((RecyclerView) experts.findViewById(R.id.recyclerview_expertslist)).scrollToPosition(9);
        waitForToast("没有更多数据了！");
        assertEquals(12, loaded(experts).size());

        click(experts, R.id.ll_experts_industry);
        tap(popup(), "新材料");
        assertShows(Arrays.asList("周杰", "吴静"), experts);
        click(experts, R.id.ll_experts_industry);
        // 全部 clears the industry filter and brings back the unfiltered first page, and the label
        // then reads 全部.
        tap(popup(), "全部");
        assertShows(FIRST_PAGE, experts);
        assertEquals("全部", text(experts.getWindow().getDecorView(), R.id.tv_experts_industry));
    }

    @Test
    public void theFiltersWaitForTheFirstPage() {
        MainActivity main = Backend.platformPage("招商");
        // With the server stopped before the screen opens, the first page fails and the list stays
        // empty.
        server.stop();
        click(main, R.id.rl_investment_experts);
        ExpertsActivity experts = next(main, ExpertsActivity.class);
        assertEquals(0, loaded(experts).size());
        click(experts, R.id.ll_experts_address);
        // Tapping the area filter before any page has loaded shows the network-failure toast.
        assertEquals("网络连接失败！请稍后再试...", ShadowToast.getTextOfLatestToast());

        server = Backend.start();
        // pulled down: the layout shows its spinner and calls its listener
        ((SwipeRefreshLayout) experts.findViewById(R.id.swipe_experts)).setRefreshing(true);
        // onRefresh is called directly with the server restarted, and it reloads the full first
        // page.
        experts.onRefresh();
        assertEquals(FIRST_PAGE, loaded(experts));
    }

    @Test
    public void aRefreshDropsTheNextPageThatWasStillPending() {
        ExpertsActivity experts = open();
        assertEquals(FIRST_PAGE, loaded(experts));
        // The helper combines a load-more and a refresh on this list and swipe layout; the list
        // must still equal the first page, so the late page was not appended.
        Backend.refreshDuringLoadMore(experts, R.id.recyclerview_expertslist, R.id.swipe_experts);
        assertEquals(FIRST_PAGE, loaded(experts));
    }

    private static ExpertsActivity open() {
        // platformPage opens the launcher on the platform tab's 招商 page.
        MainActivity main = Backend.platformPage("招商");
        click(main, R.id.rl_investment_experts);
        return next(main, ExpertsActivity.class);
    }

    /** The names the list shows once the spinner of its request has stopped. */
    private static List<String> loaded(ExpertsActivity experts) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) experts.findViewById(R.id.swipe_experts);
        // Waiting for the spinner to stop orders the read after the request, whether that request
        // succeeded or failed.
        waitFor(() -> !swipe.isRefreshing());
        return names(experts);
    }

    /** Asserts the list comes to show these names (a filter pick shows no spinner to wait for). */
    private static void assertShows(List<String> expected, ExpertsActivity experts) {
        // waitFor throws an AssertionError when it times out; that error is caught and replaced by
        // assertEquals, whose message shows the expected and actual names.
        try {
            waitFor(() -> expected.equals(names(experts)));
        } catch (AssertionError timedOut) {
            assertEquals(expected, names(experts));
        }
    }

    private static List<String> names(ExpertsActivity experts) {
        // rows() reads the name view of each row in the experts list.
        return rows((RecyclerView) experts.findViewById(R.id.recyclerview_expertslist), R.id.tv_experts_name);
    }
}
