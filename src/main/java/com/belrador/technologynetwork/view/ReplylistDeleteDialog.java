/*
 * Confirms and performs the deletion of one comment. The constructor builds the dialog for the
 * given comment id. The confirm button posts the cached user id and the comment id to the server
 * with xUtils, and a shared loading dialog shows while the request runs. The response is parsed
 * with Gson as a LoginBean, which decides the outcome. On success the dialog closes and the host
 * activity finishes; on a network error a toast appears and the dialog stays open.
 */
package com.belrador.technologynetwork.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.manager.DialogManager;
import com.belrador.technologynetwork.utils.DensityUtil;
import com.belrador.technologynetwork.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 删除评论确认dialog
 */
public class ReplylistDeleteDialog implements View.OnClickListener {

    private Dialog dialog;
    private View rootView;
    private Context context;
    private Activity act;
    private TextView tv_replylistdelete;
    private TextView tv_unreplylistdelete;
    private String commentId;
    private LoginBean mLoginBean;


    /**
     * The context must be an Activity, since it is used to inflate the layout and is finished
     * after a delete. Any other Context throws ClassCastException here.
     */
    public ReplylistDeleteDialog(Context context, String commentId) {
        this.context = context;
        act = (Activity) context;
        this.commentId = commentId;

        dialog = new Dialog(act, R.style.Translucent_NoTitle);
        //填充对话框的布局
        rootView = act.getLayoutInflater().inflate(R.layout.dialog_replylistdelete, null);

        //将布局设置给Dialog
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(act) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT));
        findView();
    }


    private void findView() {
        tv_replylistdelete = (TextView) rootView.findViewById(R.id.tv_replylistdelete);
        tv_unreplylistdelete = (TextView) rootView.findViewById(R.id.tv_unreplylistdelete);
        tv_replylistdelete.setOnClickListener(this);
        tv_unreplylistdelete.setOnClickListener(this);
    }

    /**
     * @param v 点击控键事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unreplylistdelete:
                //取消弹出对话框
                dialog.dismiss();
                break;

            case R.id.tv_replylistdelete:
                //执行删除评论事件
                replylistdeletenetwork("http://203.0.113.10:18080/sctnet/app/deleteComment?");
                break;

            default:
                break;
        }

    }


    public boolean isshowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }


    /**
     * 删除评论
     *
     * @param path
     */
    public void replylistdeletenetwork(String path) {
        DialogManager.showLoadingDialog(act, "请稍等......");
        RequestParams params = new RequestParams(path);
        // The user id is read from the data cached through CacheManager, so the request carries
        // whichever id was stored there.
        params.addBodyParameter("userId", CacheManager.getInstance(context).getJsonData("userId"));
        params.addBodyParameter("commentId", commentId);
        // post sends both values as body parameters, and the result comes back through the
        // callback below.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                DialogManager.closeLoadingDialog();
                // A null body skips parsing. Only a response whose success flag is true shows the
                // toast, closes the dialog and finishes the host activity; any other result shows
                // nothing.
                if (result != null) {
                    Log.e("Tag", "..............." + result);
                    // json() also stores the parsed bean in mLoginBean, so the field holds the
                    // latest response.
                    mLoginBean = json(result);
                    if (mLoginBean.isSuccess()) {
                        ToastUtil.showToast(context, "删除成功！");
                        dialog.dismiss();
                        act.finish();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // The loading dialog is closed here as well, so it does not stay on screen after a
                // failed request.
                ToastUtil.showToast(context, "服务器异常请稍后再试......");
                DialogManager.closeLoadingDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //json解析
    private LoginBean json(String json) {
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(json, LoginBean.class);

        return mLoginBean;

    }


}
