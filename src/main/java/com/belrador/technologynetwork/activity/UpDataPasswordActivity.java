/*
 * Changes the user's password. getUI reads and trims both inputs and checks only the new password.
 * If the check passes, updatepasswordetwork posts the user id with both passwords to the update
 * endpoint. The server reply is parsed into a LoginBean, and the screen closes on success or shows
 * the returned message otherwise.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.config.Defaultcontent;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.manager.UILogicJudgeManager;
import com.belrador.technologynetwork.utils.Md5Utils;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_updatapassword)
public class UpDataPasswordActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.rl_updatapassword_finish)
    private RelativeLayout rl_updatapassword_finish;
    @ViewInject(R.id.et_updatapassword_newpassword)
    private EditText et_updatapassword_newpassword;
    @ViewInject(R.id.et_updatapassword_oldpassword)
    private EditText et_updatapassword_oldpassword;
    @ViewInject(R.id.btn_updata_password)
    private Button btn_updata_password;

    /**
     * getUI fills these fields and updatepasswordetwork reads them, so getUI must run first;
     * onClick keeps that order.
     */
    private String str_updatapassword_newpassword;
    private String str_updatapassword_oldpassword;

    private LoginBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);//必须在前面
        initview();
    }

    private void initview() {
        rl_updatapassword_finish.setOnClickListener(this);
        btn_updata_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_updatapassword_finish:
                finish();
                break;
            case R.id.btn_updata_password:
                // No request is sent unless UILogicJudgeManager accepts the new password.
                if (getUI() == true) {
                    updatepasswordetwork("http://203.0.113.10:18080/sctnet/app/updatePassword?");
                }
                break;
            default:
                break;
        }
    }

    public boolean getUI() {
        // Both inputs are trimmed, so leading or trailing spaces are never sent.
        str_updatapassword_newpassword = et_updatapassword_newpassword.getText().toString().trim();
        str_updatapassword_oldpassword = et_updatapassword_oldpassword.getText().toString().trim();
        // An empty old-password field is replaced with Defaultcontent.defaultpassword before any
        // request is built.
        if (StringUtil.isEmpty(str_updatapassword_oldpassword)) {
            str_updatapassword_oldpassword = Defaultcontent.defaultpassword;
        }
        // The result depends only on the new password; the old password is not checked here.
        return UILogicJudgeManager.checknewpassword(UpDataPasswordActivity.this, str_updatapassword_newpassword);
    }

    public void updatepasswordetwork(String url) {

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", getuserid());
        // Whether a password is cached decides how oldPassword is filled.
        String password = CacheManager.getInstance(UpDataPasswordActivity.this).getJsonData("password");
        if(StringUtil.isNotBlank(password)) {
            // With a cached password, oldPassword is the typed or default old password passed
            // through Md5Utils.uppercaseMD5.
            params.addBodyParameter("oldPassword", Md5Utils.uppercaseMD5(str_updatapassword_oldpassword));
        }else {
            // With no cached password, the new password text is sent as oldPassword without going
            // through Md5Utils.
            params.addBodyParameter("oldPassword", str_updatapassword_newpassword);
        }
        // newPassword always goes through Md5Utils.uppercaseMD5, whichever branch ran above.
        params.addBodyParameter("newPassword", Md5Utils.uppercaseMD5(str_updatapassword_newpassword));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Log.e("Throwable", arg0.toString());
                ToastUtil.showToast(UpDataPasswordActivity.this, "服务器异常！请稍后再试...");
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    Log.e("result", arg0.toString());
                    mLoginBean = statusjson(arg0);
                    // Success shows a fixed toast and closes the screen; failure shows the
                    // server's msg and keeps the inputs for another try.
                    if (mLoginBean.isSuccess()) {
                        ToastUtil.showToast(UpDataPasswordActivity.this,"修改成功！");
                        finish();
                    } else {
                        ToastUtil.showToast(UpDataPasswordActivity.this, mLoginBean.getData().getMsg() + "");
                    }
                } else {
                    // A null body gets the same server-error toast as a failed request.
                    ToastUtil.showToast(UpDataPasswordActivity.this, "服务器异常！请稍后再试...");
                }
            }
        });
    }

    /**
     * Parses with a fresh Gson and also stores the result in mLoginBean.
     */
    public LoginBean statusjson(String arg0) {
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(arg0, LoginBean.class);
        return mLoginBean;
    }
}
