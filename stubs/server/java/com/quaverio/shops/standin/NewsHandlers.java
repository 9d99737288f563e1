package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in area "news" (资讯): the older find page and a news article (FindFragment,
 * InformationCenterActivity, FindInfoActivity).
 *
 * "news" {id, newsclass_id, title, authorname, content (html), image, number (reads), shop_id
 * (a store's news, else absent), complaint ("1": readers may complain), recommend, create_time},
 * "news_classes" {id, name}, "news_complaints" {complaint_id, news_id, complaint_time}.
 */
public class NewsHandlers {

    static void register(Routes r) {
        r.add("Goods_Informationnewslist", "newsclasslist", NewsHandlers::classes);
        r.add("Goods_Informationnewslist", "index", NewsHandlers::list);
        r.add("Goods_Informationnewslist", "newsdetails", NewsHandlers::details);
        r.add("Goods_Informationnewslist", "Complaint", NewsHandlers::complaint);
    }

    /** [{id, newsclass_name}]. */
    static Object classes(Req req) {
        JSONArray out = new JSONArray();
        for (Object o : req.store.list("news_classes")) {
            JSONObject c = (JSONObject) o;
            JSONObject e = new JSONObject(true);
            e.put("id", c.getString("id"));
            e.put("newsclass_name", c.getString("name"));
            out.add(e);
        }
        return req.ok(out);
    }

    /** A news entry as FindItemBean reads it. */
    static JSONObject item(JSONObject n) {
        JSONObject e = new JSONObject(true);
        for (String k : new String[]{"id", "title", "authorname", "number", "create_time", "content", "shop_id", "complaint", "image"}) {
            if (n.containsKey(k)) {
                e.put(k, n.getString(k));
            }
        }
        e.put("newsclass_id", n.getString("newsclass_id"));
        return e;
    }

    /**
     * status: a class id ("" the recommended news), number "1": most read first (else newest
     * first), curpage, page (rows a page) -> FindBean {items, page, total, hasmore, records, totalsize}.
     */
    static Object list(Req req) {
        String cls = req.param("status", "");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : req.store.list("news")) {
            JSONObject n = (JSONObject) o;
            if (cls.isEmpty() ? "1".equals(n.getString("recommend")) : cls.equals(n.getString("newsclass_id"))) {
                found.add(n);
            }
        }
        if ("1".equals(req.param("number"))) {
            found.sort(Comparator.comparingInt((JSONObject n) -> Integer.parseInt(n.getString("number"))).reversed());
        } else {
            found.sort(Comparator.comparing((JSONObject n) -> n.getString("create_time")).reversed());
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject n : found) {
            JSONObject e = item(n);
            e.remove("content");
            items.add(e);
        }
        int cur = req.intParam("curpage", 1);
        JSONObject d = req.page(items, cur, req.intParam("page", 10));
        d.put("hasmore", cur < d.getIntValue("total"));
        return req.ok(d);
    }

    /** id -> the article (FindItemBean); one more read. */
    static Object details(Req req) {
        JSONObject n = req.store.find("news", "id", req.param("id", ""));
        if (n == null) {
            return req.fail("资讯不存在");
        }
        n.put("number", String.valueOf(Integer.parseInt(n.getString("number")) + 1));
        return req.ok(item(n));
    }

    /** id: a complaint about an article that takes them. */
    static Object complaint(Req req) {
        JSONObject n = req.store.find("news", "id", req.param("id", ""));
        if (n == null) {
            return req.fail("资讯不存在");
        }
        if (!"1".equals(n.getString("complaint"))) {
            return req.fail("该资讯不支持投诉");
        }
        JSONObject c = new JSONObject(true);
        c.put("complaint_id", req.store.nextId("news_complaints", "complaint_id"));
        c.put("news_id", n.getString("id"));
        c.put("complaint_time", Store.now());
        req.store.list("news_complaints").add(c);
        return req.ok();
    }
}
