/*
 * Collects a feedback form (name, contact and text) plus up to three images, uploading each image
 * as soon as it is picked and then posting the form together with the image addresses the server
 * returned. Tapping an empty slot records the slot number in type and opens a source popup. The
 * camera or gallery branch points fileNameheadimg at a timestamped jpg under
 * AppConfig.TECHNOLOGY_PHOTO_FILE. onActivityResult then writes a compressed copy into that file
 * and hands it to headwork, which uploads it and fills the slot. Because type and fileNameheadimg
 * must survive the trip to the external app, they are saved in onSaveInstanceState and restored in
 * onCreate.
 */
package com.belrador.technologynetwork.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.base.BaseActivity;
import com.belrador.technologynetwork.bean.LoginBean;
import com.belrador.technologynetwork.bean.PUploadiconBean;
import com.belrador.technologynetwork.config.AppConfig;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.manager.DialogManager;
import com.belrador.technologynetwork.manager.UILogicJudgeManager;
import com.belrador.technologynetwork.utils.BitmapUtil;
import com.belrador.technologynetwork.utils.DensityUtil;
import com.belrador.technologynetwork.utils.ImageFactory;
import com.belrador.technologynetwork.utils.StringUtil;
import com.belrador.technologynetwork.utils.ToastUtil;
import com.belrador.technologynetwork.view.PhotoDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 意见反馈类
 */
