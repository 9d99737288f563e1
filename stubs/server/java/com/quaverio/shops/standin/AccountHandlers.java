package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in area "account": password and SMS login, registration, password reset, third-party
 * binding, logout, the user's page data, mobile change and feedback (LoginActivity,
 * LoginPhoneActivity, Register*, ForgetPassword*, CheckPhoneActivity, BindPhoneActivity,
 * Account*Activity, SettingActivity, FeedbackActivity, MyFragment).
 *
 * Users are the store's "users" (password kept as its md5; login answers it as "password", and
 * checkApp takes it back as md5_password). A login opens a session whose key the app keeps as
 * its k and cookie. SMS codes: Store.sendSms / checkSms; tests read them with
 * ShopServer.store().smsCode(phone).
 */
public class AccountHandlers {

    /**
     * Shared by randomPassword and appVerifyCode.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * Some actions share one handler, and the lambdas adapt the rest: resetPasswdNew and
     * wxappresetPasswdNew both need a verified mobile; appRegCode and appPhoneCode differ only in
     * the purpose flag; bindRegist takes the sent password and binds as wx, while bindRegistNew
     * passes no password and derives the type from the type parameter.
     */
    static void register(Routes r) {
        r.add("Index", "checkApp", AccountHandlers::checkApp);
        r.add("Login", "getMobileCodeNew", AccountHandlers::mobileCode);
        r.add("Login", "phoneLoginNew", AccountHandlers::phoneLogin);
        r.add("Login", "newReg", AccountHandlers::newReg);
        r.add("Login", "wxappresetPasswdNew", AccountHandlers::setVerifiedPassword);
        r.add("Login", "resetPasswdNew", AccountHandlers::setVerifiedPassword);
        r.add("Login", "newCheckYzm", AccountHandlers::checkCode);
        r.add("Login", "resetPasswd", AccountHandlers::resetPassword);
        r.add("Login", "register", AccountHandlers::registerWithPassword);
        r.add("Login", "getAppVerifyCode", AccountHandlers::appVerifyCode);
        r.add("Login", "appRegCode", req -> appSmsCode(req, true));
        r.add("Login", "appPhoneCode", req -> appSmsCode(req, false));
        r.add("Login", "bindRegist", req -> bindRegist(req, req.param("password", ""), "wx"));
        r.add("Login", "bindRegistNew", req -> bindRegist(req, "", bindType(req.param("type"))));
        r.add("Login", "connect", AccountHandlers::connect);
        r.add("Login", "bindLogin", AccountHandlers::bindLogin);
        // Logout reads the session key from k, falling back to key, and answers ok whatever the
        // store finds.
        r.add("Login", "logout", req -> {
            req.store.logout(req.param("k", req.param("key", "")));
            return req.ok();
        });
        r.add("User", "bindAccount", AccountHandlers::bindState);
        r.add("User", "connectBind", AccountHandlers::connectBind);
        r.add("Buyer_User", "getUserInfo", AccountHandlers::userInfo);
        r.add("Buyer_User", "editUserInfo", AccountHandlers::editUserInfo);
        r.add("Buyer_User", "getMobileYzm", AccountHandlers::newMobileCode);
        r.add("Buyer_User", "editMobileInfo", AccountHandlers::editMobile);
        r.add("Feed", "addFeed", AccountHandlers::addFeed);
        r.add("Distribution_NewBuyer_Goods", "checkUserDistributionType", AccountHandlers::distributionType);
    }

    /**
     * Exactly eleven digits starting with 1: "13800138000" passes, "+8613800138000" and
     * "1380013800" fail, and null fails without a match attempt.
     */
    static boolean isMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    /** What a login answers (LoginBean): the session key as k and cookie, and the md5 password. */
    static JSONObject loginData(Store s, JSONObject user) {
        // Each successful login answer calls s.login, so every answer carries the key that call
        // returned, sent twice under k and cookie.
        String key = s.login(user);
        JSONObject d = new JSONObject(true);
        d.put("user_id", user.getString("user_id"));
        d.put("user_name", user.getString("user_name"));
        d.put("user_mobile", user.getString("user_mobile"));
        d.put("nickname", user.getString("nickname"));
        d.put("user_logo", user.getString("user_logo"));
        d.put("k", key);
        d.put("cookie", key);
        d.put("password", user.getString("password"));
        return d;
    }

