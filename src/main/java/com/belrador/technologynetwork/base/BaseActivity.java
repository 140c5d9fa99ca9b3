/*
 * Gives every screen a Context field, helpers that read the saved login state, and the current
 * screen size. mContext is set in onCreate. Each login helper reads through CacheManager again on
 * every call instead of keeping a copy here.
 */
package com.belrador.technologynetwork.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.belrador.technologynetwork.manager.CacheManager;

/**
 * Activity基类：保存Context，读取登录缓存，取屏幕尺寸
 * (不设置布局，子类自己调用x.view().inject(this))
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext stays null until this runs, so subclasses call super.onCreate before anything
        // that uses it.
        mContext = this;
    }

    //用户id
    public String getuserid() {
        return CacheManager.getInstance(this).getJsonData("userId");
    }

    //是否登录
    public boolean islogin() {
        return CacheManager.getInstance(this).getBooleanData("islogin");
    }

    //是否绑定QQ
    public boolean isqq() {
        return CacheManager.getInstance(this).getBooleanData("isqq");
    }

    //是否绑定微博
    public boolean isweibo() {
        return CacheManager.getInstance(this).getBooleanData("isweibo");
    }

    //是否绑定微信
    public boolean isweixin() {
        return CacheManager.getInstance(this).getBooleanData("isweixin");
    }

    //邮箱
    public String getemail() {
        return CacheManager.getInstance(this).getJsonData("email");
    }

    //手机号
    public String getphonenum() {
        return CacheManager.getInstance(this).getJsonData("phoneNumber");
    }

    //屏幕宽度(px)
    public int getScreenWidth() {
        // Read on each call rather than cached, so a later call reflects the display metrics in
        // effect at that time.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    //屏幕高度(px)
    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
