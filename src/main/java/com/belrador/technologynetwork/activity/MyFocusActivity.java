/*
 * Shows, page by page, the comments that getCollectCommentList returns for the current user, using
 * MynotesAdapter rows. Tapping a comment opens ReplyListActivity with that comment's fields. A
 * swipe, the retry tap and every onResume all go through onRefresh, which resets the page counters
 * and asks for page one. Scrolling near the end asks for the next page through the same
 * myfocusnetwork method. The page counters, the isLoading and isLoadmore flags and
 * mCommentListDatas are shared by the scroll listener and the response callback.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.adapter.MynotesAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.MynotesBean;
import com.belrador.technologynetwork.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：我的关注，列出用户点过赞的评论，点击进入回复列表
 */
@ContentView(R.layout.activity_myfocus)
public class MyFocusActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.recyclerview_myfocuslist)
    private RecyclerView recyclerview_myfocuslist;
    @ViewInject(R.id.swipe_myfocus)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.load_progressbar)
    private LinearLayout load_progressbar;
    @ViewInject(R.id.ll_dataerror)
    private LinearLayout ll_dataerror;
    @ViewInject(R.id.iv_includedetaerror_retry)
    private ImageView iv_includedetaerror_retry;
    @ViewInject(R.id.rl_myfocus_finish)
    private RelativeLayout rl_myfocus_finish;//返回键
    private MynotesAdapter mMynotesAdapter;
    /**
     * Rows of every page loaded since the last refresh. The list is cleared when page one arrives
     * and appended to for later pages. The click handler reads the tapped comment from it by
     * adapter position.
     */
    private List<MynotesBean.CommentListData> mCommentListDatas = new ArrayList<MynotesBean.CommentListData>();

    /**
     * Set by the scroll listener before it requests a page and cleared by either callback.
     * onRefresh does not consult it.
     */
    boolean isLoading;//标记，当前是否正在加载
    /**
     * Stays false until the first page has loaded and turns false again on the last page, which
     * keeps the scroll listener from fetching out of range.
     */
    private boolean isLoadmore = false;
    /**
     * Set to listpagenum + 1 when a request starts and sent as pageNum.
     */
    private int pagenum=0;//用来发送请求的参数
    /**
     * Pages already shown. A value of 0 tells the response handler to clear the list first.
     */
    private int listpagenum=0;//用来请求的参数序列作为数组下标位置整理用
    /**
     * Total number of pages reported by the latest response, at ten per page.
     */
    private Double startupPage = 0D;

    /**
     * initview uses the injected views, so injection has to come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initview();
    }

    /**
     * Each return to this screen, for example from the reply list, reloads from page one. Posting
     * to the swipe layout delays the call until the view is attached, so the spinner can be shown.
     */
    @Override
    public void onResume(){
        super.onResume();
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * Wires the back, retry and swipe controls, then attaches the adapter, the layout manager, the
     * load-more scroll listener and the row click to the list.
     */
    private void initview() {
        rl_myfocus_finish.setOnClickListener(this);
        iv_includedetaerror_retry.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mMynotesAdapter = new MynotesAdapter(this, R.layout.item_mynotes, mCommentListDatas);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_myfocuslist.setLayoutManager(linearLayoutManager);
        recyclerview_myfocuslist.setAdapter(mMynotesAdapter);
        recyclerview_myfocuslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Triggers once the last visible row is within five of the end. With 30 rows, that
                // is from position 25 on.
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition >= mMynotesAdapter.getItemCount() - 5) {
                    // Skips the request while another load-more is pending, while a refresh is
                    // showing, or when no further page exists.
                    if (!isLoading && !mSwipeLayout.isRefreshing() && isLoadmore) {
                        isLoading=true;
                        myfocusnetwork("http://203.0.113.10:18080/sctnet/app/getCollectCommentList?");
                    }
                }
            }
        });
        mMynotesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                Intent intent=new Intent(MyFocusActivity.this, ReplyListActivity.class);
                // The tapped comment's id, news id, author id, name, avatar, collect value, text
                // and time are passed as extras. The adapter position indexes mCommentListDatas
                // directly.
                intent.putExtra("commentId",mCommentListDatas.get(position).getId());
                intent.putExtra("newsId",mCommentListDatas.get(position).getNewsId());
                intent.putExtra("userId",mCommentListDatas.get(position).getUserId());
                intent.putExtra("userName",mCommentListDatas.get(position).getUserName());
                intent.putExtra("userImg",mCommentListDatas.get(position).getUserImg());
                intent.putExtra("collect",mCommentListDatas.get(position).getCollect());
                intent.putExtra("content",mCommentListDatas.get(position).getContent());
                intent.putExtra("createTime",mCommentListDatas.get(position).getCreateTime());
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
        switch(view.getId()){
            case R.id.rl_myfocus_finish://返回键
                finish();
                break;
            case R.id.iv_includedetaerror_retry://重试
                // Retry restores the loading view, hides the list and the error panel, and starts
                // again from page one.
                load_progressbar.setVisibility(View.VISIBLE);
                mSwipeLayout.setVisibility(View.GONE);
                ll_dataerror.setVisibility(View.GONE);
                mSwipeLayout.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    /**
     * Clears paging so the next request is for page 1 and its response replaces the list.
     * isLoadmore is turned off so scrolling cannot start a later page meanwhile.
     */
    @Override
    public void onRefresh() {
        pagenum=0;
        listpagenum=0;
        isLoadmore=false;
        myfocusnetwork("http://203.0.113.10:18080/sctnet/app/getCollectCommentList?");
    }

    /**
     * Asks for the page after the last one loaded. The page number is saved in requested so that a
     * reply arriving after a refresh can be recognised.
     */
    public void myfocusnetwork(String path) {
        pagenum=listpagenum+1;
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("userId",getuserid());
        // The page number goes in the POST body as pageNum, together with userId.
        params.addBodyParameter("pageNum", pagenum+"");
        Log.e("Tag","URL="+params.getUri().toString()+"userId="+getuserid()+"&pageNum="+pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // When the body is null, no rows change, but the list view is still shown.
                if(result!=null) {
                    // Cleared ahead of the staleness check, so a dropped reply does not leave
                    // load-more blocked.
                    isLoading=false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    // The parsed bean must have a data object, which supplies both the total count
                    // and the page's rows.
                    MynotesBean mMynotesBean = new Gson().fromJson(result, MynotesBean.class);
                    //计算总页数
                    startupPage = Math.ceil(Double.valueOf(mMynotesBean.getData().getCountComment()) / 10.0);
                    //第一页时清空列表
                    if (listpagenum== 0) {
                        // Page one starts the list afresh, so a refresh shows no duplicates.
                        mCommentListDatas.clear();
                    }
                    mCommentListDatas.addAll(mMynotesBean.getData().getCommentList());
                    mMynotesAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    // Load-more is enabled first and then disabled again below if this was the
                    // last page.
                    isLoadmore = true;
                    // Example: countComment 10 gives startupPage ceil(1.0) = 1, so after page 1, 1
                    // <= 1 holds, load-more stops and the toast appears. A count of 11 gives 2
                    // pages.
                    if (startupPage <= pagenum) {
                        isLoadmore = false;
                        ToastUtil.showToast(MyFocusActivity.this,"没有更多数据了！");
                    }else{
                        // Records the page just added in both counters, so the next request asks
                        // for the one after it.
                        pagenum=listpagenum=listpagenum+1;
                    }
                }
                // Ends the loading or retry state after any response that was not discarded.
                load_progressbar.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.VISIBLE);
                ll_dataerror.setVisibility(View.GONE);
            }
            // Replaces the list with the error panel and clears the spinner and isLoading, so a
            // retry or swipe can start again. Loaded rows and counters are kept.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Throwable", ex.toString());
                mSwipeLayout.setRefreshing(false);
                isLoading=false;
                load_progressbar.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.GONE);
                ll_dataerror.setVisibility(View.VISIBLE);
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
}
