/*
 * Shows a fixed guide image from the app's own drawables, loaded through Glide, with a close
 * button that finishes the activity.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：舆情监测Activity
 **/
@ContentView(R.layout.activity_monitoring)
public class MonitoringActivity extends BaseActivity implements View.OnClickListener {
    //关闭按钮
    @ViewInject(R.id.rl_monitoring_finish)
    private RelativeLayout rl_monitoring_finish;
    //展示引导图
    @ViewInject(R.id.iv_monitoring_img)
    private ImageView iv_monitoring_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this); //绑定控件
        initview();
    }

    /**
     * Glide loads the local drawable as a bitmap scaled to fit and caches the source on disk. The
     * placeholder image is shown while loading and again if loading fails.
     */
    private void initview() {
        rl_monitoring_finish.setOnClickListener(this);
        //使用Glide展示
        Glide.with(mContext).load(R.drawable.monitoring).asBitmap().fitCenter()
                .placeholder(R.drawable.zhanweitu).error(R.drawable.zhanweitu).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_monitoring_img);
    }

    /**
     * Only the close control is registered, and it finishes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_monitoring_finish:
                //关闭按钮
                finish();
                break;
        }
    }
}
