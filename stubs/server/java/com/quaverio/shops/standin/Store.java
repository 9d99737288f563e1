package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in's shop, in memory: one ordered JSON object loaded from the seed file
 * (-Dstandin.seed, default stubs/server/seed.json). Top-level lists (goods_common, users, orders,
 * ...) hold plain JSON objects that handlers read and change. Besides the seed's lists it keeps
 * "sessions" (key -> user_id), "sms" (mobile -> last code sent), "verified" (mobiles that passed a
 * code check) and "app_codes" (verify_key -> picture code).
 *
 * For tests: ShopServer.store().smsCode(phone), reset(), data(); a test sets a payment paid.
 */
public class Store {

    private static Store instance;
    private static final SecureRandom random = new SecureRandom();

    private JSONObject data;

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
            instance.reset();
        }
        return instance;
    }

    /** Back to the seed: every write since is dropped, sessions too. */
    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
            data = JSON.parseObject(text, Feature.OrderedField);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in seed not readable", e);
        }
        data.put("sessions", new JSONObject(true));
        data.put("sms", new JSONObject(true));
        data.put("verified", new JSONObject(true));
        data.put("app_codes", new JSONObject(true));
    }

    /** The whole shop. Handlers and tests may read and change it (under this object's lock). */
    public JSONObject data() {
        return data;
    }

    /** A top-level list, made empty when the seed has none. */
    public JSONArray list(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    /** A top-level object, made empty when the seed has none. */
    public JSONObject obj(String name) {
        JSONObject o = data.getJSONObject(name);
        if (o == null) {
            o = new JSONObject(true);
            data.put(name, o);
        }
        return o;
    }

    /** First entry of a list whose field equals value (compared as text), or null. */
    public JSONObject find(String list, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (Object o : list(list)) {
            JSONObject j = (JSONObject) o;
            if (String.valueOf(value).equals(j.getString(field))) {
                return j;
            }
        }
        return null;
    }

    /** One more than the largest numeric value of field in the list, as text. */
    public String nextId(String list, String field) {
        long max = 0;
        for (Object o : list(list)) {
            try {
                max = Math.max(max, Long.parseLong(((JSONObject) o).getString(field)));
            } catch (Exception ignored) {
                // ids that are not numbers do not count
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- goods ----

    public JSONObject common(String commonId) {
        return find("goods_common", "common_id", commonId);
    }

    /** The common (SPU) that holds goods (SKU) goodsId, or null. */
    public JSONObject commonOfGoods(String goodsId) {
        for (Object o : list("goods_common")) {
            JSONObject c = (JSONObject) o;
            if (skuIn(c, goodsId) != null) {
                return c;
            }
        }
        return null;
    }

    /** The goods (SKU) entry, or null. */
    public JSONObject goods(String goodsId) {
        JSONObject c = commonOfGoods(goodsId);
        return c == null ? null : skuIn(c, goodsId);
    }

    private static JSONObject skuIn(JSONObject common, String goodsId) {
        for (Object g : common.getJSONArray("goods")) {
            if (((JSONObject) g).getString("goods_id").equals(goodsId)) {
                return (JSONObject) g;
            }
        }
        return null;
    }

    public JSONObject shop(String shopId) {
        return find("shops", "shop_id", shopId);
    }

    // ---- users and sessions ----

    public JSONObject userById(String userId) {
        return find("users", "user_id", userId);
    }

    /** The user whose user_name or user_mobile is account. */
    public JSONObject userByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        JSONObject u = find("users", "user_name", account);
        return u != null ? u : find("users", "user_mobile", account);
    }

    /** A new user with the seed's defaults; password is kept as its md5. */
    public JSONObject addUser(String userName, String mobile, String md5Password) {
        JSONObject u = new JSONObject(true);
        u.put("user_id", nextId("users", "user_id"));
        u.put("user_name", userName);
        u.put("user_mobile", mobile);
        u.put("password", md5Password);
        u.put("nickname", "");
        u.put("user_sex", "2"); // 1 man, 0 woman, 2 not told (UpdateSexActivity)
        u.put("user_logo", "");
        u.put("user_grade", "1");
        u.put("user_birthday", "");
        u.put("user_points", "0");
        u.put("user_growth", "0");
        u.put("user_money", "0.00");
        u.put("distributor_type", "0");
        u.put("shop_type", "0");
        u.put("binds", new JSONArray());
        u.put("user_regtime", now());
        list("users").add(u);
        return u;
    }

    /** Opens a session for the user and gives its key (the app's k and cookie). */
    public String login(JSONObject user) {
        String key = md5(user.getString("user_id") + ":" + System.nanoTime() + ":" + random.nextLong());
        obj("sessions").put(key, user.getString("user_id"));
        return key;
    }

    public JSONObject userBySession(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        return userById(obj("sessions").getString(key));
    }

    public void logout(String key) {
        obj("sessions").remove(key);
    }

    // ---- SMS codes ----

    /** "Sends" a 6-digit code to the mobile: it is kept until used or replaced. */
    public String sendSms(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject s = new JSONObject(true);
        s.put("code", code);
        s.put("purpose", purpose);
        s.put("time", now());
        obj("sms").put(mobile, s);
        return code;
    }

    /** For tests: the last code sent to the mobile and not yet used, or null. */
    public synchronized String smsCode(String mobile) {
        JSONObject s = obj("sms").getJSONObject(mobile);
        return s == null ? null : s.getString("code");
    }

    /** True when code is the mobile's pending code; the code is used up then. */
    public boolean checkSms(String mobile, String code) {
        JSONObject s = obj("sms").getJSONObject(mobile);
        if (s == null || code == null || !code.equals(s.getString("code"))) {
            return false;
        }
        obj("sms").remove(mobile);
        return true;
    }

    /** Remembers that the mobile passed a code check (a later password set needs it). */
    public void markVerified(String mobile) {
        obj("verified").put(mobile, now());
    }

    /** True once after markVerified. */
    public boolean takeVerified(String mobile) {
        return obj("verified").remove(mobile) != null;
    }

    // ---- payment (billing stand-in) ----

    /**
     * True when a test has set this order or payment id paid (in the "paid" map). The payment
     * calls themselves never pay, and nothing here sets it.
     */
    public boolean isPaid(String id) {
        return obj("paid").containsKey(id);
    }

    // ---- helpers ----

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A deep copy, so a reply can be changed without touching the shop. */
    public static JSONObject copy(JSONObject o) {
        return JSON.parseObject(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect), Feature.OrderedField);
    }

    public static double num(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (Exception e) {
            return 0;
        }
    }

    /** A price as the app shows it: two decimals. */
    public static String money(double d) {
        return String.format("%.2f", d);
    }
}
