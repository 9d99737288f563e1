package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in area "goods": hot search words (SearchActivity), the goods detail and its parts
 * (GoodsDetailNewActivity, GoodsDetailActivity, GoodsDetailsFragment, GoodsShowFragment,
 * GoodsDiscussFragment, GoodsDiscussDetailsFragment, GoodsSpecDialog, FGGoodsDetailsActivity),
 * collecting goods, the share poster (Bill), the discount list (GoodsDiscountActivity) and the
 * special column (SpecialActivity). Evaluations live in the store's "evaluations" list, favourites
 * in "favorites_goods", viewed goods in "footprints", saved posters in "bills".
 */
public class GoodsHandlers {

    static void register(Routes r) {
        r.add("Index", "getSearchKeyList", req -> {
            JSONObject d = new JSONObject(true);
            d.put("list", req.store.list("search_keys"));
            return req.ok(d);
        });
        r.add("Goods_Goods", "goods", GoodsHandlers::detail);
        r.add("Goods_Goods", "getGoodsDetailFormat", GoodsHandlers::detailFormat);
        r.add("Goods_Goods", "getTramsport", GoodsHandlers::transport);
        r.add("Goods_Goods", "getGoodsNewReview", GoodsHandlers::newReview);
        r.add("Goods_Goods", "getGoodsEvaluationList", GoodsHandlers::evaluationList);
        r.add("Goods_Goods", "collectGoods", GoodsHandlers::collect);
        r.add("Buyer_Favorites", "delFavoritesGoods", GoodsHandlers::uncollect);
        r.add("Bill", "getVeBill", GoodsHandlers::poster);
        r.add("Bill", "getImage", GoodsHandlers::savePoster);
        r.add("Goods_Goods", "getDiscountGoodsList", GoodsHandlers::discountList);
        r.add("Special_Column", "index", GoodsHandlers::special);
    }

    // ---- helpers shared with the cart and order areas ----

    /**
     * The running promotion of a goods: {type xianshi|groupbuy, price, lower, upper, start, end,
     * quantity}, or null.
     */
    static JSONObject promotion(Store s, String goodsId) {
        JSONObject p = new JSONObject(true);
        JSONObject d = CoreHandlers.discountOf(s, goodsId);
        if (d != null) {
            p.put("type", "xianshi");
            p.put("price", d.getString("discount_price"));
            p.put("lower", d.getString("goods_lower_limit"));
            p.put("upper", "0");
            p.put("start", d.getString("goods_start_time"));
            p.put("end", d.getString("goods_end_time"));
            p.put("quantity", "0");
            return p;
        }
        for (Object o : s.list("groupbuy")) {
            JSONObject g = (JSONObject) o;
            if (goodsId.equals(g.getString("goods_id")) && CoreHandlers.running(g.getString("groupbuy_starttime"), g.getString("groupbuy_endtime"), Store.now())) {
                p.put("type", "groupbuy");
                p.put("price", g.getString("groupbuy_price"));
                p.put("lower", "0");
                p.put("upper", "0");
                p.put("start", g.getString("groupbuy_starttime"));
                p.put("end", g.getString("groupbuy_endtime"));
                p.put("quantity", g.getString("groupbuy_buy_quantity"));
                return p;
            }
        }
        return null;
    }

    /** What one piece costs now: the promotion price while one runs, else the goods price. */
    static double nowPrice(Store s, JSONObject goods) {
        JSONObject p = promotion(s, goods.getString("goods_id"));
        return Store.num(p != null ? p.getString("price") : goods.getString("goods_price"));
    }

    /** The goods' spec values in the spec order, e.g. "曜石黑 128G". */
    static String specStr(JSONObject goods) {
        List<String> parts = new ArrayList<>();
        for (Object v : goods.getJSONObject("goods_spec").values()) {
            parts.add(String.valueOf(v));
        }
        return String.join(" ", parts);
    }

