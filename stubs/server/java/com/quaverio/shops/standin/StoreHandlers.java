/*
 * Serves the store calls from in-memory JSON lists: register binds eight ctl/action pairs to
 * handlers that read parameters from Req, read or change lists in req.store, and answer through
 * req.ok, req.fail or req.needLogin. The store street and nearby chains filter by keyword and sub
 * site, sort when asked or when a valid position is given, and then page with req.page; each entry
 * adds up to three best sellers by sale count. The store page, intro, goods and promotion calls
 * first look the shop up and fail with a message when it is absent. Collecting adds a
 * favorites_shops entry and raises the string shop_collect by one; uncollecting removes the entry
 * and lowers shop_collect, never below zero.
 */
package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in area "stores": the store street and its nearby (chain) stores, a store's page with its
 * goods, promotions and introduction, and collecting a store (StoreListActivity,
 * StoreSearchActivity, StoreDetailsActivity, ShopFirstFragment, ShopAllGoodsFragment,
 * ShopNewGoodsFragment, ShopActionFragment, StoreIntroduceActivity).
 *
 * Stores are the store's "shops"; their physical outlets are "chains" (chain_* fields, latitude,
 * longitude; status "0" closed).
 * A collect is a "favorites_shops" entry {favorites_shop_id, user_id, shop_id,
 * favorites_shop_time} and moves the shop's shop_collect by one. Store promotions are the
 * "mansong" list (full-amount gifts) and the running "discount_goods" of the store's goods.
 */
public class StoreHandlers {

    static void register(Routes r) {
        r.add("Shop_Index", "index", StoreHandlers::storeList);
        r.add("Shop_Index", "nearChain", StoreHandlers::nearChains);
        r.add("Shop", "getStoreInfo", StoreHandlers::storeInfo);
        r.add("Shop", "getStoreIntro", StoreHandlers::storeIntro);
        r.add("Shop", "goodsList", StoreHandlers::goodsList);
        r.add("Shop", "getShopPromotion", StoreHandlers::promotion);
        r.add("Shop", "addCollectShop", StoreHandlers::collect);
        r.add("Buyer_Favorites", "delFavoritesShop", StoreHandlers::uncollect);
    }

    // ---- helpers ----

