/*
 * Shows the app's version label and closes on the back button, with all wiring done in onCreate
 * and onClick handling only the back button's id.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.utils.SystemUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：版本信息Activity
 **/
@ContentView(R.layout.activity_versioninfo)
public class VersionInfoActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    @ViewInject(R.id.rl_versioninfo_finish)
    private RelativeLayout rl_versioninfo_finish;
    //版本号
    @ViewInject(R.id.tv_versioninfo_versionname)
    private TextView tv_versioninfo_versionname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        rl_versioninfo_finish.setOnClickListener(this);
        // The label puts a fixed title and a space before whatever SystemUtil returns, so a
        // version name of "1.2.0" shows as "创新中国 1.2.0".
        tv_versioninfo_versionname.setText("创新中国 " + SystemUtil.getAppVersionName(this));
    }

    @Override
    public void onClick(View view) {
        // Switching on the id leaves room for more buttons; a click from any other view does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_versioninfo_finish:
                finish();
                break;
        }
    }
}
