package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in area "addresses": the user's delivery addresses (AddressListActivity,
 * AddressManagerAdapter, AddAddressActivity with its paste-and-recognise, BargainAddressDialog)
 * in the store's "addresses" list, and the region picker's levels (AddressDialog,
 * ChooseAddressActivity) from "districts".
 */
public class AddressHandlers {

    static void register(Routes r) {
        r.add("Buyer_User", "address", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return req.needLogin();
            }
            // format=app (AddressListActivity) wants a list; without it (BargainAddressDialog)
            // address_list is an object keyed by address id
            JSONArray list = addressList(req.store, user);
            JSONObject d = new JSONObject(true);
            if ("app".equals(req.param("format"))) {
                d.put("address_list", list);
            } else {
                JSONObject byId = new JSONObject(true);
                for (Object o : list) {
                    byId.put(((JSONObject) o).getString("user_address_id"), o);
                }
                d.put("address_list", byId);
            }
            return req.ok(d);
        });
        r.add("Buyer_User", "addAddressInfo", req -> save(req, true));
        r.add("Buyer_User", "editAddressInfo", req -> save(req, false));
        r.add("Buyer_User", "delAddress", AddressHandlers::delete);
        r.add("Buyer_User", "addressSelfFill", AddressHandlers::recognise);
        r.add("Base_District", "district", AddressHandlers::district);
    }

    /** The user's addresses (BeanAddress.AddressListBean / OrderSureAddressBean), the default first. */
    static JSONArray addressList(Store s, JSONObject user) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("addresses")) {
            JSONObject a = (JSONObject) o;
            if (user.getString("user_id").equals(a.getString("user_id"))) {
                JSONObject item = Store.copy(a);
                item.put("id", a.getString("user_address_id"));
                if (item.getString("user_address_attribute") == null) {
                    item.put("user_address_attribute", "0");
                }
                if ("1".equals(a.getString("user_address_default"))) {
                    out.add(0, item);
                } else {
                    out.add(item);
                }
            }
        }
        return out;
    }

    static JSONObject district(Store s, String id) {
        return id == null || id.isEmpty() ? null : s.find("districts", "district_id", id);
    }

    /** The province, city and area named in text such as "上海市 上海市 浦东新区" or "上海市<上海市<浦东新区". */
    static List<JSONObject> regionOf(Store s, String text) {
        List<JSONObject> out = new ArrayList<>();
        String parent = "0";
        String rest = text == null ? "" : text.replaceAll("[\\s<]", "");
        while (!rest.isEmpty()) {
            JSONObject found = null;
            for (Object o : s.list("districts")) {
                JSONObject d = (JSONObject) o;
                if (parent.equals(d.getString("district_parent_id")) && rest.startsWith(d.getString("district_name"))) {
                    found = d;
                }
            }
            if (found == null) {
                break;
            }
            out.add(found);
            parent = found.getString("district_id");
            rest = rest.substring(found.getString("district_name").length());
        }
        return out;
    }

    /**
     * Add (or edit user_address_id): user_address_contact, user_address_phone,
     * user_address_address, province_id/city_id/area_id (the city may be left out: the area's),
     * user_address_default, address_attribute. The ids must name a province, its city and its
     * area. A new default clears the others.
     */
    static Object save(Req req, boolean add) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject a;
        if (add) {
            a = new JSONObject(true);
        } else {
            a = s.find("addresses", "user_address_id", req.param("user_address_id", ""));
            if (a == null || !user.getString("user_id").equals(a.getString("user_id"))) {
                return req.fail("地址不存在");
            }
        }
        String contact = req.param("user_address_contact", "").trim();
        String phone = req.param("user_address_phone", "").trim();
        String street = req.param("user_address_address", "").trim();
        if (contact.isEmpty() || street.isEmpty()) {
            return req.fail("请补全信息");
        }
        if (!phone.matches("1\\d{10}")) {
            return req.fail("请输入正确的手机号码");
        }
        JSONObject p = district(s, req.param("province_id"));
        JSONObject c = district(s, req.param("city_id"));
        JSONObject ar = district(s, req.param("area_id"));
        if (c == null && ar != null) {
            // the recognised address names no city: the area's own
            c = district(s, ar.getString("district_parent_id"));
        }
        List<JSONObject> region = new ArrayList<>();
        if (p != null && c != null && ar != null && "0".equals(p.getString("district_parent_id"))
                && p.getString("district_id").equals(c.getString("district_parent_id"))
                && c.getString("district_id").equals(ar.getString("district_parent_id"))) {
            region.add(p);
            region.add(c);
            region.add(ar);
        } else {
            return req.fail("请选择所在地区");
        }
        boolean first = addressList(s, user).isEmpty();
        String def = "1".equals(req.param("user_address_default")) || (add && first) ? "1" : "0";
        if (add) {
            a.put("user_address_id", s.nextId("addresses", "user_address_id"));
            a.put("user_id", user.getString("user_id"));
        }
        a.put("user_address_contact", contact);
        a.put("user_address_phone", phone);
        a.put("user_address_province_id", region.get(0).getString("district_id"));
        a.put("user_address_city_id", region.get(1).getString("district_id"));
        a.put("user_address_area_id", region.get(2).getString("district_id"));
        a.put("user_address_area", region.get(0).getString("district_name") + " " + region.get(1).getString("district_name") + " " + region.get(2).getString("district_name"));
        a.put("user_address_address", street);
        a.put("user_address_company", a.getString("user_address_company") == null ? "" : a.getString("user_address_company"));
        String attribute = a.getString("user_address_attribute");
        a.put("user_address_attribute", req.param("address_attribute", attribute == null ? "0" : attribute));
        a.put("user_address_default", def);
        if (add) {
            a.put("user_address_time", Store.now());
            s.list("addresses").add(a);
        }
        if ("1".equals(def)) {
            for (Object o : s.list("addresses")) {
                JSONObject other = (JSONObject) o;
                if (other != a && user.getString("user_id").equals(other.getString("user_id"))) {
                    other.put("user_address_default", "0");
                }
            }
        }
        JSONObject d = Store.copy(a);
        d.put("id", a.getString("user_address_id"));
        return req.ok(d);
    }

    /** id: the user's address to delete. */
    static Object delete(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject a = req.store.find("addresses", "user_address_id", req.param("id", ""));
        if (a == null || !user.getString("user_id").equals(a.getString("user_id"))) {
            return req.fail("地址不存在");
        }
        req.store.list("addresses").remove(a);
        return req.ok();
    }

    /**
     * address_self_motion: pasted text such as "张三 13800138000 上海市上海市浦东新区世纪大道100号",
     * split into name, mobile, region and street (AddressCheckBean).
     */
    static Object recognise(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        String text = req.param("address_self_motion", "").trim();
        Matcher m = Pattern.compile("1\\d{10}").matcher(text);
        if (text.isEmpty() || !m.find()) {
            return req.fail("未能识别地址，请检查后重试");
        }
        String mobile = m.group();
        String rest = (text.substring(0, m.start()) + " " + text.substring(m.end())).trim();
        String name = "";
        String addr = "";
        for (String part : rest.split("[\\s,，]+")) {
            if (part.isEmpty()) {
                continue;
            }
            // a name: short, no digits, not a region; everything else is the address
            if (name.isEmpty() && part.length() <= 4 && !part.matches(".*\\d.*") && req.store.find("districts", "district_name", part) == null) {
                name = part;
            } else {
                addr = addr + part;
            }
        }
        List<JSONObject> region = regionOf(req.store, addr);
        if (region.size() < 3) {
            return req.fail("未能识别所在地区");
        }
        String street = addr;
        for (JSONObject d : region) {
            street = street.substring(street.indexOf(d.getString("district_name")) + d.getString("district_name").length());
        }
        JSONObject d = new JSONObject(true);
        d.put("addressee_name", name);
        d.put("addressee_mobile", mobile);
        d.put("addressee_user_info", region.get(0).getString("district_name") + " " + region.get(1).getString("district_name") + " " + region.get(2).getString("district_name"));
        d.put("city", region.get(1).getString("district_name"));
        d.put("area", region.get(2).getString("district_name"));
        d.put("user_address_address", street.trim());
        d.put("user_address_province_id", region.get(0).getString("district_id"));
        d.put("user_address_area_id", region.get(2).getString("district_id"));
        return req.ok(d);
    }

    /** pid (0 for provinces): {items: [{id, district_id, district_name, district_parent_id}]}. */
    static Object district(Req req) {
        String pid = req.param("pid", "0");
        if (!"0".equals(pid) && district(req.store, pid) == null) {
            return req.fail("地区不存在");
        }
        JSONArray items = new JSONArray();
        for (Object o : req.store.list("districts")) {
            JSONObject dist = (JSONObject) o;
            if (pid.equals(dist.getString("district_parent_id"))) {
                JSONObject i = new JSONObject(true);
                i.put("id", Integer.parseInt(dist.getString("district_id")));
                i.put("district_id", dist.getString("district_id"));
                i.put("district_name", dist.getString("district_name"));
                i.put("district_parent_id", dist.getString("district_parent_id"));
                items.add(i);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return req.ok(d);
    }
}
