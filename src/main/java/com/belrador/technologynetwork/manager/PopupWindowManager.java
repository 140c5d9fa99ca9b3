/*
 * Shows popup windows as drop-downs under an anchor view through a single shared instance that
 * holds the current popup. Each show first dismisses any popup still showing, so only one is open
 * at a time; the shorter overloads fill in wrap-content size, zero offsets and no dismiss listener
 * before reaching the full method.
 */
package com.belrador.technologynetwork.manager;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.belrador.technologynetwork.base.BaseActivity;

public class PopupWindowManager {


    public static final int REQUEST_CODE_TAKEPHOTO = 1;
    public static final int REQUEST_CODE_ALBUM = 2;
    private PopupWindow popupWindow;


    private static PopupWindowManager popupWindowManager = new PopupWindowManager();

    private PopupWindowManager() {

    }

    public static PopupWindowManager getInstance() {
        return popupWindowManager;
    }


    /**
     * Click listener that dismisses the popup it was built with, but only while that popup is
     * showing and the given activity is not finishing.
     */
    class ClosePopupWindow implements View.OnClickListener {
        private BaseActivity activity;
        private PopupWindow popupWindow;

        public ClosePopupWindow(PopupWindow popupWindow, BaseActivity activity) {
            this.popupWindow = popupWindow;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (popupWindow != null && popupWindow.isShowing() && !activity.isFinishing()) {
                popupWindow.dismiss();
            }
        }
    }

    private int vId;

    public void showPopupWindow(final Activity activity, View contentView, View anchor) {

        showPopupWindow(activity, contentView, anchor, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null);
    }


    public void showPopupWindow(final Activity activity, View contentView, View anchor, int width, int height, PopupWindow.OnDismissListener onDismissListener) {

        showPopupWindow(activity, contentView, anchor, width, height, 0, 0, onDismissListener);

    }

    public void showPopupWindow(final Activity activity, View contentView, View anchor, int width, int higt, int x, int y) {
        showPopupWindow(activity, contentView, anchor, width, higt, x, y, null);
    }

    /**
     * 浮动PopupWindow
     *
     * @param contentView PopupWindow显示的内容View
     * @param onDismissListener 关闭时的回调事件
     */
    public void showPopupWindow(final Activity activity, View contentView, View anchor, int width, int higt, int x, int y, PopupWindow.OnDismissListener onDismissListener) {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // The last argument makes the popup focusable, so it takes key and touch input ahead of
        // the activity while open.
        popupWindow = new PopupWindow(contentView, width, higt, true);
        if (onDismissListener != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击返回的时候也可以消失
        // Offsets x and y shift the popup from the anchor's lower-left corner; the overloads
        // without them pass 0 and 0.
        popupWindow.showAsDropDown(anchor, x, y);
        vId = anchor.getId();
    }


    // 关闭popupwin
    public void closePopupWindow(Activity activity) {
        // The activity is read only when a popup is showing; a popup that is not showing keeps its
        // reference here.
        if (popupWindow != null && popupWindow.isShowing() && !activity.isFinishing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

}