    /** The on-sale commons of a shop, in the seed's order. */
    static List<JSONObject> commonsOf(Store s, String shopId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("goods_common")) {
            JSONObject c = (JSONObject) o;
            if (shopId.equals(c.getString("shop_id")) && "1".equals(c.getString("common_state"))) {
                out.add(c);
            }
        }
        return out;
    }

    static JSONObject favoriteShop(Store s, String userId, String shopId) {
        return ExploreHandlers.pair(s, "favorites_shops", "user_id", userId, "shop_id", shopId);
    }

    static boolean collected(Req req, String shopId) {
        JSONObject user = req.user();
        return user != null && favoriteShop(req.store, user.getString("user_id"), shopId) != null;
    }

    /** A shop as ShopIntroduceBean reads it (the base of the list, collect and intro records). */
    static JSONObject intro(JSONObject shop) {
        JSONObject o = new JSONObject(true);
        o.put("shop_id", shop.getString("shop_id"));
        o.put("shop_name", shop.getString("shop_name"));
        o.put("shop_logo", shop.getString("shop_logo"));
        o.put("wap_shop_logo", shop.getString("shop_logo"));
        o.put("shop_tel", shop.getString("shop_phone"));
        o.put("shop_qq", shop.getString("shop_qq"));
        o.put("shop_grade", shop.getString("shop_grade"));
        o.put("shop_collect", shop.getString("shop_collect"));
        o.put("shop_company_address", shop.getString("shop_address"));
        o.put("shop_create_time", shop.getString("shop_create_time"));
        o.put("shop_workingtime", shop.getString("shop_workingtime"));
        return o;
    }

    static int intOf(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** How many users keep any goods of the common among their favourites. */
    static int collectCount(Store s, JSONObject common) {
        int n = 0;
        for (Object o : s.list("favorites_goods")) {
            String goodsId = ((JSONObject) o).getString("goods_id");
            for (Object g : common.getJSONArray("goods")) {
                if (((JSONObject) g).getString("goods_id").equals(goodsId)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The shop's best sellers, at most max, as goods list items with the first goods' picture and price. */
    static JSONArray recommended(Store s, String shopId, int max) {
        List<JSONObject> commons = commonsOf(s, shopId);
        commons.sort(Comparator.comparingDouble((JSONObject c) -> Store.num(c.getString("common_salenum"))).reversed());
        JSONArray items = new JSONArray();
        for (int i = 0; i < commons.size() && i < max; i++) {
            JSONObject c = commons.get(i);
            JSONObject item = CoreHandlers.listItem(s, c);
            JSONObject g = c.getJSONArray("goods").getJSONObject(0);
            item.put("goods_image", g.getString("goods_image"));
            item.put("goods_price", g.getString("goods_price"));
            items.add(item);
        }
        return items;
    }

    // ---- store street ----

    /**
     * The store street (StoreListBean): keywords (in the name), plat=1 (the platform's own
     * stores), or=collect (most collected first), sub_site_id; page and rows.
     */
    static Object storeList(Req req) {
        Store s = req.store;
        String kw = req.param("keywords", "").trim();
        boolean plat = "1".equals(req.param("plat"));
        String subsite = req.param("sub_site_id", "0");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.list("shops")) {
            JSONObject shop = (JSONObject) o;
            if (!kw.isEmpty() && !shop.getString("shop_name").toLowerCase().contains(kw.toLowerCase())) {
                continue;
            }
            if (plat && !"true".equals(shop.getString("shop_self_support"))) {
                continue;
            }
            if (!CoreHandlers.inSubsite(s, shop.getString("district_id"), subsite)) {
                continue;
            }
            found.add(shop);
        }
        if ("collect".equals(req.param("or"))) {
            found.sort(Comparator.comparingInt((JSONObject shop) -> intOf(shop.getString("shop_collect"))).reversed());
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject shop : found) {
            String id = shop.getString("shop_id");
            JSONObject item = intro(shop);
            item.put("goods_num", String.valueOf(commonsOf(s, id).size()));
            item.put("is_collect", collected(req, id) ? "1" : "0");
            JSONObject rec = new JSONObject(true);
            rec.put("items", recommended(s, id, 3));
            item.put("goods_recommended", rec);
            items.add(item);
        }
        return req.ok(req.page(items, req.intParam("page", 1), req.intParam("rows", 10)));
    }

    /** A usable position: both numbers given, finite and not the SDK's failed (0, 0) answer. */
    static double[] position(Req req) {
        try {
            double lat = Double.parseDouble(req.param("coordinate[lat]", ""));
            double lng = Double.parseDouble(req.param("coordinate[lng]", ""));
            if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180
                    || (Math.abs(lat) < 1e-6 && Math.abs(lng) < 1e-6)) {
                return null;
            }
            return new double[]{lat, lng};
        } catch (Exception e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Nearby stores (StoreNearListBean): the open chains of the sub site. With a position
     * (coordinate[lat], coordinate[lng]) they come nearest first with distance in km; without one
     * (the location failed) they come in their own order and without distance.
     * goods_recommended is a JSON text of an object: goods id -> {goods_id, goods_image, goods_price}.
     */
    static Object nearChains(Req req) {
        Store s = req.store;
        double[] here = position(req);
        String subsite = req.param("sub_site_id", "0");
        String kw = req.param("keywords", "").trim();
        List<JSONObject> items = new ArrayList<>();
        for (Object o : s.list("chains")) {
            JSONObject c = (JSONObject) o;
            if ("0".equals(c.getString("status")) || !CoreHandlers.inSubsite(s, c.getString("chain_county_id"), subsite)) {
                continue;
            }
            if (!kw.isEmpty() && !c.getString("chain_name").toLowerCase().contains(kw.toLowerCase())) {
                continue;
            }
            JSONObject item = Store.copy(c);
            item.remove("goods_stock");
            item.put("entity_xxaddr", c.getString("chain_address"));
            if (here != null && c.containsKey("latitude")) {
                double d = km(here[0], here[1], Store.num(c.getString("latitude")), Store.num(c.getString("longitude")));
                item.put("distance", String.format("%.2f", d));
            }
            JSONObject rec = new JSONObject(true);
            for (Object g : recommended(s, c.getString("shop_id"), 3)) {
                JSONObject it = (JSONObject) g;
                JSONObject e = new JSONObject(true);
                e.put("goods_id", it.getString("goods_id"));
                e.put("common_id", it.getString("common_id"));
                e.put("goods_name", it.getString("common_name"));
                e.put("goods_image", it.getString("goods_image"));
                e.put("goods_price", it.getString("goods_price"));
                rec.put(it.getString("goods_id"), e);
            }
            item.put("goods_recommended", JSON.toJSONString(rec));
            items.add(item);
        }
        if (here != null) {
            items.sort(Comparator.comparingDouble(i -> i.containsKey("distance") ? Store.num(i.getString("distance")) : Double.MAX_VALUE));
        }
        return req.ok(req.page(items, req.intParam("page", 1), req.intParam("rows", 10)));
    }

    // ---- a store's page ----

    /** {store_info: StoreInfoBean, rec_goods_list: the store's recommended goods}. */
    static Object storeInfo(Req req) {
        Store s = req.store;
        JSONObject shop = s.shop(req.param("shop_id", ""));
        if (shop == null) {
            return req.fail("店铺不存在");
        }
        String id = shop.getString("shop_id");
        JSONObject info = intro(shop);
        info.put("user_name", shop.getString("seller_name"));
        info.put("member_name", shop.getString("seller_name"));
        info.put("store_name", shop.getString("shop_name"));
        info.put("store_logo", shop.getString("shop_logo"));
        info.put("store_avatar", shop.getString("shop_logo"));
        info.put("wap_store_avatar", shop.getString("shop_logo"));
        info.put("store_tel", shop.getString("shop_phone"));
        info.put("mb_title_img", shop.getString("shop_banner"));
        info.put("store_collect", intOf(shop.getString("shop_collect")));
        info.put("is_favorate", collected(req, id));
        info.put("is_open_im", shop.getString("is_open_im"));
        JSONObject credit = new JSONObject(true);
        JSONObject sc = shop.getJSONObject("shop_credit");
        for (String k : new String[]{"desc", "service", "delivery"}) {
            JSONObject c = new JSONObject(true);
            c.put("credit", sc == null ? "5.0" : sc.getString(k));
            credit.put("store_" + k + "credit", c);
        }
        info.put("store_credit", credit);
        JSONArray sliders = new JSONArray();
        JSONArray urls = shop.getJSONArray("shop_sliders");
        if (urls != null) {
            for (Object u : urls) {
                JSONObject sl = new JSONObject(true);
                sl.put("imgUrl", u);
                sliders.add(sl);
            }
        }
        info.put("mb_sliders", sliders);
        JSONArray rec = new JSONArray();
        for (JSONObject c : commonsOf(s, id)) {
            if ("1".equals(c.getString("common_recommend"))) {
                rec.add(CoreHandlers.listItem(s, c));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("store_info", info);
        d.put("rec_goods_list", rec);
        return req.ok(d);
    }

    /** {store_info: ShopIntroduceBean}. */
    static Object storeIntro(Req req) {
        JSONObject shop = req.store.shop(req.param("shop_id", ""));
        if (shop == null) {
            return req.fail("店铺不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("store_info", intro(shop));
        return req.ok(d);
    }

    /**
     * A store's goods (GoodsClassifyBean): id (the shop), search (in the name), price_from..
     * price_to, order common_salenum|common_collect|common_sell_time|common_price with sort
     * asc|desc; curpage, pagesize.
     */
    static Object goodsList(Req req) {
        Store s = req.store;
        JSONObject shop = s.shop(req.param("id", req.param("shop_id", "")));
        if (shop == null) {
            return req.fail("店铺不存在");
        }
        String kw = req.param("search", "").trim();
        String from = req.param("price_from", "");
        String to = req.param("price_to", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : commonsOf(s, shop.getString("shop_id"))) {
            if (!kw.isEmpty() && !(c.getString("common_name") + " " + c.getString("common_jingle")).toLowerCase().contains(kw.toLowerCase())) {
                continue;
            }
            if (CoreHandlers.priceIn(c, from, to)) {
                found.add(c);
            }
        }
        Comparator<JSONObject> cmp = null;
        switch (req.param("order", "")) {
            case "common_salenum":
                cmp = Comparator.comparingDouble(c -> Store.num(c.getString("common_salenum")));
                break;
            case "common_price":
                cmp = Comparator.comparingDouble(c -> Store.num(c.getString("common_price")));
                break;
            case "common_collect":
                cmp = Comparator.comparingInt(c -> collectCount(s, c));
                break;
            case "common_sell_time":
                cmp = Comparator.comparing(c -> c.getString("common_add_time"));
                break;
            default:
                break;
        }
        if (cmp != null) {
            if (!"asc".equalsIgnoreCase(req.param("sort", "desc"))) {
                cmp = cmp.reversed();
            }
            found.sort(cmp);
        }
        return CoreHandlers.goodsPage(req, found);
    }

    /**
     * {promotion: {mansong: [...], xianshi: [...]}}: the store's full-amount gifts and its limited
     * discounts (one per discount_id over its goods). State "1" runs now; "2" is over or not yet on.
     */
    static Object promotion(Req req) {
        Store s = req.store;
        JSONObject shop = s.shop(req.param("shop_id", ""));
        if (shop == null) {
            return req.fail("店铺不存在");
        }
        String shopId = shop.getString("shop_id");
        String now = Store.now();
        JSONArray mansong = new JSONArray();
        for (Object o : s.list("mansong")) {
            JSONObject m = (JSONObject) o;
            if (!shopId.equals(m.getString("shop_id"))) {
                continue;
            }
            JSONObject e = new JSONObject(true);
            e.put("mansong_id", m.getString("mansong_id"));
            e.put("mansong_name", m.getString("mansong_name"));
            e.put("mansong_start_time", m.getString("mansong_start_time"));
            e.put("mansong_end_time", m.getString("mansong_end_time"));
            boolean on = "1".equals(m.getString("mansong_state")) && CoreHandlers.running(m.getString("mansong_start_time"), m.getString("mansong_end_time"), now);
            e.put("mansong_state", on ? "1" : "2");
            JSONArray rules = new JSONArray();
            for (Object ro : m.getJSONArray("rules")) {
                JSONObject rule = (JSONObject) ro;
                JSONObject re = new JSONObject(true);
                re.put("rule_price", rule.getString("rule_price"));
                re.put("rule_discount", rule.getString("rule_discount"));
                String goodsId = rule.getString("goods_id");
                JSONObject g = goodsId == null ? null : s.goods(goodsId);
                re.put("goods_id", g == null ? "" : goodsId);
                re.put("goods_name", g == null ? "" : g.getString("goods_name"));
                re.put("goods_image", g == null ? "" : g.getString("goods_image"));
                rules.add(re);
            }
            e.put("rule", rules);
            mansong.add(e);
        }
        JSONArray xianshi = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (Object o : s.list("discount_goods")) {
            JSONObject d = (JSONObject) o;
            JSONObject c = s.commonOfGoods(d.getString("goods_id"));
            if (c == null || !shopId.equals(c.getString("shop_id")) || seen.contains(d.getString("discount_id"))) {
                continue;
            }
            seen.add(d.getString("discount_id"));
            JSONObject e = new JSONObject(true);
            e.put("discount_id", d.getString("discount_id"));
            e.put("discount_name", d.getString("discount_name"));
            e.put("discount_start_time", d.getString("goods_start_time"));
            e.put("discount_end_time", d.getString("goods_end_time"));
            boolean on = "1".equals(d.getString("discount_goods_state")) && CoreHandlers.running(d.getString("goods_start_time"), d.getString("goods_end_time"), now);
            e.put("discount_state", on ? "1" : "2");
            e.put("discount_lower_limit", d.getString("goods_lower_limit"));
            e.put("discount_explain", d.getString("discount_explain"));
            xianshi.add(e);
        }
        JSONObject p = new JSONObject(true);
        p.put("mansong", mansong);
        p.put("xianshi", xianshi);
        JSONObject out = new JSONObject(true);
        out.put("promotion", p);
        return req.ok(out);
    }

    // ---- collecting a store ----

    /** shop_id: adds the store to the user's favourites; one more collect on the store. */
    static Object collect(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject shop = s.shop(req.param("shop_id", ""));
        if (shop == null) {
            return req.fail("店铺不存在");
        }
        String uid = user.getString("user_id");
        String shopId = shop.getString("shop_id");
        if (favoriteShop(s, uid, shopId) != null) {
            return req.fail("您已收藏过该店铺");
        }
        JSONObject f = new JSONObject(true);
        f.put("favorites_shop_id", s.nextId("favorites_shops", "favorites_shop_id"));
        f.put("user_id", uid);
        f.put("shop_id", shopId);
        f.put("favorites_shop_time", Store.now());
        s.list("favorites_shops").add(f);
        shop.put("shop_collect", String.valueOf(intOf(shop.getString("shop_collect")) + 1));
        JSONObject d = new JSONObject(true);
        d.put("favorites_shop_id", f.getString("favorites_shop_id"));
        d.put("shop_collect", shop.getString("shop_collect"));
        return req.ok(d);
    }

    /** id: the shop id; drops it from the user's favourites. */
    static Object uncollect(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String shopId = req.param("id", req.param("shop_id", ""));
        JSONObject f = favoriteShop(s, user.getString("user_id"), shopId);
        if (f == null) {
            return req.fail("您还没有收藏该店铺");
        }
        s.list("favorites_shops").remove(f);
        JSONObject shop = s.shop(shopId);
        if (shop != null) {
            shop.put("shop_collect", String.valueOf(Math.max(0, intOf(shop.getString("shop_collect")) - 1)));
        }
        return req.ok();
    }
}
