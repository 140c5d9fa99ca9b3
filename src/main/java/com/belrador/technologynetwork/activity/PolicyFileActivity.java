/*
 * Shows a paged list of subject catalogue entries for a fixed moduleType, fetched by POST and
 * parsed with Gson into PolicyFileBean. onRefresh resets the page counters and asks for page one,
 * and the scroll listener asks for the next page near the end of the list. newslistnetwork
 * requests listpagenum + 1. On a successful response it replaces or extends mPolicyFileBeans and
 * advances listpagenum; the end of the data is detected by an empty page, not by a total count.
 * Tapping a row opens IndexDetailsListActivity with the entry's id and title.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.IndexListBean;
import com.belrador.technologynetwork.bean.PolicyFileBean;
import com.belrador.technologynetwork.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_policyfile)
public class PolicyFileActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @ViewInject(R.id.swipe_policyfile)
    private SwipeRefreshLayout mSwipeLayout;//刷新控件
    private PolicyFileAdapter mPolicyFileAdapter;//适配器
    private PolicyFileBean mPolicyFileBean;
    @ViewInject(R.id.recyclerview_policyfilelist)
    private RecyclerView recyclerview_policyfilelist;//列表组件

    @ViewInject(R.id.rl_policyfile_finish)
    private RelativeLayout rl_policyfile_finish;
    @ViewInject(R.id.tv_policyfile_title)
    private TextView tv_policyfile_title;

    /**
     * Shared with the adapter and the click handler; onSuccess clears it for page one and appends
     * to it for later pages.
     */
    private List<IndexListBean> mPolicyFileBeans = new ArrayList<>();
    /**
     * Set after each non-empty page, and cleared at refresh start and on an empty page; the scroll
     * listener loads only while it is true.
     */
    private boolean isLoadmore=false;//是否要加载更多
    /**
     * Stops repeated scroll events from sending a second request while one is pending.
     */
    boolean isLoading;//正在加载
    private int pagenum=0;
    /**
     * Last page shown, 0 meaning none; pagenum is the page being requested, normally listpagenum +
     * 1.
     */
    private int listpagenum = 0;

    private Double startupPage = 0.0;//向上取整的页数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initview, because initview uses the injected views.
        x.view().inject(this);
        initview();

    }

    private void initview() {
        rl_policyfile_finish.setOnClickListener(this);
        // setRefreshing(true) does not call the listener, so onRefresh is invoked explicitly for
        // the first load.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);

                onRefresh();
            }
        });

        //刷新
        mSwipeLayout.setOnRefreshListener(this);
        // 设置颜色
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mPolicyFileAdapter = new PolicyFileAdapter(this,R.layout.item_index_list, mPolicyFileBeans);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_policyfilelist.setLayoutManager(linearLayoutManager);
        recyclerview_policyfilelist.setAdapter(mPolicyFileAdapter);

        recyclerview_policyfilelist.addOnScrollListener(new RecyclerView.OnScrollListener() {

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
                // Starts loading when the last visible row is within five rows of the end.
                if (lastVisibleItemPosition >= mPolicyFileAdapter.getItemCount() - 5) {
                    Log.d("test", "loading executed");

                    boolean isRefreshing = mSwipeLayout.isRefreshing();
                    // No load-more request is sent while a pull refresh is rebuilding the list.
                    if (isRefreshing) {
                        return;
                    }
                    if (!isLoading &&!isRefreshing &&isLoadmore) {
                        isLoading = true;

                        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getSubjectCatalogueListByType?");

                        Log.d("Tag", "load more completed");
                    }
                }
            }
        });

        recyclerview_policyfilelist.setAdapter(mPolicyFileAdapter);
        mPolicyFileAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The entry's id is passed under the key listtype, and its title under listname.
                Intent intent = new Intent(PolicyFileActivity.this,IndexDetailsListActivity.class);
                intent.putExtra("listtype",mPolicyFileBeans.get(position).getId());
                intent.putExtra("listname",mPolicyFileBeans.get(position).getTitle());

                startActivity(intent);



            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }


    @Override
    public void onRefresh() {
        pagenum = 0;
        listpagenum = 0;
        // Prevents scroll loads until this refresh's response arrives.
        isLoadmore = false;
        newslistnetwork("http://203.0.113.10:18080/sctnet/app/getSubjectCatalogueListByType?");
    }

    public void newslistnetwork(String path){
        pagenum = listpagenum + 1;
        // Compared in onSuccess, so a response for a page made stale by a later refresh is
        // ignored.
        final int requested = pagenum;

        RequestParams params = new RequestParams(path);
        // Unlike the search screen, no keyword is sent; only the fixed module value and the page
        // number.
        params.addBodyParameter("moduleType","205");
        params.addBodyParameter("pageNum",""+pagenum);

        Log.e("Tag", "RequestParams........." + params.getUri().toString()+"/"+pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Log.e("Throwable", throwable.toString());
                // Stops the spinner and frees the guard so scrolling can retry; the list and
                // isLoadmore are left unchanged.
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
            }
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // Cleared before the staleness check, so even a dropped response releases the
                    // guard.
                    isLoading = false;
                    // A page asked for before a refresh reset the counters is dropped.
                    if (requested != listpagenum + 1) return;

                    Log.e("Tag",  "..............." + result);

                    mPolicyFileBean = policyfilejson(result);
                    // If the server reports failure, only the spinner is stopped; the rows and
                    // paging state stay as they were.
                    if (mPolicyFileBean.isSuccess()){
                        // Page one of a refresh replaces the current rows.
                        if (listpagenum==0){
                            mPolicyFileBeans.clear();
                        }

                        mPolicyFileBeans.addAll(mPolicyFileBean.getData().getSubjectCatalogueList());

                        mPolicyFileAdapter.notifyDataSetChanged();
                        mSwipeLayout.setRefreshing(false);
                        isLoadmore = true;

                        // The end is found only by an empty page, so two pages of data take a
                        // third request; page 3 comes back empty, loading stops and a toast
                        // reports that no more data exists.
                        if (mPolicyFileBean.getData().getSubjectCatalogueList().size() == 0) {
                            isLoading = false;
                            isLoadmore = false;
                            ToastUtil.showToast(PolicyFileActivity.this,"没有更多数据了！");

                        } else {
                            // A non-empty page moves both counters forward, so the next request
                            // asks for the following page.
                            pagenum = listpagenum = listpagenum + 1;
                        }

                    } else {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
            }
        });
    }
    /**
     * json的解析
     * @param json  获取的json更新数据
     */
    private PolicyFileBean policyfilejson(String json){
        // Also stores the result in mPolicyFileBean as a side effect.
        Gson gson = new Gson();
        mPolicyFileBean= gson.fromJson(json, PolicyFileBean.class);
        return mPolicyFileBean;

    }
    @Override
    public void onClick(View v) {
        // Only the finish button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.rl_policyfile_finish:
                finish();
                break;
            default:
                break;
        }
    }
}
