/*
 * Binds a new phone number to the signed-in user in two steps. A tap on the code button validates
 * the number and posts it to request a code; success shows the tip and runs a 60-second countdown
 * on the button. The submit button validates number and code and posts them with the user id,
 * caching the number under "phoneNumber" and closing the screen on success. The check methods
 * getcodeUI and getUI write the trimmed input into fields read by the request methods, so each
 * check has to precede its request.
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

@ContentView(R.layout.activity_bindphonenum)
public class BindPhoneNumActivity extends BaseActivity implements android.view.View.OnClickListener{
    @ViewInject(R.id.rl_bindphonenum_finish)
    private RelativeLayout rl_bindphonenum_finish;
    @ViewInject(R.id.et_bindphonenum_inputphonenum)
    private EditText et_bindphonenum_inputphonenum;
    @ViewInject(R.id.rl_bindphonenum_getverify)
    private RelativeLayout rl_bindphonenum_getverify;
    @ViewInject(R.id.tv_bindphonenum_getverify)
    private TextView tv_bindphonenum_getverify;
    @ViewInject(R.id.et_bindphonenum_inputverify)
    private EditText et_bindphonenum_inputverify;
    @ViewInject(R.id.btn_bindphonenum_password)
    private Button btn_bindphonenum_password;
    @ViewInject(R.id.tv_bindphonenum_tip)
    private TextView tv_bindphonenum_tip;

    /**
     * Trimmed phone input, written by either check method and sent as phoneNumber by both
     * requests.
     */
    private String str_bindphonenum_inputphonenum;
    private String str_bindphonenum_inputverify;
    /**
     * Most recent parsed reply; statusjson replaces it on every successful response.
     */
    private LoginBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the @ContentView layout and injects the annotated views, which initview needs to be
        // non-null.
        x.view().inject(this);
        initview();
    }

    private void initview() {
        rl_bindphonenum_finish.setOnClickListener(this);
        rl_bindphonenum_getverify.setOnClickListener(this);
        btn_bindphonenum_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.rl_bindphonenum_finish: finish();
            break;
            case R.id.rl_bindphonenum_getverify:
                // No request goes out unless checkphonenum accepts the number; what the user sees
                // on rejection is decided inside UILogicJudgeManager.
                if (getcodeUI())
                {
                    getcodenetwork("http://203.0.113.10:18080/sctnet/app/sendPhoneCode/common?");
                }
                break;
            case R.id.btn_bindphonenum_password:
                if (getUI())
                {
                    updatephonenumbernetwork("http://203.0.113.10:18080/sctnet/app/updatePhoneNumber?");
                }
                break;
        }
    }

    /**
     * Reads the number from the input right before checking it, so getcodenetwork sends the
     * current text.
     */
    public boolean getcodeUI()
    {
        str_bindphonenum_inputphonenum=et_bindphonenum_inputphonenum.getText().toString().trim();
        return UILogicJudgeManager.checkphonenum(BindPhoneNumActivity.this,str_bindphonenum_inputphonenum);
    }

    /**
     * Stores number and code together; updatephonenumbernetwork reads only these fields.
     */
    public boolean getUI()
    {
        str_bindphonenum_inputphonenum=et_bindphonenum_inputphonenum.getText().toString().trim();
        str_bindphonenum_inputverify=et_bindphonenum_inputverify.getText().toString().trim();
        return UILogicJudgeManager.checkbindphonecode(BindPhoneNumActivity.this,str_bindphonenum_inputphonenum,str_bindphonenum_inputverify);
    }

    /**
     * Sends id, phoneNumber and authCode as body parameters. Success with isSuccess true caches
     * and closes; success false shows the server message; a null reply or a network error shows
     * the generic server-error toast.
     */
    public void updatephonenumbernetwork(String path)
    {
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("id",getuserid());
        params.addBodyParameter("phoneNumber",str_bindphonenum_inputphonenum);
        params.addBodyParameter("authCode",str_bindphonenum_inputverify);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Log.e("result", result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()) {
                        // Writes the number into CacheManager under "phoneNumber" before
                        // finishing, so the cached value follows the server change.
                        CacheManager.getInstance(BindPhoneNumActivity.this).putJsonData("phoneNumber",str_bindphonenum_inputphonenum);
                        ToastUtil.showToast(BindPhoneNumActivity.this,"修改成功！");
                        finish();
                    } else {
                        // The "" prefix makes the message a string, so a null message displays as
                        // null.
                        ToastUtil.showToast(BindPhoneNumActivity.this,""+mLoginBean.getData().getMsg());
                    }
                } else {
                    ToastUtil.showToast(BindPhoneNumActivity.this,"服务器异常！请稍后再试...");
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                ToastUtil.showToast(BindPhoneNumActivity.this,"服务器异常！请稍后再试...");
            }

            // Nothing to undo on cancel or finish, since no progress state is held.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts just the phone number; only a successful reply starts the countdown, so a failed
     * request leaves the button usable.
     */
    public void getcodenetwork(String path)
    {
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("phoneNumber",str_bindphonenum_inputphonenum);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Log.e("result", result.toString());
                    mLoginBean = statusjson(result);
                    if (mLoginBean.isSuccess()) {
                        tv_bindphonenum_tip.setText("验证码已发送至您的手机，请注意查收");
                        tv_bindphonenum_tip.setVisibility(View.VISIBLE);
                        // Each successful send builds a new timer over the code button and its
                        // label, with 60000 ms total and 1000 ms steps, i.e. 60 one-second steps.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(rl_bindphonenum_getverify, tv_bindphonenum_getverify, 60000, 1000);
                        mCountDownTimerUtils.start();
                    } else {
                        ToastUtil.showToast(BindPhoneNumActivity.this,""+mLoginBean.getData().getMsg());
                    }
                } else {
                    ToastUtil.showToast(BindPhoneNumActivity.this,"服务器异常！请稍后再试...");
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("Throwable", throwable.toString());
                ToastUtil.showToast(BindPhoneNumActivity.this,"服务器异常！请稍后再试...");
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
     * Creates a Gson, parses into LoginBean, keeps the result in mLoginBean and returns it.
     */
    public LoginBean statusjson(String json)
    {
        Gson gson=new Gson();
        mLoginBean=gson.fromJson(json,LoginBean.class);
        return mLoginBean;
    }
}
