package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

/**
 * Stand-in area "upload": ctl=Upload&action=uploadImage|uploadVideo with upfile (the file as
 * base64 text, base64=1, or a multipart file). The call has no met, so it is routed as met null.
 * Answers as the editor upload script does: {state: "SUCCESS", url, title, original, type, size}
 * or {state: the reason}. Pictures get a URL under /img/ (served as a generated PNG), videos one
 * under /video/; "uploads" {upload_id, action, url, size, upload_time} keeps what came in.
 * Callers: ReleaseActivity, Release2Activity, GoEvaluateActivity, DistributeStoreAlterActivity.
 */
public class UploadHandlers {

    static void register(Routes r) {
        r.add("Upload", null, UploadHandlers::upload);
    }

    static JSONObject state(String state) {
        JSONObject o = new JSONObject(true);
        o.put("state", state);
        return o;
    }

    static Object upload(Req req) {
        String action = req.param("action", "");
        boolean video = "uploadVideo".equals(action);
        if (!video && !"uploadImage".equals(action)) {
            return state("请求地址出错");
        }
        byte[] data;
        String original;
        if (req.files.containsKey("upfile")) {
            Req.Upload up = req.files.get("upfile").get(0);
            data = up.data;
            original = up.filename;
        } else {
            try {
                data = Base64.getMimeDecoder().decode(req.param("upfile", ""));
            } catch (IllegalArgumentException e) {
                return state("文件格式不正确");
            }
            original = "";
        }
        if (data.length == 0) {
            return state("上传文件为空");
        }
        Store s = req.store;
        String id = s.nextId("uploads", "upload_id");
        String type = video ? ".mp4" : ".png";
        String name = "upload_" + id + type;
        String url = "https://shop.example/" + (video ? "video/" : "img/") + name;
        JSONObject u = new JSONObject(true);
        u.put("upload_id", id);
        u.put("action", action);
        u.put("url", url);
        u.put("size", data.length);
        u.put("upload_time", Store.now());
        s.list("uploads").add(u);
        JSONObject o = state("SUCCESS");
        o.put("url", url);
        o.put("title", name);
        o.put("original", original);
        o.put("type", type);
        o.put("size", data.length);
        return o;
    }
}