    /**
     * Base 36 of a random long's absolute value, for example 35 becomes "z". Math.abs leaves
     * Long.MIN_VALUE negative, so that one value gives a leading '-'. The result is only ever
     * hashed and never answered.
     */
    static String randomPassword() {
        return Long.toString(Math.abs(random.nextLong()), 36);
    }

    /**
     * Account login: user_name (name or mobile, else user_mobile) with user_password (plain) or
     * md5_password (the md5 a login or registration answered).
     */
    static Object checkApp(Req req) {
        // The account name comes from user_name, else user_mobile; if no user matches it, the
        // lookup is retried with user_mobile alone.
        String name = req.param("user_name", req.param("user_mobile", ""));
        String pass = req.param("user_password", "");
        String md5 = req.param("md5_password", "");
        if (name.isEmpty()) {
            return req.fail("请输入账号");
        }
        if (pass.isEmpty() && md5.isEmpty()) {
            return req.fail("请输入密码");
        }
        JSONObject user = req.store.userByAccount(name);
        if (user == null) {
            user = req.store.userByAccount(req.param("user_mobile", ""));
        }
        // A plain password wins when both are sent and is hashed before comparing; an md5_password
        // is compared as sent, so it must be the exact md5 a login or registration answered.
        String given = pass.isEmpty() ? md5 : Store.md5(pass);
        // Unknown account and wrong password give the same answer.
        if (user == null || !given.equals(user.getString("password"))) {
            return req.fail("账号或密码错误");
        }
        return req.ok(loginData(req.store, user));
    }

    /**
     * mobile, login_type: reg (the mobile must be new), reset (must be known); without it a
     * login code (must be known), or on account.example a binding code (any mobile).
     */
    static Object mobileCode(Req req) {
        String mobile = req.param("mobile", "");
        if (!isMobile(mobile)) {
            return req.fail("请输入正确的手机号码");
        }
        // Without login_type the purpose is "bind" when the request came to the account.example
        // host, else "login". A "bind" purpose, or any other value, passes both registration
        // checks and sends a code to any valid mobile.
        String purpose = req.param("login_type", "account.example".equals(req.host) ? "bind" : "login");
        boolean known = req.store.userByAccount(mobile) != null;
        if ("reg".equals(purpose) && known) {
            return req.fail("该手机号已注册");
        }
        if (("reset".equals(purpose) || "login".equals(purpose)) && !known) {
            return req.fail("该手机号未注册");
        }
        req.store.sendSms(mobile, purpose);
        JSONObject d = new JSONObject(true);
        d.put("mobile", mobile);
        return req.ok(d);
    }

    /** user_phone, phone_code: the code sent to a known mobile. */
    static Object phoneLogin(Req req) {
        String mobile = req.param("user_phone", "");
        // Unlike most calls here, the user is found by user_mobile alone, so a user name does not
        // work; no format check is made, and an unknown or malformed mobile both give the
        // not-registered failure.
        JSONObject user = req.store.find("users", "user_mobile", mobile);
        if (user == null) {
            return req.fail("该手机号未注册");
        }
        if (!req.store.checkSms(mobile, req.param("phone_code", ""))) {
            return req.fail("验证码错误");
        }
        return req.ok(loginData(req.store, user));
    }

    /** mobile, user_code: registers the mobile with a random password (answered as md5). */
    static Object newReg(Req req) {
        String mobile = req.param("mobile", "");
        if (!isMobile(mobile)) {
            return req.fail("请输入正确的手机号码");
        }
        if (req.store.userByAccount(mobile) != null) {
            return req.fail("该手机号已注册");
        }
        if (!req.store.checkSms(mobile, req.param("user_code", ""))) {
            return req.fail("验证码错误");
        }
        // The new user gets a random password; the answer returns its md5, which the app can send
        // back to checkApp as md5_password.
        JSONObject user = req.store.addUser(mobile, mobile, Store.md5(randomPassword()));
        // Marking the mobile lets a following setVerifiedPassword replace the random password.
        req.store.markVerified(mobile);
        JSONObject d = new JSONObject(true);
        d.put("user_id", user.getString("user_id"));
        d.put("user_name", user.getString("user_name"));
        d.put("password", user.getString("password"));
        return req.ok(d);
    }

