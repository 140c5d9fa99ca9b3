/*
 * Covers the 政策 and 舆情 pages of MainActivity's platform tab: policy search, policy catalogues and
 * their news lists, the interpretation, hot-event and report lists with or without a banner, the
 * banner's autoplay setting, the question form with picture uploads, and three screens that show a
 * picture and a finish button. Each test reaches a page through Backend.platformPage, taps a tile,
 * takes the started activity with next and waits on adapter counts before reading rows. The title
 * and rowText helpers scroll and idle the main looper so the row has a view holder. The stub
 * server is started per test and records submitted questions, which the form tests read back
 * through policyQuestions.
 */
package com.belrador.technologynetwork.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.CustomizationServiceActivity;
import com.belrador.technologynetwork.activity.IndexDetailsListActivity;
import com.belrador.technologynetwork.activity.MainActivity;
import com.belrador.technologynetwork.activity.MonitoringActivity;
import com.belrador.technologynetwork.activity.NewsDetailsActivity;
import com.belrador.technologynetwork.activity.PlatformSearchActivity;
import com.belrador.technologynetwork.activity.PolicyFileActivity;
import com.belrador.technologynetwork.activity.PolicyServiceActivity;
import com.belrador.technologynetwork.activity.PolicyadviceActivity;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.showsPicture;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.type;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 政策 and 舆情 pages of MainActivity's 平台 tab and the screens their rows open. */
@RunWith(RobolectricTestRunner.class)
public class PlatformFragmentTest {
    /**
     * The toast the lists show when paging has no more rows; shared by the paging tests.
     */
    private static final String NO_MORE = "没有更多数据了！";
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
    public void searchesPoliciesByKeyword() {
        MainActivity main = Backend.platformPage("政策");
        // The keyword is padded with spaces and still finds exactly one row.
        type(main, R.id.et_policy_serach, " 成果转化 ");
        click(main, R.id.rl_policy_search);
        PlatformSearchActivity search = next(main, PlatformSearchActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.actrecyclerview_platformsearchlist);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("创新券政策｜高校科技成果转化合同额创新高", title(list, 0));

        EditText box = (EditText) search.findViewById(R.id.et_platformsearch_search);
        // A new keyword in the search screen's own box runs only on the IME search action.
        box.setText("新能源汽车");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The count is already 1 before the new answer arrives, so the wait is on the title
        // changing, and the count is checked afterwards.
        waitFor(() -> title(list, 0).contains("新能源汽车"));
        assertEquals(1, list.getAdapter().getItemCount());

        // The row click passes the whole news bean as a Serializable extra, which newsDetail reads
        // back.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewsDetailsActivity details = next(search, NewsDetailsActivity.class);
        assertEquals("创新券政策｜新能源汽车动力电池回收体系加快建设", newsDetail(details).getNews_title());

        // The clear button empties the search box.
        click(search, R.id.rl_platformsearch_cleartext);
        assertEquals("", box.getText().toString());
    }

    @Test
    public void searchWithoutKeywordPagesToTheLastPage() {
        MainActivity main = Backend.platformPage("政策");
        click(main, R.id.rl_policy_search);
        PlatformSearchActivity search = next(main, PlatformSearchActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.actrecyclerview_platformsearchlist);
        // Without a keyword everything is listed, ten per page.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // No toast yet: page 1 was full, so nothing has signalled the end of paging.
        assertNull(ShadowToast.getTextOfLatestToast());
        // a pull while page 2 is asked for shows page 1 only
        String first = title(list, 0);
        Backend.refreshDuringLoadMore(search, R.id.actrecyclerview_platformsearchlist, R.id.swipe_platformsearch);
        // After the refresh that overlapped page 2, only page 1 remains and its first row is
        // unchanged.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(first, title(list, 0));
        // Scrolling to the last row fetches page 2, which adds two rows and ends with the no-more
        // toast.
        list.scrollToPosition(9);
        waitForToast(NO_MORE);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(title(list, 11).startsWith("创新券政策｜"));
    }

