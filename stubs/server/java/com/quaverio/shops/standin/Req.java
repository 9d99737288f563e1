/*
 * Wraps one HttpExchange. The constructor keeps the host in lower case without its port, along
 * with the path and method. It then parses a non-empty body as multipart, a JSON object or
 * urlencoded, chosen by Content-Type. The raw query is parsed only after the body, so param
 * returns a body value ahead of a query value with the same name. Multipart parts with a filename
 * go to files and the other parts go to params. Handlers read input through param, intParam and
 * all, find the session user with user(), and answer with {status, msg, data}: 200 for ok, and 250
 * for fail and needLogin.
 */
package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in: host, path, the params of the query and the body (urlencoded,
 * multipart or a JSON object), uploaded files, and the reply builders the handlers use.
 */
public class Req {

    /** One uploaded file of a multipart body. */
    public static class Upload {
        public String filename;
        public String contentType;
        public byte[] data;
    }

    public final String host;
    public final String path;
    public final String method;
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final Map<String, List<Upload>> files = new LinkedHashMap<>();
    public final Store store;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) {
            h = "";
        }
        int colon = h.indexOf(':');
        host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase();
        path = ex.getRequestURI().getPath();
        method = ex.getRequestMethod();
        // Body params come first, so param() prefers them over the query's (as PHP's $_REQUEST).
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (type != null && type.toLowerCase().contains("json")) {
                Object o = JSON.parse(new String(body, StandardCharsets.UTF_8), Feature.OrderedField);
                if (o instanceof JSONObject) {
                    for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                        add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                    }
                }
            } else {
                parseUrlencoded(new String(body, StandardCharsets.UTF_8));
            }
        }
        parseUrlencoded(ex.getRequestURI().getRawQuery());
    }

    public String ctl() {
        return param("ctl");
    }

    public String met() {
        return param("met");
    }

    /** First value of a param, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** First value of a param, or def when it is missing or empty. */
    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Every value of a param, also the name[] and name[i] forms of arrays. */
    public List<String> all(String name) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            String k = e.getKey();
            if (k.equals(name) || k.equals(name + "[]") || (k.startsWith(name + "[") && k.endsWith("]"))) {
                out.addAll(e.getValue());
            }
        }
        return out;
    }

    /** The logged-in user: the session key in k (or key), whose user id must equal u when u is sent. */
    public JSONObject user() {
        String key = param("k", param("key", ""));
        JSONObject user = store.userBySession(key);
        if (user == null) {
            return null;
        }
        String u = param("u", "");
        if (!u.isEmpty() && !u.equals(user.getString("user_id"))) {
            return null;
        }
        return user;
    }

    public JSONObject reply(int status, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        o.put("data", data == null ? new JSONArray() : data);
        return o;
    }

    public JSONObject ok(Object data) {
        return reply(200, "success", data);
    }

    public JSONObject ok() {
        return reply(200, "success", null);
    }

    public JSONObject fail(String msg) {
        return reply(250, msg, null);
    }

    /** What the app gets from a call that needs a login without one (MyFragment tests this msg). */
    public JSONObject needLogin() {
        return reply(250, "需要登录", null);
    }

    /**
     * One page of a list: {page, total (pages), totalsize, records, items}. Page numbers start at 1.
     */
    public JSONObject page(List<?> all, int curpage, int pagesize) {
        if (curpage < 1) {
            curpage = 1;
        }
        if (pagesize < 1) {
            pagesize = 10;
        }
        JSONArray items = new JSONArray();
        int from = (curpage - 1) * pagesize;
        for (int i = from; i < all.size() && i < from + pagesize; i++) {
            items.add(all.get(i));
        }
        JSONObject o = new JSONObject(true);
        o.put("page", curpage);
        o.put("total", (all.size() + pagesize - 1) / pagesize);
        o.put("totalsize", all.size());
        o.put("records", all.size());
        o.put("items", items);
        return o;
    }

    /** page() with the usual params: curpage (1 on) and pagesize (or rows), 10 a page by default. */
    public JSONObject page(List<?> all) {
        return page(all, intParam("curpage", 1), intParam("pagesize", intParam("rows", 10)));
    }

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void parseUrlencoded(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String type) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = null;
            String filename = null;
            String ctype = null;
            for (String line : head.split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (low.startsWith("content-type:")) {
                    ctype = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    Upload up = new Upload();
                    up.filename = filename;
                    up.contentType = ctype;
                    up.data = data;
                    files.computeIfAbsent(name, x -> new ArrayList<>()).add(up);
                } else {
                    add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String part : line.split(";")) {
            part = part.trim();
            if (part.startsWith(key + "=")) {
                return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
