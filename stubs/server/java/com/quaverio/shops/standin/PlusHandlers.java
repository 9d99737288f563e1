package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;

/**
 * Stand-in area "PLUS": the PLUS membership (PlusActivity, PlusIndexActivity, PlusIndexFragment,
 * PlusGoodsFragment, HomeEnteranceAdapter and the goods detail's PLUS entry), its free trial, the
 * purchase page (PlusBuyActivity) and the real-name check it needs (IDIdentityActivity).
 *
 * A user's membership is their "plus" record: user_status 1 trial (issue_day days left, as the My
 * page shows), 2 member, 3 ended (a past end_date turns 1 or 2 into 3 when read). Buying makes a
 * "plus_orders" entry whose uorder goes to the payment page; the payment stand-in never pays, and
 * only when a test sets that uorder paid (in the store's "paid" map) does the user become a member for
 * plus_settings.plus_days. Buying needs the user's "identities" record in state 2 (0 none, 1
 * waiting for review, 2 passed, 3 refused); a submitted one waits for review (1).
 */
public class PlusHandlers {

    static void register(Routes r) {
        r.add("Plus_User", "index", PlusHandlers::index);
        r.add("Plus_User", "openTry", PlusHandlers::openTry);
        r.add("Plus_User", "open", PlusHandlers::open);
        r.add("Plus_User", "createPlusOrder", PlusHandlers::createOrder);
        r.add("api.example", "Info", "upload", PlusHandlers::upload);
        r.add("api.example", "Info", "editCertification", PlusHandlers::editCertification);
    }

    static JSONObject settings(Store s) {
        return s.obj("plus_settings");
    }

