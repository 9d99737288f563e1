package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in area "distribution": the member promotion centre and the distributor's shop
 * (DistributeCenterActivity, CommissionDetailsFragment, PromotionUsersActivity,
 * PromotionOrderFragment, DistributeGoodsActivity, DistributeMyParentActivity,
 * DistributeCashActivity, DistributeCashRecordActivity, DistributeFrozenRecordActivity,
 * DistributeDetailsActivity, DistributePackageActivity, DistributeAllGoodsActivity,
 * DistributeStoreActivity, DistributeMoreGoodsActivity, DistributeStore(Alter|Info)Activity,
 * MyStoreQRCodeActivity, DistributeShopActivity).
 *
 * Who promoted whom is the users' user_parent_id: a user's direct invitees name them as parent,
 * the indirect ones name a direct invitee. Commissions are worked out from the invitees' orders:
 * rate_first (direct) or rate_second (indirect) percent of the goods amount; an order waiting for
 * payment earns none yet, a paid one (2, 3, 4, 11) earns a frozen commission, a finished one (6) a
 * settled one, a cancelled one (7) none. Withdrawals ("distribution".withdraws, status 0 under
 * review, 1 paid out, 2 refused) come out of the settled total. A distributor (distributor_type 1)
 * has a shop: "distribution".shops (its info) and shop_goods ({user_id, common_id, recommend}).
 */
public class DistributeHandlers {

    static void register(Routes r) {
        r.add("Distribution_NewBuyer_Distribution", "wapIndex", DistributeHandlers::centre);
        r.add("Distribution_NewBuyer_Distribution", "directsellerCommission", DistributeHandlers::commissions);
        r.add("Distribution_NewBuyer_Distribution", "directsellerList", DistributeHandlers::invitees);
        r.add("Distribution_NewBuyer_Distribution", "distributionNum", DistributeHandlers::inviteeCounts);
        r.add("Distribution_NewBuyer_Distribution", "directsellerOrder", DistributeHandlers::promotionOrders);
        r.add("Distribution_NewBuyer_Distribution", "distributionGoods", DistributeHandlers::promotedGoods);
        r.add("Distribution_NewBuyer_Distribution", "getParentInfo", DistributeHandlers::parentInfo);
        r.add("Seller_Supplier_DistLog", "index", DistributeHandlers::distLog);
        r.add("Distribution_NewBuyer_Goods", "getUserCommission", DistributeHandlers::cashInfo);
        r.add("Distribution_NewBuyer_Goods", "withdraw", DistributeHandlers::withdraw);
        r.add("Distribution_NewBuyer_Goods", "getWithdrawLog", DistributeHandlers::withdrawLog);
        r.add("Distribution_NewBuyer_Goods", "getPackageGoods", DistributeHandlers::packageGoods);
        r.add("Distribution_NewBuyer_Goods", "commodityLibrary", DistributeHandlers::library);
        r.add("Distribution_NewBuyer_Goods", "addDistributionGoods", req -> changeShopGoods(req, "add"));
        r.add("Distribution_NewBuyer_Goods", "removeDistributionGoods", req -> changeShopGoods(req, "remove"));
        r.add("Distribution_NewBuyer_Goods", "addRecommendGoods", req -> changeShopGoods(req, "recommend"));
        r.add("Distribution_NewBuyer_Goods", "getDistributionShopIndex", DistributeHandlers::shopIndex);
        r.add("Distribution_NewBuyer_Goods", "getMoreGoods", DistributeHandlers::moreGoods);
        r.add("Distribution_NewBuyer_Goods", "shareDistribution", DistributeHandlers::shopInfo);
        r.add("Distribution_NewBuyer_Goods", "saveDistributionShopInfo", DistributeHandlers::saveShopInfo);
        r.add("Shop", "directsellerGoodsList", DistributeHandlers::shopGoodsList);
    }

    static JSONObject dist(Store s) {
        return s.obj("distribution");
    }

    static String today() {
        return Store.now().substring(0, 10);
    }

    static boolean isToday(String time) {
        return time != null && time.startsWith(today());
    }

    // ---- who promoted whom ----

