/*
 * Shows a news list for the platform type passed in the intent, with an image banner and a second
 * header above the rows, pull-to-refresh and paging triggered by scrolling. onResume and the swipe
 * gesture both call onRefresh, which resets the page counters and posts to the news endpoint
 * through newslistnetwork. The response fills the shared banner lists and then either replaces the
 * news list (first page) or extends it, before the header wrapper is notified. Scrolling near the
 * end asks for the next page while isLoading and isLoadmore allow it. A search action opens
 * PlatformSearchActivity, and the screening button opens a full-size popup whose choices only
 * change the label text.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.adapter.NewsAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.bean.PlatformDetailsBean;
import com.belrador.technologynetwork.utils.GlideImageLoader;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.wrapper.HeaderAndFooterWrapper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Serves as the click listener for the three toolbar views, the swipe refresh listener and the
 * banner listener, so those callbacks are methods of this class.
 */
@ContentView(R.layout.activity_platformdetails)
public class PlatformDetailsActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,OnBannerListener{
    private View contentView;
    private PopupWindow pWindow;
    /**
     * mCover is created once and reused; mRoot points at the popup content view that holds it and
     * is set back to null when the popup is dismissed with the cover attached.
     */
    private FrameLayout mCover;
    private ViewGroup mRoot;
    private List<PlatformDetailsBean> mPlatformDetailsBeans = new ArrayList<>();
    @ViewInject(R.id.rl_platformdetails_finish)
    private RelativeLayout rl_platformdetails_finish;
    @ViewInject(R.id.rl_platformdetails_screening)
    private RelativeLayout rl_platformdetails_screening;
    @ViewInject(R.id.tv_platformdetails_screening)
    private TextView tv_platformdetails_screening;
    @ViewInject(R.id.et_platformdetails_search)
    private EditText et_platformdetails_search;
    @ViewInject(R.id.rl_platformdetails_cleartext)
    private RelativeLayout rl_platformdetails_cleartext;
    @ViewInject(R.id.actrecyclerview_platformdetailslist)
    private RecyclerView actrecyclerview_platformdetailslist;
    @ViewInject(R.id.swipe_platformdetails)
    private SwipeRefreshLayout mSwipeLayout;
    private NewsAdapter mNewsAdapter;
    /**
     * Static, so every instance shares these two lists; each successful response clears them and
     * refills them with one image URL and one title per banner entry, each title ending in a
     * space.
     */
    public static List<String> images = new ArrayList<>();
    public static List<String> titlearrlist = new ArrayList<>();
    private List<NewsBean.NewsListBean> mNewsBeans = new ArrayList<>();
    private List<NewsBean.BannerBean> mBannerBeans = new ArrayList<>();
    private NewsBean mNewsBean;
    /**
     * Passed to NewsAdapter at construction and never assigned in this class, so it stays empty.
     */
    private String titlename = "";
    private String listid = "";
    /**
     * True once a page has loaded and more pages remain; the scroll listener only requests more
     * while it is true, and onRefresh clears it so scrolling starts no load-more during a refresh.
     */
    private boolean isLoadmore = false;
    /**
     * listpagenum is the last page merged into mNewsBeans (0 before any); pagenum is the page
     * being requested, which newslistnetwork sets to listpagenum + 1.
     */
    private int pagenum = 0;
    private int listpagenum = 0;
    /**
     * Total page count from the latest response: the ceiling of totalCount / 10.
     */
    private Double startupPage = 0.0;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Set by the scroll listener before a load-more and cleared in onSuccess and onFinished, so
     * scrolling does not start a second load-more while one is pending.
     */
    boolean isLoading;
    /**
     * Sent as the type body parameter of every list request and passed on to the search screen.
     */
    private String type;
    private Banner banner;
    private String content;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initview();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Posted to the layout's queue so the spinner is shown before the reload; because this
        // runs on every resume, coming back from a detail or search screen reloads page one and
        // replaces the list.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                // 自动刷新 要加载的数据
                onRefresh();
            }
        });
    }
    private void initview() {
        content = getIntent().getStringExtra("content");
        type = getIntent().getStringExtra("type");
        rl_platformdetails_finish.setOnClickListener(this);
        rl_platformdetails_cleartext.setOnClickListener(this);
        rl_platformdetails_screening.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        et_platformdetails_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action opens the search screen, passing the raw text, which may
                // be empty; returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //跳转搜索结果页面
                    String strsearch = et_platformdetails_search.getText().toString().toString();
                    Intent intent = new Intent(PlatformDetailsActivity.this, PlatformSearchActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("keyword",strsearch);
                    startActivity(intent);
                }
                return false;
            }
        });
        mNewsAdapter = new NewsAdapter(this, R.layout.item_news, mNewsBeans,titlename);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        actrecyclerview_platformdetailslist.setLayoutManager(linearLayoutManager);
        // The plain adapter is set first; initHeaderAndFooter then wraps it, and the wrapper
        // replaces it as the RecyclerView adapter further down.
        actrecyclerview_platformdetailslist.setAdapter(mNewsAdapter);
        initHeaderAndFooter();
        actrecyclerview_platformdetailslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // Fires when the last visible position is within five of the wrapper's item count;
                // with a count of 22, reaching position 17 or later qualifies.
                if (lastVisibleItemPosition >= mHeaderAndFooterWrapper.getItemCount()-5) {
                    Log.d("test", "loading executed");
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    // No load-more while the swipe spinner is active, since the refresh request is
                    // resetting the page counters.
                    if (isRefreshing) {
                        return;
                    }

                    if (!isLoading && !isRefreshing&&isLoadmore) {
                        isLoading = true;
                        // Asks for listpagenum + 1; once the request finishes, isLoading is
                        // cleared, so the next crossing of the threshold can load the page after.
                        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
                        Log.d("Tag", "load more completed");
                    }
                }
            }
        });
        actrecyclerview_platformdetailslist.setAdapter(mHeaderAndFooterWrapper);
        mNewsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int type=0;
                // The position is reduced by 2 to index mNewsBeans, matching the two header views
                // added in initHeaderAndFooter; the detail type is 3 with a video URL, else 2 with
                // images, else 1.
                if (StringUtil.isNotBlank(mNewsBeans.get(position - 2).getVideo_url())) {
                    type = 3;
                } else if (StringUtil.isNotBlank(mNewsBeans.get(position - 2).getNews_imgs())) {
                    type = 2;
                } else {
                    type = 1;
                }
                Intent intent = new Intent(PlatformDetailsActivity.this, NewsDetailsActivity.class);
                intent.putExtra("id",mNewsBeans.get(position-2).getNews_id());
                intent.putExtra("type",type);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
    private void initHeaderAndFooter() {
        // The banner layout is added as the first header and hander_platform as the second; the
        // offset of 2 in the item click handler depends on this count.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mNewsAdapter);
        View contentView = LayoutInflater.from(PlatformDetailsActivity.this).inflate(R.layout.banner_layout, null);
        this.banner = (Banner) contentView.findViewById(R.id.banner);
        this.banner.setBannerStyle(5);

        //设置图片加载器
        this.banner.setImageLoader(new GlideImageLoader());

        //设置轮播效果
        this.banner.setBannerAnimation(Transformer.DepthPage);

        //设置轮播时间
        this.banner.setDelayTime(3000);

        //设置是否自动轮播
        this.banner.isAutoPlay(true);

        //设置指示器位置（当banner模式中有指示器时）
        this.banner.setIndicatorGravity(6);

        //设置点击监听
        this.banner.setOnBannerListener(this);

        //banner设置方法全部调用完毕时最后调用
        this.banner.start();
        mHeaderAndFooterWrapper.addHeaderView((ViewGroup) contentView);
        View hander_platform = LayoutInflater.from(PlatformDetailsActivity.this).inflate(R.layout.hander_platform, null);
        mHeaderAndFooterWrapper.addHeaderView((ViewGroup) hander_platform);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_platformdetails_finish:
                this.finish();
                break;
            case R.id.rl_platformdetails_screening:
                showselectPop(rl_platformdetails_screening, tv_platformdetails_screening);
                break;
            case R.id.rl_platformdetails_cleartext:
                et_platformdetails_search.setText("");
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops banner autoplay while the screen is not visible.
        banner.stopAutoPlay();
    }

    private void showselectPop(View view, final TextView textView) {

        // A new content view and PopupWindow are built on every call; -1 is MATCH_PARENT for both
        // dimensions.
        contentView = View.inflate(this, R.layout.popwindow_screening, null);
        pWindow = new PopupWindow(contentView, -1, -1);
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removes the cover only if it is still a child of mRoot, then clears mRoot so the
                // next call attaches the cover to that call's content view.
                if (mRoot != null && mRoot.indexOfChild(mCover) != -1) {
                    // remove view
                    mRoot.removeView(mCover);
                    mRoot = null;
                }
            }
        });
        //remove old and add new cover view
        if (mRoot == null) {
            // mRoot takes this call's content view only when no earlier popup left it set.
            mRoot = (ViewGroup) contentView;
        }
        if (mCover == null) {
            mCover = new FrameLayout(this);
        }
        // The cover is detached first so it is never added twice, then appended to mRoot as a
        // full-size last child.
        if (mRoot != null && mRoot.indexOfChild(mCover) != -1) {
            // remove view
            mRoot.removeView(mCover);
        }
        // add view
        mRoot.addView(mCover, -1, -1);

        // A touch delivered to the content view itself dismisses the popup; returning false leaves
        // the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (pWindow != null && pWindow.isShowing()) {
                    pWindow.dismiss();
                }
                return false;
            }
        });
        final TextView tv_popwindowscr_week = (TextView) contentView.findViewById(R.id.tv_popwindowscr_week);
        final TextView tv_popwindowscr_month = (TextView) contentView.findViewById(R.id.tv_popwindowscr_month);
        final TextView tv_popwindowscr_all = (TextView) contentView.findViewById(R.id.tv_popwindowscr_all);
        // Each option copies its own trimmed label into the passed TextView and dismisses; no list
        // request is made from here.
        tv_popwindowscr_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setText(tv_popwindowscr_week.getText().toString().trim());
                pWindow.dismiss();
            }
        });
        tv_popwindowscr_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setText(tv_popwindowscr_month.getText().toString().trim());
                pWindow.dismiss();
            }
        });
        tv_popwindowscr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setText(tv_popwindowscr_all.getText().toString().trim());
                pWindow.dismiss();
            }
        });
        // Below API 24 the stock drop-down placement is used; from 24 on, the top edge is computed
        // as the anchor's screen y plus its height, so an anchor at y 200 with height 96 puts the
        // popup at y 296, x 0.
        if (Build.VERSION.SDK_INT < 24) {
            pWindow.showAsDropDown(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            /**新建的popwindow 放到button下方*/
            pWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0,
                    location[1] + view.getHeight());
        }

    }

    @Override
    public void onRefresh() {
        // Resetting listpagenum to 0 makes newslistnetwork ask for page 1 and makes onSuccess
        // clear mNewsBeans before adding; it also makes any load-more still in flight stale.
        pagenum=0;
        listpagenum = 0;
        isLoadmore=false;
        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
    }

    /**
     * 点击监听
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {
    }

    /**
     * 新闻列表联网请求
     */
    public void newslistnetwork(String path) {
        // Only onSuccess advances listpagenum, so after an error the next attempt asks for the
        // same page again.
        pagenum = listpagenum + 1;
        // Captured for the stale-response check in onSuccess: a page-3 request sent before a
        // refresh comes back with requested 3 while listpagenum + 1 is 1, so it is ignored.
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("type",type);
        params.addBodyParameter("pageNum",pagenum + "");
        Log.e("Tag", "RequestParams........." + params.getUri().toString() + listid + "/" + type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // With a null body nothing here runs and the spinner state is left as it is;
                // onFinished still clears isLoading.
                if (result != null) {
                    isLoading = false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "listid:==" + listid + "..............." + result);
                    mNewsBean = newsjson(result);
                    mBannerBeans = mNewsBean.getBanner();
                    // Both shared lists are cleared even when the response has no banner entries.
                    images.clear();
                    titlearrlist.clear();
                    // The banner is updated whenever there are entries. With 0 or 1 entry, autoplay
                    // is turned off; with none the banner keeps its previous images.
                    if (mBannerBeans.size() != 0){
                        for (int j = 0; j < mBannerBeans.size(); j++) {
                            images.add("" + mBannerBeans.get(j).getNews_imgs());
                            titlearrlist.add(mBannerBeans.get(j).getNews_title() + " ");
                        }
                        banner.update(images, titlearrlist);
                    }
                    if (mBannerBeans.size() <= 1) {
                        banner.isAutoPlay(false);
                    }
                    String numFound = mNewsBean.getTotalCount();

                    // Double.valueOf throws on a null or non-numeric count, leaving the list and
                    // spinner untouched for this response; a totalCount of "25" gives 2.5, rounded
                    // up to 3 pages.
                    double maxprice = Double.valueOf(numFound);
                    startupPage = Math.ceil(maxprice / 10);/*向上取整*/
                    // Page one replaces the list; later pages append to it.
                    if (listpagenum == 0) {
                        mNewsBeans.clear();
                    }
                    mNewsBeans.addAll(mNewsBean.getList());
                    // The wrapper is notified, not mNewsAdapter, because the wrapper is the
                    // adapter attached to the RecyclerView.
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    isLoadmore = true;
                    // With 3 pages, pages 1 and 2 each advance listpagenum, and page 3 meets 3 <=
                    // 3, shows the toast and turns off load-more; a totalCount of 0 gives 0 pages,
                    // so even the first load shows the toast.
                    if (startupPage <= pagenum) {
                        /*没有更多数据了*/
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(PlatformDetailsActivity.this,"没有更多数据了！");
                    } else {
                        // listpagenum advances only here, to the page just merged; pagenum matches
                        // it until the next request sets it one higher.
                        pagenum = listpagenum = listpagenum + 1;
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                // isLoadmore is left unchanged: after a failed load-more, scrolling retries the
                // same page, and after a failed refresh it stays false until the next refresh.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // 请求结束后允许再次加载更多
                isLoading = false;
            }
        });
    }
    /**
     * Parses the whole response into NewsBean with a new Gson instance and assigns the result to
     * mNewsBean before returning it.
     */
    private NewsBean newsjson(String json) {
        Gson gson = new Gson();
        mNewsBean = gson.fromJson(json, NewsBean.class);
        return mNewsBean;
    }
}
