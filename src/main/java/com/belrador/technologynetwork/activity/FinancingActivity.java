/*
 * Shows a paged news list for category "101" in a pull-to-refresh RecyclerView, and opens a detail
 * screen when a row is tapped. newslistnetwork posts the category and the next page number. Its
 * callback parses the JSON with Gson, replaces the list on the first page or appends to it
 * otherwise, and then moves the paging counters on. onRefresh resets those counters so loading
 * starts again at page 1, and the scroll listener asks for the next page as the user nears the
 * end. The isLoading and isLoadmore flags are shared by the listener and the callback: they stop
 * scrolling from starting a second request while one is pending, and they end paging after the
 * last page.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.FinancingAdapter;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.adapter.NewsAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.FinancingBean;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_financing)
public class FinancingActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.rl_financing_finish)
    private RelativeLayout rl_financing_finish;
    @ViewInject(R.id.recyclerview_financinglist)
    private RecyclerView recyclerview_financinglist;
    @ViewInject(R.id.swipe_financing)
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Backing list handed to NewsAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<NewsBean.NewsListBean> mNewsBeans = new ArrayList<>();
    private FinancingAdapter mFinancingAdapter;
    private NewsAdapter mNewsAdapter;
    private List<NewsBean.BannerBean> mBannerBeans = new ArrayList<>();
    private String titlename = "";
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private NewsBean mNewsBean;
    /**
     * Set true by the scroll listener before a load-more and set back to false by any response or
     * error, so scrolling cannot start a second page request while one is pending.
     */
    boolean isLoading;
    /**
     * Sent as the "type" body parameter of every list request.
     */
    private String listid = "101";
    private List<FinancingBean> mFinancingBeans = new ArrayList<>();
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
     * Total page count, ceil(totalCount / 10), recomputed on every accepted response.
     */
    private Double startupPage = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection binds the @ViewInject fields, so it must run before initview touches them.
        x.view().inject(this);
        initview();
    }

    private void initview() {
        rl_financing_finish.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // The first page is requested before the adapter below is created, and the callback uses
        // mNewsAdapter, so this relies on the response being handled after initview returns.
        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
        mNewsAdapter = new NewsAdapter(this, R.layout.item_news, mNewsBeans, titlename);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_financinglist.setLayoutManager(linearLayoutManager);
        recyclerview_financinglist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last visible row is within five of the end, e.g. with 20 items
                // once position 15 shows; onScrolled fires repeatedly, so the flags below filter
                // out repeats.
                if (lastVisibleItemPosition >= mNewsAdapter.getItemCount() - 5) {
                    Log.d("test", "loading executed");
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    // A pull-to-refresh is already reloading page 1, so nothing is appended now.
                    if (isRefreshing) {
                        return;
                    }
                    if (!isLoading) {
                        if (!isRefreshing) {
                            // isLoadmore is false before the first page lands and after the last
                            // page, so no request is made in either case.
                            if (isLoadmore) {
                                isLoading = true;
                                newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
                                Log.d("Tag", "load more completed");
                            }
                        }
                    }
                }
            }
        });
        recyclerview_financinglist.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int type;
                // The detail type is 3 for a non-blank video URL, 2 for non-blank images, else 1;
                // positions index mNewsBeans directly because this adapter is set on the list
                // unwrapped.
                if (StringUtil.isNotBlank(mNewsBeans.get(position).getVideo_url())) {
                    type = 3;
                } else if (StringUtil.isNotBlank(mNewsBeans.get(position).getNews_imgs())) {
                    type = 2;
                } else {
                    type = 1;
                }
                Intent intent = new Intent(FinancingActivity.this, NewsDetailsActivity.class);
                intent.putExtra("id", mNewsBeans.get(position).getNews_id());
                intent.putExtra("type", type);
                // The cast requires NewsListBean to be Serializable for the extra to be stored.
                intent.putExtra("NewsDetail", (Serializable) mNewsBeans.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_financing_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Zeroing both counters makes the next request ask for page 1 and makes its response clear
        // the list; turning isLoadmore off stops scroll loads until that page arrives.
        pagenum = 0;
        listpagenum = 0;
        isLoadmore = false;
        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
    }

    public void newslistnetwork(String path) {
        pagenum = listpagenum + 1;
        // Captures this page number so the callback can tell whether a refresh changed listpagenum
        // in the meantime.
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("type", listid);
        params.addBodyParameter("pageNum", "" + pagenum);
        Log.e("Tag", "RequestParams........." + params.getUri().toString() + listid + "/" + pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // Cleared before the stale check, so a dropped response still frees the scroll
                    // trigger.
                    isLoading = false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "listid:==" + listid + "..............." + result);
                    mNewsBean = newsjson(result);
                    String numFound = mNewsBean.getTotalCount();
                    // A null or non-numeric totalCount makes Double.valueOf throw here.
                    double parseDouble = Double.valueOf(numFound);
                    // E.g. totalCount "25" gives ceil(2.5) = 3 pages, taking ten items per page.
                    startupPage = Math.ceil(parseDouble / 10);
                    // listpagenum is 0 only for the first page after a start or refresh, so the
                    // old items are replaced rather than appended to.
                    if (listpagenum == 0) {
                        mNewsBeans.clear();
                    }
                    mNewsBeans.addAll(mNewsBean.getList());
                    mNewsAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    isLoadmore = true;
                    // Continuing the 3-page example: the responses for pages 1 and 2 raise
                    // listpagenum to 1 and then 2; for page 3, 3 <= 3 holds, so paging stops with
                    // a toast and listpagenum stays 2. A totalCount of 0 gives 0 pages and stops
                    // after page 1.
                    if (startupPage <= pagenum) {
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(FinancingActivity.this,"没有更多数据了！");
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
