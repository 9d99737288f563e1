package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in area "coupons": shop vouchers and platform red packets on offer, receiving them, and the
 * user's own (VoucherCenterActivity with VoucherReceiveFragment and RedPacketReceiveFragment,
 * ReceiveRedPacketAdapter, StoreVoucherActivity, GoodsDiscountDialog, ShoppingCartFragment's shop
 * vouchers, MyCouponActivity's VoucherChildFragment and RedPacketChildFragment).
 *
 * On offer: the store's "voucher_templates" and "redpacket_templates". Received: "vouchers" and
 * "redpackets", state 1 unused, 2 used, 3 expired (an unused one past its end date turns 3 when
 * read). A template with points > 0 costs the user that many points (PointsHandlers.changePoints).
 */
public class CouponHandlers {

    static void register(Routes r) {
        r.add("Voucher", "vList", CouponHandlers::voucherList);
        r.add("Voucher", "receiveVoucher", CouponHandlers::receiveVoucher);
        r.add("Shop", "getShopVoucher", CouponHandlers::shopVouchers);
        r.add("Buyer_Voucher", "voucher", CouponHandlers::myVouchers);
        r.add("Buyer_Voucher", "delVouchers", CouponHandlers::delVouchers);
        r.add("RedPacket", "redPacket", CouponHandlers::redPacketList);
        r.add("RedPacket", "receiveRedPacket", CouponHandlers::receiveRedPacket);
        r.add("Buyer_RedPacket", "redPacket", CouponHandlers::myRedPackets);
        r.add("Buyer_RedPacket", "delRedpacket", CouponHandlers::delRedPackets);
    }

    /** Unused vouchers and red packets whose end date has passed become expired (3). */
    static void expire(Store s) {
        String now = Store.now();
        for (Object o : s.list("vouchers")) {
            JSONObject v = (JSONObject) o;
            if ("1".equals(v.getString("voucher_state")) && v.getString("voucher_end_date").compareTo(now) < 0) {
                v.put("voucher_state", "3");
            }
        }
        for (Object o : s.list("redpackets")) {
            JSONObject p = (JSONObject) o;
            if ("1".equals(p.getString("redpacket_state")) && p.getString("redpacket_end_date").compareTo(now) < 0) {
                p.put("redpacket_state", "3");
            }
        }
    }

    static int num(JSONObject o, String field) {
        return (int) Store.num(o.getString(field));
    }

    /** The "yyyy-MM-dd" part of a time. */
    static String day(String time) {
        return time == null || time.length() < 10 ? time : time.substring(0, 10);
    }

