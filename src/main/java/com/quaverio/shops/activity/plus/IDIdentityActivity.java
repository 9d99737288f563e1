/*
 * Collects a real-name verification form made of a name, an ID number, an ID type picked in a
 * bottom dialog, an expiry date from a date picker, and photos of the front and back of the ID.
 * Each photo is taken from the gallery or the camera and passed through the system crop activity.
 * The cropped result is read back, recompressed to JPEG at quality 30, Base64-encoded and stored
 * in id1 or id2, with index choosing the slot. The fields index, tempFile and uritempFile carry
 * state across these activity-result round trips. Submit checks the fields in a fixed order and
 * posts the form only when every check passes.
 */
package com.quaverio.shops.activity.plus;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.dialog.IdTypeDialog;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.ChosePicDialog;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class IDIdentityActivity extends BaseActivity {

    @BindView(R.id.et_name) EditText mRealname;
    @BindView(R.id.et_idnum) EditText mIdNumber;

    @BindView(R.id.tv_idtype) TextView tvIdType;//证件类型
    @BindView(R.id.tv_time) TextView tvTime;//有效期

    @BindView(R.id.iv_zheng_add) ImageView ivZhengAdd;//证件正面照添加图片
    @BindView(R.id.iv_zheng) ImageView ivZheng;//证件正面照
    @BindView(R.id.iv_fan_add) ImageView ivFanAdd;//证件反面照 添加图片
    @BindView(R.id.iv_fan) ImageView ivFan;//证件反面照

    /**
     * Request codes that tell onActivityResult which of the three launched activities is
     * returning, so they must stay distinct.
     */
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * Holds the crop output location set in startPhotoZoom and is read back when
     * CROP_SMALL_PICTURE returns.
     */
    protected static Uri uritempFile;
    private ChosePicDialog myDialog;
    /**
     * Set to 1 for the front photo and 2 for the back photo before the picker opens; when the crop
     * returns, 1 fills the front slot and any other value fills the back slot.
     */
    private int index;
    /**
     * Camera output file, kept until the TAKE_PICTURE result arrives so the same file can be
     * handed to the crop step.
     */
    private File tempFile;
    /**
     * Base64 JPEG text of the front and back photos; an empty string means that side has not been
     * chosen yet, which is what submit checks.
     */
    private String id1 = "", id2 = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ididentity;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    public void initView() {

        setTitle("实名认证");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_time, R.id.tv_idtype, R.id.fl_zheng, R.id.fl_fan, R.id.bt_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_idtype:
                // The dialog returns the chosen type as display text, and that text is what gets
                // validated and submitted.
                IdTypeDialog idTypeDialog = new IdTypeDialog(this, new IdTypeDialog.DialogCallBack() {
                    @Override
                    public void addType(String type) {
                        tvIdType.setText(type);
                    }
                });
                InitView.initBottomDialog(idTypeDialog);
                idTypeDialog.show();
                break;
            case R.id.iv_time:
                // Opens on the values held in dateAndTime, which start as the current date and
                // then follow the last date the user picked.
                DatePickerDialog dateDlg = new DatePickerDialog(this, dateSetListener,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH)
                );
                dateDlg.show();
                break;
            case R.id.fl_zheng:
                index = 1;
                showChoosePicDialog();
                break;
            case R.id.fl_fan:
                index = 2;
                showChoosePicDialog();
                break;
            case R.id.bt_sub:
                // The checks run in order and the first failure shows its toast and stops. The ID
                // number is validated only when the type text equals the ID-card label, so any
                // other type accepts any number, even an empty one.
                if (mRealname.getText().toString().isEmpty()){
                    showToast("姓名不能为空");
                }else if (tvIdType.getText().toString().isEmpty()){
                    showToast("证件类型不能为空");
                }else if (tvIdType.getText().toString().equals("身份证") && !StringUtils.checkIDCard(mIdNumber.getText().toString())){
                    showToast("证件号码不正确");
                }else if (tvTime.getText().toString().isEmpty()){
                    showToast("证件有效期不能为空");
                }else if (id1.isEmpty()){
                    showToast("请上传证件正面照");
                }else if (id2.isEmpty()){
                    showToast("请上传证件背面照");
                }else {
                    sub();
                }
                break;
        }
    }



    /**
     * 日期设置
     */
    DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shared by the date dialog's starting values and the listener below, so reopening the picker
     * shows the previous choice.
     */
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged, and the pattern
     * then prints it one-based; for example, month index 2 day 5 formats with month 03 and day 05.
     */
    DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    dateAndTime.set(Calendar.YEAR, year);
                    dateAndTime.set(Calendar.MONTH, monthOfYear);
                    dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    tvTime.setText(fmtDate.format(dateAndTime.getTime()));
                }
            };


    //选择证件照片
    protected void showChoosePicDialog() {
        // A new dialog is built only when none exists or the current one is closed, so repeated
        // taps do not stack dialogs.
        if (myDialog == null || !myDialog.isShowing()) {
            myDialog = new ChosePicDialog(this);
            myDialog.setDialogCallback2(new ChosePicDialog.Dialogcallback2() {

                @Override
                public void dialogOk() {

                    // The OK button is relabelled as cancel below, so it only closes the dialog.
                    myDialog.dismiss();

                }

                @Override
                public void dialogPhoto() {
                    // The gallery result comes back under CHOOSE_PICTURE with the picked image URI
                    // in the result data.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, CHOOSE_PICTURE);
                }


                @Override
                public void dialogCarmera() {
                    // 用户点击了从照相机获取
                    tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(IDIdentityActivity.this, "com.quaverio.shops", tempFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    }
                    startActivityForResult(intent, TAKE_PICTURE);
                }
            });
            myDialog.setTitle("上传图片");
            myDialog.setmBtnOk("取消");
            myDialog.setText("选择本地图片", "选择相机拍照");
            myDialog.show();
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    protected void startPhotoZoom(Uri uri) {

        uritempFile = uri;
        // Sends the image to the crop action with read and write grants. The aspect ratio 640:400
        // reduces to 8:5, the same as the 480x300 output size, so the selected area scales to the
        // output without distortion.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 640);
        intent.putExtra("aspectY", 400);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 300);
        // The crop writes to one fixed file, so each crop replaces the previous one; the file is
        // deleted once it has been decoded.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    private void updateImg(Bitmap bitmap) {
        try {
            if (index == 1){
                ivZheng.setImageBitmap(bitmap);
            }else {
                ivFan.setImageBitmap(bitmap);
            }
            //压缩图片
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            baos.flush();
            baos.close();
            byte[] bitmapBytes = baos.toByteArray();
            byte[] encode = Base64.encode(bitmapBytes, Base64.DEFAULT);

            String mImages = new String(encode);

            LogUtils.LogMy("img===", mImages);

            OkHttpUtils.post()
                    .url("https://api.example/index.php?ctl=Info&met=upload&typ=json")
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .addParams("file", mImages)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoadingDialog();
                            LogUtils.LogMy("==" + e);
                            showToast("提交失败！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.LogMy("图片==" + response);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sub() {
        // Both callbacks hide this loading dialog. A response whose status is not a success only
        // hides it and leaves the screen open with no message.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://api.example/index.php?ctl=Info&met=editCertification&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_realname",mRealname.getText().toString())
                .addParams("user_identity_type",tvIdType.getText().toString())
                .addParams("user_identity_card",mIdNumber.getText().toString())
                .addParams("user_identity_end_time",tvTime.getText().toString())
                .addParams("user_identity_face_logo", id1)
                .addParams("user_identity_font_logo", id2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("提交失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("实名认证==" + response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()){
                            // Event type 9 notifies subscribers that the verification data changed
                            // before this screen closes.
                            EventBus.getDefault().post(new RefreshEvent(9));
                            showToast("提交成功！");
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // The picked image URI goes straight to cropping; nothing is decoded at this
                    // stage.
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;

            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // Builds the camera file's URI the same way the camera was launched, content
                    // URI on N and later and file URI before, so the crop activity can read it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(this, "com.quaverio.shops", tempFile);
                        startPhotoZoom(uri);
                    } else {
                        startPhotoZoom(Uri.fromFile(tempFile));
                    }
                }
                break;

            case CROP_SMALL_PICTURE:
                if (resultCode == RESULT_OK) {

                            try {
                                InputStream in = getContentResolver().openInputStream(uritempFile);
                                Bitmap bmp;
                                try {
                                    bmp = BitmapFactory.decodeStream(in);
                                } finally {
                                    // The finally block closes the stream and removes the
                                    // temporary crop file even when decoding throws.
                                    in.close();
                                    new File(uritempFile.getPath()).delete();
                                }

                                //压缩图片
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // The JPEG at quality 30 is Base64-encoded with DEFAULT flags,
                                // which wrap lines every 76 characters; the resulting text is what
                                // submit sends as the photo field.
                                bmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                                baos.flush();
                                baos.close();
                                byte[] bitmapBytes = baos.toByteArray();
                                byte[] encode = Base64.encode(bitmapBytes, Base64.DEFAULT);

                                String mImages = new String(encode);
                                // Stores the text in the slot chosen by index, shows the bitmap
                                // and hides that side's add-photo placeholder, which lets submit
                                // pass its photo checks.
                                if (index ==1){
                                    id1 = mImages;
                                    ivZheng.setImageBitmap(bmp);
                                    ivZhengAdd.setVisibility(View.GONE);
                                }else {
                                    id2 =mImages;
                                    ivFan.setImageBitmap(bmp);
                                    ivFanAdd.setVisibility(View.GONE);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                }
                break;


            default:
                break;
        }

    }

    public String saveImage(String name, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

}
