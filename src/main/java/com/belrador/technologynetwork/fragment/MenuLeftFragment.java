/*
 * Builds the left drawer menu: it inflates the layout, binds the annotated views through xUtils,
 * routes their clicks to one `onClick`, and fills a grid with the user's subscription list fetched
 * from the server. `mDrawerBeans` is the single list shared with `DrawerAdapter`. `headnetwork`
 * refills it in place on creation and on every resume, then notifies the adapter. Grid taps close
 * the drawer through `MainActivity` and move the recommended fragment's pager to the tapped
 * position. The other entries open activities, gate some actions behind the cached `islogin` flag,
 * or open a share board whose outcome is reported by toasts.
 */
package com.belrador.technologynetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.FeedBackActivity;
import com.belrador.technologynetwork.activity.InterestSearchActivity;
import com.belrador.technologynetwork.activity.MainActivity;
import com.belrador.technologynetwork.activity.ManagementActivity;
import com.belrador.technologynetwork.adapter.DrawerAdapter;
import com.belrador.technologynetwork.bean.DrawerBean;
import com.belrador.technologynetwork.bean.TopTabBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.view.IsloginDialog;
import com.belrador.technologynetwork.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Left-drawer fragment that is its own click listener for every fixed menu entry, so `onClick`
 * dispatches on the clicked view's id.
 */
public class MenuLeftFragment extends Fragment implements View.OnClickListener {
    private View view;
    @ViewInject(R.id.ll_drawer_search)
    private LinearLayout ll_drawer_search;
    @ViewInject(R.id.tv_drawer_management)
    private TextView tv_drawer_management;
    @ViewInject(R.id.ll_drawer_scan)
    private LinearLayout ll_drawer_scan;
    @ViewInject(R.id.ll_drawer_vip)
    private LinearLayout ll_drawer_vip;
    @ViewInject(R.id.ll_drawer_feedback)
    private LinearLayout ll_drawer_feedback;
    @ViewInject(R.id.tv_drawer_shearapp)
    private TextView tv_drawer_shearapp;
    @ViewInject(R.id.sv_drawer_group)
    private ScrollView sv_drawer_group;
    /**
     * Looked up by `findViewById` in `initview` rather than injected, so it stays null until
     * `initview` runs.
     */
    private MyGridView mygv_menu;

