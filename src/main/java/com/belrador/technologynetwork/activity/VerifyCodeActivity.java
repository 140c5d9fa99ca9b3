/*
 * Collects the verification code that completes a new account's registration, by phone or by
 * email. The registration data comes in as intent extras, and the "type" extra chooses the path:
 * "1" uses the phone endpoints and any other value, including a missing one, uses the email
 * endpoints. Opening the screen requests a code at once. A successful send shows a tip and locks
 * the request button behind a 60-second countdown. Registration runs only after getUI accepts the
 * typed code. Every server reply is parsed with Gson into the shared mLoginBean field. A
 * successful registration closes both this screen and RegisterActivity.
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
 * 验证码填写界面
 */
@ContentView(R.layout.activity_verifycode)
public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views bound by xUtils; they stay null until x.view().inject runs in onCreate.
     */
    @ViewInject(R.id.rl_verifycode_finish)
    private RelativeLayout rl_verifycode_finish;
    @ViewInject(R.id.btn_verifycode_finish)
    private Button btn_verifycode_finish;
    @ViewInject(R.id.et_verifycode_code)
    private EditText et_verifycode_code;//注册验证码的输入框
    @ViewInject(R.id.rl_verifycode_getauthcode)
    private RelativeLayout rl_verifycode_getauthcode;//获取验证码按钮
    @ViewInject(R.id.tv_verifycode_authcode)
    private TextView tv_verifycode_authcode;//验证码按钮的字
    @ViewInject(R.id.tv_verifycode_tip)
    private TextView tv_verifycode_tip;

    /**
     * Last parsed server reply; each network callback and statusjson overwrite it.
     */
    private LoginBean mLoginBean;

    /**
     * Filled only by getUI, and read by both register methods as "authCode", so a register call
     * must follow a getUI call.
     */
    private String str_verifycode_code;//注册验证码

    /**
     * Values from the intent extras; str_register_username is sent as the phone number or as the
     * email, depending on type.
     */
    private String str_register_nikename;
    private String str_register_username;
    private String str_register_settingpassword;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initview, which attaches listeners to the injected views; the
        // layout itself comes from @ContentView.
        x.view().inject(this);
        initview();
    }

    private void initview() {
        rl_verifycode_finish.setOnClickListener(this);
        btn_verifycode_finish.setOnClickListener(this);
        rl_verifycode_getauthcode.setOnClickListener(this);
        // A missing extra gives null here, and "1".equals(null) is false, so a missing type takes
        // the email path.
        type = getIntent().getStringExtra("type");
        str_register_nikename = getIntent().getStringExtra("nikename");
        str_register_username = getIntent().getStringExtra("username");
        str_register_settingpassword = getIntent().getStringExtra("password");
        // performClick runs onClick right away, so the code request starts on entry; it must come
        // after the extras are read, because the send methods post str_register_username.
        rl_verifycode_getauthcode.performClick();//一进来直接请求验证码
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_verifycode_finish:
                finish();
                break;
            case R.id.rl_verifycode_getauthcode://获取验证码
                //判断手机或者邮箱
                if("1".equals(type)){//1：手机
                    phoneverifycodenetwork("http://203.0.113.10:18080/sctnet/app/sendPhoneCode/register");
                }else{
                    emailverifycodenetwork("http://203.0.113.10:18080/sctnet/app/sendEmailCode/register");
                }

                break;
            case R.id.btn_verifycode_finish://注册
                // Trims and checks the input, and stores it in str_verifycode_code; an invalid
                // code sends no request.
                if(getUI()){
                    if("1".equals(type)){//1：手机
                        phoneregisternetwork("http://203.0.113.10:18080/sctnet/app/phoneRegister");
                    }else{
                        emailregisternetwork("http://203.0.113.10:18080/sctnet/app/emailRegister");
                    }
                }
                break;
        }
    }
    /**
     * Returns the result of UILogicJudgeManager.checkverifycode for the trimmed text, and keeps
     * that text in str_verifycode_code as a side effect.
     */
    public boolean getUI() {
        str_verifycode_code = et_verifycode_code.getText().toString().trim();
        return UILogicJudgeManager.checkverifycode(this,str_verifycode_code);
    }

    /**
     * Posts the phone registration asynchronously with the nickname, phone number, code and the
     * Md5Utils.uppercaseMD5 form of the password; the reply is handled in the callback below.
     */
    public void phoneregisternetwork(String url) {
        final RequestParams params=new RequestParams(url);
        params.addBodyParameter("nickName",str_register_nikename);
        params.addBodyParameter("phoneNumber",str_register_username);
        params.addBodyParameter("password",Md5Utils.uppercaseMD5(str_register_settingpassword));
        params.addBodyParameter("authCode",str_verifycode_code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null body gets the same server-error toast as a failed request in onError.
                if(result!=null){
                    Log.e("result",result.toString());
                    mLoginBean=statusjson(result);
                    // On failure the server text comes from getData().getMessage(); the send-code
                    // callbacks read getMsg() instead.
                    if(mLoginBean.isSuccess()){
                        ToastUtil.showToast(VerifyCodeActivity.this,"注册成功");
                        // Finishing the register form through its static reference, then this
                        // screen, takes the user back past both registration steps.
                        RegisterActivity.getinstance.finish();
                        VerifyCodeActivity.this.finish();
                    }else {
                        ToastUtil.showToast(VerifyCodeActivity.this,""+mLoginBean.getData().getMessage());
                    }}else{
                    ToastUtil.showToast(VerifyCodeActivity.this,"服务器异常！请稍后再试...");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Throwable",ex.toString());
                ToastUtil.showToast(VerifyCodeActivity.this,"服务器异常！请稍后再试...");
            }

            // Cancellation and completion need no handling; all feedback is given in onSuccess and
            // onError.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same flow as phoneregisternetwork, but the username is posted under "email" to the email
     * endpoint.
     */
    public void emailregisternetwork(String url) {
        final RequestParams params=new RequestParams(url);
        params.addBodyParameter("nickName",str_register_nikename);
        params.addBodyParameter("email",str_register_username);
        params.addBodyParameter("password",Md5Utils.uppercaseMD5(str_register_settingpassword));
        params.addBodyParameter("authCode",str_verifycode_code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result!=null){
                    Log.e("result",result.toString());
                    mLoginBean=statusjson(result);
                    if(mLoginBean.isSuccess()){
                        ToastUtil.showToast(VerifyCodeActivity.this,"注册成功");
                        RegisterActivity.getinstance.finish();
                        VerifyCodeActivity.this.finish();
                    }else {
                        ToastUtil.showToast(VerifyCodeActivity.this,""+mLoginBean.getData().getMessage());
                    }}else{
                    ToastUtil.showToast(VerifyCodeActivity.this,"服务器异常！请稍后再试...");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Throwable",ex.toString());
                ToastUtil.showToast(VerifyCodeActivity.this,"服务器异常！请稍后再试...");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks the server to send a code to the phone; only the phone number is posted.
     */
    public void phoneverifycodenetwork(String url) {
        final RequestParams params=new RequestParams(url);
        params.addBodyParameter("phoneNumber",str_register_username);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result!=null){
                    Log.e("result",result.toString());
                    mLoginBean=statusjson(result);
                    // Only a successful send starts the countdown, so after a failure the user can
                    // tap again right away.
                    if(mLoginBean.isSuccess()){//发送成功
                        tv_verifycode_tip.setText("验证码已发送至您的手机，请注意查收");
                        tv_verifycode_tip.setVisibility(View.VISIBLE);
                        // 60000 ms total with a 1000 ms tick gives 60 one-second steps shown on
                        // the button text; a new timer is made on each successful send.
                        CountDownTimerUtils mCountDownTimerUtils=new CountDownTimerUtils(rl_verifycode_getauthcode,tv_verifycode_authcode,60000L,1000L);
                        mCountDownTimerUtils.start();
                    }else {
                        ToastUtil.showToast(VerifyCodeActivity.this,""+mLoginBean.getData().getMsg());
                    }}else{
                    ToastUtil.showToast(VerifyCodeActivity.this,"服务器异常！请稍后再试...");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Throwable",ex.toString());
                ToastUtil.showToast(VerifyCodeActivity.this,"服务器异常！请稍后再试...");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Email version of phoneverifycodenetwork; it posts only the address and shows the email tip
     * on success.
     */
    public void emailverifycodenetwork(String url) {
        final RequestParams params=new RequestParams(url);
        params.addBodyParameter("email",str_register_username);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(result!=null){
                    Log.e("result",result.toString());
                    mLoginBean=statusjson(result);
                    if(mLoginBean.isSuccess()){//发送成功
                        tv_verifycode_tip.setText("验证码已发送至您的邮箱，请注意查收");
                        tv_verifycode_tip.setVisibility(View.VISIBLE);
                        CountDownTimerUtils mCountDownTimerUtils=new CountDownTimerUtils(rl_verifycode_getauthcode,tv_verifycode_authcode,60000L,1000L);
                        mCountDownTimerUtils.start();
                    }else {
                        ToastUtil.showToast(VerifyCodeActivity.this,""+mLoginBean.getData().getMsg());
                    }}else{
                    ToastUtil.showToast(VerifyCodeActivity.this,"服务器异常！请稍后再试...");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Throwable",ex.toString());
                ToastUtil.showToast(VerifyCodeActivity.this,"服务器异常！请稍后再试...");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    //解析服务器返回的json
    public LoginBean statusjson(String str){
        // Builds a Gson instance for each call, parses the reply into LoginBean, stores it in
        // mLoginBean and returns it.
        Gson mGson = new Gson();
        mLoginBean=mGson.fromJson(str,LoginBean.class);
        return mLoginBean;
    }
}