    @Test
    public void listsPolicyCataloguesPagesThemAndOpensOnesNewsList() {
        MainActivity main = Backend.platformPage("政策");
        click(main, R.id.rl_policy_file);
        PolicyFileActivity files = next(main, PolicyFileActivity.class);
        RecyclerView list = (RecyclerView) files.findViewById(R.id.recyclerview_policyfilelist);
        // Catalogues also page in tens; row 0's title and description come from two views.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("科技创新政策汇编", rowText(list, 0, R.id.tv_index_title));
        assertEquals("国家及地方科技创新相关政策文件汇总", rowText(list, 0, R.id.tv_index_content));
        list.scrollToPosition(9);
        // Page 2 adds two catalogues, so the last one is at position 11.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("区域创新发展", rowText(list, 11, R.id.tv_index_title));
        // page 3 is empty: that ends the paging
        waitForToast(NO_MORE);

        // Opening the last catalogue passes its name on as the news list's title.
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        IndexDetailsListActivity news = next(files, IndexDetailsListActivity.class);
        assertEquals("区域创新发展", text(news.getWindow().getDecorView(), R.id.tv_indexdetails_title));
        RecyclerView newsList = (RecyclerView) news.findViewById(R.id.recyclerview_indexdetailslist);
        // banner header and the catalogue's three documents
        waitFor(() -> newsList.getAdapter().getItemCount() == 4);
        // Position 0 is the banner header, so the first document is at 1.
        assertEquals("政策文件：人工智能创新中心正式揭牌", title(newsList, 1));
    }

