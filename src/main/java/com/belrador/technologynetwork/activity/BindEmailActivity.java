/*
 * Binds a new email address to the signed-in user in two steps. First a tap on the code button
 * checks the typed address and posts it to request a code; on success the tip text appears and a
 * 60-second countdown starts on that button. Then the submit button checks the address and code
 * and posts them with the user id; on success the address is cached and the screen closes.
 * getcodeUI and getUI copy the typed text into fields that the request methods read, so each check
 * must run before its request.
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
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.manager.UILogicJudgeManager;
import com.belrador.technologynetwork.utils.CountDownTimerUtils;
import com.belrador.technologynetwork.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bindemail)
public class BindEmailActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.rl_bindemail_finish)
    private RelativeLayout rl_bindemail_finish;
    @ViewInject(R.id.et_bindemail_inputphonenum)
    private EditText et_bindemail_inputphonenum;
    @ViewInject(R.id.rl_bindemail_getverify)
    private RelativeLayout rl_bindemail_getverify;
    @ViewInject(R.id.tv_bindemail_getverify)
    private TextView tv_bindemail_getverify;
    @ViewInject(R.id.et_bindemail_inputverify)
    private EditText et_bindemail_inputverify;
    @ViewInject(R.id.btn_bindemail_password)
    private Button btn_bindemail_password;
    @ViewInject(R.id.tv_bindemail_tip)
    private TextView tv_bindemail_tip;

    /**
     * Trimmed text of the address field, set by getcodeUI or getUI and sent as the email parameter
     * by both requests.
     */
    private String str_bindemail_inputphonenum;
    private String str_bindemail_inputverify;
    /**
     * Last parsed server reply, overwritten by statusjson in each success callback.
     */
    private LoginBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the @ContentView layout and fills the @ViewInject fields; initview dereferences
        // them, so it must come after this call.
        x.view().inject(this);
        initview();
    }

    private void initview() {
        rl_bindemail_finish.setOnClickListener(this);
        rl_bindemail_getverify.setOnClickListener(this);
        btn_bindemail_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.rl_bindemail_finish:
                finish();
                break;
            case R.id.rl_bindemail_getverify:
                // The code request is sent only when the check returns true; any feedback for a
                // rejected address comes from UILogicJudgeManager.
                if (getcodeUI())
                {
                    getcodenetwork("http://203.0.113.10:18080/sctnet/app/sendEmailCode/common?");
                }
                break;
            case R.id.btn_bindemail_password:
                if (getUI())
                {
                    updateemailnetwork("http://203.0.113.10:18080/sctnet/app/updateEmail?");
                }
                break;
        }
    }

    /**
     * Refreshes the stored address from the input before validating, so getcodenetwork always
     * sends what is on screen.
     */
    public boolean getcodeUI()
    {
        str_bindemail_inputphonenum=et_bindemail_inputphonenum.getText().toString().trim();
        return UILogicJudgeManager.checkemailcode(BindEmailActivity.this,str_bindemail_inputphonenum);
    }

    /**
     * Captures both address and code; updateemailnetwork reads these two fields rather than the
     * views.
     */
    public boolean getUI()
    {
        str_bindemail_inputphonenum=et_bindemail_inputphonenum.getText().toString().trim();
        str_bindemail_inputverify=et_bindemail_inputverify.getText().toString().trim();
        return UILogicJudgeManager.checkbindemail(BindEmailActivity.this,str_bindemail_inputphonenum,str_bindemail_inputverify);
    }

    /**
     * Posts id, email and authCode as form body parameters. A null reply and a network error both
     * end in the same generic server-error toast; a parsed reply with success false shows the
     * server's own message.
     */
    public void updateemailnetwork(String path)
    {
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("id",getuserid());
        params.addBodyParameter("email",str_bindemail_inputphonenum);
        params.addBodyParameter("authCode",str_bindemail_inputverify);
        Log.e("Tag", params.getUri()+"id="+getuserid()+"&email="+str_bindemail_inputphonenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Log.e("Tag", result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()) {
                        // Stores the new address in CacheManager under the "email" key before
                        // closing, so the cached profile matches the server.
                        CacheManager.getInstance(BindEmailActivity.this).putJsonData("email",str_bindemail_inputphonenum);
                        ToastUtil.showToast(BindEmailActivity.this,"修改成功！");
                        finish();
                    } else {
                        // Concatenating with "" turns the message into a string; a null message is
                        // shown as the text null.
                        ToastUtil.showToast(BindEmailActivity.this,""+mLoginBean.getData().getMsg());
                    }
                } else {
                    ToastUtil.showToast(BindEmailActivity.this,"服务器异常！请稍后再试...");
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                ToastUtil.showToast(BindEmailActivity.this,"服务器异常！请稍后再试...");
            }

            // Cancel and finish need no handling: this screen keeps no loading flag or spinner to
            // reset.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts only the address; the reply decides whether the countdown starts, so a failed send
     * leaves the code button as it was.
     */
    public void getcodenetwork(String path)
    {
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("email",str_bindemail_inputphonenum);
        Log.e("Tag",params.getUri()+"email="+str_bindemail_inputphonenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Log.e("Tag", result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()) {
                        tv_bindemail_tip.setText("验证码已发送至您的邮箱，请注意查收");
                        tv_bindemail_tip.setVisibility(View.VISIBLE);
                        // A new timer is created for each successful send, given the code button
                        // and its label with 60000 ms in total and a 1000 ms step, i.e. 60
                        // one-second steps.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(rl_bindemail_getverify, tv_bindemail_getverify, 60000, 1000);
                        mCountDownTimerUtils.start();
                    } else {
                        ToastUtil.showToast(BindEmailActivity.this,""+mLoginBean.getData().getMsg());
                    }
                } else {
                    ToastUtil.showToast(BindEmailActivity.this,"服务器异常！请稍后再试...");
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                ToastUtil.showToast(BindEmailActivity.this,"服务器异常！请稍后再试...");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Parses with a fresh Gson instance and both stores the result in mLoginBean and returns it.
     */
    public LoginBean statusjson(String json)
    {
        Gson gson=new Gson();
        mLoginBean=gson.fromJson(json,LoginBean.class);
        return mLoginBean;
    }
}
