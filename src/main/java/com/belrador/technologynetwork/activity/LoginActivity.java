/*
 * Runs the login screen, which signs a user in either by account and password or through QQ,
 * WEIXIN or SINA authorization via UMShareAPI. On the password path, onClick calls getUI, which
 * reads and checks the two inputs; loginnetwork then posts them. On the third-party path, onClick
 * calls doOauthVerify, umAuthListener then asks for the platform's user info, and authListener
 * fills the shared fields and calls loginresultwork. Both success handlers cache the returned user
 * fields through CacheManager, register the user id with JPush and then call headnetwork.
 * headnetwork reads the cached userId, stores the subscription list and finishes the activity.
 */
package com.belrador.technologynetwork.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.bean.TopTabBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.manager.DialogManager;
import com.belrador.technologynetwork.manager.UILogicJudgeManager;
import com.belrador.technologynetwork.utils.Md5Utils;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * 登录页面
 *
 */

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.rl_login_finish)
    private RelativeLayout rl_login_finish;
    @ViewInject(R.id.tv_login_forgetpwd)
    private TextView tv_login_forgetpwd;
    @ViewInject(R.id.tv_login_register)
    private TextView tv_login_register;
    @ViewInject(R.id.iv_login_weixin)
    private ImageView iv_login_weixin;
    @ViewInject(R.id.iv_login_weibo)
    private ImageView iv_login_weibo;
    @ViewInject(R.id.iv_login_qq)
    private ImageView iv_login_qq;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.et_login_username)
    private EditText et_login_username;
    @ViewInject(R.id.et_login_password)
    private EditText et_login_password;
    /**
     * Set by getUI from the trimmed inputs; read later by loginnetwork and by both success
     * handlers.
     */
    private String str_login_username;
    private String str_login_password;
    /**
     * Shared by both login requests: each response is parsed into this field through loginjson,
     * replacing the previous value.
     */
    private LoginBean mLoginBean;
    private TopTabBean mTopTabBean;
    /**
     * Built in authListener.onComplete and read by loginresultwork, so it must be filled before
     * that request is sent.
     */
    private JSONObject jsonObject;
    /**
     * Platform code chosen in authListener ("6" for QQ, "8" for WEIXIN, "7" for SINA) and posted
     * as loginType by loginresultwork.
     */
    private String loginType;
    /**
     * Platform user id: the "unionid" entry for QQ and WEIXIN, the "uid" entry for SINA.
     */
    private String uid;
    private String profile_image_url;
    private String screen_name;
    /**
     * Holds the "tag" extra of the starting intent; it is assigned in initview.
     */
    private String tag ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initview, which sets click listeners on the injected views.
        x.view().inject(this);
        // Runtime permissions exist from API 23 on. The request is asynchronous, so initview runs
        // at once without waiting for the user's answer; 123 is the request code.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        initview();
    }

    /**
     * 初始化控件
     */
    private void initview() {
        // Routes all seven clickable views to this activity's onClick, which tells them apart by
        // view id.
        tag = getIntent().getStringExtra("tag");
        rl_login_finish.setOnClickListener( this );
        tv_login_forgetpwd.setOnClickListener( this );
        tv_login_register.setOnClickListener( this );
        btn_login.setOnClickListener( this );
        iv_login_weixin.setOnClickListener( this );
        iv_login_weibo.setOnClickListener( this );
        iv_login_qq.setOnClickListener( this );
    }

    /**
     * 读取输入的账号密码并校验
     * @return 校验是否通过
     */
    public boolean getUI() {
        // Both values are trimmed, so surrounding spaces are not sent.
        // UILogicJudgeManager.checklogin decides whether the request may go out.
        str_login_username = et_login_username.getText().toString().trim();
        str_login_password = et_login_password.getText().toString().trim();
        return UILogicJudgeManager.checklogin(LoginActivity.this,str_login_username,str_login_password);
    }

    /**
     * A single handler for every view registered in initview. Password login only goes ahead when
     * getUI returns true; the three icons start an OAuth flow whose result arrives in
     * umAuthListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_login_finish:  //返回键
                this.finish(  );
                break;
            case R.id.btn_login:  //登录
                boolean logic = getUI();
                if (logic){
                    String loginurl = "http://203.0.113.10:18080/sctnet/app/loadUser";
                    loginnetwork(loginurl);
                }
                break;
            case R.id.tv_login_forgetpwd: //忘记密码
                Intent resetpasswordintent = new Intent(LoginActivity.this,ResetPasswordActivity.class);
                startActivity(resetpasswordintent);
                break;
            case R.id.tv_login_register: //前去注册
                Intent   registerintent = new Intent(LoginActivity.this,RegisterActivity.class);
                startActivity(registerintent);
                break;
            case R.id.iv_login_weixin://微信
                // Authorization is the first of two steps: umAuthListener.onComplete then asks the
                // same platform for the user profile.
                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.iv_login_weibo://新浪微博
                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.iv_login_qq://QQ登录
                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                break;
        }
    }
    /**
     * Handles the authorization step only. onComplete requests the platform info for the platform
     * just authorized, and that info reaches authListener.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Only the three platforms started in onClick are matched; any other platform ends
            // here without a follow-up request.
            if (platform.equals( SHARE_MEDIA.QQ )){
                UMShareAPI.get( LoginActivity.this ).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
            }  else if (platform.equals( SHARE_MEDIA.WEIXIN )){
                UMShareAPI.get( LoginActivity.this ).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            } else if (platform.equals( SHARE_MEDIA.SINA )){
                UMShareAPI.get( LoginActivity.this ).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Receives the profile map, copies the id, avatar URL and screen name into fields, picks
     * loginType and builds jsonObject, then hands off to loginresultwork.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Logs the whole profile map, including every key the platform returned.
            Log.e("Tag", "获取用户信息:"+data.toString());
            if (platform.equals( SHARE_MEDIA.QQ ) ){
                // QQ and WEIXIN both take the id from "unionid"; only SINA reads "uid".
                uid = data.get("unionid");
                profile_image_url = data.get("profile_image_url");
                screen_name = data.get("screen_name");
               loginType = "6";
            }  else if (platform.equals( SHARE_MEDIA.WEIXIN )){
                uid = data.get("unionid");
                profile_image_url = data.get("profile_image_url");
                screen_name = data.get("screen_name");
                loginType = "8";
            } else if (platform.equals( SHARE_MEDIA.SINA )){
                uid = data.get("uid");
                profile_image_url = data.get("profile_image_url");
                screen_name = data.get("screen_name");
                loginType = "7";
            }
            // The platform screen name is cached before the server replies, so it remains cached
            // even if the server login fails. After a successful login, the server's nickName may
            // overwrite it.
            CacheManager.getInstance(LoginActivity.this).putJsonData("nickName",screen_name);
            //登陆接口
            String throuthloginUrl = "http://203.0.113.10:18080/sctnet/app/thirdPartLogin";
            // A fresh object per authorization, so values from an earlier attempt are not carried
            // over. On Android, put with a null value removes the key, so a missing profile entry
            // leaves that key out.
            jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", screen_name);
                jsonObject.put("iconURL", profile_image_url);
                jsonObject.put("usid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginresultwork(throuthloginUrl);
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Forwards every activity result to UMShareAPI, which needs it to finish the platform
     * authorization and call umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录接口方法请求
     * @param path
     */
    public void loginnetwork(String path) {
        // Posts the trimmed username and the password passed through Md5Utils.uppercaseMD5; the
        // typed password itself is not a request parameter.
        final RequestParams params = new RequestParams(path);
        params.addBodyParameter("username", str_login_username);
        params.addBodyParameter("password", Md5Utils.uppercaseMD5(str_login_password));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Logs the raw response text.
                Log.e("Tag", ".................." + result);
                mLoginBean = loginjson(result);
                // On success, each profile field below is cached only when StringUtil.isNotBlank
                // accepts it. Otherwise nothing is written for that key, so any earlier value
                // stays.
                if (mLoginBean.isSuccess()) {
                    // Both flags are set to true on this password path as well.
                    CacheManager.getInstance(mContext).putBoolean("islogin",true);
                    CacheManager.getInstance(mContext).putBoolean("thirdPartLogin",true);
                    if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getId())) {
                        CacheManager.getInstance(LoginActivity.this).putJsonData("userId", mLoginBean.getData().getUserInfo().getId());
                    }
                    if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getNickName())) {
                        CacheManager.getInstance(LoginActivity.this).putJsonData( "nickName", mLoginBean.getData().getUserInfo().getNickName() );
                    }

                    if (StringUtil.isNotBlank( mLoginBean.getData().getUserInfo().getPhoto() )) {
                        CacheManager.getInstance(LoginActivity.this).putJsonData( "photo", mLoginBean.getData().getUserInfo().getPhoto() );
                    }
                    if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getEmail())) {
                        CacheManager.getInstance(LoginActivity.this).putJsonData("email", mLoginBean.getData().getUserInfo().getEmail());
                    }
                    if (StringUtil.isNotBlank( mLoginBean.getData().getUserInfo().getPhoneNumber() )) {
                        CacheManager.getInstance(LoginActivity.this).putJsonData( "phoneNumber", mLoginBean.getData().getUserInfo().getPhoneNumber() );
                    }
                    // The cached password is the same uppercase MD5 form that was posted, not the
                    // typed text.
                    if (StringUtil.isNotBlank( str_login_password )) {
                        CacheManager.getInstance(LoginActivity.this).putJsonData( "password", Md5Utils.uppercaseMD5(str_login_password) );
                    }
                    // The full response is kept under "userinfojson" so other screens can read the
                    // complete user record.
                    if (StringUtil.isNotBlank( result )) {
                        CacheManager.getInstance(LoginActivity.this).putJsonData( "userinfojson", result );
                    }
                    // The isqq, isweibo and isweixin flags are written in both branches, so each
                    // reflects the account just logged in rather than an earlier one.
                    if (StringUtil.isNotBlank( mLoginBean.getData().getUserInfo().getQqid() )){
                        CacheManager.getInstance(LoginActivity.this).putBoolean("isqq",true);
                    }else {
                        CacheManager.getInstance(LoginActivity.this).putBoolean("isqq",false);
                    }

                    if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getSinaId())){
                        CacheManager.getInstance(LoginActivity.this).putBoolean("isweibo",true);
                    }else {
                        CacheManager.getInstance(LoginActivity.this).putBoolean("isweibo",false);
                    }

                    if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getWeChatId())){
                        CacheManager.getInstance(LoginActivity.this).putBoolean("isweixin",true);
                    }else {
                        CacheManager.getInstance(LoginActivity.this).putBoolean("isweixin",false);
                    }
                    // Push is resumed first if it was stopped, and only then are the alias and
                    // tags set.
                    if(JPushInterface.isPushStopped(getApplicationContext())){

                        JPushInterface.resumePush(getApplicationContext());

                    }
                    // The same id is used as the JPush alias and as the only member of the tag
                    // set. The callbacks log result code 0 only; other codes are ignored.
                    String userid = getuserid();
                    Set<String> arg2 = new HashSet<>();
                    arg2.add(userid);
                    JPushInterface.setAlias(mContext, userid,new TagAliasCallback() {
                        @Override
                        public void gotResult(int arg0, String arg1, Set<String> arg2) {
                            if(arg0 == 0){
                                Log.e("Tag","setAlias成功");
                            }
                        }
                    });
                    JPushInterface.setTags(mContext,arg2,new TagAliasCallback() {
                        @Override
                        public void gotResult(int arg0, String arg1, Set<String> arg2) {
                            if(arg0 == 0){
                                Log.e("Tag","setTags成功");
                            }
                        }
                    });
                    // Sets the refresh flag before the subscription request, so it is written even
                    // if that request fails.
                    CacheManager.getInstance(LoginActivity.this).putBoolean("isrefresh",true);
                    // headnetwork reads "userId" from the cache, so it must run after the userId
                    // write above.
                    headnetwork("http://203.0.113.10:18080/sctnet/app/subscribeList?");
                } else {
                    // On a failed login the activity stays open and shows the server's message.
                    ToastUtil.showToast( LoginActivity.this, "" + mLoginBean.getData().getMessage() );
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any transport or server error shows the same fixed toast; the activity stays
                // open.
                ToastUtil.showToast(mContext, "服务器繁忙呀!");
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
     * 解析登录接口json数据
     * @param json
     * @return
     */
    public LoginBean loginjson(String json) {
        // Creates a new Gson for each parse and stores the result in mLoginBean, so the caller and
        // the field hold the same object.
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(json, LoginBean.class);
        return mLoginBean;
    }

    /**
     * Third-party login request. A loading dialog is shown first and stays open through the
     * success path until headnetwork closes it. The failure branches below close it themselves.
     */
    public void loginresultwork(String path){
        DialogManager.showLoadingDialog(LoginActivity.this,"请稍等");

        RequestParams params = new RequestParams(path);
        params.addBodyParameter("loginType",loginType);
        // String concatenation turns jsonObject into its JSON text, for example
        // {"userName":"a","iconURL":"b","usid":"c"}.
        params.addBodyParameter("thirdInfo",""+jsonObject);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }
            @Override
            public void onError(Throwable httpException, boolean arg1) {
                ToastUtil.showToast(mContext, "服务器繁忙呀!");
                Log.e("Tag","httpException"+httpException.toString());
                // Closes the dialog opened at the start of this method, since headnetwork will not
                // run on this path.
                DialogManager.closeLoadingDialog();

            }
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (result!=null) {
                    mLoginBean = loginjson(result);
                    Log.e("Tag",result);
                    // The success handling matches loginnetwork: cache profile fields, write the
                    // account flags, register with JPush, then load the subscription list.
                    if (mLoginBean.isSuccess()) {
                        CacheManager.getInstance(mContext).putBoolean("islogin",true);
                        CacheManager.getInstance(mContext).putBoolean("thirdPartLogin",true);
                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getId())) {
                            CacheManager.getInstance(LoginActivity.this).putJsonData("userId", mLoginBean.getData().getUserInfo().getId());
                        }
                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getNickName())) {
                            CacheManager.getInstance(LoginActivity.this).putJsonData( "nickName", mLoginBean.getData().getUserInfo().getNickName() );
                        }

                        if (StringUtil.isNotBlank( mLoginBean.getData().getUserInfo().getPhoto() )) {
                            CacheManager.getInstance(LoginActivity.this).putJsonData( "photo", mLoginBean.getData().getUserInfo().getPhoto() );
                        }
                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getEmail())) {
                            CacheManager.getInstance(LoginActivity.this).putJsonData("email", mLoginBean.getData().getUserInfo().getEmail());
                        }
                        if (StringUtil.isNotBlank( mLoginBean.getData().getUserInfo().getPhoneNumber() )) {
                            CacheManager.getInstance(LoginActivity.this).putJsonData( "phoneNumber", mLoginBean.getData().getUserInfo().getPhoneNumber() );
                        }
                        // On this path str_login_password holds only what an earlier getUI call
                        // read; if that was blank, nothing is cached under "password".
                        if (StringUtil.isNotBlank( str_login_password )) {
                            CacheManager.getInstance(LoginActivity.this).putJsonData( "password", Md5Utils.uppercaseMD5(str_login_password) );
                        }
                        if (StringUtil.isNotBlank( result )) {
                            CacheManager.getInstance(LoginActivity.this).putJsonData( "userinfojson", result );
                        }
                        if (StringUtil.isNotBlank( mLoginBean.getData().getUserInfo().getQqid() )){
                            CacheManager.getInstance(LoginActivity.this).putBoolean("isqq",true);
                        }else {
                            CacheManager.getInstance(LoginActivity.this).putBoolean("isqq",false);
                        }

                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getSinaId())){
                            CacheManager.getInstance(LoginActivity.this).putBoolean("isweibo",true);
                        }else {
                            CacheManager.getInstance(LoginActivity.this).putBoolean("isweibo",false);
                        }

                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getWeChatId())){
                            CacheManager.getInstance(LoginActivity.this).putBoolean("isweixin",true);
                        }else {
                            CacheManager.getInstance(LoginActivity.this).putBoolean("isweixin",false);
                        }
                        if(JPushInterface.isPushStopped(getApplicationContext())){

                            JPushInterface.resumePush(getApplicationContext());

                        }
                        String userid = getuserid();
                        Set<String> arg2 = new HashSet<>();
                        arg2.add(userid);
                        JPushInterface.setAlias(mContext, userid,new TagAliasCallback() {
                            @Override
                            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                                if(arg0 == 0){
                                    Log.e("Tag","setAlias成功");
                                }
                            }
                        });
                        JPushInterface.setTags(mContext,arg2,new TagAliasCallback() {
                            @Override
                            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                                if(arg0 == 0){
                                    Log.e("Tag","setTags成功");
                                }
                            }
                        });
                        CacheManager.getInstance(LoginActivity.this).putBoolean("isrefresh",true);
                        headnetwork("http://203.0.113.10:18080/sctnet/app/subscribeList?");
                    }
                    else{
                        // The dialog is closed before the toast because no further request follows
                        // on failure.
                        DialogManager.closeLoadingDialog();
                        ToastUtil.showToast(mContext,mLoginBean.getData().getMessage());
                    }

                }

            }
        });
    }

    /**
     * 获取头布局网络请求
     * @param path
     */
    public void headnetwork(String path) {
        // Fetches the user's subscription list after either login path and is what ends the login
        // screen on success.
        final RequestParams params = new RequestParams(path);
        // Uses the userId cached by the login handler rather than a value passed in, which is why
        // the login handlers must store it first.
        params.addBodyParameter("userId", CacheManager.getInstance(LoginActivity.this).getJsonData("userId"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Closing the dialog first means it goes away whether or not the list request
                // succeeded.
                DialogManager.closeLoadingDialog();
                if (result != null) {
                    Log.e("Tag", "..............." + result);
                    mTopTabBean = json(result);
                    if (mTopTabBean.isSuccess()) {
                        // The raw response is cached under "strmytitle" only when myList has
                        // entries. With an empty list, any earlier cached value stays, and finish
                        // still runs.
                        if (mTopTabBean.getData().getMyList().size() != 0) {
                            CacheManager.getInstance( LoginActivity.this ).putJsonData( "strmytitle", result);
                        }
                        // The login screen closes only after a successful subscription response; a
                        // failed one leaves the user on it with the message shown.
                        finish();

                    } else {
                        ToastUtil.showToast(LoginActivity.this, mTopTabBean.getData().getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors are only logged and the dialog closed; the activity stays open with no
                // toast.
                Log.e("Throwable", throwable.toString());
                DialogManager.closeLoadingDialog();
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
     * Parses the subscription response into mTopTabBean with a new Gson each time, returning the
     * same object it stores.
     */
    public TopTabBean json(String json) {
        Gson gson = new Gson();
        mTopTabBean = gson.fromJson(json, TopTabBean.class);
        return mTopTabBean;
    }

}
