package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in area "core": app version, mall logo, the home page, sub sites and districts,
 * categories, brands and the goods list (MainActivity, HomeFragment, ClassifyFragment,
 * GoodsClassifyActivity, ClassifyGoodsAdapter, Login*Activity's logo).
 */
public class CoreHandlers {

    static void register(Routes r) {
        r.add("Api_App", "getAppVersion", CoreHandlers::appVersion);
        r.add("Index", "getMallLogo", req -> {
            JSONObject d = new JSONObject(true);
            d.put("mall_logo", settings(req).getString("mall_logo"));
            d.put("mall_name", settings(req).getString("mall_name"));
            return req.ok(d);
        });
        r.add("Index", "getRedpacketSet", req -> {
            JSONObject d = new JSONObject(true);
            d.put("status", settings(req).getString("redpacket_popup"));
            return req.ok(d);
        });
        r.add("Index", "index", CoreHandlers::home);
        r.add("Base_District", "subSite", req -> {
            JSONObject d = new JSONObject(true);
            d.put("items", req.store.list("subsites"));
            return req.ok(d);
        });
        r.add("Base_District", "getDistrictInfo", CoreHandlers::districtInfo);
        r.add("Goods_Cat", "cat", CoreHandlers::cats);
        r.add("Goods_Cat", "tree", CoreHandlers::catTree);
        r.add("Goods_Brand", "lists", CoreHandlers::brands);
        r.add("Goods_Goods", "goodslist", CoreHandlers::goodsList);
        r.add("Goods_Goods", "getGoodsidByCid", CoreHandlers::goodsIdByCommon);
        // The page pay.example shows in a hidden WebView after a login.
        r.add("pay.example", "Info", "index", req -> "<html><head><meta charset=\"utf-8\"></head><body></body></html>");
    }

    static JSONObject settings(Req req) {
        return req.store.obj("settings");
    }

    /** type 1 Android, 2 iOS: {app_version, app_download_url}. */
    static Object appVersion(Req req) {
        JSONObject v = settings(req).getJSONObject("app_versions").getJSONObject(req.param("type", "1"));
        if (v == null) {
            return req.fail("没有该类型的版本");
        }
        return req.ok(Store.copy(v));
    }

    // ---- home ----

    /**
     * data: {module_data: [...], favourite_goods: {id: goods}}. The seed's home.module_data is
     * the layout; goods modules name goods ids (goods_ids) and get their items from the goods, the
     * discount/pintuan/groupbuy activities get content_info from those lists. sub_site_id limits
     * goods to that sub site's shops.
     */
    static Object home(Req req) {
        Store s = req.store;
        String subsite = req.param("sub_site_id", "0");
        JSONArray modules = new JSONArray();
        for (Object o : s.obj("home").getJSONArray("module_data")) {
            JSONObject m = Store.copy((JSONObject) o);
            for (String k : new String[]{"goods", "goodsB", "goodsC"}) {
                JSONObject g = m.getJSONObject(k);
                if (g != null && g.containsKey("goods_ids")) {
                    JSONArray items = new JSONArray();
                    for (Object id : g.getJSONArray("goods_ids")) {
                        JSONObject c = s.commonOfGoods(String.valueOf(id));
                        if (c != null && inSubsite(s, c, subsite)) {
                            items.add(homeGoods(s, c, s.goods(String.valueOf(id))));
                        }
                    }
                    g.remove("goods_ids");
                    g.put("item", items);
                }
            }
            JSONObject a = m.getJSONObject("activityA");
            if (a != null) {
                JSONObject item = a.getJSONObject("item");
                item.put("content_info", activityContent(s, item.getString("type"), subsite));
            }
            JSONObject b = m.getJSONObject("activityB");
            if (b != null) {
                for (Object it : b.getJSONArray("item")) {
                    JSONObject item = (JSONObject) it;
                    item.put("content_info", activityContent(s, item.getString("type"), subsite));
                }
            }
            modules.add(m);
        }
        JSONObject fav = new JSONObject(true);
        for (Object o : s.list("goods_common")) {
            JSONObject c = (JSONObject) o;
            if ("1".equals(c.getString("common_recommend")) && "1".equals(c.getString("common_state")) && inSubsite(s, c, subsite)) {
                JSONObject g = c.getJSONArray("goods").getJSONObject(0);
                JSONObject f = new JSONObject(true);
                f.put("goods_id", g.getString("goods_id"));
                f.put("common_id", c.getString("common_id"));
                f.put("goods_name", c.getString("common_name"));
                f.put("goods_image", c.getString("common_image"));
                f.put("goods_price", c.getString("common_price"));
                f.put("common_market_price", c.getString("common_market_price"));
                fav.put(g.getString("goods_id"), f);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("module_data", modules);
        d.put("favourite_goods", fav);
        return req.ok(d);
    }

    static JSONObject homeGoods(Store s, JSONObject c, JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("goods_id", g.getString("goods_id"));
        o.put("common_id", c.getString("common_id"));
        o.put("goods_name", g.getString("goods_name"));
        o.put("goods_image", g.getString("goods_image"));
        o.put("goods_price", g.getString("goods_price"));
        JSONObject dg = discountOf(s, g.getString("goods_id"));
        o.put("goods_promotion_price", dg != null ? dg.getString("discount_price") : g.getString("goods_price"));
        o.put("common_market_price", c.getString("common_market_price"));
        return o;
    }

    /** content_info of a home activity: the running discount, pintuan or groupbuy entries. */
    static JSONArray activityContent(Store s, String type, String subsite) {
        JSONArray out = new JSONArray();
        String now = Store.now();
        if ("discount".equals(type)) {
            for (Object o : s.list("discount_goods")) {
                JSONObject d = (JSONObject) o;
                JSONObject c = s.commonOfGoods(d.getString("goods_id"));
                if (c == null || !"1".equals(d.getString("discount_goods_state")) || !running(d.getString("goods_start_time"), d.getString("goods_end_time"), now) || !inSubsite(s, c, subsite)) {
                    continue;
                }
                JSONObject g = s.goods(d.getString("goods_id"));
                JSONObject e = Store.copy(d);
                e.put("id", d.getString("discount_goods_id"));
                e.put("common_id", c.getString("common_id"));
                e.put("shop_id", c.getString("shop_id"));
                e.put("goods_name", g.getString("goods_name"));
                e.put("goods_image", g.getString("goods_image"));
                e.put("goods_price", g.getString("goods_price"));
                e.put("goods_salenum", g.getString("goods_salenum"));
                e.put("goods_spec_str", String.join(" ", g.getJSONObject("goods_spec").values().stream().map(String::valueOf).toArray(String[]::new)));
                out.add(e);
            }
        } else if ("pintuan".equals(type)) {
            for (Object o : s.list("pintuan")) {
                JSONObject p = (JSONObject) o;
                JSONObject c = s.commonOfGoods(p.getString("goods_id"));
                if (c == null || !"1".equals(p.getString("status")) || !running(p.getString("start_time"), p.getString("end_time"), now) || !inSubsite(s, c, subsite)) {
                    continue;
                }
                JSONObject g = s.goods(p.getString("goods_id"));
                JSONObject e = Store.copy(p);
                e.put("goods_name", g.getString("goods_name"));
                e.put("goods_image", g.getString("goods_image"));
                out.add(e);
            }
        } else if ("groupbuy".equals(type)) {
            for (Object o : s.list("groupbuy")) {
                JSONObject p = (JSONObject) o;
                JSONObject c = s.commonOfGoods(p.getString("goods_id"));
                if (c == null || !running(p.getString("groupbuy_starttime"), p.getString("groupbuy_endtime"), now) || !inSubsite(s, c, subsite)) {
                    continue;
                }
                JSONObject g = s.goods(p.getString("goods_id"));
                JSONObject e = Store.copy(p);
                e.put("goods_name", g.getString("goods_name"));
                e.put("goods_price", g.getString("goods_price"));
                e.put("groupbuy_image_rec", p.getString("groupbuy_image"));
                e.put("shop_name", s.shop(c.getString("shop_id")).getString("shop_name"));
                out.add(e);
            }
        }
        return out;
    }

    static boolean running(String start, String end, String now) {
        return (start == null || start.compareTo(now) <= 0) && (end == null || end.compareTo(now) >= 0);
    }

    /** The running discount entry of a goods, or null. */
    static JSONObject discountOf(Store s, String goodsId) {
        for (Object o : s.list("discount_goods")) {
            JSONObject d = (JSONObject) o;
            if (goodsId.equals(d.getString("goods_id")) && "1".equals(d.getString("discount_goods_state"))
                    && running(d.getString("goods_start_time"), d.getString("goods_end_time"), Store.now())) {
                return d;
            }
        }
        return null;
    }

    /** Sub site "0" (or none) is everywhere; otherwise the goods' shop must lie in the sub site's city. */
    static boolean inSubsite(Store s, JSONObject common, String subsiteId) {
        JSONObject shop = s.shop(common.getString("shop_id"));
        return inSubsite(s, shop == null ? null : shop.getString("district_id"), subsiteId);
    }

    /** Sub site "0" (or none) is everywhere; otherwise the district must lie in the sub site's city. */
    static boolean inSubsite(Store s, String d, String subsiteId) {
        if (subsiteId == null || subsiteId.isEmpty() || "0".equals(subsiteId)) {
            return true;
        }
        JSONObject sub = s.find("subsites", "subsite_id", subsiteId);
        if (sub == null) {
            return true;
        }
        while (d != null && !"0".equals(d)) {
            if (d.equals(sub.getString("district_id"))) {
                return true;
            }
            JSONObject dist = s.find("districts", "district_id", d);
            d = dist == null ? null : dist.getString("district_parent_id");
        }
        return false;
    }

    // ---- districts ----

    /** area: a city name as the location gives it ("上海", "广州市") -> {district_id, district_name}. */
    static Object districtInfo(Req req) {
        String area = req.param("area", "");
        if (area.isEmpty()) {
            return req.fail("请选择地区");
        }
        for (Object o : req.store.list("districts")) {
            JSONObject d = (JSONObject) o;
            String name = d.getString("district_name");
            JSONObject parent = req.store.find("districts", "district_id", d.getString("district_parent_id"));
            // a city: its parent is a province
            boolean city = parent != null && "0".equals(parent.getString("district_parent_id"));
            if (city && (name.equals(area) || name.equals(area + "市") || area.equals(name + "市"))) {
                JSONObject out = new JSONObject(true);
                out.put("district_id", d.getString("district_id"));
                out.put("district_name", name);
                return req.ok(out);
            }
        }
        return req.fail("没有找到该地区");
    }

    // ---- categories and brands ----

    static JSONObject catItem(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("cat_id", c.getString("cat_id"));
        o.put("cat_name", c.getString("cat_name"));
        o.put("cat_pic", c.getString("cat_pic"));
        o.put("cat_parent_id", c.getString("cat_parent_id"));
        return o;
    }

    static List<JSONObject> children(Store s, String parentId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("categories")) {
            JSONObject c = (JSONObject) o;
            if (parentId.equals(c.getString("cat_parent_id"))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingInt(c -> Integer.parseInt(c.getString("cat_sort"))));
        return out;
    }

    /** The category and all below it. */
    static List<String> catAndBelow(Store s, String catId) {
        List<String> out = new ArrayList<>();
        out.add(catId);
        for (int i = 0; i < out.size(); i++) {
            for (JSONObject c : children(s, out.get(i))) {
                out.add(c.getString("cat_id"));
            }
        }
        return out;
    }

    /** cat_parent_id -> {items: [{cat_id, cat_name, cat_pic, cat_parent_id}]} */
    static Object cats(Req req) {
        JSONArray items = new JSONArray();
        for (JSONObject c : children(req.store, req.param("cat_parent_id", "0"))) {
            items.add(catItem(c));
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return req.ok(d);
    }

    /** cat_parent_id -> {items: [{cat_id, cat_name, cat_pic, cat_parent_id, child: [the same, one level down]}]} */
    static Object catTree(Req req) {
        String parent = req.param("cat_parent_id", "");
        if (parent.isEmpty() || req.store.find("categories", "cat_id", parent) == null) {
            return req.fail("分类不存在");
        }
        JSONArray items = new JSONArray();
        for (JSONObject c : children(req.store, parent)) {
            JSONObject o = catItem(c);
            JSONArray child = new JSONArray();
            for (JSONObject cc : children(req.store, c.getString("cat_id"))) {
                child.add(catItem(cc));
            }
            o.put("child", child);
            items.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return req.ok(d);
    }

    /** The recommended brands (or those of cat_id): {items: [{brand_id, brand_name, brand_pic, cat_id}]} */
    static Object brands(Req req) {
        String cat = req.param("cat_id", "");
        JSONArray items = new JSONArray();
        for (Object o : req.store.list("brands")) {
            JSONObject b = (JSONObject) o;
            if (cat.isEmpty() ? "1".equals(b.getString("brand_recommend")) : cat.equals(b.getString("cat_id"))) {
                JSONObject i = Store.copy(b);
                i.remove("brand_recommend");
                items.add(i);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return req.ok(d);
    }

    // ---- goods list ----

    static boolean inPromotion(Store s, JSONObject c) {
        for (Object g : c.getJSONArray("goods")) {
            String id = ((JSONObject) g).getString("goods_id");
            if (discountOf(s, id) != null || s.find("pintuan", "goods_id", id) != null || s.find("groupbuy", "goods_id", id) != null) {
                return true;
            }
        }
        return false;
    }

    static int stock(JSONObject c) {
        int n = 0;
        for (Object g : c.getJSONArray("goods")) {
            n += Integer.parseInt(((JSONObject) g).getString("goods_stock"));
        }
        return n;
    }

    /** A goods list entry as GoodsClassifyBean.ItemsBean reads it (also for other lists of commons). */
    static JSONObject listItem(Store s, JSONObject c) {
        JSONObject shop = s.shop(c.getString("shop_id"));
        boolean own = shop != null && "true".equals(shop.getString("shop_self_support"));
        JSONArray good = new JSONArray();
        boolean xian = false;
        boolean tuan = false;
        for (Object o : c.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            boolean gx = discountOf(s, g.getString("goods_id")) != null;
            xian |= gx;
            tuan |= s.find("groupbuy", "goods_id", g.getString("goods_id")) != null;
            JSONObject e = new JSONObject(true);
            e.put("goods_id", g.getString("goods_id"));
            e.put("goods_image", g.getString("goods_image"));
            e.put("goods_name", g.getString("goods_name"));
            e.put("goods_jingle", c.getString("common_jingle"));
            e.put("goods_price", g.getString("goods_price"));
            e.put("sole_flag", false);
            e.put("is_virtual", c.getString("common_is_virtual"));
            e.put("is_presell", "0");
            e.put("is_fcode", "0");
            e.put("xianshi_flag", gx);
            e.put("have_gift", "0");
            e.put("is_own_shop", own ? "1" : "0");
            e.put("shop_id", c.getString("shop_id"));
            e.put("store_name", shop == null ? "" : shop.getString("shop_name"));
            good.add(e);
        }
        JSONObject o = new JSONObject(true);
        o.put("common_id", c.getString("common_id"));
        o.put("common_name", c.getString("common_name"));
        o.put("common_image", c.getString("common_image"));
        o.put("common_price", c.getString("common_price"));
        o.put("common_market_price", c.getString("common_market_price"));
        o.put("common_salenum", c.getString("common_salenum"));
        o.put("common_evaluate", c.getString("common_evaluate"));
        o.put("goods_id", c.getJSONArray("goods").getJSONObject(0).getString("goods_id"));
        o.put("shop_id", c.getString("shop_id"));
        o.put("shop_name", shop == null ? "" : shop.getString("shop_name"));
        o.put("common_is_virtual", c.getString("common_is_virtual"));
        o.put("common_is_xian", xian ? "1" : "0");
        o.put("common_is_tuan", tuan ? "1" : "0");
        o.put("common_is_jia", "0");
        o.put("common_is_yushou", "0");
        o.put("common_is_directseller", "0");
        o.put("common_cps_commission", "0.00");
        o.put("common_c_first", "0");
        o.put("common_a_first", "0");
        o.put("plus_price", c.getString("common_price"));
        o.put("plus_status", 0);
        o.put("good", good);
        return o;
    }

    /**
     * keywords/keyword, cat_id (and below), brand_id, op1=priority (in stock), own_shop/other_shop,
     * actgoods (in a promotion), virtual, price_from..price_to, sub_site_id; act sale|price|evaluate|
     * uptime with actorder ASC|DESC; curpage, pagesize.
     */
    static Object goodsList(Req req) {
        Store s = req.store;
        String kw = req.param("keywords", req.param("keyword", ""));
        String cat = req.param("cat_id", "");
        String brand = req.param("brand_id", "");
        List<String> cats = cat.isEmpty() ? null : catAndBelow(s, cat);
        boolean inStock = "priority".equals(req.param("op1"));
        boolean own = "1".equals(req.param("own_shop"));
        boolean other = "1".equals(req.param("other_shop"));
        boolean act = "1".equals(req.param("actgoods"));
        boolean virtual = "1".equals(req.param("virtual"));
        String from = req.param("price_from", "");
        String to = req.param("price_to", "");
        String subsite = req.param("sub_site_id", "0");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.list("goods_common")) {
            JSONObject c = (JSONObject) o;
            if (!"1".equals(c.getString("common_state"))) {
                continue;
            }
            if (!kw.isEmpty()) {
                JSONObject b = s.find("brands", "brand_id", c.getString("brand_id"));
                JSONObject ct = s.find("categories", "cat_id", c.getString("cat_id"));
                String hay = c.getString("common_name") + " " + c.getString("common_jingle") + " " + (b == null ? "" : b.getString("brand_name")) + " " + (ct == null ? "" : ct.getString("cat_name"));
                if (!hay.toLowerCase().contains(kw.toLowerCase())) {
                    continue;
                }
            }
            if (cats != null && !cats.contains(c.getString("cat_id"))) {
                continue;
            }
            if (!brand.isEmpty() && !brand.equals(c.getString("brand_id"))) {
                continue;
            }
            if (inStock && stock(c) <= 0) {
                continue;
            }
            JSONObject shop = s.shop(c.getString("shop_id"));
            boolean self = shop != null && "true".equals(shop.getString("shop_self_support"));
            if (own != other && own != self) {
                continue;
            }
            if (act && !inPromotion(s, c)) {
                continue;
            }
            if (virtual && !"1".equals(c.getString("common_is_virtual"))) {
                continue;
            }
            if (!priceIn(c, from, to)) {
                continue;
            }
            if (!inSubsite(s, c, subsite)) {
                continue;
            }
            found.add(c);
        }
        String field = null;
        switch (req.param("act", "")) {
            case "sale":
                field = "common_salenum";
                break;
            case "price":
                field = "common_price";
                break;
            case "evaluate":
                field = "common_evaluate";
                break;
            case "uptime":
                field = "common_add_time";
                break;
            default:
                break;
        }
        sortBy(found, field, req.param("actorder", "DESC"));
        return goodsPage(req, found);
    }

    /** Whether the common's price lies in from..to (either may be empty: no bound). */
    static boolean priceIn(JSONObject c, String from, String to) {
        return priceIn(Store.num(c.getString("common_price")), from, to);
    }

    static boolean priceIn(double price, String from, String to) {
        return (from.isEmpty() || price >= Store.num(from)) && (to.isEmpty() || price <= Store.num(to));
    }

    /**
     * Sorts commons by field (common_add_time as text, the others as numbers), most first unless
     * order is ASC; a null field keeps their order.
     */
    static void sortBy(List<JSONObject> found, String field, String order) {
        if (field != null) {
            Comparator<JSONObject> cmp = "common_add_time".equals(field)
                    ? Comparator.comparing((JSONObject c) -> c.getString(field))
                    : Comparator.comparingDouble((JSONObject c) -> Store.num(c.getString(field)));
            found.sort("ASC".equalsIgnoreCase(order) ? cmp : cmp.reversed());
        }
    }

    /** One page (curpage, pagesize) of the commons as goods list items, with the distribution flags. */
    static Object goodsPage(Req req, List<JSONObject> commons) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject c : commons) {
            items.add(listItem(req.store, c));
        }
        JSONObject d = req.page(items);
        JSONObject user = req.user();
        d.put("distributor_open", settings(req).getString("distribution_is_open"));
        d.put("distributor_type", user == null ? "0" : user.getString("distributor_type"));
        d.put("transport_area", "");
        return req.ok(d);
    }

    /** cid (common id) -> {goods_id}: its first goods in stock, else its first goods. */
    static Object goodsIdByCommon(Req req) {
        JSONObject c = req.store.common(req.param("cid", ""));
        if (c == null || !"1".equals(c.getString("common_state"))) {
            return req.fail("商品不存在");
        }
        JSONArray goods = c.getJSONArray("goods");
        JSONObject pick = goods.getJSONObject(0);
        for (Object o : goods) {
            if (Integer.parseInt(((JSONObject) o).getString("goods_stock")) > 0) {
                pick = (JSONObject) o;
                break;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("goods_id", pick.getString("goods_id"));
        d.put("common_id", c.getString("common_id"));
        return req.ok(d);
    }
}
