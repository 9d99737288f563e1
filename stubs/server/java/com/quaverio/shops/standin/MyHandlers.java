package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in area "my": the user's favourite goods and stores, footprints, site messages and the
 * chat with a store's seller (CollectGoodsFragment, CollectStoreFragment, BrowseRecordsActivity,
 * MessageActivity, CustomerServiceActivity). The My page's own data is AccountHandlers'; taking
 * a goods out of the favourites (delFavoritesGoods) is GoodsHandlers'.
 *
 * Lists: "favorites_goods" {favorites_goods_id, user_id, goods_id, favorites_goods_time},
 * "favorites_shops" (see StoreHandlers), "footprints" {footprint_id, user_id, common_id,
 * footprint_time}, "messages" {message_id, user_id, message_title, message_content, message_type,
 * message_islook, message_create_time}, "chatlogs" {chatlog_id, from, to, content, goods_id, time}
 * where from/to are account names (a user's user_name or a shop's seller_name).
 */
public class MyHandlers {

    static void register(Routes r) {
        r.add("Buyer_Favorites", "favoritesGoods", MyHandlers::favoriteGoods);
        r.add("Buyer_Favorites", "favoritesShop", MyHandlers::favoriteShops);
        r.add("Buyer_Favorites", "footprintwap", MyHandlers::footprints);
        r.add("Buyer_Favorites", "delFootPrint", MyHandlers::delFootprints);
        r.add("Buyer_Message", "message", MyHandlers::messages);
        r.add("Api_Chatlog", "delMessage", MyHandlers::delMessage);
        r.add("Api_Chatlog", "getChatlog", MyHandlers::chatlog);
        r.add("Api_Chatlog", "addChatlog", MyHandlers::addChatlog);
    }

    /** The user's entries of a list, newest first by timeField. */
    static List<JSONObject> mine(Store s, String list, String userId, String timeField) {
        List<JSONObject> out = ExploreHandlers.where(s, list, "user_id", userId);
        out.sort(Comparator.comparing((JSONObject e) -> e.getString(timeField)).reversed());
        return out;
    }

    /** One page by row offset: firstRow (0, rows, 2 rows, ...) and rows a page. */
    static JSONObject rowsPage(Req req, List<?> all, int firstRow, int rows) {
        if (rows < 1) {
            rows = 10;
        }
        return req.page(all, Math.max(0, firstRow) / rows + 1, rows);
    }

    // ---- favourites ----

