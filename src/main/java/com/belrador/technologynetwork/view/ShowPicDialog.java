/*
 * Shows a picture from the given URL in a centered dialog 70% of the screen wide, with a close
 * icon as its only control. The constructor sets the window gravity, inflates the layout and
 * starts the Glide load. show(), isshowing() and dismiss() just forward to the underlying Dialog.
 */
package com.belrador.technologynetwork.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.utils.DensityUtil;

/**
 * 展示图片
 */
public class ShowPicDialog implements View.OnClickListener {

    private Dialog dialog;
    private View rootView;
    private Activity act;
    private ImageView iv_showpic_img;
    private ImageView iv_showpic_dismis;
    private String popimg;


    public ShowPicDialog(Activity act, String popimg) {
        this.act = act;
        this.popimg = popimg;

        dialog = new Dialog(act, R.style.Translucent_NoTitle);
        // Centering is set on the window through setGravity and also on its attributes, which are
        // then written back with setAttributes so the change takes effect.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);

        //填充对话框的布局
        rootView = act.getLayoutInflater().inflate(R.layout.dialog_showpic, null);

        //将布局设置给Dialog
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(act) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT));
        findView();
    }


    private void findView() {
        iv_showpic_img = (ImageView) rootView.findViewById(R.id.iv_showpic_img);
        iv_showpic_dismis = (ImageView) rootView.findViewById(R.id.iv_showpic_dismis);
        // asBitmap decodes a single still image, so an animated source shows only one frame. If
        // loading fails, the zhanweitu drawable is shown instead.
        Glide.with(act).load(popimg).asBitmap().fitCenter().error(R.drawable.zhanweitu).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_showpic_img);
        iv_showpic_dismis.setOnClickListener(this);
    }

    /**
     * @param v 点击控键事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Only the close icon is registered with this listener.
            case R.id.iv_showpic_dismis:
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

    public void dismiss() {
        dialog.dismiss();
    }

}
