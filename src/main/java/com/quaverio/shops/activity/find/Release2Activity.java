/*
 * Lets a user compose a short-video post: pick or record one video, upload it, attach labels,
 * enter a title and body, then publish it or save it as a draft, and it can also reopen an
 * existing draft. A chosen file goes through updateImg, which Base64-encodes and uploads it on a
 * background thread. GetImageId then registers the returned URL to get a server id, and addImage
 * redraws the preview row from urlImg. The parallel lists urlImg and imageID hold the shown URLs
 * and their server ids, and addExplore or editExplore send those ids with the label ids and the
 * text fields. Whether a post is new or an edit is decided by explore_id, read from the launching
 * intent and, when present, used to load the draft first.
 */
package com.quaverio.shops.activity.find;

import Decoder.BASE64Encoder;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布短视频
 * */
public class Release2Activity extends BaseActivity {
    /**
     * Shows how many of the 30 title characters remain; the text watcher set up in initView keeps
     * it current.
     */
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.lv_evaluate_order)
    ListView lvEvaluateOrder;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    /**
     * URLs uploaded in the current batch. updateImg clears it first, each successful upload
     * appends to it, and addImage folds its contents into urlImg, so it must be cleared before any
     * other addImage call or the same URLs are added twice.
     */
    final List<String> item = new ArrayList();
    /**
     * URLs of the videos in the preview row, in display order; index i here is paired with index i
     * of imageID when a preview is deleted or opened.
     */
    private List<String> urlImg = new ArrayList<>();
    /**
     * Comma-joined record of every URL uploaded on this screen, e.g. "a" after one upload and
     * "a,b" after a second; deletions do not shorten it.
     */
    private String imgStr = "";
    /**
     * Server ids of the uploaded videos, filled by GetImageId or from a loaded draft and sent as
     * images_id[i]. It can lag behind urlImg while an id request is still in flight.
     */
    private ArrayList<String> imageID = new ArrayList<>();
    /**
     * Selected label ids, kept index for index with labelStr; both are replaced together by the
     * label picker result or filled together from a draft.
     */
    private List<String> labelID = new ArrayList<>();
    private ArrayList<String> labelStr = new ArrayList<>();
    /**
     * Preview item views in the same order as urlImg, so delImage can find the view for an index.
     */
    private List<View> viewList=new ArrayList<>();
    /**
     * Id of the post being edited; null or empty means a new post, which selects addExplore
     * instead of editExplore.
     */
    private String explore_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release2;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        hideTitle();
        explore_id=getIntent().getStringExtra("explore_id");
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining count is 30 minus the current length, e.g. a 12-character title
                // shows 18; it is recomputed from the whole field rather than from the change
                // arguments.
                number.setText(30 - etTitle.getEditableText().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // A non-empty id means a draft is being reopened, so its fields are fetched and filled in;
        // a new post starts blank.
        if (!TextUtils.isEmpty(explore_id)){
            getExplore();
        }
    }

    /**
     * One handler serves all four clickable views, dispatched on the view id.
     */
    @OnClick({R.id.back, R.id.tv_sub, R.id.ll_add, R.id.ll_showVedio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Leaving an untouched screen needs no prompt; any video id, label, title or body
                // text brings up the save-as-draft dialog, whose decline button just finishes. The
                // same check is repeated in onKeyDown for the hardware back key.
                if (imageID.size()==0&&labelID.size()==0
                        &&TextUtils.isEmpty(etTitle.getText())&&TextUtils.isEmpty(etContent.getText())){
                    finish();
                }else {
                    final InquiryDialog inquiryDialog = new InquiryDialog(this);
                    inquiryDialog.setTitle("是否保存为草稿？");
                    inquiryDialog.setNoOnclickListener("不保存", new InquiryDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            finish();
                            inquiryDialog.dismiss();
                        }
                    });
                    // Saving a draft sends status "2", through add for a new post and edit for a
                    // reopened one; the request's callback finishes the screen on success, so the
                    // dialog only dismisses itself here.
                    inquiryDialog.setYesOnclickListener("是", new InquiryDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            inquiryDialog.dismiss();
                            showLoadingDialog();
                            if (TextUtils.isEmpty(explore_id)){
                                addExplore("2");
                            }else {
                                editExplore("2");
                            }
                        }
                    });
                    inquiryDialog.show();
                }
                break;
            case R.id.tv_sub:
                // Publishing needs a registered video id, then a title, then a body, checked in
                // that order so only the first missing item is reported. Status "0" is passed,
                // which addExplore and editExplore turn into a request without an explore_status
                // field.
                if (imageID.size()==0){
                    showToastCenter("请先上传视频");
                }else {
                    if (etTitle.getText().length()==0){
                        showToastCenter("请添加标题");
                    }else if (etContent.getText().length()==0){
                        showToastCenter("请添加内容");
                    }else {
                        showLoadingDialog();
                        if (TextUtils.isEmpty(explore_id)){
                            addExplore("0");
                        }else {
                            editExplore("0");
                        }
                    }
                }
                break;
            case R.id.ll_add:
                Intent intentAddLabel = new Intent(this, AddLabelActivity.class);
                intentAddLabel.putStringArrayListExtra("strList",labelStr);
                intentAddLabel.putStringArrayListExtra("strIdList", new ArrayList<>(labelID));
                // The current label names and ids are passed so the picker starts from them.
                // Request code 0x0005 is handled in onActivityResult, which reads strList and
                // strIdList back.
                startActivityForResult(intentAddLabel, 0x0005);
                break;
            case R.id.ll_showVedio:
                // Storage permission is requested before the picker opens; a denial only shows a
                // toast and nothing is picked.
                RxPermissions permissions = new RxPermissions(this);
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // The picker's result comes back in onActivityResult under
                                    // PictureConfig.CHOOSE_REQUEST. The selection limit is 1 minus
                                    // the number of shown videos: 1 with an empty row, 0 once a
                                    // video is shown.
                                    PictureSelector.create(Release2Activity.this)
                                            .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                            .selectionMode(PictureConfig.SINGLE)// 单选
                                            .previewVideo(true)// 是否可预览视频
                                            .recordVideoSecond(30)//录制视频秒数
                                            .isCamera(true)// 是否显示拍照按钮
                                            .maxSelectNum(1-urlImg.size())// 最大图片选择数量
                                            .isZoomAnim(true)// 图片列表点击 缩放效果
                                            .setOutputCameraPath("/quaverio/video")// 自定义拍照保存路径
                                            .compress(true)// 是否压缩
                                            .synOrAsy(false)//同步true或异步false 压缩
                                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                } else {
                                    Toast.makeText(Release2Activity.this,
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
        }

    }

    //添加个动态显示图片
    private void addImage() {
        // Appending item and then rebuilding every row means each call redraws the whole preview
        // from urlImg, so the indices captured by the listeners below always match current
        // positions.
        urlImg.addAll(item);
        viewList.clear();
        llData.removeAllViews();
        for (int i = 0; i < urlImg.size(); i++) {
            View view = View.inflate(this, R.layout.item_release_imgs, null);
            ImageView mIv_item = (ImageView) view.findViewById(R.id.iv_GE_item);
            ImageView iv_clear=(ImageView)view.findViewById(R.id.iv_clear);
            TextView tvItem=(TextView)view.findViewById(R.id.tv);
            Glide.with(this).load(urlImg.get(i)).into(mIv_item);
            // The index is copied into a final local so both listeners can use it; it stays
            // correct because every change to the lists rebuilds all rows.
            final int finalI = i;
            mIv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startVideo =new Intent(Release2Activity.this,ReleaseVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", finalI);
                    // The viewer receives the full id and URL lists plus the tapped position; the
                    // cast holds because urlImg is created as an ArrayList.
                    bundle.putStringArrayList("imageID",imageID);
                    bundle.putStringArrayList("imgList", (ArrayList<String>) urlImg);
                    startVideo.putExtras(bundle);
                    startVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startVideo);

                }
            });
            iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delImage(finalI);
                }
            });
            viewList.add(view);
            llData.addView(view);
        }
    }
    private void delImage(final int images_id) {
        // An index past the end of imageID means the server id for that video has not come back
        // from GetImageId yet, so there is nothing to delete on the server and the user is asked
        // to wait.
        if (images_id >= imageID.size()) {
            showToast("视频处理中，请稍后再试");
            return;
        }
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=delExploreImages&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("images_id", imageID.get(images_id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("出错了，请稍后重新提交");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // On success the view, id and URL at the tapped index are removed,
                            // then item is cleared so that addImage rebuilds the row from urlImg
                            // alone without re-adding the last batch. remove(Object) drops the
                            // first equal entry.
                            llData.removeView(viewList.get(images_id));
                            imageID.remove(imageID.get(images_id));
                            urlImg.remove(urlImg.get(images_id));
                            item.clear();
                            addImage();
                        }
                    }
                });
    }

    private void updateImg(List<LocalMedia> pathList) {
        // Reading index 0 assumes the selection holds at least one file.
        LogUtils.i("pathList==" + pathList.get(0).getPath());

        showLoadingDialog();
        // item is cleared first so that only this batch's URLs are collected for the final
        // addImage.
        item.clear();
        LinkedList<Runnable> taskList = new LinkedList<>();
        List<String> encodeStringList = new ArrayList<>();

        // Each task runs on its own background thread. The handler is created on the main thread,
        // since onActivityResult runs on it, and carries error feedback back to it.
        final Handler handler = new Handler();
        for (LocalMedia path : pathList) {
            // Each task holds one file path; taskList and handler are locals that every task
            // reaches through the enclosing scope.
            class Task implements Runnable {
                String path;

                Task(String path) {
                    this.path = path;
                }

                @Override
                public void run() {
                    try {
                        //读取文件
                        File imageFilePath = new File(path);
                        FileInputStream inputFile = new FileInputStream(imageFilePath);
                        // The whole file is read into one array sized from its length, so a very
                        // large file can raise OutOfMemoryError, which the catch below handles
                        // along with I/O errors.
                        byte[] buffer = new byte[(int) imageFilePath.length()];
                        inputFile.read(buffer);
                        inputFile.close();
                        //BASE64Encoder编码
                        String encodeString = new BASE64Encoder().encode(buffer);
                        LogUtils.LogMy("encodeString==", encodeString);
                        //oK上传文件
                        OkHttpUtils.post()
                                .url("https://shop.example/index.php?ctl=Upload&action=uploadVideo&typ=json")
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
                                        LogUtils.i("视频==" + response);
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            String status = object.getString("state");
                                            String url = object.getString("url");
                                            // An upload counts as done only when state is
                                            // "SUCCESS" and url is non-empty; getString throws
                                            // JSONException if either key is missing, which lands
                                            // in the catch below.
                                            if ("SUCCESS".equals(status) && url != null && !TextUtils.isEmpty(url)) {
                                                if (TextUtils.isEmpty(imgStr)) {
                                                    imgStr = url;
                                                } else {
                                                    imgStr = imgStr + "," + url;
                                                }
                                                // The URL goes into item for the next addImage and
                                                // is registered through GetImageId; that request is
                                                // asynchronous, so imageID may receive the id after
                                                // the row has been drawn.
                                                item.add(url);
                                                GetImageId(url);
                                                // If another file is waiting, the chain continues on
                                                // a new thread; otherwise the batch is done, so the
                                                // loading dialog closes, the picker's cache
                                                // directory is cleared and the row is redrawn.
                                                if (!taskList.isEmpty()) {
                                                    Runnable runnable = taskList.pop();
                                                    new Thread(runnable).start();
                                                }else {
                                                    dismissLoadingDialog();
                                                    PictureFileUtils.deleteCacheDirFile(Release2Activity.this);
                                                    addImage();
                                                }
                                            } else {
                                                dismissLoadingDialog();
                                                // On a rejected upload the list is redrawn with
                                                // what is already uploaded and the chain stops.
                                                addImage();
                                                showToast("出错了，请重新提交");
                                            }
                                        } catch (JSONException e) {
                                            // A malformed reply ends the chain without redrawing,
                                            // so URLs already collected in item stay there until
                                            // the next updateImg clears them.
                                            e.printStackTrace();
                                            dismissLoadingDialog();
                                            showToast("出错了，请稍后重新提交");
                                        }
                                    }
                                });
                    } catch (Exception | OutOfMemoryError e) {
                        // This catch runs on the worker thread, so the dialog and toast calls are
                        // posted to the main thread through handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showToast("出错了，请稍后重新提交");
                            }
                        });
                    }
                }
            }
            Task task = new Task(path.getPath());
            taskList.add(task);
        }
        // Only the first task is started here. Each later task is started from the previous upload's
        // success callback, so uploads run one at a time in selection order. pop() throws on an
        // empty list, so pathList must hold at least one entry, as the get(0) above also requires.
        new Thread(taskList.pop()).start();
    }

    /**
     * Registers an uploaded URL with the post service and appends the returned id, as a string, to
     * imageID; e.g. data {"id":57} adds "57". Ids are appended in the order responses arrive, and
     * a failure only shows a toast.
     */
    private void GetImageId(final String url) {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=addExploreImages&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("images_url",url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the user is told and the request is not repeated.
                        showToast("出错了，请重新提交");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            int id2 = com.alibaba.fastjson.JSONObject.parseObject(data).getInteger("id");
                            imageID.add(id2+"");
                        } else {
                            showToast("出错了，请重新提交");
                        }
                    }
                });
    }

    /**
     * Publishes or saves a new post. Only status "2" (draft) is sent as explore_status; any other
     * value, such as "0", leaves the field out of the request.
     */
    private void addExplore(String explore_status) {
        Map<String, String> params = new HashMap<>();
        // Ids are sent as indexed array keys, e.g. ids 11 and 12 become images_id[0]=11 and
        // images_id[1]=12; labels use lable_ids[i] the same way.
        for (int i = 0; i < imageID.size(); i++) {
            params.put("images_id[" + i + "]", "" +imageID.get(i));
        }
        for (int i = 0; i < labelID.size(); i++) {
            params.put("lable_ids[" + i + "]", "" +labelID.get(i));
        }
        params.put("k", "" + AccountUtils.getKey());
        params.put("u", "" + AccountUtils.getUserId());
        params.put("explore_title", etTitle.getText().toString()+"");
        params.put("explore_content", etContent.getText().toString()+"");
        if ("2".equals(explore_status)){
            params.put("explore_status", explore_status);
        }

        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=addExplore&typ=json")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // A network error only closes the loading dialog; the screen keeps its content
                    // so the user can try again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("发布==", response);
                        dismissLoadingDialog();
                        // On success a draft opens the user's page with their id and a publish
                        // shows a toast, and both then finish this screen; a rejected request
                        // shows the server's message and keeps the screen open.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            com.alibaba.fastjson.JSONObject.parseObject(data);

                            if ("2".equals(explore_status)){
                                showToast("保存成功");
                                Intent intent=new Intent(Release2Activity.this,UserActivity.class);
                                intent.putExtra("user_id",AccountUtils.getUserId());
                                startActivity(intent);
                            }else {
                                showToast("提交成功");
                            }
                            finish();

                        }else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    /**
     * Builds the same parameters as addExplore and posts them to the edit endpoint; with
     * explore_id set it also sends explore_id and edit_explore_status "2". The shown callers reach
     * it only when explore_id is non-empty.
     */
    private void editExplore(String explore_status) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < imageID.size(); i++) {
            params.put("images_id[" + i + "]", "" +imageID.get(i));
        }
        for (int i = 0; i < labelID.size(); i++) {
            params.put("lable_ids[" + i + "]", "" +labelID.get(i));
        }
        params.put("k", "" + AccountUtils.getKey());
        params.put("u", "" + AccountUtils.getUserId());
        params.put("explore_title", etTitle.getText().toString()+"");
        params.put("explore_content", etContent.getText().toString()+"");
        if ("2".equals(explore_status)){
            params.put("explore_status", explore_status);
        }
        if (!TextUtils.isEmpty(explore_id)){
            params.put("edit_explore_status", "2");
            params.put("explore_id", explore_id);
        }

        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=editExplore&typ=json")
                .params(params)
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
                            com.alibaba.fastjson.JSONObject.parseObject(data);

                            // Outcome handling matches addExplore: a draft opens the user's page,
                            // a publish shows a toast, and any failure message keeps the screen
                            // open.
                            if ("2".equals(explore_status)){
                                showToast("保存成功");
                                Intent intent=new Intent(Release2Activity.this,UserActivity.class);
                                intent.putExtra("user_id",AccountUtils.getUserId());
                                startActivity(intent);
                            }else {
                                showToast("发布成功");
                            }
                            finish();

                        }else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    /**
     * Loads a saved post by explore_id and fills in the title, body, videos and labels; initData
     * calls it only when the id is present.
     */
    private void getExplore() {
        OkHttpUtils.post()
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
                            JSONArray imagesArray = jsonObject.getJSONArray("images");
                            // Draft videos go into imageID and urlImg in the same order, so their
                            // indices line up for delImage, and addImage then draws them from
                            // urlImg.
                            if (imagesArray.size()!=0){
                                for (int i = 0; i < imagesArray.size(); i++) {
                                    com.alibaba.fastjson.JSONObject imgObject = imagesArray.getJSONObject(i);
                                    imageID.add(imgObject.getString("images_id"));
                                    urlImg.add(imgObject.getString("images_url"));
                                }
                                addImage();
                            }

                            JSONArray labelsArray = jsonObject.getJSONArray("lables");
                            // With no labels the hint view shows and the label text resets to the
                            // placeholder; otherwise each label becomes "#  name   ", so labels a
                            // and b give "#  a   #  b   ".
                            if (labelsArray.size()==0){
                                tv.setVisibility(View.VISIBLE);
                                tvLabel.setText("（获得更多曝光）");
                                labelStr.clear();
                                labelID.clear();
                            }else {
                                for (int i = 0; i < labelsArray.size(); i++) {
                                    com.alibaba.fastjson.JSONObject labelObject = labelsArray.getJSONObject(i);
                                    labelID.add(labelObject.getString("lable_id"));
                                    labelStr.add(labelObject.getString("lable_content"));
                                }

                                tv.setVisibility(View.GONE);
                                String labelString="";
                                for (int i = 0; i < labelStr.size(); i++) {
                                    labelString = labelString+"#  "+ labelStr.get(i)+"   ";
                                }
                                tvLabel.setText(labelString);
                            }
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0x0005 is the label picker started from ll_add; CHOOSE_REQUEST is the video
        // picker started from ll_showVedio.
        switch (requestCode) {
            case 0x0005:
                // A null intent, as when the picker is left without a result, leaves the current
                // labels unchanged.
                if (data!=null){
                    // A missing or empty name list clears both label lists and restores the
                    // placeholder; otherwise both lists are replaced by the returned ones and the
                    // label text is rebuilt in the "#  name   " format that getExplore uses.
                    if (data.getStringArrayListExtra("strList")==null||data.getStringArrayListExtra("strList").size()==0){
                        tv.setVisibility(View.VISIBLE);
                        tvLabel.setText("（获得更多曝光）");
                        labelStr.clear();
                        labelID.clear();
                    }else {
                        tv.setVisibility(View.GONE);
                        labelID=data.getStringArrayListExtra("strIdList");
                        labelStr=data.getStringArrayListExtra("strList");
                        String labelString="";
                        for (int i = 0; i < labelStr.size(); i++) {
                            labelString = labelString+"#  "+ labelStr.get(i)+"   ";
                        }
                        tvLabel.setText(labelString);
                    }
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                if (data != null) {
                    // The selected media go to updateImg for upload; the loop after it only logs
                    // their compressed, original and cropped paths.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    updateImg(selectList);
                    for (LocalMedia media : selectList) {
                        Log.i("TAG", "压缩::" + media.getCompressPath());
                        Log.i("TAG", "原图::" + media.getPath());
                        Log.i("TAG", "裁剪::" + media.getCutPath());
                    }
                }
                break;
        }
    }
    /**
     * Handles the hardware back key with the same empty check and save-as-draft dialog as the
     * on-screen back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageID.size()==0&&labelID.size()==0
                    &&TextUtils.isEmpty(etTitle.getText())&&TextUtils.isEmpty(etContent.getText())){
                finish();
            }else {
                final InquiryDialog inquiryDialog = new InquiryDialog(this);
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
                        if (TextUtils.isEmpty(explore_id)){
                            addExplore("2");
                        }else {
                            editExplore("2");
                        }
                    }
                });
                inquiryDialog.show();
            }
            // For the back key super.onKeyDown is not called and false is returned, so the default
            // back handling inside super.onKeyDown does not run for it; other keys go to super as
            // usual.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
