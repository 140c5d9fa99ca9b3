/*
 * Shows a header title and one image, both chosen by the "titlename" string the starting intent
 * carries; the header row closes the screen. onCreate injects the annotated views, then initview
 * reads the extra, picks a drawable from it and loads it with Glide.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 招商
 */
@ContentView(R.layout.activity_investment)
public class InvestmentActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.rl_investment_finish)
    private RelativeLayout rl_investment_finish;
    @ViewInject(R.id.tv_invesment_title)
    private TextView tv_invesment_title;
    @ViewInject(R.id.iv_investment_img)
    private ImageView iv_investment_img;
    /**
     * Title read once from the intent; it sets both the header text and the image choice.
     */
    private String titlename;
    private int icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this); //绑定控件
        initview();
    }

    private void initview() {
        titlename = getIntent().getStringExtra("titlename");
        rl_investment_finish.setOnClickListener(this);
        tv_invesment_title.setText("" + titlename);
        // Three known titles each select their own drawable. Any other value, including a missing
        // extra, falls through to the default drawable, and calling equals on the literal keeps a
        // null title from throwing.
        if ("招商目标识别".equals(titlename)){
            icon = R.drawable.zhaoshangmubianshibie;
        }else if ("进度跟踪共享".equals(titlename)) {
            icon = R.drawable.zhaoshangjindugenzong;
        } else if ("企业动态跟踪".equals(titlename)) {
            icon = R.drawable.zhaoshangqiyedongtai;
        } else {
            icon = R.drawable.zhaoshang;
        }

        // The chosen drawable is decoded as a bitmap, scaled with fitCenter and shown without
        // animation, with the same image as placeholder and error fallback.
        Glide.with(mContext)//结合到Activity
                .load(icon) //加载图片
                .asBitmap()
                .fitCenter()//适应imageView大小进行缩放
                .placeholder(R.drawable.zhanweitu)
                .error(R.drawable.zhanweitu)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存原始图片
                .into(iv_investment_img);
    }


    @Override
    public void onClick(View v) {
        // Only the header row is registered with this listener, so its id is the only case
        // handled.
        switch (v.getId()) {
            case R.id.rl_investment_finish:
                finish();
                break;
        }
    }
}
