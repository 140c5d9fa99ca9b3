/*
 * Shows a policy menu whose five rows each open an activity; the search row also passes the text
 * typed into the search box. onCreateView injects the views, initview registers this fragment as
 * each row's click listener, and onClick dispatches on the clicked view's id.
 */
package com.belrador.technologynetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.IndexDetailsListActivity;
import com.belrador.technologynetwork.activity.PlatformSearchActivity;
import com.belrador.technologynetwork.activity.PolicyFileActivity;
import com.belrador.technologynetwork.activity.PolicyServiceActivity;
import com.belrador.technologynetwork.activity.PolicyadviceActivity;
import com.belrador.technologynetwork.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PolicyFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    @ViewInject(R.id.rl_policy_search)
    private RelativeLayout rl_policy_search;
    @ViewInject(R.id.rl_policy_file)
    private RelativeLayout rl_policy_file;
    @ViewInject(R.id.rl_policy_interpretation)
    private RelativeLayout rl_policy_interpretation;
    @ViewInject(R.id.rl_policy_answers)
    private RelativeLayout rl_policy_answers;
    @ViewInject(R.id.rl_policy_service)
    private RelativeLayout rl_policy_service;
    @ViewInject(R.id.et_policy_serach)
    private EditText et_policy_serach;
    private String str_policy_serach;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_policy,container,false);
        // Injection must precede initview, which dereferences the injected rows.
        x.view().inject(this,view);
        initview();
        return view;
    }

    private void initview() {
        // Only the five rows get listeners; the text field is read when searching but is not
        // itself clickable here.
        rl_policy_search.setOnClickListener(this);
        rl_policy_file.setOnClickListener(this);
        rl_policy_interpretation.setOnClickListener(this);
        rl_policy_answers.setOnClickListener(this);
        rl_policy_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_policy_search:
                // The keyword is trimmed and may be empty; the search screen receives it along
                // with the fixed type "103".
                str_policy_serach = et_policy_serach.getText().toString().trim();
                Intent intent = new Intent(getActivity(), PlatformSearchActivity.class);
                intent.putExtra("type", "103");
                intent.putExtra("keyword", str_policy_serach);
                startActivity(intent);
                break;
            case R.id.rl_policy_file:
                // The file, answers and service rows open their screens with no extras.
                Intent policyfileintent = new Intent(getActivity(),PolicyFileActivity.class);
                startActivity(policyfileintent);
                break;
            case R.id.rl_policy_interpretation:
                Intent indexdetailsintent = new Intent(getActivity(), IndexDetailsListActivity.class);
                // The list screen gets its list type and its title through these two extras.
                indexdetailsintent.putExtra("listtype","201");
                indexdetailsintent.putExtra("listname","政策解读");
                startActivity(indexdetailsintent);
                break;
            case R.id.rl_policy_answers:
                Intent policyadviceintent = new Intent(getActivity(),PolicyadviceActivity.class);
                startActivity(policyadviceintent);
                break;
            case R.id.rl_policy_service:
                Intent policyserviceintent = new Intent(getActivity(),PolicyServiceActivity.class);
                startActivity(policyserviceintent);
                break;
            default:
                break;
        }
    }
}
