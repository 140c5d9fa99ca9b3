/*
 * Shows one comment as a header with its replies paged in beneath it, and supports
 * pull-to-refresh, loading more on scroll, liking, editing and deleting. The comment's own fields
 * come from Intent extras read in initview. The replies arrive one page at a time from
 * getreplylistnetwork, whose onSuccess appends them to mCommentListDatas, the list the
 * ReplyListAdapter was built on, and redraws through the HeaderAndFooterWrapper. Paging state
 * lives in pagenum, listpagenum, isLoadmore, isLoading and startupPage: onRefresh resets it and
 * the scroll listener reads it. Like state lives in ischeck, and both like buttons send through
 * colltionnetwork, which flips the icons and ischeck only after the server reports success.
 */
package com.belrador.technologynetwork.activity;

import android.content.Context;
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
import com.belrador.technologynetwork.adapter.ReplyListAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.bean.MynotesBean;
import com.belrador.technologynetwork.utils.DateUtil;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.view.ReplylistDeleteDialog;
import com.belrador.technologynetwork.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 回复列表
 */
@ContentView(R.layout.activity_replylist)
public class ReplyListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.recyclerview_replylist)
    private RecyclerView recyclerview_replylist;
    @ViewInject(R.id.swipe_replylist)
    private SwipeRefreshLayout mSwipeLayout;//下拉刷新控件
    @ViewInject(R.id.tv_replylist_title)
    private TextView tv_replylist_title;
    @ViewInject(R.id.rl_replylist_collection)
    private RelativeLayout rl_replylist_collection;//点赞
    @ViewInject(R.id.iv_replylist_collection)
    private ImageView iv_replylist_collection;//点赞图标

    /**
     * Builds the reply rows. It is wrapped by mHeaderAndFooterWrapper, and the wrapper, not this
     * adapter, is what the RecyclerView is given.
     */
    private ReplyListAdapter mReplyListAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * The same list instance is handed to ReplyListAdapter. Clearing or appending here and then
     * notifying the wrapper is how new pages reach the screen, so this list must never be replaced
     * with a new object.
     */
    private List<MynotesBean.CommentListData> mCommentListDatas = new ArrayList<>();
    private MynotesBean mMynotesBean;
    private LoginBean mLoginBean;
    /**
     * Becomes true after a page loads successfully and more pages remain. The scroll listener
     * refuses to load while it is false, so no load-more runs before the first page or after the
     * last one.
     */
    private boolean isLoadmore = false;//判断是否为加载更多
    /**
     * The page number being requested. It is always set to listpagenum + 1 just before a request.
     */
    private int pagenum = 0;//下载网络请求的页数
    /**
     * The last page loaded successfully, with 0 meaning none yet. After a refresh it is 0, which
     * tells onSuccess to clear the old rows.
     */
    private int listpagenum = 0;//每次加载更多请求页数
    /**
     * Total page count, computed as ceil(countComment / 10), so each page is taken to hold 10
     * replies.
     */
    private Double startupPage = 0.0;//总页数，用于判断是否是最后一页

    /**
     * These views belong to the inflated header row built in initHeaderAndFooter, not to the
     * activity layout.
     */
    private ImageView iv_mynotes_headimg, iv_focus;//头像//点赞
    private TextView tv_mnotesitem_name, tv_mnotesitem_time, tv_mnotesitem_content;//名字//时间//内容
    private RelativeLayout rl_mynotes_focus, rl_mynotes_comments;//点赞、评论
    private View line_mynotes;//下划线
    /**
     * Holds the current like state. It is set from the "collect" extra and flipped only by a
     * successful colltionnetwork call, and it decides whether the next click sends like or unlike.
     */
    private boolean ischeck = false;//点赞否

    private String newsId = "";
    private String commentId = "";
    private String userId = "";
    private String userName = "";
    private String userImg = "";
    private String collect = "";
    private String content = "";
    private String createTime = "";
    @ViewInject(R.id.iv_includedetaerror_retry)
    private ImageView iv_includedetaerror_retry;//加载失败
    @ViewInject(R.id.ll_dataerror)
    private LinearLayout ll_dataerror;//错误界面
    @ViewInject(R.id.load_progressbar)
    private LinearLayout load_progressbar;//加载进度
    @ViewInject(R.id.rl_replylist_finish)
    private RelativeLayout rl_replylist_finish;//关闭
    @ViewInject(R.id.rl_replylist_edit)
    private RelativeLayout rl_replylist_edit;//编辑
    @ViewInject(R.id.rl_replylist_delete)
    private RelativeLayout rl_replylist_delete;//删除

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initview, because initview dereferences every @ViewInject
        // field.
        x.view().inject(this);
        initview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the refresh until the layout is attached, so the spinner can show.
        // Because it runs on every resume, coming back from TakeNotesActivity reloads the list
        // from page 1.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    private void initview() {
        // Each extra may be absent, which leaves the field null, so the checks below use
        // StringUtil.isNotBlank and "1".equals rather than calling methods on these values.
        commentId = getIntent().getStringExtra("commentId");
        newsId = getIntent().getStringExtra("newsId");
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        userImg = getIntent().getStringExtra("userImg");
        collect = getIntent().getStringExtra("collect");
        content = getIntent().getStringExtra("content");
        createTime = getIntent().getStringExtra("createTime");

        // The delete button is shown only when the comment's author matches the logged-in user. If
        // userId is blank, the visibility is left as the layout sets it.
        if (StringUtil.isNotBlank(userId)) {
            if (userId.equals(getuserid())) {
                rl_replylist_delete.setVisibility(View.VISIBLE);
            } else {
                rl_replylist_delete.setVisibility(View.GONE);
            }
        }

        rl_replylist_finish.setOnClickListener(this);
        rl_replylist_edit.setOnClickListener(this);
        rl_replylist_collection.setOnClickListener(this);
        rl_replylist_delete.setOnClickListener(this);
        iv_includedetaerror_retry.setOnClickListener(this);

        mSwipeLayout.setOnRefreshListener(this);
        //设置主题
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        mReplyListAdapter = new ReplyListAdapter(this, R.layout.item_replylist, mCommentListDatas);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_replylist.setLayoutManager(linearLayoutManager);
        // This must come before setAdapter and before the scroll listener is added, since both use
        // mHeaderAndFooterWrapper, which is null until initHeaderAndFooter creates it.
        initHeaderAndFooter();

        recyclerview_replylist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");

                // Positions count rows in the wrapper, so the header row is included.
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Loading starts early, once the last visible row is within 5 of the end. For
                // example, with 21 rows (1 header plus 20 replies), reaching position 16 triggers
                // it.
                if (lastVisibleItemPosition >= mHeaderAndFooterWrapper.getItemCount() - 5) {//- 5):预加载设置 <加载线>
                    Log.d("test", "loading executed");
                    // A pull-to-refresh already reloads page 1, so a load-more is skipped while
                    // the spinner is active to avoid two requests racing.
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    if (isRefreshing) {
                        return;
                    }
                    if (!isLoading) {
                        if (isRefreshing) {
                            return;
                        }
                        if (!isLoadmore) {//限制加载的次数
                            return;
                        }
                        // This is set before the request so that the scroll events that keep
                        // firing during the request do not send the same page again. Both
                        // onSuccess and onError clear it.
                        isLoading = true;
                        getreplylistnetwork("http://203.0.113.10:18080/sctnet/app/getReplyListByCommentId?");
                        Log.d("Tag", "load more completed");
                    }
                }
            }
        });
        recyclerview_replylist.setAdapter(mHeaderAndFooterWrapper);

        mReplyListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent takenotesintent = new Intent(ReplyListActivity.this, TakeNotesActivity.class);
                takenotesintent.putExtra("Type", "ReplyPerson");
                // The position is reduced by one because the single header view sits in front of
                // the reply rows.
                takenotesintent.putExtra("commentId", mCommentListDatas.get(position - 1).getCommentId());
                takenotesintent.putExtra("replierId", mCommentListDatas.get(position - 1).getReplierId());
                startActivity(takenotesintent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initHeaderAndFooter() {
        // The wrapper puts the comment header in front of the adapter's reply rows. The header is
        // attached at the end of this method.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mReplyListAdapter);
        // The inflated view has no parent, so it can be handed to the wrapper as a free-standing
        // header.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_mynotes, null);

        iv_mynotes_headimg = (ImageView) contentView.findViewById(R.id.iv_mynotes_headimg);
        tv_mnotesitem_name = (TextView) contentView.findViewById(R.id.tv_mnotesitem_name);
        tv_mnotesitem_time = (TextView) contentView.findViewById(R.id.tv_mnotesitem_time);
        tv_mnotesitem_content = (TextView) contentView.findViewById(R.id.tv_mnotesitem_content);
        rl_mynotes_focus = (RelativeLayout) contentView.findViewById(R.id.rl_mynotes_focus);
        iv_focus = (ImageView) contentView.findViewById(R.id.iv_focus);
        rl_mynotes_comments = (RelativeLayout) contentView.findViewById(R.id.rl_mynotes_comments);
        line_mynotes = contentView.findViewById(R.id.line_mynotes);

        // The divider is hidden because this item layout is reused here as a standalone header.
        line_mynotes.setVisibility(View.GONE);
        //头像链接
        Glide.with(this)
                .load(userImg)
                .asBitmap()
                .fitCenter()
                .error(R.drawable.myheadicon)
                .transform(new CropCircleTransformation(this))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv_mynotes_headimg);
        // The header is filled from the Intent extras alone and is never updated by the reply-list
        // request.
        tv_mnotesitem_name.setText(userName);
        //时间
        if (StringUtil.isNotBlank(createTime)) {
            // createTime is taken as epoch milliseconds. A non-numeric value makes Long.parseLong
            // throw NumberFormatException.
            tv_mnotesitem_time.setText(DateUtil.millisecondsFormatDateStr(Long.parseLong(createTime), "yyyy-MM-dd HH:mm:ss"));
        }
        tv_mnotesitem_content.setText(content);

        //显示是否点赞成功的图片
        if ("1".equals(collect)) {//1:未赞
            Glide.with(mContext)
                    .load(R.drawable.praisenot)
                    .asBitmap()
                    .error(R.drawable.zhanweitu)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_focus);
            Glide.with(mContext)
                    .load(R.drawable.praisenot)
                    .asBitmap()
                    .error(R.drawable.zhanweitu)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_replylist_collection);
            // Any value of collect other than "1", including null, falls to the else branch and
            // shows the liked state.
            ischeck = false;
        } else {
            Glide.with(mContext)
                    .load(R.drawable.praise)
                    .asBitmap()
                    .error(R.drawable.zhanweitu)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_focus);
            Glide.with(mContext)
                    .load(R.drawable.redpraise)
                    .asBitmap()
                    .error(R.drawable.zhanweitu)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_replylist_collection);
            ischeck = true;
        }

        //点赞取消或点赞
        rl_mynotes_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's like button sends the same requests as rl_replylist_collection, so
                // both buttons stay in step through the shared ischeck.
                if (ischeck) {
                    RequestParams params = new RequestParams("http://203.0.113.10:18080/sctnet/app/unCollectComment?");// 请求的地址
                    params.addBodyParameter("commentId", commentId);
                    params.addBodyParameter("userId", getuserid());
                    Log.e("Tag", "URL=" + params.getUri().toString() + "commentId=" + commentId + "&userId=" + getuserid());
                    // The like state at click time is passed along, so colltionnetwork knows which
                    // way to flip the icons when the call succeeds.
                    colltionnetwork(params, ischeck);
                } else {
                    RequestParams params = new RequestParams("http://203.0.113.10:18080/sctnet/app/collectComment?");// 请求的地址
                    params.addBodyParameter("commentId", commentId);
                    params.addBodyParameter("userId", getuserid());
                    Log.e("Tag", "URL=" + params.getUri().toString() + "commentId=" + commentId + "&userId=" + getuserid());
                    colltionnetwork(params, ischeck);
                }
            }
        });
        //回复
        rl_mynotes_comments.setOnClickListener(new View.OnClickListener() {
            // The reply button in the header has an empty handler, so tapping it does nothing.
            @Override
            public void onClick(View v) {
            }
        });
        // The header is added after its listeners and images are set, and it is the only header,
        // which is what the position - 1 in onItemClick relies on.
        mHeaderAndFooterWrapper.addHeaderView((ViewGroup) contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_includedetaerror_retry://加载失败
                // The progress view is shown and the list and error views are hidden before the
                // refresh, and onSuccess or onError sets them back.
                load_progressbar.setVisibility(View.VISIBLE);
                mSwipeLayout.setVisibility(View.GONE);
                ll_dataerror.setVisibility(View.GONE);

                mSwipeLayout.post(new Runnable() {// 自动刷新
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                        onRefresh();
                    }
                });
                break;
            case R.id.rl_replylist_finish:
                finish();
                break;
            case R.id.rl_replylist_delete:
                // The dialog gets only the commentId, and this activity does not itself reload
                // after a delete.
                ReplylistDeleteDialog replylistdeletedialog = new ReplylistDeleteDialog(ReplyListActivity.this, commentId);
                replylistdeletedialog.show();
                break;
            case R.id.rl_replylist_collection://点赞/取消点赞
                // An unlike is sent when the comment is currently liked, and a like is sent
                // otherwise.
                if (ischeck) {
                    RequestParams params = new RequestParams("http://203.0.113.10:18080/sctnet/app/unCollectComment?");// 请求的地址
                    params.addBodyParameter("commentId", commentId);
                    params.addBodyParameter("userId", getuserid());
                    Log.e("Tag", "URL=" + params.getUri().toString() + "commentId=" + commentId + "&userId=" + getuserid());
                    colltionnetwork(params, ischeck);
                } else {
                    RequestParams params = new RequestParams("http://203.0.113.10:18080/sctnet/app/collectComment?");// 请求的地址
                    params.addBodyParameter("commentId", commentId);
                    params.addBodyParameter("userId", getuserid());
                    Log.e("Tag", "URL=" + params.getUri().toString() + "commentId=" + commentId + "&userId=" + getuserid());
                    colltionnetwork(params, ischeck);
                }

                break;
            case R.id.rl_replylist_edit://编辑
                Intent takenotesintent = new Intent(this, TakeNotesActivity.class);
                // "Reply" with the comment author as replierId targets the top comment. The row
                // click instead sends "ReplyPerson" with the reply's author.
                takenotesintent.putExtra("Type", "Reply");
                takenotesintent.putExtra("commentId", commentId);
                takenotesintent.putExtra("replierId", userId);
                startActivity(takenotesintent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting both counters makes the next request ask for page 1. It also makes any page
        // request still in flight fail the staleness check in onSuccess.
        pagenum = 0;
        listpagenum = 0;
        // Load-more stays blocked until page 1 returns and confirms that more pages exist.
        isLoadmore = false;
        getreplylistnetwork("http://203.0.113.10:18080/sctnet/app/getReplyListByCommentId?");
    }

    //网络获取回复列表资源
    boolean isLoading;//是否正在加载

    public void getreplylistnetwork(String path) {
        // With listpagenum 0 this asks for page 1, and after pages 1 and 2 have loaded it asks for
        // page 3.
        pagenum = listpagenum + 1;
        // The requested page is captured as final so the callback can compare it with listpagenum,
        // which may have changed by the time the response arrives.
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);// 请求的地址
        params.addBodyParameter("commentId", commentId);
        params.addBodyParameter("pageNum", pagenum + "");
        Log.e("Tag", "URL=" + params.getUri().toString() + "commentId=" + commentId + "&pageNum=" + pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    isLoading = false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "..............." + result);

                    mMynotesBean = mynotesjson(result);

                    String numFound = mMynotesBean.getData().getCountComment();
                    double parseDouble = Double.valueOf(numFound);
                    // For example, a countComment of "25" gives ceil(2.5) = 3 pages.
                    startupPage = Math.ceil(parseDouble / 10);
                    // A listpagenum of 0 means this response is page 1, so the rows from before
                    // the refresh are removed first.
                    if (listpagenum == 0) {
                        mCommentListDatas.clear();
                    }
                    mCommentListDatas.addAll(mMynotesBean.getData().getCommentList());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);

                    isLoadmore = true;
                    // For example, with 3 total pages, page 3 satisfies 3 <= 3, which blocks
                    // further loads and shows a "no more data" toast. Pages 1 and 2 advance the
                    // counter instead.
                    if (startupPage <= pagenum) {
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(ReplyListActivity.this, "没有更多数据了！");
                    } else {
                        // The pre-increment advances listpagenum to the page just loaded and
                        // copies it into pagenum. The next request then asks for one page more.
                        pagenum = listpagenum = ++listpagenum;
                    }
                }
                // The content view is restored on every response, including a null result. A
                // dropped stale page returns before reaching this line.
                load_progressbar.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.VISIBLE);
                ll_dataerror.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request replaces the list with the error view, whose retry button
                // starts a fresh refresh through onClick.
                Log.e("Throwable", throwable.toString());
                mSwipeLayout.setRefreshing(false);
                // Clearing isLoading lets the next scroll try again.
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

    //点赞或取消点赞的网络请求
    public void colltionnetwork(RequestParams params, final boolean isCheck) {
        // The like and unlike endpoints share this callback. The request parameters decide which
        // action is taken, and isCheck decides how the icons flip.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Log.e("Tag", "............." + result.toString());
                    mLoginBean = statusjson(result);

                    // The icons and ischeck change only on success, so a failed call leaves the
                    // displayed state as it was.
                    if (mLoginBean.isSuccess()) {
                        //优先判断msg字段
                        if (StringUtil.isNotBlank(mLoginBean.getData().getMsg())) {
                            ToastUtil.showToast(ReplyListActivity.this, mLoginBean.getData().getMsg());
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getMessage())) {
                            ToastUtil.showToast(ReplyListActivity.this, mLoginBean.getData().getMessage());
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getRetMsg())) {
                            ToastUtil.showToast(ReplyListActivity.this, mLoginBean.getData().getRetMsg());
                        }
                        //判断选中
                        if (isCheck) {//点赞激活状态先点击切换为取消
                            Glide.with(mContext)
                                    .load(R.drawable.praisenot)
                                    .asBitmap()
                                    .error(R.drawable.zhanweitu)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(iv_focus);
                            Glide.with(mContext)
                                    .load(R.drawable.praisenot)
                                    .asBitmap()
                                    .error(R.drawable.zhanweitu)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(iv_replylist_collection);
                            ischeck = false;
                        } else {//点赞未激活状态先点击切换为点赞
                            Glide.with(mContext)
                                    .load(R.drawable.praise)
                                    .asBitmap()
                                    .error(R.drawable.zhanweitu)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(iv_focus);
                            Glide.with(mContext)
                                    .load(R.drawable.redpraise)
                                    .asBitmap()
                                    .error(R.drawable.zhanweitu)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(iv_replylist_collection);
                            ischeck = true;
                        }
                    } else {//异常反馈
                        //优先判断msg字段
                        if (StringUtil.isNotBlank(mLoginBean.getData().getMsg())) {
                            ToastUtil.showToast(ReplyListActivity.this, mLoginBean.getData().getMsg());
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getMessage())) {
                            ToastUtil.showToast(ReplyListActivity.this, mLoginBean.getData().getMessage());
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getRetMsg())) {
                            ToastUtil.showToast(ReplyListActivity.this, mLoginBean.getData().getRetMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A transport error is only logged, with no toast and no change to the icons.
                Log.e("Throwable", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //点赞结果解析
    public LoginBean statusjson(String json) {
        Gson gson = new Gson();
        // The parsed bean is also stored in mLoginBean, so the field and the return value are the
        // same object.
        mLoginBean = gson.fromJson(json, LoginBean.class);
        return mLoginBean;
    }

    //回复列表集合解析
    private MynotesBean mynotesjson(String json) {
        Gson gson = new Gson();
        // This also stores the bean in mMynotesBean, which onSuccess then overwrites with the same
        // object.
        mMynotesBean = gson.fromJson(json, MynotesBean.class);
        return mMynotesBean;
    }

}