    /** A goods as GoodsBaseBean reads it, for num pieces. */
    static JSONObject goodsBase(Store s, JSONObject common, JSONObject goods, int num) {
        JSONObject shop = s.shop(common.getString("shop_id"));
        JSONObject p = promotion(s, goods.getString("goods_id"));
        JSONObject b = new JSONObject(true);
        b.put("goods_id", goods.getString("goods_id"));
        b.put("common_id", common.getString("common_id"));
        b.put("cat_id", common.getString("cat_id"));
        b.put("shop_id", common.getString("shop_id"));
        b.put("shop_name", shop == null ? "" : shop.getString("shop_name"));
        b.put("goods_name", goods.getString("goods_name"));
        b.put("goods_image", goods.getString("goods_image"));
        b.put("goods_price", Store.money(nowPrice(s, goods)));
        b.put("goods_num", String.valueOf(num));
        b.put("spec_str", specStr(goods));
        b.put("sumprice", Store.money(nowPrice(s, goods) * num));
        b.put("goods_stock", goods.getString("goods_stock"));
        b.put("goods_salenum", goods.getString("goods_salenum"));
        b.put("upper_limit", p == null ? "0" : p.getString("upper"));
        b.put("lower_limit", p == null ? "0" : p.getString("lower"));
        b.put("promotion_type", p == null ? "" : p.getString("type"));
        b.put("presale_deposit", "");
        b.put("presale_price", "");
        return b;
    }

    static JSONObject favorite(Store s, JSONObject user, String goodsId) {
        if (user == null) {
            return null;
        }
        for (Object o : s.list("favorites_goods")) {
            JSONObject f = (JSONObject) o;
            if (user.getString("user_id").equals(f.getString("user_id")) && goodsId.equals(f.getString("goods_id"))) {
                return f;
            }
        }
        return null;
    }

