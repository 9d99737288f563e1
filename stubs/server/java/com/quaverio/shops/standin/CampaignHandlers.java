/*
 * Registers fight-group, bargain and group-buy handlers on Routes; each handler reads request
 * parameters, reads and changes the shared Store lists, and answers through req.ok or req.fail. A
 * group's state is not stored: markStatus works it out on each call from its counted buyers and
 * end_time. Bargain buys past user_end_date are marked failed lazily, by expireBuys, at the start
 * of each bargain handler before it reads them. confirmGoods must come before addGoodsOrder: it
 * stores a token under "order_tokens", and addGoodsOrder requires that token and removes it only
 * once every check has passed.
 */
package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in area "campaigns": fight group (PinTuan: FGCenterActivity, FGTogetherActivity,
 * FGTogetherDetailActivity, FGOrderSureActivity's confirm and order), bargain (BargainGoodsFragment,
 * BargainMyFragment, BargainGoodsAdapter, BargainAddressAdapter, BargainDetailActivity) and group
 * buying (PBCenterActivity, PBListActivity).
 *
 * Fight groups: the store's "pintuan" (one per goods, detail_id names it) and "pintuan_marks" (the
 * groups: leader, end_time, buyers [{user_id, order_id, time}]). A buyer counts once their order
 * is paid (or has no order: seeded); a group with no counted buyer is not shown yet, one with
 * person_num counted buyers has succeeded, one past its end_time without has failed. A fight group
 * order is an "orders" entry in state 1 (waiting for payment; the payment stand-in never pays).
 *
 * Bargains: "bargains" and "bargain_buys" (one user's bargaining of one bargain: cut so far,
 * join_user cuts, user_end_date; bargain_state 0 cutting, 1 succeeded, 2 timed out, 3 sold out).
 * Starting one takes one of the bargain's stock and makes the first cut, an even share of
 * (goods_price - bargain_price) over bargain_num cuts; friends cut through the shared page.
 *
 * Group buying: "groupbuy" with "groupbuy_cats", "groupbuy_price_ranges" and "groupbuy_banners".
 */
public class CampaignHandlers {

    static void register(Routes r) {
        r.add("PinTuan", "index", CampaignHandlers::pintuanIndex);
        r.add("PinTuan", "markList", CampaignHandlers::markList);
        r.add("PinTuan", "pintuanInfo", CampaignHandlers::markInfo);
        r.add("Buyer_Cart", "confirmGoods", CampaignHandlers::confirmGoods);
        r.add("Buyer_Order", "addGoodsOrder", CampaignHandlers::addGoodsOrder);
        r.add("Bargain_UnBargain", "getWapBargainList", CampaignHandlers::bargainList);
        r.add("Bargain_Bargain", "checkSelf", CampaignHandlers::checkSelf);
        r.add("Bargain_Bargain", "InitiateBargain", CampaignHandlers::startBargain);
        r.add("Bargain_UnBargain", "getBargainInfoByBuyId", CampaignHandlers::bargainDetail);
        r.add("GroupBuy", "index", CampaignHandlers::groupBuyIndex);
        r.add("GroupBuy", "GroupBuyList", req -> groupBuyList(req, "1"));
        r.add("GroupBuy", "vrGroupBuyList", req -> groupBuyList(req, "2"));
    }

