/*
 * Shows the user's news columns as tabs over a ViewPager, one page per column. Each load first
 * builds the column list from the JSON last cached under "strmytitle". If there is no usable
 * cache, it falls back to a single "推荐" column with id "1", and the adapter and tab strip are
 * rebuilt. It then POSTs the cached userId to the subscribe-list endpoint. A non-empty list in the
 * reply replaces the columns, is cached, and refreshes tabs and pages. mDrawerBeans is the state
 * shared by the load, the network callback and the adapter. onResume repeats the whole load when
 * the cached "isrefresh" flag is set.
 */
package com.belrador.technologynetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.MainActivity;
import com.belrador.technologynetwork.activity.ManagementActivity;
import com.belrador.technologynetwork.base.BaseFragment;
import com.belrador.technologynetwork.bean.DrawerBean;
import com.belrador.technologynetwork.bean.TopTabBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.view.IsloginDialog;
import com.belrador.technologynetwork.widget.CategoryTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecommendedFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.category_strip)
    private CategoryTabStrip tabs;
    @ViewInject(R.id.view_pager)
    private ViewPager pager;
    @ViewInject(R.id.rl_icon_cehua)
    private RelativeLayout rl_icon_cehua;
    @ViewInject(R.id.rl_icon_category)
    private RelativeLayout rl_icon_category;
    private MyPagerAdapter adapter;
    private String[] arrtitle;
    private View view;
    /**
     * Every adapter call indexes into this list at call time, so page count, titles and page types
     * follow whatever it holds when the pager asks.
     */
    private List<DrawerBean> mDrawerBeans = new ArrayList<DrawerBean>();
    /**
     * Last parsed column response; json() overwrites it as a side effect as well as returning it.
     */
    private TopTabBean mTopTabBean;
    private String strtitle;

    /**
     * Set in initview, so it refers to the latest instance whose view was created.
     */
    public static RecommendedFragment mRecommendedFragment;

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_recommended, container, false);
        // Injection must run before initdata, which uses pager and tabs; those fields stay null
        // until it runs.
        x.view().inject(this, view);
        initdata();
        initview();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public ViewPager getPager() {
        return pager;
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the flag is set, the full load runs again (cache, adapter rebuild, request). The
        // flag is then cleared so later resumes do not reload.
        boolean isrefresh = CacheManager.getInstance(getContext()).getBooleanData("isrefresh");
        if (isrefresh) {
            initdata();
            CacheManager.getInstance(getActivity()).putBoolean("isrefresh", false);
        }

    }



    private void initdata() {

        strtitle = CacheManager.getInstance(getContext()).getJsonData("strmytitle");
        if (StringUtil.isNotBlank(strtitle)) {
            Log.e("Tag", "" + strtitle);
            mTopTabBean = json(strtitle);
            // A reply that parsed but has no data object falls back to the default column. An
            // empty list inside data is copied as is, giving zero pages.
            if (mTopTabBean!=null&&mTopTabBean.getData()!=null
                    ) {
                mDrawerBeans.clear();
                mDrawerBeans.addAll(mTopTabBean.getData().getMyList());
            } else {
                mDrawerBeans.clear();
                // The adapter turns a column named "推荐" into a RecommendFragment, so this default
                // shows that page.
                DrawerBean mDrawerBean =new DrawerBean();
                mDrawerBean.setS_name("推荐");
                mDrawerBean.setId("1");
                mDrawerBeans.add(mDrawerBean);
            }

        } else {
            mDrawerBeans.clear();
            DrawerBean mDrawerBean =new DrawerBean();
            mDrawerBean.setS_name("推荐");
            mDrawerBean.setId("1");
            mDrawerBeans.add(mDrawerBean);

        }

        // Old page views are dropped and a fresh adapter installed, so pages are created again
        // from the current list. The strip is bound only after the new adapter is set.
        pager.removeAllViews();
        adapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        tabs.setViewPager(pager);
        // The cached or default tabs are already on screen; this request may replace them when it
        // answers.
        headnetwork("http://203.0.113.10:18080/sctnet/app/subscribeList?");
    }

    private void initview() {
        rl_icon_cehua.setOnClickListener(this);
        rl_icon_category.setOnClickListener(this);
        mRecommendedFragment=this;

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_icon_cehua:

                // Opens the side menu through the static MainActivity instance.
                MainActivity.mainActivity.OpenLeftMenu();

                break;
            case R.id.rl_icon_category:

                // Column management needs a login; otherwise a login prompt dialog is shown
                // instead.
                if (islogin()) {
                    Intent intent = new Intent(getActivity(), ManagementActivity.class);
                    startActivity(intent);
                } else {
                    IsloginDialog isloginDialog = new IsloginDialog(getActivity());
                    isloginDialog.show();
                }


                break;

        }
    }

    public void headnetwork(String path) {
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("userId", CacheManager.getInstance(getActivity()).getJsonData("userId"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a non-empty list replaces the columns and is cached. An empty list, missing
                // data or an error leaves the current tabs and cache as they are.
                if (null != result) {
                    Log.e("Tag", "..............." + result);
                    mTopTabBean = json(result);
                    if (mTopTabBean != null && mTopTabBean.getData() != null
                            && mTopTabBean.getData().getMyList().size() != 0) {
                        CacheManager.getInstance(getContext()).putJsonData("strmytitle", result);
                        mDrawerBeans.clear();
                        mDrawerBeans.addAll(mTopTabBean.getData().getMyList());
                        // The strip redraws its titles. Because getItemPosition returns
                        // POSITION_NONE, the adapter rebuilds every page.
                        tabs.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }


                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged; the cached or default columns stay on screen.
                Log.e("Throwable", throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public TopTabBean json(String json) {
        Gson gson = new Gson();
        mTopTabBean = gson.fromJson(json, TopTabBean.class);
        return mTopTabBean;
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenation with "" turns a null name into the text "null".
            return "" + mDrawerBeans.get(position).getS_name();

        }

        @Override
        public int getCount() {
            return mDrawerBeans.size();

        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags and looks up its fragments by this id, so a bean with a
            // different hash gets a newly made fragment instead of a reused one.
            return mDrawerBeans.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt on a data change, so the pages follow a replaced column list.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // A position past the end of the list yields a NewsFragment with no arguments.
            if (position < mDrawerBeans.size()) {
                // Only a column named "推荐" gets a RecommendFragment; all others get a
                // NewsFragment. Both kinds receive the column id, name and pop image in their
                // arguments.
                if ("推荐".equals(mDrawerBeans.get(position).getS_name())) {
                    fragment = new RecommendFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mDrawerBeans.get(position).getId());
                    bundle.putString("name", mDrawerBeans.get(position).getS_name());
                    bundle.putString("popimg", mDrawerBeans.get(position).getS_pop_image());
                    fragment.setArguments(bundle);
                } else {
                    fragment = new NewsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mDrawerBeans.get(position).getId());
                    bundle.putString("name", mDrawerBeans.get(position).getS_name());
                    bundle.putString("popimg", mDrawerBeans.get(position).getS_pop_image());
                    fragment.setArguments(bundle);
                }


            } else {
                fragment = new NewsFragment();
            }
            return fragment;

        }
    }


}