    /** listRows, firstRow -> {items: [{goods_id, detail: GoodsBaseBean}]}, newest first. */
    static Object favoriteGoods(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject f : mine(s, "favorites_goods", user.getString("user_id"), "favorites_goods_time")) {
            JSONObject g = s.goods(f.getString("goods_id"));
            if (g == null) {
                continue;
            }
            JSONObject c = s.commonOfGoods(f.getString("goods_id"));
            JSONObject shop = s.shop(c.getString("shop_id"));
            JSONObject detail = new JSONObject(true);
            detail.put("goods_id", g.getString("goods_id"));
            detail.put("cat_id", c.getString("cat_id"));
            detail.put("shop_name", shop == null ? "" : shop.getString("shop_name"));
            detail.put("goods_name", g.getString("goods_name"));
            detail.put("goods_image", g.getString("goods_image"));
            detail.put("goods_price", g.getString("goods_price"));
            detail.put("goods_stock", g.getString("goods_stock"));
            detail.put("goods_salenum", g.getString("goods_salenum"));
            JSONObject item = new JSONObject(true);
            item.put("favorites_goods_id", f.getString("favorites_goods_id"));
            item.put("goods_id", g.getString("goods_id"));
            item.put("favorites_goods_time", f.getString("favorites_goods_time"));
            item.put("detail", detail);
            items.add(item);
        }
        return req.ok(rowsPage(req, items, req.intParam("firstRow", 0), req.intParam("listRows", 10)));
    }

    /** listRows, firstRow -> {items: [{shop: ShopIntroduceBean}]}, newest first. */
    static Object favoriteShops(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject f : mine(s, "favorites_shops", user.getString("user_id"), "favorites_shop_time")) {
            JSONObject shop = s.shop(f.getString("shop_id"));
            if (shop == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("favorites_shop_id", f.getString("favorites_shop_id"));
            item.put("shop_id", shop.getString("shop_id"));
            item.put("favorites_shop_time", f.getString("favorites_shop_time"));
            item.put("shop", StoreHandlers.intro(shop));
            items.add(item);
        }
        return req.ok(rowsPage(req, items, req.intParam("firstRow", 0), req.intParam("listRows", 10)));
    }

    // ---- footprints ----

    /**
     * page (rows a page), curpage -> {arr: {items: [{common_id, common_name, common_image,
     * common_price, goods_id, footprint_time}], page, total, ...}}: one entry per goods, the last
     * visit first.
     */
    static Object footprints(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        List<String> seen = new ArrayList<>();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject f : mine(s, "footprints", user.getString("user_id"), "footprint_time")) {
            String cid = f.getString("common_id");
            JSONObject c = s.common(cid);
            if (c == null || seen.contains(cid)) {
                continue;
            }
            seen.add(cid);
            JSONObject item = new JSONObject(true);
            item.put("common_id", cid);
            item.put("common_name", c.getString("common_name"));
            item.put("common_image", c.getString("common_image"));
            item.put("common_price", c.getString("common_price"));
            item.put("goods_id", c.getJSONArray("goods").getJSONObject(0).getString("goods_id"));
            item.put("footprint_time", f.getString("footprint_time"));
            items.add(item);
        }
        JSONObject d = new JSONObject(true);
        d.put("arr", req.page(items, req.intParam("curpage", 1), req.intParam("page", 10)));
        return req.ok(d);
    }

    /** common_id: one or more common ids, comma separated; drops the user's footprints of them. */
    static Object delFootprints(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        List<String> ids = new ArrayList<>();
        for (String id : req.param("common_id", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return req.fail("请选择要删除的浏览记录");
        }
        JSONArray list = req.store.list("footprints");
        int before = list.size();
        list.removeIf(o -> user.getString("user_id").equals(((JSONObject) o).getString("user_id"))
                && ids.contains(((JSONObject) o).getString("common_id")));
        if (list.size() == before) {
            return req.fail("浏览记录不存在");
        }
        return req.ok();
    }

    // ---- site messages ----

    /** firstRow -> {items: [{id, message_title, message_content, message_time}]}, newest first, 10 a page; they count as read. */
    static Object messages(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject m : mine(req.store, "messages", user.getString("user_id"), "message_create_time")) {
            JSONObject item = new JSONObject(true);
            item.put("id", m.getString("message_id"));
            item.put("message_title", m.getString("message_title"));
            item.put("message_content", m.getString("message_content"));
            item.put("message_time", m.getString("message_create_time"));
            item.put("message_islook", m.getString("message_islook"));
            items.add(item);
        }
        JSONObject d = rowsPage(req, items, req.intParam("firstRow", 0), 10);
        for (Object o : d.getJSONArray("items")) {
            JSONObject m = req.store.find("messages", "message_id", ((JSONObject) o).getString("id"));
            m.put("message_islook", "1");
        }
        return req.ok(d);
    }

    /** u: the user's account name, t_id: the message id. */
    static Object delMessage(Req req) {
        JSONObject user = req.store.find("users", "user_name", req.param("u", ""));
        if (user == null) {
            return req.needLogin();
        }
        JSONObject m = req.store.find("messages", "message_id", req.param("t_id", ""));
        if (m == null || !user.getString("user_id").equals(m.getString("user_id"))) {
            return req.fail("消息不存在");
        }
        req.store.list("messages").remove(m);
        return req.ok();
    }

    // ---- chat with a seller ----

    /** A known account name: a user's user_name or a shop's seller_name. */
    static boolean account(Store s, String name) {
        return !name.isEmpty() && (s.find("users", "user_name", name) != null || s.find("shops", "seller_name", name) != null);
    }

    /** u, to: the chat of the two accounts, oldest first: {items: [{chatlog_id, from, to, content, goods_id, time}]}. */
    static Object chatlog(Req req) {
        Store s = req.store;
        String u = req.param("u", "");
        String to = req.param("to", "");
        if (s.find("users", "user_name", u) == null) {
            return req.needLogin();
        }
        if (!account(s, to)) {
            return req.fail("对方账号不存在");
        }
        List<String> pair = Arrays.asList(u, to);
        JSONArray items = new JSONArray();
        for (Object o : s.list("chatlogs")) {
            JSONObject c = (JSONObject) o;
            if (pair.contains(c.getString("from")) && pair.contains(c.getString("to")) && !c.getString("from").equals(c.getString("to"))) {
                items.add(Store.copy(c));
            }
        }
        items.sort(Comparator.comparing(o -> ((JSONObject) o).getString("time")));
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return req.ok(d);
    }

    /** u, to, content, goods_id (may be empty): one line from u to to. */
    static Object addChatlog(Req req) {
        Store s = req.store;
        String u = req.param("u", "");
        String to = req.param("to", "");
        String content = req.param("content", "").trim();
        if (s.find("users", "user_name", u) == null) {
            return req.needLogin();
        }
        if (!account(s, to) || to.equals(u)) {
            return req.fail("对方账号不存在");
        }
        if (content.isEmpty()) {
            return req.fail("请输入消息内容");
        }
        JSONObject c = new JSONObject(true);
        c.put("chatlog_id", s.nextId("chatlogs", "chatlog_id"));
        c.put("from", u);
        c.put("to", to);
        c.put("content", content);
        c.put("goods_id", req.param("goods_id", ""));
        c.put("time", Store.now());
        s.list("chatlogs").add(c);
        JSONObject d = new JSONObject(true);
        d.put("chatlog_id", c.getString("chatlog_id"));
        d.put("time", c.getString("time"));
        return req.ok(d);
    }
}