    static String addDays(String day, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day));
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's membership record brought up to date (paid orders applied, ended ones marked), or null. */
    static JSONObject membership(Store s, JSONObject user) {
        String today = Store.now().substring(0, 10);
        for (Object o : s.list("plus_orders")) {
            JSONObject order = (JSONObject) o;
            if (user.getString("user_id").equals(order.getString("user_id")) && !"1".equals(order.getString("applied"))
                    && s.isPaid(order.getString("uorder"))) {
                JSONObject plus = user.getJSONObject("plus");
                String from = plus != null && "2".equals(plus.getString("user_status")) && plus.getString("end_date").compareTo(today) > 0
                        ? plus.getString("end_date") : today;
                plus = record(s, user, "2", addDays(from, settings(s).getIntValue("plus_days")));
                plus.put("issue_day", "0");
                order.put("applied", "1");
            }
        }
        JSONObject plus = user.getJSONObject("plus");
        if (plus != null && !"3".equals(plus.getString("user_status")) && plus.getString("end_date").compareTo(today) < 0) {
            plus.put("user_status", "3");
        }
        return plus;
    }

    /** Sets the user's record to status until end (keeps id and create_time of an existing one). */
    static JSONObject record(Store s, JSONObject user, String status, String end) {
        JSONObject plus = user.getJSONObject("plus");
        if (plus == null) {
            plus = new JSONObject(true);
            plus.put("id", user.getString("user_id"));
            plus.put("user_id", user.getString("user_id"));
            plus.put("create_time", Store.now());
            user.put("plus", plus);
        }
        plus.put("user_status", status);
        plus.put("end_date", end);
        return plus;
    }

    /** A PLUS goods as PlusBean.ItemsBean. */
    static JSONObject goodsItem(Store s, JSONObject pg) {
        JSONObject c = s.common(pg.getString("common_id"));
        JSONObject o = Store.copy(pg);
        o.put("goods_common_id", c.getString("common_id"));
        o.put("goods_id", c.getJSONArray("goods").getJSONObject(0).getString("goods_id"));
        o.put("common_name", c.getString("common_name"));
        o.put("common_price", c.getString("common_price"));
        o.put("common_image", c.getString("common_image"));
        o.put("shop_id", c.getString("shop_id"));
        o.put("plus_status", 1);
        return o;
    }

    /**
     * The user's PLUS page (PlusBean): plusTyp "0" none (or ended; user then carries the record),
     * "1" trial (hasPlusday days left of tryDays), "2" member (userPlusEndDate); items: the PLUS
     * goods, only those whose name holds keywords when it is given.
     */
    static Object index(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject plus = membership(s, user);
        String status = plus == null ? "" : plus.getString("user_status");
        JSONObject d = new JSONObject(true);
        d.put("user_name", CampaignHandlers.nameOf(user));
        d.put("user_logo", user.getString("user_logo"));
        d.put("plusTyp", "1".equals(status) || "2".equals(status) ? status : "0");
        d.put("tryDays", settings(s).getString("plus_try_days"));
        d.put("hasPlusday", "1".equals(status) ? plus.getIntValue("issue_day") : 0);
        d.put("userPlusEndDate", plus == null ? "" : plus.getString("end_date"));
        if (plus != null) {
            d.put("user", Store.copy(plus));
        }
        JSONArray items = new JSONArray();
        for (Object o : s.list("plus_goods")) {
            JSONObject pg = (JSONObject) o;
            JSONObject c = s.common(pg.getString("common_id"));
            if (!"1".equals(pg.getString("is_del")) && c != null && "1".equals(c.getString("common_state"))
                    && c.getString("common_name").contains(req.param("keywords", ""))) {
                items.add(goodsItem(s, pg));
            }
        }
        d.put("items", items);
        return req.ok(d);
    }

    /**
     * A free trial of plus_try_days for a user who never had PLUS. The app shows the reply's
     * top-level strong, p and em, whatever the status.
     */
    static Object openTry(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject plus = membership(s, user);
        JSONObject out;
        if (plus != null) {
            out = req.fail("试用开通失败");
            out.put("strong", "开通失败");
            out.put("p", "2".equals(plus.getString("user_status")) ? "您已是PLUS正式会员" : "您已试用过PLUS会员");
            out.put("em", "");
            return out;
        }
        int days = settings(s).getIntValue("plus_try_days");
        plus = record(s, user, "1", addDays(Store.now().substring(0, 10), days));
        plus.put("issue_day", String.valueOf(days));
        out = req.ok(Store.copy(plus));
        out.put("strong", "试用开通成功");
        out.put("p", "您已获得" + days + "天PLUS会员试用");
        out.put("em", "试用到期时间：" + plus.getString("end_date"));
        return out;
    }

    static JSONObject identity(Store s, JSONObject user) {
        return s.find("identities", "user_id", user.getString("user_id"));
    }

    /** The purchase page: {plus_shopping_mode, plus_shopping_price, user_identity_statu ("" none)}. */
    static Object open(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject id = identity(req.store, user);
        JSONObject d = new JSONObject(true);
        d.put("plus_shopping_mode", settings(req.store).getString("plus_shopping_mode"));
        d.put("plus_shopping_price", settings(req.store).getString("plus_shopping_price"));
        d.put("user_identity_statu", id == null ? "" : id.getString("user_identity_statu"));
        return req.ok(d);
    }

    /** A PLUS order for a user whose real name passed -> {uorder} for the payment page (which answers unpaid). */
    static Object createOrder(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject id = identity(s, user);
        if (id == null || !"2".equals(id.getString("user_identity_statu"))) {
            return req.fail("请先完成实名认证");
        }
        JSONObject order = new JSONObject(true);
        String orderId = s.nextId("plus_orders", "plus_order_id");
        order.put("plus_order_id", orderId);
        order.put("uorder", "PLUS" + Store.now().replaceAll("[^0-9]", "") + orderId);
        order.put("user_id", user.getString("user_id"));
        order.put("plus_shopping_mode", settings(s).getString("plus_shopping_mode"));
        order.put("amount", settings(s).getString("plus_shopping_price"));
        order.put("create_time", Store.now());
        order.put("applied", "0");
        s.list("plus_orders").add(order);
        JSONObject d = new JSONObject(true);
        d.put("uorder", order.getString("uorder"));
        d.put("order_id", orderId);
        return req.ok(d);
    }

    /** file: a Base64 picture of an ID side -> noted in "uploads" (as UploadHandlers does); {upload_id, url}. */
    static Object upload(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String file = req.param("file", "");
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(file);
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (data.length == 0) {
            return req.fail("图片上传失败");
        }
        Store s = req.store;
        String id = s.nextId("uploads", "upload_id");
        JSONObject up = new JSONObject(true);
        up.put("upload_id", id);
        up.put("action", "Info/upload");
        up.put("url", "https://api.example/img/upload_" + id + ".png");
        up.put("size", data.length);
        up.put("upload_time", Store.now());
        up.put("user_id", user.getString("user_id"));
        s.list("uploads").add(up);
        JSONObject d = new JSONObject(true);
        d.put("upload_id", id);
        d.put("url", up.getString("url"));
        return req.ok(d);
    }

    /**
     * user_realname, user_identity_type, user_identity_card, user_identity_end_time (yyyy-MM-dd),
     * user_identity_face_logo and user_identity_font_logo (Base64 pictures): the user's real-name
     * record, waiting for review (1).
     */
    static Object editCertification(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String name = req.param("user_realname", "").trim();
        String type = req.param("user_identity_type", "");
        String card = req.param("user_identity_card", "").trim();
        String end = req.param("user_identity_end_time", "");
        if (name.isEmpty()) {
            return req.fail("请输入真实姓名");
        }
        if (card.isEmpty() || "身份证".equals(type) && !card.matches("\\d{17}[0-9Xx]")) {
            return req.fail("请输入正确的证件号码");
        }
        if (!end.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return req.fail("请选择证件有效期");
        }
        if (req.param("user_identity_face_logo", "").isEmpty() || req.param("user_identity_font_logo", "").isEmpty()) {
            return req.fail("请上传证件照");
        }
        Store s = req.store;
        JSONObject id = identity(s, user);
        if (id == null) {
            id = new JSONObject(true);
            id.put("user_id", user.getString("user_id"));
            s.list("identities").add(id);
        }
        id.put("user_realname", name);
        id.put("user_identity_type", type);
        id.put("user_identity_card", card);
        id.put("user_identity_end_time", end);
        id.put("user_identity_face_logo", req.param("user_identity_face_logo"));
        id.put("user_identity_font_logo", req.param("user_identity_font_logo"));
        id.put("user_identity_statu", "1");
        id.put("time", Store.now());
        return req.ok();
    }
}
