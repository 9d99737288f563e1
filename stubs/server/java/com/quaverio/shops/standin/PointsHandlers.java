package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in area "points": the points mall and the user's points (PointsMallActivity with
 * ChangePointsFragment and MyPointsFragment, MoreHotGiftActivity, PointGoodDetailActivity,
 * PointSpecDialog, PointOrderSureActivity, ExchangeRecordActivity/ExchangeRecordFragment,
 * PointOrderDetailActivity, PointDetailActivity).
 *
 * Gifts are the store's "points_goods"; an exchange takes the points (a "points_log" entry, type 1
 * gain, 2 spend) and makes a "points_orders" entry: points_orderstate 1 placed, 2 shipped, 3 done
 * (the user confirms receipt of a shipped one), 4 cancelled. Orders in states 2-4 come from the
 * seed. "points_settings" holds the mall's picture and the points rules.
 */
public class PointsHandlers {

    static final String NO_TIME = "0000-00-00 00:00:00";

    static void register(Routes r) {
        // The mall home asks ctl=Points without a met.
        r.add("Points", null, PointsHandlers::mallIndex);
        r.add("Points", "pList", PointsHandlers::giftList);
        r.add("Points", "detail", PointsHandlers::giftDetail);
        r.add("Points", "appConfirm", PointsHandlers::confirmExchange);
        r.add("Points", "appAddPointsOrder", PointsHandlers::addOrder);
        r.add("Buyer_Points", "points", req -> "getPointsOrder".equals(req.param("op")) ? orderList(req) : myPoints(req));
        r.add("Buyer_Points", "getOrderDetail", PointsHandlers::orderDetail);
        r.add("Buyer_Points", "confirmOrder", PointsHandlers::confirmReceipt);
    }

    static final String[] GRADES = {"", "注册会员", "铜牌会员", "银牌会员", "金牌会员", "钻石会员"};

    static String gradeName(String grade) {
        int g = (int) Store.num(grade);
        return g > 0 && g < GRADES.length ? GRADES[g] : "";
    }

    /** Adds delta (negative to spend) to the user's points and logs it. */
    static void changePoints(Store s, JSONObject user, int delta, String desc) {
        user.put("user_points", String.valueOf(CouponHandlers.num(user, "user_points") + delta));
        JSONObject log = new JSONObject(true);
        log.put("points_log_id", s.nextId("points_log", "points_log_id"));
        log.put("user_id", user.getString("user_id"));
        log.put("points_log_points", String.valueOf(delta));
        log.put("points_log_type", delta >= 0 ? "1" : "2");
        log.put("points_log_desc", desc);
        log.put("points_log_time", Store.now());
        s.list("points_log").add(log);
    }

    /** A gift as the app reads it (PointsBean): id is the gift id. */
    static JSONObject giftItem(JSONObject g) {
        JSONObject o = Store.copy(g);
        o.put("id", g.getString("points_goods_id"));
        o.put("points_goods_limitgrade_label", gradeName(g.getString("points_goods_limitgrade")));
        o.put("points_goods_shelves_label", "1".equals(g.getString("points_goods_shelves")) ? "上架" : "下架");
        return o;
    }

    static boolean onShelf(JSONObject g) {
        return g != null && "1".equals(g.getString("points_goods_shelves"));
    }

    /**
     * The mall home: {promotiom_img, points_goods (recommended gifts), and with a login user_info
     * and user_resource (the points)}. A k that is no session gets the login failure.
     */
    static Object mallIndex(Req req) {
        Store s = req.store;
        JSONObject user = req.user();
        if (user == null && !req.param("k", "").isEmpty()) {
            return req.needLogin();
        }
        JSONObject d = new JSONObject(true);
        d.put("promotiom_img", s.obj("points_settings").getString("promotion_img"));
        if (user != null) {
            JSONObject info = new JSONObject(true);
            for (String k : new String[]{"user_id", "user_name", "nickname", "user_logo", "user_grade"}) {
                info.put(k, user.getString(k));
            }
            d.put("user_info", info);
            d.put("user_resource", resource(user));
        }
        JSONArray goods = new JSONArray();
        for (Object o : s.list("points_goods")) {
            JSONObject g = (JSONObject) o;
            if (onShelf(g) && "1".equals(g.getString("points_goods_recommend"))) {
                goods.add(giftItem(g));
            }
        }
        d.put("points_goods", goods);
        return req.ok(d);
    }

