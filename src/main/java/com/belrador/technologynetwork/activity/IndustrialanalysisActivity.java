/*
 * Shows three fixed analysis images from the app's own drawables and opens a web page for
 * whichever one is tapped, while the header row closes the screen. onCreate injects the annotated
 * views and then calls initview, which registers this activity as the click listener for all four
 * views and starts the Glide loads. onClick then routes each tap by view id, either finishing the
 * activity or starting WebViewActivity with a page address and a title.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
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
 * 产业分析
 */
@ContentView(R.layout.activity_industrialanalysis)
public class IndustrialanalysisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this header row closes the activity; it is routed through onClick like the three
     * images.
     */
    @ViewInject(R.id.rl_industrialanalysis_finish)
    private RelativeLayout rl_industrialanalysis_finish;

    @ViewInject(R.id.iv_industrialanalysis_img1)
    private ImageView iv_industrialanalysis_img1;
    @ViewInject(R.id.iv_industrialanalysis_img2)
    private ImageView iv_industrialanalysis_img2;
    @ViewInject(R.id.iv_industrialanalysis_img3)
    private ImageView iv_industrialanalysis_img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initview, because the annotated fields stay null until xUtils
        // fills them.
        x.view().inject(this); //绑定控件
        initview();
    }

    private void initview() {
        rl_industrialanalysis_finish.setOnClickListener(this);
        iv_industrialanalysis_img1.setOnClickListener(this);
        iv_industrialanalysis_img2.setOnClickListener(this);
        iv_industrialanalysis_img3.setOnClickListener(this);

        // Each load decodes the drawable as a bitmap and scales it with fitCenter. The same
        // placeholder shows while it loads and if it fails, with no fade-in, and the source data
        // goes to the disk cache.
        Glide.with(mContext)//结合到Activity
                .load(R.drawable.chanyefenxi1) //加载图片
                .asBitmap()
                .fitCenter()//适应imageView大小进行缩放
                .placeholder(R.drawable.zhanweitu)
                .error(R.drawable.zhanweitu)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存原始图片
                .into(iv_industrialanalysis_img1);
        Glide.with(mContext)//结合到Activity
                .load(R.drawable.chanyefenxi2) //加载图片
                .asBitmap()
                .fitCenter()//适应imageView大小进行缩放
                .placeholder(R.drawable.zhanweitu)
                .error(R.drawable.zhanweitu)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存原始图片
                .into(iv_industrialanalysis_img2);
        Glide.with(mContext)//结合到Activity
                .load(R.drawable.chanyefenxi3) //加载图片
                .asBitmap()
                .fitCenter()//适应imageView大小进行缩放
                .placeholder(R.drawable.zhanweitu)
                .error(R.drawable.zhanweitu)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存原始图片
                .into(iv_industrialanalysis_img3);
    }

    /**
     * Each image opens WebViewActivity with a "url" extra and a "titlename" extra. The three
     * titles are the same and the pages differ only in the id query value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_industrialanalysis_finish:
                finish();
                break;
            // First image: id query value 1.
            case R.id.iv_industrialanalysis_img1:
                Intent intent1 = new Intent(IndustrialanalysisActivity.this, WebViewActivity.class);
                intent1.putExtra("url", "http://203.0.113.10:18080/industryChain/index.html?id=1");
                intent1.putExtra("titlename", "产业链全景分析");
                startActivity(intent1);
                break;
            // Second image: id query value 3.
            case R.id.iv_industrialanalysis_img2:
                Intent intent2 = new Intent(IndustrialanalysisActivity.this, WebViewActivity.class);
                intent2.putExtra("url", "http://203.0.113.10:18080/industryChain/index.html?id=3");
                intent2.putExtra("titlename", "产业链全景分析");
                startActivity(intent2);
                break;
            // Third image: id query value 2.
            case R.id.iv_industrialanalysis_img3:
                Intent intent3 = new Intent(IndustrialanalysisActivity.this, WebViewActivity.class);
                intent3.putExtra("url", "http://203.0.113.10:18080/industryChain/index.html?id=2");
                intent3.putExtra("titlename", "产业链全景分析");
                startActivity(intent3);
                break;
        }
    }
}
