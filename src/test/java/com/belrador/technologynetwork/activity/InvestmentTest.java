/*
 * Tests the screens behind the platform tab's 招商 page; before each test a stub server is started
 * and the 招商 page is opened, and the server is stopped after. Each test clicks a row of that page,
 * takes the started activity with next() and checks its titles, pictures, web page addresses or
 * news lists. News lists are read through newsTitles(), which merges the titles of image rows and
 * text rows. showsNews() waits for a details screen to show a given title.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.clickRow;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.popup;
import static com.belrador.technologynetwork.Backend.rows;
import static com.belrador.technologynetwork.Backend.showsPicture;
import static com.belrador.technologynetwork.Backend.tap;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens of the platform tab's 招商 page: investment, industrial analysis, financing, platform details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvestmentTest {
    private StubServer server;
    /**
     * The launcher opened on 招商, which is the starting screen of every test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.start();
        main = Backend.platformPage("招商");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachInvestmentRowShowsItsTitleAndPicture() {
        // The three arrays are parallel: index i gives a row, the title its screen must show, and
        // its drawable.
        int[] rows = {R.id.rl_investment_target, R.id.rl_investment_progress, R.id.rl_investment_enterprise};
        String[] titles = {"招商目标识别", "进度跟踪共享", "企业动态跟踪"};
        int[] pictures = {R.drawable.zhaoshangmubianshibie, R.drawable.zhaoshangjindugenzong, R.drawable.zhaoshangqiyedongtai};
        for (int i = 0; i < rows.length; i++) {
            // Every pass clicks on the same main activity, and next() takes the activity that this
            // click started.
            click(main, rows[i]);
            InvestmentActivity investment = next(main, InvestmentActivity.class);
            assertEquals(titles[i], text(investment.getWindow().getDecorView(), R.id.tv_invesment_title));
            showsPicture(investment.findViewById(R.id.iv_investment_img), pictures[i]);
        }
    }

    @Test
    public void industrialAnalysisOpensItsWebPages() {
        int[] images = {R.id.iv_industrialanalysis_img1, R.id.iv_industrialanalysis_img2, R.id.iv_industrialanalysis_img3};
        int[] pictures = {R.drawable.chanyefenxi1, R.drawable.chanyefenxi2, R.drawable.chanyefenxi3};
        click(main, R.id.rl_investment_industrialanalysis);
        IndustrialanalysisActivity analysis = next(main, IndustrialanalysisActivity.class);
        // the second picture opens page 3 and the third page 2, as the code has it
        String[] pages = {"1", "3", "2"};
        for (int i = 0; i < images.length; i++) {
            showsPicture(analysis.findViewById(images[i]), pictures[i]);
            click(analysis, images[i]);
            WebViewActivity web = next(analysis, WebViewActivity.class);
            assertEquals("产业链全景分析", text(web.getWindow().getDecorView(), R.id.tv_webview_title));
            // Each picture's page id is appended to the chain page address, so index 1 expects id
            // 3 and index 2 expects id 2.
            assertEquals("http://203.0.113.10:18080/industryChain/index.html?id=" + pages[i],
                    shadowOf((WebView) web.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void theFinancingListOpensANewsItem() {
        click(main, R.id.rl_investment_financing);
        FinancingActivity financing = next(main, FinancingActivity.class);
        // its eight news items are one page
        waitForToast("没有更多数据了！");
        RecyclerView list = (RecyclerView) financing.findViewById(R.id.recyclerview_financinglist);
        List<String> titles = newsTitles(list);
        assertEquals(8, titles.size());
        // The sixth title, index 5, belongs to the row clicked below.
        assertEquals("融资动态：知识产权质押融资规模持续扩大", titles.get(5));

        clickRow(list, 5);
        NewsDetailsActivity news = next(financing, NewsDetailsActivity.class);
        showsNews(news, "融资动态：知识产权质押融资规模持续扩大");
    }

    @Test
    public void platformDetailsListsItsNewsAndItsSearchOpensTheSearchScreen() {
        click(main, R.id.rl_investment_platformdetails);
        PlatformDetailsActivity details = next(main, PlatformDetailsActivity.class);
        waitForToast("没有更多数据了！");
        RecyclerView list = (RecyclerView) details.findViewById(R.id.actrecyclerview_platformdetailslist);
        List<String> titles = newsTitles(list);
        // the banner and the platform header, then the six news items of type 301
        assertEquals(8, titles.size());
        // Index 1 is the platform header, which shows neither title view, so newsTitles gives null
        // there.
        assertNull(titles.get(1));
        assertEquals("平台动态：智能制造试点示范项目名单公布", titles.get(2));
        // the banner (a stand-in: its pages and a title line) shows the type's banner items
        Banner banner = (Banner) details.findViewById(R.id.banner);
        // The banner's second child is its title line, and the shown title carries a trailing
        // space.
        assertEquals("平台动态：智能制造试点示范项目名单公布 ", ((TextView) banner.getChildAt(1)).getText().toString());
        // Row 3 is the second news item after the two header rows.
        clickRow(list, 3);
        showsNews(next(details, NewsDetailsActivity.class), "平台动态：氢能产业链协同创新联盟成立");

        click(details, R.id.rl_platformdetails_screening);
        tap(popup(), "一周内");
        // Picking 一周内 in the screening popup updates the screening label.
        assertEquals("一周内", text(details.getWindow().getDecorView(), R.id.tv_platformdetails_screening));

        Backend.type(details, R.id.et_platformdetails_search, "产业");
        ((EditText) details.findViewById(R.id.et_platformdetails_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peekNextStartedActivity reads the intent without consuming it, so next() below can still
        // build the screen from it.
        Intent started = shadowOf(details).peekNextStartedActivity();
        // The type extra carries this screen's news type, 301, to the search screen.
        assertEquals("301", started.getStringExtra("type"));
        PlatformSearchActivity search = next(details, PlatformSearchActivity.class);
        assertEquals("产业", text(search.getWindow().getDecorView(), R.id.et_platformsearch_search));
    }

    /** Waits until the news screen shows this title. */
    private static void showsNews(NewsDetailsActivity news, String title) {
        // The details load asynchronously, so the title view may be missing or hold other text
        // until the condition holds.
        waitFor(() -> {
            TextView shown = (TextView) news.findViewById(R.id.tv_newsdetails_title);
            return shown != null && title.equals(shown.getText().toString());
        });
    }

    /** The title each row shows (image rows and text rows show it in different views); null for headers. */
    private static List<String> newsTitles(RecyclerView list) {
        // Both lists are indexed together below, so they must hold one entry per row in the same
        // order.
        List<String> image = rows(list, R.id.tv_newsitem_title), text = rows(list, R.id.tv_newstext_title);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < image.size(); i++) {
            // A row's text-row title wins when it is present and non-empty; otherwise the
            // image-row title is used, which is null for a header that shows neither.
            titles.add(text.get(i) == null || text.get(i).isEmpty() ? image.get(i) : text.get(i));
        }
        return titles;
    }
}
