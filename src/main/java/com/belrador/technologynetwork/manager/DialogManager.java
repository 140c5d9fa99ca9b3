/*
 * Keeps at most one loading dialog on screen, holding it and the activity that opened it in static
 * fields so a later close call can reach them. Showing replaces any dialog still up; closing
 * dismisses it only while that activity is alive.
 */
package com.belrador.technologynetwork.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.utils.LogUtil;

/**
 * Dialog window manager
 */
public class DialogManager {

    private static AlertDialog loadingDialog;
    private static View dialogView;
    private static Activity activity;

    private DialogManager() {

    }

    public static void showLoadingDialog(Activity act, String msg) {
        // A null or finishing activity cannot host a window, so the call does nothing.
        if (act == null || act.isFinishing()) {
            return;
        }
        activity = act;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new AlertDialog.Builder(activity).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        // show() runs before setContentView so the loading layout replaces the content the dialog
        // builds when it is shown.
        loadingDialog.show();
        dialogView = View.inflate(activity, R.layout.dialog_loading, null);
        dialogView.setEnabled(false);
        loadingDialog.setContentView(dialogView);
        TextView tv_loading_msg = (TextView) dialogView.findViewById(R.id.tv_loading_msg);
        tv_loading_msg.setText(msg);
    }

    public static void closeLoadingDialog() {
        try {
            // If the activity is finishing, the dialog is not dismissed and the reference is left
            // as it is.
            if (loadingDialog != null && loadingDialog.isShowing() && activity != null && !activity.isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logE("curr activity is close");
        }
    }

}
