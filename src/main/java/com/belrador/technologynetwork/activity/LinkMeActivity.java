/*
 * Shows a static contact screen whose only behavior is a back control that finishes the activity.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：联系我们Activity
 **/
@ContentView(R.layout.activity_linkme)
public class LinkMeActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    @ViewInject(R.id.rl_linkme_finish)
    private RelativeLayout rl_linkme_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the listener is set, because rl_linkme_finish stays null until
        // then.
        x.view().inject(this);
        rl_linkme_finish.setOnClickListener(this);
    }

    /**
     * Only the back control is registered, so any click that reaches here finishes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_linkme_finish:
                finish();
                break;
        }
    }
}
