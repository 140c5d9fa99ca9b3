/*
 * Collects a policy question from the user (content, name, phone, email) and lets them attach up
 * to three pictures, each taken with the camera or picked from the gallery. A tap on a slot
 * records the slot number in type, and the popup sets fileNameheadimg as the target file.
 * onActivityResult compresses the picture into that file and uploads it at once through headwork.
 * The returned URL is stored in image1, image2 or image3 and shown in the slot. On commit the form
 * is checked, the non-blank URLs are joined with semicolons, and everything is posted in one
 * request; type and fileNameheadimg survive activity recreation through the saved-state bundle.
 */
package com.belrador.technologynetwork.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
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

@ContentView(R.layout.activity_policyadvice)
public class PolicyadviceActivity extends BaseActivity implements OnClickListener {

    /**
     * These fields stay null until x.view().inject runs, so initview and every click handler
     * depend on that call having happened first.
     */
    @ViewInject(R.id.et_policyadvice_content)
    private EditText et_policyadvice_content;//内容
    @ViewInject(R.id.et_policyadvice_name)
    private EditText et_policyadvice_name;//姓名
    @ViewInject(R.id.et_policyadvice_phone)
    private EditText et_policyadvice_phone;//电话
    @ViewInject(R.id.et_policyadvice_email)
    private EditText et_policyadvice_email;//邮件
    /**
     * After a successful upload, headwork hides the group layout for that slot and shows the
     * slot's ImageView in its place.
     */
    @ViewInject(R.id.ll_uploadimg_group1)
    private LinearLayout ll_uploadimg_group1;
    @ViewInject(R.id.ll_uploadimg_group2)
    private LinearLayout ll_uploadimg_group2;
    @ViewInject(R.id.ll_uploadimg_group3)
    private LinearLayout ll_uploadimg_group3;
    /**
     * Tapping one of these opens the picture-source popup and first records the slot number (1 to
     * 3) in type.
     */
    @ViewInject(R.id.ll_uploadimg_1)
    private LinearLayout ll_uploadimg_1;
    @ViewInject(R.id.ll_uploadimg_2)
    private LinearLayout ll_uploadimg_2;
    @ViewInject(R.id.ll_uploadimg_3)
    private LinearLayout ll_uploadimg_3;
    /**
     * Each ImageView shows the uploaded picture for its slot, and tapping it opens a PhotoDialog
     * for the URL held in image1, image2 or image3.
     */
    @ViewInject(R.id.iv_feedback_img1)
    private ImageView iv_feedback_img1;
    @ViewInject(R.id.iv_feedback_img2)
    private ImageView iv_feedback_img2;
    @ViewInject(R.id.iv_feedback_img3)
    private ImageView iv_feedback_img3;
    @ViewInject(R.id.rl_policyadvice_finish)
    private RelativeLayout rl_policyadvice_finish;//头部返回
    @ViewInject(R.id.tv_poicyadvice_commit)
    private TextView tv_poicyadvice_commit;


    /**
     * Shared by the upload and the final submit; each of those paths builds a fresh RequestParams
     * before posting.
     */
    private RequestParams params;
    /**
     * 0 means no slot is waiting for a picture, and 1 to 3 name the slot. onClick sets it,
     * onActivityResult reads it to pick the slot, and headwork resets it to 0.
     */
    private int type = 0;


    /**
     * Set when the camera or gallery is launched. The camera writes to it, the gallery result is
     * written into it, and the compressed file at this path is what gets uploaded.
     */
    private File fileNameheadimg;//图片保存地址
    /**
     * Request codes that onActivityResult switches on; CHEANGE_PASSWORD is handled there as well,
     * though this class never starts an activity with it.
     */
    public static final int TAKE_PICTURE = 1000;//相机
    public static final int CHOOSE_PICTURE = 2000;//相册
    public static final int CHEANGE_PASSWORD = 3000;//修改密码


    private PhotoDialog photoDialog;

