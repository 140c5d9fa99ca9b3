/*
 * Shows a paged list of experts fetched by POST, with pull-to-refresh, loading of further pages
 * while scrolling, and two popup filters built from the category and area lists carried by each
 * first-page response. Refresh, a filter pick and near-end scrolling all call expertslistnetwork.
 * That method reads the listpagenum/pagenum counters and the filter values held in Defaultcontent
 * static fields. Its success callback replaces or extends mExpertsListBeans, then either advances
 * the counters or turns off further loading once the computed page count is reached. Both popups
 * share the pWindow, mRoot and mCover fields, and each show call replaces pWindow. Tapping a row
 * opens ExpertsDetailsActivity with that row's bean.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.ExpertsListAdapter;
import com.belrador.technologynetwork.adapter.ExpertsListChanyeAdapter;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.ExpertsListAreaBean;
import com.belrador.technologynetwork.bean.ExpertsListBean;
import com.belrador.technologynetwork.bean.ExpertsListChanyeBean;
import com.belrador.technologynetwork.bean.ExpertsListrequestBean;
import com.belrador.technologynetwork.config.Defaultcontent;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.view.XCFlowLayout;
import com.belrador.technologynetwork.wrapper.LoadmoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_experts)
public class ExpertsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.rl_experts_finish)
    private RelativeLayout rl_experts_finish;
    @ViewInject(R.id.et_experts_search)
    private EditText et_experts_search;
    @ViewInject(R.id.ll_experts_industry)
    private LinearLayout ll_experts_industry;
    @ViewInject(R.id.ll_experts_address)
    private LinearLayout ll_experts_address;
    @ViewInject(R.id.tv_experts_industry)
    private TextView tv_experts_industry;
    @ViewInject(R.id.tv_experts_address)
    private TextView tv_experts_address;
    /**
     * Holds the layout of the popup inflated last, and mRoot is taken from it.
     */
    private View contentView; // 弹窗的布局
    /**
     * Set once in initview, and screenWidth is used as the width of both popups.
     */
    private int screenWidth;
    private int screenHeigh;
    /**
     * Replaced on every popup show, so the dismiss, key and cover handlers act on whichever popup
     * was created last.
     */
    private PopupWindow pWindow;
    @ViewInject(R.id.lv_popindustrytype)
    private ListView lv_popindustrytype;
    @ViewInject(R.id.recyclerview_expertslist)
    private RecyclerView recyclerview_expertslist;
    private ExpertsListAdapter mExpertsListAdapter;

    /**
     * Latest parsed response, also written by listjson.
     */
    private ExpertsListrequestBean mExpertsListrequestBean;

    /**
     * The adapter was built on this same list, so clearing or appending here and then calling
     * notifyDataSetChanged updates the screen. Row clicks index into it by position.
     */
    private List<ExpertsListBean> mExpertsListBeans = new ArrayList<>();
    /**
     * Filled only from page-1 responses and empty until the first load succeeds, which is why
     * onClick refuses to open the industry popup before that.
     */
    private List<ExpertsListChanyeBean> mExpertsListChanyeBeans = new ArrayList<>();
    private List<ExpertsListAreaBean> mExpertsListAreaBeans = new ArrayList<>();

    private LoadmoreWrapper mLoadMoreWrapper;
    private ExpertsListChanyeAdapter mExpertsListChanyeAdapter;

    //定义下拉刷新的具体布局
    @ViewInject(R.id.swipe_experts)
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Parent the dimming cover is added to. It is set from contentView when null and reset to null
     * on dismiss, so the next popup attaches the cover to its own layout.
     */
    private ViewGroup mRoot;
    /**
     * Created once and reused by both popups, so it is removed from mRoot before being added
     * again.
     */
    private FrameLayout mCover;
    /**
     * True while a scroll-triggered request is pending. It is cleared in onSuccess (for a non-null
     * result) and in onError, and it stops repeated onScrolled calls from firing duplicate
     * requests.
     */
    boolean isLoading ;
    /**
     * Set true after a successful page and false after the last page, a refresh or a filter
     * change. Scroll loading only runs while it is true.
     */
    private boolean isLoadmore = false;
    /**
     * listpagenum counts pages already merged, and pagenum is the page being requested
     * (listpagenum + 1). After a refresh both are 0 and page 1 is asked for. If more pages remain,
     * both become 1 and the next scroll asks for page 2.
     */
    private int pagenum = 0;
    private int listpagenum = 0;

    /**
     * Total page count, ceil(totalCount / 10). For example, a totalCount of 23 gives 3.0.
     */
    private Double startupPage = 0.0;
    private String mIndustryTypekey = "";

    private String city;
    /**
     * Empty until an area tag is tapped. While empty, the "quanbu" tag is drawn checked. Once set,
     * the tag whose text equals mLocationvalue is checked.
     */
    private String mLocationkey = "";
    private String mLocationvalue = "北京";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initview touches the injected views, so injection has to run before it.
        x.view().inject(this);
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initview() {
        screenHeigh = getScreenHeight();
        screenWidth = getScreenWidth();
        et_experts_search.clearFocus();
        rl_experts_finish.setOnClickListener(this);
        ll_experts_industry.setOnClickListener(this);
        ll_experts_address.setOnClickListener(this);

        /*吧刷新的东西放置在mSwipeLayout.post()中，如果单单使用onRefresh(),界面刚开始调用刷新时不会出现刷新的进度圈*/
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
        //设置下拉刷新监听
        mSwipeLayout.setOnRefreshListener(this);
        //设置刷新进度圈颜色变化
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        // Final so the scroll listener below can query the last visible position.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_expertslist.setLayoutManager(linearLayoutManager);
        mExpertsListAdapter = new ExpertsListAdapter(this, R.layout.item_experts, mExpertsListBeans);
        recyclerview_expertslist.setAdapter(mExpertsListAdapter);

        recyclerview_expertslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                // Loads early, within five rows of the end. With 20 items, a last visible position
                // of 15 satisfies 15 >= 15.
                if (lastVisibleItemPosition >= mExpertsListAdapter.getItemCount() - 5) {
                    Log.d("test", "loading executed");
                    // 正在下拉刷新时不加载更多
                    boolean refreshing = mSwipeLayout.isRefreshing();
                    if (refreshing) {
                    } else if (!isLoading && !refreshing &&isLoadmore) {
                        isLoading = true;
                        //加载更多获取数据
                        expertslistnetwork("http://203.0.113.10:18080/sctnet/app/zhuanjiaList");
                        Log.d("Tag", "load more completed");
                    }
                }
            }
        });
        mExpertsListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Toast.makeText(ExpertsActivity.this, "pos = " + position, Toast.LENGTH_SHORT).show();
                Intent expertsdetailsintent = new Intent(ExpertsActivity.this, ExpertsDetailsActivity.class);
                // The position is used directly as an index into mExpertsListBeans, and the bean
                // is passed under the "Experts" key.
                expertsdetailsintent.putExtra("Experts", (Serializable) mExpertsListBeans.get(position));
                startActivity(expertsdetailsintent);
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
            case R.id.rl_experts_finish:
                finish();
                break;
            case R.id.ll_experts_industry:
                // The filter lists come only from a page-1 response, so an empty list here means
                // no successful load yet.
                if (mExpertsListChanyeBeans == null || mExpertsListChanyeBeans.size() == 0) {
                    ToastUtil.showToast(this, "网络连接失败！请稍后再试...");
                    return;
                }
                showIndustryPop(ll_experts_industry, tv_experts_industry);
                break;
            case R.id.ll_experts_address:
                if (mExpertsListAreaBeans == null || mExpertsListAreaBeans.size() == 0) {
                    ToastUtil.showToast(this, "网络连接失败！请稍后再试...");
                    return;
                }
                showLocationPop(ll_experts_address, tv_experts_address);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Zeroing the counters makes the request ask for page 1 and makes the success handler
        // clear the list before appending.
        pagenum = 0;
        listpagenum = 0;
        isLoadmore = false;
        expertslistnetwork("http://203.0.113.10:18080/sctnet/app/zhuanjiaList");
    }

    /**
     * Opens the industry filter below the anchor, with a dim cover and a single-selection list. A
     * pick stores the code in Defaultcontent and reloads from page 1.
     */
    private void showIndustryPop(View view, final TextView textView) {
        // 1.加载布局
        contentView = View.inflate(this, R.layout.popwindow_industrytype, null);
        // 2.指定宽高
        pWindow = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        // Setting a background lets outside touches and the back key dismiss the popup on older
        // API levels.
        pWindow.setBackgroundDrawable(new BitmapDrawable());

        pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing mRoot here makes the next show bind the cover to the newly inflated
                // layout instead of this one.
                if (mRoot != null && mRoot.indexOfChild(mCover) != -1) {
                    mRoot.removeView(mCover);
                    mRoot = null;
                }
            }
        });
        if (mRoot == null) {
            mRoot = (ViewGroup) contentView;
        }
        if (mCover == null) {
            mCover = new FrameLayout(this);
            mCover.setBackgroundColor(Color.argb(0xa3, 0x00, 0x00, 0x00));
        }
        // Removes an existing copy of the cover so it is not added to mRoot twice.
        if (mRoot != null && mRoot.indexOfChild(mCover) != -1) {
            mRoot.removeView(mCover);
        }
        //添加半透明遮罩
        mRoot.addView(mCover, -1, -1);

        //按返回键关闭弹窗
        LinearLayout ll_pop_industrytype = (LinearLayout) contentView.findViewById(R.id.ll_pop_industrytype);
        ll_pop_industrytype.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {    //表示按返回键 时的操作
                    pWindow.dismiss();            //关闭弹窗
                }
                return false;
            }
        });

        // 点击遮罩关闭弹窗
        mCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pWindow != null && pWindow.isShowing()) {
                    pWindow.dismiss();
                }
                // Returning false leaves the touch unconsumed after triggering the dismiss.
                return false;
            }
        });

        lv_popindustrytype = (ListView) contentView.findViewById(R.id.lv_popindustrytype);
        // If nothing is checked yet, the entry with code "quanbu" is marked so the list opens with
        // a default selection.
        boolean unchecked = true;
        for (int i = 0; i < mExpertsListChanyeBeans.size(); i++) {
            if (mExpertsListChanyeBeans.get(i).ischeck()) {
                unchecked = false;
                break;
            }
        }
        if (unchecked) {
            for (int i = 0; i < mExpertsListChanyeBeans.size(); i++) {
                if (mExpertsListChanyeBeans.get(i).getInd_code().equals("quanbu")) {
                    mExpertsListChanyeBeans.get(i).setIscheck(true);
                    break;
                }
            }
        }
        mExpertsListChanyeAdapter = new ExpertsListChanyeAdapter(mContext, mExpertsListChanyeBeans);
        lv_popindustrytype.setAdapter(mExpertsListChanyeAdapter);

        lv_popindustrytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every entry is unchecked, then the tapped one is checked.
                for (int i = 0; i < mExpertsListChanyeBeans.size(); i++) {
                    mExpertsListChanyeBeans.get(i).setIscheck(false
                    );
                }
                mExpertsListChanyeBeans.get(position).setIscheck(true);
                mIndustryTypekey = mExpertsListChanyeBeans.get(position).getInd_code();
                textView.setText(mExpertsListChanyeBeans.get(position).getInd_name() + "");
                // Choosing "quanbu" sends an empty filter value in the zytc parameter.
                Defaultcontent.expertschanye = mIndustryTypekey;
                if ("quanbu".equals(mIndustryTypekey)) {
                    Defaultcontent.expertschanye = "";
                }
                // A new filter restarts paging, so the response replaces the current rows.
                pagenum = 0;
                listpagenum = 0;
                isLoadmore = false;
                expertslistnetwork("http://203.0.113.10:18080/sctnet/app/zhuanjiaList");
                pWindow.dismiss();
            }
        });

        //7.0以下直接下拉显示，7.0及以上按锚点位置显示
        if (Build.VERSION.SDK_INT < 24) {
            pWindow.showAsDropDown(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            pWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        }
    }

    /**
     * Same flow as the industry popup, but the choices are RadioButton tags in an XCFlowLayout,
     * and the pick goes to Defaultcontent.expertsdiqu.
     */
    private void showLocationPop(View view, final TextView textView) {
        // 1.加载布局
        contentView = View.inflate(this, R.layout.popwindow_location, null);
        // 2.指定宽高
        pWindow = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        pWindow.setBackgroundDrawable(new BitmapDrawable());

        pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mRoot != null && mRoot.indexOfChild(mCover) != -1) {
                    mRoot.removeView(mCover);
                    mRoot = null;
                }
            }
        });
        if (mRoot == null) {
            mRoot = (ViewGroup) contentView;
        }
        if (mCover == null) {
            mCover = new FrameLayout(this);
            mCover.setBackgroundColor(Color.argb(0xa3, 0x00, 0x00, 0x00));
        }
        if (mRoot != null && mRoot.indexOfChild(mCover) != -1) {
            mRoot.removeView(mCover);
        }
        //添加半透明遮罩
        mRoot.addView(mCover, -1, -1);

        // 点击遮罩关闭弹窗
        mCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pWindow != null && pWindow.isShowing()) {
                    pWindow.dismiss();
                }
                return false;
            }
        });

        LinearLayout ll_pop_lovation = (LinearLayout) contentView.findViewById(R.id.ll_pop_lovation);
        ll_pop_lovation.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {    //表示按返回键 时的操作
                    pWindow.dismiss();            //关闭弹窗
                }
                return false;
            }
        });
        XCFlowLayout flowLayout_poploacation = (XCFlowLayout) contentView.findViewById(R.id.flowLayout_poploacation);
        /*填充地区标签*/
        initLoactionLable(mExpertsListAreaBeans, flowLayout_poploacation, textView);
        //7.0以下直接下拉显示，7.0及以上按锚点位置显示
        if (Build.VERSION.SDK_INT < 24) {
            pWindow.showAsDropDown(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            pWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        }
    }

    /*生成地区标签*/
    private void initLoactionLable(final List<ExpertsListAreaBean> list, final XCFlowLayout flowLayout_poploacation, final TextView textView) {
        // One params object is shared by every tag. The margins are raw pixel values.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT);
        lp.leftMargin = 25;
        lp.rightMargin = 25;
        lp.topMargin = 25;
        lp.bottomMargin = 25;
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            final RadioButton view = new RadioButton(this);
            view.setText(list.get(i).getDis_name());
            view.setTextSize(12);
            // A transparent button drawable hides the radio circle, so the background selector
            // alone shows the checked state.
            view.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            view.setBackgroundResource(R.drawable.loaction_selector);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(getResources().getColor(R.color.labletextcolor));

            // When city names an area, its dis_code is cached under "loccitycode".
            if (StringUtil.isNotBlank(city)) {
                if (city.equals(list.get(i).getDis_name())) {
                    CacheManager.getInstance(mContext).putJsonData("loccitycode", list.get(i).getDis_code());
                }
            }

            if (StringUtil.isNotBlank(mLocationkey)) {
                if (mLocationvalue.equals(view.getText().toString().trim())) {
                    view.setChecked(true);
                }
            } else {
                if (list.get(i).getDis_code().equals("quanbu")) {
                    view.setChecked(true);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every child is cast to RadioButton, since this method adds only
                    // RadioButtons. All are unchecked before the tapped one is checked.
                    for (int j = 0; j < flowLayout_poploacation.getChildCount(); j++) {
                        RadioButton radioButton = (RadioButton) flowLayout_poploacation.getChildAt(j);
                        radioButton.setChecked(false);
                    }
                    view.setChecked(true);
                    mLocationvalue = view.getText().toString().trim();
                    // Maps the tapped name back to its area code. Each matching entry updates the
                    // filter, restarts paging and sends a request.
                    for (int j = 0; j < list.size(); j++) {
                        if (mLocationvalue.equals(list.get(j).getDis_name())) {
                            textView.setText(mLocationvalue);
                            mLocationkey = list.get(j).getDis_code();
                            Defaultcontent.expertsdiqu = mLocationkey;
                            if ("quanbu".equals(mLocationkey)) {
                                Defaultcontent.expertsdiqu = "";
                            }
                            pagenum = 0;
                            listpagenum = 0;
                            isLoadmore = false;
                            expertslistnetwork("http://203.0.113.10:18080/sctnet/app/zhuanjiaList");
                        }
                    }
                    pWindow.dismiss();
                }
            });
            flowLayout_poploacation.addView(view, lp);
        }
    }

    //专家列表网络请求
    public void expertslistnetwork(String strtpath) {
        // Always requests the page after the last merged one.
        pagenum = listpagenum + 1;
        // Captured so the callback can tell whether the counters moved on while this request was
        // pending.
        final int requested = pagenum;
        final RequestParams params = new RequestParams(strtpath);
        params.addBodyParameter("pageNum", pagenum + "");
        params.addBodyParameter("zytc", Defaultcontent.expertschanye + "");
        params.addBodyParameter("ssdy", Defaultcontent.expertsdiqu + "");
        Log.e("Tag", "RequestParams........." + params.getUri().toString() + "/" + pagenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    isLoading = false;
                    // A page asked for before a refresh or a filter change reset the counters is dropped.
                    if (requested != listpagenum + 1) return;
                    Log.e("Tag", "..............." + result);
                    mExpertsListrequestBean = listjson(result);

                    // Filter lists are refreshed only from page 1, so later pages never change the
                    // popups.
                    if (1 == pagenum) {
                        mExpertsListChanyeBeans.clear();
                        mExpertsListChanyeBeans.addAll(mExpertsListrequestBean.getChanye());
                        mExpertsListAreaBeans.clear();
                        mExpertsListAreaBeans.addAll(mExpertsListrequestBean.getArea());
                    }
                    String numFound = mExpertsListrequestBean.getTotalCount();
                    // Double.valueOf throws if totalCount is not a number.
                    double parseDouble = Double.valueOf(numFound);
                    // Assumes ten experts per page.
                    startupPage = Math.ceil(parseDouble / 10);

                    // A listpagenum of 0 marks a fresh first page, so old rows are dropped before
                    // the new ones are added.
                    if (listpagenum == 0) {
                        mExpertsListBeans.clear();
                    }
                    mExpertsListBeans.addAll(mExpertsListrequestBean.getList());
                    mExpertsListAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    isLoadmore = true;

                    // With 3 pages in total, the page-3 response gives 3.0 <= 3, which ends
                    // loading and shows the no-more-data toast.
                    if (startupPage <= pagenum) {
                        isLoading = false;
                        isLoadmore = false;
                        ToastUtil.showToast(ExpertsActivity.this, "没有更多数据了！");
                        return;
                    } else {
                        // Both counters move to the page just merged, so the next call asks for
                        // the following page.
                        pagenum = (listpagenum = listpagenum + 1);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                // isLoadmore is left unchanged, so a later scroll can retry the same page.
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //解析数据
    private ExpertsListrequestBean listjson(String text) {
        // Also stores the parsed result in mExpertsListrequestBean, which the caller assigns again
        // from the return value.
        Gson gson = new Gson();
        mExpertsListrequestBean = gson.fromJson(text, ExpertsListrequestBean.class);
        return mExpertsListrequestBean;
    }
}
