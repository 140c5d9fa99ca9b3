/*
 * First step of password recovery. It reads one account string, decides by the presence of '@'
 * whether it is an email address or a phone number, and asks the server to send a code there. When
 * the server reports success, it opens ResetPassword2Activity with type 1 for email or 0 for
 * phone, plus the typed string, and stays open underneath. It stores itself in a static field at
 * creation so the second step can finish it after a successful reset. getUI must run before either
 * request because it fills the field both requests send.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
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
import com.belrador.technologynetwork.manager.DialogManager;
import com.belrador.technologynetwork.manager.UILogicJudgeManager;
import com.belrador.technologynetwork.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 找回密码1(输入手机号或邮箱)
 */
@ContentView(R.layout.activity_resetpassword)
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the current instance and read by ResetPassword2Activity to finish this
     * screen after a successful reset. A newer instance replaces an older one.
     */
    public static ResetPasswordActivity getresetpasswordcontext;
    @ViewInject(R.id.rl_resetpassword_finish)
    private RelativeLayout rl_resetpassword_finish;
    @ViewInject(R.id.et_resetpassword_num)
    private EditText et_resetpassword_num;
    @ViewInject(R.id.btn_resetpassword)
    private Button btn_resetpassword;
    /**
     * Trimmed account input written by getUI. It is posted to the server and forwarded as the
     * "username" extra.
     */
    private String str_resetpassword_num;
    /**
     * Latest parsed server reply, overwritten on each response by statusjson.
     */
    private LoginBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Assigned before initview so the second step can reach this screen as soon as it can be
        // opened.
        getresetpasswordcontext = this;
        initview();
    }

    private void initview() {
        rl_resetpassword_finish.setOnClickListener(this);
        btn_resetpassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_resetpassword_finish:
                finish();
                break;
            case R.id.btn_resetpassword://下一步
                // getUI runs first so str_resetpassword_num holds the current trimmed text. A
                // false result from checkusername stops here with no request.
                if (getUI()){
                    // Any input holding '@' at any position goes to the email endpoint. Everything
                    // else, even input with letters, goes to the phone endpoint.
                    if (-1!=str_resetpassword_num.indexOf("@")){//是否包含@符，包含邮箱，不包含手机
                        //邮件验证码网络请求
                        emailverifycodenetwork("http://203.0.113.10:18080/sctnet/app/sendEmailCode/password");
                    }else {
                        //手机验证码网络请求
                        phoneverifycodenetwork("http://203.0.113.10:18080/sctnet/app/sendPhoneCode/password");
                    }
                }
                break;
        }
    }
    public boolean getUI(){
        str_resetpassword_num = et_resetpassword_num.getText().toString().trim();
        // Validation is delegated wholly to UILogicJudgeManager.checkusername, and its boolean
        // gates the request.
        return UILogicJudgeManager.checkusername(this,str_resetpassword_num);
    }

    /**
     * 网络请求（手机验证码）
     */
    public void phoneverifycodenetwork(String url){
        // The dialog is closed in onSuccess and onError.
        DialogManager.showLoadingDialog(this,"验证码发送中...");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("phoneNumber",str_resetpassword_num);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DialogManager.closeLoadingDialog();
                // A null body is handled like a network error.
                if (result!=null){
                    Log.e("result",result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()){//成功
                        Intent intent = new Intent(ResetPasswordActivity.this,ResetPassword2Activity.class);
                        // Type 0 tells the second step to use phone endpoints and phone wording.
                        // This screen is not finished, so it stays under the second step.
                        intent.putExtra("type",0);
                        intent.putExtra("username",str_resetpassword_num);
                        startActivity(intent);
                    }else {
                        // On rejection the server's data.msg is shown and the user stays here to
                        // correct the input.
                        ToastUtil.showToast(ResetPasswordActivity.this,""+mLoginBean.getData().getMsg());
                    }
                }else {
                    ToastUtil.showToast(ResetPasswordActivity.this,"服务器异常！请稍后再试...");
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable",throwable.toString());
                // Network failure shows a generic message and closes the dialog. The input is kept
                // for a retry.
                ToastUtil.showToast(ResetPasswordActivity.this,"服务器异常！请稍后再试...");
                DialogManager.closeLoadingDialog();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 网络请求（邮箱验证码）
     */
    public void emailverifycodenetwork(String url){
        // Email twin of phoneverifycodenetwork. It sends the account as "email" and hands type 1
        // to the next step.
        DialogManager.showLoadingDialog(this,"验证码发送中...");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("email",str_resetpassword_num);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DialogManager.closeLoadingDialog();
                if (result!=null){
                    Log.e("result",result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()){//成功
                        Intent intent = new Intent(ResetPasswordActivity.this,ResetPassword2Activity.class);
                        // Type 1 makes the second step use the email endpoints and email wording.
                        intent.putExtra("type",1);
                        intent.putExtra("username",str_resetpassword_num);
                        startActivity(intent);
                    }else {
                        // Server rejection shows data.msg, as on the phone path.
                        ToastUtil.showToast(ResetPasswordActivity.this,""+mLoginBean.getData().getMsg());
                    }
                }else {
                    ToastUtil.showToast(ResetPasswordActivity.this,"服务器异常！请稍后再试...");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable",throwable.toString());
                ToastUtil.showToast(ResetPasswordActivity.this,"服务器异常！请稍后再试...");
                DialogManager.closeLoadingDialog();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 解析json
     */
    public LoginBean statusjson(String result){
        // Parses the body with a new Gson into LoginBean, stores it in mLoginBean and returns it.
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(result,LoginBean.class);
        return mLoginBean;
    }
}