    /** mobile, user_password: allowed once after the mobile passed a code check (newReg, newCheckYzm). */
    static Object setVerifiedPassword(Req req) {
        String mobile = req.param("mobile", "");
        String pass = req.param("user_password", "");
        // A missing user or a password shorter than six characters fails before takeVerified is
        // reached.
        JSONObject user = req.store.find("users", "user_mobile", mobile);
        if (user == null) {
            return req.fail("该手机号未注册");
        }
        if (pass.length() < 6) {
            return req.fail("密码长度至少为6位");
        }
        if (!req.store.takeVerified(mobile)) {
            return req.fail("请先验证手机号");
        }
        user.put("password", Store.md5(pass));
        JSONObject d = new JSONObject(true);
        d.put("user_id", user.getString("user_id"));
        return req.ok(d);
    }

    /** mobile, user_code: checks the code and lets the mobile set a password next. */
    static Object checkCode(Req req) {
        String mobile = req.param("mobile", "");
        // The code is checked for any mobile, registered or not; the user check happens later in
        // setVerifiedPassword.
        if (!req.store.checkSms(mobile, req.param("user_code", ""))) {
            return req.fail("验证码错误");
        }
        req.store.markVerified(mobile);
        return req.ok();
    }

    /** mobile, user_code, user_password. */
    static Object resetPassword(Req req) {
        // A one-step reset: the SMS code is checked in this same call, so no prior checkCode or
        // verified mark is used.
        String mobile = req.param("mobile", "");
        String pass = req.param("user_password", "");
        JSONObject user = req.store.find("users", "user_mobile", mobile);
        if (user == null) {
            return req.fail("该手机号未注册");
        }
        if (pass.length() < 6) {
            return req.fail("密码长度至少为6位");
        }
        if (!req.store.checkSms(mobile, req.param("user_code", ""))) {
            return req.fail("验证码错误");
        }
        user.put("password", Store.md5(pass));
        return req.ok();
    }

    /** mobile (user_account), user_code, user_password: a new user. */
    static Object registerWithPassword(Req req) {
        // The mobile may come as mobile or as user_account.
        String mobile = req.param("mobile", req.param("user_account", ""));
        String pass = req.param("user_password", "");
        if (!isMobile(mobile)) {
            return req.fail("请输入正确的手机号码");
        }
        if (req.store.userByAccount(mobile) != null) {
            return req.fail("该手机号已注册");
        }
        // The checks run in order: mobile format, not yet registered, password length, then the
        // SMS code.
        if (pass.length() < 6) {
            return req.fail("密码长度至少为6位");
        }
        if (!req.store.checkSms(mobile, req.param("user_code", ""))) {
            return req.fail("验证码错误");
        }
        JSONObject user = req.store.addUser(mobile, mobile, Store.md5(pass));
        JSONObject d = new JSONObject(true);
        d.put("user_id", user.getString("user_id"));
        d.put("user_name", user.getString("user_name"));
        return req.ok(d);
    }

    // ---- app_token calls: the app sends its JSON AES-encrypted (utils/AESUtils) ----

    /** The same key and mode as the app's utils/AESUtils (Base64 of AES/ECB/PKCS5Padding). */
    static final String AES_KEY = "YOUR_AES_KEY_016";

