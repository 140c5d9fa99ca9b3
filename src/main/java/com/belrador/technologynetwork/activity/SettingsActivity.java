/*
 * Runs the settings screen: it restores the banner auto-scroll switch from CacheManager, shows the
 * logout row only while logged in, and handles the back, clear-cache and logout rows through
 * onClick. Logout resets the cached account keys to defaults, then headnetwork posts the reset
 * user id to the subscription-list endpoint. When that list comes back non-empty, its raw JSON is
 * cached and the screen closes. Push alias and tags are then registered again with the reset id.
 * All state passes through CacheManager keys such as islooper, isrefresh, islogin and userId.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.TopTabBean;
import com.belrador.technologynetwork.config.Defaultcontent;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.manager.DialogManager;
import com.belrador.technologynetwork.utils.SystemUtil;
import com.belrador.technologynetwork.utils.ToastUtil;

import java.util.HashSet;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the xUtils ContentView annotation, and each ViewInject field is filled
 * only by the inject call in onCreate, so no field may be used before that call.
 */
@ContentView(R.layout.activity_settings)
public class SettingsActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.rl_settings_finish)
    private RelativeLayout rl_settings_finish;
    @ViewInject(R.id.switch_accountsettings_bannerisscroll)
    private Switch switch_accountsettings_bannerisscroll;
    @ViewInject(R.id.switch_accountsettings_wifishow)
    private Switch switch_accountsettings_wifishow;
    @ViewInject(R.id.rl_accountsettings_clearcache)
    private RelativeLayout rl_accountsettings_clearcache;
    @ViewInject(R.id.rl_settings_commonproblems)
    private RelativeLayout rl_settings_commonproblems;
    @ViewInject(R.id.rl_settings_specialrecommendation)
    private RelativeLayout rl_settings_specialrecommendation;
    @ViewInject(R.id.tv_settings_versioncode)
    private TextView tv_settings_versioncode;
    @ViewInject(R.id.rl_settings_outlogin)
    private RelativeLayout rl_settings_outlogin;

    /**
     * Holds the last parsed subscription-list response; json() writes it and onSuccess reads it.
     */
    private TopTabBean mTopTabBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initview, because every listener and setText call there uses the
        // injected fields, which are still null until injection.
        x.view().inject(this);//必须在前面
        initview();
    }

    public void initview() {
        rl_settings_finish.setOnClickListener(this);
        rl_accountsettings_clearcache.setOnClickListener(this);
        rl_settings_outlogin.setOnClickListener(this);
        // The label joins a fixed prefix, the name returned by SystemUtil.getAppVersionName and a
        // fixed suffix in brackets.
        tv_settings_versioncode.setText("创新中国" + " " + SystemUtil.getAppVersionName(this) + "(2017120503)");// 验证版本号2017120503
        // The switch is set before its listener is attached below, so restoring the saved state
        // does not fire onCheckedChanged or write isrefresh.
        boolean islooper = CacheManager.getInstance(SettingsActivity.this).getBooleanData("islooper");
        if (islooper) {
            switch_accountsettings_bannerisscroll.setChecked(true);
        } else {
            switch_accountsettings_bannerisscroll.setChecked(false);
        }
        // Hiding the row with GONE makes the logout branch of onClick unreachable while no one is
        // logged in.
        if (islogin() == true) {
            rl_settings_outlogin.setVisibility(View.VISIBLE);
        } else {
            rl_settings_outlogin.setVisibility(View.GONE);
        }

        //设置开启关闭轮播
        switch_accountsettings_bannerisscroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle sets isrefresh, so a screen that reads that key knows the banner
                // setting changed; islooper then mirrors the new checked state.
                CacheManager.getInstance(SettingsActivity.this).putBoolean("isrefresh", true);
                if (buttonView.isChecked()) {
                    CacheManager.getInstance(SettingsActivity.this).putBoolean("islooper", true);
                } else {
                    CacheManager.getInstance(SettingsActivity.this).putBoolean("islooper", false);
                }

            }
        });
        switch_accountsettings_wifishow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_settings_finish:
                finish();
                break;
            case R.id.rl_accountsettings_clearcache:
                // Memory is cleared here on the UI thread, while the disk cache is cleared on a
                // new thread because Glide requires clearDiskCache off the main thread. The toast
                // is shown at once, without waiting for that thread.
                Glide.get(SettingsActivity.this).clearMemory();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingsActivity.this).clearDiskCache();
                    }
                }).start();
                ToastUtil.showToast(SettingsActivity.this,"缓存清除成功");
                break;
            case R.id.rl_settings_outlogin:
                // The dialog stays up until headnetwork's onError or onSuccess closes it.
                DialogManager.showLoadingDialog(this, "请稍等...");
                // 清空缓存
                CacheManager.getInstance(SettingsActivity.this).putBoolean("islogin", false);
                CacheManager.getInstance(SettingsActivity.this).putBoolean("isqq", false);
                CacheManager.getInstance(SettingsActivity.this).putBoolean("isweixin", false);
                CacheManager.getInstance(SettingsActivity.this).putBoolean("isweibo", false);
                CacheManager.getInstance(SettingsActivity.this).putBoolean("thirdPartLogin", false);
                // userId is reset to Defaultcontent.defusrid rather than to an empty string, so
                // the reads in headnetwork and below both see that default id.
                CacheManager.getInstance(SettingsActivity.this).putJsonData("userId", Defaultcontent.defusrid);
                CacheManager.getInstance(SettingsActivity.this).putJsonData("nickName", "");
                CacheManager.getInstance(SettingsActivity.this).putJsonData("photo", "");
                CacheManager.getInstance(SettingsActivity.this).putJsonData("email", "");
                CacheManager.getInstance(SettingsActivity.this).putJsonData("phoneNumber", "");
                CacheManager.getInstance(SettingsActivity.this).putJsonData("userinfojson", "");
                CacheManager.getInstance(SettingsActivity.this).putJsonData("password", "");
                CacheManager.getInstance(SettingsActivity.this).putBoolean("isrefresh", true);//退出登录进入首页进行刷新
                // This runs after the reset above, so the request carries the default user id, not
                // the id of the user who just logged out.
                headnetwork("http://203.0.113.10:18080/sctnet/app/subscribeList?");

                //调用极光推送清除别名
                JPushInterface.stopPush(getApplicationContext());

                if (JPushInterface.isPushStopped(getApplicationContext())) {
                    JPushInterface.resumePush(getApplicationContext());
                }

                // Reads back the default id just written; it becomes both the alias and the only
                // tag.
                String userid = CacheManager.getInstance(SettingsActivity.this).getJsonData("userId");

                Set<String> tags=new HashSet<>();
                tags.add(userid);
                // Both callbacks log only when the result code is 0; any other code is ignored.
                JPushInterface.setAlias(this, userid, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        if (i == 0) {
                            Log.e("Tag", "setAlias成功");
                        }
                    }
                });
                JPushInterface.setTags(this, tags, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        if (i == 0) {
                            Log.e("Tag", "setTags成功");
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    public void headnetwork(String url) {
        RequestParams params = new RequestParams(url);
        // The id is read from the cache when the request is built, so this method sends whatever
        // userId holds at that moment.
        params.addBodyParameter("userId", CacheManager.getInstance(SettingsActivity.this).getJsonData("userId"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Log.e("Throwable", arg0.toString());
                // On error the dialog closes, the screen stays open and the cached strmytitle is
                // left unchanged.
                DialogManager.closeLoadingDialog();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                DialogManager.closeLoadingDialog();
                if (arg0 != null) {
                    Log.e("Tag", "..............." + arg0);
                    mTopTabBean = json(arg0);
                    // Example: a response with three entries in myList is stored whole under
                    // strmytitle and the screen finishes. An empty list stores nothing and leaves
                    // the screen open with the dialog closed.
                    if (mTopTabBean.getData().getMyList().size() != 0) {
                        CacheManager.getInstance(SettingsActivity.this).putJsonData("strmytitle", arg0);
                        finish();
                    }
                }
            }

        });
    }

    /**
     * Each call parses with a fresh Gson and also stores the result in mTopTabBean before
     * returning it.
     */
    public TopTabBean json(String json) {
        Gson gson = new Gson();
        mTopTabBean = gson.fromJson(json, TopTabBean.class);
        return mTopTabBean;
    }
}
