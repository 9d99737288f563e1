/*
 * Stands in for the server's buyer order routes: register maps each route (and, for some, its act
 * parameter) to a handler, and nearly every handler first asks req.user() for the buyer, then
 * finds the order through userOrder or, by order goods id, through orderAndGoods. Reads turn the
 * stored order, goods and return records into reply objects with listItem, detailItem, goodsItem
 * and returnItem, while actions change the same in-memory records in req.store: order status,
 * stock, vouchers, red packets, evaluations and returns. Whether a goods line is evaluated is
 * worked out each time by scanning the evaluations list, and a refund's cash comes from unitPaid,
 * which spreads what was paid for the order's goods over its lines by their amounts.
 */
package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in area "orders": the order lists (RealListFragment, VirtualListFragment, PSListFragment),
 * details (OrderDetailsActivity, PSOrderDetailsActivity), cancel, confirm receipt and delete
 * (OrderListAdapter and the detail screens), logistics (LogisticsActivity), refunds and returns
 * (ApplyDrawbackActivity, ReturnMoneyListFragment, ReturnGoodsListFragment, RefundDetailActivity),
 * evaluations of goods and of the rider (GoEvaluateActivity, EvaluateDetailsActivity,
 * GoEvaluateQishouActivity, EvaluateDetailQishouActivity). The pictures' upload is UploadHandlers'.
 *
 * Order states: 1 unpaid, 2 paid, 3 to ship, 4 shipped (virtual: to use), 6 done, 7 cancelled,
 * 11 waiting for pick-up. Pick-up orders carry a chain_id. Returns live in "returns": return_type
 * 1 refund, 2 goods returned; return_state 1 waiting, 2 agreed, 3 refused, 5 done.
 */
public class OrderHandlers {

    static final String ZERO_TIME = "0000-00-00 00:00:00";

    static void register(Routes r) {
        r.add("Buyer_Order", "physical", req -> "details".equals(req.param("act")) ? details(req) : list(req, "real"));
        r.add("Buyer_Order", "virtual", req -> list(req, "virtual"));
        r.add("Buyer_Order", "chain", req -> list(req, "chain"));
        r.add("Buyer_Order", "orderCancel", OrderHandlers::cancel);
        r.add("Buyer_Order", "confirmOrder", OrderHandlers::confirmReceipt);
        r.add("Buyer_Order", "hideOrder", OrderHandlers::hide);
        r.add("Buyer_Order", "logistics", OrderHandlers::logistics);
        r.add("Buyer_Order", "evaluation", OrderHandlers::toEvaluate);
        r.add("Buyer_Order", "getEvaluationByOrderId", OrderHandlers::evaluationsOfOrder);
        r.add("Goods_Evaluation", "addGoodsEvaluation", OrderHandlers::addEvaluation);
        r.add("QiShou_Evaluation", "addEvaluation", OrderHandlers::addRiderEvaluation);
        r.add("QiShou_Evaluation", "evaluation", OrderHandlers::riderEvaluation);
        r.add("Buyer_Service_Return", "index", req -> {
            if ("add".equals(req.param("act"))) {
                return returnForm(req);
            }
            return "detail".equals(req.param("act")) ? returnDetail(req) : returnList(req);
        });
        r.add("Buyer_Service_Return", "addReturn", OrderHandlers::addReturn);
    }

    // ---- order views ----

    static boolean isChain(JSONObject o) {
        return o.getString("chain_id") != null && !o.getString("chain_id").isEmpty();
    }

    static String stateText(JSONObject o) {
        boolean virtual = "1".equals(o.getString("order_is_virtual"));
        switch (o.getString("order_status")) {
            case "1":
                return "待付款";
            case "2":
            case "3":
                return virtual ? "已付款" : (isChain(o) ? "待自提" : "待发货");
            case "4":
                return virtual ? "待使用" : "已发货";
            case "6":
                return "已完成";
            case "7":
                return "已取消";
            case "11":
                return "待自提";
            default:
                return "";
        }
    }

    static String refundText(String status) {
        return "1".equals(status) ? "退款中" : ("2".equals(status) ? "退款完成" : "无退款");
    }

    static String goodsRefundText(String status) {
        return "1".equals(status) || "2".equals(status) ? "退款中" : ("3".equals(status) ? "退款完成" : "无退货");
    }

    static String goodsReturnText(String status) {
        return "1".equals(status) || "2".equals(status) ? "退货中" : ("3".equals(status) ? "退货完成" : "无退货");
    }

    static String time(String t) {
        return t == null || t.isEmpty() ? ZERO_TIME : t;
    }

