/*
 * Shows a paged list of a user's comments in a RecyclerView under a header with the user's photo
 * and note count, fetched by POST from a fixed endpoint through xUtils. Each resume,
 * pull-to-refresh or retry tap runs onRefresh, which resets the page counters and fetches page
 * one; scrolling near the end fetches the next page through the same mynotesnetwork method. The
 * success callback parses the JSON with Gson, fills the header, appends the comments and advances
 * listpagenum until the total page count is reached, while onError swaps the list for an error
 * view whose retry button starts over. Tapping a comment opens ReplyListActivity with that
 * comment's fields as extras.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.adapter.MynotesAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.MynotesBean;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_mynotes)
public class MyNotesActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.recyclerview_mynoteslist)
    private RecyclerView recyclerview_mynoteslist;
    @ViewInject(R.id.swipe_mynotes)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.load_progressbar)
    private LinearLayout load_progressbar;
    @ViewInject(R.id.ll_dataerror)
    private LinearLayout ll_dataerror;
    @ViewInject(R.id.iv_includedetaerror_retry)
    private ImageView iv_includedetaerror_retry;
    @ViewInject(R.id.rl_mynotes_searchgroup)
    private RelativeLayout rl_mynotes_searchgroup;//搜索
    @ViewInject(R.id.rl_mynotes_finish)
    private RelativeLayout rl_mynotes_finish;//返回键
    @ViewInject(R.id.tv_mynote_title)
    private TextView tv_mynote_title;
    private MynotesAdapter mMynotesAdapter;

    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private List<MynotesBean.CommentListData> mCommentListDatas = new ArrayList<MynotesBean.CommentListData>();

    /**
     * Stops the scroll listener from firing a second page request while one is in flight; set
     * there and cleared in both onSuccess and onError.
     */
    boolean isLoading;//标记，当前是否正在加载
    /**
     * Read from the intent with a default of true, so a caller that passes no extra gets the full
     * view with the search group and title.
     */
    private boolean isme;
    private String userid;

    private ImageView iv_mynoteheader_headimg;
    private TextView tv_mynotes_notesnum,tv_mynotes_focusnum,tv_mynotes_follwersnum;
    private MynotesBean mMynotesBean;
    /**
     * Stays false until a page has arrived and goes false again once the last page is loaded, so
     * the scroll listener requests nothing in either state.
     */
    private boolean isLoadmore = false;
    private int pagenum=0;//用来发送请求的参数
    private int listpagenum=0;//用来请求的参数序列作为数组下标位置整理用
    /**
     * Total page count, computed as ceil(countComment / 10), so a count of 25 gives 3 pages.
     */
    private Double startupPage = 0D;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initview, which sets listeners on the injected views.
        x.view().inject(this);
        initview();

    }

    @Override
    public void onResume(){
        super.onResume();
        // Posting defers the work to the view's message queue so the refresh spinner can show;
        // because it runs on every resume, coming back from ReplyListActivity reloads page one.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                //显示刷新动画
                mSwipeLayout.setRefreshing(true);
                //发起刷新的网络请求
                onRefresh();
            }
        });
    }

    private void  initview() {
        // Sent to the server as viewId, the user whose comments are listed.
        userid=getIntent().getStringExtra("userid");
        isme=getIntent().getBooleanExtra("isme",true);
        if (isme==false) {
            rl_mynotes_searchgroup.setVisibility(View.GONE);
            tv_mynote_title.setText("");
        }
        rl_mynotes_finish.setOnClickListener(this);
        iv_includedetaerror_retry.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // The adapter holds the same mCommentListDatas list that onSuccess clears and appends to
        // before notifying the wrapper.
        mMynotesAdapter = new MynotesAdapter(this, R.layout.item_mynotes, mCommentListDatas);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_mynoteslist.setLayoutManager(linearLayoutManager);
        // Must run before the scroll listener and setAdapter, both of which use
        // mHeaderAndFooterWrapper.
        initHeaderAndFooter();

        recyclerview_mynoteslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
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


                // Fires when the last visible row is within five of the end; with the header plus
                // 20 comments the count is 21, so any position from 16 on triggers it.
                if (lastVisibleItemPosition >= mHeaderAndFooterWrapper.getItemCount() - 5) {
                    Log.d("test", "loading executed");
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    // A pull-to-refresh in progress takes priority, so no page request is started
                    // alongside it.
                    if (isRefreshing) {
                        return;
                    }
                    // isLoadmore keeps this from asking for more before the first page arrives or
                    // after the last one.
                    if (!isLoading && !isRefreshing&& isLoadmore) {
                        isLoading=true;
                        mynotesnetwork("http://203.0.113.10:18080/sctnet/app/getCommentListByUserId?");
                        Log.d("Tag", "load more completed");

                    }
                }
            }
        });
        recyclerview_mynoteslist.setAdapter(mHeaderAndFooterWrapper);
        mMynotesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // position 0 is the header, so the list index is position-1
                Intent intent=new Intent(MyNotesActivity.this, ReplyListActivity.class);
                intent.putExtra("commentId",mCommentListDatas.get(position-1).getId());
                intent.putExtra("newsId",mCommentListDatas.get(position-1).getNewsId());
                intent.putExtra("userId",mCommentListDatas.get(position-1).getUserId());
                intent.putExtra("userName",mCommentListDatas.get(position-1).getUserName());
                intent.putExtra("userImg",mCommentListDatas.get(position-1).getUserImg());
                intent.putExtra("collect",mCommentListDatas.get(position-1).getCollect());
                intent.putExtra("content",mCommentListDatas.get(position-1).getContent());
                intent.putExtra("createTime",mCommentListDatas.get(position-1).getCreateTime());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }
    /**
     * Wraps the comment adapter so the header takes position 0, and keeps the header's photo and
     * count views for onSuccess to fill.
     */
    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mMynotesAdapter);
        // 为RecyclerView添加Header
        View header = LayoutInflater.from(this).inflate(R.layout.header_mynote, null);
        iv_mynoteheader_headimg=(ImageView)header.findViewById(R.id.iv_mynoteheader_headimg);
        tv_mynotes_notesnum=(TextView)header.findViewById(R.id.tv_mynotes_notesnum);
        mHeaderAndFooterWrapper.addHeaderView((ViewGroup) header);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rl_mynotes_finish://返回键
                finish();
                break;

            case R.id.iv_includedetaerror_retry://重试
                // Shows the progress bar alone, then starts the same refresh as onResume;
                // onSuccess or onError later chooses which view is shown.
                load_progressbar.setVisibility(View.VISIBLE);
                mSwipeLayout.setVisibility(View.GONE);
                ll_dataerror.setVisibility(View.GONE);
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        //显示刷新动画
                        mSwipeLayout.setRefreshing(true);
                        //发起刷新的网络请求
                        onRefresh();
                    }
                });
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Zeroing listpagenum makes mynotesnetwork request page 1 and makes onSuccess clear the
        // list before adding to it.
        pagenum=0;
        listpagenum=0;
        isLoadmore=false;
        mynotesnetwork("http://203.0.113.10:18080/sctnet/app/getCommentListByUserId?");
    }
    public void mynotesnetwork(final String path) {
        // The page sent is always one past the last loaded page; requested keeps that number for
        // the stale check in onSuccess.
        pagenum=listpagenum+1;
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("myId",getuserid());
        params.addBodyParameter("viewId",userid);
        params.addBodyParameter("pageNum", pagenum+"");
        Log.e("Tag","URL="+params.getUri().toString()+"myId="+getuserid()+"&viewId="+userid+"&pageNum="+pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
            public void onSuccess(String result) {
                    if(result!=null) {
                        // isLoading is cleared before the stale check; for example, if a refresh
                        // resets listpagenum to 0 while page 3 is pending, that reply has
                        // requested 3 against an expected 1 and returns here, skipping the view
                        // updates at the end.
                        isLoading=false;
                        // A page asked for before a refresh reset the counters is dropped.
                        if (requested != listpagenum + 1) return;
                        Log.e("Tag", "..............." + result);
                        mMynotesBean=mynotesjson(result);
                        //设置image
                        Glide.with(MyNotesActivity.this).load(mMynotesBean.getData().getUserInfo().getPhoto()).asBitmap().fitCenter().error(R.drawable.myheadicon).transform(new CropCircleTransformation(MyNotesActivity.this)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_mynoteheader_headimg);
                        tv_mynotes_notesnum.setText(mMynotesBean.getData().getMyNoteCount());
                        //计算总页数
                        String numFound =mMynotesBean.getData().getCountComment();
                        // A countComment that is not a number makes Double.valueOf throw here.
                        double parseDouble = Double.valueOf(numFound);
                        startupPage = Math.ceil(parseDouble / 10.0);
                        //第一页时清空列表
                        if (listpagenum== 0) {
                            mCommentListDatas.clear();
                        }
                        mCommentListDatas.addAll(mMynotesBean.getData().getCommentList());
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                        mSwipeLayout.setRefreshing(false);
                        // Trace with 3 total pages: page 1 moves listpagenum to 1, page 2 moves it
                        // to 2, and page 3 meets startupPage <= pagenum, which turns off load-more
                        // and shows the toast.
                        isLoadmore = true;//是否还继续发送请求
                        if (startupPage <= pagenum) {
                            isLoading = false;
                            isLoadmore = false;
                            ToastUtil.showToast(MyNotesActivity.this,"没有更多数据了！");
                        }else{
                            pagenum=listpagenum=listpagenum+1;
                        }

                    }
                    // Reached for a null result as well as for a page that was used, so both end
                    // with the list visible and the progress and error views hidden.
                    load_progressbar.setVisibility(View.GONE);
                    mSwipeLayout.setVisibility(View.VISIBLE);
                    ll_dataerror.setVisibility(View.GONE);
            }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("Throwable", ex.toString());
                        // Stops the spinner and frees isLoading, then shows only the error view,
                        // whose retry button starts a fresh refresh.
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
    /**
     * Besides returning the parsed bean, this also stores it in mMynotesBean.
     */
    private MynotesBean mynotesjson(String json) {
        Gson gson = new Gson();
        mMynotesBean = gson.fromJson(json, MynotesBean.class);
        return mMynotesBean;
    }

}