    /** 1 when buyer is uid's direct invitee, 2 when an indirect one, else 0. */
    static int level(Store s, String uid, JSONObject buyer) {
        if (buyer == null) {
            return 0;
        }
        if (uid.equals(buyer.getString("user_parent_id"))) {
            return 1;
        }
        JSONObject parent = s.userById(buyer.getString("user_parent_id"));
        return parent != null && uid.equals(parent.getString("user_parent_id")) ? 2 : 0;
    }

    static double rate(Store s, int level) {
        return Store.num(dist(s).getString(level == 1 ? "rate_first" : "rate_second")) / 100;
    }

    /** An invitee's order with the level it earns at. */
    static class Promoted {
        JSONObject order;
        int level;

        Promoted(JSONObject order, int level) {
            this.order = order;
            this.level = level;
        }

        String status() {
            return order.getString("order_status");
        }

        boolean paid() {
            return !"1".equals(status()) && !"7".equals(status());
        }

        boolean settled() {
            return "6".equals(status());
        }
    }

    /** The invitees' orders, newest first. */
    static List<Promoted> promoted(Store s, String uid) {
        List<Promoted> out = new ArrayList<>();
        JSONArray all = s.list("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject order = all.getJSONObject(i);
            int level = level(s, uid, s.userById(order.getString("buyer_user_id")));
            if (level > 0 && !"1".equals(order.getString("order_hide"))) {
                out.add(new Promoted(order, level));
            }
        }
        return out;
    }

    static double commission(Store s, Promoted p) {
        return p.paid() ? Store.num(p.order.getString("order_goods_amount")) * rate(s, p.level) : 0;
    }

    /** Today's ("1" and "2") or all orders of the section. */
    static boolean inSection(String section, String time) {
        return !"1".equals(section) && !"2".equals(section) || isToday(time);
    }

    static double settledTotal(Store s, List<Promoted> list) {
        double n = 0;
        for (Promoted p : list) {
            if (p.settled()) {
                n += commission(s, p);
            }
        }
        return n;
    }

    static double withdrawn(Store s, String uid) {
        double n = 0;
        for (Object o : dist(s).getJSONArray("withdraws")) {
            JSONObject w = (JSONObject) o;
            if (uid.equals(w.getString("user_id")) && !"2".equals(w.getString("withdraw_status"))) {
                n += Store.num(w.getString("withdraw_amount"));
            }
        }
        return n;
    }

    /** The settled commission not yet withdrawn. */
    static double available(Store s, String uid) {
        return settledTotal(s, promoted(s, uid)) - withdrawn(s, uid);
    }

    /** The user's invitees with their level (1 direct, 2 indirect). */
    static Map<JSONObject, Integer> inviteeLevels(Store s, String uid) {
        Map<JSONObject, Integer> out = new LinkedHashMap<>();
        for (Object o : s.list("users")) {
            JSONObject u = (JSONObject) o;
            int level = level(s, uid, u);
            if (level > 0) {
                out.put(u, level);
            }
        }
        return out;
    }

    static final String[] STATE_CON = {"", "待付款", "已付款", "待发货", "待收货", "", "已完成", "已取消"};

    static String stateCon(String status) {
        int n = (int) Store.num(status);
        return n == 11 ? "待自提" : n > 0 && n < STATE_CON.length ? STATE_CON[n] : "";
    }

