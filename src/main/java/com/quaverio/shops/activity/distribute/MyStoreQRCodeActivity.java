/*
 * Shows the owner's distribution shop card: a logo, a name and a QR code. initData fires two
 * independent requests whose answers may come back in either order, and each one fills only its
 * own views. getInfo fills the logo and name; getQRCode reads the shop address, encodes it into an
 * image file on a worker thread, then decodes that file on the UI thread into the code view. The
 * loading dialog opened in initView is closed only by getQRCode's callbacks.
 */
package com.quaverio.shops.activity.distribute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.DistributionShopBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.QRCodeUtil;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小店二维码: the owner's distribution shop card. Logo and name come from shareDistribution, as on
 * the shop home; the QR code encodes the shop address (shop_qrcode) that the shop goods list
 * returns, drawn the same way DistributeShopActivity draws it.
 */
public class MyStoreQRCodeActivity extends BaseActivity {
    @BindView(R.id.iv_user_logo)
    RoundedImageView ivUserLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_QR_code)
    ImageView ivQRCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_store_qr_code;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("小店二维码");
        // Opened here and closed only in getQRCode's callbacks; getInfo never touches it.
        showLoadingDialog();
    }

    @Override
    protected void initData() {
        // Neither request waits for the other.
        getInfo();
        getQRCode();
    }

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

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The answer can arrive after the screen has closed; returning here keeps
                        // Glide and the views from being used on a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        LogUtils.LogMy("info==", response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // fastjson maps the "data" object onto the bean, from which only the
                            // logo and the name are read.
                            DistributionShopBean distributionShopBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), DistributionShopBean.class);
                            Glide.with(MyStoreQRCodeActivity.this).load(distributionShopBean.getDistribution_logo()).into(ivUserLogo);
                            tvName.setText(distributionShopBean.getDistribution_name());
                        }
                    }
                });
    }

    /**
     * Only shop_qrcode is read from the goods list answer; one row is enough.
     */
    private void getQRCode() {
        // Only shop_qrcode is wanted, so the request asks for the smallest page: one row, page 1,
        // starting at row 0.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Shop&met=directsellerGoodsList&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("uid", AccountUtils.getUserId())
                .addParams("rows", "1")
                .addParams("page", "1")
                .addParams("firstRow", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("获取二维码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The status is checked by comparing it to the text "200" rather than
                            // through parseStatus; any other value shows the server's message.
                            if (object.optString("status").equals("200")) {
                                final String shop_qrcode = object.optJSONObject("data").optString("shop_qrcode");
                                // The file name is fixed, so each visit overwrites the image
                                // written last time.
                                final String filePath = getFileRoot(MyStoreQRCodeActivity.this) + File.separator + "store_qr_code.jpg";
                                // Encoding and writing run off the main thread; the bitmap is set
                                // back on the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The result tells whether the image file was written; on
                                        // false nothing is shown and no toast appears.
                                        boolean success = QRCodeUtil.createQRImage(shop_qrcode, 800, 800, null, filePath);
                                        if (success) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The bitmap is read back from the file the encoder
                                                    // just wrote, on the UI thread, before it is set on
                                                    // the view.
                                                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                                    ivQRCode.setImageBitmap(bitmap);
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            } else {
                                showToast(ParseJsonUtils.getInstance(response).parseMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON ends here with the same toast as a
                            // network error.
                            showToast("获取二维码失败");
                        }
                    }
                });
    }

    /**
     * 获取应用的外部文件目录，不可用时返回内部文件目录
     */
    private String getFileRoot(Context context) {
        // External storage is used only when it is mounted and getExternalFilesDir also returns a
        // directory; it returns null when that storage is not available.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        // Falling back to the internal files directory means a path is always returned.
        return context.getFilesDir().getAbsolutePath();
    }
}