    static JSONObject resource(JSONObject user) {
        JSONObject r = new JSONObject(true);
        r.put("id", user.getString("user_id"));
        r.put("user_id", user.getString("user_id"));
        r.put("user_points", user.getString("user_points"));
        r.put("user_growth", user.getString("user_growth"));
        return r;
    }

    /**
     * All gifts on shelf: level (a member grade: gifts it may exchange), points_min..points_max;
     * orderby stimedesc|pointsasc|pointsdesc; rows from offset firstRow.
     * -> {points_goods: {totalsize, items}}
     */
    static Object giftList(Req req) {
        String level = req.param("level", "");
        String min = req.param("points_min", "");
        String max = req.param("points_max", "");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : req.store.list("points_goods")) {
            JSONObject g = (JSONObject) o;
            if (!onShelf(g)) {
                continue;
            }
            if (!level.isEmpty() && CouponHandlers.num(g, "points_goods_limitgrade") > Store.num(level)) {
                continue;
            }
            int points = CouponHandlers.num(g, "points_goods_points");
            if (!min.isEmpty() && points < Store.num(min) || !max.isEmpty() && points > Store.num(max)) {
                continue;
            }
            found.add(giftItem(g));
        }
        switch (req.param("orderby", "")) {
            case "stimedesc":
                found.sort((a, b) -> b.getString("points_goods_add_time").compareTo(a.getString("points_goods_add_time")));
                break;
            case "pointsasc":
                found.sort((a, b) -> CouponHandlers.num(a, "points_goods_points") - CouponHandlers.num(b, "points_goods_points"));
                break;
            case "pointsdesc":
                found.sort((a, b) -> CouponHandlers.num(b, "points_goods_points") - CouponHandlers.num(a, "points_goods_points"));
                break;
            default:
                break;
        }
        int from = Math.max(0, req.intParam("firstRow", 0));
        int rows = Math.max(1, req.intParam("rows", 10));
        JSONArray items = new JSONArray();
        for (int i = from; i < found.size() && i < from + rows; i++) {
            items.add(found.get(i));
        }
        JSONObject page = new JSONObject(true);
        page.put("page", req.intParam("page", 1));
        page.put("totalsize", String.valueOf(found.size()));
        page.put("items", items);
        JSONObject d = new JSONObject(true);
        d.put("points_goods", page);
        return req.ok(d);
    }

    /** id -> {goods_detail}; a gift that is missing or off shelf answers status 404. */
    static Object giftDetail(Req req) {
        JSONObject g = req.store.find("points_goods", "points_goods_id", req.param("id", ""));
        if (!onShelf(g)) {
            return req.reply(404, "礼品不存在或已下架", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("goods_detail", giftItem(g));
        return req.ok(d);
    }

    /** How many of the gift the user has exchanged (orders not cancelled). */
    static int exchanged(Store s, String userId, String giftId) {
        int n = 0;
        for (Object o : s.list("points_orders")) {
            JSONObject order = (JSONObject) o;
            if (userId.equals(order.getString("points_buyerid")) && !"4".equals(order.getString("points_orderstate"))) {
                for (Object x : order.getJSONArray("goods")) {
                    JSONObject g = (JSONObject) x;
                    if (giftId.equals(g.getString("points_goodsid"))) {
                        n += CouponHandlers.num(g, "points_goodsnum");
                    }
                }
            }
        }
        return n;
    }

    /** Why the user may not exchange num of the gift, or null: shelf, stock, limit, grade, points. */
    static String refusal(Store s, JSONObject user, JSONObject g, int num) {
        if (!onShelf(g)) {
            return "礼品不存在或已下架";
        }
        if (num < 1) {
            return "兑换数量有误";
        }
        if (num > CouponHandlers.num(g, "points_goods_storage")) {
            return "礼品库存不足";
        }
        int limit = CouponHandlers.num(g, "points_goods_limitnum");
        if ("1".equals(g.getString("points_goods_islimit")) && limit > 0
                && exchanged(s, user.getString("user_id"), g.getString("points_goods_id")) + num > limit) {
            return "该礼品每人限兑" + limit + "件";
        }
        if (CouponHandlers.num(user, "user_grade") < CouponHandlers.num(g, "points_goods_limitgrade")) {
            return "该礼品仅限" + gradeName(g.getString("points_goods_limitgrade")) + "及以上兑换";
        }
        if (CouponHandlers.num(g, "points_goods_points") * num > CouponHandlers.num(user, "user_points")) {
            return "积分不足";
        }
        return null;
    }

    /** The user's addresses, default first, as the confirm pages read them. */
    static JSONArray addresses(Store s, String userId) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("addresses")) {
            JSONObject a = (JSONObject) o;
            if (userId.equals(a.getString("user_id"))) {
                JSONObject c = Store.copy(a);
                c.put("id", a.getString("user_address_id"));
                if ("1".equals(a.getString("user_address_default"))) {
                    out.add(0, c);
                } else {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /**
     * points_goods_id, points_goods_choosenum: checks the exchange and answers what the confirm page
     * shows (PointOrderSureBean: points_goods_info, total_points, address).
     */
    static Object confirmExchange(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject g = s.find("points_goods", "points_goods_id", req.param("points_goods_id", ""));
        int num = req.intParam("points_goods_choosenum", 0);
        String why = refusal(s, user, g, num);
        if (why != null) {
            return req.fail(why);
        }
        JSONObject d = new JSONObject(true);
        d.put("points_goods_choosenum", String.valueOf(num));
        d.put("total_points", CouponHandlers.num(g, "points_goods_points") * num);
        d.put("points_goods_info", giftItem(g));
        d.put("address", addresses(s, user.getString("user_id")));
        return req.ok(d);
    }

    /**
     * points_goods_id, points_goods_choosenum, receiver_name, receiver_phone, receiver_address:
     * takes the points and the stock and places a points order (state 1) -> {order_id}.
     */
    static Object addOrder(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject g = s.find("points_goods", "points_goods_id", req.param("points_goods_id", ""));
        int num = req.intParam("points_goods_choosenum", 0);
        String why = refusal(s, user, g, num);
        if (why != null) {
            return req.fail(why);
        }
        String name = req.param("receiver_name", "");
        String phone = req.param("receiver_phone", "");
        String address = req.param("receiver_address", "");
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty()) {
            return req.fail("请选择收货地址");
        }
        int total = CouponHandlers.num(g, "points_goods_points") * num;
        String now = Store.now();
        JSONObject order = new JSONObject(true);
        String id = s.nextId("points_orders", "points_order_id");
        order.put("points_order_id", id);
        order.put("points_order_rid", "JF" + now.replaceAll("[^0-9]", "") + id);
        order.put("points_buyerid", user.getString("user_id"));
        order.put("points_buyername", user.getString("user_name"));
        order.put("points_orderstate", "1");
        order.put("points_allpoints", String.valueOf(total));
        order.put("points_addtime", now);
        order.put("points_paymenttime", now);
        order.put("points_shippingtime", NO_TIME);
        order.put("points_finnshedtime", NO_TIME);
        order.put("points_truename", name);
        order.put("points_mobphone", phone);
        order.put("points_address", address);
        order.put("points_express_id", "");
        order.put("points_shippingcode", "");
        JSONArray goods = new JSONArray();
        JSONObject line = new JSONObject(true);
        line.put("points_goodsid", g.getString("points_goods_id"));
        line.put("points_goodsname", g.getString("points_goods_name"));
        line.put("points_goodspoints", g.getString("points_goods_points"));
        line.put("points_goodsnum", String.valueOf(num));
        line.put("points_goodsimage", g.getString("points_goods_image"));
        goods.add(line);
        order.put("goods", goods);
        s.list("points_orders").add(order);
        g.put("points_goods_storage", String.valueOf(CouponHandlers.num(g, "points_goods_storage") - num));
        g.put("points_goods_salenum", String.valueOf(CouponHandlers.num(g, "points_goods_salenum") + num));
        changePoints(s, user, -total, "兑换" + g.getString("points_goods_name"));
        JSONObject d = new JSONObject(true);
        d.put("order_id", id);
        return req.ok(d);
    }

    /**
     * The user's points (MyPointsFragment, PointDetailActivity): {points, web (the rules), items
     * (the log, newest first, "page" rows from offset firstRow)}.
     */
    static Object myPoints(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        List<JSONObject> log = new ArrayList<>();
        JSONArray all = req.store.list("points_log");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject l = all.getJSONObject(i);
            if (user.getString("user_id").equals(l.getString("user_id"))) {
                log.add(l);
            }
        }
        int from = Math.max(0, req.intParam("firstRow", 0));
        int rows = Math.max(1, req.intParam("page", 10));
        JSONArray items = new JSONArray();
        for (int i = from; i < log.size() && i < from + rows; i++) {
            items.add(log.get(i));
        }
        JSONObject d = new JSONObject(true);
        d.put("points", resource(user));
        d.put("web", Store.copy(req.store.obj("points_settings").getJSONObject("rules")));
        d.put("items", items);
        return req.ok(d);
    }

    /** A points order as the records and the detail read it (ExchangeRecordBean.ItemsBean). */
    static JSONObject orderItem(JSONObject order) {
        JSONObject o = Store.copy(order);
        JSONArray goods = o.getJSONArray("goods");
        o.remove("goods");
        o.put("id", order.getString("points_order_id"));
        o.put("points_orderstate_label", new String[]{"", "已下单", "已发货", "已完成", "已取消"}[CouponHandlers.num(order, "points_orderstate")]);
        o.put("points_ordergoods_list", goods);
        o.put("points_order_goods_list", goods);
        JSONObject express = new JSONObject(true);
        express.put("express_id", order.getString("points_express_id"));
        o.put("express", express);
        return o;
    }

    /** Exchange records, newest first: state "" all, else 1/2/3; ten from offset firstRow. */
    static Object orderList(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String state = req.param("state", "");
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = req.store.list("points_orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject order = all.getJSONObject(i);
            if (user.getString("user_id").equals(order.getString("points_buyerid"))
                    && (state.isEmpty() || state.equals(order.getString("points_orderstate")))) {
                found.add(orderItem(order));
            }
        }
        int rows = 10;
        int from = Math.max(0, req.intParam("firstRow", 0));
        JSONObject d = req.page(found, from / rows + 1, rows);
        d.put("totalsize", String.valueOf(found.size()));
        d.put("records", String.valueOf(found.size()));
        return req.ok(d);
    }

    static JSONObject myOrder(Req req, JSONObject user) {
        JSONObject order = req.store.find("points_orders", "points_order_id", req.param("order_id", ""));
        return order != null && user.getString("user_id").equals(order.getString("points_buyerid")) ? order : null;
    }

    /** order_id -> the order with points_order_goods_list. */
    static Object orderDetail(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject order = myOrder(req, user);
        if (order == null) {
            return req.fail("订单不存在");
        }
        return req.ok(orderItem(order));
    }

    /** order_id: a shipped order (2) is received and done (3). */
    static Object confirmReceipt(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject order = myOrder(req, user);
        if (order == null) {
            return req.fail("订单不存在");
        }
        if (!"2".equals(order.getString("points_orderstate"))) {
            return req.fail("该订单不能确认收货");
        }
        order.put("points_orderstate", "3");
        order.put("points_finnshedtime", Store.now());
        return req.ok();
    }
}
