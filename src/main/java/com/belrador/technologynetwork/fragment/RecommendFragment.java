/*
 * Shows a paged feed of recommended news under a banner header. initview wraps a RecommendAdapter
 * in a HeaderAndFooterWrapper holding the banner and posts a first refresh; onRefresh resets the
 * page counters, and newslistnetwork POSTs the page number, plus the channel id unless the channel
 * is video, to the recommendNews endpoint. Each parsed answer refills the banner when it carries
 * banners, and replaces the list on page one or appends otherwise. Scrolling near the end requests
 * the next page, gated by isLoading, isLoadmore and the refresh spinner; any request error swaps
 * the list for a retry panel.
 */
package com.belrador.technologynetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.NewsDetailsActivity;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.adapter.RecommendAdapter;
import com.belrador.technologynetwork.bean.RecommendBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.GlideImageLoader;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.wrapper.HeaderAndFooterWrapper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecommendFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnBannerListener, View.OnClickListener {
    @ViewInject(R.id.recyclerview_newslist)
    private RecyclerView recyclerview_newslist;
    @ViewInject(R.id.swipe_news)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.load_progressbar)
    private LinearLayout load_progressbar;
    @ViewInject(R.id.ll_dataerror)
    private LinearLayout ll_dataerror;
    @ViewInject(R.id.iv_includedetaerror_retry)
    private ImageView iv_includedetaerror_retry;
    /**
     * Adapter over mRecommendnewLists; the list displays it through mHeaderAndFooterWrapper, which
     * also carries the banner header.
     */
    private RecommendAdapter mRecommendAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private RecommendBean mRecommendBean;
    private View view;
    private Banner banner;
    /**
     * Banner entries of the latest parsed answer, possibly null or empty; OnBannerClick indexes
     * into it by banner position.
     */
    private List<RecommendBean.BannerList> mBannerLists = new ArrayList<RecommendBean.BannerList>();
    private List<RecommendBean.RecommendnewList> mRecommendnewLists = new ArrayList<RecommendBean.RecommendnewList>();
    /**
     * Channel title and id from the fragment arguments; listid is sent as the type parameter
     * unless the title is the video channel.
     */
    private String titlename = "";
    private String listid = "";
    /**
     * False after each refresh until a page has been applied, so scrolling cannot ask for more
     * before page 1 arrives.
     */
    private boolean isLoadmore = false;
    /**
     * pagenum is the page sent by the current request, listpagenum the count of pages applied
     * since the last refresh. After a refresh both are 0, the request sends page 1, and its answer
     * leaves both at 1.
     */
    private int pagenum = 0;
    private int listpagenum = 0;

    /**
     * Static, so shared by every instance. They are cleared and refilled on each response that
     * carries banners.
     */
    public static List<String> images = new ArrayList<>();
    public static List<String> titlearrlist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        x.view().inject(this, view);
        initview();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A true isrefresh flag in CacheManager asks for a reload on resume; the posted task
        // resets it to false first, so each setting causes one reload.
        boolean isrefresh = CacheManager.getInstance(getActivity()).getBooleanData("isrefresh");
        if (isrefresh) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    CacheManager.getInstance(getActivity()).putBoolean("isrefresh", false);
                    mSwipeLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // With listpagenum at 0 the next request asks for page 1 and its answer clears the list
        // before adding; isLoadmore false blocks scroll loading meanwhile.
        pagenum = 0;
        listpagenum = 0;
        isLoadmore = false;
        newslistnetwork("http://203.0.113.10:18080/sctnet/app/recommendNews?");
    }

    /**
     * True while a scroll-triggered load is in flight; set only by the scroll listener, cleared by
     * onError or by onSuccess with a non-null body.
     */
    boolean isLoading;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initview() {
        load_progressbar.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
        ll_dataerror.setVisibility(View.GONE);

        titlename = getArguments().getString("name");
        listid = getArguments().getString("id");
        // Posting defers the first refresh until after onCreateView returns, with the spinner
        // shown while page 1 loads.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
        iv_includedetaerror_retry.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mRecommendAdapter = new RecommendAdapter(getActivity(), R.layout.item_news, mRecommendnewLists);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview_newslist.setLayoutManager(linearLayoutManager);
        recyclerview_newslist.setAdapter(mRecommendAdapter);
        initHeaderAndFooter();
        recyclerview_newslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

                // Near-end test on the wrapper's count: with a count of 21, loading starts once
                // position 16 or later is visible.
                if (lastVisibleItemPosition >= mHeaderAndFooterWrapper.getItemCount() - 5) {
                    Log.d("test", "loading executed");

                    // No load-more while a refresh is running, since the refresh is already
                    // reloading from page 1.
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    if (isRefreshing) {
                        return;
                    }
                    if (!isLoading) {
                        if (!isRefreshing) {
                            if (isLoadmore) {
                                // Set before the request so later scroll events skip until the
                                // answer or an error clears it.
                                isLoading = true;

                                newslistnetwork("http://203.0.113.10:18080/sctnet/app/recommendNews?");
                                Log.d("Tag", "load more completed");
                            }
                        }

                    }

                }
            }
        });
        // Replaces the plain adapter set above, so the wrapper is what the list shows and what
        // must be notified of changes.
        recyclerview_newslist.setAdapter(mHeaderAndFooterWrapper);
        mRecommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item's media pick the detail type: a non-blank video URL gives 3, else
                // non-blank images give 2, else 1. The list index is position minus one, so
                // position 1 opens the first news item.
                int type = 1;
                if (StringUtil.isNotBlank(mRecommendnewLists.get(position - 1).getNews().getVideoUrl())) {
                    type = 3;
                } else if (StringUtil.isNotBlank(mRecommendnewLists.get(position - 1).getNews().getNewsImgs())) {
                    type = 2;
                } else {
                    type = 1;
                }
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("id", mRecommendnewLists.get(position - 1).getNews().getNewsId());
                intent.putExtra("type", type);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Builds the wrapper around mRecommendAdapter, so that adapter must already exist, and adds
     * the inflated banner layout as its header; newslistnetwork later feeds the banner through
     * update.
     */
    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mRecommendAdapter);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.banner_layout, null);
        banner = (Banner) view.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(5);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        mHeaderAndFooterWrapper.addHeaderView((ViewGroup) view);
    }

    @Override
    public void OnBannerClick(int position) {
        // Banner positions index mBannerLists, whose entries went into the banner in the same
        // order; a null or empty list makes a click do nothing.
        if (mBannerLists != null && mBannerLists.size() != 0) {
            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
            intent.putExtra("id", mBannerLists.get(position).getNews_id());
            startActivity(intent);
        }
    }

    public void newslistnetwork(String path) {
        // Asks for the page after the last applied one; requested keeps that number for the
        // callback to compare with listpagenum.
        pagenum = listpagenum + 1;
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        // the video channel is requested without a type filter
        if (!"视频".equals(titlename)) {
            params.addBodyParameter("type", listid);
        }
        params.addBodyParameter("pageNum", "" + pagenum);
        Log.e("Tag", "RequestParams........." + params.getUri().toString() + listid + "/" + pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // State and counters change only for a non-null body. The content view is shown
                // either way, except for a dropped overtaken answer.
                if (result != null) {
                    isLoading = false;
                    // A load-more answer that a refresh has overtaken no longer answers the
                    // expected page; the refresh's own answer ends the spinners.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "listid:==" + listid + "..............." + result);


                    mRecommendBean = recommendBeanjson(result);
                    // Replaced on every answer; an empty or missing banner list skips the block
                    // below, so the banner and the static lists keep an earlier answer's content.
                    mBannerLists = mRecommendBean.getData().getBannerList();
                    if (mBannerLists != null && mBannerLists.size() != 0) {
                        images.clear();
                        titlearrlist.clear();
                        boolean islooper = CacheManager.getInstance(getActivity()).getBooleanData("islooper");
                        if (islooper) {
                            banner.isAutoPlay(true);
                        } else {
                            banner.isAutoPlay(false);
                        }
                        // A single banner stops auto-play; every banner list is then shown.
                        if (mBannerLists.size() == 0 || 1 == mBannerLists.size()) {
                            banner.isAutoPlay(false);
                        }
                        if (mBannerLists.size() != 0) {
                            for (int i = 0; i < mBannerLists.size(); i++) {
                                if (StringUtil.isNotBlank(mBannerLists.get(i).getNews_imgs())) {
                                    String strcideoimg = mBannerLists.get(i).getNews_imgs();
                                    // Image URLs are rewritten before display: one containing
                                    // 0/4.jpg has each such part turned into 1/4.jpg, so a/0/4.jpg
                                    // becomes a/1/4.jpg; otherwise each 0.jpg becomes 1.jpg, so
                                    // b0.jpg becomes b1.jpg, and a URL with neither stays as is.
                                    if (strcideoimg.indexOf("0/4.jpg") != -1) {
                                        strcideoimg = strcideoimg.replace("0/4.jpg", "1/4.jpg");
                                    } else {
                                        strcideoimg = strcideoimg.replace("0.jpg", "1.jpg");
                                    }
                                    images.add(strcideoimg);
                                    titlearrlist.add(mBannerLists.get(i).getNews_title() + " ");
                                } else {
                                    // The empty entry keeps images and titlearrlist the same
                                    // length, so each title stays at its banner's index.
                                    images.add("");
                                    titlearrlist.add(mBannerLists.get(i).getNews_title() + " ");
                                }


                            }
                            banner.update(images, titlearrlist);
                        }
                    }

                    // listpagenum is 0 only for the first page after a refresh, so page 1 replaces
                    // the list and later pages append.
                    if (listpagenum == 0) {
                        mRecommendnewLists.clear();
                    }
                    mRecommendnewLists.addAll(mRecommendBean.getData().getNewsList());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();

                    mSwipeLayout.setRefreshing(false);
                    // Scroll loading is allowed from here, and both counters move to the page just
                    // applied: after page 2 both are 2 and the next request asks for 3.
                    isLoadmore = true;
                    listpagenum = listpagenum + 1;
                    pagenum = listpagenum;
                }
                load_progressbar.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.VISIBLE);
                ll_dataerror.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any failure, a load-more included, hides the list and shows the retry panel; the
                // counters keep their values until a retry runs onRefresh.
                Log.e("Throwable", throwable.toString());

                mSwipeLayout.setRefreshing(false);
                isLoading = false;
                load_progressbar.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.GONE);
                ll_dataerror.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Parses the body into a RecommendBean and also stores it in mRecommendBean; Gson throws
     * JsonSyntaxException on malformed JSON.
     */
    private RecommendBean recommendBeanjson(String json) {
        Gson gson = new Gson();
        mRecommendBean = gson.fromJson(json, RecommendBean.class);
        return mRecommendBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restores the loading views shown at first start, then restarts from page 1 through
            // the same posted refresh as initview.
            case R.id.iv_includedetaerror_retry:
                load_progressbar.setVisibility(View.VISIBLE);
                mSwipeLayout.setVisibility(View.GONE);
                ll_dataerror.setVisibility(View.GONE);
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                        onRefresh();
                    }
                });
                break;
        }
    }
}
