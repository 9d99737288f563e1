package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in area "cart": the store's "carts" list holds {cart_id, user_id, shop_id, goods_id,
 * goods_num, cart_select}. Cart count (MainActivity, goods detail) and add to cart
 * (ClassifyGoodsAdapter and the other add buttons).
 */
public class CartHandlers {

    static void register(Routes r) {
        r.add("Buyer_Cart", "getCartGoodsNum", CartHandlers::count);
        r.add("Buyer_Cart", "addCart", CartHandlers::add);
    }

    /** {cart_count}: how many goods lines the user's cart holds. */
    static Object count(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        int n = 0;
        for (Object o : req.store.list("carts")) {
            if (user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                n++;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("cart_count", n);
        return req.ok(d);
    }

    /**
     * goods_id, goods_num: adds to the user's line of that goods, or opens one; checks the stock.
     * With buy_now=1 (buy now from the spec dialog) the line holds just the amount asked for.
     */
    static Object add(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String goodsId = req.param("goods_id", "");
        JSONObject goods = s.goods(goodsId);
        JSONObject common = s.commonOfGoods(goodsId);
        if (goods == null || !"1".equals(common.getString("common_state"))) {
            return req.fail("商品不存在");
        }
        if ("1".equals(common.getString("common_is_virtual"))) {
            return req.fail("虚拟商品不能加入购物车");
        }
        int num = req.intParam("goods_num", 1);
        if (num < 1) {
            return req.fail("购买数量有误");
        }
        JSONObject line = null;
        for (Object o : s.list("carts")) {
            JSONObject c = (JSONObject) o;
            if (user.getString("user_id").equals(c.getString("user_id")) && goodsId.equals(c.getString("goods_id"))) {
                line = c;
            }
        }
        int total = num + (line == null || "1".equals(req.param("buy_now")) ? 0 : Integer.parseInt(line.getString("goods_num")));
        if (total > Integer.parseInt(goods.getString("goods_stock"))) {
            return req.fail("库存不足");
        }
        if (line == null) {
            line = new JSONObject(true);
            line.put("cart_id", s.nextId("carts", "cart_id"));
            line.put("user_id", user.getString("user_id"));
            line.put("shop_id", common.getString("shop_id"));
            line.put("goods_id", goodsId);
            line.put("cart_select", "1");
            s.list("carts").add(line);
        }
        line.put("goods_num", String.valueOf(total));
        JSONObject d = new JSONObject(true);
        d.put("cart_id", line.getString("cart_id"));
        d.put("goods_num", total);
        return req.ok(d);
    }
}
