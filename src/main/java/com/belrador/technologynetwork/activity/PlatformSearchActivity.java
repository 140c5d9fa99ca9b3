/*
 * Shows a paged list of news matching a keyword and type taken from the launching intent, fetched
 * by POST from a fixed endpoint and parsed with Gson into NewsBean. onRefresh resets the page
 * counters and asks for page one. The scroll listener asks for the next page when the user nears
 * the end of the list, but only if isLoadmore is set and no load or refresh is running.
 * newslistnetwork always requests listpagenum + 1. Its success callback replaces or extends
 * mNewsBeans, then advances listpagenum until the page count derived from the total is reached.
 * Tapping a row opens NewsDetailsActivity for that item.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.adapter.NewsAdapter;
import com.belrador.technologynetwork.adapter.PlatformSearchAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.NewsBean;
import com.belrador.technologynetwork.bean.PlatformSearchBean;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_platformsearch)
public class PlatformSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,OnBannerListener {

    @ViewInject(R.id.et_platformsearch_search)
    private EditText et_platformsearch_search;

    @ViewInject(R.id.rl_platformsearch_finish)
    private RelativeLayout rl_platformsearch_finish;
    @ViewInject(R.id.rl_platformsearch_cleartext)
    private RelativeLayout rl_platformsearch_cleartext;

    @ViewInject(R.id.swipe_platformsearch)
    private SwipeRefreshLayout mSwipeLayout;//刷新控件
    private NewsAdapter mNewsAdapter;//适配器
    /**
     * Holds the last parsed response; newsjson writes it and onSuccess reads its total count and
     * list from it.
     */
    private NewsBean mNewsBean;

    @ViewInject(R.id.actrecyclerview_platformsearchlist)
    private RecyclerView actrecyclerview_platformsearchlist;//列表组件
    private PlatformSearchAdapter mPlatformSearchAdapter;
    private List<PlatformSearchBean> mPlatformSearchBeans = new ArrayList<>();
    /**
     * Backs the adapter and the item click handler; onSuccess clears it for page one and appends
     * to it for later pages.
     */
    private List<NewsBean.NewsListBean> mNewsBeans = new ArrayList<>();
    /**
     * OnBannerClick acts only while this list is non-empty.
     */
    private List<NewsBean.BannerBean> mBannerBeans = new ArrayList<>();
    private  String titlename = "";
    private String type;
    /**
     * Cleared at refresh start and once the last page arrives, and set after each page that leaves
     * more to fetch; the scroll listener loads only while it is true.
     */
    private boolean isLoadmore=false;//是否要加载更多
    /**
     * Set by the scroll listener before a load-more request and cleared in onError and onSuccess,
     * so repeated scroll events during a request do not send duplicates.
     */
    boolean isLoading;//正在加载
    /**
     * pagenum is the page being requested; listpagenum is the last page shown, with 0 meaning
     * none, so after page 1 succeeds the next request sends pageNum 2.
     */
    private int pagenum=0;
    private int listpagenum = 0;

    /**
     * Total page count from the response: totalCount 23 gives ceil(23 / 10) = 3.0.
     */
    private Double startupPage = 0.0;//向上取整的页数

    /**
     * Starts as the intent value but is overwritten with the trimmed field text on every request.
     */
    private String keyword;



    //轮播图片网址
    public static List<String> images = new ArrayList<>();

    //轮播图标题
    public static List<String> titlearrlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initview, because initview uses the injected views.
        x.view().inject(this);
        initview();

    }

    private void initview() {
        type = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");
        et_platformsearch_search.setText(""+keyword);
        // Posted to the view's queue so the spinner is shown once the view is ready; onRefresh is
        // called directly because setRefreshing(true) does not fire the refresh listener.
        mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);

                    onRefresh();
                }
            });
        rl_platformsearch_finish.setOnClickListener(this);
        rl_platformsearch_cleartext.setOnClickListener(this);
        //设置EditText的键盘回车监听事件
        et_platformsearch_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action re-runs the query; returning false leaves the
                // event to the default handling.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    mSwipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeLayout.setRefreshing(true);

                            onRefresh();
                        }
                    });
                }
                return false;
            }
        });

        //刷新
        mSwipeLayout.setOnRefreshListener(this);
        // 设置颜色
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // The adapter is given mNewsBeans, which onSuccess changes in place before calling
        // notifyDataSetChanged.
        mNewsAdapter = new NewsAdapter(this,R.layout.item_news, mNewsBeans,titlename);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        actrecyclerview_platformsearchlist.setLayoutManager(linearLayoutManager);
        actrecyclerview_platformsearchlist.setAdapter(mNewsAdapter);

        actrecyclerview_platformsearchlist.addOnScrollListener(new RecyclerView.OnScrollListener() {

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
                // With 20 rows, loading starts once position 15 or later is visible, five rows
                // before the end.
                if (lastVisibleItemPosition >= mNewsAdapter.getItemCount() - 5) {
                    Log.d("test", "loading executed");

                    // A pull refresh already rebuilds the list from page one, so no load-more
                    // request is sent while one runs.
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    if (isRefreshing) {
                        return;
                    }
                    if (!isLoading &&!isRefreshing &&isLoadmore) {
                        isLoading = true;

                        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");

                        Log.d("Tag", "load more completed");
                    }
                }
            }
        });

        actrecyclerview_platformsearchlist.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // This local int shadows the String field: a non-blank video URL gives 3,
                // otherwise non-blank images give 2, otherwise 1.
                int type;
                if (StringUtil.isNotBlank(mNewsBeans.get(position).getVideo_url())) {
                    type = 3;
                } else if (StringUtil.isNotBlank(mNewsBeans.get(position).getNews_imgs())) {
                    type = 2;
                } else {
                    type = 1;
                }

                Intent intent = new Intent(PlatformSearchActivity.this, NewsDetailsActivity.class);
                intent.putExtra("id", mNewsBeans.get(position).getNews_id());
                intent.putExtra("type", type);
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
        // Clearing the text does not reload the list; the empty text is sent only on the next
        // refresh, search or load-more request.
        switch (view.getId()){
            case R.id.rl_platformsearch_finish:
                finish();
                break;
            case R.id.rl_platformsearch_cleartext:
                et_platformsearch_search.setText("");
                break;
        }
    }
    @Override
    public void onRefresh() {
        // listpagenum 0 makes this refresh's response clear the list instead of appending.
        pagenum = 0;
        listpagenum = 0;
        // Blocks scroll-triggered loads until this refresh's response decides whether more pages
        // exist.
        isLoadmore = false;
        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getNewsList?");
    }

    @Override
    public void OnBannerClick(int position) {
        if(mBannerBeans!=null&&mBannerBeans.size()!=0){
            Intent intent = new Intent(PlatformSearchActivity.this,NewsDetailsActivity.class);
            intent.putExtra("id",mBannerBeans.get(position).getNews_id());
            startActivity(intent);
        }
    }

    public void newslistnetwork(String path){
        // Always requests the page after the last one shown, so a refresh (listpagenum 0) asks for
        // page 1.
        pagenum = listpagenum + 1;
        // Captured so onSuccess can recognise a response for a page that a later refresh has since
        // made stale.
        final int requested = pagenum;
        // Read on every call, so a load-more request uses whatever is in the field now, even if
        // search was never pressed.
        keyword = et_platformsearch_search.getText().toString().trim();
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("type",type);
        params.addBodyParameter("keyword",keyword);
        params.addBodyParameter("pageNum",""+pagenum);
        Log.e("Tag", "RequestParams........." + params.getUri().toString()+type+"/"+pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Log.e("Throwable", throwable.toString());
                // Stops the spinner and clears isLoading so scrolling can retry; isLoadmore keeps
                // its previous value.
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
            }
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // Cleared before the staleness check, so a dropped response still releases the
                    // load-more guard.
                    isLoading = false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "listid:==" + type+ "..............." + result);

                    mNewsBean = newsjson(result);

                    String numFound = mNewsBean.getTotalCount();
                    // A missing or non-numeric total makes this parse throw.
                    double parseDouble = Double.valueOf(numFound);
                    startupPage=Math.ceil(parseDouble/10);
                    // The first page of a refresh replaces the old rows instead of being appended
                    // to them.
                    if (listpagenum==0){
                        mNewsBeans.clear();
                    }
                    mNewsBeans.addAll(mNewsBean.getList());
                    mNewsAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    isLoadmore = true;
                    // With 3 pages, the response for pageNum 3 gives 3.0 <= 3, so loading stops
                    // and a toast reports that no more data exists; for pages 1 and 2, listpagenum
                    // advances instead.
                    if(startupPage<=pagenum) {
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(PlatformSearchActivity.this, "没有更多数据了！");
                    }else {
                        pagenum = listpagenum = listpagenum + 1;
                    }

                }
            }
        });
    }
    /**
     * json的解析
     * @param json  获取的json更新数据
     */
    private NewsBean newsjson(String json){
        // Also stores the result in mNewsBean as a side effect.
        Gson gson = new Gson();
        mNewsBean= gson.fromJson(json, NewsBean.class);
        return mNewsBean;

    }
}
