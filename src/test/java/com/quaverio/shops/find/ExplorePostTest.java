/*
 * Tests for posting to the explore feed: picture posts with labels and tagged goods, a video post,
 * drafts, and the checks that refuse an incomplete post. pick and answer stand in for the other
 * side of startActivityForResult, and ids reads the posting screen's uploaded-picture ids by
 * reflection so that a test can wait for uploads to finish. The tests check the rows added to
 * ShopServer.store(), and new ids there such as explore_id "7" or images_id "8" follow from the
 * seeded data.
 */
package com.quaverio.shops.find;

import static com.quaverio.shops.find.ExploreFeedTest.detail;
import static com.quaverio.shops.find.ExploreFeedTest.findTab;
import static com.quaverio.shops.find.ExploreFeedTest.fragment;
import static com.quaverio.shops.find.ExploreFeedTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.find.AddLabelActivity;
import com.quaverio.shops.activity.find.ExploreDetailActivity;
import com.quaverio.shops.activity.find.ExploreGoodsListActivity;
import com.quaverio.shops.activity.find.Release2Activity;
import com.quaverio.shops.activity.find.ReleaseActivity;
import com.quaverio.shops.activity.find.ReleaseImgActivity;
import com.quaverio.shops.activity.find.ReleaseVideoActivity;
import com.quaverio.shops.activity.find.SearchGoodsActivity;
import com.quaverio.shops.activity.find.UserActivity;
import com.quaverio.shops.fragment.main.FindFragment2;
import com.quaverio.shops.standin.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;

/** J33: posting pictures (labels, goods on a picture), a video, drafts. */
public class ExplorePostTest extends ShopTest {

