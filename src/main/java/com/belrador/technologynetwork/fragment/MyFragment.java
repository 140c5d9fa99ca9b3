/*
 * Shows the user's profile page: the header's name and avatar reflect the cached login state, and
 * ten entries route their taps to one `onClick` that opens the matching activity. Views are bound
 * by xUtils injection in `onCreateView` before `initview` attaches the listeners. `onResume`
 * re-reads the `islogin` flag and profile fields from `CacheManager`, so returning from login or
 * account settings refreshes the header. Notes, collection and feedback check the flag at click
 * time and show `IsloginDialog` when logged out, while the avatar sends logged-out users straight
 * to `LoginActivity`. Sharing builds the same link card and board as the drawer menu and reports
 * the result through toasts.
 */
package com.belrador.technologynetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.activity.AccountSettingsActivity;
import com.belrador.technologynetwork.activity.CollectionActivity;
import com.belrador.technologynetwork.activity.FeedBackActivity;
import com.belrador.technologynetwork.activity.FollowersActivity;
import com.belrador.technologynetwork.activity.LinkMeActivity;
import com.belrador.technologynetwork.activity.LoginActivity;
import com.belrador.technologynetwork.activity.MyFocusActivity;
import com.belrador.technologynetwork.activity.MyNotesActivity;
import com.belrador.technologynetwork.activity.SettingsActivity;
import com.belrador.technologynetwork.activity.VersionInfoActivity;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.view.IsloginDialog;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Profile fragment acting as the click listener for all of its entries, dispatching in `onClick`
 * on the view id.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    private View view;
    @ViewInject(R.id.rl_my_notes)
    private RelativeLayout rl_my_notes;
    @ViewInject(R.id.rl_my_focus)
    private RelativeLayout rl_my_focus;
    @ViewInject(R.id.rl_my_followers)
    private RelativeLayout rl_my_followers;
    @ViewInject(R.id.rl_my_collection)
    private RelativeLayout rl_my_collection;
    @ViewInject(R.id.rl_my_setting)
    private RelativeLayout rl_my_setting;
    @ViewInject(R.id.iv_my_headimg)
    private ImageView iv_my_headimg;
    @ViewInject(R.id.tv_my_username)
    private TextView tv_my_username;
    @ViewInject(R.id.rl_my_feedback)
    private RelativeLayout rl_my_feedback;
    @ViewInject(R.id.rl_my_shearapp)
    private RelativeLayout rl_my_shearapp;
    @ViewInject(R.id.rl_my_linkme)
    private RelativeLayout rl_my_linkme;
    @ViewInject(R.id.rl_my_versioninfo)
    private RelativeLayout rl_my_versioninfo;
    /**
     * Hold the last values read from `CacheManager` in `onResume`: the nickname and the `photo`
     * key used as the avatar image source.
     */
    private String strnikename;
    private String strphone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Injection must come before `initview`, because the listener setup dereferences the
        // injected fields.
        x.view().inject(this, view);
        initview();
        return view;
    }

    private void initview() {
        rl_my_notes.setOnClickListener(this);
        rl_my_focus.setOnClickListener(this);
        rl_my_followers.setOnClickListener(this);
        rl_my_collection.setOnClickListener(this);
        rl_my_setting.setOnClickListener(this);
        iv_my_headimg.setOnClickListener(this);
        rl_my_feedback.setOnClickListener(this);
        rl_my_shearapp.setOnClickListener(this);
        rl_my_linkme.setOnClickListener(this);
        rl_my_versioninfo.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed here rather than in `onCreateView` so that it tracks login
        // changes made in other activities each time this page returns to the foreground.
        boolean islogin = CacheManager.getInstance(getActivity()).getBooleanData("islogin");
        if (islogin){
            strnikename = CacheManager.getInstance(getActivity()).getJsonData("nickName");
            tv_my_username.setText(""+strnikename);
            strphone = CacheManager.getInstance(getActivity()).getJsonData("photo");
            // Loads the cached photo as a bitmap cropped to a circle, without animation, caching
            // the source on disk, and falls back to the `myheadicon` drawable if the load fails.
            Glide.with(getActivity()).load(strphone).asBitmap().fitCenter().error(R.drawable.myheadicon).transform(new CropCircleTransformation(getActivity())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_my_headimg);
        }else{
            // When logged out, the name area shows the login prompt text, and the avatar is
            // reloaded through the same circular chain without a user photo, relying on `error()`
            // for the default head icon.
            tv_my_username.setText("登录");
            Glide.with(getActivity()).load("").asBitmap().fitCenter().error(R.drawable.myheadicon).transform(new CropCircleTransformation(getActivity())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_my_headimg);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar is the one entry whose logged-out path opens `LoginActivity` directly
            // instead of showing the login dialog; when logged in, it opens account settings.
            case R.id.iv_my_headimg:
               boolean islogin = CacheManager.getInstance(getActivity()).getBooleanData("islogin");
                if (islogin){
                    Intent accountsettingsintent = new Intent(getActivity(), AccountSettingsActivity.class);
                    startActivity(accountsettingsintent);
                }else {
                    Intent loginintent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginintent);
                }
                break;
            case R.id.rl_my_notes:
                boolean noteslogin = CacheManager.getInstance(getActivity()).getBooleanData("islogin");
                if (noteslogin){
                    Intent mynotesintent = new Intent(getActivity(), MyNotesActivity.class);
                    // Passes a flag marking the owner's own notes plus the cached user id, so the
                    // notes screen can load this user's entries.
                    mynotesintent.putExtra("isme",true);
                    mynotesintent.putExtra("userid",CacheManager.getInstance(getActivity()).getJsonData("userId"));
                    startActivity(mynotesintent);
                }else {
                    IsloginDialog isloginDialog = new IsloginDialog(getActivity());
                    isloginDialog.show();
                }

                break;
            // Focus, followers, settings, contact and version screens open without any login
            // check.
            case R.id.rl_my_focus:
                Intent myfocusintent = new Intent(getActivity(), MyFocusActivity.class);
                startActivity(myfocusintent);
                break;
            case R.id.rl_my_followers:
                Intent followersintent = new Intent(getActivity(), FollowersActivity.class);
                startActivity(followersintent);
                break;
            case R.id.rl_my_collection:
                boolean collislogin = CacheManager.getInstance(getActivity()).getBooleanData("islogin");
                if (collislogin){
                    Intent collectionintent = new Intent(getActivity(), CollectionActivity.class);
                    startActivity(collectionintent);
                }else {
                    IsloginDialog isloginDialog = new IsloginDialog(getActivity());
                    isloginDialog.show();
                }

                break;
            case R.id.rl_my_setting:
                Intent settingsintent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(settingsintent);
                break;
            case R.id.rl_my_linkme:
                Intent linkmeintent = new Intent(getActivity(), LinkMeActivity.class);
                startActivity(linkmeintent);
                break;
            case R.id.rl_my_versioninfo:
                Intent versioninfointent = new Intent(getActivity(), VersionInfoActivity.class);
                startActivity(versioninfointent);
                break;
            case R.id.rl_my_feedback:
                boolean islogins = CacheManager.getInstance(getActivity()).getBooleanData("islogin");
                if (islogins){
                    Intent feedbackintent = new Intent(getActivity(), FeedBackActivity.class);
                    startActivity(feedbackintent);
                }else{
                    IsloginDialog isloginDialog = new IsloginDialog(getActivity());
                    isloginDialog.show();
                }
                break;
            case R.id.rl_my_shearapp:
                // Same share board as the drawer menu: circular item backgrounds, a cancel button
                // and four share targets, with the card from `getshareweb`.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                config.setCancelButtonVisibility(true);
                new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(getshareweb()).setCallback(shareListener).open(config);
                break;
        }
    }
    /**
     * Produces the app icon as a shareable image, with a thumbnail built from the same icon
     * resource.
     */
    private UMImage getshareimage() {
        UMImage image = new UMImage(getActivity(), R.drawable.appicon);
        UMImage thumb = new UMImage(getActivity(), R.drawable.appicon);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        return image;
    }
    /**
     * Builds the shared web card from a fixed URL, title and description, using `getshareimage`
     * for its thumbnail.
     */
    private UMWeb getshareweb() {

        UMWeb weiboweb = new UMWeb("http://viewer.example/pcviewer/share");
        weiboweb.setTitle("创新中国");
        weiboweb.setThumb(getshareimage());
        weiboweb.setDescription("创新中国，最权威的国家科技新闻聚合平台，最专业的国家科技创新服务平台。");
        return weiboweb;
    }

    /**
     * Reports the share result with long toasts for success, failure (adding the throwable's
     * message) and cancel; the start callback is left empty.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            Toast.makeText(getActivity(), "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            Toast.makeText(getActivity(), "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            Toast.makeText(getActivity(), "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
