/*
 * Lets the buyer rate each item of one order with text and up to five pictures per item, then
 * posts all ratings in one request. initData fetches the order's rows and hands them to
 * EvaluateOrderAdapter, whose image callbacks open a picker; onActivityResult stores the picked
 * pictures on the row in selectPosition. On submit, onViewClicked checks every row and either
 * sends at once or passes all pictures to updateImg. updateImg uploads them one after another and
 * builds one comma-joined url string per row in urlImg. upDateEvaluate then pairs each row with
 * its score, text and urlImg entry, so urlImg must hold exactly one entry per row by then.
 */
package com.quaverio.shops.activity.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.EvaluateOrderAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.EvaluateOrderBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GoEvaluateActivity extends BaseActivity {

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.lv_evaluate_order)
    ListView lvEvaluateOrder;
    @BindView(R.id.tv_evaluate_confirm)
    TextView tvEvaluateConfirm;
    /**
     * Parsed order from initData; upDateEvaluate reads its rows again to build the request, so
     * this is null until the first load succeeds.
     */
    private EvaluateOrderBean beanEvaluateOrder;
    /**
     * Both come from intent extras; orderType picks which RefreshEvent is posted after a
     * successful submit.
     */
    private String orderId,orderType;

    /**
     * Created only after the order loads; onViewClicked and upDateEvaluate read the per-row text
     * and score lists from it.
     */
    private EvaluateOrderAdapter adapter;

    /**
     * Row whose image area was tapped last; onActivityResult writes the picker result into this
     * row, so it must not change between opening the picker and getting its result.
     */
    private int selectPosition;
    /**
     * Rows shown in the list; index k here matches index k in the adapter's text and score lists,
     * in picNumber and in urlImg.
     */
    private List<EvaluateOrderBean.OrderGoodsBean> order_goods = new ArrayList<>();
    /**
     * Urls uploaded so far for the row currently being filled; cleared once that row's picture
     * count is reached.
     */
    private List<String> item = new ArrayList<>();
    /**
     * Picture count per row, one entry per row in row order, 0 for rows without pictures.
     */
    private List<Integer> picNumber = new ArrayList<>();
    /**
     * One comma-joined url string per finished row, empty for rows without pictures; its size is
     * also the index of the next row still waiting for urls.
     */
    private List<String> urlImg = new ArrayList<>();
    /**
     * Running comma-joined urls of the row being filled, growing from a to a,b as uploads return.
     */
    private String imgStr = "";
    /**
     * Set once any row checked so far has pictures; decides whether placeholders go into urlImg at
     * once and whether the upload chain runs.
     */
    private boolean isPostImg = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_go_evaluate;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("评价订单");
        // The loading state stays until initData's request answers, when hideStatueView or
        // showError replaces it.
        showLoading();
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("from");
    }

    @Override
    protected void initData() {
        // k and u carry the account values also sent with the final submit; the adapter and its
        // image listener exist only after this call succeeds.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Order&met=evaluation&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("order_id", orderId)
                .addParams("act", "add")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载数据失败");
                showError();
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a success status builds the list; any other status, like a network error,
                // leaves the error state shown.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    hideStatueView();
                    String dataString = ParseJsonUtils.getInstance(response).parseData();
                    beanEvaluateOrder = JSON.parseObject(dataString, EvaluateOrderBean.class);
                    // Copies the rows into the field list that the adapter, the picture callbacks
                    // and onViewClicked all index.
                    order_goods.addAll(beanEvaluateOrder.getOrder_goods());
                    adapter = new EvaluateOrderAdapter(getApplicationContext(), order_goods);
                    lvEvaluateOrder.setAdapter(adapter);
                    adapter.setOnImageClickListener(new EvaluateOrderAdapter.onImageClickListener() {
                        @Override
                        public void onImageClick(int position) {
                            // Remembered because onActivityResult only receives the picker result
                            // and needs to know which row to update.
                            selectPosition = position;
                            RxPermissions permissions = new RxPermissions(GoEvaluateActivity.this);
                            // The picker opens only when storage permission is granted; a denial
                            // shows a toast and leaves the row unchanged.
                            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Observer<Boolean>(){
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }
                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                // Multiple selection of at most five images, with
                                                // the row's current pictures passed in pre-selected.
                                                // The result therefore replaces the row's list
                                                // instead of adding to it. updateImg reads
                                                // getCompressPath, which relies on compress(true).
                                                PictureSelector.create(GoEvaluateActivity.this)
                                                        .openGallery(PictureMimeType.ofImage())
                                                        .selectionMode(PictureConfig.MULTIPLE)
                                                        .isCamera(true)
                                                        .maxSelectNum(5)
                                                        .isZoomAnim(true)
                                                        .setOutputCameraPath("/quaverio/image")
                                                        .compress(true)
                                                        .synOrAsy(false)
                                                        .glideOverride(160, 160)
                                                        .minimumCompressSize(100)
                                                        .selectionMedia(order_goods.get(selectPosition).getEvaluatePic())
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                            } else {
                                                Toast.makeText(GoEvaluateActivity.this,
                                                        getString(R.string.picture_jurisdiction),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }

                        @Override
                        public void onImageClearClick(int position, int imgPosition) {
                            // imgPosition indexes into that row's picture list; the smaller count
                            // is what picNumber records on the next submit.
                            order_goods.get(position).getEvaluatePic().remove(imgPosition);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    showError();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and leaves the row's pictures as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // Replaces rather than appends: the picker started with the row's current
                        // pictures selected, so the returned list is the full new set.
                        order_goods.get(selectPosition).setEvaluatePic(selectList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:

                    break;
            }
        }
    }

    @OnClick(R.id.tv_evaluate_confirm)
    public void onViewClicked() {
        // The failure paths below and the final response all dismiss this dialog, so it stays up
        // through the whole upload chain.
        showLoadingDialog();

            // Text per row in order_goods order; an empty string means the row has no text.
            final List<String> evaluateContentsList = adapter.getEvaluateContentsList();
            // All shared upload state is reset here, so a new tap after a failed upload starts
            // again from the first picture.
            picNumber.clear();
            urlImg.clear();
            imgStr = "";
            item.clear();
            isPostImg = false;
            final List<LocalMedia> allPics = new ArrayList<>();
            // 判断提交信息是否没填写完
            for (int k = 0; k < order_goods.size(); k++) {
                // A row passes with text, pictures or both; the first row with neither stops the
                // submit before anything is uploaded.
                if (evaluateContentsList.get(k).equals("") && (order_goods.get(k).getEvaluatePic() == null || order_goods.get(k).getEvaluatePic().size() <= 0)) {
                    dismissLoadingDialog();
                    showToast("请填写评价内容或上传图片");
                    return;
                } else {
                    if (order_goods.get(k).getEvaluatePic() != null && order_goods.get(k).getEvaluatePic().size() > 0) {
                        isPostImg = true;
                        // Queues this row's pictures for the upload chain. Its count is recorded so
                        // the chain knows when the row's urls are complete.
                        allPics.addAll(order_goods.get(k).getEvaluatePic());
                        picNumber.add(order_goods.get(k).getEvaluatePic().size());
                    } else {
                        item.clear();
                        picNumber.add(0);
                        // Placeholder that keeps urlImg aligned with the rows.
                        // After a row with pictures, the upload chain adds it once that row's urls are in.
                        if (!isPostImg) {
                            urlImg.add("");
                        }
                        // True only on the last row when no row has pictures, so the evaluation is
                        // sent without uploads; two text-only rows give picNumber [0,0] and urlImg
                        // ["",""].
                        if (picNumber.size() == order_goods.size() && !isPostImg) {
                            upDateEvaluate();
                            return;
                        }
                    }
                }
            }
            if (isPostImg) {
                // allPics holds every row's pictures in row order, which the per-row count check
                // in updateImg depends on.
                updateImg(allPics);
            }

    }

    /**
     * Uploads the given pictures in row order, one request at a time. Each task posts the next only
     * after its upload succeeds. pathList must not be empty, since pop on an empty LinkedList
     * throws NoSuchElementException.
     */
    private void updateImg(final List<LocalMedia> pathList) {
        // Tasks still to run; each successful upload pops and posts the next, so uploads never
        // overlap and urls arrive in pathList order.
        final LinkedList<Runnable> taskList = new LinkedList<>();
        List<String> urls = new ArrayList<>();
        // Created on the calling thread, so the posted tasks run on that thread's looper.
        final Handler handler = new Handler();

        for (final LocalMedia path : pathList) {
            taskList.add(new Runnable() {
                // Read when the task is built; this is the compressed file the picker produced.
                String temp = path.getCompressPath();

                @Override
                public void run() {
                    try {
                        // A file that cannot be decoded leaves bitmap null, and the exception from
                        // compress lands in the outer catch, which ends the chain.
                        Bitmap bitmap = BitmapFactory.decodeFile(temp);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encodes as JPEG at quality 30 before Base64, so the upload carries
                        // this recompressed image rather than the file's bytes.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                        baos.flush();
                        baos.close();
                        byte[] bitmapBytes = baos.toByteArray();
                        bitmapBytes = Base64.encode(bitmapBytes, android.util.Base64.DEFAULT);
                        String encodeString = new String(bitmapBytes);
                        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Upload&action=uploadImage&typ=json")
                                .addParams("upfile", encodeString)
                                .addParams("base64", "1")
                                .build().
                                execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        dismissLoadingDialog();
                                        showToast("提交评价失败！");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        LogUtils.i("评价图片==" + response);
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            String urlState = object.getString("state");
                                            String url = object.getString("url");
                                            // Only a SUCCESS state with a non-empty url counts;
                                            // any other reply clears urlImg and stops the chain.
                                            if ("SUCCESS".equals(urlState) && url != null && !TextUtils.isEmpty(url)) {
                                                if (TextUtils.isEmpty(imgStr)) {
                                                    imgStr = url;
                                                } else {
                                                    imgStr = imgStr + "," + url;
                                                }
                                                item.add(url);
                                                //如果某一件商品的评价照片张数所有图片接口调用完，给这一处的URL赋值并清空图片路径集合
                                                if (picNumber.get(urlImg.size()) == item.size()) {
                                                    urlImg.add(imgStr);
                                                    imgStr = "";
                                                    item.clear();
                                                    // Adds placeholders for the rows without pictures
                                                    // that follow, stopping at the next row with
                                                    // pictures or at the end; size is checked first so
                                                    // get never runs past picNumber.
                                                    while (urlImg.size() < picNumber.size() && picNumber.get(urlImg.size()) == 0) {
                                                        urlImg.add("");
                                                    }
                                                }
                                                if (!taskList.isEmpty()) {
                                                    // Inside this branch item names the popped task, not
                                                    // the url list field.
                                                    Runnable item = taskList.pop();
                                                    handler.post(item);
                                                } else {
                                                    // Reached after the last upload; the sizes match
                                                    // once every row, including trailing rows without
                                                    // pictures, has its entry.
                                                    if (picNumber.size() == urlImg.size()) {
                                                        // Removes the picker's cached files before sending.
                                                        PictureFileUtils.deleteCacheDirFile(GoEvaluateActivity.this);
                                                        upDateEvaluate();
                                                    }
                                                }
                                            } else {
                                                dismissLoadingDialog();
                                                urlImg.clear();
                                                showToast("出错了，请重新提交");
                                            }
                                        } catch (JSONException e) {
                                            // A reply without a state or url key throws here and
                                            // also ends the chain.
                                            e.printStackTrace();
                                            dismissLoadingDialog();
                                            showToast("出错了，请稍后重新提交");
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast("出错了，请重新提交");
                    }
                }
            });
        }

        // Starts the chain with the first picture; the remaining tasks are popped from the
        // response handler.
        Runnable temp = taskList.pop();
        handler.post(temp);
    }

    private void upDateEvaluate() {
        // Runs once urlImg has one entry per row; the text and score lists come from the adapter
        // in the same row order.
        final List<String> evaluateContentsList = adapter.getEvaluateContentsList();
        List<List<String>> list = new ArrayList<>();
        // The field order_goods was filled from this bean's rows in initData, so index i matches
        // urlImg and the adapter lists.
        List<EvaluateOrderBean.OrderGoodsBean> order_goods = beanEvaluateOrder.getOrder_goods();
        List<String> evaluateScoresList = adapter.getEvaluateScoresList();
        for (int i = 0; i < order_goods.size(); i++) {
            String evaluateScores = evaluateScoresList.get(i);
            // An unscored row stops the submit here, after any pictures have already been
            // uploaded.
            if (evaluateScores.equals("")) {
                dismissLoadingDialog();
                showToast("请给商品评分~");
                return;
            } else {
                // Grade from score: 4 or more is good, below 3 is bad, anything between is middle;
                // 4.0 gives good, 3.5 middle and 2.5 bad.
                double scores = Double.valueOf(evaluateScores);
                String evaluate = "middle";
                if (scores >=4) {
                    evaluate = "good";
                } else if (scores < 3) {
                    evaluate = "bad";
                }
                // Each row is sent as a five-element array whose positions are fixed.
                List<String> itemList = new ArrayList<>();
                itemList.add(0, order_goods.get(i).getId());    //商品id
                itemList.add(1,  evaluateScoresList.get(i));    //商品评分
                itemList.add(2, evaluate); //商品评级
                itemList.add(3, evaluateContentsList.get(i));    //商品评价
                itemList.add(4, urlImg.get(i));      //评价图片
                list.add(i, itemList);
            }
        }
        // The rows become one JSON array of arrays, shaped [[id, score, grade, text, urls], ...],
        // and are sent as a single string in evaluation.
        JSONArray evaluateList = new JSONArray();
        evaluateList.addAll(list);
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Evaluation&met=addGoodsEvaluation&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("app", "1")
                .addParams("evaluation", evaluateList.toJSONString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToast("提交评价失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed before the status check, so both outcomes end the loading dialog.
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {

                    showToast("评价成功");
                    // The from extra picks the refresh event: ps, virtual and any other value each
                    // post a different code before the screen closes.
                    if(orderType.equals("ps")) {
                        EventBus.getDefault().post(new RefreshEvent(5,"chain_finish"));
                    }else if(orderType.equals("virtual")){
                        EventBus.getDefault().post(new RefreshEvent(4));
                    }else{
                    EventBus.getDefault().post(new RefreshEvent(3,"finish"));
                        }
                    finish();
                } else {
                    // The screen stays open with its text and pictures, so another tap uploads the
                    // pictures again and resubmits.
                    showToast(ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }
}
