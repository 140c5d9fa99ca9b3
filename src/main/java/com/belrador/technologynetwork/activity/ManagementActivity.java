/*
 * Lets the user move columns between two grids, the subscribed columns and the rest, and saves
 * each change on the server. On create, both lists are loaded from subscribeList. Each tap moves
 * an item between the adapters and then posts the whole subscribed set to updateSubscribe. Every
 * successful response, whether a load or a save, rebuilds both lists from the server's myList and
 * unlist. A successful save also writes the response to the cache and sets the isrefresh flag.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.adapter.AddColumnAdapter;
import com.belrador.technologynetwork.adapter.MyColumnAdapter;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.AddColumnBean;
import com.belrador.technologynetwork.bean.DrawerBean;
import com.belrador.technologynetwork.bean.MyColumnBean;
import com.belrador.technologynetwork.bean.TopTabBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：栏目管理Activity，点击我的栏目移除，点击更多栏目添加，每次改动都保存
 **/
@ContentView(R.layout.activity_management)
public class ManagementActivity extends BaseActivity implements View.OnClickListener {
    //关闭按钮
    @ViewInject(R.id.rl_management_finish)
    private RelativeLayout rl_management_finish;
    //我的栏目
    @ViewInject(R.id.gv_management_my)
    private MyGridView gv_management_my;
    //更多栏目
    @ViewInject(R.id.gv_management_more)
    private MyGridView gv_management_more;

    /**
     * Subscribed columns. Their codes, in list order, are what a save sends.
     */
    private List<MyColumnBean> mMyColumnBeans = new ArrayList<>();
    /**
     * Columns that are not subscribed, refilled from each successful response.
     */
    private List<AddColumnBean> mAddColumnBeans = new ArrayList<>();
    private MyColumnAdapter mMyColumnAdapter;
    private AddColumnAdapter mAddColumnAdapter;

    /**
     * Loads both grids. save is false here, so no ids are sent and nothing is cached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initview();
        subscribenetwork("http://203.0.113.10:18080/sctnet/app/subscribeList?", false);
    }

    private void initview() {
        rl_management_finish.setOnClickListener(this);
        mMyColumnAdapter = new MyColumnAdapter(this, mMyColumnBeans);
        mAddColumnAdapter = new AddColumnAdapter(this, mAddColumnBeans);
        gv_management_my.setAdapter(mMyColumnAdapter);
        gv_management_more.setAdapter(mAddColumnAdapter);
        // Tapping a subscribed column moves it to the other grid and saves the change.
        mMyColumnAdapter.setDeleListener(new MyColumnAdapter.DeleListener() {
            @Override
            public void done(String icon, String title, String code, int position) {
                //"推荐"栏目不能移除
                if ("推荐".equals(title)) {
                    return;
                }
                // Both adapters are updated before the save, because subscribenetwork builds the
                // ids from mMyColumnBeans at the moment it is called.
                mMyColumnAdapter.deleItem(position);
                mAddColumnAdapter.addItem(icon, title, code);
                subscribenetwork("http://203.0.113.10:18080/sctnet/app/updateSubscribe?", true);
            }
        });
        // Tapping an unsubscribed column moves it into the subscribed grid and saves the change.
        // No title is exempt in this direction.
        mAddColumnAdapter.setAddListener(new AddColumnAdapter.AddListener() {
            @Override
            public void done(String icon, String title, String code, int position) {
                mAddColumnAdapter.deleItem(position);
                mMyColumnAdapter.addItem(icon, title, code);
                subscribenetwork("http://203.0.113.10:18080/sctnet/app/updateSubscribe?", true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_management_finish:
                finish();
                break;
        }
    }

    //取栏目(subscribeList)或保存我的栏目(updateSubscribe，ids为我的栏目id，逗号分隔)
    public void subscribenetwork(String path, final boolean save) {
        // Both endpoints take userId, and only a save adds ids.
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("userId", getuserid());
        if (save) {
            String ids = "";
            for (MyColumnBean bean : mMyColumnBeans) {
                // Joins the codes with commas and no trailing comma. Codes 3, 7 and 12 give
                // "3,7,12", and an empty list sends an empty string.
                ids = ids + (ids.length() == 0 ? "" : ",") + bean.getCode();
            }
            params.addBodyParameter("ids", ids);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag", "..............." + result);
                // Both endpoints are parsed as TopTabBean, so a save response is expected to carry
                // the same myList and unlist as a load.
                TopTabBean mTopTabBean = new Gson().fromJson(result, TopTabBean.class);
                // On failure the server's message is shown and the grids keep what the adapters
                // last put in them.
                if (!mTopTabBean.isSuccess()) {
                    ToastUtil.showToast(ManagementActivity.this, mTopTabBean.getData().getMessage());
                    return;
                }
                if (save) {
                    //首页的栏目和抽屉菜单按新的栏目重建
                    CacheManager.getInstance(ManagementActivity.this).putJsonData("strmytitle", result);
                    // The raw response is stored under strmytitle as the new column data, and
                    // isrefresh is set beside it as a flag for whatever reads the cache next.
                    CacheManager.getInstance(ManagementActivity.this).putBoolean("isrefresh", true);
                }
                // Server data replaces the local lists, so after a save the grids show what the
                // server stored rather than the local move.
                mMyColumnBeans.clear();
                for (DrawerBean bean : mTopTabBean.getData().getMyList()) {
                    MyColumnBean myColumnBean = new MyColumnBean();
                    myColumnBean.setIcon(bean.getS_imgs());
                    myColumnBean.setTitle(bean.getS_name());
                    myColumnBean.setCode(bean.getId());
                    // isoperation is copied only for subscribed columns. AddColumnBean receives
                    // just icon, title and code.
                    myColumnBean.setIsoperation(bean.isoperation());
                    mMyColumnBeans.add(myColumnBean);
                }
                mAddColumnBeans.clear();
                for (DrawerBean bean : mTopTabBean.getData().getUnlist()) {
                    AddColumnBean addColumnBean = new AddColumnBean();
                    addColumnBean.setIcon(bean.getS_imgs());
                    addColumnBean.setTitle(bean.getS_name());
                    addColumnBean.setCode(bean.getId());
                    mAddColumnBeans.add(addColumnBean);
                }
                // Both adapters are refreshed after both lists have been rebuilt.
                mMyColumnAdapter.notifyDataSetChanged();
                mAddColumnAdapter.notifyDataSetChanged();
            }

            // A failed request logs the error and shows a toast. A move already applied to the
            // grids stays on screen and is not sent again.
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                ToastUtil.showToast(ManagementActivity.this, "网络连接失败！请稍后再试...");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
