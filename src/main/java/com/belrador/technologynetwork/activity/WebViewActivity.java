/*
 * Opens a web page inside the app under a title chosen by the caller. The launching Intent must
 * carry the "titlename" and "url" extras, which initview reads once. The close area finishes the
 * activity through onClick.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：网页展示Activity，标题取"titlename"，加载"url"
 **/
@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    //关闭按钮
    @ViewInject(R.id.rl_webview_finish)
    private RelativeLayout rl_webview_finish;
    @ViewInject(R.id.tv_webview_title)
    private TextView tv_webview_title;
    @ViewInject(R.id.wv_webview)
    private WebView wv_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this); //绑定控件
        initview();
    }

    private void initview() {
        rl_webview_finish.setOnClickListener(this);
        // getStringExtra gives null when the extra is missing, and TextView shows null as empty
        // text, so the title bar is simply blank.
        tv_webview_title.setText(getIntent().getStringExtra("titlename"));
        //页面是js页面，链接在本页面内打开
        wv_webview.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient, even the default one, is what keeps link navigation in this
        // view.
        wv_webview.setWebViewClient(new WebViewClient());
        // Loading comes last so that the first page already runs with JavaScript on and the client
        // in place.
        wv_webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_webview_finish:
                finish();
                break;
        }
    }
}