    /** An invitee's order as DistributeOrderBean (commission_0 for direct, commission_1 for indirect). */
    static JSONObject orderItem(Store s, Promoted p) {
        JSONObject order = p.order;
        double r = p.paid() ? rate(s, p.level) : 0;
        JSONObject o = new JSONObject(true);
        o.put("order_id", order.getString("order_id"));
        o.put("shop_id", order.getString("shop_id"));
        o.put("shop_name", order.getString("shop_name"));
        o.put("buyer_user_name", order.getString("buyer_user_name"));
        o.put("order_create_time", order.getString("order_create_time"));
        o.put("order_finished_time", order.getString("order_finished_time"));
        o.put("order_goods_amount", order.getString("order_goods_amount"));
        o.put("order_payment_amount", order.getString("order_payment_amount"));
        o.put("order_state_con", stateCon(p.status()));
        o.put("directseller_is_settlement", p.settled() ? "1" : "0");
        String c = Store.money(commission(s, p));
        o.put("directseller_commission_0", p.level == 1 ? c : "0.00");
        o.put("directseller_commission_1", p.level == 2 ? c : "0.00");
        JSONArray goods = new JSONArray();
        for (Object x : order.getJSONArray("goods_list")) {
            JSONObject line = (JSONObject) x;
            JSONObject g = new JSONObject(true);
            g.put("order_id", order.getString("order_id"));
            g.put("goods_id", line.getString("goods_id"));
            g.put("goods_name", line.getString("goods_name"));
            g.put("goods_price", line.getString("goods_price"));
            g.put("order_goods_num", line.getString("order_goods_num"));
            g.put("goods_image", line.getString("goods_image"));
            g.put("directseller_commission_0", Store.money(Store.num(line.getString("order_goods_amount")) * r));
            g.put("order_goods_status", p.status());
            g.put("goods_return_status", line.getString("goods_return_status"));
            g.put("goods_return_status_con", "0".equals(line.getString("goods_return_status")) ? "" : "退货中");
            g.put("goods_refund_status", line.getString("goods_refund_status"));
            g.put("goods_refund_status_con", "0".equals(line.getString("goods_refund_status")) ? "" : "退款中");
            goods.add(g);
        }
        o.put("goods_list", goods);
        return o;
    }

    // ---- promotion centre ----

    /** The promotion centre's figures. */
    static Object centre(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String uid = user.getString("user_id");
        List<Promoted> orders = promoted(s, uid);
        int orderNum = 0;
        int dayOrderNum = 0;
        List<String> goods = new ArrayList<>();
        List<String> dayGoods = new ArrayList<>();
        double settledToday = 0;
        for (Promoted p : orders) {
            if ("7".equals(p.status())) {
                continue;
            }
            boolean today = isToday(p.order.getString("order_create_time"));
            orderNum++;
            dayOrderNum += today ? 1 : 0;
            for (Object x : p.order.getJSONArray("goods_list")) {
                String g = ((JSONObject) x).getString("goods_id");
                if (!goods.contains(g)) {
                    goods.add(g);
                }
                if (today && !dayGoods.contains(g)) {
                    dayGoods.add(g);
                }
            }
            if (p.settled() && isToday(p.order.getString("order_finished_time"))) {
                settledToday += commission(s, p);
            }
        }
        Map<JSONObject, Integer> invitees = inviteeLevels(s, uid);
        int dayInvitees = 0;
        for (JSONObject u : invitees.keySet()) {
            dayInvitees += isToday(u.getString("user_regtime")) ? 1 : 0;
        }
        JSONObject d = new JSONObject(true);
        d.put("user_id", uid);
        d.put("user_name", CampaignHandlers.nameOf(user));
        d.put("user_logo", user.getString("user_logo"));
        d.put("user_grade", user.getString("user_grade"));
        d.put("user_parent_id", user.getString("user_parent_id"));
        d.put("promotion_order_nums", String.valueOf(orderNum));
        d.put("day_order_nums", String.valueOf(dayOrderNum));
        d.put("invitors", String.valueOf(invitees.size()));
        d.put("day_invitors", String.valueOf(dayInvitees));
        d.put("goods_num", String.valueOf(goods.size()));
        d.put("day_goods_num", String.valueOf(dayGoods.size()));
        d.put("user_directseller_commission", Store.money(available(s, uid)));
        d.put("settlement_income", Store.money(settledToday));
        d.put("income_tatol", Store.money(settledTotal(s, orders)));
        return req.ok(d);
    }

    /** ctime: "" today, all, s (7 days), o (a month), t (three months), y (a year). */
    static boolean inPeriod(String ctime, String time) {
        if (ctime == null || ctime.isEmpty()) {
            return isToday(time);
        }
        int days;
        switch (ctime) {
            case "s":
                days = 7;
                break;
            case "o":
                days = 30;
                break;
            case "t":
                days = 90;
                break;
            case "y":
                days = 365;
                break;
            default:
                return true;
        }
        return time != null && time.compareTo(CampaignHandlers.addHours(Store.now(), -24 * days)) >= 0;
    }

