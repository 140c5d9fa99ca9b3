/*
 * Runs the sign-up screen: it collects a nickname, a username and a password, lets the user toggle
 * password masking, and on submit validates the trimmed input through
 * UILogicJudgeManager.checkregister. When validation passes, it opens VerifyCodeActivity with the
 * three values plus a type flag chosen by whether the username contains "@". The go-login link
 * just closes this screen. getUI must run before the extras are built, because it fills the string
 * fields that onClick reads.
 */
package com.belrador.technologynetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.manager.UILogicJudgeManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.rl_register_isshowpassword)
    private RelativeLayout rl_register_isshowpassword;
    @ViewInject(R.id.iv_register_isshowpassword)
    private ImageView iv_register_isshowpassword;
    @ViewInject(R.id.et_register_nikename)
    private EditText et_register_nikename;
    @ViewInject(R.id.et_register_settingpassword)
    private EditText et_register_settingpassword;
    @ViewInject(R.id.et_register_username)
    private EditText et_register_username;
    @ViewInject(R.id.btn_register)
    private Button btn_register;

    @ViewInject(R.id.tv_register_gologin)
    private TextView tv_register_gologin;

    public static RegisterActivity getinstance;

    private String str_register_nikename,str_register_username,str_register_settingpassword;

    /**
     * True means the next tap on the toggle masks the password; each tap flips it along with the
     * icon and transformation method.
     */
    private boolean isshowpasswordtag=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection sets the content view and fills every @ViewInject field, so it must precede
        // initview or the listeners would be set on null views.
        x.view().inject(this);
        // Publishes this instance through a static field; each new RegisterActivity overwrites it.
        getinstance=this;
        initview();
    }

    private void initview(){

        rl_register_isshowpassword.setOnClickListener(this);
        tv_register_gologin.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_register_isshowpassword:
                if(isshowpasswordtag){
                    iv_register_isshowpassword.setImageResource(R.drawable.showpassword);
                    et_register_settingpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isshowpasswordtag=false;
                }else{
                    iv_register_isshowpassword.setImageResource(R.drawable.hidepassword);
                    et_register_settingpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isshowpasswordtag=true;
                }
                break;
            case R.id.btn_register:
                if(getUI()){
                    Intent verifycodeintent=new Intent(this,VerifyCodeActivity.class);
                    verifycodeintent.putExtra("nikename",""+str_register_nikename);
                    verifycodeintent.putExtra("username",str_register_username);
                    verifycodeintent.putExtra("password",str_register_settingpassword);
                    // A username without "@", such as "abc", sends type "1"; one with "@", such as
                    // "a@b", sends type "2".
                    if((-1)==str_register_username.indexOf("@")){
                        verifycodeintent.putExtra("type","1");//手机注册登录标识符
                    }else{
                        verifycodeintent.putExtra("type","2");//邮箱注册登录标识符
                    }
                    startActivity(verifycodeintent);
                }
                break;
            case R.id.tv_register_gologin:
                // Closes this screen instead of starting another activity, so the user lands back
                // on whatever screen lies beneath it.
                finish();
                break;
        }
    }


    /**
     * Trims each input, so whitespace-only text becomes empty, and stores it in the fields onClick
     * uses for the intent extras, then returns checkregister's verdict.
     */
    public boolean getUI(){
        str_register_nikename=et_register_nikename.getText().toString().trim();
        str_register_username=et_register_username.getText().toString().trim();
        str_register_settingpassword=et_register_settingpassword.getText().toString().trim();
        return UILogicJudgeManager.checkregister(this,str_register_nikename,str_register_username,str_register_settingpassword);
    }
}
