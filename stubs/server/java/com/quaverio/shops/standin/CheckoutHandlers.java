package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in area "checkout": the cart page (ShoppingCartFragment: list, quantity, delete, settle),
 * order confirmation and submission (RealOrderSureActivity, VirtualOrderSureActivity, GoodsSpecDialog's
 * virtual buy, PSSelectStoreActivity and PSOrderSureActivity for pick-up in a store) and invoices
 * (the invoice fragments). Cart lines are the store's "carts" ({cart_id, user_id, shop_id, goods_id,
 * goods_num, cart_select}); a pick-up purchase gets its own line in "chain_carts"; submitted orders
 * go into "orders" in state 1 (unpaid), one per shop, sharing one uorder_id (the payment number).
 */
public class CheckoutHandlers {

    static void register(Routes r) {
        r.add("Buyer_Cart", "cart", CheckoutHandlers::cart);
        r.add("Buyer_Cart", "editCartNum", CheckoutHandlers::editNum);
        r.add("Buyer_Cart", "delCartByCid", CheckoutHandlers::delete);
        r.add("Buyer_Cart", "newconfirm", CheckoutHandlers::settle);
        r.add("Buyer_Cart", "confirm", CheckoutHandlers::confirm);
        r.add("Buyer_Cart", "buyVirtual", CheckoutHandlers::buyVirtual);
        r.add("Buyer_Cart", "confirmVirtual", CheckoutHandlers::confirmVirtual);
        r.add("Buyer_Cart", "confirmChain", CheckoutHandlers::confirmChain);
        r.add("Goods_Goods", "chain", CheckoutHandlers::chains);
        r.add("Buyer_Order", "addOrder", CheckoutHandlers::addOrder);
        r.add("Buyer_Order", "addVirtualOrder", CheckoutHandlers::addVirtualOrder);
        r.add("Buyer_Invoice", "addInvoice", CheckoutHandlers::addInvoice);
    }

    // ---- cart ----