    private String str_policyadvice_content;
    private String str_policyadvice_name;
    private String str_policyadvice_phone;
    private String str_policyadvice_email;
    private String userid;
    /**
     * image is built only at commit time by joining the slot URLs. image1 to image3 each hold the
     * URL returned by a successful upload, and an empty string means the slot is empty.
     */
    private String image = "";
    private String image1 = "";
    private String image2 = "";
    private String image3 = "";
    private ImageFactory factory;
    /**
     * Decoded from the camera result in onActivityResult and then handed to ImageFactory.
     */
    private Bitmap bitmap = null;
    private PUploadiconBean mPUploadiconBean;
    private LoginBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initview, because initview calls setOnClickListener on the injected
        // fields.
        x.view().inject(this);
        initview();
        //相机或相册打开时页面被重建，取回图片保存地址和图片位置
        if (savedInstanceState != null && savedInstanceState.getString("fileNameheadimg") != null) {
            // Restoring both values lets a result that arrives after recreation reach the right
            // file and slot. Without them, type would be 0, which matches no slot, and
            // fileNameheadimg would be null.
            fileNameheadimg = new File(savedInstanceState.getString("fileNameheadimg"));
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved only once a target file exists; onCreate uses the presence of the
        // path key to decide whether to restore.
        if (fileNameheadimg != null) {
            outState.putString("fileNameheadimg", fileNameheadimg.getPath());
            outState.putInt("type", type);
        }
    }

    /**
     * Every listener is this activity, so onClick dispatches on the view id.
     */
    private void initview() {
        rl_policyadvice_finish.setOnClickListener(this);
        ll_uploadimg_1.setOnClickListener(this);
        ll_uploadimg_2.setOnClickListener(this);
        ll_uploadimg_3.setOnClickListener(this);
        iv_feedback_img1.setOnClickListener(this);
        iv_feedback_img2.setOnClickListener(this);
        iv_feedback_img3.setOnClickListener(this);
        tv_poicyadvice_commit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Upload placeholders open the picker, filled ImageViews open a preview, and the header
        // button closes the screen.
        switch (v.getId()) {
            case R.id.ll_uploadimg_1:
                // Set before the popup opens so the picker result is routed to slot 1 in
                // onActivityResult.
                type = 1;
                //弹出popwindow
                showuploadimgPopwindow(mContext, iv_feedback_img1);
                break;
            case R.id.iv_feedback_img1:
                //展示大图
                photoDialog = new PhotoDialog(this, DensityUtil.getScreenWidth(this), image1);
                if (!photoDialog.isshowing()) {
                    photoDialog.show();
                }
                break;
            case R.id.ll_uploadimg_2:
                type = 2;
                //弹出popwindow
                showuploadimgPopwindow(mContext, iv_feedback_img2);
                break;
            case R.id.iv_feedback_img2:
                //展示大图
                photoDialog = new PhotoDialog(this, DensityUtil.getScreenWidth(this), image2);
                if (!photoDialog.isshowing()) {
                    photoDialog.show();
                }
                break;
            case R.id.ll_uploadimg_3:
                type = 3;
                //弹出popwindow
                showuploadimgPopwindow(mContext, iv_feedback_img3);
                break;
            case R.id.iv_feedback_img3:
                //展示大图
                photoDialog = new PhotoDialog(this, DensityUtil.getScreenWidth(this), image3);
                if (!photoDialog.isshowing()) {
                    photoDialog.show();
                }
                break;
            case R.id.rl_policyadvice_finish:
                finish();
                break;
            case R.id.tv_poicyadvice_commit:
                // getUI copies the trimmed fields into members and validates them. When it returns
                // false, nothing is sent.
                if (getUI()) {
                    //网络
                    image = "";
                    if (StringUtil.isNotBlank(image1)) {
                        image = image + image1 + ";";
                    }
                    if (StringUtil.isNotBlank(image2)) {
                        image = image + image2 + ";";
                    }
                    if (StringUtil.isNotBlank(image3)) {
                        image = image + image3 + ";";
                    }

                    // Removes the trailing separator, so "a;c;" becomes "a;c". The check matters
                    // because with no pictures image is "" and substring(0, -1) would throw
                    // StringIndexOutOfBoundsException.
                    if (StringUtil.isNotBlank(image)) {
                        image = image.substring(0, image.length() - 1);
                    }
                    commitnetwork("http://203.0.113.10:18080/sctnet/app/policy/ask");
                }
                break;
        }
    }