    static String plusDays(String t, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return f.format(new Date(f.parse(t).getTime() + days * 24L * 3600 * 1000));
        } catch (ParseException e) {
            return "";
        }
    }

    static List<String> specList(JSONObject g) {
        List<String> out = new ArrayList<>();
        for (String p : g.getString("order_spec_info").split(" ")) {
            if (!p.isEmpty()) {
                out.add(p);
            }
        }
        return out;
    }

    static int evaluationCount(Store s, JSONObject order, JSONObject g) {
        int n = 0;
        for (Object o : s.list("evaluations")) {
            JSONObject e = (JSONObject) o;
            if (order.getString("order_id").equals(e.getString("order_id")) && g.getString("goods_id").equals(e.getString("goods_id"))) {
                n++;
            }
        }
        return n;
    }

    /** The user's order, or null. */
    static JSONObject userOrder(Store s, JSONObject user, String orderId) {
        JSONObject o = s.find("orders", "order_id", orderId);
        return o != null && user.getString("user_id").equals(o.getString("buyer_user_id")) && !"1".equals(o.getString("order_hide")) ? o : null;
    }

    /** An order as OrderListBean.ItemsBean reads it. */
    static JSONObject listItem(Store s, JSONObject o) {
        JSONObject i = new JSONObject(true);
        int nums = 0;
        JSONArray goods = new JSONArray();
        for (Object x : o.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) x;
            nums += Integer.parseInt(g.getString("order_goods_num"));
            JSONObject e = new JSONObject(true);
            e.put("id", Integer.parseInt(g.getString("order_goods_id")));
            e.put("order_goods_id", g.getString("order_goods_id"));
            e.put("order_id", o.getString("order_id"));
            e.put("goods_id", g.getString("goods_id"));
            e.put("common_id", Integer.parseInt(g.getString("common_id")));
            e.put("shop_id", Integer.parseInt(o.getString("shop_id")));
            e.put("goods_name", g.getString("goods_name"));
            e.put("goods_price", g.getString("goods_price"));
            e.put("order_goods_num", Integer.parseInt(g.getString("order_goods_num")));
            e.put("goods_image", g.getString("goods_image"));
            e.put("order_goods_status", o.getString("order_status"));
            e.put("order_goods_amount", g.getString("order_goods_amount"));
            e.put("order_spec_info", specList(g));
            e.put("evaluation_count", String.valueOf(evaluationCount(s, o, g)));
            e.put("goods_refund_status", g.getString("goods_refund_status"));
            e.put("goods_refund_status_con", goodsRefundText(g.getString("goods_refund_status")));
            e.put("goods_return_status", g.getString("goods_return_status"));
            e.put("goods_return_status_con", goodsReturnText(g.getString("goods_return_status")));
            goods.add(e);
        }
        i.put("order_id", o.getString("order_id"));
        i.put("id", o.getString("order_id"));
        i.put("shop_id", o.getString("shop_id"));
        i.put("shop_name", o.getString("shop_name"));
        i.put("order_nums", String.valueOf(nums));
        i.put("order_status", Integer.parseInt(o.getString("order_status")));
        i.put("order_state_con", stateText(o));
        i.put("order_from", 1);
        i.put("order_shipping_fee", o.getString("order_shipping_fee"));
        i.put("order_payment_amount", o.getString("order_payment_amount"));
        i.put("order_is_virtual", o.getString("order_is_virtual"));
        i.put("order_buyer_evaluation_status", Integer.parseInt(o.getString("order_buyer_evaluation_status")));
        i.put("order_refund_status", Integer.parseInt(o.getString("order_refund_status")));
        i.put("order_refund_status_con", refundText(o.getString("order_refund_status")));
        i.put("district_id", 0);
        i.put("distributor_id", o.getString("distributor_id") == null ? "0" : o.getString("distributor_id"));
        i.put("distributor_evaluation", o.getString("distributor_evaluation") == null ? "0" : o.getString("distributor_evaluation"));
        i.put("order_shipping_code", o.getString("order_shipping_code"));
        i.put("order_shipping_express_id", o.getString("order_shipping_express_id"));
        i.put("payment_number", o.getString("uorder_id"));
        i.put("payment_other_number", "");
        JSONObject[] group = pintuanOf(s, o);
        i.put("pintuan_type", group == null ? "" : "0");
        i.put("pintuan_person_num", group == null ? "" : group[1].getString("person_num"));
        i.put("is_presale", "0");
        i.put("presale_deposit", "");
        i.put("final_price", "");
        i.put("presale_final_time", "");
        i.put("goods_list", goods);
        return i;
    }

    /** An order as OrderDetailBean (and PSOrderDetailBean) reads it. */
    static JSONObject detailItem(Store s, JSONObject o) {
        JSONObject shop = s.shop(o.getString("shop_id"));
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"order_id", "shop_id", "shop_name", "order_create_time", "order_receiver_name",
                "order_receiver_address", "order_receiver_contact", "payment_id", "payment_name", "order_payment_amount",
                "order_shipping_fee", "order_status", "order_refund_status", "order_is_virtual", "order_shipping_code",
                "order_shipping_express_id", "order_message", "voucher_price", "order_invoice", "order_rpt_price",
                "order_buyer_evaluation_status"}) {
            d.put(k, o.getString(k));
        }
        d.put("id", o.getString("order_id"));
        d.put("order_state_con", stateText(o));
        d.put("order_refund_status_con", refundText(o.getString("order_refund_status")));
        d.put("payment_time", time(o.getString("payment_time")));
        d.put("order_shipping_time", time(o.getString("order_shipping_time")));
        d.put("order_finished_time", time(o.getString("order_finished_time")));
        d.put("order_buyer_evaluation_time", time(o.getString("order_buyer_evaluation_time")));
        d.put("cancel_time", "1".equals(o.getString("order_status")) ? plusDays(o.getString("order_create_time"), 1) : "");
        d.put("order_receiver_date", "4".equals(o.getString("order_status")) ? plusDays(o.getString("order_shipping_time"), 10) : "");
        d.put("payment_number", o.getString("uorder_id"));
        d.put("payment_other_number", "");
        d.put("shop_phone", shop.getString("shop_phone"));
        d.put("shop_logo", shop.getString("shop_logo"));
        d.put("shop_self_support", shop.getString("shop_self_support"));
        d.put("seller_user_id", shop.getString("user_id") == null ? "0" : shop.getString("user_id"));
        d.put("seller_user_name", shop.getString("shop_name"));
        d.put("district_id", shop.getString("district_id"));
        d.put("is_open_im", "0");
        d.put("distributor_id", o.getString("distributor_id") == null ? "0" : o.getString("distributor_id"));
        d.put("distributor_evaluation", o.getString("distributor_evaluation") == null ? "0" : o.getString("distributor_evaluation"));
        d.put("is_presale", "0");
        d.put("final_price", "");
        d.put("presale_deposit", "");
        d.put("presale_final_time", "");
        d.put("order_is_bargain", "0");
        d.put("order_user_discount", "0.00");
        d.put("order_shop_benefit", "");
        int done = 0;
        JSONArray goods = new JSONArray();
        for (Object x : o.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) x;
            if (Integer.parseInt(g.getString("order_goods_returnnum")) >= Integer.parseInt(g.getString("order_goods_num"))) {
                done++;
            }
            goods.add(goodsItem(s, o, g));
        }
        d.put("order_refund_nums", done);
        d.put("goods_list", goods);
        if (isChain(o)) {
            JSONObject chain = s.find("chains", "chain_id", o.getString("chain_id"));
            d.put("chain_info", chain == null ? new JSONObject() : CheckoutHandlers.chainItem(chain, null));
            JSONObject code = new JSONObject(true);
            code.put("chain_code_id", "11".equals(o.getString("order_status")) || "2".equals(o.getString("order_status")) ? o.getString("chain_code_id") : "");
            d.put("chain_code", code);
        }
        return d;
    }

    /** An order goods as OrderDetailBean.GoodsListBean reads it. */
    static JSONObject goodsItem(Store s, JSONObject o, JSONObject g) {
        JSONObject e = new JSONObject(true);
        for (String k : new String[]{"order_goods_id", "goods_id", "common_id", "goods_name", "goods_price", "order_goods_num",
                "goods_image", "goods_refund_status", "goods_return_status", "order_goods_returnnum", "order_goods_amount"}) {
            e.put(k, g.getString(k));
        }
        e.put("order_id", o.getString("order_id"));
        e.put("id", g.getString("order_goods_id"));
        e.put("shop_id", o.getString("shop_id"));
        e.put("goods_refund_status_con", goodsRefundText(g.getString("goods_refund_status")));
        e.put("goods_return_status_con", goodsReturnText(g.getString("goods_return_status")));
        e.put("order_spec_info", specList(g));
        e.put("evaluation_count", String.valueOf(evaluationCount(s, o, g)));
        // a fight group order not yet filled can't be refunded
        JSONObject[] group = pintuanOf(s, o);
        e.put("pintuan_temp_order", group != null && !"1".equals(CampaignHandlers.markStatus(s, group[0], group[1])) ? "1" : "0");
        e.put("rgl_flag", "1");
        e.put("rgl_val", "0");
        return e;
    }

    /** The fight group ({mark, pintuan}) a fight group order joined, or null. */
    static JSONObject[] pintuanOf(Store s, JSONObject o) {
        JSONObject mark = o.getString("pintuan_mark_id") == null ? null : s.find("pintuan_marks", "mark_id", o.getString("pintuan_mark_id"));
        JSONObject p = mark == null ? null : s.find("pintuan", "detail_id", mark.getString("detail_id"));
        return p == null ? null : new JSONObject[]{mark, p};
    }

    /** Whether an order belongs in a list tab (status filter sent by the list fragments). */
    static boolean inTab(JSONObject o, String tab) {
        String st = o.getString("order_status");
        switch (tab) {
            case "":
                return true;
            case "wait_pay":
                return "1".equals(st);
            case "order_payed":
                return "2".equals(st) || "3".equals(st);
            case "wait_confirm_goods":
                return "4".equals(st) || ("1".equals(o.getString("order_is_virtual")) && "2".equals(st));
            case "finish":
            case "chain_finish":
                return "6".equals(st);
            case "order_chain":
                return "11".equals(st) || "2".equals(st);
            case "received":
                return "6".equals(st) && "0".equals(o.getString("order_buyer_evaluation_status"));
            default:
                return false;
        }
    }

    /**
     * status (tab), orderkey/keyword (order id or goods name), firstRow (offset, 10 a page): the
     * user's real, virtual or pick-up orders, newest first.
     */
    static Object list(Req req, String kind) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String tab = req.param("status", "");
        String key = req.param("orderkey", req.param("keyword", "")).trim();
        List<JSONObject> found = new ArrayList<>();
        for (Object x : s.list("orders")) {
            JSONObject o = (JSONObject) x;
            if (!user.getString("user_id").equals(o.getString("buyer_user_id")) || "1".equals(o.getString("order_hide"))) {
                continue;
            }
            boolean virtual = "1".equals(o.getString("order_is_virtual"));
            String k = virtual ? "virtual" : (isChain(o) ? "chain" : "real");
            if (!kind.equals(k) || !inTab(o, tab)) {
                continue;
            }
            if (!key.isEmpty()) {
                boolean hit = o.getString("order_id").contains(key);
                for (Object g : o.getJSONArray("goods_list")) {
                    hit |= ((JSONObject) g).getString("goods_name").contains(key);
                }
                if (!hit) {
                    continue;
                }
            }
            found.add(o);
        }
        found.sort(Comparator.comparing((JSONObject o) -> o.getString("order_create_time")).reversed());
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : found) {
            items.add(listItem(s, o));
        }
        int first = Math.max(0, req.intParam("firstRow", 0));
        return req.ok(req.page(items, first / 10 + 1, 10));
    }

    /** order_id: the user's order in full. */
    static Object details(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject o = userOrder(req.store, user, req.param("order_id", ""));
        if (o == null) {
            return req.fail("订单不存在");
        }
        return req.ok(detailItem(req.store, o));
    }

    // ---- order actions ----

    /** order_id: an unpaid order is cancelled; stock, voucher and red packet come back. */
    static Object cancel(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject o = userOrder(s, user, req.param("order_id", ""));
        if (o == null) {
            return req.fail("订单不存在");
        }
        if (!"1".equals(o.getString("order_status"))) {
            return req.fail("该订单不能取消");
        }
        o.put("order_status", "7");
        o.put("order_finished_time", Store.now());
        for (Object x : o.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) x;
            JSONObject goods = s.goods(g.getString("goods_id"));
            int num = Integer.parseInt(g.getString("order_goods_num"));
            if (goods != null) {
                goods.put("goods_stock", String.valueOf(Integer.parseInt(goods.getString("goods_stock")) + num));
            }
            if (isChain(o)) {
                JSONObject chain = s.find("chains", "chain_id", o.getString("chain_id"));
                JSONObject cs = chain.getJSONObject("goods_stock");
                cs.put(g.getString("goods_id"), String.valueOf((int) Store.num(cs.getString(g.getString("goods_id"))) + num));
            }
        }
        JSONObject v = s.find("vouchers", "voucher_order_id", o.getString("order_id"));
        if (v != null) {
            v.put("voucher_state", "1");
            v.remove("voucher_order_id");
        }
        JSONObject r = s.find("redpackets", "redpacket_order_id", o.getString("order_id"));
        if (r != null) {
            r.put("redpacket_state", "1");
            r.remove("redpacket_order_id");
        }
        return req.ok();
    }

    /** order_id: a shipped order is received and done. */
    static Object confirmReceipt(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject o = userOrder(req.store, user, req.param("order_id", ""));
        if (o == null) {
            return req.fail("订单不存在");
        }
        if (!"4".equals(o.getString("order_status")) || "1".equals(o.getString("order_is_virtual"))) {
            return req.fail("该订单不能确认收货");
        }
        o.put("order_status", "6");
        o.put("order_finished_time", Store.now());
        return req.ok();
    }

    /** order_id: a done or cancelled order leaves the user's lists. */
    static Object hide(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject o = userOrder(req.store, user, req.param("order_id", ""));
        if (o == null) {
            return req.fail("订单不存在");
        }
        if (!"6".equals(o.getString("order_status")) && !"7".equals(o.getString("order_status"))) {
            return req.fail("该订单不能删除");
        }
        o.put("order_hide", "1");
        return req.ok();
    }

    /** order_id (express_id, shipping_code): {express_name, shipping_code, items: [{time, context}], newest first}. */
    static Object logistics(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject o = userOrder(s, user, req.param("order_id", ""));
        String code = o == null ? req.param("shipping_code", "") : o.getString("order_shipping_code");
        String express = o == null ? req.param("express_id", "") : o.getString("order_shipping_express_id");
        if (code == null || code.isEmpty()) {
            return req.fail("该订单暂无物流信息");
        }
        JSONObject ex = s.find("express", "express_id", express);
        JSONObject trace = s.find("logistics", "shipping_code", code);
        JSONArray items = new JSONArray();
        if (trace != null) {
            List<JSONObject> steps = new ArrayList<>();
            for (Object x : trace.getJSONArray("items")) {
                steps.add((JSONObject) x);
            }
            steps.sort(Comparator.comparing((JSONObject t) -> t.getString("time")).reversed());
            items.addAll(steps);
        }
        JSONObject d = new JSONObject(true);
        d.put("express_name", ex == null ? "" : ex.getString("express_name"));
        d.put("shipping_code", code);
        d.put("items", items);
        return req.ok(d);
    }

    // ---- evaluations ----

    /** order_id, act=add: the goods of a done order still to evaluate ({order_goods: [{id, goods_name, goods_image}]}). */
    static Object toEvaluate(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject o = userOrder(req.store, user, req.param("order_id", ""));
        if (o == null) {
            return req.fail("订单不存在");
        }
        if (!"6".equals(o.getString("order_status"))) {
            return req.fail("订单完成后才能评价");
        }
        JSONArray goods = new JSONArray();
        for (Object x : o.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) x;
            if (evaluationCount(req.store, o, g) == 0) {
                JSONObject e = new JSONObject(true);
                e.put("id", g.getString("order_goods_id"));
                e.put("goods_id", g.getString("goods_id"));
                e.put("goods_name", g.getString("goods_name"));
                e.put("goods_image", g.getString("goods_image"));
                goods.add(e);
            }
        }
        if (goods.isEmpty()) {
            return req.fail("该订单已评价");
        }
        JSONObject d = new JSONObject(true);
        d.put("order_id", o.getString("order_id"));
        d.put("order_goods", goods);
        return req.ok(d);
    }

    static JSONObject[] orderAndGoods(Store s, JSONObject user, String orderGoodsId) {
        for (Object x : s.list("orders")) {
            JSONObject o = (JSONObject) x;
            if (!user.getString("user_id").equals(o.getString("buyer_user_id"))) {
                continue;
            }
            for (Object y : o.getJSONArray("goods_list")) {
                JSONObject g = (JSONObject) y;
                if (orderGoodsId.equals(g.getString("order_goods_id"))) {
                    return new JSONObject[]{o, g};
                }
            }
        }
        return null;
    }

    /**
     * evaluation: JSON [[order goods id, score, good|middle|bad, text, "url1,url2"], ...]. Each goods
     * of a done order is evaluated once; the order counts as evaluated when all its goods are.
     */
    static Object addEvaluation(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONArray rows = JSON.parseArray(req.param("evaluation", "[]"));
        if (rows.isEmpty()) {
            return req.fail("请填写评价内容");
        }
        List<JSONObject[]> targets = new ArrayList<>();
        for (Object row : rows) {
            JSONArray a = (JSONArray) row;
            JSONObject[] og = orderAndGoods(s, user, a.getString(0));
            if (og == null || !"6".equals(og[0].getString("order_status"))) {
                return req.fail("订单商品不存在");
            }
            if (evaluationCount(s, og[0], og[1]) > 0) {
                return req.fail("该商品已评价");
            }
            double score = Store.num(a.getString(1));
            if (score < 1 || score > 5) {
                return req.fail("请给商品评分");
            }
            if (a.getString(3).isEmpty() && a.getString(4).isEmpty()) {
                return req.fail("请填写评价内容或上传图片");
            }
            targets.add(og);
        }
        for (int i = 0; i < rows.size(); i++) {
            JSONArray a = rows.getJSONArray(i);
            JSONObject o = targets.get(i)[0];
            JSONObject g = targets.get(i)[1];
            JSONArray images = new JSONArray();
            for (String u : a.getString(4).split(",")) {
                if (!u.isEmpty()) {
                    images.add(u);
                }
            }
            JSONObject e = new JSONObject(true);
            e.put("evaluation_goods_id", s.nextId("evaluations", "evaluation_goods_id"));
            e.put("order_id", o.getString("order_id"));
            e.put("order_goods_id", g.getString("order_goods_id"));
            e.put("goods_id", g.getString("goods_id"));
            e.put("common_id", g.getString("common_id"));
            e.put("user_id", user.getString("user_id"));
            e.put("user_name", user.getString("user_name"));
            e.put("scores", a.getString(1));
            e.put("result", a.getString(2));
            e.put("content", a.getString(3));
            e.put("image", images);
            e.put("create_time", Store.now());
            s.list("evaluations").add(e);
            g.put("order_goods_evaluation_status", "1");
            JSONObject c = s.common(g.getString("common_id"));
            if (c != null) {
                c.put("common_evaluate", String.valueOf(Integer.parseInt(c.getString("common_evaluate")) + 1));
            }
        }
        for (JSONObject[] og : targets) {
            JSONObject o = og[0];
            boolean all = true;
            for (Object y : o.getJSONArray("goods_list")) {
                all &= evaluationCount(s, o, (JSONObject) y) > 0;
            }
            if (all && !"1".equals(o.getString("order_buyer_evaluation_status"))) {
                o.put("order_buyer_evaluation_status", "1");
                o.put("order_buyer_evaluation_time", Store.now());
            }
        }
        return req.ok();
    }

    /** order_id: the order's evaluations per goods, as the whole reply's data (EvaluateBean). */
    static Object evaluationsOfOrder(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject o = userOrder(s, user, req.param("order_id", ""));
        if (o == null) {
            return req.fail("订单不存在");
        }
        JSONArray data = new JSONArray();
        for (Object y : o.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) y;
            JSONArray one = new JSONArray();
            for (Object x : s.list("evaluations")) {
                JSONObject e = (JSONObject) x;
                if (o.getString("order_id").equals(e.getString("order_id")) && g.getString("goods_id").equals(e.getString("goods_id"))) {
                    JSONObject item = GoodsHandlers.evaluationItem(s, e);
                    item.put("goods_name", g.getString("goods_name"));
                    item.put("goods_price", g.getString("goods_price"));
                    item.put("goods_image", g.getString("goods_image"));
                    item.put("order_spec_info", g.getString("order_spec_info"));
                    item.put("order_goods_num", g.getString("order_goods_num"));
                    one.add(item);
                }
            }
            if (!one.isEmpty()) {
                data.add(one);
            }
        }
        if (data.isEmpty()) {
            return req.fail("该订单暂无评价");
        }
        return req.ok(data);
    }

    static String scoreText(double score) {
        if (score > 4) {
            return "非常好";
        } else if (score > 3) {
            return "好";
        } else if (score > 2) {
            return "一般";
        } else if (score > 1) {
            return "差";
        }
        return "非常差";
    }

    /** order_id, scores, content: the rider of a done order is evaluated once. */
    static Object addRiderEvaluation(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject o = userOrder(req.store, user, req.param("order_id", ""));
        if (o == null) {
            return req.fail("订单不存在");
        }
        String rider = o.getString("distributor_id");
        if (rider == null || rider.isEmpty() || "0".equals(rider) || !"6".equals(o.getString("order_status"))) {
            return req.fail("该订单没有骑手配送");
        }
        if (!"0".equals(o.getString("distributor_evaluation"))) {
            return req.fail("已评价过骑手");
        }
        double score = Store.num(req.param("scores", "0"));
        if (score <= 0 || score > 5) {
            return req.fail("请给骑手评分");
        }
        JSONObject e = new JSONObject(true);
        e.put("rider_evaluation_id", req.store.nextId("rider_evaluations", "rider_evaluation_id"));
        e.put("order_id", o.getString("order_id"));
        e.put("distributor_id", rider);
        e.put("user_id", user.getString("user_id"));
        e.put("scores", req.param("scores"));
        e.put("content", req.param("content", ""));
        e.put("create_time", Store.now());
        req.store.list("rider_evaluations").add(e);
        o.put("distributor_evaluation", "1");
        return req.ok();
    }

    /** order_id: {evaluation: {content, score_con, scores, create_time}} of the order's rider. */
    static Object riderEvaluation(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject o = userOrder(req.store, user, req.param("order_id", ""));
        JSONObject e = o == null ? null : req.store.find("rider_evaluations", "order_id", o.getString("order_id"));
        if (e == null) {
            return req.fail("暂无评价");
        }
        JSONObject ev = new JSONObject(true);
        ev.put("content", e.getString("content"));
        ev.put("scores", e.getString("scores"));
        ev.put("score_con", scoreText(Store.num(e.getString("scores"))));
        ev.put("create_time", e.getString("create_time"));
        JSONObject d = new JSONObject(true);
        d.put("evaluation", ev);
        return req.ok(d);
    }

    // ---- refunds and returns ----

    /** What one piece of an order goods was paid, the order's vouchers and red packet shared by amount. */
    static double unitPaid(JSONObject o, JSONObject g) {
        double goodsAmount = Store.num(o.getString("order_goods_amount"));
        double paid = Store.num(o.getString("order_payment_amount")) - Store.num(o.getString("order_shipping_fee"));
        double line = Store.num(g.getString("order_goods_amount"));
        double share = goodsAmount == 0 ? line : line * paid / goodsAmount;
        return share / Integer.parseInt(g.getString("order_goods_num"));
    }

    /** Refund while the order is paid but not shipped (or a virtual one not used); return once done. */
    static String returnType(JSONObject o) {
        String st = o.getString("order_status");
        if ("1".equals(o.getString("order_is_virtual"))) {
            return "4".equals(st) || "2".equals(st) ? "1" : null;
        }
        if ("2".equals(st) || "3".equals(st) || "11".equals(st)) {
            return "1";
        }
        return "6".equals(st) ? "2" : null;
    }

    /** oid, gid (order goods id): the return form (reasons, the goods, the order, how many may go). */
    static Object returnForm(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject[] og = orderAndGoods(s, user, req.param("gid", ""));
        if (og == null || !og[0].getString("order_id").equals(req.param("oid", ""))) {
            return req.fail("订单商品不存在");
        }
        JSONObject o = og[0];
        JSONObject g = og[1];
        if (returnType(o) == null) {
            return req.fail("该订单不能申请退款退货");
        }
        int left = Integer.parseInt(g.getString("order_goods_num")) - Integer.parseInt(g.getString("order_goods_returnnum"));
        if (left <= 0) {
            return req.fail("该商品已全部退回");
        }
        double unit = unitPaid(o, g);
        JSONObject goods = goodsItem(s, o, g);
        goods.put("order_goods_payment_amount", Store.money(unit));
        goods.put("order_goods_amount", Store.money(unit * left));
        JSONObject d = new JSONObject(true);
        d.put("reason", s.list("return_reasons"));
        d.put("goods", goods);
        d.put("order", detailItem(s, o));
        d.put("return_goods_nums", left);
        return req.ok(d);
    }

    static String returnStateText(String state) {
        switch (state) {
            case "1":
                return "等待商家审核";
            case "2":
                return "商家已同意";
            case "3":
                return "商家已拒绝";
            case "5":
                return "已完成";
            default:
                return "";
        }
    }

    /** A return as ReturnMoneyBean.ItemsBean / ReturnGoodsBean.ItemsBean read it. */
    static JSONObject returnItem(Store s, JSONObject r) {
        JSONObject o = s.find("orders", "order_id", r.getString("order_number"));
        JSONObject g = null;
        for (Object y : o.getJSONArray("goods_list")) {
            if (r.getString("order_goods_id").equals(((JSONObject) y).getString("order_goods_id"))) {
                g = (JSONObject) y;
            }
        }
        JSONObject reason = s.find("return_reasons", "order_return_reason_id", r.getString("return_reason_id"));
        JSONObject buyer = s.userById(r.getString("buyer_user_id"));
        JSONObject i = new JSONObject(true);
        i.put("order_return_id", Integer.parseInt(r.getString("order_return_id")));
        i.put("id", Integer.parseInt(r.getString("order_return_id")));
        i.put("return_code", r.getString("return_code"));
        i.put("order_number", o.getString("order_id"));
        i.put("order_is_virtual", Integer.parseInt(o.getString("order_is_virtual")));
        i.put("order_amount", Store.num(o.getString("order_payment_amount")));
        i.put("order_goods_id", Integer.parseInt(g.getString("order_goods_id")));
        i.put("order_goods_name", g.getString("goods_name"));
        i.put("order_goods_price", g.getString("goods_price"));
        i.put("order_goods_num", Integer.parseInt(r.getString("order_goods_num")));
        i.put("order_goods_pic", g.getString("goods_image"));
        i.put("return_type", Integer.parseInt(r.getString("return_type")));
        i.put("return_type_text", "1".equals(r.getString("return_type")) ? "退款" : "退货");
        i.put("seller_user_id", Integer.parseInt(o.getString("shop_id")));
        i.put("seller_user_account", o.getString("shop_name"));
        i.put("buyer_user_id", Integer.parseInt(r.getString("buyer_user_id")));
        i.put("buyer_user_account", buyer == null ? "" : buyer.getString("user_name"));
        i.put("return_add_time", r.getString("return_add_time"));
        i.put("return_reason_id", Integer.parseInt(r.getString("return_reason_id")));
        i.put("return_reason", reason == null ? "" : reason.getString("order_return_reason_content"));
        i.put("return_message", r.getString("return_message"));
        i.put("return_state", Integer.parseInt(r.getString("return_state")));
        i.put("return_state_text", returnStateText(r.getString("return_state")));
        i.put("return_cash", r.getString("return_cash"));
        i.put("return_shop_time", r.getString("return_shop_time"));
        i.put("return_shop_message", r.getString("return_shop_message"));
        i.put("return_finish_time", r.getString("return_finish_time"));
        return i;
    }

    /** state 1 refunds | 2 returned goods, firstRow (offset, 10 a page): the user's, newest first. */
    static Object returnList(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String type = req.param("state", "1");
        List<JSONObject> found = new ArrayList<>();
        for (Object x : req.store.list("returns")) {
            JSONObject r = (JSONObject) x;
            if (user.getString("user_id").equals(r.getString("buyer_user_id")) && type.equals(r.getString("return_type"))) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparing((JSONObject r) -> r.getString("return_add_time")).reversed());
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject r : found) {
            items.add(returnItem(req.store, r));
        }
        JSONObject d = req.page(items, Math.max(0, req.intParam("firstRow", 0)) / 10 + 1, 10);
        d.put("state", Integer.parseInt(type));
        return req.ok(d);
    }

    /** id (order_return_id): the return with its goods (refund_goods) and order (RefundOrderBean). */
    static Object returnDetail(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject r = s.find("returns", "order_return_id", req.param("id", ""));
        if (r == null || !user.getString("user_id").equals(r.getString("buyer_user_id"))) {
            return req.fail("退款记录不存在");
        }
        JSONObject d = returnItem(s, r);
        JSONObject o = s.find("orders", "order_id", r.getString("order_number"));
        for (Object y : o.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) y;
            if (r.getString("order_goods_id").equals(g.getString("order_goods_id"))) {
                d.put("refund_goods", goodsItem(s, o, g));
            }
        }
        d.put("order", detailItem(s, o));
        return req.ok(d);
    }

    /**
     * order_id, goods_id (the order goods id), nums, return_reason_id, return_message: a refund
     * (paid, not shipped) or a return (done order) waiting for the shop; the cash is what those
     * pieces were paid.
     */
    static Object addReturn(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject[] og = orderAndGoods(s, user, req.param("goods_id", ""));
        if (og == null || !og[0].getString("order_id").equals(req.param("order_id", ""))) {
            return req.fail("订单商品不存在");
        }
        JSONObject o = og[0];
        JSONObject g = og[1];
        String type = returnType(o);
        if (type == null) {
            return req.fail("该订单不能申请退款退货");
        }
        String goodsStatus = "1".equals(type) ? g.getString("goods_refund_status") : g.getString("goods_return_status");
        if ("1".equals(goodsStatus) || "2".equals(goodsStatus)) {
            return req.fail("该商品已在处理中，请勿重复申请");
        }
        if (s.find("return_reasons", "order_return_reason_id", req.param("return_reason_id", "")) == null) {
            return req.fail("请选择申请原因");
        }
        if (req.param("return_message", "").trim().isEmpty()) {
            return req.fail("请输入申请原因");
        }
        int left = Integer.parseInt(g.getString("order_goods_num")) - Integer.parseInt(g.getString("order_goods_returnnum"));
        int nums = req.intParam("nums", 0);
        if (nums < 1 || nums > left) {
            return req.fail("申请数量有误");
        }
        String prefix = ("1".equals(type) ? "TK" : "TH") + new SimpleDateFormat("yyyyMMdd").format(new Date());
        JSONObject r = new JSONObject(true);
        r.put("order_return_id", s.nextId("returns", "order_return_id"));
        r.put("return_code", prefix + String.format("%03d", Integer.parseInt(s.nextId("returns", "order_return_id"))));
        r.put("order_number", o.getString("order_id"));
        r.put("order_goods_id", g.getString("order_goods_id"));
        r.put("buyer_user_id", user.getString("user_id"));
        r.put("return_type", type);
        r.put("order_goods_num", String.valueOf(nums));
        r.put("return_cash", Store.money(unitPaid(o, g) * nums));
        r.put("return_reason_id", req.param("return_reason_id"));
        r.put("return_message", req.param("return_message").trim());
        r.put("return_state", "1");
        r.put("return_add_time", Store.now());
        r.put("return_shop_time", "");
        r.put("return_finish_time", "");
        r.put("return_shop_message", "");
        s.list("returns").add(r);
        if ("1".equals(type)) {
            g.put("goods_refund_status", "1");
            o.put("order_refund_status", "1");
        } else {
            g.put("goods_return_status", "1");
            o.put("order_return_status", "1");
        }
        JSONObject d = new JSONObject(true);
        d.put("order_return_id", r.getString("order_return_id"));
        d.put("return_code", r.getString("return_code"));
        d.put("return_cash", r.getString("return_cash"));
        return req.ok(d);
    }
}
