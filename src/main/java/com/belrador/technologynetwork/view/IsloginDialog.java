/*
 * Shows a prompt dialog offering to log in or skip. The constructor builds the dialog, inflates
 * its layout and wires both buttons to onClick, so callers only need show(). Choosing login opens
 * LoginActivity from the host activity and then closes the dialog, while the other button just
 * closes it.
 */
package com.belrador.technologynetwork.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.LoginActivity;
import com.belrador.technologynetwork.utils.DensityUtil;

/**
 * 是否登录后继续操作dialog
 */
public class IsloginDialog implements View.OnClickListener {

    private Dialog dialog;
    private View rootView;
    private Activity act;
    private TextView tv_pleaselogin;
    private TextView tv_unlogin;


    public IsloginDialog(Activity act) {
        this.act = act;

        dialog = new Dialog(act, R.style.Translucent_NoTitle);
        //填充对话框的布局
        rootView = act.getLayoutInflater().inflate(R.layout.dialog_islogin, null);

        //将布局设置给Dialog
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(act) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT));
        findView();
    }


    private void findView() {
        tv_pleaselogin = (TextView) rootView.findViewById(R.id.tv_pleaselogin);
        tv_unlogin = (TextView) rootView.findViewById(R.id.tv_unlogin);
        tv_pleaselogin.setOnClickListener(this);
        tv_unlogin.setOnClickListener(this);
    }

    /**
     * @param v 点击控键事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unlogin:
                //取消弹出对话框
                dialog.dismiss();
                break;

            case R.id.tv_pleaselogin:
                //执行登录操作
                Intent intent=new Intent(act, LoginActivity.class);
                // Marks the launch with the boolean extra isback set to true.
                intent.putExtra("isback",true);
                act.startActivity(intent);
                //取消弹出对话框
                dialog.dismiss();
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

}