    /**
     * Stores the trimmed texts in the str_ fields that commitnetwork later posts, and returns
     * UILogicJudgeManager.checkanswer's verdict on them (argument order: name, phone, email,
     * content).
     */
    private boolean getUI() {
        str_policyadvice_content = et_policyadvice_content.getText().toString().trim();
        str_policyadvice_name = et_policyadvice_name.getText().toString().trim();
        str_policyadvice_phone = et_policyadvice_phone.getText().toString().trim();
        str_policyadvice_email = et_policyadvice_email.getText().toString().trim();
        return UILogicJudgeManager.checkanswer(this, str_policyadvice_name, str_policyadvice_phone, str_policyadvice_email, str_policyadvice_content);
    }

    /**
     * 回调执行不同的操作
     */
    @SuppressLint("SdCardPath")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through untouched, so type keeps its slot and
        // fileNameheadimg keeps its path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE://相机
                    Uri uri = null;
                    // If the camera app returns a data URI, the bitmap is decoded from that URI's
                    // path.
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                        bitmap = BitmapFactory.decodeFile(uri.getPath());
                    }

                    // Otherwise the photo is read from fileNameheadimg, the file that EXTRA_OUTPUT
                    // pointed the camera at in showCameraAction.
                    if (uri == null) {
                        if (fileNameheadimg.getPath() != null) {
                            bitmap = BitmapFactory.decodeFile(fileNameheadimg.getPath());
                        }
                    }

                    //压缩图片
                    factory = new ImageFactory();

                    // ImageFactory works on the decoded bitmap and writes the compressed result
                    // back over fileNameheadimg, the same file the request below uploads.
                    factory.ratio(bitmap, 800, 480);
                    try {
                        factory.compressAndGenImage(bitmap, fileNameheadimg.getPath(), 500);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    Log.e("Tag", fileNameheadimg.getPath() + "");
                    // Multipart upload of the compressed file under the field name "is", with a
                    // connect timeout of 60000 ms.
                    params = new RequestParams("http://203.0.113.10:18080/sctnet/app/uploadFileImg");
                    userid = CacheManager.getInstance(this).getJsonData("userId");
                    params.addBodyParameter("is", new File(fileNameheadimg.getPath()));
                    params.setMultipart(true);
                    params.setConnectTimeout(60000);
                    // The slot chosen in onClick picks which group and ImageView headwork updates;
                    // with type 0, no upload starts.
                    if (type == 1) {
                        headwork(params, ll_uploadimg_group1, iv_feedback_img1, type);
                    } else if (type == 2) {
                        headwork(params, ll_uploadimg_group2, iv_feedback_img2, type);
                    } else if (type == 3) {
                        headwork(params, ll_uploadimg_group3, iv_feedback_img3, type);
                    }
                    break;
                case CHOOSE_PICTURE://相册
                    // With no result intent there is no picture URI, so nothing is stored or
                    // uploaded.
                    if (data == null)
                        return;

                    ContentResolver resolver = getContentResolver();
                    //照片的原始资源地址
                    Uri originalUri = data.getData();
                    try {
                        //使用ContentProvider通过URI获取原始图片
                        Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        // The photo is given to BitmapUtil.fileToBitmapComp and then to
                        // ImageFactory with the same target path, and the file at that path is
                        // uploaded as "is", as in the camera branch.
                        if (photo != null) {
                            BitmapUtil.fileToBitmapComp(photo, fileNameheadimg.getPath());
                            //压缩图片
                            factory = new ImageFactory();

                            factory.ratio(photo, 800, 480);
                            try {
                                factory.compressAndGenImage(photo, fileNameheadimg.getPath(), 500);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            params = new RequestParams("http://203.0.113.10:18080/sctnet/app/uploadFileImg");
                            userid = CacheManager.getInstance(this).getJsonData("userId");
                            params.addBodyParameter("is", new File(fileNameheadimg.getPath()));
                            params.setMultipart(true);
                            params.setConnectTimeout(60000);
                            if (type == 1) {
                                headwork(params, ll_uploadimg_group1, iv_feedback_img1, type);
                            } else if (type == 2) {
                                headwork(params, ll_uploadimg_group2, iv_feedback_img2, type);
                            } else if (type == 3) {
                                headwork(params, ll_uploadimg_group3, iv_feedback_img3, type);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CHEANGE_PASSWORD:
                    data.getBooleanExtra("isout", false);
                    break;
            }
        }

    }

    /**
     * Shows a full-screen popup anchored at the bottom with camera, album and cancel buttons. Each
     * button dismisses the popup; the first two set fileNameheadimg and start an activity whose
     * result returns to onActivityResult.
     */
    public void showuploadimgPopwindow(Context mContext, final ImageView iv_feedback_img) {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_selectpic, null);
        final PopupWindow window = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A focusable PopupWindow receives touch and key events, so the back key closes it.
        window.setFocusable(true);
        // 要为popWindow设置一个背景才有效
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        window.setBackgroundDrawable(dw);
        // 在底部显示
        window.showAtLocation(iv_feedback_img, Gravity.BOTTOM, 0, 0);

        contentView.findViewById(R.id.ll_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Called before showCameraAction, which reads AppConfig.TECHNOLOGY_PHOTO_FILE.
                AppConfig.init();
                //相机
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    showCameraAction();
                } else {
                    ToastUtil.showToast(mContext, "内存卡不存在");
                }
                window.dismiss();
            }
        });

        contentView.findViewById(R.id.ll_album).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //相册
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The file name comes from the current time; "hh" in
                    // android.text.format.DateFormat is the 12-hour field, so 2:05:09 PM gives an
                    // hhmmss part of 020509.
                    String ff = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    //保存图片的路径
                    fileNameheadimg = new File(AppConfig.TECHNOLOGY_PHOTO_FILE.getPath(), ff);
                    // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
                    Intent openAlbumIntent = new Intent(
                            Intent.ACTION_PICK);
                    openAlbumIntent.setType("image/*");
                    // The chosen picture returns to onActivityResult under CHOOSE_PICTURE and is
                    // written to the fileNameheadimg set just above.
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                } else {
                    ToastUtil.showToast(mContext, "内存卡不存在");
                }


                window.dismiss();
            }
        });

        contentView.findViewById(R.id.ll_piccancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
            }

        });

    }

    //uri路径转换为文件路径
    public String getAbsolutePath(final Context context,
                                  final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whether or not a row was found, so the cursor is released on both paths.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 调用相机组件
     */

    private void showCameraAction() {
        // When CAMERA is not granted, this asks for both CAMERA and WRITE_EXTERNAL_STORAGE with
        // request code 1 and returns without launching the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            //获取系统相机的意图
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A null result means no installed app can handle ACTION_IMAGE_CAPTURE, so the failure
            // toast is shown instead.
            if (intent.resolveActivity(getPackageManager()) != null) {
                // Creates the photo directory so the camera has somewhere to write
                // fileNameheadimg.
                AppConfig.TECHNOLOGY_PHOTO_FILE.mkdirs();

                String ff = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                String imagePath = AppConfig.TECHNOLOGY_PHOTO_FILE.getPath();
                //保存图片的路径
                fileNameheadimg = new File(imagePath, ff);
                Log.e("Tag", fileNameheadimg + "");
                if (fileNameheadimg != null) {
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                    // Below API 24 the file path goes straight into EXTRA_OUTPUT. From API 24 on,
                    // a MediaStore row is inserted whose DATA column is that same absolute path,
                    // and its content URI is passed instead, so the photo still ends up at
                    // fileNameheadimg for onActivityResult to decode.
                    if (currentapiVersion < 24) {
                        // 指定调用相机拍照后照片的储存路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileNameheadimg));
                        startActivityForResult(intent, TAKE_PICTURE);
                    } else {
                        // Android 7.0及以上不能直接使用file:// Uri，通过MediaStore获取content Uri
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, fileNameheadimg.getAbsolutePath());
                        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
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
     * 上传网络
     */
    private void headwork(RequestParams params, final LinearLayout linearLayout, final ImageView imageView, final int clicktype) {
        // type is cleared as soon as an upload starts, so a later result cannot reuse a stale
        // slot; clicktype carries the slot into the async callback instead.
        type = 0;
        //开启dialog
        DialogManager.showLoadingDialog(this, "正在上传");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Log.e("Tag", "..............." + result + "000000000000000");
                    DialogManager.closeLoadingDialog();
                    mPUploadiconBean = headiconjson(result.toString());
                    // Only a status of "1" counts as success; then the placeholder is hidden, the
                    // picture shown and the URL kept, and any other status just shows a toast.
                    if ("1".equals(mPUploadiconBean.getStatus())) {
                        ToastUtil.showToast(PolicyadviceActivity.this, "图片上传成功");
                        linearLayout.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);

                        // Glide loads the returned URL into the slot, showing zhanweitu if the
                        // load fails and caching the source data on disk.
                        Glide.with(mContext).load(mPUploadiconBean.getFileInfo()).asBitmap().fitCenter().
                                error(R.drawable.zhanweitu).dontAnimate().diskCacheStrategy
                                (DiskCacheStrategy.SOURCE).into(imageView);
                        // The URL is stored per slot; it is what the preview dialog shows and what
                        // the commit joins into image.
                        if (clicktype == 1) {
                            image1 = mPUploadiconBean.getFileInfo();
                        } else if (clicktype == 2) {
                            image2 = mPUploadiconBean.getFileInfo();

                        } else if (clicktype == 3) {
                            image3 = mPUploadiconBean.getFileInfo();
                        }
                    } else {
                        ToastUtil.showToast(PolicyadviceActivity.this, "图片上传中断");
                    }
                }
            }

            @Override
            public void onError(Throwable httpException, boolean isOnCallback) {
                Log.e("Tag", httpException.toString());
                ToastUtil.showToast(PolicyadviceActivity.this, "图片上传失败，请稍后再试");
                DialogManager.closeLoadingDialog();
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 解析图片上传json
     */
    private PUploadiconBean headiconjson(String json) {
        // Parses the upload response with Gson into PUploadiconBean, keeps it in mPUploadiconBean
        // as well, and returns it.
        Gson gson = new Gson();
        mPUploadiconBean = gson.fromJson(json, PUploadiconBean.class);
        return mPUploadiconBean;
    }

    /**
     * Posts the fields that getUI stored and the joined image string, so getUI and the image join
     * in onClick must run first.
     */
    private void commitnetwork(String url) {
        params = new RequestParams(url);
        CacheManager.getInstance(this).getJsonData("userId");
        params.addBodyParameter("content", str_policyadvice_content);
        params.addBodyParameter("name", str_policyadvice_name);
        params.addBodyParameter("phoneNum", str_policyadvice_phone);
        params.addBodyParameter("email", str_policyadvice_email);
        params.addBodyParameter("images", image);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Log.e("Tag", "..............." + result + "000000000000000");
                    mLoginBean = commitjson(result);
                    // On success the screen closes. Otherwise the first non-blank of msg, message
                    // and retMsg is shown in that order, and if all three are blank no toast
                    // appears.
                    if (mLoginBean.isSuccess()) {
                        ToastUtil.showToast(PolicyadviceActivity.this, "提交成功。");
                        PolicyadviceActivity.this.finish();
                    } else if (StringUtil.isNotBlank(mLoginBean.getData().getMsg())) {
                        ToastUtil.showToast(PolicyadviceActivity.this, mLoginBean.getData().getMsg());
                    } else if (StringUtil.isNotBlank(mLoginBean.getData().getMessage())) {
                        ToastUtil.showToast(PolicyadviceActivity.this, mLoginBean.getData().getMessage());
                    } else if (StringUtil.isNotBlank(mLoginBean.getData().getRetMsg())) {
                        ToastUtil.showToast(PolicyadviceActivity.this, mLoginBean.getData().getRetMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable httpException, boolean isOnCallback) {
                Log.e("Tag", httpException.toString());
                ToastUtil.showToast(PolicyadviceActivity.this, "服务器异常,请稍后再试......");
                DialogManager.closeLoadingDialog();
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /****************
     * json解析提交结果
     **************************/
    public LoginBean commitjson(String json) {
        // Parses the submit response with Gson into LoginBean, keeps it in mLoginBean as well, and
        // returns it.
        Gson gson = new Gson();
        mLoginBean = gson.fromJson(json, LoginBean.class);
        return mLoginBean;
    }

}
