/*
 * Shows, page by page, the people that getFollowersList returns for the current user, with a
 * circle-cropped avatar and a name in each row, and opens MyNotesActivity for the person tapped. A
 * swipe, the retry tap and every onResume all go through onRefresh, which resets the page counters
 * and asks for page one. Scrolling near the end asks for the next page through the same
 * followersnetwork method. The counters pagenum and listpagenum, the flags isLoading and
 * isLoadmore, and mFollowersLists are shared by the scroll listener and the response callback.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.base.RecyclerCommonAdapter;
import com.belrador.technologynetwork.base.RecyclerViewHolder;
import com.belrador.technologynetwork.bean.FollowersBean;
import com.belrador.technologynetwork.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：我的粉丝，列出给用户的评论点过赞的人，点击进入其笔记
 */
@ContentView(R.layout.activity_followers)
public class FollowersActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.recyclerview_followerslist)
    private RecyclerView recyclerview_followerslist;
    @ViewInject(R.id.swipe_followers)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.load_progressbar)
    private LinearLayout load_progressbar;
    @ViewInject(R.id.ll_dataerror)
    private LinearLayout ll_dataerror;
    @ViewInject(R.id.iv_includedetaerror_retry)
    private ImageView iv_includedetaerror_retry;
    @ViewInject(R.id.rl_followers_finish)
    private RelativeLayout rl_followers_finish;//返回键
    private RecyclerCommonAdapter<FollowersBean.FollowersList> mFollowersAdapter;
    /**
     * Holds every page loaded since the last refresh, in page order. It is cleared when page one
     * arrives and appended to for later pages, and the adapter is then told the whole data set
     * changed. The row click handler indexes it by adapter position.
     */
    private List<FollowersBean.FollowersList> mFollowersLists = new ArrayList<FollowersBean.FollowersList>();

    /**
     * Set when the scroll listener starts a request and cleared by either callback. The refresh
     * path neither checks it nor sets it.
     */
    boolean isLoading;//标记，当前是否正在加载
    /**
     * False until page one has loaded and false again after the last page has loaded, so the
     * scroll listener cannot ask for a page before the first or past the last.
     */
    private boolean isLoadmore = false;
    /**
     * Recomputed as listpagenum + 1 at the start of each request and sent as pageNum.
     */
    private int pagenum=0;//用来发送请求的参数
    /**
     * Number of pages already in the list. It is 0 right after a refresh, which makes the next
     * response clear the list.
     */
    private int listpagenum=0;//用来请求的参数序列作为数组下标位置整理用
    /**
     * Total page count from the latest response, at ten rows per page.
     */
    private Double startupPage = 0D;

    /**
     * Views must be injected before initview, because initview sets listeners on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initview();
    }

    /**
     * Reloads from page one each time the screen comes back, including on return from a follower's
     * notes. The work is posted to the swipe layout so that it runs after the layout is attached
     * and the spinner can be turned on.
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
     * Wires the back, retry and pull-to-refresh controls, then sets up the list: the adapter, the
     * layout manager, the load-more scroll listener and the row click.
     */
    private void initview() {
        rl_followers_finish.setOnClickListener(this);
        iv_includedetaerror_retry.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mFollowersAdapter = new RecyclerCommonAdapter<FollowersBean.FollowersList>(this, R.layout.item_followers, mFollowersLists) {
            @Override
            protected void convert(RecyclerViewHolder holder, FollowersBean.FollowersList item, int position) {
                // Loads the avatar as a bitmap cropped to a circle and falls back to the default
                // head icon if loading fails. dontAnimate turns off the transition into the
                // recycled row.
                Glide.with(FollowersActivity.this).load(item.getUserImg()).asBitmap().fitCenter().error(R.drawable.myheadicon)
                        .transform(new CropCircleTransformation(FollowersActivity.this)).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) holder.getView(R.id.iv_followers_headimg));
                holder.setText(R.id.tv_followers_name, item.getUserName());
            }
        };
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_followerslist.setLayoutManager(linearLayoutManager);
        recyclerview_followerslist.setAdapter(mFollowersAdapter);
        recyclerview_followerslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires once the last visible row is within five of the end. With 20 rows that
                // means from position 15 onward.
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition >= mFollowersAdapter.getItemCount() - 5) {
                    // Each check blocks one case: a load-more that is still pending, a refresh in
                    // progress, or no further page to fetch.
                    if (!isLoading && !mSwipeLayout.isRefreshing() && isLoadmore) {
                        isLoading=true;
                        followersnetwork("http://203.0.113.10:18080/sctnet/app/getFollowersList?");
                    }
                }
            }
        });
        // Opens the tapped person's notes with isme false. The adapter position is used directly
        // as the index into mFollowersLists.
        mFollowersAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                Intent intent=new Intent(FollowersActivity.this, MyNotesActivity.class);
                intent.putExtra("isme", false);//非自己的
                intent.putExtra("userid", mFollowersLists.get(position).getUserId());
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
            case R.id.rl_followers_finish://返回键
                finish();
                break;
            case R.id.iv_includedetaerror_retry://重试
                // Puts the screen back into its loading state, with the list and the error panel
                // hidden, and reloads from page one.
                load_progressbar.setVisibility(View.VISIBLE);
                mSwipeLayout.setVisibility(View.GONE);
                ll_dataerror.setVisibility(View.GONE);
                mSwipeLayout.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    /**
     * Resets paging so that followersnetwork asks for page 1 and its response clears the list.
     * isLoadmore is cleared so scrolling cannot fetch a later page while this request runs.
     */
    @Override
    public void onRefresh() {
        pagenum=0;
        listpagenum=0;
        isLoadmore=false;
        followersnetwork("http://203.0.113.10:18080/sctnet/app/getFollowersList?");
    }

    /**
     * Asks for the page after the last one loaded and appends it on success. The page number is
     * captured in requested so the callback can tell whether a refresh reset the counters while
     * the request was in flight.
     */
    public void followersnetwork(String path) {
        pagenum=listpagenum+1;
        final int requested = pagenum;
        RequestParams params = new RequestParams(path);
        // userId and pageNum are sent as form body parameters of the POST.
        params.addBodyParameter("userId",getuserid());
        params.addBodyParameter("pageNum", pagenum+"");
        Log.e("Tag","URL="+params.getUri().toString()+"userId="+getuserid()+"&pageNum="+pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null body skips all list handling but still switches the screen to the list.
                if(result!=null) {
                    // Cleared before the staleness check, so a dropped response still lets the
                    // scroll listener fetch again.
                    isLoading=false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    // The body must parse and carry a data object, because both the total count
                    // and the rows are read from it.
                    FollowersBean mFollowersBean = new Gson().fromJson(result, FollowersBean.class);
                    //计算总页数
                    startupPage = Math.ceil(Double.valueOf(mFollowersBean.getData().getCountComment()) / 10.0);
                    //第一页时清空列表
                    if (listpagenum== 0) {
                        // Page one replaces the list instead of being appended, so a refresh does
                        // not duplicate rows.
                        mFollowersLists.clear();
                    }
                    mFollowersLists.addAll(mFollowersBean.getData().getCommentList());
                    mFollowersAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    // Load-more is turned on here, and the check below turns it off again on the
                    // last page.
                    isLoadmore = true;
                    // Example: countComment 25 gives startupPage ceil(2.5) = 3. After pages 1 and
                    // 2 the counters advance. After page 3, 3 <= 3 holds, so loading stops and the
                    // toast is shown.
                    if (startupPage <= pagenum) {
                        isLoadmore = false;
                        ToastUtil.showToast(FollowersActivity.this,"没有更多数据了！");
                    }else{
                        // Moves both counters to the page just added, so the next request asks for
                        // one page further.
                        pagenum=listpagenum=listpagenum+1;
                    }
                }
                // Leaves the first-load or retry state. This runs after every response that was
                // not dropped as stale.
                load_progressbar.setVisibility(View.GONE);
                mSwipeLayout.setVisibility(View.VISIBLE);
                ll_dataerror.setVisibility(View.GONE);
            }
            // Shows the error panel in place of the list and clears the spinner and isLoading, so
            // a retry tap or a new swipe can start over. The rows and the page counters are left
            // as they were.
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
