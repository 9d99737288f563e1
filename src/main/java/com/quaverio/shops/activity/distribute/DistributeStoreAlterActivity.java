/*
 * Lets the distributor edit the shop's name, description, phone number and logo. initData loads
 * the current values with the same share-info request the shop page uses, and keeps the server's
 * logo URL in ivLogo. Tapping the logo asks for storage permission and opens a picture picker.
 * onActivityResult then hands the compressed file to updateImage, which uploads it as Base64, and
 * ImgCommit replaces ivLogo with the returned URL. save posts the field texts with ivLogo and, on
 * success, posts RefreshEvent(11) so DistributeStoreActivity reloads. The tv_big button shows a
 * template preview in a dimmed popup.
 */
package com.quaverio.shops.activity.distribute;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.DistributionShopBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.StatueLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeStoreAlterActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_info)
    EditText et_info;
    @BindView(R.id.et_phone)
    EditText et_phone;
    private DistributionShopBean distributionShopBean;     //分销信息
    /**
     * The logo value that save sends as-is. It is first set from the loaded shop info, so an
     * untouched logo is sent back unchanged, and later replaced by a successful upload's URL.
     * Saving before either has arrived sends the initial value.
     */
    private String ivLogo = "";
    /**
     * Kept as a field so the click listener on iv2 inside the popup's own layout can dismiss it. A
     * new window replaces it on each tv_big tap.
     */
    private BackgroundDarkPopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_store_alter;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("店铺编辑");
        showLoadingDialog();
        // While a finger is down, the parent is told not to intercept touches, so the multi-line
        // description box scrolls its own text instead of the enclosing view taking the gesture.
        // ACTION_UP hands interception back. Returning false lets the EditText still handle the
        // event itself.
        et_info.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        getInfo();
    }

    /**
     * Fills the form from the server. The loading dialog shown in initView is dismissed by either
     * callback.
     */
    private void getInfo() {
        //分销单独分享地址
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=shareDistribution&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply can arrive after the user has left the screen, and Glide
                        // refuses to start a load for a destroyed activity, so nothing is touched
                        // in that case.
                        if (isDestroyed()) {
                            return;
                        }
                        LogUtils.LogMy("info==", response);
                        dismissLoadingDialog();
                        // When the status check fails, the fields stay empty and ivLogo keeps its
                        // initial value.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            distributionShopBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), DistributionShopBean.class);
                            ivLogo = distributionShopBean.getDistribution_logo();
                            Glide.with(DistributeStoreAlterActivity.this).load(distributionShopBean.getDistribution_logo()).into(iv_logo);
                            et_name.setText(distributionShopBean.getDistribution_name());
                            et_info.setText(distributionShopBean.getDistribution_desc());
                            et_phone.setText(distributionShopBean.getDistribution_phone());
                        }
                    }
                });
    }

    @OnClick({R.id.iv_logo, R.id.tv_big, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                RxPermissions permissions = new RxPermissions(this);
                // request emits a single Boolean, which is true only when the permission is
                // granted. The picker is opened only in that case, otherwise a toast is shown.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Picks one image, cropped square and compressed; files under
                                    // 100 KB are left uncompressed. The result returns through
                                    // onActivityResult with request code CHOOSE_REQUEST.
                                    PictureSelector.create(DistributeStoreAlterActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)
                                            .isCamera(true)
                                            .isZoomAnim(true)//动画
                                            .setOutputCameraPath("/examplestore/image")
                                            .enableCrop(true)//是否裁剪
                                            .compress(true)// 是否压缩
                                            .synOrAsy(true)//同步true或异步false 压缩
                                            .glideOverride(160, 160)
                                            .withAspectRatio(1, 1)
                                            .showCropFrame(true)
                                            .showCropGrid(true)
                                            .minimumCompressSize(100)//小于100kb的图片不压缩
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                } else {
                                    Toast.makeText(DistributeStoreAlterActivity.this,
                                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.tv_big:
                //放大模板
                View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popupwindow_big_model, null);
                ImageView iv2 = (ImageView) popupWindow_view.findViewById(R.id.iv2);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                WindowManager wm = this.getWindowManager();
                // The popup is two thirds of the screen width and full height. For example, a 1080
                // px wide display gives a 720 px wide window.
                int width = wm.getDefaultDisplay().getWidth();
                popupWindow = new BackgroundDarkPopupWindow(popupWindow_view, width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT, this);
                popupWindow.setFocusable(true);
                // An empty background drawable is set so that, together with setFocusable, touches
                // outside the window and the back key can close it on older Android versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 设置popWindow弹出窗体动画效果
                popupWindow.setAnimationStyle(R.style.DarkAnimation);
                //设置背景色
                popupWindow.setDarkStyle(-1);
                popupWindow.setDarkColor(Color.parseColor("#a0000000"));
                popupWindow.resetDarkPosition();
                popupWindow.showAtLocation(popupWindow_view, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_sure:
                //确定
                save();
                break;
        }
    }

    /**
     * Sends the three text fields exactly as typed, the current ivLogo and template "1". The
     * screen stays open after a success; the RefreshEvent(11) is what makes the shop page reload.
     * A network error or a failed status only dismisses the dialog, without a message.
     */
    private void save() {
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=saveDistributionShopInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("distribution_name", et_name.getText().toString())  //店铺名称
                .addParams("distribution_logo", ivLogo)      //店铺图标
                .addParams("distribution_desc", et_info.getText().toString())       //店铺描述
                .addParams("distribution_phone", et_phone.getText().toString())  //店铺手机
                .addParams("distribution_template", "1")   //店铺模板 1模板一
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("alter==", response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            EventBus.getDefault().post(new RefreshEvent(11));
                            showToast("修改成功！");
                        }
                    }
                });
    }


    /**
     * Decodes the picked file, re-encodes it as JPEG at quality 100, then Base64-encodes it.
     * DEFAULT inserts line breaks every 76 characters. The result is posted as upfile with
     * base64=1, and ImgCommit handles the reply. The caller shows the loading dialog; ImgCommit,
     * the unreadable-file branch or the catch below dismisses it.
     */
    private void updateImage(final String path) {
        Bitmap bm;
        try {
            bm = BitmapFactory.decodeFile(path);
            if (bm == null) {
                // The picked file is no picture that can be read.
                dismissLoadingDialog();
                showToast("上传失败");
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            byte[] bitmapBytes = baos.toByteArray();
            bitmapBytes = Base64.encode(bitmapBytes, Base64.DEFAULT);
            // Base64 output is plain ASCII, so the platform default charset used here yields the
            // same text on any common device.
            String upfile = new String(bitmapBytes);
            OkHttpUtils
                    .post().url("https://shop.example/index.php?ctl=Upload&action=uploadImage&typ=json")
                    .addParams("upfile", upfile)
                    .addParams("base64", "1")
                    .build().execute(new ImgCommit());
        } catch (IOException e) {
            dismissLoadingDialog();
            e.printStackTrace();
            Log.e("LuBan1", e.getMessage());
        }
    }

    /**
     * Only a successful CHOOSE_REQUEST with data is handled. The picker runs in single mode, so
     * the first item is the only one. Its compressed path is used because the picker was opened
     * with compression on. The dialog is shown here because updateImage expects its caller to have
     * shown it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        showLoadingDialog();
                        updateImage(selectList.get(0).getCompressPath());
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the upload reply. Both "state" and "url" must be present: getString throws for a
     * missing key, the catch swallows it, and ivLogo keeps its previous value because the
     * assignment comes after both reads.
     */
    class ImgCommit extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissLoadingDialog();
            showToast("上传失败");

        }

        @Override
        public void onResponse(String response, int id) {
            // Skips dismissing the dialog and loading the image once the activity is destroyed,
            // for the same Glide reason as in getInfo.
            if (isDestroyed()) {
                return;
            }
            LogUtils.LogMy("response===", response);
            dismissLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                jsonObject.getString("state");
                String url = jsonObject.getString("url");
                ivLogo = url;
                if (StringUtils.isEmpty(ivLogo)) {
                    showToast("返回异常");
                } else {
                    Glide.with(DistributeStoreAlterActivity.this).load(ivLogo).into(iv_logo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