@ContentView(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private LoginBean mLoginBean;                                                                 //提交反馈返回数据
    private RequestParams params;                                                                 //网络请求
    /**
     * Set just before the camera or gallery is launched and read back in onActivityResult; the
     * same path serves as the camera output, the compression target and the upload body.
     */
    private File fileNameheadimg;                                                                 //保存上传图片地址
    private PUploadiconBean mPUploadiconBean;                                                     //上传图片返回数据
    private String userid;                                                                        //用户id
    /**
     * Recreated on every thumbnail tap, so at most one instance is referenced at a time.
     */
    private PhotoDialog photoDialog;                                                               //查看图片对话框
    private Bitmap bitmap = null;
    private ImageFactory factory;

    @ViewInject(R.id.rl_feedback_finish)
    private RelativeLayout rl_feedback_finish;        //关闭页面
    @ViewInject(R.id.ll_uploadimg_1)
    private LinearLayout ll_uploadimg_1;              //图片布局1
    @ViewInject(R.id.ll_uploadimg_2)
    private LinearLayout ll_uploadimg_2;              //图片布局2
    @ViewInject(R.id.ll_uploadimg_3)
    private LinearLayout ll_uploadimg_3;              //图片布局3
    @ViewInject(R.id.ll_uploadimg_group1)
    private LinearLayout ll_uploadimg_group1;              //添加图片布局1
    @ViewInject(R.id.ll_uploadimg_group2)
    private LinearLayout ll_uploadimg_group2;              //添加图片布局2
    @ViewInject(R.id.ll_uploadimg_group3)
    private LinearLayout ll_uploadimg_group3;              //添加图片布局3
    @ViewInject(R.id.iv_feedback_img1)
    private ImageView iv_feedback_img1;              //图片1
    @ViewInject(R.id.iv_feedback_img2)
    private ImageView iv_feedback_img2;              //图片2
    @ViewInject(R.id.iv_feedback_img3)
    private ImageView iv_feedback_img3;              //图片3
    @ViewInject(R.id.et_feedback_name)
    private EditText et_feedback_name;                //姓名输入框
    @ViewInject(R.id.et_feedback_linkphone)
    private EditText et_feedback_linkphone;           //联系方式输入框
    @ViewInject(R.id.et_feedback_feedback)
    private EditText et_feedback_feedback;            //反馈输入框
    @ViewInject(R.id.tv_feedback_commit)
    private TextView tv_feedback_commit;              //提交

    /**
     * Filled by getUI from the trimmed input boxes and read later by commitnetwork, so getUI must
     * run before a submit.
     */
    private String str_feedback_name = "", str_feedback_linkphone = "", str_feedback_feedback = "";
    /**
     * Slot (1 to 3) waiting for an image; 0 means no slot is pending, and onActivityResult then
     * uploads nothing.
     */
    private int type = 0;
    public static final int TAKE_PICTURE = 1000;       //拍照返回码
    public static final int CHOOSE_PICTURE = 2000;     //选择图片返回码
    public static final int CHEANGE_PASSWORD = 3000;    //修改密码返回码

    /**
     * image1 to image3 hold the server addresses of uploaded images and stay empty until that
     * slot's upload succeeds; image is their ";"-joined form that is sent on submit.
     */
    private String image = "", image1 = "", image2 = "", image3 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for camera and storage access up front; the camera and album handlers check again
        // before use, because the user may refuse here.
        if (ContextCompat.checkSelfPermission(FeedBackActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FeedBackActivity.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // Injection has to precede initview, since the annotated view fields stay null until
        // x.view() binds them to the layout.
        x.view().inject(this);
        initview();
        //相机或相册打开时页面被重建，取回图片保存地址和图片位置
        if (savedInstanceState != null && savedInstanceState.getString("fileNameheadimg") != null) {
            // The key is only present when onSaveInstanceState had a target file, so a fresh start
            // leaves fileNameheadimg and type at their defaults.
            fileNameheadimg = new File(savedInstanceState.getString("fileNameheadimg"));
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a capture target exists, which matches the key check in onCreate.
        if (fileNameheadimg != null) {
            outState.putString("fileNameheadimg", fileNameheadimg.getPath());
            outState.putInt("type", type);
        }
    }

    private void initview() {
        // Registers this activity as the single click handler for all these views; onClick routes
        // each tap by view id.
        rl_feedback_finish.setOnClickListener(this);
        ll_uploadimg_1.setOnClickListener(this);
        ll_uploadimg_2.setOnClickListener(this);
        ll_uploadimg_3.setOnClickListener(this);
        iv_feedback_img1.setOnClickListener(this);
        iv_feedback_img2.setOnClickListener(this);
        iv_feedback_img3.setOnClickListener(this);
        tv_feedback_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_feedback_finish:
                finish();
                break;
            case R.id.ll_uploadimg_1:
                // The slot must be recorded before the popup opens, because the image result
                // arrives later in onActivityResult with no other hint of which slot was tapped.
                type = 1;
                showuploadimgPopwindow(mContext, iv_feedback_img1);
                break;
            case R.id.iv_feedback_img1:
                // Shows the uploaded server image full-width using the stored address for slot 1,
                // not the local file.
                photoDialog = new PhotoDialog(this, DensityUtil.getScreenWidth(this), image1);
                if (!photoDialog.isshowing()) {
                    photoDialog.show();
                }
                break;
            case R.id.ll_uploadimg_2:
                type = 2;
                showuploadimgPopwindow(mContext, iv_feedback_img2);
                break;
            case R.id.iv_feedback_img2:
                photoDialog = new PhotoDialog(this, DensityUtil.getScreenWidth(this), image2);
                if (!photoDialog.isshowing()) {
                    photoDialog.show();
                }
                break;
            case R.id.ll_uploadimg_3:
                type = 3;
                showuploadimgPopwindow(mContext, iv_feedback_img3);
                break;
            case R.id.iv_feedback_img3:
                photoDialog = new PhotoDialog(this, DensityUtil.getScreenWidth(this), image3);
                if (!photoDialog.isshowing()) {
                    photoDialog.show();
                }
                break;
            case R.id.tv_feedback_commit:
                if (getUI()) {
                    // Reset on every submit so that a second tap does not append the addresses
                    // again.
                    image = "";
                    if (StringUtil.isNotBlank(image1)) {
                        // Example: image1 "a", image2 empty and image3 "c" give "a;c;", and the
                        // trim below turns that into "a;c".
                        image = image + image1 + ";";
                    }
                    if (StringUtil.isNotBlank(image2)) {
                        image = image + image2 + ";";
                    }
                    if (StringUtil.isNotBlank(image3)) {
                        image = image + image3 + ";";
                    }
                    // The guard keeps substring from running on an empty string, where length
                    // minus one would be -1 and throw.
                    if (StringUtil.isNotBlank(image)) {
                        image = image.substring(0, image.length() - 1);
                    }
                    commitnetwork("http://203.0.113.10:18080/sctnet/app/fadeBack");
                }
                break;
        }
    }

    /**
     * Trims the three inputs, stores them in the fields and returns whether
     * UILogicJudgeManager.checkfeedback accepts them; the submit only proceeds on true.
     */
    private boolean getUI() {
        str_feedback_name = et_feedback_name.getText().toString().trim();
        str_feedback_linkphone = et_feedback_linkphone.getText().toString().trim();
        str_feedback_feedback = et_feedback_feedback.getText().toString().trim();
        return UILogicJudgeManager.checkfeedback(this, str_feedback_name, str_feedback_linkphone, str_feedback_feedback);
    }

    @SuppressLint("SdCardPath")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so the pending type stays set until
        // another slot is tapped.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case CHEANGE_PASSWORD:
                    data.getBooleanExtra("isout", false);
                    break;
                case TAKE_PICTURE:

                    Uri mImageCaptureUri = null;
                    // Some camera apps return a Uri in the result; its path is decoded directly,
                    // otherwise the bitmap is read from the file passed as EXTRA_OUTPUT.
                    if (data != null && data.getData() != null) {
                        mImageCaptureUri = data.getData();
                        bitmap = BitmapFactory.decodeFile(mImageCaptureUri.getPath());
                    }
                    // 没有返回uri时从拍照保存的文件读取
                    if (mImageCaptureUri == null && fileNameheadimg.getPath() != null) {
                        bitmap = BitmapFactory.decodeFile(fileNameheadimg.getPath());
                    }

                    factory = new ImageFactory();
                    factory.ratio(bitmap, 800, 480);
                    try {
                        // Rewrites the captured picture into the same file in compressed form; on
                        // IOException the error is only logged and the upload continues with
                        // whatever the file holds.
                        factory.compressAndGenImage(bitmap, fileNameheadimg
                                .getPath(), 500);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    // 上传图片
                    Log.e("Tag", "" + fileNameheadimg.getPath());
                    // Builds a multipart request whose file part is named "is", with a 60 * 1000 =
                    // 60000 ms connect timeout.
                    params = new RequestParams("http://203.0.113.10:18080/sctnet/app/uploadFileImg");
                    userid = CacheManager.getInstance(this).getJsonData("userId");
                    params.addBodyParameter("is", new File(fileNameheadimg.getPath()));
                    params.setMultipart(true);
                    params.setConnectTimeout(60 * 1000);
                    // type selects the slot's add layout and thumbnail; a type outside 1 to 3
                    // sends no request.
                    if (type == 1) {
                        headwork(params, ll_uploadimg_group1, iv_feedback_img1, type);
                    } else if (type == 2) {
                        headwork(params, ll_uploadimg_group2, iv_feedback_img2, type);
                    } else if (type == 3) {
                        headwork(params, ll_uploadimg_group3, iv_feedback_img3, type);
                    }
                    break;
                case CHOOSE_PICTURE:
                    if (data != null) {
                        ContentResolver resolver = getContentResolver();
                        //照片的原始资源地址
                        Uri originalUri = data.getData();
                        try {
                            Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                            if (photo != null) {
                                // Writes the picked bitmap into fileNameheadimg, so the upload
                                // always sends a local copy rather than the gallery original.
                                BitmapUtil.fileToBitmapComp(photo, fileNameheadimg.getPath());
                                factory = new ImageFactory();
                                factory.ratio(photo, 800, 480);
                                try {
                                    factory.compressAndGenImage(photo, fileNameheadimg
                                            .getPath(), 500);
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }

                                // 上传图片

                                params = new RequestParams("http://203.0.113.10:18080/sctnet/app/uploadFileImg");
                                userid = CacheManager.getInstance(this).getJsonData("userId");
                                // Same request shape as the camera branch: a file part "is",
                                // multipart, and a 60000 ms connect timeout.
                                params.addBodyParameter("is", new File(fileNameheadimg.getPath()));
                                params.setMultipart(true);
                                params.setConnectTimeout(60 * 1000);
                                if (type == 1) {
                                    headwork(params, ll_uploadimg_group1, iv_feedback_img1, type);
                                } else if (type == 2) {
                                    headwork(params, ll_uploadimg_group2, iv_feedback_img2, type);
                                } else if (type == 3) {
                                    headwork(params, ll_uploadimg_group3,iv_feedback_img3, type);
                                }

                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(FeedBackActivity.this, "图片上传失败，请稍后再试");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(FeedBackActivity.this, "图片上传失败，请稍后再试");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 选择上传图片的来源
     */
    public void showuploadimgPopwindow(final Context mContext, final ImageView iv_feedback_img) {
        // Inflates the picker layout into a full-screen popup; the translucent background covers
        // the page behind it.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.popwindow_selectpic, null);
        final PopupWindow window = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events such as back, so the user can leave it without
        // choosing.
        window.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // The anchor view only supplies the window token; the popup fills the screen and sits at
        // the bottom.
        window.showAtLocation(iv_feedback_img, Gravity.BOTTOM, 0, 0);
        popupWindow_view.findViewById(R.id.ll_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.init();
                //判断是否挂载了sd卡
                String storageState = Environment.getExternalStorageState();
                // The camera is started only when external storage is mounted, because the photo
                // is written to a file there.
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    showCameraAction();
                } else {
                    ToastUtil.showToast(mContext, "内存卡不存在");
                }
                window.dismiss();
            }
        });
        popupWindow_view.findViewById(R.id.ll_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否挂载了sd卡
                String storageState = Environment.getExternalStorageState();
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    // When storage permission is missing, only the request is made; the user must
                    // tap the album option again after granting it.
                    if (ContextCompat.checkSelfPermission(FeedBackActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FeedBackActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        // The target file is chosen before the picker opens so that
                        // onActivityResult has a path to write the compressed copy to.
                        String name = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA))
                                + ".jpg";
                        fileNameheadimg = new File(AppConfig.TECHNOLOGY_PHOTO_FILE.getPath(), name);
                        Intent getAlbum = new Intent(Intent.ACTION_PICK);
                        getAlbum.setType("image/*");
                        startActivityForResult(getAlbum, CHOOSE_PICTURE);
                    }
                } else {
                    ToastUtil.showToast(mContext, "内存卡不存在");
                }
                window.dismiss();
            }
        });
        popupWindow_view.findViewById(R.id.ll_piccancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every option dismisses the popup, and the empty dismiss listener below adds no
                // further behavior.
                window.dismiss();
            }
        });
        //添加pop窗口关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Turns a Uri into a file path: a missing or file scheme gives the Uri path, a content scheme
     * gives the "_data" column of the first row, and any other scheme or a null uri returns null.
     */
    public String getAbsolutePath(final Context context, final Uri uri) {
        String data = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Only the "_data" column is requested; if the provider lacks it, getColumnIndex
                // returns -1 and data stays null.
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex("_data");
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return data;
    }



    /**
     * Launches the system camera with a fresh output file; without camera permission it only
     * requests it and returns, so the user must choose the camera again.
     */
    private void showCameraAction() {
        if (ContextCompat.checkSelfPermission(FeedBackActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FeedBackActivity.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // 跳转到系统照相机
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app can handle image capture, which leads to
            // the failure toast instead of a crash.
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                // 设置系统相机拍照后的输出路径
                // 创建临时文件
                AppConfig.TECHNOLOGY_PHOTO_FILE.mkdirs();
                String name = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA))
                        + ".jpg";
                String savePath = AppConfig.TECHNOLOGY_PHOTO_FILE.getPath();
                fileNameheadimg = new File(savePath, name);
                Log.e("Tag", "" + fileNameheadimg);
                if (fileNameheadimg != null) {
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                    // Below API 24 a file Uri can be handed to the camera app; from API 24 on,
                    // passing a file Uri to another app throws, so a MediaStore entry whose DATA
                    // column points to the same path is inserted and its content Uri is passed
                    // instead.
                    if (currentapiVersion < 24) {
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileNameheadimg));
                        // Either way the camera writes to fileNameheadimg's path, which is why
                        // onActivityResult can read that file when no Uri comes back.
                        startActivityForResult(cameraIntent, TAKE_PICTURE);
                    } else {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, fileNameheadimg.getAbsolutePath());
                        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(cameraIntent, TAKE_PICTURE);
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
     * Posts the prepared image request and, on success, swaps the slot's add layout for the
     * thumbnail and records the returned address in image1, image2 or image3.
     */
    private void headwork(final RequestParams params, final LinearLayout linearLayout, final ImageView imageView, final int clicktype) {
        DialogManager.showLoadingDialog(FeedBackActivity.this, "正在上传");
        // type is cleared before the asynchronous reply arrives, so the slot comes from clicktype,
        // which the callback captures.
        type = 0;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    Log.e("Tag", "..............." + json + "000000000000000");
                    DialogManager.closeLoadingDialog();
                    mPUploadiconBean = headiconjson(json.toString());
                    // A status of "1" marks success; any other status shows an interrupted-upload
                    // toast and leaves the slot empty.
                    if ("1".equals(mPUploadiconBean.getStatus())) {
                        ToastUtil.showToast(FeedBackActivity.this, "图片上传成功");
                        linearLayout.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        // Loads the server copy by its returned address, showing the placeholder
                        // drawable if loading fails.
                        Glide.with(mContext).load(mPUploadiconBean.getFileInfo())
                                .asBitmap().fitCenter().error(R.drawable.zhanweitu)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                        // Storing the address here is what makes the thumbnail tap and the submit
                        // use this image.
                        if (clicktype == 1) {
                            image1 = mPUploadiconBean.getFileInfo();
                        }else if (clicktype == 2){
                            image2 = mPUploadiconBean.getFileInfo();
                        }else if (clicktype == 3){
                            image3 = mPUploadiconBean.getFileInfo();
                        }
                    }else {
                        ToastUtil.showToast(FeedBackActivity.this, "图片上传中断");
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure the loading dialog is closed and the slot stays unchanged.
                Log.e("Tag", ex.toString());
                ToastUtil.showToast(FeedBackActivity.this, "图片上传失败，请稍后再试");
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

    //解析上传图片结果
    private PUploadiconBean headiconjson(String json) {
        // Parses the upload reply and also keeps it in mPUploadiconBean, which onSuccess then
        // reads.
        Gson gson = new Gson();
        mPUploadiconBean = gson.fromJson(json, PUploadiconBean.class);
        return mPUploadiconBean;
    }

    //提交反馈
    private void commitnetwork(String url) {
        // Sends the user id from CacheManager, the validated form fields and the joined image
        // string; the contact box is sent as user_email.
        params = new RequestParams(url);
        String userid = CacheManager.getInstance(this).getJsonData("userId");
        params.addBodyParameter("user_id", userid);
        params.addBodyParameter("user_name", str_feedback_name);
        params.addBodyParameter("user_email", str_feedback_linkphone);
        params.addBodyParameter("content", str_feedback_feedback);
        params.addBodyParameter("imgs", image);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    Log.e("Tag", "..............." + json + "000000000000000");
                    mLoginBean = commitjson(json);
                    // On success the main activity's left menu is closed and this page finishes;
                    // otherwise the first non-blank of msg, message and retMsg is shown as a
                    // toast.
                    if (mLoginBean.isSuccess()) {
                        ToastUtil.showToast(FeedBackActivity.this, "已经收到您的意见,我们会尽快采纳。");
                        MainActivity.mainActivity.CloseLeftMenu();
                        finish();
                    } else if (StringUtil.isNotBlank(mLoginBean.getData().getMsg())) {
                        ToastUtil.showToast(FeedBackActivity.this, mLoginBean.getData().getMsg());
                    }else if (StringUtil.isNotBlank(mLoginBean.getData().getMessage())) {
                        ToastUtil.showToast(FeedBackActivity.this, mLoginBean.getData().getMessage());
                    }else if(StringUtil.isNotBlank(mLoginBean.getData().getRetMsg())){
                        ToastUtil.showToast(FeedBackActivity.this, mLoginBean.getData().getRetMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("Tag", ex.toString());
                ToastUtil.showToast(FeedBackActivity.this, "图片上传失败，请稍后再试");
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

    //解析提交反馈结果
    public LoginBean commitjson(String json) {
        // Parses the submit reply into a LoginBean, stores it in mLoginBean and returns it.
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(json, LoginBean.class);
        return mLoginBean;
    }
}
