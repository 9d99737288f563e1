package com.quaverio.shops.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app_token sent with the SMS code requests: AES/ECB/PKCS5Padding with the 16-byte
 * UTF-8 key below, result in Base64 (no line breaks). The key is a placeholder, like the other
 * YOUR_* values in the code; the server must use the same one.
 */
public class AESUtils {
    private static final String KEY = "YOUR_AES_KEY_016";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
