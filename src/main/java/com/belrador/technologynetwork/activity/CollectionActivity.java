/*
 * Shows the user's favorites as a paged list with pull-to-refresh and loading on scroll. A refresh
 * resets the page counters and requests page 1. Scrolling near the end requests the next page, but
 * only while no load is running and the last page came back non-empty. Replies go through one
 * callback that drops stale pages, clears the list on page 1 and appends otherwise. Tapping an
 * item opens NewsDetailsActivity with its news id.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.CollectionAdapter;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.CollectionBean;
import com.belrador.technologynetwork.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_collection)
public class CollectionActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    @ViewInject(R.id.rl_collection_finish)
    private RelativeLayout rl_collection_finish;
    @ViewInject(R.id.swipe_collection)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.recyclerview_collectionlist)
    private RecyclerView recyclerview_collectionlist;
    private List<CollectionBean.CollectionData> mCollectionBeans=new ArrayList<CollectionBean.CollectionData>();
    private CollectionAdapter mCollectionAdapter;
    private CollectionBean mCollectionBean;
    /**
     * Set before a scroll-triggered request and cleared on any non-null reply or error, so only
     * one load-more request runs at a time.
     */
    boolean isLoading;
    /**
     * True only after a non-empty page arrives; a refresh or an empty page turns it off, which
     * stops scroll loading.
     */
    private boolean isLoadmore=false;
    /**
     * Page number sent in the request, always listpagenum + 1 at send time.
     */
    private int pagenum=0;
    /**
     * Count of pages appended since the last refresh; 0 means the next reply is page 1 and
     * replaces the list.
     */
    private int listpagenum=0;
    private Double startupPage=new Double(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initview();
    }

    private void initview() {
        rl_collection_finish.setOnClickListener(this);
        // Posting defers the first refresh until the layout is attached; setRefreshing(true) does
        // not fire the listener, so onRefresh is called directly.
        mSwipeLayout.post(new Runnable() {    // 在onCreate方法中执行刷新
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
        mSwipeLayout.setOnRefreshListener(CollectionActivity.this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        // The adapter is built on mCollectionBeans, and the callbacks change that list and then
        // call notifyDataSetChanged.
        mCollectionAdapter=new CollectionAdapter(CollectionActivity.this,R.layout.item_collection,mCollectionBeans);
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(CollectionActivity.this);
        recyclerview_collectionlist.setLayoutManager(linearLayoutManager);
        recyclerview_collectionlist.setItemAnimator(new DefaultItemAnimator());
        recyclerview_collectionlist.setAdapter(mCollectionAdapter);
        recyclerview_collectionlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }
            @Override
            //dx水平方向移动,dy垂直方向 ,向下为正,向上为负
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Triggers within the last five items: with 20 items loaded, loading starts once
                // position 15 or higher is visible.
                if (lastVisibleItemPosition >= mCollectionAdapter.getItemCount() - 5) {
                    Log.d("test", "loading executed");
                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    // A pull refresh in progress owns the request, so scroll loading waits until
                    // it finishes.
                    if (isRefreshing) {
                        return;
                    }
                    // isRefreshing is already known false here; the real gates are isLoading and
                    // isLoadmore.
                    if (!isLoading && !isRefreshing && isLoadmore) {
                        isLoading = true;
                        collectionlistnetwork("http://203.0.113.10:18080/sctnet/app/favoriteList?");
                        Log.d("Tag", "load more completed");
                    }
                }
            }
        });
        mCollectionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(CollectionActivity.this, NewsDetailsActivity.class);
                // Passes the tapped entry's news id to the details screen under the "id" extra.
                intent.putExtra("id",mCollectionBeans.get(position).getNews_id());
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
            case R.id.rl_collection_finish: finish();
            break;
        }
    }

    /**
     * Zeroing the counters makes the next request ask for page 1 and makes its reply clear the
     * list. Clearing isLoadmore blocks scroll loads until that page arrives.
     */
    @Override
    public void onRefresh() {
        pagenum=0;
        listpagenum=0;
        isLoadmore=false;
        collectionlistnetwork("http://203.0.113.10:18080/sctnet/app/favoriteList?");
    }

    public void collectionlistnetwork(String path)
    {
        // Requests the page after the last one appended, e.g. after two pages it asks for page 3;
        // requested keeps that number for the callback.
        pagenum = listpagenum+1;
        final int requested = pagenum;
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("userid", getuserid());
        params.addBodyParameter("pageNum", pagenum + "");
        Log.e("Tag","RequestParams........."+params.getUri().toString()+"&userid="+getuserid()+"&pagenum="+pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // isLoading is cleared before the staleness check so a dropped reply still
                    // unblocks scrolling. Example: page 3 is in flight and a refresh resets
                    // listpagenum to 0; the late reply has 3 != 1 and is ignored.
                    isLoading=false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "userid:==" + getuserid() + "..............." + result);
                 mCollectionBean=collectionjson(result);
                    // The old items are removed only when page 1 arrives, so they stay visible
                    // while a refresh is running.
                    if (listpagenum==0){
                        mCollectionBeans.clear();
                    }
                    // An empty page marks the end: counters stay put and isLoadmore is turned off
                    // until the next refresh.
                    if (mCollectionBean.getList().size() == 0) {
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(CollectionActivity.this, "没有更多数据了！");
                        mCollectionAdapter.notifyDataSetChanged();
                        mSwipeLayout.setRefreshing(false); // 刷新完成
                    } else {
                        mCollectionBeans.addAll(mCollectionBean.getList());
                        mCollectionAdapter.notifyDataSetChanged();
                        mSwipeLayout.setRefreshing(false); // 刷新完成
                        isLoadmore = true;
                        // Advances both counters, e.g. from 2 to 3, so the next request asks for
                        // page 4.
                        pagenum=listpagenum=listpagenum+1;
                    }
                }
            }

            // Counters are unchanged on error, so clearing isLoading lets a later scroll retry the
            // same page.
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                ToastUtil.showToast(CollectionActivity.this, "网络连接失败！请稍后再试...");
                mSwipeLayout.setRefreshing(false);
                isLoading=false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Parses with a new Gson, stores the result in mCollectionBean and returns it.
     */
    private CollectionBean collectionjson(String json) {
        Gson gson = new Gson();
        mCollectionBean = gson.fromJson(json, CollectionBean.class);
        return mCollectionBean;
    }
}
