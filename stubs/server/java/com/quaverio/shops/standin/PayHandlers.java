package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing stand-in for PayMethodActivity (payment-api.example and the balance checks): the
 * balance, the pay password and the pay-way checks answer from the store, but no payment call
 * ever pays: balance payment and WeChat Pay answer "unpaid", the Alipay order string goes to the
 * PayTask stand-in, which answers unpaid. Only a test can mark an order
 * or payment paid, in the store's "paid" map; the balance payment then reports it paid.
 */
public class PayHandlers {

    static void register(Routes r) {
        r.add("User_Index", "getUserResourceInfo", PayHandlers::resources);
        r.add("Buyer_User", "getUserBase", PayHandlers::userBase);
        r.add("Info", "checkPassword", PayHandlers::checkPassword);
        r.add("Info", "checkPayWay", PayHandlers::checkPayWay);
        r.add("Pay", "money", PayHandlers::money);
        r.add("Pay", "createAliOrder", PayHandlers::aliOrder);
        r.add("Pay", "createWXOrder", PayHandlers::unpaid);
    }

    /** The user's orders of a payment number (uorder_id), or of one order id. */
    static List<JSONObject> ordersOf(Store s, JSONObject user, String id) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (user.getString("user_id").equals(order.getString("buyer_user_id"))
                    && (id.equals(order.getString("uorder_id")) || id.equals(order.getString("order_id")))) {
                out.add(order);
            }
        }
        return out;
    }

    /** data: [{user_id, user_money, user_money_frozen, user_points}] */
    static Object resources(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject d = new JSONObject(true);
        d.put("user_id", user.getString("user_id"));
        d.put("user_money", user.getString("user_money"));
        d.put("user_money_frozen", "0.00");
        d.put("user_points", user.getString("user_points"));
        JSONArray a = new JSONArray();
        a.add(d);
        return req.ok(a);
    }

    /** 200 when the user has a pay password, 250 "未设置支付密码" when not. */
    static Object userBase(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String pw = user.getString("user_pay_password");
        if (pw == null || pw.isEmpty()) {
            return req.fail("未设置支付密码");
        }
        JSONObject d = new JSONObject(true);
        d.put("user_id", user.getString("user_id"));
        d.put("user_name", user.getString("user_name"));
        d.put("user_money", user.getString("user_money"));
        return req.ok(d);
    }

    /** password: the plain pay password, checked against the stored md5. */
    static Object checkPassword(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String password = req.param("password", "");
        if (password.isEmpty()) {
            return req.fail("请输入支付密码");
        }
        String pw = user.getString("user_pay_password");
        if (pw == null || pw.isEmpty() || !pw.equals(Store.md5(password))) {
            return req.fail("支付密码错误");
        }
        return req.ok();
    }

    /** uorder_id, money_payway=true: the payment exists, is unpaid and the balance covers it. */
    static Object checkPayWay(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        List<JSONObject> orders = ordersOf(req.store, user, req.param("uorder_id", ""));
        if (orders.isEmpty()) {
            return req.fail("订单不存在");
        }
        double total = 0;
        for (JSONObject o : orders) {
            // a payment that a test has set paid still goes through (the test stands for the bank)
            if (!"1".equals(o.getString("order_status")) && !req.store.isPaid(req.param("uorder_id", ""))) {
                return req.fail("订单状态不能支付");
            }
            total += Store.num(o.getString("order_payment_amount"));
        }
        if ("true".equals(req.param("money_payway")) && Store.num(user.getString("user_money")) < total) {
            return req.fail("账户余额不足");
        }
        JSONObject d = new JSONObject(true);
        d.put("uorder_id", req.param("uorder_id"));
        d.put("pay_amount", Store.money(total));
        return req.ok(d);
    }

    /** trade_id: the balance payment. Unpaid unless a test has set this payment paid. */
    static Object money(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String trade = req.param("trade_id", "");
        if (ordersOf(req.store, user, trade).isEmpty()) {
            return req.fail("订单不存在");
        }
        if (!req.store.isPaid(trade)) {
            JSONObject d = new JSONObject(true);
            d.put("trade_id", trade);
            d.put("paid", false);
            return req.reply(250, "未支付", d);
        }
        JSONObject d = new JSONObject(true);
        d.put("trade_id", trade);
        d.put("paid", true);
        return req.ok(d);
    }

    /**
     * uorder_id: the Alipay order string the app hands to PayTask. It pays nothing: the PayTask
     * stand-in answers unpaid (resultStatus 4000).
     */
    static Object aliOrder(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        List<JSONObject> orders = ordersOf(req.store, user, req.param("uorder_id", ""));
        if (orders.isEmpty()) {
            return req.fail("订单不存在");
        }
        double total = 0;
        for (JSONObject o : orders) {
            total += Store.num(o.getString("order_payment_amount"));
        }
        JSONObject d = new JSONObject(true);
        d.put("orderString", "out_trade_no=" + req.param("uorder_id") + "&total_amount=" + Store.money(total) + "&subject=stand-in");
        return req.ok(d);
    }

    /** WeChat Pay orders: the billing stand-in opens none, so the payment stays unpaid. */
    static Object unpaid(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        if (ordersOf(req.store, user, req.param("uorder_id", "")).isEmpty()) {
            return req.fail("订单不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("uorder_id", req.param("uorder_id"));
        d.put("paid", false);
        return req.reply(250, "未支付", d);
    }
}