    /** Rows [firstRow - 10, firstRow) of a list: these screens send firstRow 10 for their first page and add 10 for each next one. */
    static List<Object> rowsUpTo(List<?> all, int firstRow) {
        List<Object> out = new ArrayList<>();
        for (int i = Math.max(0, firstRow - 10); i < firstRow && i < all.size(); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** How many of a list's entries belong to the user and came from the template. */
    static int received(Store s, String list, String templateField, String templateId, String userId) {
        int n = 0;
        for (Object o : s.list(list)) {
            JSONObject v = (JSONObject) o;
            if (userId.equals(v.getString("user_id")) && templateId.equals(v.getString(templateField))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Why the user may not receive from template t: null when there is no such template on offer,
     * "" when they may, else the reason (time, stock, the per-user limit, member grade, points).
     */
    static String refusal(Store s, JSONObject user, JSONObject t, String prefix, String list, String idField) {
        if (t == null || !"1".equals(t.getString(prefix + "state"))) {
            return null;
        }
        if (!CoreHandlers.running(t.getString(prefix + "start_date"), t.getString(prefix + "end_date"), Store.now())) {
            return "不在领取时间内";
        }
        if (num(t, prefix + "giveout") >= num(t, prefix + "total")) {
            return "已经领完了";
        }
        int each = num(t, prefix + "eachlimit");
        if (each > 0 && received(s, list, idField, t.getString(idField), user.getString("user_id")) >= each) {
            return "每人限领" + each + "张，您已领过了";
        }
        if (num(user, "user_grade") < num(t, prefix + "user_grade_limit")) {
            return "您的会员等级不够";
        }
        if (num(t, prefix + "points") > num(user, "user_points")) {
            return "积分不足";
        }
        return "";
    }

    // ---- vouchers ----

    /** A voucher template as the lists read it (OrderSureVoucherBean): is_get "1" when the user holds one. */
    static JSONObject voucherItem(Store s, JSONObject t, JSONObject user) {
        JSONObject o = Store.copy(t);
        o.put("voucher_t_end_date_day", day(t.getString("voucher_t_end_date")));
        // a free template has points 0 (GoodsDiscountDialog and DiscountVoucherAdapter parse it)
        o.put("voucher_t_points", String.valueOf(num(t, "voucher_t_points")));
        o.put("voucher_t_customimg", t.getString("voucher_t_customimg") == null ? "" : t.getString("voucher_t_customimg"));
        JSONObject shop = s.shop(t.getString("shop_id"));
        o.put("shop_name", shop == null ? "" : shop.getString("shop_name"));
        boolean got = user != null && received(s, "vouchers", "voucher_t_id", t.getString("voucher_t_id"), user.getString("user_id")) > 0;
        o.put("is_get", got ? "1" : "0");
        return o;
    }

    static boolean offered(JSONObject t, String prefix) {
        return "1".equals(t.getString(prefix + "state"))
                && CoreHandlers.running(t.getString(prefix + "start_date"), t.getString(prefix + "end_date"), Store.now());
    }

    /**
     * The voucher centre: templates on offer, filtered by level (member grade that may receive),
     * price (face value), points_min..points_max; orderby pointsasc|pointsdesc|stimedesc; page and
     * rows. -> {voucher: {page, total, totalsize, records, items}}
     */
    static Object voucherList(Req req) {
        Store s = req.store;
        JSONObject user = req.user();
        String level = req.param("level", "");
        String price = req.param("price", "");
        String min = req.param("points_min", "");
        String max = req.param("points_max", "");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.list("voucher_templates")) {
            JSONObject t = (JSONObject) o;
            if (!offered(t, "voucher_t_")) {
                continue;
            }
            if (!level.isEmpty() && num(t, "voucher_t_user_grade_limit") > Store.num(level)) {
                continue;
            }
            if (!price.isEmpty() && Store.num(t.getString("voucher_t_price")) != Store.num(price)) {
                continue;
            }
            int points = num(t, "voucher_t_points");
            if (!min.isEmpty() && points < Store.num(min) || !max.isEmpty() && points > Store.num(max)) {
                continue;
            }
            found.add(voucherItem(s, t, user));
        }
        switch (req.param("orderby", "")) {
            case "pointsasc":
                found.sort((a, b) -> num(a, "voucher_t_points") - num(b, "voucher_t_points"));
                break;
            case "pointsdesc":
                found.sort((a, b) -> num(b, "voucher_t_points") - num(a, "voucher_t_points"));
                break;
            case "stimedesc":
                found.sort((a, b) -> b.getString("voucher_t_start_date").compareTo(a.getString("voucher_t_start_date")));
                break;
            default:
                break;
        }
        JSONObject d = new JSONObject(true);
        d.put("voucher", req.page(found, req.intParam("page", 1), req.intParam("rows", 10)));
        return req.ok(d);
    }

    /** shop_id -> {items}: the shop's vouchers on offer. */
    static Object shopVouchers(Req req) {
        Store s = req.store;
        String shopId = req.param("shop_id", "");
        if (s.shop(shopId) == null) {
            return req.fail("店铺不存在");
        }
        JSONObject user = req.user();
        JSONArray items = new JSONArray();
        for (Object o : s.list("voucher_templates")) {
            JSONObject t = (JSONObject) o;
            if (shopId.equals(t.getString("shop_id")) && offered(t, "voucher_t_")) {
                items.add(voucherItem(s, t, user));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return req.ok(d);
    }

    /** vid (a template id): the logged-in user receives one; it shows under their vouchers. */
    static Object receiveVoucher(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject t = s.find("voucher_templates", "voucher_t_id", req.param("vid", ""));
        String why = refusal(s, user, t, "voucher_t_", "vouchers", "voucher_t_id");
        if (why == null) {
            return req.fail("代金券不存在");
        }
        if (!why.isEmpty()) {
            return req.fail(why);
        }
        JSONObject v = new JSONObject(true);
        v.put("voucher_id", s.nextId("vouchers", "voucher_id"));
        v.put("voucher_t_id", t.getString("voucher_t_id"));
        v.put("user_id", user.getString("user_id"));
        v.put("voucher_title", t.getString("voucher_t_title"));
        v.put("shop_id", t.getString("shop_id"));
        v.put("voucher_price", t.getString("voucher_t_price"));
        v.put("voucher_limit", t.getString("voucher_t_limit"));
        v.put("voucher_start_date", t.getString("voucher_t_start_date"));
        v.put("voucher_end_date", t.getString("voucher_t_end_date"));
        v.put("voucher_state", "1");
        v.put("voucher_active_date", Store.now());
        s.list("vouchers").add(v);
        t.put("voucher_t_giveout", String.valueOf(num(t, "voucher_t_giveout") + 1));
        int points = num(t, "voucher_t_points");
        if (points > 0) {
            PointsHandlers.changePoints(s, user, -points, "兑换代金券：" + t.getString("voucher_t_title"));
        }
        JSONObject d = new JSONObject(true);
        d.put("voucher_id", v.getString("voucher_id"));
        return req.ok(d);
    }

    /** A received voucher as MyCouponActivity's list reads it. */
    static JSONObject myVoucherItem(Store s, JSONObject v) {
        JSONObject o = Store.copy(v);
        JSONObject shop = s.shop(v.getString("shop_id"));
        o.put("voucher_shop_id", v.getString("shop_id"));
        o.put("voucher_shop_name", shop == null ? "" : shop.getString("shop_name"));
        o.put("voucher_end_date", day(v.getString("voucher_end_date")));
        return o;
    }

    /**
     * The user's vouchers, newest first: state "" all, "1" usable, "2" no longer usable (used or
     * expired); curpage, pagesize.
     */
    static Object myVouchers(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        expire(s);
        String state = req.param("state", "");
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = s.list("vouchers");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject v = all.getJSONObject(i);
            if (!user.getString("user_id").equals(v.getString("user_id"))) {
                continue;
            }
            boolean usable = "1".equals(v.getString("voucher_state"));
            if ("1".equals(state) && !usable || "2".equals(state) && usable) {
                continue;
            }
            found.add(myVoucherItem(s, v));
        }
        return req.ok(req.page(found));
    }

    /** Clears the user's vouchers that can no longer be used (used or expired). */
    static Object delVouchers(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        expire(req.store);
        int n = 0;
        for (Iterator<Object> it = req.store.list("vouchers").iterator(); it.hasNext(); ) {
            JSONObject v = (JSONObject) it.next();
            if (user.getString("user_id").equals(v.getString("user_id")) && !"1".equals(v.getString("voucher_state"))) {
                it.remove();
                n++;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("deleted", n);
        return req.ok(d);
    }

    // ---- red packets ----

    static JSONObject redPacketItem(JSONObject t) {
        JSONObject o = Store.copy(t);
        o.put("redpacket_t_end_date_day", day(t.getString("redpacket_t_end_date")));
        o.put("redpacket_t_start_date", day(t.getString("redpacket_t_start_date")));
        o.put("redpacket_t_end_date", day(t.getString("redpacket_t_end_date")));
        return o;
    }

    /** Platform red packets on offer, ten by firstRow (10 for the first page). -> {redpacket: {items}} */
    static Object redPacketList(Req req) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : req.store.list("redpacket_templates")) {
            JSONObject t = (JSONObject) o;
            if (offered(t, "redpacket_t_")) {
                found.add(redPacketItem(t));
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("totalsize", found.size());
        page.put("items", rowsUpTo(found, req.intParam("firstRow", 10)));
        JSONObject d = new JSONObject(true);
        d.put("redpacket", page);
        return req.ok(d);
    }

    /** red_packet_t_id: the logged-in user receives one; the reply's msg is what the app toasts. */
    static Object receiveRedPacket(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject t = s.find("redpacket_templates", "redpacket_t_id", req.param("red_packet_t_id", ""));
        String why = refusal(s, user, t, "redpacket_t_", "redpackets", "redpacket_t_id");
        if (why == null) {
            return req.fail("红包不存在");
        }
        if (!why.isEmpty()) {
            return req.fail(why);
        }
        JSONObject p = new JSONObject(true);
        p.put("redpacket_id", s.nextId("redpackets", "redpacket_id"));
        p.put("redpacket_t_id", t.getString("redpacket_t_id"));
        p.put("user_id", user.getString("user_id"));
        p.put("redpacket_title", t.getString("redpacket_t_title"));
        p.put("redpacket_price", t.getString("redpacket_t_price"));
        p.put("redpacket_t_orderlimit", t.getString("redpacket_t_orderlimit"));
        p.put("redpacket_start_date", t.getString("redpacket_t_start_date"));
        p.put("redpacket_end_date", t.getString("redpacket_t_end_date"));
        p.put("redpacket_state", "1");
        p.put("redpacket_active_date", Store.now());
        s.list("redpackets").add(p);
        t.put("redpacket_t_giveout", String.valueOf(num(t, "redpacket_t_giveout") + 1));
        int points = num(t, "redpacket_t_points");
        if (points > 0) {
            PointsHandlers.changePoints(s, user, -points, "兑换红包：" + t.getString("redpacket_t_title"));
        }
        JSONObject d = new JSONObject(true);
        d.put("redpacket_id", p.getString("redpacket_id"));
        return req.reply(200, "领取成功", d);
    }

    /**
     * The user's red packets, newest first: state 0 all, 1 usable, 3 no longer usable (used or
     * expired); ten by firstRow (10 for the first page). -> {items}
     */
    static Object myRedPackets(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        expire(s);
        String state = req.param("state", "0");
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = s.list("redpackets");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject p = all.getJSONObject(i);
            if (!user.getString("user_id").equals(p.getString("user_id"))) {
                continue;
            }
            boolean usable = "1".equals(p.getString("redpacket_state"));
            if ("1".equals(state) && !usable || "3".equals(state) && usable) {
                continue;
            }
            JSONObject o = Store.copy(p);
            JSONObject t = s.find("redpacket_templates", "redpacket_t_id", p.getString("redpacket_t_id"));
            o.put("redpacket_t_img", t == null ? "" : t.getString("redpacket_t_img"));
            o.put("redpacket_start_date", day(p.getString("redpacket_start_date")));
            o.put("redpacket_end_date", day(p.getString("redpacket_end_date")));
            found.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("totalsize", found.size());
        d.put("items", rowsUpTo(found, req.intParam("firstRow", 10)));
        return req.ok(d);
    }

    /** Clears the user's red packets that can no longer be used. */
    static Object delRedPackets(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        expire(req.store);
        int n = 0;
        for (Iterator<Object> it = req.store.list("redpackets").iterator(); it.hasNext(); ) {
            JSONObject p = (JSONObject) it.next();
            if (user.getString("user_id").equals(p.getString("user_id")) && !"1".equals(p.getString("redpacket_state"))) {
                it.remove();
                n++;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("deleted", n);
        return req.ok(d);
    }
}
