/*
 * Shows one channel's news as a paged list under an image-carousel header, loading pages by POST
 * through xUtils and parsing them with Gson. The channel name, id and popup image come from the
 * fragment arguments; the name picks the endpoint and the id is sent as the type. A refresh resets
 * the page counters and asks for page one, while scrolling near the end asks for the next page if
 * isLoadmore is set and no load is in flight. Each response rebuilds the banner, then replaces or
 * extends mNewsBeans, which the adapter shares, and decides whether more pages remain.
 */
package com.belrador.technologynetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.belrador.technologynetwork.adapter.NewsAdapter;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.GlideImageLoader;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.view.ShowPicDialog;
import com.belrador.technologynetwork.wrapper.HeaderAndFooterWrapper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnBannerListener, View.OnClickListener {
    private View view;
    private Banner banner;
    private String imgString = "http://ww4.sinaimg.cn/large/006uZZy8jw1faic1xjab4j30ci08cjrv.jpg;" +
            "http://ww4.sinaimg.cn/large/006uZZy8jw1faic21363tj30ci08ct96.jpg;" +
            "http://ww4.sinaimg.cn/large/006uZZy8jw1faic259ohaj30ci08c74r.jpg;" +
            "http://ww4.sinaimg.cn/large/006uZZy8jw1faic2b16zuj30ci08cwf4.jpg;" +
            "http://ww4.sinaimg.cn/large/006uZZy8jw1faic2e7vsaj30ci08cglz.jpg";
    private String[] img_urlArrays;
    private String[] titlearr;
    /**
     * Backing list handed to NewsAdapter by reference, so filling it and notifying the wrapper is
     * how new rows reach the screen; the first page of a refresh clears it, later pages append.
     */
    private List<NewsBean.NewsListBean> mNewsBeans = new ArrayList<>();
    private List<NewsBean.BannerBean> mBannerBeans = new ArrayList<>();
    /**
     * Static, so every NewsFragment instance shares these two lists; each parsed response clears
     * and refills them with one image and one title per banner entry, in the same order as
     * mBannerBeans.
     */
    public static List<String> images = new ArrayList<>();
    public static List<String> titlearrlist = new ArrayList<>();
    private NewsAdapter mNewsAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private String titlename = "";
    private String listid = "";
    private String popimg = "";
    /**
     * Allows scroll-triggered loading; false after a refresh until the first page arrives, and
     * false again once the last page has been received.
     */
    private boolean isLoadmore = false;
    /**
     * Page number sent with the request; it is set to listpagenum + 1 each time a request is
     * built.
     */
    private int pagenum = 0;
    /**
     * Highest page after which more pages are known to remain; zero after a refresh, which also
     * marks the next response as one that clears the list.
     */
    private int listpagenum = 0;
    /**
     * Total page count: the response's totalCount divided by 10 and rounded up, so 25 gives 3.
     */
    private Double startupPage = 0.0;
    private NewsBean mNewsBean;
    private ShowPicDialog showPicDialog;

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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The banner is created in onCreateView. Autoplay is not restarted here; only the next
        // parsed response sets it again.
        banner.stopAutoPlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        // Fills the @ViewInject fields; initview reads them, so injection must come first.
        x.view().inject(this, view);
        initview();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one set flag causes one refresh; the work is
        // posted so the spinner is set once the layout is attached.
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

    //    首页刷新数据
    @Override
    public void onRefresh() {
        // Zeroing listpagenum makes the coming response clear the list, and clearing isLoadmore
        // blocks scroll loads that would race the refresh.
        pagenum = 0;
        listpagenum = 0;
        isLoadmore = false;
        // "视频" uses the video endpoint, "推荐" the recommend endpoint, and every other name the
        // plain news list; the scroll listener repeats the same choice.
        if ("视频".equals(titlename)) {
            newslistnetwork("http://203.0.113.10:18080/sctnet/app/getVideoList?");
        } else if("推荐".equals(titlename)) {
            newslistnetwork("http://203.0.113.10:18080/sctnet/app/recommendNews?");
        } else {
            newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // popimg is only set in initview, so hint changes before the view is created do nothing.
        if (StringUtil.isNotBlank(popimg)) {
            if (showPicDialog == null) {
                showPicDialog = new ShowPicDialog(getActivity(), popimg);
            }
            // Dismissing before show keeps a single dialog on screen when the page becomes visible
            // again.
            if (isVisibleToUser) {
                if (showPicDialog.isshowing()) {
                    showPicDialog.dismiss();
                }
                showPicDialog.show();
            } else {
                if (showPicDialog.isshowing()) {
                    showPicDialog.dismiss();
                }
            }
        }
    }

    private void initview() {

        // Starts in the loading state; the first response shows the list, and a failure shows the
        // error layout.
        load_progressbar.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
        ll_dataerror.setVisibility(View.GONE);

        // Requires an argument bundle with "name", "id" and "popimg"; without a bundle this line
        // throws.
        titlename = getArguments().getString("name");
        listid = getArguments().getString("id");
        popimg = getArguments().getString("popimg");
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
        // titlename is passed so the adapter can vary rows by channel.
        mNewsAdapter = new NewsAdapter(getActivity(), R.layout.item_news, mNewsBeans,titlename);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview_newslist.setLayoutManager(linearLayoutManager);
        recyclerview_newslist.setAdapter(mNewsAdapter);


/**
 *RecyclerView .OnScrollListener参数
 *   SCROLL_STATE_IDLE 闲置，滑动停止
 *
 *   SCROLL_STATE_DRAGGING 拖拽中
 *
 *   SCROLL_STATE_SETTLING 手指拖动结束，但屏幕继续滚动至结束
 *
 */
        initHeaderAndFooter();
        recyclerview_newslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test","StateChanged = "+newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Loads ahead when the last visible row is within 8 of the wrapper's count, which
                // includes the header: with 20 news rows plus the banner (21 items), loading
                // starts once position 13 is visible.
                if (lastVisibleItemPosition >= mHeaderAndFooterWrapper.getItemCount() - 8) {
                    Log.d("test", "loading executed");
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    if (isRefreshing) {
                        //无法在刷新是加载数据
                        return;
                    }
                    // isLoading stops repeated onScrolled calls from sending the same page twice;
                    // onSuccess and onError clear it.
                    if (!isLoading && !isRefreshing && isLoadmore) {
                        isLoading = true;
                        if ("视频".equals(titlename)) {
                            newslistnetwork("http://203.0.113.10:18080/sctnet/app/getVideoList?");
                        } else if ("推荐".equals(titlename)){
                            newslistnetwork("http://203.0.113.10:18080/sctnet/app/recommendNews?");
                        } else {
                            newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
                        }
                        Log.d("Tag", "load more completed");
                    }
                }
            }
        });

        recyclerview_newslist.setAdapter(mHeaderAndFooterWrapper);

        mNewsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int type;
                // Subtracts one because the banner header takes the first position. A video URL
                // takes precedence over images, so a row with both opens as type 3; type 1 means
                // neither is present.
                if (StringUtil.isNotBlank(mNewsBeans.get(position - 1).getVideo_url())) {
                    type = 3;
                } else if (StringUtil.isNotBlank(mNewsBeans.get(position - 1).getNews_imgs())) {
                    type = 2;
                } else {
                    type = 1;
                }
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("id", mNewsBeans.get(position - 1).getNews_id());
                intent.putExtra("type", type);
                intent.putExtra("NewsDetail", (Serializable) mNewsBeans.get(position - 1));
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
            case R.id.iv_includedetaerror_retry:
                // Puts the screen back into the loading state and refreshes from page one, as
                // initview does.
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
            default:
                break;
        }
    }

    boolean isLoading;
    private void initHeaderAndFooter()
    {

        // Must run before the wrapper is set as the adapter; the wrapper passes news rows through
        // from mNewsAdapter and adds the banner as a header.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mNewsAdapter);

        View contentView  = LayoutInflater.from(getActivity()).inflate(R.layout.banner_layout, null);

        banner = (Banner) contentView.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(5);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用

        banner.start();
        mHeaderAndFooterWrapper.addHeaderView((ViewGroup) contentView);
    }

    /*detail page*/
    @Override
    public void OnBannerClick(int position) {
        // Until a response with banner entries arrives, there is nothing to open.
        if(mBannerBeans == null || mBannerBeans.size() == 0)
            return;
        Intent intent = new Intent(getActivity(),NewsDetailsActivity.class);
        // position indexes mBannerBeans directly; this works because the image and title lists are
        // built with one entry per banner bean, in the same order.
        intent.putExtra("id",mBannerBeans.get(position).getNews_id());
        startActivity(intent);
    }

    public void newslistnetwork(String path) {
        // Example: after a refresh listpagenum is 0, so this requests page 1.
        pagenum = listpagenum + 1;
        // Captured per call so a response can be checked against the counters when it arrives: if
        // page 3 is in flight and a refresh zeroes listpagenum, its response compares 3 with 1.
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        // The video channel sends only pageNum; every other channel also sends the channel id as
        // type.
        if (!"视频".equals(titlename)) {
            params.addBodyParameter("type", listid);
        }
        params.addBodyParameter("pageNum", pagenum + "");
        Log.e("Tag", "RequestParams........." + params.getUri().toString() + listid + "/" + pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // Cleared before the stale check, so even an ignored response unblocks later
                    // scroll loads. A null result skips all parsing but still shows the list.
                    isLoading = false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "listid:==" + listid + "..............." + result);
                    mNewsBean = newsjson(result);

                    mBannerBeans = mNewsBean.getBanner();
                    // Cleared on every parsed response, so the banner lists are rebuilt even for
                    // load-more pages.
                    images.clear();
                    titlearrlist.clear();
                    // The stored islooper flag decides autoplay for this response; if there are no
                    // banner entries, autoplay is turned off regardless.
                    boolean islooper = CacheManager.getInstance(getActivity()).getBooleanData("islooper");
                    if (islooper) {
                        banner.isAutoPlay(true);
                    } else {
                        banner.isAutoPlay(false);
                    }
                    // The banner is refreshed with every entry it gets. With none, autoplay stops
                    // and the previous images stay.
                    if (mBannerBeans.size() != 0) {
                        for (int i = 0; i < mBannerBeans.size(); i++) {
                            if (StringUtil.isNotBlank(mBannerBeans.get(i).getNews_imgs())) {
                                String strcideoimg = mBannerBeans.get(i).getNews_imgs();
                                // The first pattern is tried first: "a/0/4.jpg" becomes
                                // "a/1/4.jpg". Otherwise every "0.jpg" becomes "1.jpg", as in
                                // "b/10.jpg" to "b/11.jpg".
                                if (strcideoimg.indexOf("0/4.jpg") != -1) {
                                    strcideoimg = strcideoimg.replace("0/4.jpg","1/4.jpg");
                                } else {
                                    strcideoimg = strcideoimg.replace("0.jpg","1.jpg");
                                }

                                images.add(strcideoimg);
                                titlearrlist.add(mBannerBeans.get(i).getNews_title() + " ");
                            } else {
                                // An empty image keeps images, titles and mBannerBeans aligned, so
                                // banner click positions stay valid.
                                images.add("");
                                titlearrlist.add(mBannerBeans.get(i).getNews_title() + " ");
                            }
                        }
                        banner.update(images, titlearrlist);
                    } else {
                        banner.isAutoPlay(false);
                    }

                    // A non-numeric or missing totalCount makes Double.valueOf throw inside
                    // onSuccess.
                    String numFound = mNewsBean.getTotalCount();
                    double parseDouble = Double.valueOf(numFound);
                    startupPage = Math.ceil(parseDouble / 10);

                    // Only the first page after a refresh replaces the rows; later pages append.
                    if(listpagenum == 0)
                    {
                        mNewsBeans.clear();
                    }

                    mNewsBeans.addAll(mNewsBean.getList());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    isLoadmore = true;
                    // With totalCount 25, pages 1 and 2 advance listpagenum to 1 and 2; page 3
                    // meets 3 <= 3, which turns off loading and shows the no-more-data toast. A
                    // totalCount of 0 gives 0 pages, so the toast shows on page one.
                    if (startupPage <= pagenum) {
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(getActivity(), "没有更多数据了！");
                    } else {
                        pagenum = listpagenum = listpagenum + 1;
                    }

                }
                load_progressbar.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.VISIBLE);
                ll_dataerror.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed load, including a load-more, hides the list and shows the retry layout;
                // the page counters stay as they were, and retry restarts from page one.
                Log.e("Throwable",throwable.toString());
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
     * Also stores the parsed bean in mNewsBean, which onSuccess then reads.
     */
    private NewsBean newsjson(String json) {

        Gson gson = new Gson();
        mNewsBean = gson.fromJson(json, NewsBean.class);
        return mNewsBean;
    }
}
