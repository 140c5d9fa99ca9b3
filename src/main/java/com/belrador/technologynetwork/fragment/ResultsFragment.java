/*
 * Search screen: a text field plus one search button and three category entries. Each of the four
 * launches ResultsListActivity with the trimmed field text as "searchcotent" and an int "type"
 * from 0 to 3, picked by which view was tapped. The text is sent even when empty, so the category
 * entries can be used without typing.
 */
package com.belrador.technologynetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.ResultsListActivity;
import com.belrador.technologynetwork.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类别：搜索
 */

public class ResultsFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.rl_results_search)
    private RelativeLayout rl_results_search;
    @ViewInject(R.id.ll_results_chanye)
    private LinearLayout ll_results_chanye;
    @ViewInject(R.id.ll_results_diqu)
    private LinearLayout ll_results_diqu;
    @ViewInject(R.id.ll_results_xueke)
    private LinearLayout ll_results_xueke;
    @ViewInject(R.id.et_results_serach)
    private EditText et_results_serach;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_results, container, false);
       // Injection fills the view fields; initview would hit null fields if it ran first.
       x.view().inject(this,view);
        initview();

        return view;
    }

    /**
     * The text field gets no listener; it is read only when one of these four views is tapped.
     */
    private void initview() {
        rl_results_search.setOnClickListener(this);
        ll_results_chanye.setOnClickListener(this);
        ll_results_diqu.setOnClickListener(this);
        ll_results_xueke.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The search button sends type 0. For example, typing "  abc " and tapping it sends
            // "abc" with type 0.
            case R.id. rl_results_search:
                Intent resultslistintent0 = new Intent(getActivity(), ResultsListActivity.class);
                resultslistintent0.putExtra("searchcotent",et_results_serach.getText().toString().trim());
                resultslistintent0.putExtra("type", 0);
                startActivity(resultslistintent0);
                break;
            // This entry sends type 1 with the same trimmed text.
            case R.id.ll_results_chanye:
                Intent resultslistintent1 = new Intent(getActivity(), ResultsListActivity.class);
                resultslistintent1.putExtra("searchcotent",et_results_serach.getText().toString().trim());
                resultslistintent1.putExtra("type", 1);
                startActivity(resultslistintent1);
                break;

            // This entry sends type 2; typing " abc" and tapping here sends "abc" with type 2.
            case R.id.ll_results_diqu:
                Intent resultslistintent2 = new Intent(getActivity(), ResultsListActivity.class);
                resultslistintent2.putExtra("searchcotent",et_results_serach.getText().toString().trim());
                resultslistintent2.putExtra("type", 2);
                startActivity(resultslistintent2);
                break;
            // This entry sends type 3, the last of the four values.
            case R.id.ll_results_xueke:
                Intent resultslistintent3 = new Intent(getActivity(), ResultsListActivity.class);
                resultslistintent3.putExtra("searchcotent",et_results_serach.getText().toString().trim());
                resultslistintent3.putExtra("type", 3);
                startActivity(resultslistintent3);
                break;
        }
    }
}
