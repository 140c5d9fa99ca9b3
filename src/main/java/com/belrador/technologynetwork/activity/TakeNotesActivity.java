/*
 * Lets the user write a comment on a news item or a reply to a comment and post it. The Type
 * intent extra picks both the endpoint and the body fields. The send row stays disabled until the
 * input holds text. After the post, the server's LoginBean reply is parsed, and its message is
 * shown as a toast. The screen closes on success and stays open on failure.
 */
package com.belrador.technologynetwork.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.SystemUtil;
import com.belrador.technologynetwork.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_takenotes)
public class TakeNotesActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.rl_takenotes_finish)
    private RelativeLayout rl_takenotes_finish;
    @ViewInject(R.id.rl_takenotes_next)
    private RelativeLayout rl_takenotes_next;
    @ViewInject(R.id.et_takenotes_input)
    private EditText et_takenotes_input;

    @ViewInject(R.id.tv_takenotes_next)
    private TextView tv_takenotes_next;

    /**
     * These defaults are replaced in initview by getStringExtra, which returns null for an absent
     * extra, so each field can be null afterwards.
     */
    private String newsid = "";
    private String type = "";
    private String commentId = "";
    private String replierId = "";

    private LoginBean mLoginBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);//必须在前面
        initview();
    }

    private void initview() {
        type = getIntent().getStringExtra("Type");
        newsid = getIntent().getStringExtra("newsid");
        commentId = getIntent().getStringExtra("commentId");
        replierId = getIntent().getStringExtra("replierId");

        rl_takenotes_finish.setOnClickListener(this);
        rl_takenotes_next.setOnClickListener(this);
        // The input starts empty, so sending starts disabled; the watcher below is the only code
        // that enables it.
        rl_takenotes_next.setEnabled(false);
        et_takenotes_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's current text is checked on each change. Empty text turns the label
                // grey and disables the send row; any other text turns it blue and enables the
                // row.
                if (StringUtil.isEmpty(et_takenotes_input.getText().toString())) {
                    tv_takenotes_next.setTextColor(Color.parseColor("#666666"));
                    rl_takenotes_next.setEnabled(false);
                } else {
                    tv_takenotes_next.setTextColor(Color.parseColor("#FF39ADFF"));
                    rl_takenotes_next.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_takenotes_next:
                // Only "Comments" goes to addComment. "Reply" and any other value, including a
                // null Type, post to addReply.
                if ("Reply".equals(type)) {
                    takenotenetwork("http://203.0.113.10:18080/sctnet/app/addReply?");
                } else if ("Comments".equals(type)) {
                    takenotenetwork("http://203.0.113.10:18080/sctnet/app/addComment?");
                } else {
                    takenotenetwork("http://203.0.113.10:18080/sctnet/app/addReply?");
                }
                break;
            case R.id.rl_takenotes_finish:
                finish();
                break;
            default:
                break;
        }
    }

    public void takenotenetwork(String url) {
        RequestParams params = new RequestParams(url);
        // The branches mirror onClick. For example, with Type "Reply" the body holds commentId,
        // the current user as replierId, and the text; with Type "Comments" it holds newsId,
        // userId, deviceId and the text.
        if ("Reply".equals(type)) {
            params.addBodyParameter("commentId", commentId);
            params.addBodyParameter("replierId", getuserid());
            params.addBodyParameter("content", et_takenotes_input.getText().toString());
        } else if ("Comments".equals(type)) {
            // The device id from SystemUtil.getIMEI is sent only with comments.
            String deviceId = SystemUtil.getIMEI(TakeNotesActivity.this);
            params.addBodyParameter("newsId", newsid);
            params.addBodyParameter("userId", getuserid());
            params.addBodyParameter("deviceId", deviceId);
            params.addBodyParameter("content", et_takenotes_input.getText().toString());
        } else {
            // Same fields as the Reply branch plus replyPersonId. That value comes from the
            // replierId extra, while the replierId parameter carries the current user.
            params.addBodyParameter("commentId", commentId);
            params.addBodyParameter("replierId", getuserid());
            params.addBodyParameter("replyPersonId", replierId);
            params.addBodyParameter("content", et_takenotes_input.getText().toString());
        }
        // The log line always shows newsId and userId, whichever branch built the body.
        Log.e("Tag", "URL=" + params.getUri().toString() + "userId=" + getuserid() + "&newsId=" + newsid + "&content=" + et_takenotes_input.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Log.e("Throwable", arg0.toString());
                // A failed request only shows a toast, so the screen and its typed text stay for
                // another try.
                ToastUtil.showToast(TakeNotesActivity.this, "网络连接失败！请稍后再试...");
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    Log.e("Tag", "............" + arg0);
                    mLoginBean = takenotesjson(arg0);
                    // On success the first non-blank of msg, message and retMsg is shown. If all
                    // three are blank, no toast appears, but the screen still finishes.
                    if (mLoginBean.isSuccess()) {
                        if (StringUtil.isNotBlank(mLoginBean.getData().getMsg())) {
                            ToastUtil.showToast(TakeNotesActivity.this, mLoginBean.getData().getMsg() + "");
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getMessage())) {
                            ToastUtil.showToast(TakeNotesActivity.this, mLoginBean.getData().getMessage() + "");
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getRetMsg())) {
                            ToastUtil.showToast(TakeNotesActivity.this, mLoginBean.getData().getRetMsg() + "");
                        }
                        finish();
                    } else {
                        // On failure the same message is picked, but the screen stays open so the
                        // text can be sent again.
                        if (StringUtil.isNotBlank(mLoginBean.getData().getMsg())) {
                            ToastUtil.showToast(TakeNotesActivity.this, mLoginBean.getData().getMsg() + "");
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getMessage())) {
                            ToastUtil.showToast(TakeNotesActivity.this, mLoginBean.getData().getMessage() + "");
                        } else if (StringUtil.isNotBlank(mLoginBean.getData().getRetMsg())) {
                            ToastUtil.showToast(TakeNotesActivity.this, mLoginBean.getData().getRetMsg() + "");
                        }
                    }
                }
            }

        });
    }

    /**
     * Parses with a fresh Gson and caches the result in mLoginBean as well as returning it.
     */
    private LoginBean takenotesjson(String arg0) {
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(arg0, LoginBean.class);
        return mLoginBean;
    }
}