    @Test
    public void aRefreshDropsTheCataloguePageThatWasStillPending() {
        MainActivity main = Backend.platformPage("政策");
        click(main, R.id.rl_policy_file);
        PolicyFileActivity files = next(main, PolicyFileActivity.class);
        RecyclerView list = (RecyclerView) files.findViewById(R.id.recyclerview_policyfilelist);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) files.findViewById(R.id.swipe_policyfile);
        // Also waits for the spinner to stop, so the overlapping refresh starts from an idle list.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !swipe.isRefreshing());
        Backend.refreshDuringLoadMore(files, R.id.recyclerview_policyfilelist, R.id.swipe_policyfile);
        // Only the ten rows of page 1 remain and row 0 is still the first catalogue.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("科技创新政策汇编", rowText(list, 0, R.id.tv_index_title));
    }

    @Test
    public void interpretationListOpensNewsFromARowAndFromTheBanner() {
        MainActivity main = Backend.platformPage("政策");
        click(main, R.id.rl_policy_interpretation);
        IndexDetailsListActivity news = next(main, IndexDetailsListActivity.class);
        assertEquals("政策解读", text(news.getWindow().getDecorView(), R.id.tv_indexdetails_title));
        RecyclerView list = (RecyclerView) news.findViewById(R.id.recyclerview_indexdetailslist);
        // Seven items: the banner header plus six interpretation rows.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        Banner banner = (Banner) news.findViewById(R.id.banner);
        // The expected banner titles end with a space, as the banner's title view shows them.
        assertEquals("政策解读：5G应用示范项目落地智慧港口 ", bannerTitle(banner));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 2 opens details with its own bean; its id is used below to check the banner's
        // target.
        NewsBean.NewsListBean row = newsDetail(next(news, NewsDetailsActivity.class));
        assertEquals("政策解读：生物医药产业基金完成首期募集", row.getNews_title());

        bannerPage(banner).performClick();
        // The banner click's intent is read straight from the shadow because its id extra is what
        // is checked.
        Intent fromBanner = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), fromBanner.getComponent().getClassName());
        // the first banner item is the newest interpretation, the row above the one opened before
        assertEquals(String.valueOf(Integer.parseInt(row.getNews_id()) - 1), fromBanner.getStringExtra("id"));
    }

    @Test
    public void bannerAutoplayFollowsTheLooperSetting() {
        // Runs the same flow with the cached islooper flag set to true and then false, each time
        // before the page is opened.
        for (boolean looper : new boolean[]{true, false}) {
            CacheManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("islooper", looper);
            MainActivity main = Backend.platformPage("政策");
            click(main, R.id.rl_policy_interpretation);
            IndexDetailsListActivity news = next(main, IndexDetailsListActivity.class);
            RecyclerView list = (RecyclerView) news.findViewById(R.id.recyclerview_indexdetailslist);
            waitFor(() -> list.getAdapter().getItemCount() == 7);
            Banner banner = (Banner) news.findViewById(R.id.banner);
            // Advances main-looper time by 3.1 seconds: with autoplay on the banner has moved to
            // its second item, with it off the first title stays.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
            assertEquals(looper ? "政策解读：生物医药产业基金完成首期募集 " : "政策解读：5G应用示范项目落地智慧港口 ",
                    bannerTitle(banner));
        }
    }

    @Test
    public void asksAQuestionWithTwoPictures() throws Exception {
        // External storage is reported as mounted before the form opens, for the picture slots.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Backend.platformPage("政策");
        click(main, R.id.rl_policy_answers);
        PolicyadviceActivity ask = next(main, PolicyadviceActivity.class);
        pickPicture(ask, R.id.ll_uploadimg_1, 1);
        pickPicture(ask, R.id.ll_uploadimg_3, 3);
        // With slots 1 and 3 filled, the first upload group is GONE while the second group stays
        // visible with image 3 shown.
        assertEquals(View.GONE, ask.findViewById(R.id.ll_uploadimg_group1).getVisibility());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.iv_feedback_img3).getVisibility());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.ll_uploadimg_group2).getVisibility());
        fillQuestion(ask, "a@example.com");
        click(ask, R.id.tv_poicyadvice_commit);
        waitFor(ask::isFinishing);
        assertEquals("提交成功。", ShadowToast.getTextOfLatestToast());

        // The stub server recorded one submitted form; its fields match what fillQuestion typed.
        List<Map<String, String>> questions = server.policyQuestions();
        assertEquals(1, questions.size());
        Map<String, String> q = questions.get(0);
        assertEquals("研发费用加计扣除怎么申请？", q.get("content"));
        assertEquals("张三", q.get("name"));
        assertEquals("13900000001", q.get("phoneNum"));
        assertEquals("a@example.com", q.get("email"));
        // The images field joins the uploaded picture URLs with ';', so two pictures give two
        // parts.
        assertEquals(2, q.get("images").split(";").length);
    }

    @Test
    public void askingAgainAfterAFailedSubmitSendsThePictureOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Backend.platformPage("政策");
        click(main, R.id.rl_policy_answers);
        PolicyadviceActivity ask = next(main, PolicyadviceActivity.class);
        pickPicture(ask, R.id.ll_uploadimg_2, 2);
        fillQuestion(ask, "a@example.com");
        // The picture was uploaded while the server was up; stopping it now makes only the commit
        // fail.
        server.stop();
        click(ask, R.id.tv_poicyadvice_commit);
        waitForToast("服务器异常,请稍后再试......");
        // A failed commit leaves the form open so it can be sent again.
        assertFalse(ask.isFinishing());

        // A newly started server whose record holds only the resubmitted question, hence get(0).
        server = Backend.start();
        click(ask, R.id.tv_poicyadvice_commit);
        waitFor(ask::isFinishing);
        // Equality with a single URL shows the retry did not add the same picture a second time.
        assertEquals("http://203.0.113.10:18080/sctnet/img/upload_1.jpg", server.policyQuestions().get(0).get("images"));
    }

    @Test
    public void aPictureChosenWhileTheScreenWasRecreatedIsUploaded() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Backend.platformPage("政策");
        click(main, R.id.rl_policy_answers);
        ActivityController<PolicyadviceActivity> controller = Backend.nextController(main, PolicyadviceActivity.class);
        click(controller.get(), R.id.ll_uploadimg_2);
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_album).performClick();
        // the screen is recreated while the album (or the camera) is open; it then hands back a picture
        PolicyadviceActivity ask = controller.recreate().get();
        // A real file on disk serves as the picked picture so the upload can read its bytes.
        Uri picture = Uri.fromFile(new File("stubs/data/img/news_green.png").getAbsoluteFile());
        ask.onActivityResult(PolicyadviceActivity.CHOOSE_PICTURE, Activity.RESULT_OK, new Intent().setData(picture));
        waitForToast("图片上传成功");
        assertEquals(View.VISIBLE, ask.findViewById(R.id.iv_feedback_img2).getVisibility());
    }

    @Test
    public void askingWithAnEmptyEmailShowsItsToastAndSendsNothing() {
        MainActivity main = Backend.platformPage("政策");
        click(main, R.id.rl_policy_answers);
        PolicyadviceActivity ask = next(main, PolicyadviceActivity.class);
        // An email of one space counts as missing.
        fillQuestion(ask, " ");
        click(ask, R.id.tv_poicyadvice_commit);
        assertEquals("请填写您的邮箱", ShadowToast.getTextOfLatestToast());
        // Idling lets any request the commit might have queued run before the server's record is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, server.policyQuestions().size());
        assertFalse(ask.isFinishing());
    }

    @Test
    public void hotEventAndReportListsWithAndWithoutBanner() {
        MainActivity main = Backend.platformPage("舆情");
        click(main, R.id.rl_technology_hotevent);
        IndexDetailsListActivity hot = next(main, IndexDetailsListActivity.class);
        RecyclerView hotList = (RecyclerView) hot.findViewById(R.id.recyclerview_indexdetailslist);
        // Six items: the banner header plus five hot-event rows.
        waitFor(() -> hotList.getAdapter().getItemCount() == 6);
        assertEquals("热点事件：新能源汽车动力电池回收体系加快建设 ", bannerTitle((Banner) hot.findViewById(R.id.banner)));
        // The banner's first item is also the first row after the header.
        assertEquals("热点事件：新能源汽车动力电池回收体系加快建设", title(hotList, 1));

        click(main, R.id.rl_technology_report);
        IndexDetailsListActivity report = next(main, IndexDetailsListActivity.class);
        assertEquals("舆情报告", text(report.getWindow().getDecorView(), R.id.tv_indexdetails_title));
        RecyclerView list = (RecyclerView) report.findViewById(R.id.recyclerview_indexdetailslist);
        // no banner items: the header is gone and the first row is the first report
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Null means the banner view is removed from the layout, not just hidden.
        assertNull(report.findViewById(R.id.banner));
        assertEquals("舆情报告：知识产权质押融资规模持续扩大", title(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewsBean.NewsListBean opened = newsDetail(next(report, NewsDetailsActivity.class));
        assertEquals("舆情报告：知识产权质押融资规模持续扩大", opened.getNews_title());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensPolicyServiceMonitoringAndCustomizationService() {
        // Each row gives the page, the tile id, the screen class, the picture view id, the
        // expected drawable and the finish button id.
        Object[][] rows = {
                {"政策", R.id.rl_policy_service, PolicyServiceActivity.class, R.id.iv_policyservice_img,
                        R.drawable.policyservice, R.id.rl_policyservice_finish},
                {"舆情", R.id.rl_technology_monitoring, MonitoringActivity.class, R.id.iv_monitoring_img,
                        R.drawable.monitoring, R.id.rl_monitoring_finish},
                {"舆情", R.id.rl_technology_customizationservice, CustomizationServiceActivity.class,
                        R.id.iv_customizationservice_img, R.drawable.customizationservice, R.id.rl_customizationservice_finish},
        };
        for (Object[] row : rows) {
            MainActivity main = Backend.platformPage((String) row[0]);
            click(main, (Integer) row[1]);
            // The Object[] table loses the class type, so the cast back to an Activity class is
            // unchecked.
            @SuppressWarnings("unchecked")
            Activity screen = next(main, (Class<? extends Activity>) row[2]);
            // its own picture, not the zhanweitu placeholder
            showsPicture(screen.findViewById((Integer) row[3]), (Integer) row[4]);
            click(screen, (Integer) row[5]);
            // The finish button closes the screen it belongs to.
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * Fills every form field with fixed values; only the email varies, so tests can leave it
     * blank.
     */
    private static void fillQuestion(Activity ask, String email) {
        type(ask, R.id.et_policyadvice_content, "研发费用加计扣除怎么申请？");
        type(ask, R.id.et_policyadvice_name, "张三");
        type(ask, R.id.et_policyadvice_phone, "13900000001");
        type(ask, R.id.et_policyadvice_email, email);
    }

    /** Taps an upload slot, picks 相册 in the popup and answers the album with a picture. */
    private static void pickPicture(Activity ask, int slot, int n) throws Exception {
        click(ask, slot);
        PopupWindow popup = shadowOf(ask.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_album).performClick();
        // The album choice starts ACTION_PICK for a result; the same intent is used to answer it.
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // n gives each slot a distinct content URI; the content resolver shadow then serves the
        // bytes of zhanweitu.png for it.
        Uri picture = Uri.parse("content://media/external/images/media/" + n);
        shadowOf(ask.getContentResolver()).registerInputStream(picture,
                new FileInputStream("src/main/res/drawable/zhanweitu.png"));
        // Cleared so waitForToast cannot match the success toast of an earlier upload.
        ShadowToast.reset();
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        waitForToast("图片上传成功");
    }

    private static NewsBean.NewsListBean newsDetail(Activity details) {
        // The bean the row click put into the intent under NewsDetail.
        return (NewsBean.NewsListBean) details.getIntent().getSerializableExtra("NewsDetail");
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Scrolls and idles so the row is laid out; findViewHolderForAdapterPosition returns null
        // for a row without a view holder.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** The title a news row shows: the text row's, or the picture row's. */
    private static String title(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // A news row holds both a text-only and a picture layout; the visible rl_news_text decides
        // which title view to read.
        boolean plain = row.findViewById(R.id.rl_news_text).getVisibility() == View.VISIBLE;
        return text(row, plain ? R.id.tv_newstext_title : R.id.tv_newsitem_title);
    }

    private static String bannerTitle(Banner banner) {
        // Child 1 of the banner is its title TextView; child 0 is the ViewPager that bannerPage
        // reads.
        return ((TextView) banner.getChildAt(1)).getText().toString();
    }

    /** The page the banner shows now. */
    private static View bannerPage(Banner banner) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's current scroll
            // offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page shown");
    }
}
