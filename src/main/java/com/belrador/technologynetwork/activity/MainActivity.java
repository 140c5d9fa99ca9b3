package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.fragment.MenuLeftFragment;
import com.belrador.technologynetwork.fragment.PlatformFragment;
import com.belrador.technologynetwork.fragment.RecommendedFragment;
import com.umeng.socialize.UMShareAPI;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：主界面Activity，左侧抽屉菜单和底部导航栏下的各个页面
 **/
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements View.OnClickListener {
    //供各个页面打开和关闭抽屉菜单
    public static MainActivity mainActivity;
    @ViewInject(R.id.drawer_main)
    private DrawerLayout drawer_main;
    //底部导航栏的按钮和它们的页面，下标一一对应
    private int[] tabids = {R.id.tv_main_home, R.id.tv_main_platform};
    private Fragment[] fragments = {new RecommendedFragment(), new PlatformFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mainActivity = this;
        initview();
    }

    private void initview() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_main_menu, new MenuLeftFragment());
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_main_content, fragments[i]);
            findViewById(tabids[i]).setOnClickListener(this);
        }
        transaction.commit();
        showtab(0);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabids.length; i++) {
            if (tabids[i] == view.getId()) {
                showtab(i);
            }
        }
    }

    //显示第index个页面，隐藏其它页面
    private void showtab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            ((TextView) findViewById(tabids[i])).setTextColor(i == index ? 0xFF39ADFF : 0xFF666666);
        }
        transaction.commit();
    }

    public void OpenLeftMenu() {
        drawer_main.openDrawer(Gravity.START);
    }

    public void CloseLeftMenu() {
        drawer_main.closeDrawer(Gravity.START);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享面板的回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