    static List<JSONObject> userLines(Store s, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("carts")) {
            JSONObject c = (JSONObject) o;
            if (user.getString("user_id").equals(c.getString("user_id")) && s.goods(c.getString("goods_id")) != null) {
                out.add(c);
            }
        }
        return out;
    }

    /** The user's cart line (or pick-up line) with this id, or null. */
    static JSONObject line(Store s, JSONObject user, String cartId) {
        for (String list : new String[]{"carts", "chain_carts"}) {
            for (Object o : s.list(list)) {
                JSONObject c = (JSONObject) o;
                if (cartId.equals(c.getString("cart_id")) && user.getString("user_id").equals(c.getString("user_id"))) {
                    return c;
                }
            }
        }
        return null;
    }

    /** {count (lines), number (pieces), cart_list: per shop {shop_id, shop_name, voucher_base, goods}}. */
    static Object cart(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        Map<String, JSONObject> shops = new LinkedHashMap<>();
        int number = 0;
        List<JSONObject> lines = userLines(s, user);
        for (JSONObject l : lines) {
            JSONObject goods = s.goods(l.getString("goods_id"));
            JSONObject common = s.commonOfGoods(l.getString("goods_id"));
            String shopId = common.getString("shop_id");
            JSONObject shop = shops.get(shopId);
            if (shop == null) {
                shop = new JSONObject(true);
                shop.put("shop_id", shopId);
                shop.put("shop_name", s.shop(shopId).getString("shop_name"));
                JSONArray vouchers = new JSONArray();
                for (Object o : s.list("voucher_templates")) {
                    JSONObject t = (JSONObject) o;
                    if (shopId.equals(t.getString("shop_id")) && "1".equals(t.getString("voucher_t_state"))
                            && CoreHandlers.running(t.getString("voucher_t_start_date"), t.getString("voucher_t_end_date"), Store.now())) {
                        vouchers.add(GoodsHandlers.voucherTemplateItem(s, t, user));
                    }
                }
                shop.put("voucher_base", vouchers);
                shop.put("goods", new JSONArray());
                shops.put(shopId, shop);
            }
            int num = Integer.parseInt(l.getString("goods_num"));
            number += num;
            shop.put("amount", Store.num(shop.getString("amount")) + GoodsHandlers.nowPrice(s, goods) * num);
            JSONObject g = new JSONObject(true);
            g.put("cart_id", l.getString("cart_id"));
            g.put("goods_id", l.getString("goods_id"));
            g.put("goods_num", String.valueOf(num));
            g.put("now_price", Store.money(GoodsHandlers.nowPrice(s, goods)));
            g.put("buy_limit", "0");
            g.put("goods_base", GoodsHandlers.goodsBase(s, common, goods, num));
            shop.getJSONArray("goods").add(g);
        }
        for (JSONObject shop : shops.values()) {
            JSONObject ms = GoodsHandlers.mansongFor(s, shop.getString("shop_id"), Store.num(shop.remove("amount")));
            if (ms != null) {
                shop.put("mansong_info", ms);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("count", lines.size());
        d.put("number", number);
        d.put("cart_list", new JSONArray(new ArrayList<>(shops.values())));
        return req.ok(d);
    }

    /** cart_id, num: the line's new quantity, within the stock ("库存不足" beyond it). */
    static Object editNum(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject l = line(req.store, user, req.param("cart_id", ""));
        if (l == null) {
            return req.fail("购物车商品不存在");
        }
        int num = req.intParam("num", 0);
        if (num < 1) {
            return req.fail("购买数量有误");
        }
        if (num > Integer.parseInt(req.store.goods(l.getString("goods_id")).getString("goods_stock"))) {
            return req.fail("库存不足");
        }
        l.put("goods_num", String.valueOf(num));
        JSONObject d = new JSONObject(true);
        d.put("cart_id", l.getString("cart_id"));
        d.put("goods_num", num);
        return req.ok(d);
    }

    /** id: cart ids, comma separated. */
    static Object delete(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        int n = 0;
        for (String id : req.param("id", "").split(",")) {
            JSONObject l = line(req.store, user, id.trim());
            if (l != null && req.store.list("carts").remove(l)) {
                n++;
            }
        }
        if (n == 0) {
            return req.fail("购物车商品不存在");
        }
        return req.ok();
    }

    /** product_id and nums (parallel comma lists): the lines to settle, with their quantities. */
    static Object settle(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String[] ids = req.param("product_id", "").split(",");
        String[] nums = req.param("nums", "").split(",");
        if (ids.length != nums.length) {
            return req.fail("参数有误");
        }
        List<JSONObject> lines = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            JSONObject l = line(req.store, user, ids[i].trim());
            if (l == null) {
                return req.fail("购物车商品不存在");
            }
            JSONObject goods = req.store.goods(l.getString("goods_id"));
            int num = Integer.parseInt(nums[i].trim());
            if (num > Integer.parseInt(goods.getString("goods_stock"))) {
                return req.fail(goods.getString("goods_name") + "库存不足");
            }
            lines.add(l);
        }
        for (Object o : userLines(req.store, user)) {
            ((JSONObject) o).put("cart_select", "0");
        }
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).put("goods_num", nums[i].trim());
            lines.get(i).put("cart_select", "1");
        }
        return req.ok();
    }

    // ---- confirmation ----

    static boolean voucherUsable(JSONObject v, String shopId, double amount) {
        return shopId.equals(v.getString("shop_id")) && "1".equals(v.getString("voucher_state"))
                && CoreHandlers.running(v.getString("voucher_start_date"), v.getString("voucher_end_date"), Store.now())
                && amount >= Store.num(v.getString("voucher_limit"));
    }

    /** A user voucher as OrderSureVoucherBean reads it; isable "1" when it can pay this amount. */
    static JSONObject voucherItem(JSONObject v, String shopId, double amount) {
        JSONObject o = new JSONObject(true);
        o.put("id", v.getString("voucher_id"));
        o.put("title", v.getString("voucher_title"));
        o.put("price", v.getString("voucher_price"));
        o.put("limit", v.getString("voucher_limit"));
        o.put("end_time", v.getString("voucher_end_date"));
        o.put("isable", voucherUsable(v, shopId, amount) ? "1" : "0");
        o.put("status", "1");
        o.put("voucher_shop_id", v.getString("shop_id"));
        return o;
    }

    static boolean redPacketUsable(JSONObject r, double amount) {
        return "1".equals(r.getString("redpacket_state"))
                && CoreHandlers.running(r.getString("redpacket_start_date"), r.getString("redpacket_end_date"), Store.now())
                && amount >= Store.num(r.getString("redpacket_t_orderlimit"));
    }

    /** A user red packet as RedPacketBean reads it. */
    static JSONObject redPacketItem(JSONObject r, double amount) {
        JSONObject o = new JSONObject(true);
        o.put("id", r.getString("redpacket_id"));
        o.put("redpacket_id", r.getString("redpacket_id"));
        o.put("title", r.getString("redpacket_title"));
        o.put("price", r.getString("redpacket_price"));
        o.put("limit", r.getString("redpacket_t_orderlimit"));
        o.put("start_date", r.getString("redpacket_start_date"));
        o.put("end_date", r.getString("redpacket_end_date"));
        o.put("isable", redPacketUsable(r, amount) ? "1" : "0");
        o.put("status", "1");
        return o;
    }

    static List<JSONObject> userList(Store s, String list, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list(list)) {
            JSONObject j = (JSONObject) o;
            if (user.getString("user_id").equals(j.getString("user_id"))) {
                out.add(j);
            }
        }
        return out;
    }

    /** The best usable voucher of the shop for this amount, or null. */
    static JSONObject bestVoucher(Store s, JSONObject user, String shopId, double amount) {
        JSONObject best = null;
        for (JSONObject v : userList(s, "vouchers", user)) {
            if (voucherUsable(v, shopId, amount) && (best == null || Store.num(v.getString("voucher_price")) > Store.num(best.getString("voucher_price")))) {
                best = v;
            }
        }
        return best;
    }

    static JSONObject bestRedPacket(Store s, JSONObject user, double amount) {
        JSONObject best = null;
        for (JSONObject r : userList(s, "redpackets", user)) {
            if (redPacketUsable(r, amount) && (best == null || Store.num(r.getString("redpacket_price")) > Store.num(best.getString("redpacket_price")))) {
                best = r;
            }
        }
        return best;
    }

    /** What the user pays in percent with the member discount: plus_user_rate while a PLUS membership runs, else 100. */
    static String userRate(Store s, JSONObject user) {
        JSONObject plus = PlusHandlers.membership(s, user);
        return plus != null && !"3".equals(plus.getString("user_status")) ? PlusHandlers.settings(s).getString("plus_user_rate") : "100";
    }

    /**
     * product_id (cart ids, comma separated), address_id: the order as GoodsOrderBean reads it,
     * one glist entry per shop with its goods, vouchers, best voucher and freight; the user's red
     * packets and addresses.
     */
    static Object confirm(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        Map<String, List<JSONObject>> byShop = new LinkedHashMap<>();
        for (String id : req.param("product_id", "").split(",")) {
            JSONObject l = line(s, user, id.trim());
            if (l == null) {
                return req.fail("购物车商品不存在");
            }
            byShop.computeIfAbsent(s.commonOfGoods(l.getString("goods_id")).getString("shop_id"), k -> new ArrayList<>()).add(l);
        }
        JSONArray glist = new JSONArray();
        double total = 0;
        boolean anyPromotion = false;
        for (Map.Entry<String, List<JSONObject>> e : byShop.entrySet()) {
            String shopId = e.getKey();
            JSONObject shop = s.shop(shopId);
            JSONObject goodsInfo = new JSONObject(true);
            JSONArray goodsArr = new JSONArray();
            JSONArray bases = new JSONArray();
            double amount = 0;
            boolean promotion = false;
            for (JSONObject l : e.getValue()) {
                JSONObject goods = s.goods(l.getString("goods_id"));
                JSONObject common = s.commonOfGoods(l.getString("goods_id"));
                int num = Integer.parseInt(l.getString("goods_num"));
                bases.add(GoodsHandlers.goodsBase(s, common, goods, num));
                double price = GoodsHandlers.nowPrice(s, goods);
                amount += price * num;
                promotion |= GoodsHandlers.promotion(s, goods.getString("goods_id")) != null;
                JSONObject g = new JSONObject(true);
                g.put("goods_num", String.valueOf(num));
                g.put("now_price", Store.money(price));
                g.put("buy_able", num <= Integer.parseInt(goods.getString("goods_stock")) ? "1" : "0");
                g.put("goods_base", GoodsHandlers.goodsBase(s, common, goods, num));
                goodsInfo.put(l.getString("cart_id"), g);
                goodsArr.add(g);
            }
            anyPromotion |= promotion;
            JSONObject template = new JSONObject(true);
            template.put("goods_info", goodsInfo);
            template.put("goods_money_total", Store.money(amount));
            JSONArray templates = new JSONArray();
            templates.add(template);
            JSONArray vouchers = new JSONArray();
            for (JSONObject v : userList(s, "vouchers", user)) {
                if (shopId.equals(v.getString("shop_id")) && "1".equals(v.getString("voucher_state"))) {
                    vouchers.add(voucherItem(v, shopId, amount));
                }
            }
            JSONArray best = new JSONArray();
            JSONObject bv = promotion ? null : bestVoucher(s, user, shopId, amount);
            if (bv != null) {
                best.add(voucherItem(bv, shopId, amount));
            }
            JSONObject o = new JSONObject(true);
            o.put("shop_id", shopId);
            o.put("shop_name", shop.getString("shop_name"));
            o.put("shop_self_support", shop.getString("shop_self_support"));
            o.put("district_id", shop.getString("district_id"));
            o.put("ini_sprice", Store.money(amount));
            o.put("sprice", Store.money(amount));
            o.put("promotion", promotion ? "1" : "0");
            o.put("freight", Store.money(GoodsHandlers.freight(s, shopId, amount)));
            JSONObject ms = GoodsHandlers.mansongFor(s, shopId, amount);
            if (ms != null) {
                o.put("mansong_info", ms);
            }
            o.put("voucher_base", vouchers);
            o.put("best_voucher", best);
            o.put("transport_template_id", templates);
            o.put("goods", goodsArr);
            o.put("jia_jia_gou", jiaJiaGou(s, shopId, amount, bases));
            glist.add(o);
            total += amount;
        }
        JSONArray rptList = new JSONArray();
        for (JSONObject r : userList(s, "redpackets", user)) {
            if ("1".equals(r.getString("redpacket_state"))) {
                rptList.add(redPacketItem(r, total));
            }
        }
        JSONArray rptInfo = new JSONArray();
        JSONObject br = anyPromotion ? null : bestRedPacket(s, user, total);
        if (br != null) {
            rptInfo.add(redPacketItem(br, total));
        }
        JSONObject d = new JSONObject(true);
        d.put("promotion_type", "");
        d.put("ini_order_price", "0.00");
        d.put("pomotion", anyPromotion ? "1" : "0");
        d.put("order_price", Store.money(total));
        d.put("user_rate", userRate(s, user));
        d.put("cash_on_delivery_status", "0");
        d.put("rpt_list", rptList);
        d.put("rpt_info", rptInfo);
        d.put("glist", glist);
        d.put("address", AddressHandlers.addressList(s, user));
        return req.ok(d);
    }

    /**
     * The shop's running add-price-buy offers ("increases") whose rules this amount reaches, as
     * OrderSureJiaJiaGouBean reads them: {shop_id, goods (the order's goods), rule: [{rule_price,
     * rule_goods_limit, redemption_goods: [{goods_id, goods_name, goods_image, goods_price,
     * goods_spec, redemp_price}]}]}.
     */
    static JSONArray jiaJiaGou(Store s, String shopId, double amount, JSONArray bases) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("increases")) {
            JSONObject inc = (JSONObject) o;
            if (!shopId.equals(inc.getString("shop_id"))
                    || !CoreHandlers.running(inc.getString("increase_start_time"), inc.getString("increase_end_time"), Store.now())) {
                continue;
            }
            JSONArray rules = new JSONArray();
            for (Object r : inc.getJSONArray("rules")) {
                JSONObject rule = (JSONObject) r;
                if (amount < Store.num(rule.getString("rule_price"))) {
                    continue;
                }
                JSONArray goods = new JSONArray();
                for (Object g : rule.getJSONArray("goods")) {
                    JSONObject sku = s.goods(((JSONObject) g).getString("goods_id"));
                    JSONObject item = new JSONObject(true);
                    item.put("goods_id", sku.getString("goods_id"));
                    item.put("goods_name", sku.getString("goods_name"));
                    item.put("goods_image", sku.getString("goods_image"));
                    item.put("goods_price", Store.money(GoodsHandlers.nowPrice(s, sku)));
                    item.put("goods_spec", GoodsHandlers.specStr(sku));
                    item.put("redemp_price", ((JSONObject) g).getString("redemp_price"));
                    goods.add(item);
                }
                JSONObject x = new JSONObject(true);
                x.put("rule_price", rule.getString("rule_price"));
                x.put("rule_goods_limit", rule.getString("rule_goods_limit"));
                x.put("redemption_goods", goods);
                rules.add(x);
            }
            if (!rules.isEmpty()) {
                JSONObject j = new JSONObject(true);
                j.put("shop_id", shopId);
                j.put("goods", bases);
                j.put("rule", rules);
                out.add(j);
            }
        }
        return out;
    }

    /** goods_id, goods_num: a virtual goods bought at once; data.goods_base {goods_id, cart_num}. */
    static Object buyVirtual(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject goods = req.store.goods(req.param("goods_id", ""));
        JSONObject common = goods == null ? null : req.store.commonOfGoods(goods.getString("goods_id"));
        if (goods == null || !"1".equals(common.getString("common_state")) || !"1".equals(common.getString("common_is_virtual"))) {
            return req.fail("商品不存在");
        }
        int num = req.intParam("goods_num", 0);
        if (num < 1) {
            return req.fail("购买数量有误");
        }
        if (num > Integer.parseInt(goods.getString("goods_stock"))) {
            return req.fail("库存不足");
        }
        JSONObject base = new JSONObject(true);
        base.put("goods_id", goods.getString("goods_id"));
        base.put("cart_num", String.valueOf(num));
        JSONObject d = new JSONObject(true);
        d.put("goods_base", base);
        return req.ok(d);
    }

    /** goods_id, nums: the virtual order's goods with its total as data.goods_base. */
    static Object confirmVirtual(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject goods = req.store.goods(req.param("goods_id", ""));
        JSONObject common = goods == null ? null : req.store.commonOfGoods(goods.getString("goods_id"));
        if (goods == null || !"1".equals(common.getString("common_is_virtual"))) {
            return req.fail("商品不存在");
        }
        int num = req.intParam("nums", 0);
        if (num < 1 || num > Integer.parseInt(goods.getString("goods_stock"))) {
            return req.fail(num < 1 ? "购买数量有误" : "库存不足");
        }
        JSONObject d = new JSONObject(true);
        d.put("goods_base", GoodsHandlers.goodsBase(req.store, common, goods, num));
        return req.ok(d);
    }

    // ---- pick-up in a store ----

    /** A pick-up store as ChainBean reads it, with its stock of goodsId. */
    static JSONObject chainItem(JSONObject chain, String goodsId) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : chain.entrySet()) {
            if (!"goods_stock".equals(e.getKey())) {
                o.put(e.getKey(), e.getValue());
            }
        }
        o.put("id", chain.getString("chain_id"));
        String stock = goodsId == null ? null : chain.getJSONObject("goods_stock").getString(goodsId);
        o.put("goods_stock", stock == null ? "0" : stock);
        return o;
    }

    /** goods_id, shop_id: the shop's pick-up stores with their stock of the goods. */
    static Object chains(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String goodsId = req.param("goods_id", "");
        JSONObject common = req.store.commonOfGoods(goodsId);
        if (common == null) {
            return req.fail("商品不存在");
        }
        JSONArray rows = new JSONArray();
        for (Object o : req.store.list("chains")) {
            JSONObject ch = (JSONObject) o;
            if (common.getString("shop_id").equals(ch.getString("shop_id"))) {
                rows.add(chainItem(ch, goodsId));
            }
        }
        String province = "";
        for (JSONObject a : userList(req.store, "addresses", user)) {
            if ("1".equals(a.getString("user_address_default"))) {
                JSONObject p = req.store.find("districts", "district_id", a.getString("user_address_province_id"));
                province = p == null ? "" : p.getString("district_name");
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("current_province", province);
        d.put("chain_rows", rows);
        return req.ok(d);
    }

    /**
     * goods_id, chain_id, goods_num: a pick-up line for this purchase and the confirmation
     * (PSOrderSureBean: store, addresses, goods, the line, the best voucher and red packet, amount).
     */
    static Object confirmChain(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String goodsId = req.param("goods_id", "");
        JSONObject goods = s.goods(goodsId);
        JSONObject chain = s.find("chains", "chain_id", req.param("chain_id", ""));
        if (goods == null || chain == null) {
            return req.fail(goods == null ? "商品不存在" : "门店不存在");
        }
        JSONObject common = s.commonOfGoods(goodsId);
        int num = req.intParam("goods_num", 1);
        if (num < 1 || num > Store.num(chain.getJSONObject("goods_stock").getString(goodsId))) {
            return req.fail("门店库存不足");
        }
        JSONObject l = new JSONObject(true);
        l.put("cart_id", "PS" + s.nextId("chain_carts", "line_no"));
        l.put("line_no", s.nextId("chain_carts", "line_no"));
        l.put("user_id", user.getString("user_id"));
        l.put("shop_id", common.getString("shop_id"));
        l.put("goods_id", goodsId);
        l.put("goods_num", String.valueOf(num));
        l.put("chain_id", chain.getString("chain_id"));
        s.list("chain_carts").add(l);

        double amount = GoodsHandlers.nowPrice(s, goods) * num;
        boolean promotion = GoodsHandlers.promotion(s, goodsId) != null;
        JSONObject bv = promotion ? null : bestVoucher(s, user, common.getString("shop_id"), amount);
        JSONObject br = promotion ? null : bestRedPacket(s, user, amount);
        JSONObject ms = GoodsHandlers.mansongFor(s, common.getString("shop_id"), amount);
        double pay = amount - (ms == null ? 0 : Store.num(ms.getString("rule_discount"))) - (bv == null ? 0 : Store.num(bv.getString("voucher_price"))) - (br == null ? 0 : Store.num(br.getString("redpacket_price")));
        JSONObject best = new JSONObject(true);
        best.put("voucherId", bv == null ? "" : bv.getString("voucher_id"));
        best.put("voucherPrice", bv == null ? "0.00" : bv.getString("voucher_price"));
        best.put("redPackId", br == null ? "" : br.getString("redpacket_id"));
        best.put("redPackPrice", br == null ? "0.00" : br.getString("redpacket_price"));
        best.put("statueVoucherChoose", bv == null ? 0 : 1);
        best.put("statueRedChoose", br == null ? 0 : 1);
        JSONObject cart = new JSONObject(true);
        cart.put("cart_id", l.getString("cart_id"));
        cart.put("id", l.getString("cart_id"));
        cart.put("cart_status", "1");
        cart.put("user_id", user.getString("user_id"));
        cart.put("goods_id", goodsId);
        cart.put("shop_id", common.getString("shop_id"));
        cart.put("goods_num", String.valueOf(num));
        JSONArray vouchers = new JSONArray();
        for (JSONObject v : userList(s, "vouchers", user)) {
            if (common.getString("shop_id").equals(v.getString("shop_id")) && "1".equals(v.getString("voucher_state"))) {
                vouchers.add(voucherItem(v, common.getString("shop_id"), amount));
            }
        }
        JSONArray packets = new JSONArray();
        for (JSONObject r : userList(s, "redpackets", user)) {
            if ("1".equals(r.getString("redpacket_state"))) {
                packets.add(redPacketItem(r, amount));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("chain", chainItem(chain, goodsId));
        d.put("address", AddressHandlers.addressList(s, user));
        d.put("goods_base", GoodsHandlers.goodsBase(s, common, goods, num));
        d.put("cart", cart);
        d.put("bestOffer", best);
        d.put("orderAmount", Store.money(Math.max(0, pay)));
        d.put("memberDiscount", "0");
        d.put("user_rate", userRate(s, user));
        d.put("goodsPromotionStatus", promotion ? "1" : "0");
        d.put("enabledRedPacket", promotion ? "0" : "1");
        d.put("enabledVoucher", promotion ? "0" : "1");
        d.put("has_physical", 1);
        d.put("voucherList", vouchers);
        d.put("redPacketList", packets);
        return req.ok(d);
    }

    // ---- submitting ----

    /** A new order id: DD + today + a running number of the day, like the seed's. */
    static String newOrderId(Store s) {
        String prefix = "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        int max = 0;
        for (Object o : s.list("orders")) {
            String id = ((JSONObject) o).getString("order_id");
            if (id.startsWith(prefix)) {
                max = Math.max(max, Integer.parseInt(id.substring(prefix.length())));
            }
        }
        return prefix + String.format("%03d", max + 1);
    }

    static int nextOrderGoodsId(Store s) {
        int max = 0;
        for (Object o : s.list("orders")) {
            for (Object g : ((JSONObject) o).getJSONArray("goods_list")) {
                max = Math.max(max, (int) Store.num(((JSONObject) g).getString("order_goods_id")));
            }
        }
        return max + 1;
    }

    /** An unpaid order of the user with the seed's fields; goods_list still empty. */
    static JSONObject newOrder(Store s, JSONObject user, String shopId, String virtual) {
        JSONObject shop = s.shop(shopId);
        JSONObject o = new JSONObject(true);
        o.put("order_id", newOrderId(s));
        o.put("uorder_id", "");
        o.put("buyer_user_id", user.getString("user_id"));
        o.put("buyer_user_name", user.getString("user_name"));
        o.put("shop_id", shopId);
        o.put("shop_name", shop.getString("shop_name"));
        o.put("order_status", "1");
        o.put("order_create_time", Store.now());
        o.put("payment_time", "");
        o.put("order_shipping_time", "");
        o.put("order_finished_time", "");
        o.put("order_goods_amount", "0.00");
        o.put("order_shipping_fee", "0.00");
        o.put("order_payment_amount", "0.00");
        o.put("order_receiver_name", "");
        o.put("order_receiver_address", "");
        o.put("order_receiver_contact", "");
        o.put("payment_id", "1");
        o.put("payment_name", "在线支付");
        o.put("order_is_virtual", virtual);
        o.put("order_buyer_evaluation_status", "0");
        o.put("order_refund_status", "0");
        o.put("order_return_status", "0");
        o.put("order_shipping_code", "");
        o.put("order_shipping_express_id", "");
        o.put("order_message", "");
        o.put("order_invoice", "");
        o.put("voucher_price", "0.00");
        o.put("order_rpt_price", "0.00");
        o.put("order_hide", "0");
        o.put("goods_list", new JSONArray());
        return o;
    }

    static JSONObject orderGoods(Store s, JSONObject order, JSONObject goods, int num) {
        JSONObject common = s.commonOfGoods(goods.getString("goods_id"));
        double price = GoodsHandlers.nowPrice(s, goods);
        JSONObject g = new JSONObject(true);
        g.put("order_goods_id", String.valueOf(nextOrderGoodsId(s) + order.getJSONArray("goods_list").size()));
        g.put("order_id", order.getString("order_id"));
        g.put("goods_id", goods.getString("goods_id"));
        g.put("common_id", common.getString("common_id"));
        g.put("goods_name", goods.getString("goods_name"));
        g.put("goods_image", goods.getString("goods_image"));
        g.put("goods_price", Store.money(price));
        g.put("order_goods_num", String.valueOf(num));
        g.put("order_goods_amount", Store.money(price * num));
        g.put("order_spec_info", GoodsHandlers.specStr(goods));
        g.put("order_goods_returnnum", "0");
        g.put("goods_return_status", "0");
        g.put("goods_refund_status", "0");
        g.put("order_goods_evaluation_status", "0");
        return g;
    }

    static JSONArray jsonList(Req req, String name) {
        String v = req.param(name, "");
        return v.isEmpty() ? new JSONArray() : JSON.parseArray(v);
    }

    /**
     * cart_id, shop_id, remark, voucher_id (JSON arrays, the last three parallel), redpacket_id,
     * address_id (or chain_id with receiver_name/receiver_phone for pick-up), invoice, invoice_id,
     * increase_arr (add-price-buy goods: [{increase_goods_id, increase_shop_id, increase_goods_num}]),
     * is_discount (1: the member discount, the user's rate on the goods, in place of the red
     * packet): one unpaid order per shop, the lines leave the cart, the stock goes down, vouchers
     * and the red packet are used. data {uorder, order_id: [...]}.
     */
    static Object addOrder(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject chain = null;
        if (!req.param("chain_id", "").isEmpty()) {
            chain = s.find("chains", "chain_id", req.param("chain_id"));
            if (chain == null) {
                return req.fail("门店不存在");
            }
        }
        String name;
        String phone;
        String address;
        if (chain == null) {
            JSONObject a = s.find("addresses", "user_address_id", req.param("address_id", ""));
            if (a == null || !user.getString("user_id").equals(a.getString("user_id"))) {
                return req.fail("请选择收货地址");
            }
            name = a.getString("user_address_contact");
            phone = a.getString("user_address_phone");
            address = a.getString("user_address_area") + " " + a.getString("user_address_address");
        } else {
            name = req.param("receiver_name", "");
            phone = req.param("receiver_phone", "");
            if (name.isEmpty() || !phone.matches("1\\d{10}")) {
                return req.fail("请填写提货人信息");
            }
            address = chain.getString("chain_province") + chain.getString("chain_city") + chain.getString("chain_county") + chain.getString("chain_address");
        }
        Map<String, List<JSONObject>> byShop = new LinkedHashMap<>();
        for (Object id : jsonList(req, "cart_id")) {
            JSONObject l = line(s, user, String.valueOf(id));
            if (l == null) {
                return req.fail("购物车商品不存在");
            }
            JSONObject goods = s.goods(l.getString("goods_id"));
            int num = Integer.parseInt(l.getString("goods_num"));
            if (num > Integer.parseInt(goods.getString("goods_stock"))
                    || (chain != null && num > Store.num(chain.getJSONObject("goods_stock").getString(goods.getString("goods_id"))))) {
                return req.fail(goods.getString("goods_name") + "库存不足");
            }
            byShop.computeIfAbsent(s.commonOfGoods(goods.getString("goods_id")).getString("shop_id"), k -> new ArrayList<>()).add(l);
        }
        if (byShop.isEmpty()) {
            return req.fail("请选择商品");
        }
        JSONArray shopIds = jsonList(req, "shop_id");
        JSONArray remarks = jsonList(req, "remark");
        JSONArray voucherIds = jsonList(req, "voucher_id");
        String invoice = req.param("invoice", "");
        JSONObject packet = s.find("redpackets", "redpacket_id", req.param("redpacket_id", ""));
        boolean discount = "1".equals(req.param("is_discount"));
        double rate = discount ? Store.num(userRate(s, user)) / 100 : 1;
        String uorder = null;
        JSONArray ids = new JSONArray();
        List<JSONObject> made = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : byShop.entrySet()) {
            JSONObject order = newOrder(s, user, e.getKey(), "0");
            if (uorder == null) {
                uorder = "U" + order.getString("order_id");
            }
            order.put("uorder_id", uorder);
            order.put("order_receiver_name", name);
            order.put("order_receiver_contact", phone);
            order.put("order_receiver_address", address);
            order.put("order_invoice", "不开发票".equals(invoice) ? "" : invoice);
            order.put("invoice_id", req.param("invoice_id", "0"));
            int index = shopIds.indexOf(e.getKey());
            order.put("order_message", index >= 0 && index < remarks.size() ? remarks.getString(index) : "");
            double amount = 0;
            boolean promotion = false;
            for (JSONObject l : e.getValue()) {
                JSONObject goods = s.goods(l.getString("goods_id"));
                JSONObject g = orderGoods(s, order, goods, Integer.parseInt(l.getString("goods_num")));
                order.getJSONArray("goods_list").add(g);
                amount += Store.num(g.getString("order_goods_amount"));
                promotion |= GoodsHandlers.promotion(s, goods.getString("goods_id")) != null;
            }
            // add-price-buy goods the shop's offers allow at this amount, at their redemption price
            double extra = 0;
            for (Object o : jsonList(req, "increase_arr")) {
                JSONObject inc = (JSONObject) o;
                if (!e.getKey().equals(inc.getString("increase_shop_id"))) {
                    continue;
                }
                JSONObject offered = null;
                String limit = "0";
                for (Object j : jiaJiaGou(s, e.getKey(), amount, new JSONArray())) {
                    for (Object r : ((JSONObject) j).getJSONArray("rule")) {
                        for (Object g : ((JSONObject) r).getJSONArray("redemption_goods")) {
                            if (((JSONObject) g).getString("goods_id").equals(inc.getString("increase_goods_id"))) {
                                offered = (JSONObject) g;
                                limit = ((JSONObject) r).getString("rule_goods_limit");
                            }
                        }
                    }
                }
                int num = (int) Store.num(inc.getString("increase_goods_num"));
                if (offered == null || num < 1 || (!"0".equals(limit) && num > Store.num(limit))) {
                    return req.fail("加价购商品不可用");
                }
                double price = Store.num(offered.getString("redemp_price"));
                JSONObject g = orderGoods(s, order, s.goods(offered.getString("goods_id")), num);
                g.put("goods_price", Store.money(price));
                g.put("order_goods_amount", Store.money(price * num));
                order.getJSONArray("goods_list").add(g);
                extra += price * num;
            }
            double voucher = 0;
            String vid = index >= 0 && index < voucherIds.size() ? voucherIds.getString(index) : "";
            JSONObject v = vid == null || vid.isEmpty() ? null : s.find("vouchers", "voucher_id", vid);
            if (v != null && !promotion && user.getString("user_id").equals(v.getString("user_id")) && voucherUsable(v, e.getKey(), amount)) {
                voucher = Store.num(v.getString("voucher_price"));
                v.put("voucher_state", "2");
                v.put("voucher_order_id", order.getString("order_id"));
            }
            double rpt = 0;
            if (packet != null && !promotion && !discount && made.isEmpty() && user.getString("user_id").equals(packet.getString("user_id")) && redPacketUsable(packet, amount)) {
                rpt = Store.num(packet.getString("redpacket_price"));
                packet.put("redpacket_state", "2");
                packet.put("redpacket_order_id", order.getString("order_id"));
            }
            double fee = chain == null ? GoodsHandlers.freight(s, e.getKey(), amount) : 0;
            JSONObject ms = GoodsHandlers.mansongFor(s, e.getKey(), amount);
            double mansong = ms == null ? 0 : Store.num(ms.getString("rule_discount"));
            order.put("order_goods_amount", Store.money(amount + extra));
            order.put("order_mansong_price", Store.money(mansong));
            order.put("voucher_price", Store.money(voucher));
            order.put("order_rpt_price", Store.money(rpt));
            order.put("order_shipping_fee", Store.money(fee));
            order.put("order_payment_amount", Store.money((Math.max(0, amount - mansong - voucher - rpt) + extra) * rate + fee));
            if (chain != null) {
                order.put("chain_id", chain.getString("chain_id"));
                order.put("chain_code_id", String.format("%08d", Math.abs(order.getString("order_id").hashCode()) % 100000000));
            }
            for (JSONObject l : e.getValue()) {
                JSONObject goods = s.goods(l.getString("goods_id"));
                int num = Integer.parseInt(l.getString("goods_num"));
                goods.put("goods_stock", String.valueOf(Integer.parseInt(goods.getString("goods_stock")) - num));
                if (chain != null) {
                    JSONObject cs = chain.getJSONObject("goods_stock");
                    cs.put(goods.getString("goods_id"), String.valueOf((int) Store.num(cs.getString(goods.getString("goods_id"))) - num));
                }
                s.list("carts").remove(l);
                s.list("chain_carts").remove(l);
            }
            s.list("orders").add(order);
            made.add(order);
            ids.add(order.getString("order_id"));
        }
        JSONObject d = new JSONObject(true);
        d.put("uorder", uorder);
        d.put("order_id", ids);
        return req.ok(d);
    }

    /** goods_id, goods_num, buyer_phone, remarks: an unpaid virtual order. data {uorder, order_id}. */
    static Object addVirtualOrder(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject goods = s.goods(req.param("goods_id", ""));
        JSONObject common = goods == null ? null : s.commonOfGoods(goods.getString("goods_id"));
        if (goods == null || !"1".equals(common.getString("common_is_virtual"))) {
            return req.fail("商品不存在");
        }
        String phone = req.param("buyer_phone", "");
        if (!phone.matches("1\\d{10}")) {
            return req.fail("请输入正确的手机号码");
        }
        int num = req.intParam("goods_num", 0);
        if (num < 1 || num > Integer.parseInt(goods.getString("goods_stock"))) {
            return req.fail(num < 1 ? "购买数量有误" : "库存不足");
        }
        JSONObject order = newOrder(s, user, common.getString("shop_id"), "1");
        order.put("uorder_id", "U" + order.getString("order_id"));
        order.put("order_receiver_contact", phone);
        order.put("order_message", req.param("remarks", ""));
        JSONObject g = orderGoods(s, order, goods, num);
        order.getJSONArray("goods_list").add(g);
        order.put("order_goods_amount", g.getString("order_goods_amount"));
        order.put("order_payment_amount", g.getString("order_goods_amount"));
        goods.put("goods_stock", String.valueOf(Integer.parseInt(goods.getString("goods_stock")) - num));
        s.list("orders").add(order);
        JSONObject d = new JSONObject(true);
        d.put("uorder", order.getString("uorder_id"));
        d.put("order_id", order.getString("order_id"));
        return req.ok(d);
    }

    /**
     * invoice_state 1 plain | 2 electronic | 3 VAT, invoice_title and the state's own fields: kept
     * in "invoices"; data {invoice_id}.
     */
    static Object addInvoice(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String state = req.param("invoice_state", "");
        if (!state.matches("[123]") || req.param("invoice_title", "").isEmpty()) {
            return req.fail("请填写发票信息");
        }
        if ("3".equals(state) && (req.param("invoice_company", "").isEmpty() || req.param("invoice_code", "").isEmpty())) {
            return req.fail("请填写单位名称和纳税人识别号");
        }
        JSONObject inv = new JSONObject(true);
        inv.put("invoice_id", req.store.nextId("invoices", "invoice_id"));
        inv.put("user_id", user.getString("user_id"));
        for (String k : new String[]{"invoice_state", "invoice_title", "invoice_company", "invoice_code", "invoice_rec_phone",
                "invoice_rec_email", "invoice_reg_addr", "invoice_reg_phone", "invoice_reg_bname", "invoice_reg_baccount",
                "invoice_rec_name", "invoice_goto_addr"}) {
            inv.put(k, req.param(k, ""));
        }
        inv.put("invoice_time", Store.now());
        req.store.list("invoices").add(inv);
        JSONObject d = new JSONObject(true);
        d.put("invoice_id", Long.parseLong(inv.getString("invoice_id")));
        return req.ok(d);
    }
}
