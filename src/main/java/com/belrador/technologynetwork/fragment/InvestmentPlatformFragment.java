/*
 * A menu fragment: onCreateView inflates the layout, xUtils fills the seven @ViewInject row fields
 * from that view, and initview registers the fragment as the click listener of every row. onClick
 * routes by view id: three rows open InvestmentActivity with a title extra through investment,
 * three open their activity with no extras, and one opens PlatformDetailsActivity with a type
 * extra. Injection has to come before initview, because until then the row fields are null and
 * setOnClickListener would throw a NullPointerException.
 */
package com.belrador.technologynetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.ExpertsActivity;
import com.belrador.technologynetwork.activity.FinancingActivity;
import com.belrador.technologynetwork.activity.IndustrialanalysisActivity;
import com.belrador.technologynetwork.activity.InvestmentActivity;
import com.belrador.technologynetwork.activity.PlatformDetailsActivity;
import com.belrador.technologynetwork.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：平台-招商页面，每一项打开对应的页面
 */
public class InvestmentPlatformFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled only by x.view().inject in onCreateView, from ids in
     * fragment_investmentplatform.
     */
    @ViewInject(R.id.rl_investment_target)
    private RelativeLayout rl_investment_target;
    @ViewInject(R.id.rl_investment_progress)
    private RelativeLayout rl_investment_progress;
    @ViewInject(R.id.rl_investment_enterprise)
    private RelativeLayout rl_investment_enterprise;
    @ViewInject(R.id.rl_investment_industrialanalysis)
    private RelativeLayout rl_investment_industrialanalysis;
    @ViewInject(R.id.rl_investment_financing)
    private RelativeLayout rl_investment_financing;
    @ViewInject(R.id.rl_investment_experts)
    private RelativeLayout rl_investment_experts;
    @ViewInject(R.id.rl_investment_platformdetails)
    private RelativeLayout rl_investment_platformdetails;
    /**
     * The root returned from onCreateView, kept in this field.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Its return value is not used; this method returns the layout it inflates itself.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework attaches the returned view to container;
        // passing container still gives the root its layout params.
        view = inflater.inflate(R.layout.fragment_investmentplatform, container, false);
        // Must run before initview, which dereferences every injected field.
        x.view().inject(this, view);
        initview();
        return view;
    }

    private void initview() {
        rl_investment_target.setOnClickListener(this);
        rl_investment_progress.setOnClickListener(this);
        rl_investment_enterprise.setOnClickListener(this);
        rl_investment_industrialanalysis.setOnClickListener(this);
        rl_investment_financing.setOnClickListener(this);
        rl_investment_experts.setOnClickListener(this);
        rl_investment_platformdetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the seven rows registered in initview get this listener, and any other id falls
        // through the switch without action.
        switch (v.getId()) {
            case R.id.rl_investment_target:
                // The title strings are passed as they are under the key "titlename", so the
                // receiving page has to match them character for character.
                investment("招商目标识别");
                break;
            case R.id.rl_investment_progress:
                investment("进度跟踪共享");
                break;
            case R.id.rl_investment_enterprise:
                investment("企业动态跟踪");
                break;
            case R.id.rl_investment_industrialanalysis:
                startActivity(new Intent(getActivity(), IndustrialanalysisActivity.class));
                break;
            case R.id.rl_investment_financing:
                startActivity(new Intent(getActivity(), FinancingActivity.class));
                break;
            case R.id.rl_investment_experts:
                startActivity(new Intent(getActivity(), ExpertsActivity.class));
                break;
            case R.id.rl_investment_platformdetails:
                //平台动态新闻类型
                Intent platformdetailsintent = new Intent(getActivity(), PlatformDetailsActivity.class);
                // Put as a String, so the receiver must read it with getStringExtra; getIntExtra
                // would find no int under "type" and return its default.
                platformdetailsintent.putExtra("type", "301");
                startActivity(platformdetailsintent);
                break;
        }
    }

    //招商页面，标题决定展示的图片
    private void investment(String titlename) {
        // A fresh Intent per click, so extras never carry over from an earlier click.
        Intent intent = new Intent(getActivity(), InvestmentActivity.class);
        intent.putExtra("titlename", titlename);
        startActivity(intent);
    }
}
