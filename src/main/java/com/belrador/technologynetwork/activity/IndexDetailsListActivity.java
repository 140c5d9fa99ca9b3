/*
 * Shows a news list for the category passed in the starting intent, topped by an image banner,
 * with pull-to-refresh and scroll-triggered paging. NewsAdapter is wrapped in
 * HeaderAndFooterWrapper, which holds the banner as a header; the RecyclerView displays the
 * wrapper, and the wrapper is what gets notified. newslistnetwork posts the category and page
 * number. Its callback rebuilds the banner images and titles, removes or restores the header, sets
 * difference to match, and replaces or appends list items. The paging counters and the isLoading
 * and isLoadmore flags let a refresh restart at page 1 and let scrolling fetch the next page, one
 * request at a time.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.adapter.NewsAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.GlideImageLoader;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.wrapper.HeaderAndFooterWrapper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_indexdetailslist)
public class IndexDetailsListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnBannerListener {
    /**
     * Static, so every instance of this activity shares them; each accepted response clears both
     * lists and refills them with banner image URLs and titles at matching indices.
     */
    public static List<String> images = new ArrayList<>();
    public static List<String> titlearrlist = new ArrayList<>();
    @ViewInject(R.id.rl_indexdetails_finish)
    private RelativeLayout rl_indexdetails_finish;
    @ViewInject(R.id.tv_indexdetails_title)
    private TextView tv_indexdetails_title;
    @ViewInject(R.id.recyclerview_indexdetailslist)
    private RecyclerView recyclerview_indexdetailslist;
    @ViewInject(R.id.swipe_indexdetails)
    private SwipeRefreshLayout mSwipeLayout;
    private List<NewsBean.NewsListBean> mNewsBeans = new ArrayList<>();
    private List<NewsBean.BannerBean> mBannerBeans = new ArrayList<>();
    private NewsAdapter mNewsAdapter;
    private String titlename = "";
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private NewsBean mNewsBean;
    /**
     * Set true before a scroll-triggered load and cleared by any response or error, so only one
     * load-more is requested at a time.
     */
    boolean isLoading;
    /**
     * True only after a page has arrived and more pages remain; it gates the scroll-triggered
     * load.
     */
    private boolean isLoadmore = false;
    /**
     * pagenum is the page being requested; listpagenum counts the pages accepted so far, and each
     * request asks for listpagenum + 1.
     */
    private int pagenum = 0;
    private int listpagenum = 0;
    /**
     * Total page count, ceil(totalCount / 10).
     */
    private Double startupPage = 0.0;
    private String listid = "";
    private String listname = "";
    // Offset of list positions caused by the banner header (1 when shown, else 0)
    private int difference = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initviw();
    }

    @Override
    public void onRefresh() {
        pagenum = 0;
        listpagenum = 0;
        isLoadmore = false;
        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
    }

    private void initviw() {
        // The category sent as "type" and the title shown in the bar both come from the starting
        // intent; each is null if its extra is absent.
        listid = getIntent().getStringExtra("listtype");
        listname = getIntent().getStringExtra("listname");
        tv_indexdetails_title.setText(listname);
        rl_indexdetails_finish.setOnClickListener(this);
        // Posting defers the first load until this method has finished, so the wrapper and banner
        // built below exist before the callback uses them; setting refreshing first shows the
        // spinner, which the response clears.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mNewsAdapter = new NewsAdapter(this, R.layout.item_news, mNewsBeans, titlename);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_indexdetailslist.setLayoutManager(linearLayoutManager);
        // The wrapper must exist before the scroll listener and setAdapter below use it.
        initHeaderAndFooter();
        recyclerview_indexdetailslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Uses the wrapper's count, which includes the header; e.g. 20 news rows plus the
                // banner trigger at position 16.
                if (lastVisibleItemPosition >= mHeaderAndFooterWrapper.getItemCount() - 5) {
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    if (isRefreshing) {
                        return;
                    }
                    if (!isLoading) {
                        if (!isRefreshing) {
                            if (isLoadmore) {
                                isLoading = true;
                                newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
                            }
                        }
                    }
                }
            }
        });
        recyclerview_indexdetailslist.setAdapter(mHeaderAndFooterWrapper);
        // The listener is set on the inner adapter, but difference is subtracted so that, with the
        // banner shown, position 1 maps to mNewsBeans item 0.
        mNewsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int type;
                if (StringUtil.isNotBlank(mNewsBeans.get(position - difference).getVideo_url())) {
                    type = 3;
                } else if (StringUtil.isNotBlank(mNewsBeans.get(position - difference).getNews_imgs())) {
                    type = 2;
                } else {
                    type = 1;
                }
                Intent intent = new Intent(IndexDetailsListActivity.this, NewsDetailsActivity.class);
                intent.putExtra("id", mNewsBeans.get(position - difference).getNews_id());
                intent.putExtra("type", type);
                intent.putExtra("NewsDetail", (Serializable) mNewsBeans.get(position - difference));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_indexdetails_finish:
                finish();
                break;
        }
    }

    private Banner banner;

    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mNewsAdapter);
        // Inflated with no parent, so the layout is attached only when the wrapper adds it as a
        // header.
        View contentView = LayoutInflater.from(this).inflate(R.layout.banner_layout, null);
        banner = (Banner) contentView.findViewById(R.id.banner);
        banner.setBannerStyle(5);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        // 3000 ms between pages; the autoplay set here is overridden on each response.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(this);
        banner.start();
        mHeaderAndFooterWrapper.addHeaderView((ViewGroup) contentView);
    }

    @Override
    public void OnBannerClick(int position) {
        // Taps made before any banner data arrives, or while the banner list is empty, do nothing;
        // otherwise only the news id is passed on, with no type or bean extra.
        if (mBannerBeans == null || mBannerBeans.size() == 0) {
            return;
        }
        Intent intent = new Intent(IndexDetailsListActivity.this, NewsDetailsActivity.class);
        intent.putExtra("id", mBannerBeans.get(position).getNews_id());
        startActivity(intent);
    }

    public void newslistnetwork(String path) {
        pagenum = listpagenum + 1;
        // Captures this page number so the callback can drop a response that a refresh has made
        // stale.
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("type", listid);
        params.addBodyParameter("pageNum", "" + pagenum);
        Log.e("Tag", "RequestParams........." + params.getUri().toString() + "/" + pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // Cleared before the stale check, so a dropped response still frees the scroll
                    // trigger.
                    isLoading = false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "listid:==" + "..............." + result);
                    mNewsBean = newsjson(result);
                    mBannerBeans = mNewsBean.getBanner();
                    IndexDetailsListActivity.images.clear();
                    IndexDetailsListActivity.titlearrlist.clear();
                    // Autoplay follows the cached "islooper" flag first; the size check below can
                    // still turn it off.
                    boolean islooper = CacheManager.getInstance(IndexDetailsListActivity.this).getBooleanData("islooper");
                    if (islooper) {
                        banner.isAutoPlay(true);
                    } else {
                        banner.isAutoPlay(false);
                    }
                    // With no banner items the header is removed and positions map directly to
                    // mNewsBeans. A later response with banner items puts it back.
                    if (mBannerBeans.size() == 0) {
                        mHeaderAndFooterWrapper.removeHeaderView();
                        difference = 0;
                    } else {
                        if (difference == 0) {
                            // Re-adds the header only when it was removed (difference 0), so
                            // repeated banner responses don't add it twice; the banner's parent
                            // view is what gets added.
                            mHeaderAndFooterWrapper.addHeaderView((ViewGroup) banner.getParent());
                        }
                        difference = 1;
                    }
                    // With zero or one item autoplay is off; any banner items are then shown.
                    if (mBannerBeans.size() == 0 || 1 == mBannerBeans.size()) {
                        banner.isAutoPlay(false);
                    }
                    if (mBannerBeans.size() != 0) {
                        for (int i = 0; i < mBannerBeans.size(); i++) {
                            String strcideoimg = mBannerBeans.get(i).getNews_imgs();
                            // A URL containing "0/4.jpg" has it replaced by "1/4.jpg"; otherwise
                            // every "0.jpg" becomes "1.jpg", e.g. ".../a0.jpg" becomes
                            // ".../a1.jpg", and a URL with neither is left unchanged.
                            if (strcideoimg.indexOf("0/4.jpg") != -1) {
                                strcideoimg = strcideoimg.replace("0/4.jpg", "1/4.jpg");
                            } else {
                                strcideoimg = strcideoimg.replace("0.jpg", "1.jpg");
                            }
                            images.add(strcideoimg);
                            // A trailing space is appended to each title.
                            titlearrlist.add(mBannerBeans.get(i).getNews_title() + " ");
                        }
                        // Called only when there are items; with none, the header has already been
                        // removed above.
                        banner.update(images, titlearrlist);
                    }
                    String numFound = mNewsBean.getTotalCount();
                    double parseDouble = Double.valueOf(numFound);
                    // E.g. totalCount "31" gives ceil(3.1) = 4 pages; a null or non-numeric count
                    // makes Double.valueOf throw.
                    startupPage = Math.ceil(parseDouble / 10);
                    // listpagenum is 0 only for the first page after a start or refresh, so the
                    // old items are replaced rather than appended to.
                    if (listpagenum == 0) {
                        mNewsBeans.clear();
                    }
                    mNewsBeans.addAll(mNewsBean.getList());
                    // Notifying the wrapper rather than the inner adapter keeps the header and
                    // item positions in step.
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    isLoadmore = true;
                    // Stops paging once the page just loaded reaches the total: with 4 pages, the
                    // page-4 response gives 4 <= 4, turns isLoadmore off and shows a toast, while
                    // earlier pages advance listpagenum by one.
                    if (startupPage <= pagenum) {
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(IndexDetailsListActivity.this, "没有更多数据了！");
                    } else {
                        pagenum = listpagenum = listpagenum + 1;
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The counters are left unchanged, so the next scroll or refresh asks for the same
                // page again.
                Log.e("Throwable", throwable.toString());
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Stores the parsed bean in mNewsBean as well as returning it.
     */
    private NewsBean newsjson(String json) {
        Gson gson = new Gson();
        mNewsBean = gson.fromJson(json, NewsBean.class);
        return mNewsBean;
    }
}
