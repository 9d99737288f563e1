/*
 * Covers the settings rows and the profile screen of a logged-in user. Clearing the cache is
 * checked by file size and file deletion. The about and privacy screens are checked by their text.
 * Feedback is checked by the counter, the enabled state and the entry the store records, and also
 * without a login. The profile reads fields set on the stored record and changes the sex through
 * UpdateSexActivity. Since Robolectric does not deliver activity results by itself, the test
 * passes the chooser's result back to the profile by hand.
 */
package com.quaverio.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.user_info.AboutUsActivity;
import com.quaverio.shops.activity.user_info.FeedbackActivity;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.activity.user_info.PersonalInfoActivity;
import com.quaverio.shops.activity.user_info.SecretActivity;
import com.quaverio.shops.activity.user_info.SettingActivity;
import com.quaverio.shops.activity.user_info.UpdateSexActivity;
import com.quaverio.shops.standin.ShopServer;
import com.quaverio.shops.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J11: settings (cache, about, privacy, feedback) and the profile with its sex choice. */
public class SettingsTest extends ShopTest {

    /**
     * Taps the button on from and returns the screen of type cls that from then started, built by
     * the shared next helper.
     */
    private static <T extends Activity> T openFrom(Activity from, int button, Class<T> cls) {
        tap(from.findViewById(button));
        return next(from, cls);
    }

    @Test
    public void clearCacheReadAboutAndPrivacyAndSendFeedback() throws Exception {
        logIn();
        // A 1024 × 1024-byte file makes 1,048,576 bytes, which the settings show as "1.00MB" when
        // nothing else is in the cache directory.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = setting.findViewById(R.id.tv_cache);
        assertEquals("1.00MB", cache.getText().toString());
        setting.findViewById(R.id.rl_wipe_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The cache is only cleared after the dialog is confirmed. Afterwards the size reads "0K"
        // and the file is gone.
        confirm.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", cache.getText().toString());
        assertFalse(junk.exists());

        AboutUsActivity about = openFrom(setting, R.id.rl_about_us, AboutUsActivity.class);
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        SecretActivity secret = openFrom(setting, R.id.rl_yinsi, SecretActivity.class);
        assertEquals("隐私政策", secret.getTitle().toString());

        FeedbackActivity feedback = openFrom(setting, R.id.rl_feedback, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.edit_content);
        View commit = feedback.findViewById(R.id.tv_commit);
        // Whitespace-only content keeps the commit button disabled.
        content.setText("   ");
        assertFalse(commit.isEnabled());
        // "送货快 " is three characters plus a space. The counter counts all four, giving "4/200",
        // while the stored feed_desc below has the space trimmed.
        content.setText("送货快 ");
        assertTrue(commit.isEnabled());
        assertEquals("4/200", ((TextView) feedback.findViewById(R.id.text_count)).getText().toString());
        ((EditText) feedback.findViewById(R.id.edit_url)).setText("https://shop.example/goods/1");
        commit.performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        JSONArray all = ShopServer.store().list("feedback");
        // The last entry in the feedback list is the one just sent.
        JSONObject sent = all.getJSONObject(all.size() - 1);
        assertEquals("送货快", sent.getString("feed_desc"));
        assertEquals("https://shop.example/goods/1", sent.getString("feed_url"));
        // The entry carries the id of the user that logIn() signed in, which the store records as
        // "1".
        assertEquals("1", sent.getString("user_id"));
    }

    @Test
    public void feedbackWithoutALoginFails() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("没登录");
        feedback.findViewById(R.id.tv_commit).performClick();
        // Without a login the request fails and the screen stays open.
        waitUntil(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndChangesTheSex() {
        JSONObject user = ShopServer.store().addUser("profile1", "13700137011", Store.md5("profile-pass"));
        // The extra fields are put on the stored record itself, so the profile reads them from the
        // server.
        user.put("nickname", "小资料");
        user.put("user_birthday", "2000-01-02");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("profile1");
        ((EditText) login.findViewById(R.id.user_pass)).setText("profile-pass");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);

        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TextView sex = profile.findViewById(R.id.tv_sex);
        // The profile fills its fields after a request, so the test waits until the sex label has
        // text.
        waitUntil(() -> sex.getText().length() > 0);
        assertEquals("小资料", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("profile1", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("2000-01-02", ((TextView) profile.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals("13700137011", ((TextView) profile.findViewById(R.id.tv_mobile)).getText().toString());
        // A user with no sex set shows "保密", and in the chooser only that option's tick is
        // visible.
        assertEquals("保密", sex.getText().toString());

        UpdateSexActivity choose = openFrom(profile, R.id.rl_sex, UpdateSexActivity.class);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.iv_secrecy).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.iv_woman).getVisibility());
        choose.findViewById(R.id.tv_woman).performClick();
        // Tapping an option finishes the chooser at once, with its result.
        assertTrue(choose.isFinishing());
        // The profile receives the chooser's result code and intent, paired with the intent it
        // started for a result.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        waitUntil(() -> "女".equals(sex.getText().toString()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Choosing "女" stores "0" in user_sex.
        assertEquals("0", user.getString("user_sex"));
    }
}