    // ---- time ----

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** A time moved by hours, or null when the text is no time. */
    static String addHours(String time, int hours) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(TIME);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(time));
            c.add(Calendar.HOUR_OF_DAY, hours);
            return f.format(c.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    static String earlier(String a, String b) {
        return a.compareTo(b) <= 0 ? a : b;
    }

    static String nameOf(JSONObject user) {
        String n = user.getString("nickname");
        return n == null || n.isEmpty() ? user.getString("user_name") : n;
    }

    // ---- fight group ----

    /** The buyers of a group who count: their order is paid (not waiting, not cancelled), or they have no order. */
    static List<JSONObject> members(Store s, JSONObject mark) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : mark.getJSONArray("buyers")) {
            JSONObject b = (JSONObject) o;
            String orderId = b.getString("order_id");
            JSONObject order = orderId == null || orderId.isEmpty() ? null : s.find("orders", "order_id", orderId);
            if (orderId == null || orderId.isEmpty() || order != null && !"1".equals(order.getString("order_status")) && !"7".equals(order.getString("order_status"))) {
                out.add(b);
            }
        }
        return out;
    }

    /** "0" open, "1" succeeded, "2" failed (time is up before it filled). */
    static String markStatus(Store s, JSONObject mark, JSONObject pintuan) {
        if (members(s, mark).size() >= CouponHandlers.num(pintuan, "person_num")) {
            return "1";
        }
        return mark.getString("end_time").compareTo(Store.now()) < 0 ? "2" : "0";
    }

    /** Open groups of a fight group that someone has paid into. */
    static List<JSONObject> openMarks(Store s, JSONObject pintuan) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("pintuan_marks")) {
            JSONObject m = (JSONObject) o;
            if (pintuan.getString("detail_id").equals(m.getString("detail_id")) && !members(s, m).isEmpty() && "0".equals(markStatus(s, m, pintuan))) {
                out.add(m);
            }
        }
        return out;
    }

    /** A group as FGInfoBean.Mark. */
    static JSONObject markItem(Store s, JSONObject m, JSONObject pintuan) {
        int count = members(s, m).size();
        int persons = CouponHandlers.num(pintuan, "person_num");
        JSONObject leader = s.userById(m.getString("user_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", m.getString("mark_id"));
        o.put("user_id", m.getString("user_id"));
        o.put("detail_id", m.getString("detail_id"));
        o.put("created_time", m.getString("created_time"));
        o.put("num", String.valueOf(count));
        o.put("status", markStatus(s, m, pintuan));
        o.put("buyer_count", String.valueOf(count));
        o.put("user_name", leader == null ? "" : nameOf(leader));
        o.put("user_logo", leader == null ? "" : leader.getString("user_logo"));
        o.put("person_num", String.valueOf(persons));
        o.put("end_time", m.getString("end_time"));
        o.put("lack", String.valueOf(Math.max(0, persons - count)));
        return o;
    }

    /** Seeded buyer_count plus the paid buyers of groups made since. */
    static int buyerNum(Store s, JSONObject pintuan) {
        int n = CouponHandlers.num(pintuan, "buyer_count");
        for (Object o : s.list("pintuan_marks")) {
            JSONObject m = (JSONObject) o;
            if (pintuan.getString("detail_id").equals(m.getString("detail_id"))) {
                for (JSONObject b : members(s, m)) {
                    if (b.getString("order_id") != null && !b.getString("order_id").isEmpty()) {
                        n++;
                    }
                }
            }
        }
        return n;
    }

    /**
     * A fight group as FGInfoBean (also goods_info.pintuan_info of a goods detail): its price
     * detail, up to two open groups and how many there are (mark_list).
     */
    static JSONObject pintuanInfo(Store s, JSONObject p) {
        JSONObject c = s.commonOfGoods(p.getString("goods_id"));
        JSONObject g = s.goods(p.getString("goods_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", p.getString("pintuan_id"));
        o.put("shop_id", c.getString("shop_id"));
        o.put("name", p.getString("pintuan_name"));
        o.put("person_num", p.getString("person_num"));
        o.put("start_time", p.getString("start_time"));
        o.put("end_time", p.getString("end_time"));
        o.put("created_time", p.getString("start_time"));
        o.put("status", p.getString("status"));
        o.put("is_recommend", "1");
        JSONObject detail = new JSONObject(true);
        detail.put("id", p.getString("detail_id"));
        detail.put("pintuan_id", p.getString("pintuan_id"));
        detail.put("goods_id", p.getString("goods_id"));
        detail.put("price_ori", p.getString("price_ori"));
        detail.put("price", p.getString("price"));
        detail.put("price_one", p.getString("price_one"));
        detail.put("recommend_pic", g.getString("goods_image"));
        detail.put("cid", c.getString("common_id"));
        detail.put("buyer_num", String.valueOf(buyerNum(s, p)));
        o.put("detail", detail);
        List<JSONObject> open = openMarks(s, p);
        JSONArray marks = new JSONArray();
        for (int i = 0; i < open.size() && i < 2; i++) {
            marks.add(markItem(s, open.get(i), p));
        }
        o.put("mark", marks);
        o.put("mark_list", open.size());
        o.put("promotion_type", "pintuan");
        return o;
    }

    /** The running fight group of a goods, or null. */
    static JSONObject pintuanOfGoods(Store s, String goodsId) {
        for (Object o : s.list("pintuan")) {
            JSONObject p = (JSONObject) o;
            if (goodsId.equals(p.getString("goods_id")) && running(p)) {
                return p;
            }
        }
        return null;
    }

    static boolean running(JSONObject p) {
        return "1".equals(p.getString("status")) && CoreHandlers.running(p.getString("start_time"), p.getString("end_time"), Store.now());
    }

    /** A goods as GoodsBaseBean. */
    static JSONObject goodsBase(Store s, String goodsId) {
        JSONObject c = s.commonOfGoods(goodsId);
        JSONObject g = s.goods(goodsId);
        JSONObject shop = s.shop(c.getString("shop_id"));
        JSONObject o = new JSONObject(true);
        o.put("goods_id", goodsId);
        o.put("cat_id", c.getString("cat_id"));
        o.put("shop_name", shop == null ? "" : shop.getString("shop_name"));
        o.put("goods_name", g.getString("goods_name"));
        o.put("goods_image", g.getString("goods_image"));
        o.put("goods_price", g.getString("goods_price"));
        o.put("goods_stock", g.getString("goods_stock"));
        o.put("goods_salenum", g.getString("goods_salenum"));
        o.put("spec_str", String.join(" ", g.getJSONObject("goods_spec").values().stream().map(String::valueOf).toArray(String[]::new)));
        return o;
    }

    /** A fight group as FightGroupGoodsBean: pintuanInfo with goods. */
    static JSONObject pintuanGoods(Store s, JSONObject p) {
        JSONObject o = pintuanInfo(s, p);
        o.put("goods", goodsBase(s, p.getString("goods_id")));
        return o;
    }

    /** The top-level category a category lies under. */
    static JSONObject topCategory(Store s, String catId) {
        JSONObject c = s.find("categories", "cat_id", catId);
        while (c != null && !"0".equals(c.getString("cat_parent_id"))) {
            c = s.find("categories", "cat_id", c.getString("cat_parent_id"));
        }
        return c;
    }

    /**
     * The fight group centre: cat_id (a top-level category, "" all) -> {banner: [{image, link}],
     * goods: running fight groups, category: the top-level categories that have some}.
     */
    static Object pintuanIndex(Req req) {
        Store s = req.store;
        String cat = req.param("cat_id", "");
        List<String> cats = cat.isEmpty() ? null : CoreHandlers.catAndBelow(s, cat);
        JSONArray goods = new JSONArray();
        Map<String, JSONObject> category = new LinkedHashMap<>();
        for (Object o : s.list("pintuan")) {
            JSONObject p = (JSONObject) o;
            JSONObject c = s.commonOfGoods(p.getString("goods_id"));
            if (c == null || !running(p)) {
                continue;
            }
            JSONObject top = topCategory(s, c.getString("cat_id"));
            if (top != null) {
                category.put(top.getString("cat_id"), CoreHandlers.catItem(top));
            }
            if (cats == null || cats.contains(c.getString("cat_id"))) {
                goods.add(pintuanGoods(s, p));
            }
        }
        JSONObject d = new JSONObject(true);
        JSONArray banner = new JSONArray();
        for (Object o : s.list("pintuan_banners")) {
            banner.add(Store.copy((JSONObject) o));
        }
        d.put("banner", banner);
        d.put("goods", goods);
        d.put("category", new JSONArray(new ArrayList<>(category.values())));
        return req.ok(d);
    }

    /** detail_id -> [open groups] */
    static Object markList(Req req) {
        JSONObject p = req.store.find("pintuan", "detail_id", req.param("detail_id", ""));
        if (p == null) {
            return req.fail("拼团活动不存在");
        }
        JSONArray out = new JSONArray();
        for (JSONObject m : openMarks(req.store, p)) {
            out.add(markItem(req.store, m, p));
        }
        return req.ok(out);
    }

    /**
     * detail_id, mark_id -> one group: person_num, end_time, buyer_sum, lack, detail prices,
     * goods_detail, buyer (avatars), buyer_id, and the other running fight groups as goods.
     */
    static Object markInfo(Req req) {
        Store s = req.store;
        JSONObject p = s.find("pintuan", "detail_id", req.param("detail_id", ""));
        JSONObject m = s.find("pintuan_marks", "mark_id", req.param("mark_id", ""));
        if (p == null || m == null || !p.getString("detail_id").equals(m.getString("detail_id"))) {
            return req.fail("该团不存在");
        }
        List<JSONObject> members = members(s, m);
        int persons = CouponHandlers.num(p, "person_num");
        JSONObject g = s.goods(p.getString("goods_id"));
        JSONObject d = new JSONObject(true);
        d.put("mark_id", m.getString("mark_id"));
        d.put("status", markStatus(s, m, p));
        d.put("person_num", p.getString("person_num"));
        d.put("end_time", m.getString("end_time"));
        d.put("buyer_sum", String.valueOf(buyerNum(s, p)));
        d.put("lack", String.valueOf(Math.max(0, persons - members.size())));
        d.put("user_id", "");
        JSONObject detail = new JSONObject(true);
        detail.put("price_ori", p.getString("price_ori"));
        detail.put("price", p.getString("price"));
        detail.put("price_one", p.getString("price_one"));
        d.put("detail", detail);
        JSONObject gd = new JSONObject(true);
        gd.put("goods_id", g.getString("goods_id"));
        gd.put("goods_name", g.getString("goods_name"));
        gd.put("goods_image", g.getString("goods_image"));
        d.put("goods_detail", gd);
        JSONArray buyer = new JSONArray();
        JSONArray buyerIds = new JSONArray();
        for (JSONObject b : members) {
            JSONObject u = s.userById(b.getString("user_id"));
            buyer.add(new JSONObject(true).fluentPut("user_id", b.getString("user_id")).fluentPut("user_logo", u == null ? "" : u.getString("user_logo")));
        }
        // Whoever ordered into this group may not join it again, paid or not.
        for (Object o : m.getJSONArray("buyers")) {
            String id = ((JSONObject) o).getString("user_id");
            if (!buyerIds.contains(id)) {
                buyerIds.add(id);
            }
        }
        d.put("buyer", buyer);
        d.put("buyer_id", buyerIds);
        JSONArray goods = new JSONArray();
        for (Object o : s.list("pintuan")) {
            JSONObject other = (JSONObject) o;
            if (other != p && running(other) && s.commonOfGoods(other.getString("goods_id")) != null) {
                goods.add(pintuanGoods(s, other));
            }
        }
        d.put("goods", goods);
        return req.ok(d);
    }

    /** Why the user may not order into group mark_id of fight group p ("0" or none: a new group), or null. */
    static String markRefusal(Store s, JSONObject p, String markId, String userId) {
        if (markId == null || markId.isEmpty() || "0".equals(markId)) {
            return null;
        }
        JSONObject m = s.find("pintuan_marks", "mark_id", markId);
        if (m == null || !p.getString("detail_id").equals(m.getString("detail_id"))) {
            return "该团不存在";
        }
        for (Object o : m.getJSONArray("buyers")) {
            JSONObject b = (JSONObject) o;
            JSONObject order = b.getString("order_id") == null ? null : s.find("orders", "order_id", b.getString("order_id"));
            if (userId.equals(b.getString("user_id")) && (order == null || !"7".equals(order.getString("order_status")))) {
                return "同一个团只能参加一次";
            }
        }
        if (!"0".equals(markStatus(s, m, p))) {
            return "该团已结束";
        }
        return null;
    }

    /**
     * The confirm page of a fight group goods (FGOrderBean): goods_id, goods_type pintuan|alone,
     * pt_detail_id, goods_num, mark_id -> {shop, base, promotion, transport, common {buy_able},
     * token (for addGoodsOrder), address}.
     */
    static Object confirmGoods(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String goodsId = req.param("goods_id", "");
        JSONObject c = s.commonOfGoods(goodsId);
        if (c == null || !"1".equals(c.getString("common_state"))) {
            return req.fail("商品不存在");
        }
        JSONObject p = s.find("pintuan", "detail_id", req.param("pt_detail_id", ""));
        if (p != null && (!goodsId.equals(p.getString("goods_id")) || !running(p))) {
            return req.fail("拼团活动已结束");
        }
        if (p == null && "pintuan".equals(req.param("goods_type"))) {
            return req.fail("拼团活动不存在");
        }
        if (p != null && "pintuan".equals(req.param("goods_type"))) {
            String why = markRefusal(s, p, req.param("mark_id"), user.getString("user_id"));
            if (why != null) {
                return req.fail(why);
            }
        }
        int num = Math.max(1, req.intParam("goods_num", 1));
        JSONObject shop = s.shop(c.getString("shop_id"));
        JSONObject d = new JSONObject(true);
        JSONObject sh = new JSONObject(true);
        sh.put("shop_id", shop.getString("shop_id"));
        sh.put("shop_name", shop.getString("shop_name"));
        sh.put("shop_logo", shop.getString("shop_logo"));
        d.put("shop", sh);
        JSONObject base = goodsBase(s, goodsId);
        base.put("goods_num", String.valueOf(num));
        base.put("sumprice", Store.money(Store.num(unitPrice(s, goodsId, p, req.param("goods_type"))) * num));
        d.put("base", base);
        if (p != null) {
            d.put("promotion", pintuanInfo(s, p));
        }
        JSONObject transport = new JSONObject(true);
        transport.put("cost", "0.00");
        transport.put("con", "包邮");
        d.put("transport", transport);
        JSONObject common = new JSONObject(true);
        common.put("buy_able", CouponHandlers.num(s.goods(goodsId), "goods_stock") >= num ? "1" : "0");
        d.put("common", common);
        String token = UUID.randomUUID().toString().replace("-", "");
        s.obj("order_tokens").put(token, user.getString("user_id"));
        d.put("token", token);
        d.put("address", PointsHandlers.addresses(s, user.getString("user_id")));
        return req.ok(d);
    }

    /** The price of one: the group price, the fight group's single price, or the goods price. */
    static String unitPrice(Store s, String goodsId, JSONObject p, String goodsType) {
        if (p == null) {
            return s.goods(goodsId).getString("goods_price");
        }
        return "pintuan".equals(goodsType) ? p.getString("price") : p.getString("price_one");
    }

    /**
     * The fight group page's order: goods_id, pt_detail_id, goods_type, goods_num, mark_id ("0": a
     * new group), address_id, remark, invoice, token (from confirmGoods). Makes an order waiting
     * for payment and, for goods_type pintuan, puts the user into the group. -> {uorder, order_id}
     */
    static Object addGoodsOrder(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String uid = user.getString("user_id");
        String token = req.param("token", "");
        if (!uid.equals(s.obj("order_tokens").getString(token))) {
            return req.fail("订单已提交，请勿重复提交");
        }
        String goodsId = req.param("goods_id", "");
        JSONObject c = s.commonOfGoods(goodsId);
        if (c == null || !"1".equals(c.getString("common_state"))) {
            return req.fail("商品不存在");
        }
        String type = req.param("goods_type", "");
        JSONObject p = s.find("pintuan", "detail_id", req.param("pt_detail_id", ""));
        if (p != null && (!goodsId.equals(p.getString("goods_id")) || !running(p)) || p == null && "pintuan".equals(type)) {
            return req.fail("拼团活动已结束");
        }
        String markId = req.param("mark_id", "0");
        if ("pintuan".equals(type)) {
            String why = markRefusal(s, p, markId, uid);
            if (why != null) {
                return req.fail(why);
            }
        }
        JSONObject address = s.find("addresses", "user_address_id", req.param("address_id", ""));
        if (address == null || !uid.equals(address.getString("user_id"))) {
            return req.fail("请选择收货地址");
        }
        int num = Math.max(1, req.intParam("goods_num", 1));
        JSONObject g = s.goods(goodsId);
        if (CouponHandlers.num(g, "goods_stock") < num) {
            return req.fail("库存不足");
        }
        s.obj("order_tokens").remove(token);
        double price = Store.num(unitPrice(s, goodsId, p, type));
        // The checkout's order shape (CheckoutHandlers), at the fight group's price.
        JSONObject order = CheckoutHandlers.newOrder(s, user, c.getString("shop_id"), c.getString("common_is_virtual"));
        String orderId = order.getString("order_id");
        JSONObject line = CheckoutHandlers.orderGoods(s, order, g, num);
        line.put("goods_price", Store.money(price));
        line.put("order_goods_amount", Store.money(price * num));
        order.getJSONArray("goods_list").add(line);
        order.put("uorder_id", "U" + orderId);
        order.put("order_goods_amount", Store.money(price * num));
        order.put("order_payment_amount", Store.money(price * num));
        order.put("order_receiver_name", address.getString("user_address_contact"));
        order.put("order_receiver_address", address.getString("user_address_area") + " " + address.getString("user_address_address"));
        order.put("order_receiver_contact", address.getString("user_address_phone"));
        order.put("order_message", req.param("remark", ""));
        order.put("order_invoice", "不开发票".equals(req.param("invoice", "")) ? "" : req.param("invoice", ""));
        order.put("invoice_id", req.param("invoice_id", "0"));
        order.put("order_from", "pintuan".equals(type) ? "pintuan" : "");
        g.put("goods_stock", String.valueOf(CouponHandlers.num(g, "goods_stock") - num));
        if ("pintuan".equals(type)) {
            JSONObject m = s.find("pintuan_marks", "mark_id", markId);
            if (m == null) {
                m = new JSONObject(true);
                m.put("mark_id", s.nextId("pintuan_marks", "mark_id"));
                m.put("detail_id", p.getString("detail_id"));
                m.put("user_id", uid);
                m.put("created_time", Store.now());
                m.put("end_time", earlier(addHours(Store.now(), 24), p.getString("end_time")));
                m.put("buyers", new JSONArray());
                s.list("pintuan_marks").add(m);
            }
            m.getJSONArray("buyers").add(new JSONObject(true).fluentPut("user_id", uid).fluentPut("order_id", orderId).fluentPut("time", Store.now()));
            order.put("pintuan_mark_id", m.getString("mark_id"));
        }
        s.list("orders").add(order);
        JSONObject d = new JSONObject(true);
        d.put("uorder", order.getString("uorder_id"));
        d.put("order_id", orderId);
        return req.ok(d);
    }

    // ---- bargain ----

    static double cutShare(JSONObject b) {
        return (Store.num(b.getString("goods_price")) - Store.num(b.getString("bargain_price"))) / Math.max(1, CouponHandlers.num(b, "bargain_num"));
    }

    /** A cutting bargain whose time is up has failed (2). */
    static void expireBuys(Store s) {
        String now = Store.now();
        for (Object o : s.list("bargain_buys")) {
            JSONObject buy = (JSONObject) o;
            if ("0".equals(buy.getString("bargain_state")) && buy.getString("user_end_date").compareTo(now) < 0) {
                buy.put("bargain_state", "2");
            }
        }
    }

    static double cut(JSONObject buy) {
        double n = 0;
        for (Object o : buy.getJSONArray("join_user")) {
            n += Store.num(((JSONObject) o).getString("bargain_price"));
        }
        return n;
    }

    /** A bargain (with the user's buy of it, if any) as BargainBean.ItemsBean. */
    static JSONObject bargainItem(Store s, JSONObject b, JSONObject buy) {
        JSONObject g = s.goods(b.getString("goods_id"));
        JSONObject o = new JSONObject(true);
        o.put("bargain_id", b.getString("bargain_id"));
        o.put("goods_id", b.getString("goods_id"));
        o.put("goods_name", g.getString("goods_name"));
        o.put("goods_image", g.getString("goods_image"));
        o.put("goods_price", b.getString("goods_price"));
        o.put("bargain_price", b.getString("bargain_price"));
        o.put("bargain_stock", b.getString("bargain_stock"));
        o.put("bargain_desc", b.getString("bargain_desc"));
        double room = Store.num(b.getString("goods_price")) - Store.num(b.getString("bargain_price"));
        if (buy != null) {
            double cut = cut(buy);
            o.put("buy_id", buy.getString("buy_id"));
            o.put("order_id", buy.getString("order_id"));
            o.put("bargain_price_count", Store.money(cut));
            o.put("overPlus", Store.money(Math.max(0, room - cut)));
            o.put("user_end_date", buy.getString("user_end_date"));
            o.put("bargain_state", buy.getString("bargain_state"));
            o.put("is_join", "0".equals(buy.getString("bargain_state")) ? 1 : 0);
        } else {
            o.put("bargain_price_count", "0.00");
            o.put("overPlus", Store.money(room));
            o.put("user_end_date", b.getString("end_time"));
            o.put("is_join", 0);
        }
        return o;
    }

    /** The user's cutting buy of a bargain, or null. */
    static JSONObject cuttingBuy(Store s, String userId, String bargainId) {
        for (Object o : s.list("bargain_buys")) {
            JSONObject buy = (JSONObject) o;
            if (userId.equals(buy.getString("user_id")) && bargainId.equals(buy.getString("bargain_id")) && "0".equals(buy.getString("bargain_state"))) {
                return buy;
            }
        }
        return null;
    }

    static boolean bargainRunning(JSONObject b) {
        return "1".equals(b.getString("status")) && CoreHandlers.running(b.getString("start_time"), b.getString("end_time"), Store.now());
    }

    /**
     * user_id, is_list 1: the running bargains (is_join 1 with the user's cutting buy), 0: the
     * user's own bargains, newest first; curpage, page (rows). -> {items, ...}
     */
    static Object bargainList(Req req) {
        Store s = req.store;
        expireBuys(s);
        String uid = req.param("user_id", "");
        List<JSONObject> found = new ArrayList<>();
        if ("1".equals(req.param("is_list", "1"))) {
            for (Object o : s.list("bargains")) {
                JSONObject b = (JSONObject) o;
                if (bargainRunning(b) && s.goods(b.getString("goods_id")) != null) {
                    found.add(bargainItem(s, b, uid.isEmpty() ? null : cuttingBuy(s, uid, b.getString("bargain_id"))));
                }
            }
        } else {
            JSONArray all = s.list("bargain_buys");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject buy = all.getJSONObject(i);
                JSONObject b = s.find("bargains", "bargain_id", buy.getString("bargain_id"));
                if (!uid.isEmpty() && uid.equals(buy.getString("user_id")) && b != null) {
                    found.add(bargainItem(s, b, buy));
                }
            }
        }
        return req.ok(req.page(found, req.intParam("curpage", 1), req.intParam("page", 12)));
    }

    /** Why the user may not start this bargain, or null. */
    static String bargainRefusal(Store s, JSONObject user, JSONObject b) {
        if (b == null || !bargainRunning(b)) {
            return "砍价活动已结束";
        }
        if (cuttingBuy(s, user.getString("user_id"), b.getString("bargain_id")) != null) {
            return "您已发起过该商品的砍价，快去邀请好友帮忙砍价吧";
        }
        if (CouponHandlers.num(b, "bargain_stock") <= 0) {
            return "商品已被抢光了";
        }
        return null;
    }

    /**
     * bargain_id: the app opens the address choice when this fails and shows msg when it
     * succeeds, so status 200 means "may not start" (with why) and 250 "may start".
     */
    static Object checkSelf(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.reply(200, "请先登录", null);
        }
        expireBuys(req.store);
        String why = bargainRefusal(req.store, user, req.store.find("bargains", "bargain_id", req.param("bargain_id", "")));
        return why != null ? req.reply(200, why, null) : req.fail("可以发起砍价");
    }

    /** bargain_id, address_id: starts the user's bargain with its first cut -> {buy_id, bargain_price}. */
    static Object startBargain(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        expireBuys(s);
        JSONObject b = s.find("bargains", "bargain_id", req.param("bargain_id", ""));
        String why = bargainRefusal(s, user, b);
        if (why != null) {
            return req.fail(why);
        }
        JSONObject address = s.find("addresses", "user_address_id", req.param("address_id", ""));
        if (address == null || !user.getString("user_id").equals(address.getString("user_id"))) {
            return req.fail("请选择收货地址");
        }
        String now = Store.now();
        JSONObject buy = new JSONObject(true);
        buy.put("buy_id", s.nextId("bargain_buys", "buy_id"));
        buy.put("bargain_id", b.getString("bargain_id"));
        buy.put("user_id", user.getString("user_id"));
        buy.put("address_id", address.getString("user_address_id"));
        buy.put("created_time", now);
        buy.put("user_end_date", earlier(addHours(now, 24), b.getString("end_time")));
        buy.put("bargain_state", "0");
        buy.put("order_id", "");
        String first = Store.money(cutShare(b));
        JSONArray join = new JSONArray();
        join.add(new JSONObject(true).fluentPut("user_id", user.getString("user_id")).fluentPut("bargain_price", first).fluentPut("time", now));
        buy.put("join_user", join);
        s.list("bargain_buys").add(buy);
        b.put("bargain_stock", String.valueOf(CouponHandlers.num(b, "bargain_stock") - 1));
        JSONObject d = new JSONObject(true);
        d.put("buy_id", buy.getString("buy_id"));
        d.put("bargain_price", first);
        return req.ok(d);
    }

    /** buy_id -> the bargain, its starter (user_name, user_logo), over_price and join_user cuts. */
    static Object bargainDetail(Req req) {
        Store s = req.store;
        expireBuys(s);
        JSONObject buy = s.find("bargain_buys", "buy_id", req.param("buy_id", ""));
        JSONObject b = buy == null ? null : s.find("bargains", "bargain_id", buy.getString("bargain_id"));
        if (b == null) {
            return req.fail("砍价不存在");
        }
        JSONObject d = bargainItem(s, b, buy);
        JSONObject starter = s.userById(buy.getString("user_id"));
        d.put("user_name", starter == null ? "" : nameOf(starter));
        d.put("user_logo", starter == null ? "" : starter.getString("user_logo"));
        d.put("over_price", d.getString("overPlus"));
        JSONArray join = new JSONArray();
        for (Object o : buy.getJSONArray("join_user")) {
            JSONObject j = (JSONObject) o;
            JSONObject u = s.userById(j.getString("user_id"));
            JSONObject e = new JSONObject(true);
            e.put("user_name", u == null ? "" : nameOf(u));
            e.put("user_logo", u == null ? "" : u.getString("user_logo"));
            e.put("bargain_price", j.getString("bargain_price"));
            join.add(e);
        }
        d.put("join_user", join);
        return req.ok(d);
    }

    // ---- group buying ----

    /** A group buy as GroupBuyGoodsBean. */
    static JSONObject groupBuyItem(Store s, JSONObject p) {
        JSONObject c = s.commonOfGoods(p.getString("goods_id"));
        JSONObject g = s.goods(p.getString("goods_id"));
        JSONObject shop = s.shop(c.getString("shop_id"));
        JSONObject o = Store.copy(p);
        o.put("id", p.getString("groupbuy_id"));
        o.put("common_id", c.getString("common_id"));
        o.put("goods_name", g.getString("goods_name"));
        o.put("shop_id", c.getString("shop_id"));
        o.put("shop_name", shop == null ? "" : shop.getString("shop_name"));
        o.put("goods_price", g.getString("goods_price"));
        o.put("goods_stock", g.getString("goods_stock"));
        o.put("common_stock", String.valueOf(CoreHandlers.stock(c)));
        o.put("groupbuy_rebate", String.format("%.1f", Store.num(p.getString("groupbuy_price")) * 10 / Store.num(g.getString("goods_price"))));
        o.put("groupbuy_virtual_quantity", p.getString("groupbuy_buy_quantity"));
        o.put("groupbuy_image_rec", p.getString("groupbuy_image"));
        o.put("groupbuy_type", "1".equals(p.getString("groupbuy_is_virtual")) ? "2" : "1");
        o.put("is_start", p.getString("groupbuy_starttime").compareTo(Store.now()) <= 0 ? 1 : 0);
        return o;
    }

    static boolean groupBuyShown(Store s, JSONObject p) {
        return "2".equals(p.getString("groupbuy_state")) && s.commonOfGoods(p.getString("goods_id")) != null
                && p.getString("groupbuy_endtime").compareTo(Store.now()) >= 0;
    }

    static JSONObject groupBuyCat(JSONObject c) {
        JSONObject o = Store.copy(c);
        o.put("groupbuy_cat_type_label", "1".equals(c.getString("groupbuy_cat_type")) ? "实物" : "虚拟");
        o.put("is_leaf", true);
        return o;
    }

    /**
     * The group buying centre: sub_site_id -> {cat: {physical, virtual}, goods: {physical:
     * {recommend: {items}}, virtual: {...}} (those running now), banner: {n: {image, url}}}.
     */
    static Object groupBuyIndex(Req req) {
        Store s = req.store;
        String subsite = req.param("sub_site_id", "0");
        JSONArray physicalCat = new JSONArray();
        JSONArray virtualCat = new JSONArray();
        for (Object o : s.list("groupbuy_cats")) {
            JSONObject c = (JSONObject) o;
            ("1".equals(c.getString("groupbuy_cat_type")) ? physicalCat : virtualCat).add(groupBuyCat(c));
        }
        JSONArray physical = new JSONArray();
        JSONArray virtual = new JSONArray();
        for (Object o : s.list("groupbuy")) {
            JSONObject p = (JSONObject) o;
            if (groupBuyShown(s, p) && p.getString("groupbuy_starttime").compareTo(Store.now()) <= 0
                    && CoreHandlers.inSubsite(s, s.commonOfGoods(p.getString("goods_id")), subsite)) {
                ("1".equals(p.getString("groupbuy_is_virtual")) ? virtual : physical).add(groupBuyItem(s, p));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("cat", new JSONObject(true).fluentPut("physical", physicalCat).fluentPut("virtual", virtualCat));
        JSONObject goods = new JSONObject(true);
        goods.put("physical", new JSONObject(true).fluentPut("recommend", new JSONObject(true).fluentPut("items", physical)));
        goods.put("virtual", new JSONObject(true).fluentPut("recommend", new JSONObject(true).fluentPut("items", virtual)));
        d.put("goods", goods);
        JSONObject banner = new JSONObject(true);
        int i = 0;
        for (Object o : s.list("groupbuy_banners")) {
            banner.put(String.valueOf(i++), Store.copy((JSONObject) o));
        }
        d.put("banner", banner);
        return req.ok(d);
    }

    /**
     * Group buys of a type (1 physical, 2 virtual): groupbuy_cat_id, groupbuy_keyword, price (a
     * price range id), state ("" running now, "underway" not started yet, as the app's titles
     * say), orderby pricedesc|priceasc|saledesc; ten by firstRow (10 for the first page).
     * -> {price_range: [...], groupbuy_goods: {totalsize, items}}
     */
    static Object groupBuyList(Req req, String type) {
        Store s = req.store;
        String cat = req.param("groupbuy_cat_id", req.param("cat_id", ""));
        String keyword = req.param("groupbuy_keyword", "");
        JSONObject range = s.find("groupbuy_price_ranges", "range_id", req.param("price", ""));
        boolean upcoming = "underway".equals(req.param("state"));
        String now = Store.now();
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.list("groupbuy")) {
            JSONObject p = (JSONObject) o;
            if (!groupBuyShown(s, p) || !type.equals("1".equals(p.getString("groupbuy_is_virtual")) ? "2" : "1")) {
                continue;
            }
            if (upcoming != p.getString("groupbuy_starttime").compareTo(now) > 0) {
                continue;
            }
            if (!cat.isEmpty() && !cat.equals(p.getString("groupbuy_cat_id"))) {
                continue;
            }
            if (!keyword.isEmpty() && !p.getString("groupbuy_name").toLowerCase().contains(keyword.toLowerCase())) {
                continue;
            }
            double price = Store.num(p.getString("groupbuy_price"));
            if (range != null && (price < Store.num(range.getString("range_start")) || !range.getString("range_end").isEmpty() && price > Store.num(range.getString("range_end")))) {
                continue;
            }
            found.add(groupBuyItem(s, p));
        }
        switch (req.param("orderby", "")) {
            case "pricedesc":
                found.sort((a, b) -> Double.compare(Store.num(b.getString("groupbuy_price")), Store.num(a.getString("groupbuy_price"))));
                break;
            case "priceasc":
                found.sort((a, b) -> Double.compare(Store.num(a.getString("groupbuy_price")), Store.num(b.getString("groupbuy_price"))));
                break;
            case "saledesc":
                found.sort((a, b) -> CouponHandlers.num(b, "groupbuy_buy_quantity") - CouponHandlers.num(a, "groupbuy_buy_quantity"));
                break;
            default:
                break;
        }
        JSONObject d = new JSONObject(true);
        JSONArray ranges = new JSONArray();
        for (Object o : s.list("groupbuy_price_ranges")) {
            JSONObject r = Store.copy((JSONObject) o);
            r.put("id", r.getString("range_id"));
            ranges.add(r);
        }
        d.put("price_range", ranges);
        JSONObject page = new JSONObject(true);
        page.put("totalsize", found.size());
        page.put("items", CouponHandlers.rowsUpTo(found, req.intParam("firstRow", 10)));
        d.put("groupbuy_goods", page);
        return req.ok(d);
    }
}
