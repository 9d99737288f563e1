package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in area "QQ": graph.qq.com for the QQ sign-in stand-in (stubs/java/com/tencent) and the
 * screens that sign in with QQ (LoginActivity, LoginPhoneActivity, AccountRelationActivity). The
 * QQ accounts are the store's "qq_accounts" {openid, access_token, unionid, nickname, gender,
 * figureurl_qq_2}; the shop binds one as "qq_" + unionid.
 */
public class QQHandlers {

    static void register(Routes r) {
        r.addPath("graph.qq.com", "/oauth2.0/me", QQHandlers::me);
        r.addPath("graph.qq.com", "/user/get_user_info", QQHandlers::userInfo);
    }

    /** access_token: the token's openid and unionid, in QQ's JSONP form; an unknown token answers its error. */
    static Object me(Req req) {
        JSONObject account = req.store.find("qq_accounts", "access_token", req.param("access_token", ""));
        JSONObject o = new JSONObject(true);
        if (account == null) {
            o.put("error", 100016);
            o.put("error_description", "access token check failed");
        } else {
            o.put("client_id", "YOUR_QQ_APP_ID");
            o.put("openid", account.getString("openid"));
            if ("1".equals(req.param("unionid"))) {
                o.put("unionid", account.getString("unionid"));
            }
        }
        return "callback( " + o.toJSONString() + " );";
    }

    /** access_token, openid: the account's profile (ret 0), or ret 100016 when they do not match one. */
    static Object userInfo(Req req) {
        JSONObject account = req.store.find("qq_accounts", "access_token", req.param("access_token", ""));
        JSONObject o = new JSONObject(true);
        if (account == null || !account.getString("openid").equals(req.param("openid"))) {
            o.put("ret", 100016);
            o.put("msg", "access token check failed");
            return o;
        }
        o.put("ret", 0);
        o.put("msg", "");
        o.put("nickname", account.getString("nickname"));
        o.put("gender", account.getString("gender"));
        o.put("figureurl_qq_2", account.getString("figureurl_qq_2"));
        return o;
    }
}
