/*
 * Keeps the account and search values stored through SPUtils and offers a login prompt. The string
 * constants are the preference keys. Each getter reads its key with an empty-string default.
 * checkLogin treats an empty user key as logged out. login shows a cancel-or-login dialog that
 * opens LoginActivity.
 */
package com.quaverio.shops.utils;

import android.app.Activity;
import android.content.Intent;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.user_info.LoginActivity;
import com.quaverio.shops.widget.InquiryDialog;

public class AccountUtils {
    /**
     * Key read by getKey and therefore by checkLogin.
     */
    public static final String USER_KEY = "user_key";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_PASS = "user_pass";
    public static final String USER_LOGO = "user_logo";
    /**
     * A separate preference from USER_KEY; getK reads this one.
     */
    public static final String KEY = "key";
    /**
     * Key for the stored search word, read by getSearchWord.
     */
    public static final String SEARCH_WORE = "search_word";
    public static final String SEND_ADDRESS = "send_address";//地址
    public static final String SEND_ADDRESS_CITY_ID = "send_address_city_id";//地址的id

    public static final String APPID = "app_id";
    public static final String APPTOKEN = "app_token";

    public static String getKey(){
        // The cast assumes the value was stored as a String; a missing key yields the empty
        // default.
        return  (String)SPUtils.get(USER_KEY, "");
    }

    public static String getUserId(){
        return  (String)SPUtils.get(USER_ID, "");
    }

    public static String getK(){
        return  (String)SPUtils.get(KEY, "");
    }

    public static String getUserName(){
        return  (String)SPUtils.get(USER_NAME, "");
    }

    public static String getUserPass(){
        return  (String)SPUtils.get(USER_PASS, "");
    }

    public static String getSearchWord(){
        return  (String)SPUtils.get(SEARCH_WORE, "");
    }
    /**
     * Checks whether no user key is stored
     *
     * @return true if the user is not logged in
     */
    public static final boolean checkLogin() {
        // Concatenating with "" leaves a stored string unchanged, so the result is true only when
        // the stored key equals the empty default.
        return (""+getKey()).equals("");
    }

    public static void login(final Activity activity){
        // The dialog is final so both click handlers can dismiss the same instance.
        final InquiryDialog inquiryDialog = new InquiryDialog(activity);
        inquiryDialog.setMessage(activity.getString(R.string.need_login))
                .setNoOnclickListener(activity.getString(R.string.cancel), new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        inquiryDialog.dismiss();
                    }
                })
                .setYesOnclickListener(activity.getString(R.string.login), new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        inquiryDialog.dismiss();
                        // Dismissing first keeps the dialog from being left attached to this
                        // activity after LoginActivity starts.
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }).show();
    }
}
