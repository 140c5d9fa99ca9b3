/*
 * Shows a fixed message in a dialog 70% of the screen wide, with one button that closes it. The
 * text is set once in the constructor, so a new dialog is needed to show different content.
 */
package com.belrador.technologynetwork.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.utils.DensityUtil;

/**
 * 提示信息dialog
 */

public class TipDialog implements View.OnClickListener {


    private Dialog dialog;
    private View rootView;
    private Activity act;
    private TextView tv_dialogtip_dismiss;
    private TextView tv_dialog_tipcontent;
    private String content;


    public TipDialog(Activity act, String content) {
        this.act = act;
        this.content = content;

        dialog = new Dialog(act, R.style.Translucent_NoTitle);
        //填充对话框的布局
        rootView = act.getLayoutInflater().inflate(R.layout.dialog_tip, null);

        //将布局设置给Dialog
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(act) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT));
        findView();
    }


    private void findView() {
        tv_dialogtip_dismiss = (TextView) rootView.findViewById(R.id.tv_dialogtip_dismiss);
        tv_dialog_tipcontent = (TextView) rootView.findViewById(R.id.tv_dialog_tipcontent);
        tv_dialogtip_dismiss.setOnClickListener(this);
        // Only the dismiss button gets a listener; the content view just holds the text.
        tv_dialog_tipcontent.setText(content);
    }

    /**
     * @param v 点击控键事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_dialogtip_dismiss:
                //取消弹出对话框
                dialog.dismiss();
                break;

            default:
                break;
        }

    }


    /**
     * Reports the state of the underlying Dialog, so it turns false again once the button closes
     * it.
     */
    public boolean isshowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

}
