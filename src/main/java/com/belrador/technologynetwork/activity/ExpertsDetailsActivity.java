/*
 * Shows the full profile of one expert, which the starting Intent passes in as a serialized
 * ExpertsListBean under the key "Experts". onCreate binds the annotated view fields through xUtils
 * and then calls initview, which reads the bean, loads the head image with Glide and copies each
 * bean field into its TextView. If the extra is missing, the views keep their layout defaults and
 * a toast is shown instead. The back button closes the screen through onClick.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.ExpertsListBean;
import com.belrador.technologynetwork.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专家详情界面
 */
@ContentView(R.layout.activity_expertsdetails)
public class ExpertsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Header buttons: this one closes the screen, and the one below is also routed to onClick.
     */
    @ViewInject(R.id.rl_expertsdetails_finish)
    private RelativeLayout rl_expertsdetails_finish;
    @ViewInject(R.id.rl_expertsdetails_next)
    private RelativeLayout rl_expertsdetails_next;

    /**
     * Top summary area with the head image, name, professional category and research direction.
     */
    @ViewInject(R.id.iv_expertsdetails_headimg)
    private ImageView iv_expertsdetails_headimg;
    @ViewInject(R.id.tv_expertsdetails_name)
    private TextView tv_expertsdetails_name;
    @ViewInject(R.id.tv_expertsdetails_professionalcategory)
    private TextView tv_expertsdetails_professionalcategory;
    @ViewInject(R.id.tv_expertsdetails_researchdirection)
    private TextView tv_expertsdetails_researchdirection;

    /**
     * Basic-information rows. Each one is filled from a single bean getter in initview.
     */
    @ViewInject(R.id.tv_expertsdetails_basename)
    private TextView tv_expertsdetails_basename;
    @ViewInject(R.id.tv_expertsdetails_sex)
    private TextView tv_expertsdetails_sex;
    @ViewInject(R.id.tv_expertsdetails_professionalcompetence)
    private TextView tv_expertsdetails_professionalcompetence;
    @ViewInject(R.id.tv_expertsdetails_graduateschool)
    private TextView tv_expertsdetails_graduateschool;
    @ViewInject(R.id.tv_expertsdetails_schooling)
    private TextView tv_expertsdetails_schooling;
    @ViewInject(R.id.tv_expertsdetails_technicaltitles)
    private TextView tv_expertsdetails_technicaltitles;
    @ViewInject(R.id.tv_expertsdetails_belongstoregional)
    private TextView tv_expertsdetails_belongstoregional;
    @ViewInject(R.id.tv_expertsdetails_unitofnature)
    private TextView tv_expertsdetails_unitofnature;
    @ViewInject(R.id.tv_expertsdetails_position)
    private TextView tv_expertsdetails_position;
    @ViewInject(R.id.tv_expertsdetails_nowdepartment)
    private TextView tv_expertsdetails_nowdepartment;
    @ViewInject(R.id.tv_expertsdetails_companyname)
    private TextView tv_expertsdetails_companyname;
    @ViewInject(R.id.tv_expertsdetails_qualification)
    private TextView tv_expertsdetails_qualification;
    @ViewInject(R.id.tv_expertsdetails_personalprofile)
    private TextView tv_expertsdetails_personalprofile;


    /**
     * Holds the bean read from the Intent. It stays null when the "Experts" extra is absent.
     */
    private ExpertsListBean mExpertsListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @ViewInject field. It must run before initview, because every setText and
        // setOnClickListener there would otherwise hit a null field.
        x.view().inject(this);
        initview();
    }

    /**
     * 初始化界面数据
     */
    private void initview() {
        // The cast succeeds only if the caller put an ExpertsListBean, or null, under "Experts";
        // any other Serializable stored under that key throws a ClassCastException here.
        mExpertsListBean = (ExpertsListBean) getIntent().getSerializableExtra("Experts");
        if (mExpertsListBean != null) {

            Log.e("Tag", mExpertsListBean.toString());

            // If the head image URL fails to load, the default drawable is shown. asBitmap treats
            // the image as a still bitmap, and dontAnimate drops the fade-in, so the image appears
            // at once.
            Glide.with(mContext)
                    .load(mExpertsListBean.getHeadimage())
                    .asBitmap()
                    .fitCenter()
                    .error(R.drawable.morentouziang)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//下载原始图片 只要下载原始图片就可以缓存
                    .into(iv_expertsdetails_headimg);

            tv_expertsdetails_name.setText(mExpertsListBean.getName());
            tv_expertsdetails_professionalcategory.setText(mExpertsListBean.getZylb());
            tv_expertsdetails_researchdirection.setText(mExpertsListBean.getYjfx());

            // The name is shown twice: once in the summary above and again in the
            // basic-information list.
            tv_expertsdetails_basename.setText(mExpertsListBean.getName());
            tv_expertsdetails_sex.setText(mExpertsListBean.getXb());
            tv_expertsdetails_professionalcompetence.setText(mExpertsListBean.getZytc());
            tv_expertsdetails_graduateschool.setText(mExpertsListBean.getByyx());
            tv_expertsdetails_schooling.setText(mExpertsListBean.getZgxl());
            tv_expertsdetails_technicaltitles.setText(mExpertsListBean.getJszc());
            tv_expertsdetails_belongstoregional.setText(mExpertsListBean.getSsdy());
            tv_expertsdetails_unitofnature.setText(mExpertsListBean.getDwxz());
            tv_expertsdetails_position.setText(mExpertsListBean.getZw());
            tv_expertsdetails_nowdepartment.setText(mExpertsListBean.getXszbm());
            tv_expertsdetails_companyname.setText(mExpertsListBean.getDwmc());
            tv_expertsdetails_qualification.setText(mExpertsListBean.getGzyjzyzz());
            tv_expertsdetails_personalprofile.setText(mExpertsListBean.getGrjj());
        } else {
            // Without a bean, only this toast tells the user something is wrong; the text fields
            // keep whatever the layout defines.
            ToastUtil.showToast(ExpertsDetailsActivity.this, "数据异常");
        }

        // The listeners are registered outside the null check, so the back button still works when
        // the data is missing.
        rl_expertsdetails_finish.setOnClickListener(this);
        rl_expertsdetails_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each header button must be registered in initview to reach
        // here.
        switch (v.getId()) {
            case R.id.rl_expertsdetails_finish:
                this.finish();
                break;
            case R.id.rl_expertsdetails_next:

                break;

        }

    }
}
