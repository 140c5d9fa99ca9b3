/*
 * Hosts four child fragments in a ViewPager with a sliding tab strip above it. TITLES supplies
 * both the tab labels and the keys that choose which fragment each page creates, so its order is
 * the tab order.
 */
package com.belrador.technologynetwork.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlatformFragment extends Fragment implements View.OnClickListener {
    private View view;
    @ViewInject(R.id.iv_platformzhengce_img)
    private ImageView iv_platformzhengce_img;
    @ViewInject(R.id.iv_platformzhengce_img)
    private ImageView iv_platformchenguo_img;

    private ViewPager mMainFoundVP;
    private PagerSlidingTabStrip mMainFoudnTabsPSTS;
    private PagerSlidingTabStrip platform_found_pager_tabs;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * The order here sets the page order, and getItem matches these exact strings.
     */
    private static String[] TITLES = {"政策", "成果", "舆情", "招商"};
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_platform,container,false);
        x.view().inject(this,view);
        // Looked up by id rather than injected; both views must exist in fragment_platform.
        mMainFoundVP = (ViewPager) view.findViewById(R.id.platform_found_pager);
        mMainFoudnTabsPSTS = (PagerSlidingTabStrip) view.findViewById(R.id.platform_found_pager_tabs);
        initview();
        initfragment();
        return view;
    }

    private void initview() {
    }

    private void initfragment() {
        // Uses the child fragment manager so the pages live inside this fragment.
        FragmentPagerAdapter mAdapter = new PlatformAdapter(getChildFragmentManager());
        mMainFoundVP.setAdapter(mAdapter);
        // Converts 4dp to pixels for the gap between pages; at density 2.0 that is 8 pixels.
        mMainFoundVP.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        // Attached after setAdapter, so the pager already has its adapter and page titles.
        mMainFoudnTabsPSTS.setViewPager(mMainFoundVP);
    }

    private void setListener() {
        mMainFoundVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mFragments.size(); i++) {
                    if (i == position) {
                        mFragments.get(position).onResume();
                    } else {
                        mFragments.get(position).onPause();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
    class PlatformAdapter extends FragmentPagerAdapter {
        public PlatformAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Each title maps to its own fragment; an unknown title, or a position past the array,
            // falls back to InvestmentPlatformFragment.
            if (position < TITLES.length) {
                if ("政策".equals(TITLES[position])) {
                    return new PolicyFragment();
                } else if ("成果".equals(TITLES[position])){
                    return new ResultsFragment();
                } else if ("舆情".equals(TITLES[position])) {
                    return new PublicOpinionFragment();
                } else if ("招商".equals(TITLES[position])){
                    return new InvestmentPlatformFragment();
                } else {
                    return new InvestmentPlatformFragment();
                }
            } else {
                return new InvestmentPlatformFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // Four pages, one per title.
            return TITLES.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