    /**
     * Decrypts app_token and parses the result as JSON. Any failure, whether bad Base64, a wrong
     * key or padding, or unparsable text, gives null, which each caller turns into a parameter
     * failure.
     */
    static JSONObject appToken(Req req) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES takes the UTF-8 bytes of AES_KEY as its key, so that string must be 16, 24 or 32
            // bytes long.
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            String token = req.param("app_token", "").trim();
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
            // so wrapped Base64 from the app still decodes.
            byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(token));
            return JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** app_token {verify_key} -> {verify_code}: the picture code the next call must send back. */
    static Object appVerifyCode(Req req) {
        JSONObject t = appToken(req);
        if (t == null || t.getString("verify_key") == null || t.getString("verify_key").isEmpty()) {
            return req.fail("参数错误");
        }
        // Four digits with leading zeros: nextInt giving 42 yields "0042".
        String code = String.format("%04d", random.nextInt(10000));
        // Kept under the app's verify_key; requesting again with the same key replaces the earlier
        // code.
        req.store.obj("app_codes").put(t.getString("verify_key"), code);
        JSONObject d = new JSONObject(true);
        d.put("verify_key", t.getString("verify_key"));
        d.put("verify_code", code);
        return req.ok(d);
    }

    /** app_token {mobile, verify_code, verify_key}: sends a registration (or reset) SMS code. */
    static Object appSmsCode(Req req, boolean forRegistration) {
        JSONObject t = appToken(req);
        if (t == null) {
            return req.fail("参数错误");
        }
        String key = t.getString("verify_key");
        String want = key == null ? null : req.store.obj("app_codes").getString(key);
        // A missing key, a key never issued, or a wrong code all give the same picture-code
        // failure.
        if (want == null || !want.equals(t.getString("verify_code"))) {
            return req.fail("图形验证码错误");
        }
        // The picture code is removed as soon as it matches, before the mobile checks. A request
        // that then fails on the mobile still uses it up, and the app must fetch a new one.
        req.store.obj("app_codes").remove(key);
        String mobile = t.getString("mobile");
        if (!isMobile(mobile)) {
            return req.fail("请输入正确的手机号码");
        }
        boolean known = req.store.userByAccount(mobile) != null;
        if (forRegistration && known) {
            return req.fail("该手机号已注册");
        }
        if (!forRegistration && !known) {
            return req.fail("该手机号未注册");
        }
        // The purpose given to sendSms follows the flag: "reg" for appRegCode, "reset" for
        // appPhoneCode.
        req.store.sendSms(mobile, forRegistration ? "reg" : "reset");
        return req.ok();
    }

    // ---- third-party sign-in (QQ through its stand-in and QQHandlers; WeChat is never installed here) ----

    static String bindType(String type) {
        // null gives "". A value containing qq, or exactly "2", gives "qq"; this test runs first,
        // so a value holding both qq and wx counts as qq. A value containing wx or weixin, or
        // exactly "3", gives "wx". Any other value is kept as sent.
        if (type == null) {
            return "";
        }
        if (type.contains("qq") || "2".equals(type)) {
            return "qq";
        }
        if (type.contains("wx") || type.contains("weixin") || "3".equals(type)) {
            return "wx";
        }
        return type;
    }

    /** The bind id of a sign-in token: "qq_" + unionid for a QQ account's token (as connect asks), else the token. */
    static String bindIdOf(Store s, String token) {
        // If the token is the access_token of a stored QQ account, the bind id becomes "qq_" plus
        // that account's unionid, for example "qq_U1", which is the form connect is later asked
        // with.
        JSONObject qq = s.find("qq_accounts", "access_token", token);
        return qq == null ? token : "qq_" + qq.getString("unionid");
    }

    static JSONObject userByBind(Store s, String bindId) {
        // An empty or null id never matches, so an empty bind_id cannot log anyone in.
        if (bindId == null || bindId.isEmpty()) {
            return null;
        }
        // A linear scan over all users and their binds arrays. Every user must carry a binds
        // array, and the first user holding the id wins.
        for (Object o : s.list("users")) {
            JSONObject u = (JSONObject) o;
            for (Object b : u.getJSONArray("binds")) {
                if (bindId.equals(((JSONObject) b).getString("bind_id"))) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * The bind records the type, the id, the nickname and avatar sent with this request, and the
     * current time; it is appended, so a user can hold several binds.
     */
    static void addBind(JSONObject user, String type, String bindId, Req req) {
        JSONObject b = new JSONObject(true);
        b.put("type", type);
        b.put("bind_id", bindId);
        b.put("bind_nickname", req.param("bind_nickname", ""));
        b.put("bind_avator", req.param("bind_avator", ""));
        b.put("bind_time", Store.now());
        user.getJSONArray("binds").add(b);
    }

    /** bind_id: 200 with the login when bound, 210 when not. */
    static Object connect(Req req) {
        JSONObject user = userByBind(req.store, req.param("bind_id", ""));
        if (user == null) {
            // Code 210 with no data means the id is bound to no user.
            return req.reply(210, "未绑定账号", null);
        }
        return req.ok(loginData(req.store, user));
    }

    /** user_account, user_password, token, type: binds the token to that account and logs in. */
    static Object bindLogin(Req req) {
        JSONObject user = req.store.userByAccount(req.param("user_account", ""));
        // Only a plain password is accepted here, hashed and compared with the stored md5.
        if (user == null || !Store.md5(req.param("user_password", "")).equals(user.getString("password"))) {
            return req.fail("账号或密码错误");
        }
        String token = req.param("token", "");
        if (token.isEmpty()) {
            return req.fail("授权已失效");
        }
        String bindId = bindIdOf(req.store, token);
        // The bind is added only when the id is bound to nobody. If another user already holds it,
        // this account is still logged in and no bind is added.
        if (userByBind(req.store, bindId) == null) {
            addBind(user, bindType(req.param("type")), bindId, req);
        }
        return req.ok(loginData(req.store, user));
    }

    /**
     * mobile, code, token: binds the token (as type) to the mobile's user, registering it if new
     * with pass, or a random password when pass is empty (answered as md5). bindRegist sends
     * password and binds WeChat; bindRegistNew sends no password and names the type.
     */
    static Object bindRegist(Req req, String pass, String type) {
        String mobile = req.param("mobile", "");
        String token = req.param("token", "");
        if (!isMobile(mobile)) {
            return req.fail("请输入正确的手机号码");
        }
        // The code is checked before any user is looked up or created, so a wrong code creates
        // nothing.
        if (!req.store.checkSms(mobile, req.param("code", ""))) {
            return req.fail("验证码错误");
        }
        JSONObject user = req.store.userByAccount(mobile);
        // A mobile already registered keeps its own password, and pass is not used. A new one gets
        // md5 of pass, or of a random password when pass is empty.
        if (user == null) {
            user = req.store.addUser(mobile, mobile, Store.md5(pass.isEmpty() ? randomPassword() : pass));
        }
        String bindId = bindIdOf(req.store, token);
        // An empty token binds nothing, but the login is still answered.
        if (!token.isEmpty() && userByBind(req.store, bindId) == null) {
            addBind(user, type, bindId, req);
        }
        return req.ok(loginData(req.store, user));
    }

    /** {qq_bind_status, wx_bind_status} of the logged-in user. */
    static Object bindState(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        boolean qq = false;
        boolean wx = false;
        // Only the types "qq" and "wx" count; any other bind type leaves both flags unchanged.
        for (Object b : user.getJSONArray("binds")) {
            String t = ((JSONObject) b).getString("type");
            qq |= "qq".equals(t);
            wx |= "wx".equals(t);
        }
        JSONObject d = new JSONObject(true);
        d.put("qq_bind_status", qq);
        d.put("wx_bind_status", wx);
        return req.ok(d);
    }

    /** bind_id, type: binds a third-party account to the logged-in user. */
    static Object connectBind(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String bindId = req.param("bind_id", "");
        if (bindId.isEmpty()) {
            return req.fail("授权已失效");
        }
        JSONObject other = userByBind(req.store, bindId);
        // Identity comparison: the id counts as already this user's only when req.user() returns
        // the very object held in the store's users list. In that case nothing is added and the
        // call answers ok.
        if (other != null && other != user) {
            return req.fail("该账号已关联其他用户");
        }
        if (other == null) {
            addBind(user, bindType(req.param("type")), bindId, req);
        }
        return req.ok();
    }

    // ---- the logged-in user ----

    static int count(Store s, String list, String field, String value) {
        // The number of entries in that list whose field equals value, as ExploreHandlers.where
        // selects them.
        return ExploreHandlers.where(s, list, field, value).size();
    }

    /** The My page's data (MyDataBean), counted from the store. */
    static Object userInfo(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String uid = user.getString("user_id");
        JSONObject d = new JSONObject(true);
        d.put("id", uid);
        d.put("user_id", uid);
        d.put("user_name", user.getString("user_name"));
        d.put("nickname", user.getString("nickname"));
        d.put("user_sex", user.getString("user_sex"));
        d.put("user_logo", user.getString("user_logo"));
        d.put("user_birthday", user.getString("user_birthday"));
        d.put("user_grade", user.getString("user_grade"));
        d.put("distribution_is_open", s.obj("settings").getString("distribution_is_open"));
        d.put("distributor_type", user.getString("distributor_type"));
        d.put("shop_type", user.getString("shop_type"));
        d.put("shop_id", "");
        // favorites_goods_num, footprint_goods_num and explore_base_count go out as numbers, while
        // favorites_shop_num and the order and voucher counts go out as strings.
        d.put("favorites_goods_num", count(s, "favorites_goods", "user_id", uid));
        d.put("favorites_shop_num", String.valueOf(count(s, "favorites_shops", "user_id", uid)));
        d.put("footprint_goods_num", count(s, "footprints", "user_id", uid));
        d.put("explore_base_count", count(s, "explores", "user_id", uid));
        JSONObject points = new JSONObject(true);
        points.put("id", uid);
        points.put("user_id", uid);
        points.put("user_points", user.getString("user_points"));
        points.put("user_growth", user.getString("user_growth"));
        points.put("user_blog", "0");
        points.put("user_friend", "0");
        // Fans are the explore_follows entries that name this user as follow_user_id.
        points.put("user_fan", String.valueOf(count(s, "explore_follows", "follow_user_id", uid)));
        d.put("points", points);
        int wait = 0;
        int payed = 0;
        int confirm = 0;
        int finish = 0;
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            // Only the buyer's own orders count, and orders with order_hide "1" are skipped.
            if (!uid.equals(order.getString("buyer_user_id")) || "1".equals(order.getString("order_hide"))) {
                continue;
            }
            // Status "1" counts as wait, "2" and "3" both as payed, "4" as confirm, and "6" as
            // finish unless the buyer has already evaluated it. Any other status is not counted,
            // so an order at "6" with evaluation status "1" counts nowhere.
            switch (order.getString("order_status")) {
                case "1":
                    wait++;
                    break;
                case "2":
                case "3":
                    payed++;
                    break;
                case "4":
                    confirm++;
                    break;
                case "6":
                    if (!"1".equals(order.getString("order_buyer_evaluation_status"))) {
                        finish++;
                    }
                    break;
                default:
                    break;
            }
        }
        JSONObject oc = new JSONObject(true);
        oc.put("wait", String.valueOf(wait));
        oc.put("payed", String.valueOf(payed));
        oc.put("confirm", String.valueOf(confirm));
        oc.put("finish", String.valueOf(finish));
        // Returns are counted by buyer_user_id from the returns list, apart from the order loop.
        oc.put("return", String.valueOf(count(s, "returns", "buyer_user_id", uid)));
        d.put("order_count", oc);
        JSONObject money = new JSONObject(true);
        money.put("user_mobile", user.getString("user_mobile"));
        money.put("user_nickname", user.getString("nickname"));
        money.put("user_avatar", user.getString("user_logo"));
        d.put("money", money);
        int vouchers = 0;
        int expired = 0;
        for (Object o : s.list("vouchers")) {
            JSONObject v = (JSONObject) o;
            if (uid.equals(v.getString("user_id"))) {
                // Voucher state "1" counts as usable and "3" as expired; other states count in
                // neither.
                if ("1".equals(v.getString("voucher_state"))) {
                    vouchers++;
                } else if ("3".equals(v.getString("voucher_state"))) {
                    expired++;
                }
            }
        }
        JSONObject more = new JSONObject(true);
        more.put("voucher", String.valueOf(vouchers));
        more.put("voucher_expired", String.valueOf(expired));
        d.put("user_more", more);
        JSONObject plus = user.getJSONObject("plus");
        if (plus != null) {
            d.put("user", Store.copy(plus));
            // Plusday is issue_day when the plus user_status is "1", else end_date. Both Plusday
            // and user are left out when the user has no plus object.
            if ("1".equals(plus.getString("user_status"))) {
                d.put("Plusday", plus.getString("issue_day"));
            } else {
                d.put("Plusday", plus.getString("end_date"));
            }
        }
        d.put("qrCode", "https://shop.example/img/qrcode_" + uid + ".png");
        return req.ok(d);
    }

    /**
     * For the profile screen (PersonalInfoActivity): any of user_sex (1 man, 0 woman, 2 not told),
     * user_birthday (yyyy-MM-dd), nickname (or user_nickname), user_logo; answers the changed user.
     */
    static Object editUserInfo(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        // Every field is validated before any is written, so one bad field leaves the stored user
        // unchanged. A parameter that is absent, rather than empty, is left as it was.
        String sex = req.param("user_sex");
        if (sex != null && !sex.matches("[012]")) {
            return req.fail("性别有误");
        }
        String birthday = req.param("user_birthday");
        // An empty birthday passes the check and clears the stored value.
        if (birthday != null && !birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return req.fail("生日格式有误");
        }
        // nickname wins over user_nickname. A nickname of only spaces fails, and a valid one is
        // stored trimmed.
        String nickname = req.param("nickname", req.param("user_nickname"));
        if (nickname != null && nickname.trim().isEmpty()) {
            return req.fail("昵称不能为空");
        }
        if (sex != null) {
            user.put("user_sex", sex);
        }
        if (birthday != null) {
            user.put("user_birthday", birthday);
        }
        if (nickname != null) {
            user.put("nickname", nickname.trim());
        }
        if (req.param("user_logo") != null) {
            user.put("user_logo", req.param("user_logo"));
        }
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"user_id", "user_name", "nickname", "user_sex", "user_birthday", "user_logo", "user_mobile"}) {
            d.put(k, user.getString(k));
        }
        return req.ok(d);
    }

    /** mobile: a code for changing the logged-in user's mobile to it. */
    static Object newMobileCode(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String mobile = req.param("mobile", "");
        if (!isMobile(mobile)) {
            return req.fail("请输入正确的手机号码");
        }
        JSONObject other = req.store.find("users", "user_mobile", mobile);
        // The user's own current mobile passes this check, so a code can be sent for it.
        if (other != null && other != user) {
            return req.fail("该手机号已被绑定");
        }
        req.store.sendSms(mobile, "mobile");
        return req.ok();
    }

    /** user_mobile, yzm: sets the logged-in user's mobile. */
    static Object editMobile(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String mobile = req.param("user_mobile", "");
        if (!isMobile(mobile)) {
            return req.fail("请输入正确的手机号码");
        }
        // The same ownership check as newMobileCode runs again here, because another user may have
        // taken the mobile between the two calls.
        JSONObject other = req.store.find("users", "user_mobile", mobile);
        if (other != null && other != user) {
            return req.fail("该手机号已被绑定");
        }
        if (!req.store.checkSms(mobile, req.param("yzm", ""))) {
            return req.fail("验证码错误");
        }
        user.put("user_mobile", mobile);
        return req.ok();
    }

    /** feed_desc, feed_url: kept in the store's "feedback". */
    static Object addFeed(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        // The description is trimmed before the empty check, so spaces alone fail; feed_url is
        // stored as sent, or as empty.
        String desc = req.param("feed_desc", "").trim();
        if (desc.isEmpty()) {
            return req.fail("请填写反馈内容");
        }
        JSONObject f = new JSONObject(true);
        f.put("feed_id", req.store.nextId("feedback", "feed_id"));
        f.put("user_id", user.getString("user_id"));
        f.put("feed_desc", desc);
        f.put("feed_url", req.param("feed_url", ""));
        f.put("feed_time", Store.now());
        req.store.list("feedback").add(f);
        return req.ok();
    }

    /** {type: the user's distributor_type ("0" not a shop owner), num: invitees needed to become one}. */
    static Object distributionType(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject d = new JSONObject(true);
        d.put("type", user.getString("distributor_type"));
        // num comes from the store-wide settings and is the same for every user.
        d.put("num", req.store.obj("settings").getString("distribution_invite_num"));
        return req.ok(d);
    }
}
