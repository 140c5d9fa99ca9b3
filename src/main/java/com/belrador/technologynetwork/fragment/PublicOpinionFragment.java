/*
 * Builds a menu screen of tappable rows that each open another activity. onCreateView inflates the
 * layout, lets xUtils fill the annotated row fields, then makes this fragment the click listener
 * of all five rows; onClick picks the target from the tapped view's id. The hot-event and report
 * rows share IndexDetailsListActivity and differ only in the listtype code and list title they
 * pass, while the monitoring and customization rows start their activities with no extras.
 */
package com.belrador.technologynetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.CustomizationServiceActivity;
import com.belrador.technologynetwork.activity.IndexDetailsListActivity;
import com.belrador.technologynetwork.activity.MonitoringActivity;
import com.belrador.technologynetwork.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PublicOpinionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These annotated fields stay null until x.view().inject runs in onCreateView, so nothing may
     * touch them before that call.
     */
    @ViewInject(R.id.rl_publicopinion_search)
    private RelativeLayout rl_publicopinion_search;
    @ViewInject(R.id.rl_technology_hotevent)
    private RelativeLayout rl_technology_hotevent;
    @ViewInject(R.id.rl_technology_monitoring)
    private RelativeLayout rl_technology_monitoring;
    @ViewInject(R.id.rl_technology_report)
    private RelativeLayout rl_technology_report;
    @ViewInject(R.id.rl_technology_customizationservice)
    private RelativeLayout rl_technology_customizationservice;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        view = inflater.inflate(R.layout.fragment_publicopinion, container, false);
        // Injection has to come before initview, which dereferences every row field.
        x.view().inject(this, view);
        initview();
        return view;
    }

    private void initview() {
        rl_publicopinion_search.setOnClickListener(this);
        rl_technology_hotevent.setOnClickListener(this);
        rl_technology_monitoring.setOnClickListener(this);
        rl_technology_report.setOnClickListener(this);
        rl_technology_customizationservice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped row; an id with no matching case does nothing.
        switch (v.getId()){
            case  R.id.rl_technology_hotevent:
               Intent hoteventintent = new Intent(getActivity(), IndexDetailsListActivity.class);
                // listtype and listname go to IndexDetailsListActivity as strings; the report case
                // below sends the same two keys with its own values, so one activity serves both
                // lists.
                hoteventintent.putExtra("listtype","206");
                hoteventintent.putExtra("listname","热点事件");
                startActivity(hoteventintent);
                break;
            case  R.id.rl_technology_monitoring:
                Intent monitoringintent = new Intent(getActivity(), MonitoringActivity.class);
                startActivity(monitoringintent);
                break;
            case  R.id.rl_technology_report:
                Intent reportintent = new Intent(getActivity(), IndexDetailsListActivity.class);
                reportintent.putExtra("listtype","207");
                reportintent.putExtra("listname","舆情报告");
                startActivity(reportintent);
                break;
            case  R.id.rl_technology_customizationservice:
                Intent customizationserviceintent = new Intent(getActivity(), CustomizationServiceActivity.class);
                startActivity(customizationserviceintent);
                break;
        }
    }
}
