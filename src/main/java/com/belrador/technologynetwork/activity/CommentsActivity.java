/*
 * Shows the paginated comment list for one news item, whose id arrives as the "newsid" intent
 * extra. Every refresh, whether from onResume, a pull-down or the retry button, resets the page
 * counters and requests page 1 through getcommentsnetwork. Scrolling near the end requests the
 * next page. The isLoading, isLoadmore and listpagenum fields gate when another page may be
 * fetched. Each response is parsed with Gson and appended to the list the adapter was built with,
 * then the adapter is notified. Tapping a row opens ReplyListActivity with that comment's fields,
 * and the edit button opens TakeNotesActivity to write a comment.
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
import com.belrador.technologynetwork.adapter.CommentsAdapter;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.CommentsBean;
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
 * 功能：评论列表Activity
 **/
@ContentView(R.layout.activity_comments)
public class CommentsActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    //评论列表数据
    private List<CommentsBean> mCommentsBeans = new ArrayList<>();
    //Adapter
    private CommentsAdapter mCommentsAdapter;
    //评论列表视图
    @ViewInject(R.id.recyclerview_commentslist)
    private RecyclerView recyclerview_commentslist;
    //关闭按钮
    @ViewInject(R.id.rl_comments_finish)
    private RelativeLayout rl_comments_finish;
    //编辑按钮
    @ViewInject(R.id.rl_comments_edit)
    private RelativeLayout rl_comments_edit;
    //编辑按钮组
    @ViewInject(R.id.rl_comments_editgroup)
    private RelativeLayout rl_comments_editgroup;
    //刷新
    @ViewInject(R.id.swipe_comments)
    private SwipeRefreshLayout mSwipeLayout;
    //重试
    @ViewInject(R.id.iv_includedetaerror_retry)
    private ImageView iv_includedetaerror_retry;
    //网络异常提示
    @ViewInject(R.id.ll_dataerror)
    private LinearLayout ll_dataerror;
    //等待视图
    @ViewInject(R.id.load_progressbar)
    private LinearLayout load_progressbar;

    //判断是否加载更多
    private boolean isLoadmore = false;
    //判断是否开始加载  是否正在加载中
    boolean isLoading;
    /**
     * Most recent parsed server response; it holds the total comment count and the current page's
     * rows.
     */
    private MynotesBean mMynotesBean;
    //分页数
    private int pagenum = 0;
    /**
     * Number of the last page successfully appended; 0 means nothing is loaded yet, so the next
     * response replaces the list instead of appending.
     */
    private int listpagenum = 0;
    /**
     * Total page count, derived from the server's comment count at 10 comments per page.
     */
    private Double startupPage = 0.0;
    /**
     * Rows shown by the adapter; the same list instance is handed to CommentsAdapter, so it is
     * filled in place and then notified.
     */
    private List<MynotesBean.CommentListData> mCommentListDatas=new ArrayList<>();
    private String newsid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are null until injection runs, so inject must come before initview.
        super.onCreate(savedInstanceState);
        // 将此 Activity 与布局文件进行映射
        x.view().inject(this);
        initview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the spinner and the reload until the layout is ready, and each return to
        // this screen (for example after writing a comment) reloads from page 1.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /////////////////////////////////////////////////初始化///////////////////////////////////////////////////
    private void initview() {
        // getStringExtra returns null when the extra is absent, and that value is sent unchanged
        // as the newsId parameter.
        newsid = getIntent().getStringExtra("newsid");
        rl_comments_finish.setOnClickListener(this);
        rl_comments_edit.setOnClickListener(this);
        iv_includedetaerror_retry.setOnClickListener(this);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        mCommentsAdapter = new CommentsAdapter(this, R.layout.item_mynotes, mCommentListDatas);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_commentslist.setLayoutManager(linearLayoutManager);

        recyclerview_commentslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState );
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                // With 10 items, positions 5 and above count as near the end and may trigger the
                // next page.
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition >= mCommentsAdapter.getItemCount() - 5) {
                    Log.d("test", "loading executed");
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    if (isRefreshing) {
                    } else {
                        // A page is requested only when no pull-refresh is running, no request is
                        // in flight, and the last response said more pages exist.
                        if (!isLoading && !isRefreshing&&isLoadmore) {
                            // Set before the request so further scroll events cannot start a
                            // duplicate request for the same page.
                            isLoading = true;
                            getcommentsnetwork("http://203.0.113.10:18080/sctnet/app/getCommentListByNewsId?");
                            Log.d("Tag", "load more completed");
                        }
                    }

                }
            }

        });
        recyclerview_commentslist.setAdapter(mCommentsAdapter);
        mCommentsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳转至回复列表页面
                Intent replylistintent=new Intent(CommentsActivity.this,ReplyListActivity.class);
                // The adapter position indexes mCommentListDatas directly, because it is the list
                // the adapter displays.
                replylistintent.putExtra("commentId",mCommentListDatas.get(position).getId());
                replylistintent.putExtra("newsId",mCommentListDatas.get(position).getNewsId());
                replylistintent.putExtra("userId",mCommentListDatas.get(position).getUserId());
                replylistintent.putExtra("userName",mCommentListDatas.get(position).getUserName());
                replylistintent.putExtra("userImg",mCommentListDatas.get(position).getUserImg());
                replylistintent.putExtra("collect",mCommentListDatas.get(position).getCollect());
                replylistintent.putExtra("content",mCommentListDatas.get(position).getContent());
                replylistintent.putExtra("createTime",mCommentListDatas.get(position).getCreateTime());
                startActivity(replylistintent);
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
            case R.id.rl_comments_finish:
                //关闭页面
                finish();
                break;
            case R.id.rl_comments_edit:
                //编辑按钮
                Intent takenotesintent=new Intent(CommentsActivity.this, TakeNotesActivity.class);
                takenotesintent.putExtra("Type", "Comments");
                takenotesintent.putExtra("newsid",newsid);
                startActivity(takenotesintent);
                break;
            case R.id.iv_includedetaerror_retry:
                //点击重试后
                //隐藏数据错误提示和操作按钮组   再次加载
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

    @Override
    public void onRefresh() {
        // Resetting listpagenum to 0 makes the next request fetch page 1 and makes its response
        // clear the old rows. Clearing isLoadmore stops scrolling from fetching pages meanwhile.
        pagenum = 0;
        listpagenum = 0;
        isLoadmore = false;
        getcommentsnetwork("http://203.0.113.10:18080/sctnet/app/getCommentListByNewsId?");
    }

    public void getcommentsnetwork(String path) {
        // The page requested is always one past the last appended page, e.g. listpagenum 2 gives
        // page 3.
        pagenum = listpagenum + 1;
        // Captures the page number for this request so its callback can detect that a refresh
        // reset the counters while it was in flight.
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("newsId",newsid);
        params.addBodyParameter("pageNum", pagenum + "");
        Log.e("Tag", "URL=" + params.getUri().toString() + "newsId=" + newsid + "&pageNum=" + pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null result skips the list update, but the view switch below still hides the
                // progress and error views.
                if (result != null) {
                    //表示数据请求完成  可以继续加载
                    isLoading = false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "..............." + result);
                    mMynotesBean = mynotesjson(result);
                    String numFound = mMynotesBean.getData().getCountComment();
                    double parseDouble = Double.valueOf(numFound);
                    // For example, a count of "25" gives ceil(2.5) = 3 pages.
                    startupPage = Math.ceil(parseDouble / 10);
                    // Only a first-page response replaces the old rows; later pages append.
                    if (listpagenum == 0) {
                        mCommentListDatas.clear();
                    }
                    mCommentListDatas.addAll(mMynotesBean.getData().getCommentList());
                    mCommentsAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    isLoadmore = true;
                    // Trace with 3 pages: after page 1, listpagenum becomes 1; after page 2, it
                    // becomes 2. Page 3 satisfies 3 <= 3, which disables loading more and shows
                    // the no-more-data toast without advancing listpagenum.
                    if (startupPage <= pagenum) {
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(CommentsActivity.this, "没有更多数据了！");
                    } else {
                        // Records this page as appended, so the next request asks for the
                        // following page.
                        pagenum = listpagenum = listpagenum + 1;
                    }
                }
                //加载完毕隐藏进度和数据错误视图，显示数据视图
                load_progressbar.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.VISIBLE);
                ll_dataerror.setVisibility(View.GONE);
                // The edit button group is shown only once a response has arrived and hidden again
                // on error.
                rl_comments_editgroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Clearing isLoading lets a later scroll or retry try again. Swapping the list for
                // the error view leaves the retry button as the way back.
                Log.e("Throwable", throwable.toString());
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
                //隐藏进度和数据视图，显示数据错误视图
                load_progressbar.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.GONE);
                ll_dataerror.setVisibility(View.VISIBLE);
                rl_comments_editgroup.setVisibility(View.GONE);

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
     * Also stores the result in mMynotesBean, so the field and the return value are the same
     * object.
     */
    private MynotesBean mynotesjson(String s) {
        Gson gson = new Gson();
        mMynotesBean = gson.fromJson(s, MynotesBean.class);
        return mMynotesBean;
    }

}
