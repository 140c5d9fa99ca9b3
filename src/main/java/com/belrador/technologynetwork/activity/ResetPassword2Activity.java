/*
 * Second step of password recovery. It receives an account string and a channel flag from the
 * first step, lets the user ask for another code, and submits the code with a new password. On
 * open it shows a "code sent" tip for the phone or email channel and starts the resend countdown,
 * because the first step opens this screen only after a code was sent. Each click handler picks
 * the phone or email endpoint by the flag. The reset path first runs getUI, which fills the fields
 * that the reset requests later send. Every server reply is parsed by statusjson into the shared
 * mLoginBean, and a successful reset closes this screen and the first step.
 */
package com.belrador.technologynetwork.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.manager.DialogManager;
import com.belrador.technologynetwork.manager.UILogicJudgeManager;
import com.belrador.technologynetwork.utils.CountDownTimerUtils;
import com.belrador.technologynetwork.utils.Md5Utils;
import com.belrador.technologynetwork.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 找回密码2(输入验证码和新密码)
 */
@ContentView(R.layout.activity_resetpassword2)
public class ResetPassword2Activity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.rl_resetpassword2_finish)
    private RelativeLayout rl_resetpassword_finish;
    @ViewInject(R.id.tv_resetpassword2_inputphonenum)
    private TextView tv_resetpassword2_inputphonenum;
    @ViewInject(R.id.et_resetpassword2_newpassword)
    private EditText et_resetpassword2_newpassword;
    @ViewInject(R.id.et_resetpassword2_inputverify)
    private EditText et_resetpassword2_inputverify;
    @ViewInject(R.id.rl_resetpassword2_getverify)
    private RelativeLayout rl_resetpassword2_getverify;
    @ViewInject(R.id.btn_resetpassword2_password)
    private Button btn_resetpassword2_password;
    @ViewInject(R.id.tv_resetpassword2_tip)
    private TextView tv_resetpassword2_tip;
    @ViewInject(R.id.tv_resetpassword2_getverify)
    private TextView tv_resetpassword2_getverify;
    /**
     * Channel flag. 0 selects the phone endpoints and the "phoneNumber" parameter, and every other
     * value selects the email ones. It is 0 when the extra is absent.
     */
    private int type;
    /**
     * The phone number or email address typed on the first screen. It is shown in the header and
     * sent as "phoneNumber" or "email" depending on type.
     */
    private String username;
    /**
     * Trimmed inputs written only by getUI. The reset requests read them, so getUI must run just
     * before each reset request or stale values are sent.
     */
    private String str_resetpassword2_newpassword,str_verifycode_code;
    /**
     * Latest parsed reply from any request on this screen. It is overwritten inside statusjson on
     * every reply.
     */
    private LoginBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ContentView layout and the @ViewInject fields. It must run before initview,
        // which dereferences those views.
        x.view().inject(this);
        initview();
    }

    private void initview() {
        type = getIntent().getIntExtra("type",0);//是否获取邮箱验证码 0:手机；1:邮箱。
        username = getIntent().getStringExtra("username");//用户名
        rl_resetpassword_finish.setOnClickListener(this);
        btn_resetpassword2_password.setOnClickListener(this);
        rl_resetpassword2_getverify.setOnClickListener(this);
        // The countdown starts at once because arriving here means a code was just sent. It gets
        // the get-code row and its label, with 60000 and 1000, the same arguments used after a
        // resend.
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(rl_resetpassword2_getverify, tv_resetpassword2_getverify, 60000, 1000);
        mCountDownTimerUtils.start();
        tv_resetpassword2_inputphonenum.setText(username);
        // Only an exact 0 gives the phone wording, and any other flag value gets the email
        // wording. This matches the endpoint choice in onClick.
        if (type==0){
            tv_resetpassword2_tip.setText("验证码已发送至您的手机，请注意查收");
        }else {
            tv_resetpassword2_tip.setText("验证码已发送至您的邮箱，请注意查收");
        }
        tv_resetpassword2_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_resetpassword2_finish:
                finish();
                break;
            case R.id.rl_resetpassword2_getverify:
                if (type==0){//获取手机验证码
                   // A resend only posts the request. The new tip text and a fresh countdown are
                   // applied in the success callback, not here.
                   phoneverifycodenetwork("http://203.0.113.10:18080/sctnet/app/sendPhoneCode/password");
                }else {//获取邮箱验证码
                    emailverifycodenetwork("http://203.0.113.10:18080/sctnet/app/sendEmailCode/password");
                }
                break;
            case R.id.btn_resetpassword2_password://重置密码
                // getUI must come first because it copies the password and code into the fields
                // both reset requests send. When it returns false, no request is made.
                if (getUI()){
                    if (type==0){
                        phoneregisternetwork("http://203.0.113.10:18080/sctnet/app/resetPassword/phone");
                    }else {
                        emailregisternetwork("http://203.0.113.10:18080/sctnet/app/resetPassword/email");
                    }
                  }
                break;
        }
    }
    public boolean getUI(){
        str_resetpassword2_newpassword = et_resetpassword2_newpassword.getText().toString().trim();
        str_verifycode_code = et_resetpassword2_inputverify.getText().toString().trim();
        // Only the new password is judged by UILogicJudgeManager.checknewpassword. The code is
        // trimmed but not checked here, so an empty code is still posted.
        return UILogicJudgeManager.checknewpassword(this,str_resetpassword2_newpassword);
    }
    /**
     * 网络请求（手机找回密码）
     */
    public void phoneregisternetwork(String url){
        // The loading dialog opens before the post and is closed in onSuccess and onError.
        DialogManager.showLoadingDialog(this,"请稍等...");
        RequestParams params = new RequestParams(url);
        // The same username field carries the phone number here and the email address in
        // emailregisternetwork.
        params.addBodyParameter("phoneNumber",username);//手机号
        // The password is sent as the output of Md5Utils.uppercaseMD5, not as typed. The email
        // reset does the same, so both endpoints receive the same form.
        params.addBodyParameter("newPassword", Md5Utils.uppercaseMD5(str_resetpassword2_newpassword));//新密码
        params.addBodyParameter("authCode",str_verifycode_code);//验证码
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DialogManager.closeLoadingDialog();
                // A null body takes the same toast as a network error.
                if (result!=null){
                    Log.e("result",result.toString());
                    mLoginBean = statusjson(result);
                    // The server's success flag decides the outcome. On failure the reset path
                    // shows data.message, while the code requests read data.msg.
                    if (mLoginBean.isSuccess()){//成功
                        ToastUtil.showToast(ResetPassword2Activity.this,"重置成功");
                        // Finishes the first step through the static field it set in its own
                        // onCreate, then finishes this screen, so the user returns to whatever
                        // came before both.
                        ResetPasswordActivity.getresetpasswordcontext.finish();
                        finish();
                    }else {//失败
                        ToastUtil.showToast(ResetPassword2Activity.this,""+mLoginBean.getData().getMessage());
                    }
                }else {
                    ToastUtil.showToast(ResetPassword2Activity.this,"服务器异常！请稍后再试...");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A transport failure logs the throwable, toasts a generic server error and closes
                // the dialog. The entered fields stay as they are, so the user can retry.
                Log.e("Throwable",throwable.toString());
                ToastUtil.showToast(ResetPassword2Activity.this,"服务器异常！请稍后再试...");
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
     * 网络请求（邮箱找回密码）
     */
    public void emailregisternetwork(String url){
        // Email twin of phoneregisternetwork. It differs only in sending the account as "email"
        // and in posting to the email reset endpoint.
        DialogManager.showLoadingDialog(this,"请稍等...");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("email",username);//邮箱
        params.addBodyParameter("newPassword", Md5Utils.uppercaseMD5(str_resetpassword2_newpassword));//新密码
        params.addBodyParameter("authCode",str_verifycode_code);//验证码
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DialogManager.closeLoadingDialog();
                if (result!=null){
                    Log.e("result",result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()){//成功
                        ToastUtil.showToast(ResetPassword2Activity.this,"重置成功");
                        // Same closing order as the phone path: the first step first, then this
                        // screen.
                        ResetPasswordActivity.getresetpasswordcontext.finish();
                        finish();
                    }else {
                        // Failure text comes from data.message, as in the phone reset.
                        ToastUtil.showToast(ResetPassword2Activity.this,""+mLoginBean.getData().getMessage());
                    }
                }else {
                    ToastUtil.showToast(ResetPassword2Activity.this,"服务器异常！请稍后再试...");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable",throwable.toString());
                ToastUtil.showToast(ResetPassword2Activity.this,"服务器异常！请稍后再试...");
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
     * 网络请求（手机获取验证码）
     */
    public void phoneverifycodenetwork(final String url){
        // Unlike the reset requests, code requests show no loading dialog.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("phoneNumber",username);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    Log.e("result",result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()){//成功
                        // The tip is refreshed and a new countdown starts only after the server
                        // accepts the request. A rejected request leaves the previous countdown
                        // state alone.
                        tv_resetpassword2_tip.setText("验证码已发送至您的手机，请注意查收");
                        tv_resetpassword2_tip.setVisibility(View.VISIBLE);
                        //倒计时
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(rl_resetpassword2_getverify, tv_resetpassword2_getverify, 60000, 1000);
                        mCountDownTimerUtils.start();
                    }else {
                        // Code-request failures read data.msg rather than data.message.
                        ToastUtil.showToast(ResetPassword2Activity.this,""+mLoginBean.getData().getMsg());
                    }
                }else {
                    ToastUtil.showToast(ResetPassword2Activity.this,"服务器异常！请稍后再试...");
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable",throwable.toString());
                ToastUtil.showToast(ResetPassword2Activity.this,"服务器异常！请稍后再试...");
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
     * 网络请求（邮箱获取验证码）
     */
    public void emailverifycodenetwork(final String url){
        // Email twin of phoneverifycodenetwork. It posts the account as "email" and sets the email
        // wording of the tip on success.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("email",username);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!=null){
                    Log.e("result",result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()){//成功
                        // Same success handling as the phone path, with email wording.
                        tv_resetpassword2_tip.setText("验证码已发送至您的邮箱，请注意查收");
                        tv_resetpassword2_tip.setVisibility(View.VISIBLE);
                        //倒计时
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(rl_resetpassword2_getverify, tv_resetpassword2_getverify, 60000, 1000);
                        mCountDownTimerUtils.start();
                    }else {
                        // Failure shows data.msg from the parsed reply.
                        ToastUtil.showToast(ResetPassword2Activity.this,""+mLoginBean.getData().getMsg());
                    }
                }else {
                    ToastUtil.showToast(ResetPassword2Activity.this,"服务器异常！请稍后再试...");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable",throwable.toString());
                ToastUtil.showToast(ResetPassword2Activity.this,"服务器异常！请稍后再试...");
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
        // A fresh Gson parses the body into LoginBean. The result is stored in mLoginBean and also
        // returned, and callers assign it to the same field again.
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(result,LoginBean.class);
        return mLoginBean;
    }
}