    /**
     * The bytes each picked picture file holds.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Answers the picker the activity opened, as the system's document picker does, with files of these bytes. */
    static void pick(Activity activity, byte[]... files) {
        // Takes the activity's latest start-for-result, which must be ACTION_GET_CONTENT. Each
        // byte array is registered with the shadow content resolver under its own content Uri. The
        // first Uri creates the ClipData and the rest are added to it. The result is then
        // delivered with RESULT_OK.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        ClipData clip = null;
        for (int i = 0; i < files.length; i++) {
            Uri uri = Uri.parse("content://picker/" + System.nanoTime());
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(files[i]));
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    /** Hands the result the activity set back to the one that started it. */
    static void answer(Activity from, Activity to) {
        // Fetches the start-for-result that `to` made and returns `from`'s result code and intent
        // to it. `from` must already have set its result, so this call comes after the tap that
        // finishes it.
        Intent asked = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** How many uploaded pictures the posting screen holds the ids of (they come after the upload). */
    static int ids(Activity release) {
        // Reads the private list imageID and counts only the entries made of digits, which are the
        // ids that come back from upload. Renaming the field turns this into an AssertionError.
        try {
            Field ids = release.getClass().getDeclaredField("imageID");
            ids.setAccessible(true);
            return (int) ((List<?>) ids.get(release)).stream().filter(id -> String.valueOf(id).matches("\\d+")).count();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void picturesWithALabelAndGoodsArePosted() {
        logIn();
        // Without this permission, tapping ll_showImg only shows a toast and never opens the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = findTab();
        tap(fragment(main, FindFragment2.class).getView().findViewById(R.id.textView));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ReleaseActivity release = next(main, ReleaseActivity.class);

        tap(release.findViewById(R.id.ll_showImg));
        pick(release, PNG, PNG);
        ViewGroup pictures = release.findViewById(R.id.ll_data);
        // The test waits for both the two thumbnails and the two numeric ids. explore_images grows
        // to 9 rows, so it held 7 before.
        waitUntil(() -> pictures.getChildCount() == 2 && ids(release) == 2);
        assertEquals(9, ShopServer.store().list("explore_images").size());

        // a label from the hot ones
        tap(release.findViewById(R.id.ll_add));
        AddLabelActivity labels = next(release, AddLabelActivity.class);
        ListView hot = labels.findViewById(R.id.listView);
        waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 4);
        // Picking the first of the 4 hot labels shows it in tv_label. The published post stores it
        // in lable_ids as "3".
        hot.performItemClick(null, 0, 0);
        tap(labels.findViewById(R.id.tv_sub));
        answer(labels, release);
        assertEquals("#  美食   ", text(release, R.id.tv_label));

        // goods on the first picture, chosen in the goods search
        pictures.getChildAt(0).findViewById(R.id.iv_GE_item).performClick();
        ReleaseImgActivity picture = next(release, ReleaseImgActivity.class);
        tap(picture.findViewById(R.id.ll_add));
        // The goods search fills the dialog's edit_goods with the chosen name. Confirming stores a
        // tag row with id "6" under that name.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_goods).performClick();
        SearchGoodsActivity search = next(picture, SearchGoodsActivity.class);
        ListView goods = search.findViewById(R.id.listView);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 1);
        goods.performItemClick(null, 0, 0);
        answer(search, picture);
        Dialog chosen = ShadowDialog.getLatestDialog();
        String name = ((EditText) chosen.findViewById(R.id.edit_goods)).getText().toString();
        chosen.findViewById(R.id.tv_sure).performClick();
        ListView tagged = picture.findViewById(R.id.listView);
        waitUntil(() -> tagged.getAdapter().getCount() == 1);
        assertEquals(name, ShopServer.store().find("explore_images_goods", "id", "6").getString("common_name"));

        // the post needs a title and content
        tap(release.findViewById(R.id.tv_sub));
        assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.et_title)).setText("厨房好物");
        ((EditText) release.findViewById(R.id.et_content)).setText("两张图看看");
        tap(release.findViewById(R.id.tv_sub));
        waitUntil(release::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = ShopServer.store().find("explores", "explore_id", "7");
        assertEquals("1", post.getString("explore_status"));
        assertEquals("[\"3\"]", post.getJSONArray("lable_ids").toJSONString());

        // its goods, as the detail lists them
        ExploreDetailActivity detail = detail("7");
        assertEquals("1", text(detail, R.id.tv_num));
        ExploreDetailActivity four = detail("4");
        tap(four.findViewById(R.id.tv_buy));
        ExploreGoodsListActivity fourGoods = next(four, ExploreGoodsListActivity.class);
        waitUntil(() -> text(fourGoods, R.id.tv_base_title).equals("2个商品"));
        assertEquals(2, list(fourGoods, R.id.listView).getCount());
    }

    @Test
    public void aVideoIsSavedAsDraftAndADraftIsPublished() {
        // Choosing tv_camera opens the video posting screen. The picked file is stored as
        // images_id "8" under a .mp4 address.
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = findTab();
        tap(fragment(main, FindFragment2.class).getView().findViewById(R.id.textView));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Release2Activity release = next(main, Release2Activity.class);
        tap(release.findViewById(R.id.ll_showVedio));
        pick(release, "video".getBytes());
        ViewGroup videos = release.findViewById(R.id.ll_data);
        waitUntil(() -> videos.getChildCount() == 1 && ids(release) == 1);
        JSONObject video = ShopServer.store().find("explore_images", "images_id", "8");
        assertTrue(video.getString("images_url").endsWith(".mp4"));

        // goods bought before, tagged on the video
        videos.getChildAt(0).findViewById(R.id.iv_GE_item).performClick();
        ReleaseVideoActivity tagging = next(release, ReleaseVideoActivity.class);
        tap(tagging.findViewById(R.id.ll_add));
        // tv_order lists previously bought goods. The chosen one is stored as tag row "6", linked
        // to images_id "8".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_order).performClick();
        SearchGoodsActivity bought = next(tagging, SearchGoodsActivity.class);
        ListView goods = bought.findViewById(R.id.listView);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 1);
        goods.performItemClick(null, 0, 0);
        answer(bought, tagging);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> ((ListView) tagging.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        assertEquals("8", ShopServer.store().find("explore_images_goods", "id", "6").getString("images_id"));

        // leaving keeps it as a draft, then the own page opens
        ((EditText) release.findViewById(R.id.et_title)).setText("开箱视频");
        // Leaving with a title typed asks whether to save a draft. Yes stores explore_id "7" with
        // explore_status "2", then UserActivity opens.
        tap(release.findViewById(R.id.back));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否保存为草稿？", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        ask.findViewById(R.id.yes).performClick();
        waitUntil(release::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ShopServer.store().find("explores", "explore_id", "7").getString("explore_status"));

        // the older draft, opened from the drafts tab, is finished and published
        UserActivity own = next(release, UserActivity.class);
        settle(); // the posts tab loads first; its answer must not land on the drafts tab
        tap(own.findViewById(R.id.tv21));
        waitUntil(() -> list(own, R.id.listView).getCount() == 2);
        // The drafts tab now holds 2 drafts. Row 1 is the older one, post "5", which has a title
        // but no content, so publishing is first refused and then sets its status to "1".
        list(own, R.id.listView).getView(1, null, null).findViewById(R.id.ll).performClick();
        ReleaseActivity draft = next(own, ReleaseActivity.class);
        waitUntil(() -> text(draft, R.id.et_title).equals("新手机上手"));
        tap(draft.findViewById(R.id.tv_sub));
        assertEquals("请添加内容", ShadowToast.getTextOfLatestToast());
        ((EditText) draft.findViewById(R.id.et_content)).setText("手感不错");
        tap(draft.findViewById(R.id.tv_sub));
        waitUntil(draft::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ShopServer.store().find("explores", "explore_id", "5").getString("explore_status"));
    }

    @Test
    public void labelsPickedInTwoVisitsAreBothSaved() throws Exception {
        logIn();
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        // Each of the two visits picks a different hot label (positions 0 and 1). Saving as a
        // draft must keep both in lable_ids, one of them "3".
        for (int i = 0; i < 2; i++) {
            tapAfterPause(release.findViewById(R.id.ll_add));
            AddLabelActivity labels = next(release, AddLabelActivity.class);
            ListView hot = labels.findViewById(R.id.listView);
            waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 4);
            hot.performItemClick(null, i, i);
            tap(labels.findViewById(R.id.tv_sub));
            answer(labels, release);
        }
        tap(release.findViewById(R.id.back));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil(release::isFinishing);
        List<Object> saved = ShopServer.store().find("explores", "explore_id", "7").getJSONArray("lable_ids");
        assertEquals(2, saved.size());
        assertTrue(saved.contains("3"));
    }

    @Test
    public void nothingIsPostedWithoutPicturesOrThePermission() {
        logIn();
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        // No permission was granted, so the picker is not opened and the permission toast appears.
        // A title alone then fails for lack of pictures.
        tap(release.findViewById(R.id.ll_showImg));
        assertEquals(release.getString(R.string.picture_jurisdiction), ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.et_title)).setText("厨房好物");
        tap(release.findViewById(R.id.tv_sub));
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());

        Release2Activity video = Robolectric.buildActivity(Release2Activity.class).setup().get();
        // The video screen refuses to post without a video. With nothing typed, back finishes it
        // at once, and explores keeps its 6 seeded rows.
        tap(video.findViewById(R.id.tv_sub));
        assertEquals("请先上传视频", ShadowToast.getTextOfLatestToast());
        // nothing typed: leaving asks nothing
        tap(video.findViewById(R.id.back));
        assertTrue(video.isFinishing());
        assertEquals(6, ShopServer.store().list("explores").size());
    }
}