    /** The evaluations of a common, newest first. */
    static List<JSONObject> evaluationsOf(Store s, String commonId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("evaluations")) {
            JSONObject e = (JSONObject) o;
            if (commonId.equals(e.getString("common_id"))) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing((JSONObject e) -> e.getString("create_time")).reversed());
        return out;
    }

    /** An evaluation as EvaluateBean.DataBean / GoodsDiscussBean.ItemsBean read it. */
    static JSONObject evaluationItem(Store s, JSONObject e) {
        JSONObject goods = s.goods(e.getString("goods_id"));
        JSONObject user = s.userById(e.getString("user_id"));
        JSONObject o = new JSONObject(true);
        o.put("evaluation_goods_id", e.getString("evaluation_goods_id"));
        o.put("goods_id", e.getString("goods_id"));
        o.put("goods_name", goods == null ? "" : goods.getString("goods_name"));
        o.put("goods_price", goods == null ? "" : goods.getString("goods_price"));
        o.put("goods_image", goods == null ? "" : goods.getString("goods_image"));
        o.put("order_spec_info", goods == null ? "" : specStr(goods));
        o.put("order_goods_num", "1");
        o.put("create_time", e.getString("create_time"));
        o.put("content", e.getString("content"));
        o.put("scores", e.getString("scores"));
        o.put("image_row", e.getJSONArray("image"));
        o.put("user_name", user == null ? e.getString("user_name") : (user.getString("nickname").isEmpty() ? user.getString("user_name") : user.getString("nickname")));
        o.put("user_logo", user == null ? "" : user.getString("user_logo"));
        return o;
    }

    static String shopCredit(Store s, String shopId) {
        double sum = 0;
        int n = 0;
        for (Object o : s.list("evaluations")) {
            JSONObject e = (JSONObject) o;
            JSONObject c = s.common(e.getString("common_id"));
            if (c != null && shopId.equals(c.getString("shop_id"))) {
                sum += Store.num(e.getString("scores"));
                n++;
            }
        }
        return n == 0 ? "5.0" : String.format("%.1f", sum / n);
    }

    // ---- detail ----

    /**
     * goods_id (+ k/u, lbs_geo "province:..,city:..,district:.."): the detail as
     * ParseJsonUtils.parseGoodsDetails reads it. A logged-in view is kept as a footprint.
     */
    static Object detail(Req req) {
        Store s = req.store;
        String goodsId = req.param("goods_id", "");
        JSONObject goods = s.goods(goodsId);
        JSONObject c = goods == null ? null : s.commonOfGoods(goodsId);
        if (goods == null || !"1".equals(c.getString("common_state"))) {
            return req.reply(404, "商品不存在或已下架", null);
        }
        JSONObject user = req.user();
        JSONObject shop = s.shop(c.getString("shop_id"));
        JSONObject promo = promotion(s, goodsId);
        boolean virtual = "1".equals(c.getString("common_is_virtual"));

        JSONObject info = new JSONObject(true);
        info.put("common_id", c.getString("common_id"));
        info.put("common_name", c.getString("common_name"));
        info.put("cat_id", c.getString("cat_id"));
        info.put("shop_id", c.getString("shop_id"));
        info.put("shop_name", shop.getString("shop_name"));
        info.put("goods_id", goodsId);
        info.put("id", goodsId);
        info.put("brand_id", c.getString("brand_id"));
        info.put("common_image", c.getString("common_image"));
        info.put("common_video", "");
        info.put("common_price", c.getString("common_price"));
        info.put("common_market_price", c.getString("common_market_price"));
        info.put("common_stock", String.valueOf(CoreHandlers.stock(c)));
        info.put("common_is_virtual", c.getString("common_is_virtual"));
        info.put("district_id", shop.getString("district_id"));
        info.put("goods_name", goods.getString("goods_name"));
        info.put("goods_price", goods.getString("goods_price"));
        info.put("goods_market_price", goods.getString("goods_market_price"));
        info.put("common_salenum", c.getString("common_salenum"));
        info.put("goods_image", goods.getString("goods_image"));
        info.put("goods_stock", goods.getString("goods_stock"));
        info.put("cart", !virtual);
        info.put("plus_price", goods.getString("goods_price"));
        info.put("plus_status", 0);
        JSONObject plus = user == null ? null : user.getJSONObject("plus");
        info.put("plus_user", plus != null && "1".equals(plus.getString("user_status")) ? 1 : 0);
        info.put("end_date", "");
        info.put("end_h", "");
        info.put("evalcount", String.valueOf(evaluationsOf(s, c.getString("common_id")).size()));
        info.put("show_goods_spec_str", specStr(goods));
        info.put("common_limit", "0");
        info.put("promotion_type", promo == null ? "" : promo.getString("type"));
        info.put("promotion_is_start", promo == null ? "0" : "1");
        info.put("promotion_price", promo == null ? goods.getString("goods_price") : promo.getString("price"));
        info.put("groupbuy_starttime", promo == null ? "" : promo.getString("start"));
        info.put("groupbuy_endtime", promo == null ? "" : promo.getString("end"));
        info.put("groupbuy_virtual_quantity", promo == null ? "0" : promo.getString("quantity"));
        info.put("xianshi_lower_limit", promo == null ? "0" : promo.getString("lower"));
        info.put("upper_limit", promo == null ? "0" : promo.getString("upper"));
        info.put("distributor_open", CoreHandlers.settings(req).getString("distribution_is_open"));
        info.put("distributor_type", user == null ? "0" : user.getString("distributor_type"));
        info.put("common_is_directseller", "0");
        info.put("common_a_first", "0.00");
        info.put("common_c_first", "0.00");
        info.put("presale_lower_limit", "");
        info.put("presale_price", "");
        info.put("presale_deposit", "");
        info.put("presale_final_time", "");
        info.put("presale_final_time_end", "");
        info.put("image_row", "");
        boolean chainStock = false;
        for (Object o : s.list("chains")) {
            JSONObject ch = (JSONObject) o;
            if (c.getString("shop_id").equals(ch.getString("shop_id")) && Store.num(ch.getJSONObject("goods_stock").getString(goodsId)) > 0) {
                chainStock = true;
            }
        }
        info.put("chain_stock", chainStock ? "1" : "0");
        info.put("goods_spec", goods.getJSONObject("goods_spec"));
        info.put("common_spec_name", c.getJSONObject("common_spec_name"));
        info.put("common_spec_value_c", c.getJSONObject("common_spec_value"));
        JSONObject pintuan = pintuanInfo(s, goodsId);
        if (pintuan != null) {
            info.put("pintuan_info", pintuan);
        }

        // every spec combination ("11|21") -> its goods id, stock and price
        JSONObject specList = new JSONObject(true);
        JSONObject stockList = new JSONObject(true);
        JSONObject priceList = new JSONObject(true);
        for (Object o : c.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            String key = String.join("|", g.getJSONObject("goods_spec").keySet());
            if (key.isEmpty()) {
                continue;
            }
            specList.put(key, g.getString("goods_id"));
            stockList.put(key, g.getString("goods_stock"));
            priceList.put(key, Store.money(nowPrice(s, g)));
        }

        // where it ships to: the location the app sends
        Map<String, String> geo = new java.util.LinkedHashMap<>();
        for (String part : req.param("lbs_geo", "").split(",")) {
            int i = part.indexOf(':');
            if (i > 0) {
                geo.put(part.substring(0, i), part.substring(i + 1));
            }
        }
        List<String> area = new ArrayList<>();
        for (String k : new String[]{"province", "city", "district"}) {
            if (geo.get(k) != null && !geo.get(k).isEmpty()) {
                area.add(geo.get(k));
            }
        }
        boolean inStock = Integer.parseInt(goods.getString("goods_stock")) > 0;
        JSONObject hair = new JSONObject(true);
        hair.put("area_name", String.join(" ", area));
        hair.put("district_id", districtIdOf(s, area));
        hair.put("if_store", inStock);
        hair.put("if_store_cn", inStock ? "有货" : "无货");
        hair.put("content", transportText(s, c));

        JSONObject store = new JSONObject(true);
        store.put("shop_id", shop.getString("shop_id"));
        store.put("member_id", shop.getString("user_id") == null ? "0" : shop.getString("user_id"));
        store.put("member_name", shop.getString("shop_name"));
        store.put("store_name", shop.getString("shop_name"));
        store.put("store_logo", shop.getString("shop_logo"));
        store.put("store_tel", shop.getString("shop_phone"));
        store.put("is_open_Im", "0");
        store.put("store_collect", Integer.parseInt(shop.getString("shop_collect")));
        JSONObject credit = new JSONObject(true);
        String score = shopCredit(s, shop.getString("shop_id"));
        for (String k : new String[]{"store_desccredit", "store_servicecredit", "store_deliverycredit"}) {
            JSONObject cr = new JSONObject(true);
            cr.put("credit", score);
            credit.put(k, cr);
        }
        store.put("store_credit", credit);

        JSONObject promoInfo = new JSONObject(true);
        JSONArray vouchers = new JSONArray();
        for (Object o : s.list("voucher_templates")) {
            JSONObject t = (JSONObject) o;
            if (c.getString("shop_id").equals(t.getString("shop_id")) && "1".equals(t.getString("voucher_t_state"))
                    && CoreHandlers.running(t.getString("voucher_t_start_date"), t.getString("voucher_t_end_date"), Store.now())) {
                vouchers.add(voucherTemplateItem(s, t, user));
            }
        }
        promoInfo.put("voucher_list", vouchers);
        List<JSONObject> rules = mansongRules(s, c.getString("shop_id"));
        if (!rules.isEmpty()) {
            JSONObject manSong = new JSONObject(true);
            manSong.put("rule", rules);
            promoInfo.put("man_song", manSong);
        }

        JSONArray commend = new JSONArray();
        for (Object o : s.list("goods_common")) {
            JSONObject oc = (JSONObject) o;
            if (commend.size() < 6 && !oc.getString("common_id").equals(c.getString("common_id")) && "1".equals(oc.getString("common_state"))
                    && (oc.getString("shop_id").equals(c.getString("shop_id")) || oc.getString("cat_id").equals(c.getString("cat_id")))) {
                JSONObject oshop = s.shop(oc.getString("shop_id"));
                JSONObject ct = s.find("categories", "cat_id", oc.getString("cat_id"));
                JSONObject e = new JSONObject(true);
                e.put("common_id", oc.getString("common_id"));
                e.put("common_name", oc.getString("common_name"));
                e.put("cat_id", oc.getString("cat_id"));
                e.put("cat_name", ct == null ? "" : ct.getString("cat_name"));
                e.put("shop_id", oc.getString("shop_id"));
                e.put("shop_name", oshop.getString("shop_name"));
                e.put("goods_id", oc.getJSONArray("goods").getJSONObject(0).getString("goods_id"));
                e.put("shop_self_support", oshop.getString("shop_self_support"));
                e.put("brand_id", oc.getString("brand_id"));
                e.put("common_image", oc.getString("common_image"));
                e.put("common_price", oc.getString("common_price"));
                e.put("district_id", oshop.getString("district_id"));
                e.put("common_salenum", oc.getString("common_salenum"));
                e.put("common_evaluate", oc.getString("common_evaluate"));
                commend.add(e);
            }
        }

        JSONObject d = new JSONObject(true);
        d.put("goods_id", Integer.parseInt(goodsId));
        d.put("is_favorate", favorite(s, user, goodsId) != null);
        d.put("rgl_str", "");
        d.put("contract_type_id", new JSONArray());
        d.put("buyer_limit", "0");
        d.put("share", "https://m.shop.example/tmpl/product_detail.html?goods_id=" + goodsId);
        d.put("goods_one_image", goods.getString("goods_image"));
        // the SKU's picture, then the common's when it is another one
        d.put("goods_image", goods.getString("goods_image")
                + (goods.getString("goods_image").equals(c.getString("common_image")) ? "" : ";" + c.getString("common_image")));
        d.put("goods_info", info);
        d.put("goods_hair_info", hair);
        d.put("store_info", store);
        d.put("promotion_info", promoInfo);
        d.put("goods_commend_list", commend);
        d.put("spec_list", specList);
        d.put("stock_list", stockList);
        d.put("price_list", priceList);
        d.put("spec_image", new JSONArray());

        if (user != null) {
            JSONObject fp = null;
            for (Object o : s.list("footprints")) {
                JSONObject f = (JSONObject) o;
                if (user.getString("user_id").equals(f.getString("user_id")) && c.getString("common_id").equals(f.getString("common_id"))) {
                    fp = f;
                }
            }
            if (fp == null) {
                fp = new JSONObject(true);
                fp.put("footprint_id", s.nextId("footprints", "footprint_id"));
                fp.put("user_id", user.getString("user_id"));
                fp.put("common_id", c.getString("common_id"));
                s.list("footprints").add(fp);
            }
            fp.put("footprint_time", Store.now());
        }
        return req.ok(d);
    }

    /** pintuan_info (FGInfoBean) of a goods in a running pintuan, as the fight group area gives it; null when none. */
    static JSONObject pintuanInfo(Store s, String goodsId) {
        JSONObject p = CampaignHandlers.pintuanOfGoods(s, goodsId);
        return p == null ? null : CampaignHandlers.pintuanInfo(s, p);
    }

    static String districtIdOf(Store s, List<String> names) {
        String parent = "0";
        String id = "";
        for (String n : names) {
            JSONObject found = null;
            for (Object o : s.list("districts")) {
                JSONObject d = (JSONObject) o;
                if (parent.equals(d.getString("district_parent_id")) && n.equals(d.getString("district_name"))) {
                    found = d;
                }
            }
            if (found == null) {
                break;
            }
            id = found.getString("district_id");
            parent = id;
        }
        return id;
    }

    /**
     * The shop's freight rule from "transport_rules" ({shop_id, fee, free_above}); a shop without
     * one ships free.
     */
    static JSONObject transportRule(Store s, String shopId) {
        return s.find("transport_rules", "shop_id", shopId);
    }

    /** The freight of a shop's order of this amount. */
    static double freight(Store s, String shopId, double amount) {
        JSONObject rule = transportRule(s, shopId);
        if (rule == null || amount >= Store.num(rule.getString("free_above"))) {
            return 0;
        }
        return Store.num(rule.getString("fee"));
    }

    /** The freight text of a common's shop. */
    static String transportText(Store s, JSONObject common) {
        JSONObject rule = transportRule(s, common.getString("shop_id"));
        if (rule == null) {
            return "免运费";
        }
        return "运费￥" + rule.getString("fee") + "，满￥" + rule.getString("free_above") + "免运费";
    }

    /** A shop voucher template as the detail's voucher_list and the cart's voucher_base read it (the coupon area's voucherItem). */
    static JSONObject voucherTemplateItem(Store s, JSONObject t, JSONObject user) {
        return CouponHandlers.voucherItem(s, t, user);
    }

    /** The running full-amount rules ("mansong") of a shop, each with its gift's name and image. */
    static List<JSONObject> mansongRules(Store s, String shopId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("mansong")) {
            JSONObject m = (JSONObject) o;
            if (!shopId.equals(m.getString("shop_id")) || !"1".equals(m.getString("mansong_state"))
                    || !CoreHandlers.running(m.getString("mansong_start_time"), m.getString("mansong_end_time"), Store.now())) {
                continue;
            }
            for (Object r : m.getJSONArray("rules")) {
                JSONObject rule = (JSONObject) r;
                JSONObject gift = rule.getString("goods_id") == null || rule.getString("goods_id").isEmpty() ? null : s.goods(rule.getString("goods_id"));
                JSONObject e = new JSONObject(true);
                e.put("shop_id", shopId);
                e.put("rule_price", rule.getString("rule_price"));
                e.put("rule_discount", rule.getString("rule_discount"));
                e.put("goods_id", gift == null ? "" : gift.getString("goods_id"));
                e.put("gift_goods_id", gift == null ? "" : gift.getString("goods_id"));
                e.put("goods_name", gift == null ? "" : gift.getString("goods_name"));
                e.put("goods_image", gift == null ? "" : gift.getString("goods_image"));
                out.add(e);
            }
        }
        out.sort(Comparator.comparingDouble(e -> Store.num(e.getString("rule_price"))));
        return out;
    }

    /** The highest full-amount rule a shop's order of this amount reaches, or null. */
    static JSONObject mansongFor(Store s, String shopId, double amount) {
        JSONObject best = null;
        for (JSONObject e : mansongRules(s, shopId)) {
            if (amount >= Store.num(e.getString("rule_price"))) {
                best = e;
            }
        }
        return best;
    }

    /** gid: the detail page's HTML body and brand. */
    static Object detailFormat(Req req) {
        JSONObject c = req.store.commonOfGoods(req.param("gid", ""));
        if (c == null) {
            return req.fail("商品不存在");
        }
        JSONObject brand = req.store.find("brands", "brand_id", c.getString("brand_id"));
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(c.getString("common_name")).append("：").append(c.getString("common_jingle")).append("</p>");
        body.append("<p><img src=\"").append(c.getString("common_image")).append("\"/></p>");
        for (Map.Entry<String, Object> e : c.getJSONObject("common_spec_name").entrySet()) {
            List<String> values = new ArrayList<>();
            for (Object v : c.getJSONObject("common_spec_value").getJSONObject(e.getKey()).values()) {
                values.add(String.valueOf(v));
            }
            body.append("<p>").append(e.getValue()).append("：").append(String.join("、", values)).append("</p>");
        }
        JSONObject d = new JSONObject(true);
        d.put("brand_name", brand == null ? "" : brand.getString("brand_name"));
        d.put("common_body", body.toString());
        d.put("common_detail", body.toString());
        d.put("common_property_row", "");
        d.put("goods_format_top", "");
        d.put("goods_format_bottom", "");
        return req.ok(d);
    }

    /** common_id, area_id: {result (some goods of it in stock), transport_str}. */
    static Object transport(Req req) {
        JSONObject c = req.store.common(req.param("common_id", ""));
        if (c == null) {
            return req.fail("商品不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("result", CoreHandlers.stock(c) > 0);
        d.put("transport_str", transportText(req.store, c));
        d.put("area_id", req.param("area_id", ""));
        return req.ok(d);
    }

    /** goods_id, sort=scores: the best few evaluations of its common as goods_review_rows. */
    static Object newReview(Req req) {
        JSONObject c = req.store.commonOfGoods(req.param("goods_id", ""));
        if (c == null) {
            return req.fail("商品不存在");
        }
        List<JSONObject> evals = evaluationsOf(req.store, c.getString("common_id"));
        if ("scores".equals(req.param("sort"))) {
            evals.sort(Comparator.comparingDouble((JSONObject e) -> Store.num(e.getString("scores"))).reversed());
        }
        JSONArray rows = new JSONArray();
        for (JSONObject e : evals) {
            if (rows.size() < 3) {
                rows.add(evaluationItem(req.store, e));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("num", String.valueOf(evals.size()));
        d.put("goods_review_rows", rows);
        return req.ok(d);
    }

    /**
     * goods_id, type all|1 good|2 middle|3 bad|4 with pictures, curpage, page (rows): items (each
     * an evaluation in a list of its own) and the counts of every type.
     */
    static Object evaluationList(Req req) {
        JSONObject c = req.store.commonOfGoods(req.param("goods_id", ""));
        if (c == null) {
            return req.fail("商品不存在");
        }
        List<JSONObject> all = evaluationsOf(req.store, c.getString("common_id"));
        int good = 0;
        int middle = 0;
        int bad = 0;
        int img = 0;
        List<JSONObject> picked = new ArrayList<>();
        String type = req.param("type", "all");
        for (JSONObject e : all) {
            double sc = Store.num(e.getString("scores"));
            String level = sc >= 4 ? "1" : (sc >= 3 ? "2" : "3");
            boolean hasImg = !e.getJSONArray("image").isEmpty();
            good += "1".equals(level) ? 1 : 0;
            middle += "2".equals(level) ? 1 : 0;
            bad += "3".equals(level) ? 1 : 0;
            img += hasImg ? 1 : 0;
            if ("all".equals(type) || type.equals(level) || ("4".equals(type) && hasImg)) {
                picked.add(e);
            }
        }
        int rows = req.intParam("page", 10);
        int page = req.intParam("curpage", 1);
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * rows; i >= 0 && i < picked.size() && i < page * rows; i++) {
            JSONArray one = new JSONArray();
            one.add(evaluationItem(req.store, picked.get(i)));
            items.add(one);
        }
        JSONObject count = new JSONObject(true);
        count.put("all_count", String.valueOf(all.size()));
        count.put("good_count", String.valueOf(good));
        count.put("middle_count", String.valueOf(middle));
        count.put("bad_count", String.valueOf(bad));
        count.put("img_count", String.valueOf(img));
        JSONObject d = new JSONObject(true);
        d.put("num", String.valueOf(picked.size()));
        d.put("count", count);
        d.put("items", items);
        return req.ok(d);
    }

    // ---- collecting ----

    /** goods_id: into the user's favourites; a second time answers 250 with data "该商品已收藏". */
    static Object collect(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String goodsId = req.param("goods_id", "");
        if (req.store.goods(goodsId) == null) {
            return req.fail("商品不存在");
        }
        if (favorite(req.store, user, goodsId) != null) {
            return req.reply(250, "已收藏", "该商品已收藏");
        }
        JSONObject f = new JSONObject(true);
        f.put("favorites_goods_id", req.store.nextId("favorites_goods", "favorites_goods_id"));
        f.put("user_id", user.getString("user_id"));
        f.put("goods_id", goodsId);
        f.put("favorites_goods_time", Store.now());
        req.store.list("favorites_goods").add(f);
        JSONObject d = new JSONObject(true);
        d.put("favorites_goods_id", f.getString("favorites_goods_id"));
        return req.ok(d);
    }

    /** id: the goods id (several, comma separated) to take out of the user's favourites. */
    static Object uncollect(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        int n = 0;
        for (String id : req.param("id", "").split(",")) {
            JSONObject f = favorite(req.store, user, id.trim());
            if (f != null) {
                req.store.list("favorites_goods").remove(f);
                n++;
            }
        }
        if (n == 0) {
            return req.fail("该商品未收藏");
        }
        return req.ok();
    }

    // ---- share poster ----

    /** goods_id: what the poster shows (the goods, the sharing user, a QR code image). */
    static Object poster(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String goodsId = req.param("goods_id", "");
        JSONObject goods = req.store.goods(goodsId);
        if (goods == null) {
            return req.fail("商品不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("goods_img", goods.getString("goods_image"));
        d.put("goods_name", goods.getString("goods_name"));
        d.put("goods_price", Store.money(nowPrice(req.store, goods)));
        d.put("goods_price_more", goods.getString("goods_market_price"));
        d.put("poster_head", CoreHandlers.settings(req).getString("mall_logo"));
        d.put("user_logo", user.getString("user_logo"));
        d.put("user_name", user.getString("nickname").isEmpty() ? user.getString("user_name") : user.getString("nickname"));
        d.put("er_code", "https://shop.example/img/qr_goods_" + goodsId + "_u" + user.getString("user_id") + ".png");
        return req.ok(d);
    }

    /** goods_id, data64_file (a data URI of the drawn poster): keeps it and answers its save_path. */
    static Object savePoster(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String data = req.param("data64_file", "");
        int comma = data.indexOf(',');
        byte[] png;
        try {
            png = Base64.getMimeDecoder().decode(data.substring(comma + 1).getBytes(StandardCharsets.US_ASCII));
        } catch (IllegalArgumentException e) {
            png = new byte[0];
        }
        if (png.length == 0) {
            return req.fail("海报生成失败");
        }
        JSONObject bill = new JSONObject(true);
        bill.put("bill_id", req.store.nextId("bills", "bill_id"));
        bill.put("user_id", user.getString("user_id"));
        bill.put("goods_id", req.param("goods_id", ""));
        bill.put("size", png.length);
        bill.put("save_path", "https://shop.example/img/bill_" + bill.getString("bill_id") + ".png");
        bill.put("time", Store.now());
        req.store.list("bills").add(bill);
        JSONObject d = new JSONObject(true);
        d.put("save_path", bill.getString("save_path"));
        return req.ok(d);
    }

    // ---- promotion pages ----

    /**
     * The running discount goods (HomeDiscountBean): discount_goods_id keeps that entry's discount,
     * sub_site_id the sub site; price_from..price_to bound the discount price; virtual 1 keeps
     * virtual goods; price_order sale|price with uptime_order ASC|DESC sorts; firstRow is the
     * offset, 12 a page.
     */
    static Object discountList(Req req) {
        Store s = req.store;
        String only = req.param("discount_goods_id", "");
        JSONObject onlyEntry = only.isEmpty() ? null : s.find("discount_goods", "discount_goods_id", only);
        List<JSONObject> found = new ArrayList<>();
        for (Object o : CoreHandlers.activityContent(s, "discount", req.param("sub_site_id", "0"))) {
            JSONObject e = (JSONObject) o;
            if (onlyEntry != null && !onlyEntry.getString("discount_id").equals(e.getString("discount_id"))
                    || !CoreHandlers.priceIn(Store.num(e.getString("discount_price")), req.param("price_from", ""), req.param("price_to", ""))
                    || "1".equals(req.param("virtual")) && !"1".equals(s.find("goods_common", "common_id", e.getString("common_id")).getString("common_is_virtual"))) {
                continue;
            }
            e.put("plus_price", e.getString("goods_price"));
            e.put("plus_status", 0);
            e.put("common_is_directseller", "0");
            e.put("common_a_first", "0.00");
            found.add(e);
        }
        String act = req.param("price_order", "");
        Comparator<JSONObject> cmp = null;
        if ("sale".equals(act)) {
            cmp = Comparator.comparingDouble(e -> Store.num(e.getString("goods_salenum")));
        } else if ("price".equals(act)) {
            cmp = Comparator.comparingDouble(e -> Store.num(e.getString("discount_price")));
        }
        if (cmp != null) {
            found.sort("ASC".equalsIgnoreCase(req.param("uptime_order", "DESC")) ? cmp : cmp.reversed());
        }
        int from = Math.max(0, req.intParam("firstRow", 0));
        JSONArray items = new JSONArray();
        for (int i = from; i < found.size() && i < from + 12; i++) {
            items.add(found.get(i));
        }
        JSONObject d = new JSONObject(true);
        d.put("page", from / 12 + 1);
        d.put("total", (found.size() + 11) / 12);
        d.put("totalsize", found.size());
        d.put("records", found.size());
        d.put("items", items);
        return req.ok(d);
    }

    /** The special column: banner, goods and the ad blocks (set_image is sent as JSON text). */
    static Object special(Req req) {
        Store s = req.store;
        JSONObject sc = s.obj("special_column");
        JSONArray goods = new JSONArray();
        for (Object id : sc.getJSONArray("goods_ids")) {
            JSONObject g = s.goods(String.valueOf(id));
            JSONObject c = s.commonOfGoods(String.valueOf(id));
            if (g != null && "1".equals(c.getString("common_state"))) {
                goods.add(goodsBase(s, c, g, 1));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("special_column_image", sc.getJSONArray("special_column_image"));
        d.put("goods_common", goods);
        d.put("set_image", sc.getJSONObject("set_image").toJSONString());
        return req.ok(d);
    }
}
