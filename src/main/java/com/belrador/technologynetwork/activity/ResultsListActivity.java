/*
 * Shows a paged, searchable list of results with three filters picked from popups: industry chain
 * at two levels, region and discipline. The chosen filters live in static Defaultcontent fields.
 * Each popup choice writes them, updates its header label and triggers a refresh, and every list
 * request sends them along with the search box text and a page number. Filter options come from
 * one request made at start, which may then open the region or discipline popup straight away,
 * depending on the "type" extra. Pages load on refresh and again as the user scrolls near the end,
 * and a response overtaken by a newer refresh is dropped.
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.DisciplineAdapter;
import com.belrador.technologynetwork.adapter.MultiItemTypeAdapter;
import com.belrador.technologynetwork.adapter.ResultsIndustryFirstAdapter;
import com.belrador.technologynetwork.adapter.ResultsIndustrysecondAdapter;
import com.belrador.technologynetwork.adapter.ResultsListAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.DisciplineBean;
import com.belrador.technologynetwork.bean.ResultsAreaBean;
import com.belrador.technologynetwork.bean.ResultsDataBean;
import com.belrador.technologynetwork.bean.ResultsIndustryFirstBean;
import com.belrador.technologynetwork.bean.ResultsIndustrysecond;
import com.belrador.technologynetwork.bean.ResultsListBean;
import com.belrador.technologynetwork.bean.ResultsScreenBean;
import com.belrador.technologynetwork.config.Defaultcontent;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.view.XCFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Serves as click listener for the header and filter bars and as refresh listener for the swipe
 * layout; onRefresh is also called directly whenever the list must reload from page one.
 */
