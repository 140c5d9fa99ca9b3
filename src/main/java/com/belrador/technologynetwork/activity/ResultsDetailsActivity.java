/*
 * Detail screen for one research result. It takes the ResultsListBean passed as the serializable
 * extra "Results" and copies its fields into the text views. Without that extra it only shows a
 * toast and leaves the views as laid out, and the back row finishes the screen in either case.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.ResultsListBean;
import com.belrador.technologynetwork.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 成果详情
 */
@ContentView(R.layout.activity_resultsdetails)
public class ResultsDetailsActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_resultsdetails_chinestitle)
    private TextView tv_resultsdetails_chinestitle;
    @ViewInject(R.id.tv_resultsdetails_englishtitle)
    private TextView tv_resultsdetails_englishtitle;
    @ViewInject(R.id.tv_resultsdetails_openrange)
    private TextView tv_resultsdetails_openrange;
    @ViewInject(R.id.tv_resultsdetails_type)
    private TextView tv_resultsdetails_type;
    @ViewInject(R.id.tv_resultsdetails_date)
    private TextView tv_resultsdetails_date;
    @ViewInject(R.id.tv_resultsdetails_author)
    private TextView tv_resultsdetails_author;
    @ViewInject(R.id.tv_results_saveno)
    private TextView tv_results_saveno;
    @ViewInject(R.id.tv_results_pagenumber)
    private TextView tv_results_pagenumber;
    @ViewInject(R.id.tv_resultsdetails_chineseabstract)
    private TextView tv_resultsdetails_chineseabstract;
    @ViewInject(R.id.tv_resultsdetails_englishabstract)
    private TextView tv_resultsdetails_englishabstract;
    @ViewInject(R.id.tv_resultsdetails_chineskeyword)
    private TextView tv_resultsdetails_chineskeyword;
    @ViewInject(R.id.tv_resultsdetails_englishkeyword)
    private TextView tv_resultsdetails_englishkeyword;
    @ViewInject(R.id.rl_resultsdetails_finish)
    private RelativeLayout rl_resultsdetails_finish;
    /**
     * Set only from the intent in initview. It is null when the caller passed no "Results" extra.
     */
    private ResultsListBean mResultsListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout and the injected views. It must run before initview, which writes to
        // them.
        x.view().inject(this);
        initview();
    }

    private void initview() {
        // getSerializableExtra returns null when the key is absent, and the null branch below
        // handles that. A value of another type would throw ClassCastException on this cast.
        mResultsListBean = (ResultsListBean) getIntent().getSerializableExtra("Results");
        // All text views are filled only inside this branch, so a missing bean leaves every field
        // with its layout default.
        if (mResultsListBean!=null){
            Log.e("Tag",mResultsListBean.toString());
            //中文标题
            tv_resultsdetails_chinestitle.setText(mResultsListBean.getChinese_title());
            //英文标题
            tv_resultsdetails_englishtitle.setText(mResultsListBean.getEnglish_title());
            //开放范围
            tv_resultsdetails_openrange.setText(mResultsListBean.getOpen_range());
            //成果类型
            tv_resultsdetails_type.setText(mResultsListBean.getType());
            //更新日期
            tv_resultsdetails_date.setText(mResultsListBean.getUpdate_time());
            //作者
            tv_resultsdetails_author.setText(mResultsListBean.getReport_author());
            //中文摘要
            tv_resultsdetails_chineseabstract.setText(mResultsListBean.getChinese_abstract());
            //英文摘要
            tv_resultsdetails_englishabstract.setText(mResultsListBean.getEnglish_abstract());
            //中文关键词
            tv_resultsdetails_chineskeyword.setText(mResultsListBean.getChines_keyword());
            //英文关键词
            tv_resultsdetails_englishkeyword.setText(mResultsListBean.getEnglish_keyword());
            //页数
            tv_results_pagenumber.setText(mResultsListBean.getPage_number());
            //保存号
            tv_results_saveno.setText(mResultsListBean.getSave_no());

        }else {
            // A missing bean only triggers a toast and the screen stays open, so the user leaves
            // through the back row.
            ToastUtil.showToast(this,"数据异常");
        }

        // The back listener is registered outside the null check so the screen can be closed even
        // when the data is missing.
        rl_resultsdetails_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled, and other views reaching this listener do nothing.
        switch (v.getId()) {
            case R.id.rl_resultsdetails_finish:
                finish();
                break;
        }
    }
}
