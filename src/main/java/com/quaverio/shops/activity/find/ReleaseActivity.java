/*
 * Runs a screen for composing a post (title, body, up to nine images and a set of labels) and
 * sending it to the shop server as a new or edited post, or saving it as a draft. When an
 * explore_id extra is present, the screen first loads that draft into the fields and lists. Picked
 * images are uploaded one at a time through a chain of Runnables, and each uploaded URL is then
 * registered with the server to get an image id. Three lists are kept index-aligned: urlImg,
 * imageID and viewList, with one entry per shown image. The back button and the hardware back key
 * share the same draft prompt, which calls addExplore or editExplore depending on explore_id.
 */
package com.quaverio.shops.activity.find;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.StatueLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseActivity extends BaseActivity {

    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_showImg)
    LinearLayout ll_showImg;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.lv_evaluate_order)
    ListView lvEvaluateOrder;
    /**
     * URLs uploaded in the current batch. It is cleared at the start of each updateImg, and
     * addImage later appends it to urlImg.
     */
    final List<String> item = new ArrayList<>();
    /**
     * URLs of every image shown in llData. The same index in imageID and viewList refers to the
     * same image.
     */
    private List<String> urlImg = new ArrayList<>();
    /**
     * Comma-joined list of every uploaded URL, built up across batches; for example, "a" and then
     * "b" give "a,b".
     */
    private String imgStr = "";
    /**
     * Server image ids, index-aligned with urlImg. An entry holds the URL itself until
     * addExploreImages answers with the real id.
     */
    private ArrayList<String> imageID = new ArrayList<>();
    /**
     * Label ids, index-aligned with labelStr. This field is replaced outright by the list that
     * AddLabelActivity returns.
     */
    private List<String> labelID = new ArrayList<>();
    private ArrayList<String> labelStr = new ArrayList<>();
    /**
     * Inflated image rows, index-aligned with urlImg, so a row's position can be found when it is
     * deleted.
     */
    private List<View> viewList = new ArrayList<>();
    private int choose = 0;
    /**
     * A non-empty value means an existing draft is being edited, so loading and saving go through
     * getExplore and editExplore.
     */
    private String explore_id;


    @Override
    public int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected com.quaverio.shops.widget.StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        hideTitle();
        // initData runs later and reads this value to decide whether to load a draft.
        explore_id = getIntent().getStringExtra("explore_id");

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters remain out of 30; for example, a 12-character title
                // shows "18". The value can go negative because nothing here caps the input.
                number.setText(30 - etTitle.getEditableText().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

        // Only a screen opened for an existing draft has anything to load.
        if (!TextUtils.isEmpty(explore_id)) {
            getExplore();
        }
    }

    @OnClick({R.id.back, R.id.tv_sub, R.id.ll_showImg,R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Nothing entered and no images or labels means there is nothing to lose, so the
                // screen closes without asking.
                if (imageID.size() == 0 && labelID.size() == 0
                        && TextUtils.isEmpty(etTitle.getText()) && TextUtils.isEmpty(etContent.getText())) {
                    finish();
                } else {
                    final InquiryDialog inquiryDialog = new InquiryDialog(ReleaseActivity.this);
                    inquiryDialog.setTitle("是否保存为草稿？");
                    inquiryDialog.setNoOnclickListener("不保存", new InquiryDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            finish();
                            inquiryDialog.dismiss();
                        }
                    });
                    inquiryDialog.setYesOnclickListener("是", new InquiryDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            inquiryDialog.dismiss();
                            showLoadingDialog();
                            // "2" marks the save as a draft. A new post is created when there is
                            // no explore_id; otherwise the loaded draft is updated.
                            if (TextUtils.isEmpty(explore_id)) {
                                addExplore("2");
                            } else {
                                editExplore("2");
                            }
                        }
                    });
                    inquiryDialog.show();
                }
                break;
            case R.id.tv_sub:
                // Checks run in order (images, then title, then body), so only the first missing
                // item is reported.
                if (imageID.size() == 0) {
                    showToastCenter("请先上传图片");
                } else if (etTitle.getText().length() == 0) {
                    showToastCenter("请添加标题");
                } else if (etContent.getText().length() == 0) {
                    showToastCenter("请添加内容");
                } else {
                    showLoadingDialog();
                    if (TextUtils.isEmpty(explore_id)) {
                        // "0" publishes. Only the "2" status is sent to the server as
                        // explore_status, so publishing sends no status field.
                        addExplore("0");
                    } else {
                        editExplore("0");
                    }
                }
                break;
            case R.id.ll_showImg:
                RxPermissions permissions = new RxPermissions(ReleaseActivity.this);
                // The gallery opens only after storage permission is granted; on denial a toast is
                // shown and nothing else happens.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The selection limit keeps the total at nine; for example, with 4
                            // images already shown, up to 5 more can be picked.
                            PictureSelector.create(ReleaseActivity.this).openGallery(PictureMimeType.ofImage())
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .isCamera(true)
                                    .maxSelectNum(9 - urlImg.size())
                                    .isZoomAnim(true)
                                    .setOutputCameraPath("/shopapp/image")
                                    .compress(true)
                                    .synOrAsy(false)//同步true或异步false 压缩
                                    .glideOverride(160, 160)
                                    .minimumCompressSize(100)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            Toast.makeText(ReleaseActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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

            case R.id.ll_add :
                // The current labels go out as two parallel lists, and the result comes back to
                // onActivityResult under request code 5.
                Intent intent = new Intent(this, AddLabelActivity.class);
                intent.putStringArrayListExtra("strList",labelStr);
                // labelID is declared as a List, so it is copied into the ArrayList type the extra
                // requires.
                intent.putStringArrayListExtra("strIdList", new ArrayList<>(labelID));
                startActivityForResult(intent, 5);
                break;
        }
    }

    /**
     * Appends the latest batch to urlImg and then rebuilds every row from scratch. Calling this
     * twice without clearing item would add the same batch twice.
     */
    private void addImage() {
        urlImg.addAll(item);
        // Clearing viewList together with the layout keeps viewList index-aligned with the rows
        // being re-added.
        viewList.clear();
        llData.removeAllViews();
        for (int i = 0; i < urlImg.size(); i++) {
            final View view = View.inflate(this, R.layout.item_release_imgs, null);
            ImageView mIv_item = (ImageView) view.findViewById(R.id.iv_GE_item);
            ImageView iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
            TextView tvItem = (TextView) view.findViewById(R.id.tv);

            Glide.with(this)
                    .load(urlImg.get(i))
                    .into(mIv_item);
            // The position is captured when the row is built and tells the preview screen which
            // image to open first.
            final int finalI = i;
            mIv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReleaseActivity.this, ReleaseImgActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", finalI);
                    bundle.putStringArrayList("imageID", imageID);
                    // This cast holds because urlImg is always the ArrayList created in its
                    // initializer.
                    bundle.putStringArrayList("imgList", (ArrayList<String>) urlImg);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 按当前位置删除，之前的删除会使位置前移
                    delImage(viewList.indexOf(view));
                }
            });
            // Rows are added in urlImg order, which keeps viewList in step with urlImg and
            // imageID.
            viewList.add(view);
            llData.addView(view);
        }
    }

    //删除图片
    private void delImage(final int images_id) {

        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=delExploreImages&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("images_id", imageID.get(images_id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // The row is removed before the list entries, while
                            // viewList.get(images_id) still returns the matching view.
                            llData.removeView(viewList.get(images_id));
                            viewList.remove(images_id);
                            // Removing by value drops the first equal entry. This is the entry at
                            // images_id unless an earlier entry holds the same string.
                            imageID.remove(imageID.get(images_id));
                            urlImg.remove(urlImg.get(images_id));
                        }
                    }
                });
    }


    /**
     * Uploads the picked images one after another. Each Task re-encodes a file as JPEG at quality
     * 30, sends it as Base64, and on success posts the next Task. After the last one, it shows the
     * whole batch through addImage.
     */
    private void updateImg(List<LocalMedia> pathList) {
        showLoadingDialog();
        item.clear();
        // Tasks wait in this queue and are popped one per finished upload, so only one upload is
        // in flight and item ends up in picking order.
        final LinkedList<Runnable> taskList = new LinkedList<Runnable>();
        List<String> liststr = new ArrayList<>();

        // Created on the calling thread's looper, which is the UI thread when reached from
        // onActivityResult, so each Task runs on that thread.
        final Handler handler = new Handler();

        class Task implements Runnable {
            String path;

            Task(String na) {

                this.path = na;
            }

            public void run() {
                try {
                    // decodeFile returns null for a file it cannot read. The compress call then
                    // throws, and the catch below skips this image and moves on.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                    baos.flush();
                    baos.close();
                    byte[] imgByte = baos.toByteArray();
                    byte[] encode = Base64.encode(imgByte, Base64.DEFAULT);
                    String encodeString = new String(encode);
                    LogUtils.LogMy("encodeString==", encodeString);
                    OkHttpUtils
                            .post()
                            .url("https://shop.example/index.php?ctl=Upload&action=uploadImage&typ=json")
                            .addParams("upfile", encodeString)
                            .addParams("base64", "1")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dismissLoadingDialog();

                                    showToast("提交失败！");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtils.i("图片==" + response);
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        String status = object.getString("state");
                                        final String url = object.getString("url");
                                        // A response counts as a success only if state is
                                        // "SUCCESS" and a non-empty URL is present.
                                        if ("SUCCESS".equals(status) && url != null && !TextUtils.isEmpty(url)) {

                                            if (TextUtils.isEmpty(imgStr)) {
                                                imgStr = url;
                                            } else {
                                                imgStr = imgStr + "," + url;
                                            }
                                            // The URL goes into item before GetImageId adds its
                                            // placeholder to imageID, so a later dropImage can
                                            // remove it from both.
                                            item.add(url);

                                            //根据图片路径获取图片ID
                                            GetImageId(url);

                                            // The next Task is posted rather than run directly, so
                                            // it starts after this callback returns.
                                            if (!taskList.isEmpty()) {
                                                final Runnable r = taskList.pop();
                                                handler.post(r);
                                            } else {
                                                dismissLoadingDialog();
                                                // The picker's compressed copies are deleted only
                                                // after the whole batch has uploaded.
                                                PictureFileUtils.deleteCacheDirFile(ReleaseActivity.this);
                                                addImage();
                                            }

                                        } else {
                                            // A failed upload stops the chain: the remaining
                                            // queued tasks never run, and only the images uploaded
                                            // so far are shown.
                                            dismissLoadingDialog();
                                            addImage();
                                            showToast("出错了，请重新提交");
                                        }
                                    } catch (JSONException e) {
                                        // Unparseable JSON also ends the chain, but without
                                        // calling addImage, so this batch's uploaded URLs stay in
                                        // item and are not shown.
                                        e.printStackTrace();
                                        dismissLoadingDialog();
                                        showToast("出错了，请稍后重新提交");
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A local failure such as an unreadable file skips only that image and
                    // continues with the rest of the queue.
                    if (!taskList.isEmpty()) {
                        handler.post(taskList.pop());
                    } else {
                        dismissLoadingDialog();
                        addImage();
                    }
                }
            }

        }
        // One Task per picked item, queued in the order the picker returned them.
        for (LocalMedia picture : pathList) {
            Task r = new Task(picture.getCompressPath());
            taskList.add(r);
        }
        //只传递一次
        handler.post(taskList.pop());
    }


    /**
     * 根据图片路径获取图片ID
     */
    private void GetImageId(final String url) {
        //先占位，保持与图片顺序一致
        imageID.add(url);
        // Registers the uploaded URL with the server. The reply's id replaces the placeholder
        // found by URL, and a failure removes the image with dropImage.
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=addExploreImages&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("images_url", url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dropImage(url);
                        showToast("出错了，请重新提交");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);
                            // The placeholder is looked up again here because other uploads or
                            // deletions may have shifted its position since it was added.
                            int id1 = jsonObject.getInteger("id");
                            int index = imageID.indexOf(url);
                            // If the placeholder is already gone, for example removed by
                            // dropImage, the id is discarded.
                            if (index >= 0) {
                                imageID.set(index, id1 + "");
                            }

                        } else {
                            dropImage(url);
                            showToast("出错了，请重新提交");
                        }
                    }
                });
    }

    /**
     * Removes every trace of a URL whose id could not be obtained. The row is removed only if
     * addImage has already shown it; before that, dropping it from item keeps addImage from
     * showing it.
     */
    private void dropImage(String url) {
        imageID.remove(url);
        item.remove(url);
        int index = urlImg.indexOf(url);
        if (index >= 0) {
            // Removing by the same index from viewList and urlImg keeps the two lists aligned.
            llData.removeView(viewList.get(index));
            viewList.remove(index);
            urlImg.remove(index);
        }
    }

    /**
     * 新建草稿/发布头条接口
     */
    private void addExplore(final String exploreStatus) {

        //参数
        Map<String, String> map = new HashMap<>();
        // Ids are sent as indexed form keys in display order; for example, two images give
        // images_id[0] and images_id[1].
        for (int i = 0; i < imageID.size(); i++) {
            map.put("images_id[" + i + "]", imageID.get(i) + "");
        }
        // The server keys are spelled "lable" here and in the responses parsed by getExplore, so
        // they have to match exactly.
        for (int i = 0; i < labelID.size(); i++) {
            map.put("lable_ids[" + i + "]", labelID.get(i) + "");
        }
        map.put("k", AccountUtils.getKey() + "");
        map.put("u", AccountUtils.getUserId() + "");
        map.put("explore_title", etTitle.getText() + "");
        map.put("explore_content", etContent.getText() + "");
        // explore_status is included only for drafts.
        if ("2".equals(exploreStatus)) {
            map.put("explore_status", exploreStatus);
        }

        PostFormBuilder addOrdinaryProduct = OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=addExplore&typ=json");
        addOrdinaryProduct.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("发布==", response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);
                            // After a draft is saved, the user's page opens with their id; after
                            // publishing, only a toast is shown. Either way the screen then
                            // closes.
                            if ("2".equals(exploreStatus)) {
                                showToast("保存成功");
                                Intent intent = new Intent(ReleaseActivity.this, UserActivity.class);
                                intent.putExtra("user_id", AccountUtils.getUserId());
                                startActivity(intent);
                            } else {
                                showToast("提交成功");
                            }
                            finish();
                        } else {
                            // On a failed status the screen stays open with everything entered
                            // still in place, so the user can retry.
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }


    /**
     * 编辑草稿/发布头条接口
     */
    private void editExplore(final String exploreStatus) {

        //参数
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < imageID.size(); i++) {
            map.put("images_id[" + i + "]", imageID.get(i) + "");
        }
        for (int i = 0; i < labelID.size(); i++) {
            map.put("lable_ids[" + i + "]", labelID.get(i) + "");
        }
        map.put("k", AccountUtils.getKey() + "");
        map.put("u", AccountUtils.getUserId() + "");
        map.put("explore_title", etTitle.getText() + "");
        map.put("explore_content", etContent.getText() + "");
        if ("2".equals(exploreStatus)) {
            map.put("explore_status", exploreStatus);
        }
        // Both callers reach this method only when explore_id is non-empty, so these two fields
        // are always sent.
        if (!TextUtils.isEmpty(explore_id)){
            map.put("edit_explore_status","2");//编辑草稿状态
            map.put("explore_id",explore_id);//内容ID
        }

        PostFormBuilder addOrdinaryProduct = OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=editExplore&typ=json");
        addOrdinaryProduct.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("发布==", response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);
                            // Same outcome handling as addExplore; only the publish toast text
                            // differs.
                            if ("2".equals(exploreStatus)) {
                                showToast("保存成功");
                                Intent intent = new Intent(ReleaseActivity.this, UserActivity.class);
                                intent.putExtra("user_id", AccountUtils.getUserId());
                                startActivity(intent);
                            } else {
                                showToast("发布成功");
                            }
                            finish();
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    /**
     * 获取草稿接口
     */
    private void getExplore() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getExploreByExploreId&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", explore_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("获取草稿==", response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);

                            etTitle.setText(jsonObject.getString("explore_title"));
                            etContent.setText(jsonObject.getString("explore_content"));

                            //图片
                            JSONArray jsonArray = jsonObject.getJSONArray("images");
                            // The images fill imageID and urlImg in the same order. item is still
                            // empty at this point, so addImage shows exactly these images.
                            if (jsonArray.size() != 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    com.alibaba.fastjson.JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    imageID.add(jsonObject1.getString("images_id"));
                                    urlImg.add(jsonObject1.getString("images_url"));
                                }
                                addImage();
                            }

                            //标签
                            JSONArray jsonArray1 = jsonObject.getJSONArray("lables");
                            // With no labels, the hint and placeholder text are shown again and
                            // both label lists are emptied.
                            if (jsonArray1.size() == 0) {
                                tv.setVisibility(View.VISIBLE);
                                tvLabel.setText("（获得更多曝光）");
                                labelStr.clear();
                                labelID.clear();
                            } else {
                                for (int i = 0; i < jsonArray1.size(); i++) {
                                    com.alibaba.fastjson.JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                                    labelID.add(jsonObject2.getString("lable_id"));
                                    labelStr.add(jsonObject2.getString("lable_content"));
                                }
                                tv.setVisibility(View.GONE);
                                // Builds the label line; for example, labels "a" and "b" show as
                                // "#  a   #  b   ".
                                String s = "";
                                for (int i = 0; i < labelStr.size(); i++) {
                                    s = s + "#  " + labelStr.get(i) + "   ";
                                }
                                tvLabel.setText(s);
                            }

                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Picker result. Upload starts right away; the loop after it only logs each file's
            // paths.
            case PictureConfig.CHOOSE_REQUEST:
                if (data != null) {
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // If the picker returns an empty list, updateImg still pops the first task
                    // from its queue.
                    updateImg(selectList);
                    for (LocalMedia media : selectList) {
                        Log.i("TAG", "压缩::" + media.getCompressPath());
                        Log.i("TAG", "原图::" + media.getPath());
                        Log.i("TAG", "裁剪::" + media.getCutPath());
                    }
                }
                break;
            // Label result from AddLabelActivity. A non-empty list of names replaces both label
            // lists; an empty or missing list clears them and restores the placeholder.
            case 5:
                if (data != null) {
                    if (data.getStringArrayListExtra("strList") != null && data.getStringArrayListExtra("strList").size() != 0) {
                        tv.setVisibility(View.GONE);
                        // The returned lists take the place of the fields themselves, so later
                        // edits to these fields change the returned lists.
                        labelID = data.getStringArrayListExtra("strIdList");
                        labelStr = data.getStringArrayListExtra("strList");
                        String s = "";
                        for (int i = 0; i < labelStr.size(); i++) {
                            s = s + "#  " + labelStr.get(i) + "   ";
                        }
                        tvLabel.setText(s);
                    } else {
                        tv.setVisibility(View.VISIBLE);
                        tvLabel.setText("（获得更多曝光）");
                        labelStr.clear();
                        labelID.clear();
                    }
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key uses the same rules as the on-screen back button: close directly
        // when nothing is entered, otherwise offer to save a draft.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageID.size() == 0 && labelID.size() == 0
                    && TextUtils.isEmpty(etTitle.getText()) && TextUtils.isEmpty(etContent.getText())) {
                finish();
            } else {
                final InquiryDialog inquiryDialog = new InquiryDialog(ReleaseActivity.this);
                inquiryDialog.setTitle("是否保存为草稿？");
                inquiryDialog.setNoOnclickListener("不保存", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        finish();
                        inquiryDialog.dismiss();
                    }
                });
                inquiryDialog.setYesOnclickListener("是", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        inquiryDialog.dismiss();
                        showLoadingDialog();
                        if (TextUtils.isEmpty(explore_id)) {
                            addExplore("2");
                        } else {
                            editExplore("2");
                        }
                    }
                });
                inquiryDialog.show();
            }

            // Back is reported as not handled, and super.onKeyDown is not called for it.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