@ContentView(R.layout.activity_results)
public class ResultsListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.rl_results_finish)
	private RelativeLayout rl_results_finish;
	@ViewInject(R.id.rl_results_cleartext)
	private RelativeLayout rl_results_cleartext;
	@ViewInject(R.id.ll_results_industry)
	private LinearLayout ll_results_industry;
	@ViewInject(R.id.ll_results_location)
	private LinearLayout ll_results_location;
	@ViewInject(R.id.ll_results_xueke)
	private LinearLayout ll_results_xueke;
	@ViewInject(R.id.lv_popindustrytype)
	private ListView lv_popindustrytype;
	@ViewInject(R.id.tv_results_location)
	private TextView tv_results_location;
	@ViewInject(R.id.tv_results_industry)
	private TextView tv_results_industry;
	@ViewInject(R.id.tv_results_xueke)
	private TextView tv_results_xueke;

	@ViewInject(R.id.et_results_search)
	private EditText et_results_search;
	//SwipeRefreshLayout
	@ViewInject(R.id.swipe_results)
	private SwipeRefreshLayout mSwipeLayout;
	//RecyclerView
	@ViewInject(R.id.recyclerview_resultslist)
	private RecyclerView recyclerview_resultslist;

	private DisciplineAdapter mDisciplineAdapter;
	private int screenWidth;//屏宽
	private int screenHeigh;
	private View contentView;       //弹出view
	private PopupWindow pWindow;
	private ResultsListAdapter mResultsListAdapter;
	private ListView lv_industryall_first;//一级目录
	private ListView lv_industryall_second;//二级目录
	/**
	 * Backs the list adapter, so it is cleared and refilled in place and never replaced; the
	 * adapter holds this same list object.
	 */
	private List<ResultsListBean> mResultsListBeans = new ArrayList<>();

	/**
	 * True while a scroll-started load-more is in flight; cleared by any success or error
	 * response, so scrolling starts at most one such request at a time.
	 */
	boolean isLoading;
	/**
	 * Whether scrolling may fetch the next page: false during a refresh and after the last page,
	 * true once a page arrives with more remaining.
	 */
	private boolean isLoadmore = false;
	/**
	 * Page number sent with the current request, set to listpagenum + 1 whenever a request starts.
	 */
	private int pagenum = 0;
	/**
	 * Count of pages already appended; 0 means the next successful response replaces the list
	 * instead of appending to it.
	 */
	private int listpagenum = 0;
	/**
	 * Total page count from the last response, ceil(totalCount / 10); for example 25 results give
	 * 3.
	 */
	private Double startupPage = 0d;
	private ResultsDataBean mResultsDataBean;
	/**
	 * First-level industry options; firstarraytobean gives each one its own list of second-level
	 * beans carrying checked flags.
	 */
	private List<ResultsIndustryFirstBean> mResultsIndustryFirstBeans = new ArrayList<>();
	private ResultsIndustryFirstAdapter mResultsIndustryFirstAdapter;
	/**
	 * Second-level options shown in the popup's right list; refilled from the chosen first-level
	 * item and kept between popup openings.
	 */
	private List<ResultsIndustrysecond> mResultsIndustryseconds = new ArrayList<>();
	//类型
	private int type;
	private ResultsScreenBean mResultsScreenBean;
	private ResultsIndustrysecondAdapter mResultsIndustrysecondAdapter;
	/**
	 * Region options, one bean per name from the options response.
	 */
	private List<ResultsAreaBean> mResultsAreaBeans = new ArrayList<>();
	private ResultsAreaBean mResultsAreaBean;
	/**
	 * Discipline options; the checked flags live on these beans, so the last pick is still marked
	 * when the popup opens again.
	 */
	private List<DisciplineBean> mxuekeBeans = new ArrayList<>();
	private DisciplineBean mDisciplineBean;
	/**
	 * Last region text picked in the popup, kept as shown even when it is 全部.
	 */
	private String mLocationvalue = "全部";

	/**
	 * Popup content view that currently holds the dim cover; set when a popup opens and nulled on
	 * dismiss, so the next popup's content becomes the holder.
	 */
	private ViewGroup mRoot;//用于添加蒙板层
	/**
	 * One dim layer reused by every popup; 255 × 0.64 truncates to alpha 163 on black.
	 */
	private FrameLayout mCover;//弹出层布局
	/**
	 * Search text from the "searchcotent" extra; getStringExtra gives null when the extra is
	 * absent.
	 */
	private String searchconten = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fills every @ViewInject field; those views are null until this runs, so initview must
		// come after it.
		org.xutils.x.view().inject(this);
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All four filters are reset when the list is closed, not when it only stops (a result's
		// details opened over it), so the labels it still shows keep their filters.
		Defaultcontent.resultslocation = "";
		Defaultcontent.industrychainsecond = "";
		Defaultcontent.industrychainfirst = "";
		Defaultcontent.discipline = "";
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 数据初始化
	 */
	private void initview() {
		searchconten = this.getIntent().getStringExtra("searchcotent");
		// type defaults to 0 when the extra is missing; resultsscreennetwork reads it to decide
		// which popup, if any, opens once options load.
		type = this.getIntent().getIntExtra("type", 0);
		et_results_search.setText(searchconten);

		et_results_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int position, KeyEvent keyEvent) {
				// position holds the IME action id here; only the search action starts a refresh,
				// and returning false lets the default editor handling run as well.
				switch (position) {
					case EditorInfo.IME_ACTION_SEARCH:
						mSwipeLayout.post(new Runnable() {
							@Override
							public void run() {
								mSwipeLayout.setRefreshing(true);
								onRefresh();
							}
						});
						break;
					default:
						break;
				}
				return false;
			}
		});
		screenHeigh = getScreenHeight();
		screenWidth = getScreenWidth();

		rl_results_cleartext.setOnClickListener(this);
		rl_results_finish.setOnClickListener(this);
		ll_results_industry.setOnClickListener(this);
		ll_results_location.setOnClickListener(this);
		ll_results_xueke.setOnClickListener(this);
		et_results_search.clearFocus();

		// Posted so the first load runs after initview returns and the layout is attached, where
		// setRefreshing(true) can show the spinner; by then the adapter created below also exists.
		mSwipeLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout.setRefreshing(true);
				onRefresh();
			}
		});

		//筛选网络数据
		resultsscreennetwork("http://203.0.113.10:18080/sctnet/app/getResultCondition?");

		//设置刷新时动画的颜色，可以设置4个
		mSwipeLayout.setOnRefreshListener(this);

		mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);

		// Declared final so the scroll listener can ask it for the last visible position.
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerview_resultslist.setLayoutManager(linearLayoutManager);

		mResultsListAdapter = new ResultsListAdapter(this, R.layout.item_resultslist, mResultsListBeans);
		recyclerview_resultslist.setAdapter(mResultsListAdapter);
		recyclerview_resultslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
				// Starts the next page once the last visible row is within five of the end: with
				// 20 rows, reaching index 15 triggers it.
				if (lastVisibleItemPosition >= mResultsListAdapter.getItemCount() - 5) {
					Log.d("test", "loading executed");

					// A refresh in progress already reloads page one, so load-more waits until it
					// finishes.
					boolean isRefreshing = mSwipeLayout.isRefreshing();
					if (isRefreshing) {
						return;
					}
					// isLoading stops repeated scroll events from sending the same page twice;
					// isLoadmore is false until the first page arrives and again after the last
					// one.
					if (!isLoading && !isRefreshing && isLoadmore) {
						isLoading = true;
						resultslistnetwork("http://203.0.113.10:18080/sctnet/app/chengguoList");
						Log.d("Tag", "load more completed");
					}
				}

			}
		});

		mResultsListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				Intent resultsdetailsintent = new Intent(ResultsListActivity.this, ResultsDetailsActivity.class);
				// position indexes mResultsListBeans because the adapter was built on that list;
				// the cast needs ResultsListBean to be Serializable for the extra.
				resultsdetailsintent.putExtra("Results", (Serializable) mResultsListBeans.get(position));
				startActivity(resultsdetailsintent);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
	}

	@Override
	public void onRefresh() {
		// A refresh resets both page counters and blocks load-more, so its own response clears
		// the list and starts again from page 1.
		pagenum = 0;
		listpagenum = 0;
		isLoadmore = false;
		resultslistnetwork("http://203.0.113.10:18080/sctnet/app/chengguoList");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_results_finish:
				this.finish();
				break;
			case R.id.rl_results_cleartext:
				et_results_search.setText("");
				break;
			case R.id.ll_results_industry:
				// Each filter bar opens its popup only once its options have loaded; an empty list
				// means the options request failed or has not returned yet, so a toast is shown
				// instead.
				if (mResultsIndustryFirstBeans == null || mResultsIndustryFirstBeans.size() == 0) {
					ToastUtil.showToast(this, "网络连接失败！请稍后再试...");
					return;
				}
				showIndustrialChainPop(ll_results_industry, tv_results_industry);
				break;
			case R.id.ll_results_location:
				if (mResultsAreaBeans == null || mResultsAreaBeans.size() == 0) {
					ToastUtil.showToast(this, "网络连接失败！请稍后再试...");
					return;
				}
				showLocationPop(ll_results_location, tv_results_location);
				break;
			case R.id.ll_results_xueke:
				if (mxuekeBeans == null || mxuekeBeans.size() == 0) {
					ToastUtil.showToast(this, "网络连接失败！请稍后再试...");
					return;
				}
				showxuekePop(ll_results_xueke, tv_results_xueke);
				break;
		}
	}

	/**
	 * 展示成果转化的产业链筛选弹窗
	 */
	private void showIndustrialChainPop(View view, final TextView mTextView) {
		// Builds a new popup and content view on every opening, so the lists and listeners below
		// are bound again each time, while the option beans keep their checked state.
		contentView = View.inflate(this, R.layout.popwindow_industryall, null);
		pWindow = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		//需要设置一下此参数，点击外边可消失
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		//设置点击窗口外边窗口消失
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置好参数之后再show

		pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Removing the cover and nulling mRoot here lets the next popup attach the cover
				// to its own content view.
				if (mRoot != null) {
					if (mRoot.indexOfChild(mCover) != -1) {
						mRoot.removeView(mCover);
						mRoot = null;
					}
				}
			}
		});
		//阴影效果
		if (mRoot == null) {
			// The cast needs the inflated layout's root to be a ViewGroup, since the cover is
			// added to it as a child.
			mRoot = (ViewGroup) contentView;
		}
		if (mCover == null) {
			mCover = new FrameLayout(this);
			mCover.setBackgroundColor(Color.argb((int) (255 * 0.64), 0, 0, 0));
		}
		// The shared cover is detached from its current holder first, because addView fails for a
		// view that already has a parent.
		if (mRoot != null) {
			if (mRoot.indexOfChild(mCover) != -1) {
				mRoot.removeView(mCover);
			}
		}
		mRoot.addView(mCover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Touching the dim layer dismisses the popup; returning false leaves the event unconsumed.
		mCover.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pWindow != null && pWindow.isShowing()) {
					pWindow.dismiss();
				}
				return false;
			}
		});

		lv_industryall_first = (ListView) contentView.findViewById(R.id.lv_industryall_first);
		mResultsIndustryFirstAdapter = new ResultsIndustryFirstAdapter(mContext, mResultsIndustryFirstBeans);
		lv_industryall_first.setAdapter(mResultsIndustryFirstAdapter);

		// A first-level pick marks only that item, stores it as the first-level filter and loads
		// its children into the right list; unless it is 全部, no request is made and the popup
		// stays open for a second-level pick.
		lv_industryall_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
				for (int i = 0; i < mResultsIndustryFirstBeans.size(); i++) {
					mResultsIndustryFirstBeans.get(i).setIschecked(false);
				}
				mResultsIndustryFirstBeans.get(position).setIschecked(true);
				Defaultcontent.industrychainfirst = mResultsIndustryFirstBeans.get(position).getIndustryFirst();
				mResultsIndustryFirstAdapter.notifyDataSetChanged();

				mResultsIndustryseconds.clear();
				// The loop is bounded by the raw second-level names but indexes the built beans,
				// which relies on firstarraytobean making exactly one bean per name.
				for (int j = 0; j < mResultsIndustryFirstBeans.get(position).getIndustrySecondList().size(); j++) {
					mResultsIndustryFirstBeans.get(position).getSecondList().get(j).setIschecked(false);
				}
				mResultsIndustryseconds.addAll(mResultsIndustryFirstBeans.get(position).getSecondList());
				// The second-level adapter is created further down in this method, but it exists
				// before any click can arrive.
				mResultsIndustrysecondAdapter.notifyDataSetChanged();
				// 全部 empties both industry filters, so the request sends empty values for them,
				// and the label reads 全部产业.
				if ("全部".equals(mResultsIndustryFirstBeans.get(position).getIndustryFirst())) {
					Defaultcontent.industrychainfirst = "";
					Defaultcontent.industrychainsecond = "";
					mSwipeLayout.post(new Runnable() {
						@Override
						public void run() {
							mSwipeLayout.setRefreshing(true);
							onRefresh();
						}
					});

					mTextView.setText("全部产业");
					pWindow.dismiss();
				}
			}
		});

		lv_industryall_second = (ListView) contentView.findViewById(R.id.lv_industryall_second);
		mResultsIndustrysecondAdapter = new ResultsIndustrysecondAdapter(mContext, mResultsIndustryseconds);
		lv_industryall_second.setAdapter(mResultsIndustrysecondAdapter);

		lv_industryall_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
				for (int i = 0; i < mResultsIndustryseconds.size(); i++) {
					mResultsIndustryseconds.get(i).setIschecked(false);
				}
				mResultsIndustryseconds.get(position).setIschecked(true);
				mResultsIndustrysecondAdapter.notifyDataSetChanged();
				// A second-level pick always ends the choice: it stores the filter, empty for 全部,
				// shows the choice on the header label, refreshes and closes the popup.
				Defaultcontent.industrychainsecond = mResultsIndustryseconds.get(position).getIndustry_second();
				mTextView.setText(Defaultcontent.industrychainsecond);
				if ("全部".equals(mResultsIndustryseconds.get(position).getIndustry_second())) {
					Defaultcontent.industrychainsecond = "";
					mTextView.setText("全部产业");
				}
				mSwipeLayout.post(new Runnable() {
					@Override
					public void run() {
						mSwipeLayout.setRefreshing(true);
						onRefresh();
					}
				});
				pWindow.dismiss();
			}
		});

		// Below API 24 the popup drops down from the anchor; from API 24 it is placed at an
		// absolute screen y just under the anchor, so an anchor at y 300 that is 120 tall puts the
		// popup's top at 420.
		if (Build.VERSION.SDK_INT < 24) {
			pWindow.showAsDropDown(view);
		} else {
			//适配 android 7.0
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			pWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
		}
	}

	/**
	 * 展示成果转化的发布地筛选弹窗
	 */
	private void showLocationPop(View view, final TextView mTextView) {
		// Same popup, cover and placement setup as the industry popup, with the region names laid
		// out as labels in a flow layout.
		contentView = View.inflate(this, R.layout.popwindow_location, null);
		pWindow = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		//需要设置一下此参数，点击外边可消失
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		//设置点击窗口外边窗口消失
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置好参数之后再show

		pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (mRoot != null) {
					if (mRoot.indexOfChild(mCover) != -1) {
						mRoot.removeView(mCover);
						mRoot = null;
					}
				}
			}
		});
		//阴影效果
		if (mRoot == null) {
			mRoot = (ViewGroup) contentView;
		}
		if (mCover == null) {
			mCover = new FrameLayout(this);
			mCover.setBackgroundColor(Color.argb((int) (255 * 0.64), 0, 0, 0));
		}
		if (mRoot != null) {
			if (mRoot.indexOfChild(mCover) != -1) {
				mRoot.removeView(mCover);
			}
		}
		mRoot.addView(mCover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mCover.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pWindow != null && pWindow.isShowing()) {
					pWindow.dismiss();
				}
				return false;
			}
		});

		XCFlowLayout flowLayout_poploacation = (XCFlowLayout) contentView.findViewById(R.id.flowLayout_poploacation);
		// Labels go into a freshly inflated flow layout each time, so reopening the popup does not
		// duplicate them.
		initLoactionLable(mResultsAreaBeans, flowLayout_poploacation, mTextView);

		if (Build.VERSION.SDK_INT < 24) {
			pWindow.showAsDropDown(view);
		} else {
			//适配 android 7.0
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			pWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
		}
	}

	/**
	 * 展示成果转化的学科筛选弹窗
	 */
	private void showxuekePop(View view, final TextView mTextView) {
		// Same popup, cover and placement setup as the others, with a single discipline list.
		contentView = View.inflate(this, R.layout.popwindow_industrytype, null);
		pWindow = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		//需要设置一下此参数，点击外边可消失
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		// 设置好参数之后再show

		pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (mRoot != null) {
					if (mRoot.indexOfChild(mCover) != -1) {
						mRoot.removeView(mCover);
						mRoot = null;
					}
				}
			}
		});
		//阴影效果
		if (mRoot == null) {
			mRoot = (ViewGroup) contentView;
		}
		if (mCover == null) {
			mCover = new FrameLayout(this);
			mCover.setBackgroundColor(Color.argb((int) (255 * 0.64), 0, 0, 0));
		}
		if (mRoot != null) {
			if (mRoot.indexOfChild(mCover) != -1) {
				mRoot.removeView(mCover);
			}
		}
		mRoot.addView(mCover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mCover.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pWindow != null && pWindow.isShowing()) {
					pWindow.dismiss();
				}
				return false;
			}
		});

		//顶级学科lv
		lv_popindustrytype = (ListView) contentView.findViewById(R.id.lv_popindustrytype);

		// When no discipline is checked yet, as on first opening or after options reload, the 全部
		// entry is checked so that a row is marked.
		boolean tag = true;
		for (int i = 0; i < mxuekeBeans.size(); i++) {
			if (mxuekeBeans.get(i).ischeck()) {
				tag = false;
				break;
			}
		}
		if (tag) {
			for (int i = 0; i < mxuekeBeans.size(); i++) {
				if (mxuekeBeans.get(i).getDiscip().equals("全部")) {
					mxuekeBeans.get(i).setIscheck(true);
					break;
				}
			}
		}
		mDisciplineAdapter = new DisciplineAdapter(mContext, mxuekeBeans);
		lv_popindustrytype.setAdapter(mDisciplineAdapter);

		lv_popindustrytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Only the picked discipline stays checked; the filter takes its name, or an empty
				// string for 全部, while the label shows the name as it is.
				for (int i = 0; i < mxuekeBeans.size(); i++) {
					mxuekeBeans.get(i).setIscheck(false);
				}
				mxuekeBeans.get(position).setIscheck(true);
				mTextView.setText("" + mxuekeBeans.get(position).getDiscip());
				String strdiscip = "";
				strdiscip = mxuekeBeans.get(position).getDiscip();
				Defaultcontent.discipline = strdiscip;
				if ("全部".equals(strdiscip)) {
					Defaultcontent.discipline = "";
				}
				mSwipeLayout.post(new Runnable() {
					@Override
					public void run() {
						mSwipeLayout.setRefreshing(true);
						onRefresh();
					}
				});

				pWindow.dismiss();
			}
		});

		if (Build.VERSION.SDK_INT < 24) {
			pWindow.showAsDropDown(view);
		} else {
			//适配 android 7.0
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			pWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
		}
	}

	/**
	 * initLoactionLable:(). 初始化标签
	 */
	private void initLoactionLable(final List<ResultsAreaBean> list, final XCFlowLayout flowLayout_poploacation, final TextView mTextView) {
		// Margins are in pixels, 25 on every side, and this one params object is passed to every
		// label.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 25;
		lp.rightMargin = 25;
		lp.topMargin = 25;
		lp.bottomMargin = 25;

		for (int i = 0; i < list.size(); i++) {
			final RadioButton view = new RadioButton(this);
			view.setText(list.get(i).getRegion_first());
			view.setTextSize(12);
			// A transparent button drawable hides the radio circle, leaving only the text and the
			// selector background.
			view.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
			view.setBackgroundResource(R.drawable.loaction_selector);
			view.setGravity(Gravity.CENTER);
			view.setTextColor(getResources().getColor(R.color.labletextcolor));
			// When the stored region matches this label, its name is also cached under
			// "loccityname".
			if (StringUtil.isNotBlank(Defaultcontent.resultslocation)) {
				if (Defaultcontent.resultslocation.equals(list.get(i).getRegion_first())) {
					CacheManager.getInstance(mContext).putJsonData("loccityname", list.get(i).getRegion_first());
				}
			}
			// The label matching the stored region starts checked; with no stored region the 全部
			// label is checked instead.
			if (StringUtil.isNotBlank(Defaultcontent.resultslocation)) {
				if (Defaultcontent.resultslocation.equals(view.getText().toString().trim())) {
					view.setChecked(true);
				}
			} else {
				if (list.get(i).getRegion_first().equals("全部")) {
					view.setChecked(true);
				}
			}
			//点击事件
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every child is unchecked by hand, since the buttons sit in a flow layout
					// rather than a RadioGroup; the cast needs each child to be a RadioButton.
					for (int j = 0; j < flowLayout_poploacation.getChildCount(); j++) {
						((RadioButton) flowLayout_poploacation.getChildAt(j)).setChecked(false);
					}
					view.setChecked(true);
					mLocationvalue = view.getText().toString().trim();
					Defaultcontent.resultslocation = mLocationvalue;
					// The region filter is emptied only when the picked text is 全部 and is one of
					// the listed regions; the header label still shows 全部.
					for (int j = 0; j < list.size(); j++) {
						if (mLocationvalue.equals(list.get(j).getRegion_first())) {
							if ("全部".equals(mLocationvalue)) {
								Defaultcontent.resultslocation = "";
							}
						}
					}
					mTextView.setText(mLocationvalue);
					mSwipeLayout.post(new Runnable() {
						@Override
						public void run() {
							mSwipeLayout.setRefreshing(true);
							onRefresh();
						}
					});

					pWindow.dismiss();
				}
			});

			flowLayout_poploacation.addView(view, lp);
		}

	}

	/**
	 * 成果列表网络获取
	 */
	private void resultslistnetwork(String url) {
		// Always asks for the page after the last one appended; requested keeps that number so the
		// response can still be matched after the counters move.
		pagenum = listpagenum + 1;
		final int requested = pagenum;
		RequestParams params = new RequestParams(url);
		// Filters are read from the shared fields at send time; the + "" turns a null field into
		// the text "null".
		params.addBodyParameter("pageNum", pagenum + "");
		params.addBodyParameter("keyword", et_results_search.getText().toString().trim());
		params.addBodyParameter("industry_first", Defaultcontent.industrychainfirst + "");
		params.addBodyParameter("industry_second", Defaultcontent.industrychainsecond + "");
		params.addBodyParameter("region_first", Defaultcontent.resultslocation + "");
		params.addBodyParameter("discipline", Defaultcontent.discipline + "");
		params.setConnectTimeout(30000);
		Log.e("Tag", "RequestParams........." + params.getUri().toString()
				+ "/pagenum" + pagenum + "/keyword:" + et_results_search.getText().toString().trim()
				+ "/industry_first:" + Defaultcontent.industrychainfirst + "/industry_second:" + Defaultcontent.industrychainsecond
				+ "/region_second:" + Defaultcontent.resultslocation + "/discipline:" + Defaultcontent.discipline);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (result != null) {
					// isLoading is cleared before the staleness check, so a dropped response still
					// frees load-more.
					isLoading = false;
					// A page asked for before a refresh reset the counters is dropped.
					if (requested != listpagenum + 1) return;
					Log.e("Tag", "..............." + result);
					mResultsDataBean = resultsjson(result);
					String numFound = mResultsDataBean.getTotalCount();
					// totalCount arrives as text and Double.valueOf throws on a non-number; pages
					// assume ten per page, so 25 results give ceil(2.5) = 3 and 0 results give 0.
					double parseDouble = Double.valueOf(numFound);
					startupPage = Math.ceil(parseDouble / 10);
					// listpagenum is 0 only for the first page after a refresh, so that response
					// replaces the list and later pages append to it.
					if (listpagenum == 0)
						mResultsListBeans.clear();
					mResultsListBeans.addAll(mResultsDataBean.getList());
					mResultsListAdapter.notifyDataSetChanged();
					mSwipeLayout.setRefreshing(false);
					isLoadmore = true;
					// Last page reached: with 3 pages, the response to page 3 turns load-more off
					// and shows the no-more toast; a search with no results shows it on page 1.
					if (startupPage <= pagenum) {
						isLoading = false;
						isLoadmore = false;
						ToastUtil.showToast(ResultsListActivity.this, "没有更多数据了！");
					} else {
						// Otherwise the page counts as appended, so after page 1 of 3 listpagenum
						// becomes 1 and the next request asks for page 2.
						pagenum = listpagenum = listpagenum + 1;
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("Throwable", ex.toString());
				mSwipeLayout.setRefreshing(false);
				isLoading = false;
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 成果筛选网络获取
	 */
	private void resultsscreennetwork(String url) {
		// Fetches the filter options; the lists are cleared and refilled in place because each
		// popup builds its adapter on these same list objects.
		RequestParams params = new RequestParams(url);

		Log.e("Tag", "RequestParams........." + params.getUri().toString());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (result != null) {
					Log.e("Tag", "..............." + result);
					mResultsScreenBean = resultsscreenjson(result);
					//一级目录
					mResultsIndustryFirstBeans.clear();
					// firstarraytobean fills in each item's second-level beans before the items
					// are stored.
					mResultsIndustryFirstBeans.addAll(firstarraytobean(mResultsScreenBean.getData().getResultIndustryList()));
					//区域列表
					mResultsAreaBeans.clear();
					// areaarraytobean and disarraytobean append straight into the member lists, so
					// their return values are not needed here.
					areaarraytobean(mResultsScreenBean.getData().getResultAreaList());
					//学科
					mxuekeBeans.clear();
					disarraytobean(mResultsScreenBean.getData().getResultDisciplineList());

					// type 2 or 3 opens the region or discipline popup as soon as the options
					// arrive; 1 and any other value leave the list as it is.
					switch (type) {
						case 1://全部

							break;
						case 2://地区
							if (mResultsAreaBeans == null || mResultsAreaBeans.size() == 0) {
								ToastUtil.showToast(ResultsListActivity.this, "网络连接失败！请稍后再试...");
								return;
							}
							showLocationPop(ll_results_location, tv_results_location);
							break;
						case 3://学科
							if (mxuekeBeans == null || mxuekeBeans.size() == 0) {
								ToastUtil.showToast(ResultsListActivity.this, "网络连接失败！请稍后再试...");
								return;
							}
							showxuekePop(ll_results_xueke, tv_results_xueke);
							break;
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("Throwable", ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * json转换
	 */
	private ResultsDataBean resultsjson(String json) {
		// Parses the list response and also stores the result in mResultsDataBean.
		Gson gson = new Gson();
		mResultsDataBean = gson.fromJson(json, ResultsDataBean.class);
		return mResultsDataBean;
	}

	private ResultsScreenBean resultsscreenjson(String json) {
		Gson gson = new Gson();
		mResultsScreenBean = gson.fromJson(json, ResultsScreenBean.class);
		return mResultsScreenBean;
	}

	/**
	 * 一级目录转化
	 */
	private List<ResultsIndustryFirstBean> firstarraytobean(List<ResultsIndustryFirstBean> list) {
		// Gives every first-level item a secondList with one bean per second-level name, editing
		// the given list in place and returning it; null or empty input comes back unchanged.
		if (list == null || list.size() == 0)
			return list;
		for (int i = 0; i < list.size(); i++) {
			List<ResultsIndustrysecond> mResultsIndustryseconds = new ArrayList<>();
			for (int j = 0; j < list.get(i).getIndustrySecondList().size(); j++) {
				ResultsIndustrysecond mResultsIndustrysecond = new ResultsIndustrysecond();
				mResultsIndustrysecond.setIndustry_second(list.get(i).getIndustrySecondList().get(j));
				mResultsIndustryseconds.add(mResultsIndustrysecond);
			}
			list.get(i).setSecondList(mResultsIndustryseconds);
		}

		return list;
	}

	/**
	 * 区域列表
	 */
	private List<ResultsAreaBean> areaarraytobean(List<String> list) {
		// Appends one region bean per name to mResultsAreaBeans and returns that list; the caller
		// clears it first, or names would repeat.
		if (list == null || list.size() == 0)
			return mResultsAreaBeans;
		for (int i = 0; i < list.size(); i++) {
			ResultsAreaBean mResultsAreaBean = new ResultsAreaBean();
			mResultsAreaBean.setRegion_first(list.get(i));
			mResultsAreaBeans.add(mResultsAreaBean);
		}
		return mResultsAreaBeans;
	}

	/**
	 * 学科类型
	 */
	private List<DisciplineBean> disarraytobean(List<String> list) {
		// Appends one discipline bean per name to mxuekeBeans and returns that list; the caller
		// clears it first, or names would repeat.
		if (list == null || list.size() == 0)
			return mxuekeBeans;
		for (int i = 0; i < list.size(); i++) {
			DisciplineBean mDisciplineBean = new DisciplineBean();
			mDisciplineBean.setDiscip(list.get(i));
			mxuekeBeans.add(mDisciplineBean);
		}
		return mxuekeBeans;
	}
}
