/*
 * Runs a keyword search over news and keeps a short history of recent terms. A search starts from
 * the keyboard's search action or a history tag, then onRefresh resets paging and newslistnetwork
 * POSTs the keyword and page number with xUtils. Gson parses the reply into NewsBean and its items
 * go into the list behind the RecyclerView adapter. The paging fields pagenum, listpagenum,
 * isLoading and isLoadmore are shared by onRefresh, the scroll listener and the network callback.
 * Recent terms are stored in CacheManager under "search_recently" as one comma-joined string,
 * newest first.
 */
package com.belrador.technologynetwork.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.InterestSearchAdapter;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.SystemUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.view.XCFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 检索页
 */
@ContentView(R.layout.activity_interestsearch)
public class InterestSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.rl_interestsearch_cancel)
    private RelativeLayout rl_interestsearch_cancel;

    @ViewInject(R.id.ll_tv_historyclear)
    private LinearLayout ll_tv_historyclear;

    @ViewInject(R.id.et_interestsearch_search)
    private EditText et_interestsearch_search;

    @ViewInject(R.id.rl_interestsearch_cleartext)
    private RelativeLayout rl_interestsearch_cleartext;

    @ViewInject(R.id.swipe_interestsearch)
    private SwipeRefreshLayout mSwipeLayout; //使用Material Design的下拉刷新组件

    @ViewInject(R.id.recyclerview_interestsearchlist)
    private RecyclerView recyclerview_newslist;

    @ViewInject(R.id.flowLayout_historysearch)
    private XCFlowLayout flowLayout_historysearch;

    @ViewInject(R.id.ll_interestsearch_listgroup)
    private LinearLayout ll_interestsearch_listgroup; //列表模块

    @ViewInject(R.id.ll_search_historygroup)
    private LinearLayout ll_search_historygroup;   //搜索历史记录区域

    /**
     * Most recent parsed response; newsjson overwrites it on every successful reply.
     */
    private NewsBean mNewsBean;
    /**
     * Backing list shared by reference with the adapter. The first page replaces its contents,
     * later pages are appended, and notifyDataSetChanged makes the change visible.
     */
    private List<NewsBean.NewsListBean> mNewsListBeans = new ArrayList<>();
    private InterestSearchAdapter mInterestSearchAdapter;
    /**
     * True while a load-more request started by scrolling is in flight. Both callbacks clear it,
     * so only one scroll-triggered request runs at a time.
     */
    boolean isLoading;
    /**
     * Allows scroll-triggered loading only after a page has arrived and more pages remain.
     * onRefresh clears it, and so does reaching the last page.
     */
    private boolean isLoadmore = false;
    /**
     * pagenum is the page being requested, always listpagenum + 1 when a request starts.
     * listpagenum counts pages accepted so far: after a refresh both are 0 and page 1 is
     * requested, and a successful page with more remaining moves both to 1.
     */
    private int pagenum = 0;
    private int listpagenum = 0;

    private List<String> asList; //过去搜索的

    /**
     * Total number of pages, ceil(totalCount / 10); for example a totalCount of 23 gives 3.0.
     */
    private Double startupPage = 0.0; //总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initview();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resetting the counters makes the next reply count as page 1, which replaces the list instead
     * of appending. This runs both from the swipe gesture and from the searches posted below.
     */
    @Override
    public void onRefresh() {
        pagenum = 0;
        listpagenum = 0;
        isLoadmore = false;
        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
    }

    private void initview() {
        rl_interestsearch_cancel.setOnClickListener(this);
        ll_tv_historyclear.setOnClickListener(this);
        rl_interestsearch_cleartext.setOnClickListener(this);

        // The keyboard is requested 100 ms later because showSoftInput has no effect until the
        // field is attached and focused. A new Timer is created on every call; it ends after its
        // task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_interestsearch_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_interestsearch_search, 0);
                // its one task ran: the timer's thread ends
                timer.cancel();
            }

        }, 100);

        et_interestsearch_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key runs a search. A blank field skips the fetch, but the
                // history save, which ignores empty text, and the switch to the list area still
                // happen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (StringUtil.isNotBlank(et_interestsearch_search.getText().toString().trim())) {
                        // Focus is dropped so the keyboard stays down; tapping the field turns
                        // focus back on.
                        et_interestsearch_search.setFocusable(false);
                        SystemUtil.hideSoftInput(InterestSearchActivity.this);
                        // Posting to the layout's queue shows the spinner before onRefresh, so the
                        // scroll listener sees isRefreshing and does not start a load-more in
                        // parallel.
                        mSwipeLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeLayout.setRefreshing(true);
                                onRefresh();
                            }
                        });
                    }

                    saveSearchRecently();
                    showsearchrecently();
                    ll_search_historygroup.setVisibility(View.GONE);
                    ll_interestsearch_listgroup.setVisibility(View.VISIBLE);

                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs.
                return false;
            }
        });

        // A tap on the field returns to the history area and makes the field focusable again after
        // a search turned that off. It then requests the keyboard after the same 100 ms delay as
        // initview.
        et_interestsearch_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search_historygroup.setVisibility(View.VISIBLE);
                ll_interestsearch_listgroup.setVisibility(View.GONE);
                et_interestsearch_search.setFocusable(true);
                et_interestsearch_search.requestFocus();
                et_interestsearch_search.setFocusableInTouchMode(true);
                et_interestsearch_search.requestFocusFromTouch();

                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) et_interestsearch_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et_interestsearch_search, 0);
                        // its one task ran: the timer's thread ends
                        timer.cancel();
                    }
                }, 100);
            }
        });
        // The clear button shows only while the field has focus; INVISIBLE rather than GONE keeps
        // its space in the layout.
        et_interestsearch_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rl_interestsearch_cleartext.setVisibility(View.VISIBLE);
                } else {
                    rl_interestsearch_cleartext.setVisibility(View.INVISIBLE);
                }
            }
        });
        showsearchrecently();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // The adapter gets the mNewsListBeans reference itself, so newslistnetwork only mutates
        // that list and notifies.
        mInterestSearchAdapter = new InterestSearchAdapter(this, R.layout.item_interestsearch, mNewsListBeans);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerview_newslist.setLayoutManager(linearLayoutManager);
        recyclerview_newslist.setAdapter(mInterestSearchAdapter);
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
                // Loads the next page once the last visible item is within five of the end; with
                // 20 items, that is position 15 or later. It does nothing while a refresh runs,
                // while a load is in flight, or when no pages remain.
                if (lastVisibleItemPosition >= mInterestSearchAdapter.getItemCount() - 5) {
                    Log.d("test", "loading executed");

                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    if (isRefreshing) {
                    } else if (!isLoading && !isRefreshing && isLoadmore) {
                        isLoading = true;
                        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
                        Log.d("Tag", "load more completed");
                    }
                }
            }
        });

        recyclerview_newslist.setAdapter(mInterestSearchAdapter);
        mInterestSearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail screen type comes from the clicked item. A non-blank video url gives
                // 3 and takes precedence, else non-blank images give 2, else 1. The item itself
                // also goes along as the "NewsDetail" extra.
                int type;
                if (StringUtil.isNotBlank(mNewsListBeans.get(position).getVideo_url())) {
                    type = 3;
                } else if (StringUtil.isNotBlank(mNewsListBeans.get(position).getNews_imgs())) {
                    //判断是否有图
                    type = 2;
                } else {
                    type = 1;
                }
                Intent intent = new Intent(InterestSearchActivity.this, NewsDetailsActivity.class);
                intent.putExtra("id", mNewsListBeans.get(position).getNews_id());
                intent.putExtra("type", type);
                intent.putExtra("NewsDetail", (Serializable) mNewsListBeans.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 生成搜索历史标签
     */
    private void initrecentlyChildViews(List<String> list) {
        // The old tags are removed first so a rebuild does not duplicate them; a null list only
        // clears the layout.
        flowLayout_historysearch.removeAllViews();
        if (list != null) {
            // One LayoutParams instance is reused for every tag. The margins are set directly in
            // pixels: 22 left and right, 16 top and bottom.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
            //设置每个标签的左右上下边距
            lp.leftMargin = 22;
            lp.rightMargin = 22;
            lp.topMargin = 16;
            lp.bottomMargin = 16;

            for (int i = 0; i < list.size(); i++) {
                final TextView view = new TextView(this);
                view.setText(list.get(i));
                view.setTextSize(14);
                view.setBackgroundResource(R.drawable.circle_expertssearch_bg);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(getResources().getColor(R.color.deftextcolor));

                // Tapping a tag puts its text into the field, switches to the list area and starts
                // a refresh. It also saves the term again, which moves it to the front of the
                // history.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_interestsearch_search.setText(view.getText().toString().trim());
                        ll_search_historygroup.setVisibility(View.GONE);
                        ll_interestsearch_listgroup.setVisibility(View.VISIBLE);
                        et_interestsearch_search.setFocusable(false);
                        SystemUtil.hideSoftInput(InterestSearchActivity.this);

                        mSwipeLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeLayout.setRefreshing(true);
                                onRefresh();
                            }
                        });
                        saveSearchRecently();
                    }
                });
                flowLayout_historysearch.addView(view, lp);
            }
        }
    }

    /**
     * 显示过去的搜索记录
     */
    private void showsearchrecently() {
        String search_recently = CacheManager.getInstance(mContext).getJsonData("search_recently");
        if (StringUtil.isNotBlank(search_recently)) {
            ll_search_historygroup.setVisibility(View.VISIBLE);
            // String.split drops trailing empty strings, so the trailing comma written by
            // saveSearchRecently adds no empty tag; "b,a," gives [b, a].
            String[] split = search_recently.split(",");// 根据","切割字符串
            asList = new ArrayList<String>(Arrays.asList(split));// 转化成String类型的List集合
            initrecentlyChildViews(asList);
        } else {
            ll_search_historygroup.setVisibility(View.GONE);
        }
    }

    /**
     * 保存最近搜索结果
     */
    private void saveSearchRecently() {
        // The term goes to the front of the stored history, and any earlier copy is removed so it
        // appears once. Example: stored "b,a," and text "a" split to [b, a], become [b] and then
        // [a, b], and are written back as "a,b,".
        String text = et_interestsearch_search.getText().toString().trim();
        if (!StringUtil.isEmpty(text)) {
            String search_recently = CacheManager.getInstance(mContext).getJsonData("search_recently");
            String[] tmpHistory = search_recently.split(",");
            ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory)); //实例化LIst集合
            if (history.size() > 0) {
                if (history.contains(text)) {
                    history.remove(text);
                }
                history.add(0, text);
            }
            if (history.size() > 0) {
                StringBuilder sb = new StringBuilder();
                int histsize = history.size();
                // Only the first ten entries are written, so the oldest fall off once an eleventh
                // distinct term is added.
                if (history.size() >= 10) {
                    histsize = 10;
                } // 最多保存历史的数量为10
                for (int i = 0; i < histsize; i++) {
                    // Every entry, including the last, is followed by a comma.
                    sb.append(history.get(i) + ",");
                } // 过去10条数据(10条以后不用保存),用逗号隔开保存
                CacheManager.getInstance(mContext).putJsonData("search_recently", sb.toString());
            } else {
                CacheManager.getInstance(mContext).putJsonData("search_recently", text);
            }
        }
    }

    /**
     * 清除最近搜索记录
     */
    private void clearrecently() {
        // Clearing removes the cache key, empties the tag layout via the null branch of
        // initrecentlyChildViews, and hides the history area.
        CacheManager.getInstance(mContext).remove("search_recently");
        initrecentlyChildViews(null);
        ll_search_historygroup.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_interestsearch_cancel:
                finish();
                break;
            case R.id.ll_tv_historyclear:
                clearrecently();
                break;
            case R.id.rl_interestsearch_cleartext:
                et_interestsearch_search.setText("");
                break;
        }
    }

    /**
     * The requested page is recorded in requested before the asynchronous POST, so the callback
     * can tell whether a refresh reset the counters meanwhile. The request body carries the
     * trimmed field text as "keyword" and the page number as "pageNum".
     */
    public void newslistnetwork(String path) {
        pagenum = listpagenum + 1;
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("keyword", et_interestsearch_search.getText().toString().trim());
        params.addBodyParameter("pageNum", pagenum + "");
        Log.e("Tag", "RequestParams......." + ".." + params.getUri().toString() + "/" + pagenum);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // isLoading is cleared before the staleness check, so a dropped reply still
                    // allows the next scroll-triggered load.
                    isLoading = false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "listid:==..............." + result);
                    mNewsBean = newsjson(result);

                    String numFound = mNewsBean.getTotalCount();
                    // totalCount arrives as a string and is parsed as a number to work out the
                    // page total.
                    double parseDouble = Double.valueOf(numFound);
                    startupPage = Math.ceil(parseDouble / 10.0);

                    // Only page 1, reached after onRefresh reset listpagenum, clears earlier
                    // results.
                    if (listpagenum == 0) {
                        mNewsListBeans.clear();
                    }
                    mNewsListBeans.addAll(mNewsBean.getList());
                    mInterestSearchAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    isLoadmore = true;

                    // Ends paging once the requested page reaches the total. With totalCount 23
                    // there are 3 pages, so after page 3 arrives, 3 <= 3 stops loading and shows a
                    // toast. Otherwise both counters advance, so the next request asks for the
                    // following page.
                    if ((startupPage) <= (pagenum)) {
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(InterestSearchActivity.this, "没有更多数据了！");
                    } else {
                        pagenum = listpagenum = listpagenum + 1;
                    }
                }
            }

            // A failed request stops the spinner and frees the loader but leaves the counters
            // alone, so the next attempt asks for the same page.
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 解析json数据
     */
    private NewsBean newsjson(String json) {
        // Gson maps the JSON onto NewsBean; the result is stored in mNewsBean and also returned.
        Gson gson = new Gson();
        mNewsBean = gson.fromJson(json, NewsBean.class);
        return mNewsBean;
    }
}