    /**
     * Settled commissions: status "1" direct, "2" indirect ("" both), orderkey (part of the order
     * id), ctime (when the order finished). -> [DistributeCommissionBean]
     */
    static Object commissions(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String status = req.param("status", "");
        String key = req.param("orderkey", "");
        String ctime = req.param("ctime", "");
        JSONArray out = new JSONArray();
        for (Promoted p : promoted(s, user.getString("user_id"))) {
            if (!p.settled() || !status.isEmpty() && !status.equals(String.valueOf(p.level))
                    || !p.order.getString("order_id").contains(key) || !inPeriod(ctime, p.order.getString("order_finished_time"))) {
                continue;
            }
            JSONObject o = orderItem(s, p);
            o.put("directseller_commission", Store.money(commission(s, p)));
            out.add(o);
        }
        return req.ok(out);
    }

    static double spent(Store s, String uid) {
        double n = 0;
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            String st = order.getString("order_status");
            if (uid.equals(order.getString("buyer_user_id")) && !"1".equals(st) && !"7".equals(st)) {
                n += Store.num(order.getString("order_payment_amount"));
            }
        }
        return n;
    }

    static List<JSONObject> inviteeRows(Store s, String uid, String genre, String section, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<JSONObject, Integer> e : inviteeLevels(s, uid).entrySet()) {
            JSONObject u = e.getKey();
            if ("direct".equals(genre) && e.getValue() != 1 || "indirect".equals(genre) && e.getValue() != 2) {
                continue;
            }
            if (!inSection(section, u.getString("user_regtime"))) {
                continue;
            }
            String hay = u.getString("user_name") + " " + u.getString("nickname") + " " + u.getString("user_mobile");
            if (key != null && !key.isEmpty() && !hay.contains(key)) {
                continue;
            }
            out.add(u);
        }
        return out;
    }

    /**
     * Invitees: genre all|direct|indirect, section "1" registered today, orderkey (name or
     * mobile), 10 rows from offset firstRow. -> {items: [InvitingUserBean]} with what each
     * brought in (commission), spent (expends) and invited (invitors).
     */
    static Object invitees(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String uid = user.getString("user_id");
        List<Promoted> orders = promoted(s, uid);
        JSONArray items = new JSONArray();
        for (JSONObject u : inviteeRows(s, uid, req.param("genre", "all"), req.param("section", "0"), req.param("orderkey", ""))) {
            double brought = 0;
            for (Promoted p : orders) {
                if (p.settled() && u.getString("user_id").equals(p.order.getString("buyer_user_id"))) {
                    brought += commission(s, p);
                }
            }
            int invited = 0;
            for (Object o : s.list("users")) {
                invited += u.getString("user_id").equals(((JSONObject) o).getString("user_parent_id")) ? 1 : 0;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", u.getString("user_id"));
            for (String k : new String[]{"user_id", "user_name", "user_mobile", "user_sex", "user_regtime", "user_logo", "user_grade", "user_parent_id"}) {
                o.put(k, u.getString(k));
            }
            o.put("commission", Math.round(brought * 100) / 100.0);
            o.put("expends", Store.money(spent(s, u.getString("user_id"))));
            o.put("invitors", String.valueOf(invited));
            items.add(o);
        }
        return req.ok(MyHandlers.rowsPage(req, items, req.intParam("firstRow", 0), 10));
    }

    /** section -> {all_num, direct_num, indirect_num} */
    static Object inviteeCounts(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String uid = user.getString("user_id");
        String section = req.param("section", "0");
        JSONObject d = new JSONObject(true);
        d.put("all_num", String.valueOf(inviteeRows(req.store, uid, "all", section, "").size()));
        d.put("direct_num", String.valueOf(inviteeRows(req.store, uid, "direct", section, "").size()));
        d.put("indirect_num", String.valueOf(inviteeRows(req.store, uid, "indirect", section, "").size()));
        return req.ok(d);
    }

    static boolean statusMatches(String status, String orderStatus) {
        switch (status == null ? "all" : status) {
            case "wait":
                return "1".equals(orderStatus);
            case "already":
                return "2".equals(orderStatus) || "3".equals(orderStatus) || "4".equals(orderStatus) || "11".equals(orderStatus);
            case "finish":
                return "6".equals(orderStatus);
            case "cancel":
                return "7".equals(orderStatus);
            default:
                return true;
        }
    }

    /**
     * The invitees' orders: status all|wait|already|finish|cancel, orderkey (order id or buyer),
     * section ("1"/"2" today). -> {direct: {items}, indirect: {items}}
     */
    static Object promotionOrders(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String key = req.param("orderkey", "");
        JSONArray direct = new JSONArray();
        JSONArray indirect = new JSONArray();
        for (Promoted p : promoted(s, user.getString("user_id"))) {
            if (!statusMatches(req.param("status"), p.status()) || !inSection(req.param("section", "0"), p.order.getString("order_create_time"))
                    || !(p.order.getString("order_id") + " " + p.order.getString("buyer_user_name")).contains(key)) {
                continue;
            }
            (p.level == 1 ? direct : indirect).add(orderItem(s, p));
        }
        JSONObject d = new JSONObject(true);
        d.put("direct", new JSONObject(true).fluentPut("items", direct));
        d.put("indirect", new JSONObject(true).fluentPut("items", indirect));
        return req.ok(d);
    }

    /**
     * Goods the user's invitees bought (paid orders): orderkey (name), section, status
     * "commission" sorts by commission, most first, 10 rows from offset firstRow. -> [{goods_id,
     * goods_name, goods_price, goods_image, num (buyers), total (commission)}]
     */
    static Object promotedGoods(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String key = req.param("orderkey", "");
        Map<String, JSONObject> byGoods = new LinkedHashMap<>();
        Map<String, List<String>> buyers = new LinkedHashMap<>();
        for (Promoted p : promoted(s, user.getString("user_id"))) {
            if (!p.paid() || !inSection(req.param("section", "0"), p.order.getString("order_create_time"))) {
                continue;
            }
            for (Object x : p.order.getJSONArray("goods_list")) {
                JSONObject line = (JSONObject) x;
                if (!line.getString("goods_name").contains(key)) {
                    continue;
                }
                String id = line.getString("goods_id");
                JSONObject g = byGoods.get(id);
                if (g == null) {
                    g = new JSONObject(true);
                    g.put("goods_id", id);
                    g.put("goods_name", line.getString("goods_name"));
                    g.put("goods_price", line.getString("goods_price"));
                    g.put("goods_image", line.getString("goods_image"));
                    g.put("total", "0.00");
                    byGoods.put(id, g);
                    buyers.put(id, new ArrayList<>());
                }
                if (!buyers.get(id).contains(p.order.getString("buyer_user_id"))) {
                    buyers.get(id).add(p.order.getString("buyer_user_id"));
                }
                g.put("num", String.valueOf(buyers.get(id).size()));
                g.put("total", Store.money(Store.num(g.getString("total")) + Store.num(line.getString("order_goods_amount")) * rate(s, p.level)));
            }
        }
        List<JSONObject> out = new ArrayList<>(byGoods.values());
        if ("commission".equals(req.param("status"))) {
            out.sort(Comparator.comparingDouble((JSONObject g) -> Store.num(g.getString("total"))).reversed());
        }
        return req.ok(MyHandlers.rowsPage(req, out, req.intParam("firstRow", 0), 10).getJSONArray("items"));
    }

    /** parent_id (the user's inviter) -> {user_name, user_logo, wx_name}. */
    static Object parentInfo(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String pid = req.param("parent_id", "");
        JSONObject parent = pid.equals(user.getString("user_parent_id")) ? req.store.userById(pid) : null;
        if (parent == null) {
            return req.fail("你没有邀请人");
        }
        String wx = "";
        for (Object o : parent.getJSONArray("binds")) {
            JSONObject b = (JSONObject) o;
            if ("wx".equals(b.getString("type"))) {
                wx = b.getString("bind_nickname");
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("user_id", pid);
        d.put("user_name", CampaignHandlers.nameOf(parent));
        d.put("user_logo", parent.getString("user_logo"));
        d.put("wx_name", wx);
        return req.ok(d);
    }

    /** The goods sold through the user's promotion (paid invitees' orders), curpage/pagesize. -> {items: [GoodsBaseBean]} */
    static Object distLog(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Promoted p : promoted(req.store, user.getString("user_id"))) {
            if (!p.paid()) {
                continue;
            }
            for (Object x : p.order.getJSONArray("goods_list")) {
                JSONObject line = (JSONObject) x;
                JSONObject g = new JSONObject(true);
                g.put("goods_id", line.getString("goods_id"));
                g.put("goods_name", line.getString("goods_name"));
                g.put("goods_image", line.getString("goods_image"));
                g.put("goods_price", line.getString("goods_price"));
                g.put("goods_num", line.getString("order_goods_num"));
                g.put("order_id", p.order.getString("order_id"));
                rows.add(g);
            }
        }
        return req.ok(req.page(rows));
    }

    // ---- commission cash ----

    /** {user_directseller_commission (can be withdrawn), dong_commission (frozen), order_goods_row (the frozen ones)}. */
    static Object cashInfo(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String uid = user.getString("user_id");
        double frozen = 0;
        JSONArray rows = new JSONArray();
        for (Promoted p : promoted(s, uid)) {
            if (!p.paid() || p.settled()) {
                continue;
            }
            double c = commission(s, p);
            frozen += c;
            JSONObject r = new JSONObject(true);
            r.put("id", p.order.getString("order_id"));
            r.put("income_id", p.order.getString("order_id"));
            r.put("income_type", "1");
            r.put("order_amount", p.order.getString("order_goods_amount"));
            r.put("settlement_amount", Store.money(c));
            r.put("settlement_level", String.valueOf(p.level));
            r.put("settlement_order_id", p.order.getString("order_id"));
            r.put("settlement_time", p.order.getString("payment_time"));
            r.put("user_id", uid);
            rows.add(r);
        }
        JSONObject d = new JSONObject(true);
        d.put("user_directseller_commission", Store.money(available(s, uid)));
        d.put("dong_commission", Store.money(frozen));
        d.put("order_goods_row", rows);
        return req.ok(d);
    }

    /** amount: a withdrawal of settled commission, under review (0) until paid out. */
    static Object withdraw(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String uid = user.getString("user_id");
        double amount = Store.num(req.param("amount", ""));
        if (amount <= 0) {
            return req.fail("提现金额不得小于或等于0");
        }
        if (amount > Math.round(available(s, uid) * 100) / 100.0) {
            return req.fail("提现金额不能高于当前余额");
        }
        JSONArray list = dist(s).getJSONArray("withdraws");
        JSONObject w = new JSONObject(true);
        String id = String.valueOf(list.size() + 1);
        w.put("id", id);
        w.put("withdraw_log_id", id);
        w.put("user_id", uid);
        w.put("withdraw_amount", Store.money(amount));
        w.put("withdraw_status", "0");
        w.put("withdraw_time", Store.now());
        list.add(w);
        return req.ok(Store.copy(w));
    }

    /** The user's withdrawals, newest first. */
    static Object withdrawLog(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONArray out = new JSONArray();
        JSONArray list = dist(req.store).getJSONArray("withdraws");
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject w = list.getJSONObject(i);
            if (user.getString("user_id").equals(w.getString("user_id"))) {
                out.add(Store.copy(w));
            }
        }
        return req.ok(out);
    }

    // ---- the distributor's shop ----

    /** The upgrade package: {goods: [goods list items], gprice}. */
    static Object packageGoods(Req req) {
        if (req.user() == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject pack = dist(s).getJSONObject("package");
        JSONArray goods = new JSONArray();
        for (Object id : pack.getJSONArray("common_ids")) {
            JSONObject c = s.common(String.valueOf(id));
            if (c != null && "1".equals(c.getString("common_state"))) {
                goods.add(CoreHandlers.listItem(s, c));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("goods", goods);
        d.put("gprice", pack.getString("gprice"));
        return req.ok(d);
    }

    /** The logged-in distributor, or null (the reply is then set in out[0]). */
    static JSONObject owner(Req req, Object[] out) {
        JSONObject user = req.user();
        if (user == null) {
            out[0] = req.needLogin();
            return null;
        }
        if (!"1".equals(user.getString("distributor_type"))) {
            out[0] = req.fail("你还未成为分销掌柜，没有分销小店哦");
            return null;
        }
        return user;
    }

    static JSONObject shopGoodsEntry(Store s, String uid, String commonId) {
        for (Object o : dist(s).getJSONArray("shop_goods")) {
            JSONObject e = (JSONObject) o;
            if (uid.equals(e.getString("user_id")) && commonId.equals(e.getString("common_id"))) {
                return e;
            }
        }
        return null;
    }

    /** The commons in uid's shop (on sale), in the order they were added. */
    static List<JSONObject> shopCommons(Store s, String uid, boolean recommendedOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : dist(s).getJSONArray("shop_goods")) {
            JSONObject e = (JSONObject) o;
            JSONObject c = s.common(e.getString("common_id"));
            if (uid.equals(e.getString("user_id")) && c != null && "1".equals(c.getString("common_state"))
                    && (!recommendedOnly || "1".equals(e.getString("recommend")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** type distributed (in the shop) | pending (not yet), orderkey (name) -> {items} */
    static Object library(Req req) {
        Object[] out = new Object[1];
        JSONObject user = owner(req, out);
        if (user == null) {
            return out[0];
        }
        Store s = req.store;
        String uid = user.getString("user_id");
        boolean distributed = !"pending".equals(req.param("type"));
        String key = req.param("orderkey", "");
        JSONArray items = new JSONArray();
        for (Object o : s.list("goods_common")) {
            JSONObject c = (JSONObject) o;
            if ("1".equals(c.getString("common_state")) && (shopGoodsEntry(s, uid, c.getString("common_id")) != null) == distributed
                    && c.getString("common_name").contains(key)) {
                items.add(CoreHandlers.listItem(s, c));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return req.ok(d);
    }

    /** The common ids of cid, sent as "[1,2]". */
    static List<String> cids(Req req) {
        List<String> out = new ArrayList<>();
        for (String p : req.param("cid", "").replace("[", "").replace("]", "").split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    /** cid "[ids]": add to the shop, remove from it, or mark recommended (must be in it). */
    static Object changeShopGoods(Req req, String what) {
        Object[] out = new Object[1];
        JSONObject user = owner(req, out);
        if (user == null) {
            return out[0];
        }
        Store s = req.store;
        String uid = user.getString("user_id");
        JSONArray shopGoods = dist(s).getJSONArray("shop_goods");
        int n = 0;
        for (String id : cids(req)) {
            JSONObject c = s.common(id);
            JSONObject e = shopGoodsEntry(s, uid, id);
            if ("add".equals(what) && e == null && c != null && "1".equals(c.getString("common_state"))) {
                shopGoods.add(new JSONObject(true).fluentPut("user_id", uid).fluentPut("common_id", id).fluentPut("recommend", "0"));
                n++;
            } else if ("remove".equals(what) && e != null) {
                shopGoods.remove(e);
                n++;
            } else if ("recommend".equals(what) && e != null) {
                e.put("recommend", "1");
                n++;
            }
        }
        if (n == 0) {
            return req.fail("请选择商品");
        }
        JSONObject d = new JSONObject(true);
        d.put("count", n);
        return req.ok(d);
    }

    static JSONArray items(Store s, List<JSONObject> commons) {
        JSONArray a = new JSONArray();
        for (JSONObject c : commons) {
            a.add(CoreHandlers.listItem(s, c));
        }
        return a;
    }

    static List<JSONObject> hot(Store s, String uid) {
        List<JSONObject> list = shopCommons(s, uid, false);
        list.sort(Comparator.comparingDouble((JSONObject c) -> Store.num(c.getString("common_salenum"))).reversed());
        return list;
    }

    /** The shop page: {recommend, hot (best selling first)}. */
    static Object shopIndex(Req req) {
        Object[] out = new Object[1];
        JSONObject user = owner(req, out);
        if (user == null) {
            return out[0];
        }
        String uid = user.getString("user_id");
        JSONObject d = new JSONObject(true);
        d.put("recommend", items(req.store, shopCommons(req.store, uid, true)));
        d.put("hot", items(req.store, hot(req.store, uid)));
        return req.ok(d);
    }

    /** distribution_shop_id, status recommend|hot -> {goods} */
    static Object moreGoods(Req req) {
        JSONObject shop = null;
        for (Object o : dist(req.store).getJSONArray("shops")) {
            JSONObject e = (JSONObject) o;
            if (e.getString("distribution_shop_id").equals(req.param("distribution_shop_id", ""))) {
                shop = e;
            }
        }
        if (shop == null) {
            return req.fail("店铺不存在");
        }
        String uid = shop.getString("user_id");
        JSONObject d = new JSONObject(true);
        d.put("goods", items(req.store, "hot".equals(req.param("status")) ? hot(req.store, uid) : shopCommons(req.store, uid, true)));
        return req.ok(d);
    }

    /** The distributor's shop info, opened on first use with the user's name, picture and mobile. */
    static JSONObject shopOf(Store s, JSONObject user) {
        JSONArray shops = dist(s).getJSONArray("shops");
        for (Object o : shops) {
            JSONObject e = (JSONObject) o;
            if (user.getString("user_id").equals(e.getString("user_id"))) {
                return e;
            }
        }
        JSONObject e = new JSONObject(true);
        e.put("distribution_shop_id", String.valueOf(shops.size() + 1));
        e.put("user_id", user.getString("user_id"));
        e.put("distribution_name", CampaignHandlers.nameOf(user) + "的小店");
        e.put("distribution_logo", user.getString("user_logo"));
        e.put("distribution_desc", "");
        e.put("distribution_phone", user.getString("user_mobile"));
        e.put("distribution_template", "1");
        shops.add(e);
        return e;
    }

    /** DistributionShopBean of the user's shop. */
    static Object shopInfo(Req req) {
        Object[] out = new Object[1];
        JSONObject user = owner(req, out);
        if (user == null) {
            return out[0];
        }
        JSONObject d = Store.copy(shopOf(req.store, user));
        d.remove("user_id");
        return req.ok(d);
    }

    /** distribution_name, distribution_logo, distribution_desc, distribution_phone, distribution_template. */
    static Object saveShopInfo(Req req) {
        Object[] out = new Object[1];
        JSONObject user = owner(req, out);
        if (user == null) {
            return out[0];
        }
        String name = req.param("distribution_name", "").trim();
        String phone = req.param("distribution_phone", "").trim();
        if (name.isEmpty()) {
            return req.fail("请输入店铺名称");
        }
        if (!phone.isEmpty() && !phone.matches("[0-9-]{5,20}")) {
            return req.fail("请输入正确的联系电话");
        }
        JSONObject shop = shopOf(req.store, user);
        shop.put("distribution_name", name);
        shop.put("distribution_logo", req.param("distribution_logo", shop.getString("distribution_logo")));
        shop.put("distribution_desc", req.param("distribution_desc", ""));
        shop.put("distribution_phone", phone);
        shop.put("distribution_template", req.param("distribution_template", "1"));
        return req.ok();
    }

    /**
     * The shop of user uid as a goods list: keywords, act uptime|sales|price with actorder
     * ASC|DESC, rows from offset firstRow. -> {shop_qrcode (the shop's page), items: [{common_*,
     * goods_id: [{goods_id}]}]}
     */
    static Object shopGoodsList(Req req) {
        Store s = req.store;
        String uid = req.param("uid", "");
        JSONObject owner = s.userById(uid);
        if (owner == null || !"1".equals(owner.getString("distributor_type"))) {
            return req.fail("该用户没有分销小店");
        }
        String key = req.param("keywords", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : shopCommons(s, uid, false)) {
            if (c.getString("common_name").toLowerCase().contains(key.toLowerCase())) {
                found.add(c);
            }
        }
        String field = null;
        switch (req.param("act", "")) {
            case "uptime":
                field = "common_add_time";
                break;
            case "sales":
                field = "common_salenum";
                break;
            case "price":
                field = "common_price";
                break;
            default:
                break;
        }
        CoreHandlers.sortBy(found, field, req.param("actorder", "DESC"));
        int from = Math.max(0, req.intParam("firstRow", 0));
        int rows = Math.max(1, req.intParam("rows", 10));
        JSONArray items = new JSONArray();
        for (int i = from; i < found.size() && i < from + rows; i++) {
            JSONObject c = found.get(i);
            JSONObject o = new JSONObject(true);
            o.put("common_id", c.getString("common_id"));
            o.put("common_name", c.getString("common_name"));
            o.put("common_price", c.getString("common_price"));
            o.put("common_image", c.getString("common_image"));
            JSONArray ids = new JSONArray();
            for (Object g : c.getJSONArray("goods")) {
                ids.add(new JSONObject(true).fluentPut("goods_id", ((JSONObject) g).getString("goods_id")));
            }
            o.put("goods_id", ids);
            items.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("shop_qrcode", "https://m.shop.example/tmpl/distribution_shop.html?uid=" + uid);
        d.put("totalsize", found.size());
        d.put("items", items);
        return req.ok(d);
    }
}