    private DrawerAdapter mDrawerAdapter;
    /**
     * Created once and handed to the adapter, so refreshes must mutate this same list with
     * clear/addAll instead of reassigning it, or the grid would keep showing the old list.
     */
    private List<DrawerBean> mDrawerBeans = new ArrayList<>();
    private TopTabBean mTopTabBean;
    private String toptabBeanjson;
    private String[] title = {"推荐"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields annotated with `@ViewInject` stay null until the following inject call, so
        // `initevent` and the scroll view calls depend on this order.
        view = inflater.inflate(R.layout.layout_menu, container, false);
        x.view().inject(this, view);
        // Starts the asynchronous fetch; its `onSuccess` calls `notifyDataSetChanged` on
        // `mDrawerAdapter`, which `initview` creates in the next steps of this method.
        initdata();
        initevent();
        initview();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resets the drawer's scroll position to the top area each time the fragment becomes
        // visible again.
        sv_drawer_group.smoothScrollTo(0,1);
        // Refetches the subscription list on every resume so changes made in other screens appear,
        // which means the first display issues one request from `onCreateView` and another here.
        initdata();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void initevent() {
        ll_drawer_search.setOnClickListener(this);
        ll_drawer_scan.setOnClickListener(this);
        ll_drawer_vip.setOnClickListener(this);
        ll_drawer_feedback.setOnClickListener(this);
        tv_drawer_management.setOnClickListener(this);
        tv_drawer_shearapp.setOnClickListener(this);
    }

    /**
     * Only entry point for loading the drawer list; it always posts to the fixed subscription
     * endpoint.
     */
    private void initdata() {
            headnetwork("http://203.0.113.10:18080/sctnet/app/subscribeList?");
    }

    private void initview() {
        mygv_menu = (MyGridView) view.findViewById(R.id.mygv_menu);
        mDrawerAdapter = new DrawerAdapter(getActivity(), mDrawerBeans);
        mygv_menu.setAdapter(mDrawerAdapter);
        mygv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed before the page switch, and the grid position is used
                // directly as the pager index, so the grid order must match the pager's page
                // order.
                MainActivity.mainActivity.CloseLeftMenu();
                RecommendedFragment.mRecommendedFragment.getPager().setCurrentItem(position);
            }
        });
        sv_drawer_group.smoothScrollTo(0,1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_drawer_search:
                Intent InterestSearchintent = new Intent(getActivity(), InterestSearchActivity.class);
                startActivity(InterestSearchintent);
                break;
            case R.id.tv_drawer_management:
                // The login flag is read at click time rather than cached, so a login completed
                // elsewhere takes effect on the next tap; when logged out, a login dialog is shown
                // instead of opening the screen.
                boolean islogin = CacheManager.getInstance(getActivity()).getBooleanData("islogin");
                if (islogin){
                    Intent intent = new Intent(getActivity(), ManagementActivity.class);
                    startActivity(intent);
                }else{
                    IsloginDialog isloginDialog = new IsloginDialog(getActivity());
                    isloginDialog.show();
                }

                break;
            case R.id.ll_drawer_scan:
                ToastUtil.showToast(getActivity(), "scaning");
                break;
            case R.id.ll_drawer_vip:
                ToastUtil.showToast(getActivity(), "VIP");
                break;
            case R.id.ll_drawer_feedback:
                boolean islogins = CacheManager.getInstance(getActivity()).getBooleanData("islogin");
                if (islogins){
                    Intent feedbackintent = new Intent(getActivity(), FeedBackActivity.class);
                    startActivity(feedbackintent);
                }else{
                    IsloginDialog isloginDialog = new IsloginDialog(getActivity());
                    isloginDialog.show();
                }
                break;
            case R.id.tv_drawer_shearapp:
                // Share board with circular item backgrounds and a visible cancel button, offering
                // four share targets; the result is reported through `shareListener`.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true);
                new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(getshareweb()).setCallback(shareListener).open(config);
                break;
        }
    }

    /**
     * Builds the shared link card from a fixed URL, title and description, with the app icon from
     * `getshareimage` as its thumbnail.
     */
    private UMWeb getshareweb() {

        UMWeb weiboweb = new UMWeb("http://viewer.example/pcviewer/share");
        weiboweb.setTitle("创新中国");
        weiboweb.setThumb(getshareimage());
        weiboweb.setDescription("创新中国，最权威的国家科技新闻聚合平台，最专业的国家科技创新服务平台。");
        return weiboweb;
    }
    private UMImage getshareimage() {
        UMImage image = new UMImage(getActivity(), R.drawable.appicon);
        UMImage thumb = new UMImage(getActivity(), R.drawable.appicon);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        return image;
    }
    /**
     * Reports the share outcome with long toasts: success, failure with the throwable's message,
     * or cancel; `onStart` does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            Toast.makeText(getActivity(),"成功了",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            Toast.makeText(getActivity(),"失败" + throwable.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            Toast.makeText(getActivity(),"取消了",Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Posts the cached `userId` as a body parameter to `path`; on success it parses the response
     * and replaces the drawer list, while errors and cancellations are ignored, so the grid keeps
     * whatever it showed before.
     */
    public void headnetwork(String path) {


        RequestParams params = new RequestParams(path);

        params.addBodyParameter("userId", CacheManager.getInstance(getActivity()).getJsonData("userId"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    mTopTabBean = json(result);
                    // Clear then addAll replaces the contents in one step before the single
                    // notify, so duplicate entries from earlier loads cannot pile up.
                    mDrawerBeans.clear();
                    mDrawerBeans.addAll(mTopTabBean.getData().getMyList());
                    mDrawerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Parses the response with a fresh Gson into `TopTabBean`, storing it in `mTopTabBean` as well
     * as returning it.
     */
    public TopTabBean json(String json) {
        Gson gson = new Gson();
        mTopTabBean = gson.fromJson(json, TopTabBean.class);
        return mTopTabBean;
    }
}
