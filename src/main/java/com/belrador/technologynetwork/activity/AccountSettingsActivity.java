/*
 * Implements the account settings screen: it shows the cached nickname, avatar, phone and email,
 * saves a new nickname, uploads a new avatar from the camera or gallery, and binds QQ, WeChat or
 * Weibo accounts. Values flow from CacheManager into the views in onResume, and each network call
 * is an xUtils POST whose callback parses the reply into LoginBean through loginjson and writes
 * non-blank fields back into CacheManager. Avatar capture is split across calls: the popup
 * handlers create fileNameheadimg and start a picker, and onActivityResult later reads that same
 * file, runs it through ImageFactory and hands a multipart request to headwork. Third-party
 * binding goes from the Umeng authListener to loginresultwork and then to userinfowork, which
 * refreshes the binding flags and re-runs onResume.
 */
package com.belrador.technologynetwork.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.bean.PUploadiconBean;
import com.belrador.technologynetwork.config.AppConfig;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.manager.DialogManager;
import com.belrador.technologynetwork.utils.BitmapUtil;
import com.belrador.technologynetwork.utils.DirUtils;
import com.belrador.technologynetwork.utils.ImageFactory;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.view.PhotoDialog;
import com.belrador.technologynetwork.view.TipDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_accountsettings)
public class AccountSettingsActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.rl_accountsettings_finish)
    private RelativeLayout rl_accountsettings_finish;

    @ViewInject(R.id.rl_accountsettings_next)
    private RelativeLayout rl_accountsettings_next;

    @ViewInject(R.id.iv_accountsetting_img)
    private ImageView iv_accountsetting_img;

    @ViewInject(R.id.rl_accountsettings_addphone)
    private RelativeLayout rl_accountsettings_addphone;

    @ViewInject(R.id.rl_accountsettings_addemail)
    private RelativeLayout rl_accountsettings_addemail;

    @ViewInject(R.id.iv_accountsettings_weibo)
    private ImageView iv_accountsettings_weibo;

    @ViewInject(R.id.iv_accountsettings_qq)
    private ImageView iv_accountsettings_qq;

    @ViewInject(R.id.iv_accountsettings_weixin)
    private ImageView iv_accountsettings_weixin;

    @ViewInject(R.id.rl_accountsettings_updatapassword)
    private RelativeLayout rl_accountsettings_updatapassword;

    @ViewInject(R.id.ev_accountsettings_nickname)
    private EditText ev_accountsettings_nickname;


    @ViewInject(R.id.tv_accountsettings_email)
    private TextView tv_accountsettings_email;

    @ViewInject(R.id.tv_accountsettings_phonenum)
    private TextView tv_accountsettings_phonenum;

    /**
     * Holds the most recent parsed server reply; loginjson and every request callback overwrite
     * it, so it reflects only whichever response arrived last.
     */
    private LoginBean mLoginBean;
    private PUploadiconBean mPUploadiconBean;
    private PhotoDialog photoDialog;
    /**
     * Third-party profile built in authListener.onComplete and sent as text by loginresultwork; it
     * is rebuilt on each authorization just before that request starts.
     */
    private JSONObject jsonObject;
    /**
     * Filled from the Umeng profile map for the platform just authorized: QQ and WeChat take the
     * account id from the unionid key, Weibo takes it from uid.
     */
    private String uid, profile_image_url, screen_name;
    private String strphonenum, stremail;

    private String strnikename;
    private String strphone;

    private Bitmap bitmap = null;
    /**
     * Target file for the new avatar; it is created when the camera or album is launched and read
     * again in onActivityResult, so it must be set before either picker returns.
     */
    private File fileNameheadimg;
    private ImageFactory factory;

    private String userid;

    /**
     * The three request codes are distinct so onActivityResult can tell camera, gallery and
     * password results apart; the permission requests below use code 1, which does not clash with
     * them.
     */
    public static final int TAKE_PICTURE = 1000;
    public static final int CHOOSE_PICTURE = 2000;
    /**
     * Code sent as loginType with the bind request, set per platform in onComplete: QQ sends 6,
     * WeChat 8 and Weibo 7.
     */
    private String loginType;
    public static final int CHEANGE_PASSWORD = 3000;


    /**
     * Upload request rebuilt for each accepted avatar result and then passed to headwork.
     */
    private RequestParams params;
    private String tag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initview, because initview sets listeners on the injected
        // views and would hit null fields otherwise.
        x.view().inject(this);
        initview();


    }

    /**
     * Runs each time the screen returns to the foreground, including after the bind-phone and
     * bind-email screens close, and is also called directly by userinfowork, so the text and icons
     * always re-read the cache. The nickname and avatar are refreshed only while the islogin flag
     * is set, whereas phone and email are shown either way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean islogin = CacheManager.getInstance(this).getBooleanData("islogin");
        if (islogin) {
            strnikename = CacheManager.getInstance(this).getJsonData("nickName");
            // Concatenating with an empty string makes a null cache value show as the text null
            // rather than passing null to setText.
            ev_accountsettings_nickname.setText("" + strnikename);

            strphone = CacheManager.getInstance(this).getJsonData("photo");
            // Glide loads the cached photo URL as a bitmap, crops it to a circle and caches the
            // source on disk; when loading fails the accountsettings drawable is shown instead.
            Glide.with(this).load(strphone).asBitmap().fitCenter().error(R.drawable.accountsettings).transform(new CropCircleTransformation(this)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_accountsetting_img);
        }
        strphonenum = CacheManager.getInstance(this).getJsonData("phoneNumber");
        stremail = CacheManager.getInstance(this).getJsonData("email");
        tv_accountsettings_phonenum.setText("" + strphonenum);
        tv_accountsettings_email.setText("" + stremail);

        //判断qq weibo weixin
        if (isqq()) {
            iv_accountsettings_qq.setImageResource(R.drawable.qq);
        } else {
            iv_accountsettings_qq.setImageResource(R.drawable.qqgray);
        }

        if (isweibo()) {
            iv_accountsettings_weibo.setImageResource(R.drawable.weibo);
        } else {
            iv_accountsettings_weibo.setImageResource(R.drawable.weibogray);
        }

        if (isweixin()) {
            iv_accountsettings_weixin.setImageResource(R.drawable.weixin);
        } else {
            iv_accountsettings_weixin.setImageResource(R.drawable.weixingray);
        }

    }

    /**
     * All clicks are routed to this activity's onClick switch; a view not registered here never
     * reaches it.
     */
    private void initview() {
        rl_accountsettings_finish.setOnClickListener(this);
        rl_accountsettings_next.setOnClickListener(this);
        rl_accountsettings_addphone.setOnClickListener(this);
        rl_accountsettings_addemail.setOnClickListener(this);

        rl_accountsettings_updatapassword.setOnClickListener(this);
        iv_accountsetting_img.setOnClickListener(this);
        iv_accountsettings_weibo.setOnClickListener(this);
        iv_accountsettings_qq.setOnClickListener(this);
        iv_accountsettings_weixin.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_accountsettings_finish://退出
                finish();
                break;
            case R.id.rl_accountsettings_next://下一步  上传昵称
                // Saving sends the trimmed nickname text, and the screen closes only after the
                // server reports success.
                updatanikenamework("http://203.0.113.10:18080/sctnet/app/updateNickname?");
                break;
            case R.id.iv_accountsetting_img://上传头像
                showuploadimgPopwindow(this, iv_accountsetting_img);
                break;
            case R.id.rl_accountsettings_addphone://添加手机

                Intent addphoneintent = new Intent(this, BindPhoneNumActivity.class);
                startActivity(addphoneintent);
                break;
            case R.id.rl_accountsettings_addemail://添加邮箱

                Intent bindemailintent = new Intent(this, BindEmailActivity.class);
                startActivity(bindemailintent);
                break;
            case R.id.iv_accountsettings_weibo://添加微博
                // Umeng authorizes with the chosen platform and fetches its profile; the outcome
                // arrives asynchronously in authListener, not here.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.iv_accountsettings_qq://qq
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_accountsettings_weixin://微信
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.rl_accountsettings_updatapassword://修改密码
                // Opening the password screen requires a bound email or phone number, as returned
                // by getemail and getphonenum; with both blank a tip dialog asks the user to bind
                // one first.
                if (StringUtil.isNotBlank(getemail()) || StringUtil.isNotBlank(getphonenum())) {
                    Intent updatapasswordintent = new Intent(this, UpDataPasswordActivity.class);
                    startActivity(updatapasswordintent);
                } else {
                    TipDialog tipdialog = new TipDialog(this, "请先绑定邮箱或手机号！");
                    tipdialog.show();
                }
                break;
        }
    }


    /**
     * Receives Umeng authorization results for all three platforms; only onComplete goes on to
     * contact the server, while errors and cancellations just show a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("Tag", data.toString());

            // The platform decides which map key holds the account id and which loginType is sent;
            // for any platform outside these three the fields keep whatever values an earlier
            // authorization left.
            if (platform.equals(SHARE_MEDIA.QQ)) {//qq

                uid = data.get("unionid");
                profile_image_url = data.get("profile_image_url");
                screen_name = data.get("screen_name");


                loginType = "6";

            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {//微信
                uid = data.get("unionid");
                profile_image_url = data.get("profile_image_url");
                screen_name = data.get("screen_name");

                loginType = "8";

            } else if (platform.equals(SHARE_MEDIA.SINA)) {//新浪微博
                uid = data.get("uid");
                profile_image_url = data.get("profile_image_url");
                screen_name = data.get("screen_name");

                loginType = "7";
            }

            // A JSONException here only skips the remaining puts; the bind request below is still
            // sent with whatever was added.
            jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", screen_name);
                jsonObject.put("iconURL", profile_image_url);
                jsonObject.put("usid", uid);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Binding reuses the loginType and jsonObject fields just set, so this call must stay
            // after the platform branches and the JSON build.
            loginresultwork("http://203.0.113.10:18080/sctnet/app/bindThirdPart?");//绑定第三方账号
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    @SuppressLint("SdCardPath")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Umeng needs the raw activity result to finish its authorization flow, so it is forwarded
        // first, for every request code and result code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns something other than RESULT_OK, and then nothing is
        // decoded or uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:  // 拍照上传图片
                    Uri uri = null;

                    // Camera apps given EXTRA_OUTPUT commonly return no data intent or no URI, so
                    // the URI path is tried first only when one is present.
                    if (data != null && data.getData() != null) {

                        uri = data.getData();
                        bitmap = BitmapFactory.decodeFile(uri.getPath());
                    }

                    // Falls back to decoding fileNameheadimg, the file handed to the camera in
                    // showCameraAction, when no URI came back or it could not be decoded.
                    if ((uri == null || bitmap == null) && fileNameheadimg.getPath() != null) {

                        bitmap = BitmapFactory.decodeFile(fileNameheadimg.getPath());
                    }
                    // The decoded bitmap and the avatar path go through ImageFactory before the
                    // request is built, and the multipart body then reads the file at that same
                    // path; an IOException here is only logged and the upload still proceeds.
                    factory = new ImageFactory();
                    factory.ratio(bitmap, 800f, 480f);

                    try {
                        factory.compressAndGenImage(bitmap, fileNameheadimg.getPath(), 500);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.e("Tag", "" + fileNameheadimg.getPath());
                    params = new RequestParams("http://203.0.113.10:18080/sctnet/app/updateHeadImg?");
                    userid = CacheManager.getInstance(this).getJsonData("userId");
                    params.addBodyParameter("id", userid);
                    params.addBodyParameter("headImg", new File(fileNameheadimg.getPath()));
                    params.setMultipart(true);
                    // The connect timeout is 60 * 1000 milliseconds, which is one minute.
                    params.setConnectTimeout(60 * 1000);
                    headwork(params);


                    break;
                case CHOOSE_PICTURE://选择相册上传图片
                    // Gallery result: the chosen image is loaded through the ContentResolver from
                    // the returned URI and then handled like the camera case, with the same
                    // endpoint and parameters.
                    if (data != null) {
                         ContentResolver  resolver = getContentResolver();
                        Uri originalUri  = data.getData();// 获得图片的uri
                        Bitmap photo;
                        try {
                            photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                            // A null bitmap skips the upload without any message; only read
                            // failures, caught below, show the retry toast.
                            if (photo!=null){
                                BitmapUtil.fileToBitmapComp(photo,fileNameheadimg.getPath());
                                factory = new ImageFactory();
                                factory.ratio(photo, 800f, 480f);
                                try {
                                    factory.compressAndGenImage(photo, fileNameheadimg.getPath(), 500);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                params = new RequestParams("http://203.0.113.10:18080/sctnet/app/updateHeadImg?");
                                userid = CacheManager.getInstance(this).getJsonData("userId");
                                params.addBodyParameter("id", userid);
                                params.addBodyParameter("headImg", new File(fileNameheadimg.getPath()));
                                params.setMultipart(true);
                                params.setConnectTimeout(60 * 1000);
                                headwork(params);
                            }

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(mContext, "图片上传失败，请稍后再试");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(mContext, "图片上传失败，请稍后再试");
                        }
                    }

                    break;
                case AccountSettingsActivity.CHEANGE_PASSWORD://修改密码 如果退出登录   取得登录状态
                    data.getBooleanExtra("isout", false);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 上传图片
     */
    public void showuploadimgPopwindow(Context mContext, ImageView iv_feedback_img) {

        // Inflates the picker popup at full-screen size; with showAtLocation the anchor view only
        // supplies the window, and position comes from the gravity and offsets.
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popwindow_selectpic, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take touches and the back key, so it can be dismissed like a
        // dialog.
        window.setFocusable(true);

        // 0xb0000000 is ARGB black with alpha 0xb0, so the screen underneath shows through dimmed.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);

        window.showAtLocation(iv_feedback_img, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.ll_camera).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // AppConfig.init() is called before TECHNOLOGY_HEADPHOTO_FILE is read here and
                // later in showCameraAction.
                AppConfig.init();
                // Both the camera and album actions need mounted external storage; otherwise only
                // a toast is shown and the popup closes.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // An existing TECHNOLOGY_HEADPHOTO_FILE is removed through DirUtils before the
                    // camera starts; showCameraAction then recreates the directory with mkdirs
                    // before writing into it.
                    if (AppConfig.TECHNOLOGY_HEADPHOTO_FILE.exists()) {
                        DirUtils.DeleteFile(AppConfig.TECHNOLOGY_HEADPHOTO_FILE);
                    }

                    AccountSettingsActivity.this.showCameraAction();
                } else {
                    ToastUtil.showToast(mContext, "内存卡不存在");
                }
                // Each branch ends by dismissing the popup, whether the camera started, permission
                // was requested or storage was missing.
                window.dismiss();
            }
        });

        view.findViewById(R.id.ll_album).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Without the storage permission this click only requests it, with code 1, and
                    // does not open the album, so the user taps the album entry again after
                    // granting.
                    if (ContextCompat.checkSelfPermission(AccountSettingsActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(AccountSettingsActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


                    } else {


                        // The file is named from the current time formatted as yyyyMMddhhmmss plus
                        // .jpg inside the head-photo directory, and is set before the picker
                        // starts so onActivityResult has a path to use.
                        String name = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                        fileNameheadimg = new File(AppConfig.TECHNOLOGY_HEADPHOTO_FILE.getPath(),name);
                        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                        openAlbumIntent.setType("image/*");
                        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);

                    }
                }else{
                    ToastUtil.showToast(mContext,"内存卡不存在");
                }
                window.dismiss();
            }
        });
        view.findViewById(R.id.ll_piccancle).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Decides on the CAMERA permission alone but requests CAMERA and WRITE_EXTERNAL_STORAGE
     * together with code 1; when CAMERA is not granted the camera is not opened on this call.
     */
    private void showCameraAction() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }else{
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app handles image capture, and then a
            // failure toast is shown instead of starting it.
            if (intent.resolveActivity(getPackageManager()) != null) {

                // The directory must exist before the camera writes into it; mkdirs simply returns
                // false when it is already there.
                AppConfig.TECHNOLOGY_HEADPHOTO_FILE.mkdirs();
                String name = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                String path = AppConfig.TECHNOLOGY_HEADPHOTO_FILE.getPath();
                fileNameheadimg = new File(path, name);
                Log.e("Tag",""+fileNameheadimg);

                if (fileNameheadimg != null) {
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);

                    // Below API 24 a file URI can be given to the camera directly; from API 24
                    // handing a file URI to another app throws FileUriExposedException, so a
                    // MediaStore row whose DATA column points at the same absolute path supplies a
                    // content URI instead. For example, on API 23 the first branch runs and on API
                    // 24 the second.
                    if (currentapiVersion < 24) {
                        // 从文件中创建uri
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileNameheadimg));
                        startActivityForResult(intent, TAKE_PICTURE);
                    } else {
                        // API 24 及以上通过 MediaStore 插入记录获取 uri
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, fileNameheadimg.getAbsolutePath());
                        Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, TAKE_PICTURE);
                    }

                } else {
                    Toast.makeText(this, "没有图片返回", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "相机启动失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the prepared multipart avatar request behind a loading dialog, which is closed in both
     * onSuccess and onError. On success each profile field in the reply overwrites its cache key
     * only when non-blank, so a blank value never erases a cached one, and the returned photo URL
     * is then drawn into the avatar view.
     */
    private void headwork(RequestParams params) {

        DialogManager.showLoadingDialog(this, "正在上传");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DialogManager.closeLoadingDialog();
                if (result != null) {
                    Log.e("Tag", "..............." + result + "000000000000000");
                    mLoginBean = loginjson(result.toString());
                    //信息保存本地
                    if (mLoginBean.isSuccess()) {
                        //更新
                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getNickName())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putJsonData("nickName", mLoginBean.getData().getUserInfo().getNickName());
                        }

                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getPhoto())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putJsonData("photo", mLoginBean.getData().getUserInfo().getPhoto());
                        }

                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getEmail())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putJsonData("email", mLoginBean.getData().getUserInfo().getEmail());
                        }

                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getPhoneNumber())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putJsonData("phoneNumber", mLoginBean.getData().getUserInfo().getPhoneNumber());
                        }

                        Glide.with(AccountSettingsActivity.this).load(mLoginBean.getData().getUserInfo().getPhoto()).asBitmap().fitCenter().error(R.drawable.accountsettings).transform(new CropCircleTransformation(AccountSettingsActivity.this)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_accountsetting_img);

                    } else {
                        // A reply that parses but reports failure shows the server message from
                        // the data part of the reply.
                        ToastUtil.showToast(AccountSettingsActivity.this, "" + mLoginBean.getData().getMessage());
                    }
                } else {
                    // A null body still closes the dialog, because closeLoadingDialog runs before
                    // this check.
                    ToastUtil.showToast(AccountSettingsActivity.this, "图片上传中断");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Tag", ex.toString());
                ToastUtil.showToast(AccountSettingsActivity.this, "图片上传失败，请稍后再试");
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


    //更新昵称
    private void updatanikenamework(String path) {
        // Posts the user id and trimmed nickname with no loading dialog. On success the nickname
        // cached is the text from the field, not a value from the reply, and the screen then
        // closes.
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("id", getuserid());
        params.addBodyParameter("nickname", ev_accountsettings_nickname.getText().toString().trim());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Log.e("Tag", "..............." + result + "000000000000000");
                    mLoginBean = loginjson(result.toString());
                    if (mLoginBean.isSuccess()) {
                        CacheManager.getInstance(AccountSettingsActivity.this).putJsonData("nickName", ev_accountsettings_nickname.getText().toString().trim());
                        ToastUtil.showToast(AccountSettingsActivity.this, "保存成功!");
                        finish();
                    } else {
                        ToastUtil.showToast(AccountSettingsActivity.this, "" + mLoginBean.getData().getMsg());
                    }
                } else {
                    ToastUtil.showToast(AccountSettingsActivity.this, "服务器异常，请稍后再试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Tag", ex.toString());
                ToastUtil.showToast(AccountSettingsActivity.this, "服务器异常，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * 绑定第三方账号
     */
    public void loginresultwork(String path) {
        // Sends loginType and the JSON built in onComplete as plain text behind a loading dialog.
        // A successful bind then calls userinfowork so the cached profile and binding flags catch
        // up; a null reply only closes the dialog, with no message.
        DialogManager.showLoadingDialog(this, "请稍等");
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("loginType", loginType);
        params.addBodyParameter("thirdInfo", "" + jsonObject);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DialogManager.closeLoadingDialog();

                if (result != null) {

                    mLoginBean = loginjson(result);
                    Log.e("Tag", result);
                    if (mLoginBean.isSuccess()) {
                        ToastUtil.showToast(mContext, mLoginBean.getData().getMsg());

                        //重新获取个人信息
                        userinfowork("http://203.0.113.10:18080/sctnet/app/userInfo?");

                    } else {
                        ToastUtil.showToast(mContext, mLoginBean.getData().getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(mContext, "服务器繁忙呀!");
                Log.e("Tag", "httpException" + ex.toString());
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


    /**
     * Reloads the profile by user id and caches each non-blank field. Each binding flag is written
     * true or false from whether the QQ, Sina or WeChat id in the reply is non-blank, so an
     * account that is no longer bound also turns its icon gray.
     */
    public void userinfowork(String path) {
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("id", getuserid());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                if (result != null) {
                    mLoginBean = loginjson(result);
                    Log.e("Tag", result);

                    if (mLoginBean.isSuccess()) {

                        //保存用户信息
                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getNickName())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putJsonData("nickName", mLoginBean.getData().getUserInfo().getNickName());
                        }

                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getPhoto())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putJsonData("photo", mLoginBean.getData().getUserInfo().getPhoto());
                        }


                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getEmail())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putJsonData("email", mLoginBean.getData().getUserInfo().getEmail());
                        }


                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getPhoneNumber())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putJsonData("phoneNumber", mLoginBean.getData().getUserInfo().getPhoneNumber());
                        }

                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getQqid())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putBoolean("isqq", true);
                        } else {
                            CacheManager.getInstance(AccountSettingsActivity.this).putBoolean("isqq", false);
                        }

                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getSinaId())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putBoolean("isweibo", true);
                        } else {
                            CacheManager.getInstance(AccountSettingsActivity.this).putBoolean("isweibo", false);
                        }

                        if (StringUtil.isNotBlank(mLoginBean.getData().getUserInfo().getWeChatId())) {
                            CacheManager.getInstance(AccountSettingsActivity.this).putBoolean("isweixin", true);
                        } else {
                            CacheManager.getInstance(AccountSettingsActivity.this).putBoolean("isweixin", false);
                        }
                        // Called directly so the views re-read the cache just written, without
                        // waiting for the activity to leave and return to the foreground.
                        onResume();
                    } else {
                        ToastUtil.showToast(mContext, mLoginBean.getData().getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(mContext, "服务器繁忙呀!");
                Log.e("Tag", "httpException" + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Parses the reply with Gson into a LoginBean, stores it in mLoginBean as a side effect and
     * returns the same object to the caller.
     */
    private LoginBean loginjson(String json) {
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(json, LoginBean.class);
        return mLoginBean;
    }


}
