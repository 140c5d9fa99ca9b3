/*
 * Shows one image, loaded from a URL with Glide, in a dialog whose width the caller gives in
 * pixels. The image request starts in the constructor, before show() is called, and tapping
 * anywhere on the content cancels the dialog.
 */
package com.belrador.technologynetwork.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrador.technologynetwork.R;

/**
 * 大图dialog
 */
public class PhotoDialog {

    private Dialog dialog;
    private View rootView;
    private Activity act;
    private ImageView large_image;
    private String url;


    public PhotoDialog(Activity act, int w, String url) {
        this.act = act;
        this.url = url;
        dialog = new Dialog(act, R.style.Translucent_NoTitle);
        //填充对话框的布局
        rootView = act.getLayoutInflater().inflate(R.layout.dialog_photodetails, null);

        //将布局设置给Dialog
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        // cancel() rather than dismiss() also fires any cancel listener set on the dialog before
        // it closes.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        findView();
    }


    private void findView() {
        large_image = (ImageView) rootView.findViewById(R.id.large_image);
        // fitCenter scales the image to fit inside the view, dontAnimate drops the fade-in, and
        // SOURCE keeps the downloaded original in the disk cache.
        Glide.with(act).load(url).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(large_image);

    }


    public boolean isshowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

}
