package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in area "explore" (发现): the picture and video posts of the users, their likes,
 * comments, replies, collections and reports, following, the explore messages, and posting
 * (FindFragment2, FindItemFragment, FollowFragment, ExploreDetailActivity,
 * ExploreVideoDetailActivity, CommentDialog, DelDialog, ExploreReplyListActivity, UserActivity,
 * OtherUserActivity, FindFriendsActivity, ExploreMessage*Activity, NoticInfoActivity,
 * Release*Activity, AddLabelActivity, SearchGoodsActivity, ExploreGoodsListActivity and the
 * adapters under adapter/find).
 *
 * Lists of the store:
 * "explores" {explore_id, user_id, explore_title, explore_content, explore_status (1 published,
 * 2 draft, 3 under review), explore_create_time, explore_like_count, lable_ids};
 * "explore_images" {images_id, user_id, explore_id ("" until posted), images_url, poster_image
 * (a video's cover), images_displayorder, images_create_time};
 * "explore_images_goods" {id, images_id, brand_id, brand_name, common_id, common_name};
 * "explore_comments" {comment_id, explore_id, user_id, comment_content, comment_create_time,
 * is_del (2 deleted), islook}; "explore_replies" {reply_id, comment_id, explore_id, user_id,
 * reply_content, reply_create_time, to_reply_id, to_reply_user_id, is_del, islook};
 * "explore_likes" {explore_id, ...}, "explore_comment_likes" {comment_id, ...},
 * "explore_reply_likes" {reply_id, ...} each with user_id, like_time, islook;
 * "explore_collections" {explore_id, user_id, collect_time}; "explore_follows" {user_id (the
 * follower), follow_user_id, follow_time, islook}; "explore_reports" {report_id, explore_id,
 * user_id, report_reason_id, report_reason, report_status (0 open, 1 upheld, 2 not upheld),
 * report_time, report_handle_time, islook}; "explore_lables" {lable_id, lable_content, user_id,
 * lable_create_time, is_del}; "explore_users" {id, user_id, user_sign}.
 *
 * The explore messages are not kept apart: likes, comments, replies, follows and handled reports
 * aimed at the user are the messages, and their islook says whether the user has seen them.
 */
public class ExploreHandlers {

    static final int PAGE = 10;

    static void register(Routes r) {
        r.add("Explore_UnExplore", "getExploreList", ExploreHandlers::exploreList);
        r.add("Explore_UnExplore", "getExploreDetail", ExploreHandlers::exploreDetail);
        r.add("Explore_UnExplore", "getExploreUserInfo", ExploreHandlers::userInfo);
        r.add("Explore_UnExplore", "getGoodsByExploreId", ExploreHandlers::exploreGoods);
        r.add("Explore_UnExplore", "getCommentAll", ExploreHandlers::comments);
        r.add("Explore_UnExplore", "getReplyAll", ExploreHandlers::replies);
        r.add("Explore_UnExplore", "getCommentIdByReplyId", ExploreHandlers::commentIdOfReply);
        r.add("Explore_Explore", "editExploreLike", ExploreHandlers::likeExplore);
        r.add("Explore_Explore", "editCommentLike", ExploreHandlers::likeComment);
        r.add("Explore_Explore", "editReplyLike", ExploreHandlers::likeReply);
        r.add("Explore_Explore", "addExploreComment", ExploreHandlers::addComment);
        r.add("Explore_Explore", "addCommentReply", ExploreHandlers::addReply);
        r.add("Explore_Explore", "delExploreComment", ExploreHandlers::delComment);
        r.add("Explore_Explore", "delCommentReply", ExploreHandlers::delReply);
        r.add("Explore_Explore", "addCollertion", req -> collect(req, true));
        r.add("Explore_Explore", "exitCollertion", req -> collect(req, false));
        r.add("Explore_Explore", "addExploreReport", ExploreHandlers::report);
        r.add("Explore_Explore", "getReportInfo", ExploreHandlers::reportInfo);
        r.add("Explore_Explore", "editUserFollow", ExploreHandlers::follow);
        r.add("Explore_Explore", "editUserInfo", ExploreHandlers::editSign);
        r.add("Explore_Explore", "exploreFindFriends", ExploreHandlers::findFriends);
        r.add("Explore_Explore", "getFansList", req -> people(req, true));
        r.add("Explore_Explore", "getFollowList", req -> people(req, false));
        r.add("Explore_Explore", "getUnreadMeaasgeNum", ExploreHandlers::unread);
        r.add("Explore_Explore", "getLikeMessage", req -> messageList(req, "like"));
        r.add("Explore_Explore", "getCommentMessage", req -> messageList(req, "comment"));
        r.add("Explore_Explore", "getReportMessage", req -> messageList(req, "report"));
        r.add("Explore_Explore", "addExploreImages", ExploreHandlers::addImage);
        r.add("Explore_Explore", "delExploreImages", ExploreHandlers::delImage);
        r.add("Explore_Explore", "addExplore", req -> saveExplore(req, false));
        r.add("Explore_Explore", "editExplore", req -> saveExplore(req, true));
        r.add("Explore_Explore", "getExploreByExploreId", ExploreHandlers::draft);
        r.add("Explore_Explore", "delExplore", ExploreHandlers::delExplore);
        r.add("Explore_Explore", "getHotLable", ExploreHandlers::hotLables);
        r.add("Explore_Explore", "getExploreLable", ExploreHandlers::searchLables);
        r.add("Explore_Explore", "addExploreLable", ExploreHandlers::addLable);
        r.add("Explore_Explore", "addImagesGoods", req -> saveImageGoods(req, false));
        r.add("Explore_Explore", "editImagesGoods", req -> saveImageGoods(req, true));
        r.add("Explore_Explore", "getGoodsByImagesId", ExploreHandlers::imageGoods);
        r.add("Explore_Explore", "chooseBrand", ExploreHandlers::chooseBrand);
        r.add("Explore_Explore", "chooseGoodsByBrand", ExploreHandlers::chooseGoods);
        r.add("Explore_Explore", "getGoodsFromOrder", ExploreHandlers::orderGoods);
    }

    // ---- helpers ----

    static String date(String time) {
        return time == null || time.length() < 10 ? time : time.substring(0, 10);
    }

    /** The name shown for a user: the nickname, else the account. */
    static String account(JSONObject user) {
        if (user == null) {
            return "";
        }
        String n = user.getString("nickname");
        return n == null || n.isEmpty() ? user.getString("user_name") : n;
    }

    static String logo(JSONObject user) {
        return user == null ? "" : user.getString("user_logo");
    }

    static String uid(Req req) {
        JSONObject u = req.user();
        return u == null ? "" : u.getString("user_id");
    }

    static List<JSONObject> where(Store s, String list, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list(list)) {
            JSONObject e = (JSONObject) o;
            if (value != null && value.equals(e.getString(field))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The entry of a list whose two fields have the two values, or null. */
    static JSONObject pair(Store s, String list, String f1, String v1, String f2, String v2) {
        for (Object o : s.list(list)) {
            JSONObject e = (JSONObject) o;
            if (v1.equals(e.getString(f1)) && v2.equals(e.getString(f2))) {
                return e;
            }
        }
        return null;
    }

    static String joinField(List<JSONObject> list, String field) {
        List<String> out = new ArrayList<>();
        for (JSONObject e : list) {
            out.add(e.getString(field));
        }
        return String.join(",", out);
    }

    static JSONObject explore(Store s, String id) {
        return s.find("explores", "explore_id", id);
    }

    /** Published posts are everyone's; drafts and posts under review only their author's. */
    static boolean visible(JSONObject e, String uid) {
        return e != null && ("1".equals(e.getString("explore_status")) || e.getString("user_id").equals(uid));
    }

    static List<JSONObject> images(Store s, String exploreId) {
        List<JSONObject> out = where(s, "explore_images", "explore_id", exploreId);
        out.sort(Comparator.comparingInt(i -> Integer.parseInt(i.getString("images_displayorder"))));
        return out;
    }

    /** The picture a post shows in lists: its first picture, or a video's cover. */
    static String cover(JSONObject image) {
        if (image == null) {
            return "";
        }
        String poster = image.getString("poster_image");
        return poster == null || poster.isEmpty() ? image.getString("images_url") : poster;
    }

    static String extension(String url) {
        int dot = url == null ? -1 : url.lastIndexOf('.');
        return dot < 0 ? "" : url.substring(dot).toLowerCase();
    }

    static List<JSONObject> lables(Store s, JSONObject explore) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = explore.getJSONArray("lable_ids");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject l = s.find("explore_lables", "lable_id", id);
                if (l != null) {
                    out.add(l);
                }
            }
        }
        return out;
    }

    /** A post's labels as [{lable_id, lable_content}]. */
    static JSONArray lableItems(Store s, JSONObject explore) {
        JSONArray out = new JSONArray();
        for (JSONObject l : lables(s, explore)) {
            JSONObject o = new JSONObject(true);
            o.put("lable_id", l.getString("lable_id"));
            o.put("lable_content", l.getString("lable_content"));
            out.add(o);
        }
        return out;
    }

    /** A post as ExploreInfoBean reads it, seen by the user uid ("" for a visitor). */
    static JSONObject item(Store s, JSONObject e, String uid) {
        String id = e.getString("explore_id");
        JSONObject author = s.userById(e.getString("user_id"));
        List<JSONObject> imgs = images(s, id);
        JSONObject first = imgs.isEmpty() ? null : imgs.get(0);
        List<JSONObject> likes = where(s, "explore_likes", "explore_id", id);
        List<String> names = new ArrayList<>();
        for (JSONObject l : lables(s, e)) {
            names.add(l.getString("lable_content"));
        }
        boolean liked = pair(s, "explore_likes", "explore_id", id, "user_id", uid) != null;
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("explore_id", id);
        o.put("user_id", e.getString("user_id"));
        o.put("user_account", account(author));
        o.put("user_logo", logo(author));
        o.put("explore_title", e.getString("explore_title"));
        o.put("explore_content", e.getString("explore_content"));
        o.put("explore_create_date", date(e.getString("explore_create_time")));
        o.put("explore_create_time", e.getString("explore_create_time"));
        o.put("explore_status", e.getString("explore_status"));
        o.put("explore_like_count", e.getString("explore_like_count"));
        o.put("explore_like_user", joinField(likes, "user_id"));
        o.put("explore_lable", String.join(",", names));
        o.put("img_url", cover(first));
        o.put("images_url", cover(first));
        o.put("poster_image", first == null ? "" : first.getString("poster_image"));
        o.put("type", first == null ? "" : extension(first.getString("images_url")));
        o.put("is_like", liked ? 1 : 0);
        o.put("is_support", liked ? 1 : 0);
        o.put("is_reporting", pair(s, "explore_reports", "explore_id", id, "user_id", uid) != null ? 1 : 0);
        o.put("is_del", "0");
        return o;
    }

    static boolean follows(Store s, String follower, String followed) {
        return pair(s, "explore_follows", "user_id", follower, "follow_user_id", followed) != null;
    }

    static String sign(Store s, String userId) {
        JSONObject p = s.find("explore_users", "user_id", userId);
        return p == null ? "" : p.getString("user_sign");
    }

    /** A user's published posts, in the store's order. */
    static List<JSONObject> publishedPosts(Store s, String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : where(s, "explores", "user_id", userId)) {
            if ("1".equals(e.getString("explore_status"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Likes a user's published posts got. */
    static int likesOf(Store s, String userId) {
        int n = 0;
        for (JSONObject e : publishedPosts(s, userId)) {
            n += Integer.parseInt(e.getString("explore_like_count"));
        }
        return n;
    }

    static int published(Store s, String userId) {
        return publishedPosts(s, userId).size();
    }

    /** A user's explore profile (ExploreUser and the find-friends item share it). */
    static JSONObject exploreUser(Store s, JSONObject user) {
        String id = user.getString("user_id");
        List<JSONObject> following = where(s, "explore_follows", "user_id", id);
        List<JSONObject> fans = where(s, "explore_follows", "follow_user_id", id);
        JSONObject p = s.find("explore_users", "user_id", id);
        JSONObject o = new JSONObject(true);
        o.put("id", p == null ? id : p.getString("id"));
        o.put("user_id", id);
        o.put("user_account", account(user));
        o.put("user_sign", sign(s, id));
        o.put("user_follow_id", joinField(following, "follow_user_id"));
        o.put("user_fans_id", joinField(fans, "user_id"));
        o.put("user_follow_count", String.valueOf(following.size()));
        o.put("user_fans_count", String.valueOf(fans.size()));
        o.put("explore_base_count", String.valueOf(published(s, id)));
        o.put("user_like", String.valueOf(likesOf(s, id)));
        return o;
    }

    // ---- feed, detail, user pages ----

    /**
     * type 1: posts of the users the user follows, 2: all; search_status 2 with search_content
     * filters by title, content, label or author; page (10 a page), newest first.
     * {explore_base: [ExploreInfoBean] or false when there is nothing at all}.
     */
    static Object exploreList(Req req) {
        Store s = req.store;
        String me = uid(req);
        boolean follow = "1".equals(req.param("type"));
        if (follow && me.isEmpty()) {
            return req.needLogin();
        }
        String kw = "2".equals(req.param("search_status")) ? req.param("search_content", "").trim().toLowerCase() : "";
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.list("explores")) {
            JSONObject e = (JSONObject) o;
            if (!"1".equals(e.getString("explore_status"))) {
                continue;
            }
            if (follow && !follows(s, me, e.getString("user_id"))) {
                continue;
            }
            JSONObject it = item(s, e, me);
            if (!kw.isEmpty() && !(it.getString("explore_title") + " " + it.getString("explore_content") + " "
                    + it.getString("explore_lable") + " " + it.getString("user_account")).toLowerCase().contains(kw)) {
                continue;
            }
            found.add(it);
        }
        found.sort(Comparator.comparing((JSONObject e) -> e.getString("explore_create_time")).reversed());
        JSONObject d = new JSONObject(true);
        if (found.isEmpty()) {
            d.put("explore_base", false);
        } else {
            JSONObject page = req.page(found, req.intParam("page", 1), PAGE);
            d.put("explore_base", page.getJSONArray("items"));
            d.put("page", page.get("page"));
            d.put("total", page.get("total"));
            d.put("records", page.get("records"));
        }
        return req.ok(d);
    }

    /** A comment as ExploreDetailBean.Comment.Item reads it, with its first replies (max of them, -1 all). */
    static JSONObject commentItem(Store s, JSONObject c, String me, int max) {
        String id = c.getString("comment_id");
        JSONObject e = explore(s, c.getString("explore_id"));
        JSONObject user = s.userById(c.getString("user_id"));
        List<JSONObject> likes = where(s, "explore_comment_likes", "comment_id", id);
        List<JSONObject> replies = liveReplies(s, id);
        JSONArray list = new JSONArray();
        for (int i = 0; i < replies.size() && (max < 0 || i < max); i++) {
            list.add(replyItem(s, replies.get(i), me));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("sum", String.valueOf(replies.size()));
        reply.put("reply_list", list);
        JSONObject o = new JSONObject(true);
        o.put("comment_id", id);
        o.put("explore_id", c.getString("explore_id"));
        o.put("user_id", c.getString("user_id"));
        o.put("comment_content", c.getString("comment_content"));
        o.put("comment_adddate", date(c.getString("comment_create_time")));
        o.put("comment_addtime", c.getString("comment_create_time"));
        o.put("comment_state", "1");
        o.put("user_account", account(user));
        o.put("user_logo", logo(user));
        o.put("is_like", pair(s, "explore_comment_likes", "comment_id", id, "user_id", me) != null ? 1 : 0);
        o.put("comment_like_count", String.valueOf(likes.size()));
        o.put("comment_like_user", joinField(likes, "user_id"));
        o.put("is_author", e != null && e.getString("user_id").equals(c.getString("user_id")) ? "1" : "0");
        o.put("reply", reply);
        return o;
    }

    static List<JSONObject> liveComments(Store s, String exploreId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : where(s, "explore_comments", "explore_id", exploreId)) {
            if (!"2".equals(c.getString("is_del"))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((JSONObject c) -> c.getString("comment_create_time")).reversed());
        return out;
    }

    static List<JSONObject> liveReplies(Store s, String commentId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : where(s, "explore_replies", "comment_id", commentId)) {
            if (!"2".equals(r.getString("is_del"))) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparing(r -> r.getString("reply_create_time")));
        return out;
    }

    /** A reply as ExploreDetailBean.Comment.Item.Reply.ReplyList reads it. */
    static JSONObject replyItem(Store s, JSONObject r, String me) {
        String id = r.getString("reply_id");
        JSONObject e = explore(s, r.getString("explore_id"));
        String author = e == null ? "" : e.getString("user_id");
        JSONObject user = s.userById(r.getString("user_id"));
        String toUser = r.getString("to_reply_user_id");
        List<JSONObject> likes = where(s, "explore_reply_likes", "reply_id", id);
        JSONObject o = new JSONObject(true);
        o.put("reply_id", id);
        o.put("comment_id", r.getString("comment_id"));
        o.put("explore_id", r.getString("explore_id"));
        o.put("reply_content", r.getString("reply_content"));
        o.put("reply_addtime", r.getString("reply_create_time"));
        o.put("reply_adddate", date(r.getString("reply_create_time")));
        o.put("reply_state", "1");
        o.put("user_id", r.getString("user_id"));
        o.put("user_account", account(user));
        o.put("user_logo", logo(user));
        o.put("is_author", author.equals(r.getString("user_id")) ? "1" : "0");
        o.put("to_reply_id", r.getString("to_reply_id"));
        o.put("to_reply_user_id", toUser);
        o.put("to_reply_user_account", toUser == null || toUser.isEmpty() ? "" : account(s.userById(toUser)));
        o.put("to_reply_is_author", author.equals(toUser) ? "1" : "0");
        o.put("is_like", pair(s, "explore_reply_likes", "reply_id", id, "user_id", me) != null ? 1 : 0);
        o.put("reply_like_count", String.valueOf(likes.size()));
        o.put("reply_like_user", joinField(likes, "user_id"));
        return o;
    }

    /** Distinct goods tagged on a post's pictures, as {common_id, common_name, common_image, common_price, common_market_price}. */
    static List<JSONObject> goodsOf(Store s, String exploreId) {
        List<JSONObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject img : images(s, exploreId)) {
            for (JSONObject link : where(s, "explore_images_goods", "images_id", img.getString("images_id"))) {
                JSONObject c = s.common(link.getString("common_id"));
                if (c == null || seen.contains(c.getString("common_id"))) {
                    continue;
                }
                seen.add(c.getString("common_id"));
                out.add(c);
            }
        }
        return out;
    }

    /**
     * explore_id -> {explore_base, user_info {is_author, is_follow, user_account, user_logo},
     * explore_lable [..], goods {sum, goods}, comment {sum, comment (3 first)}, explore_images
     * [..], collection {explore_id: [the posts the user collected]}}.
     */
    static Object exploreDetail(Req req) {
        Store s = req.store;
        String me = uid(req);
        JSONObject e = explore(s, req.param("explore_id", ""));
        if (!visible(e, me)) {
            return req.fail("该心得不存在");
        }
        String id = e.getString("explore_id");
        JSONObject author = s.userById(e.getString("user_id"));
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("user_id", e.getString("user_id"));
        userInfo.put("user_account", account(author));
        userInfo.put("user_logo", logo(author));
        userInfo.put("is_author", e.getString("user_id").equals(me) ? 1 : 0);
        userInfo.put("is_follow", follows(s, me, e.getString("user_id")) ? 1 : 0);
        JSONArray lableList = lableItems(s, e);
        JSONArray goodsList = new JSONArray();
        for (JSONObject c : goodsOf(s, id)) {
            JSONObject o = new JSONObject(true);
            o.put("goods_common_id", c.getString("common_id"));
            o.put("common_name", c.getString("common_name"));
            o.put("common_image", c.getString("common_image"));
            o.put("common_price", c.getString("common_price"));
            goodsList.add(o);
        }
        JSONObject goods = new JSONObject(true);
        goods.put("sum", String.valueOf(goodsList.size()));
        goods.put("goods", goodsList);
        List<JSONObject> all = liveComments(s, id);
        JSONArray shown = new JSONArray();
        for (int i = 0; i < all.size() && i < 3; i++) {
            shown.add(commentItem(s, all.get(i), me, 2));
        }
        JSONObject comment = new JSONObject(true);
        comment.put("sum", String.valueOf(all.size()));
        comment.put("comment", shown);
        JSONArray imgs = new JSONArray();
        for (JSONObject img : images(s, id)) {
            JSONObject o = new JSONObject(true);
            o.put("id", img.getString("images_id"));
            o.put("images_id", img.getString("images_id"));
            o.put("explore_id", id);
            o.put("images_url", img.getString("images_url"));
            o.put("poster_image", img.getString("poster_image"));
            o.put("images_displayorder", img.getString("images_displayorder"));
            o.put("images_create_time", img.getString("images_create_time"));
            imgs.add(o);
        }
        JSONArray collected = new JSONArray();
        for (JSONObject c : where(s, "explore_collections", "user_id", me)) {
            collected.add(c.getString("explore_id"));
        }
        JSONObject collection = new JSONObject(true);
        collection.put("explore_id", collected);
        JSONObject d = new JSONObject(true);
        d.put("explore_base", item(s, e, me));
        d.put("user_info", userInfo);
        d.put("explore_lable", lableList);
        d.put("goods", goods);
        d.put("comment", comment);
        d.put("explore_images", imgs);
        d.put("collection", collection);
        return req.ok(d);
    }

    /**
     * share_user_id, status 0 posts (default), 1 drafts and posts under review, 2 collected posts
     * (1 and 2 only for the user's own page) -> {explore_user, user_info, explore_count
     * {count, draft_count, collection_count}, explore_base [..], isFollow}.
     */
    static Object userInfo(Req req) {
        Store s = req.store;
        String me = uid(req);
        JSONObject user = s.userById(req.param("share_user_id", me));
        if (user == null) {
            return req.fail("用户不存在");
        }
        String id = user.getString("user_id");
        boolean own = id.equals(me);
        String status = own ? req.param("status", "0") : "0";
        List<JSONObject> posts = new ArrayList<>();
        int drafts = 0;
        for (JSONObject e : where(s, "explores", "user_id", id)) {
            String st = e.getString("explore_status");
            if (!"1".equals(st)) {
                drafts++;
            }
            if ("0".equals(status) ? "1".equals(st) : "1".equals(status) && !"1".equals(st)) {
                posts.add(item(s, e, me));
            }
        }
        List<JSONObject> collections = where(s, "explore_collections", "user_id", id);
        if ("2".equals(status)) {
            for (JSONObject c : collections) {
                JSONObject e = explore(s, c.getString("explore_id"));
                if (visible(e, me)) {
                    posts.add(item(s, e, me));
                }
            }
        }
        posts.sort(Comparator.comparing((JSONObject e) -> e.getString("explore_create_time")).reversed());
        JSONObject count = new JSONObject(true);
        count.put("count", String.valueOf(published(s, id)));
        count.put("draft_count", String.valueOf(own ? drafts : 0));
        count.put("collection_count", String.valueOf(collections.size()));
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"user_id", "user_name", "user_logo", "user_sex", "user_birthday", "user_grade", "user_regtime"}) {
            info.put(k, user.getString(k));
        }
        info.put("id", id);
        JSONObject d = new JSONObject(true);
        d.put("explore_user", exploreUser(s, user));
        d.put("user_info", info);
        d.put("explore_count", count);
        d.put("explore_base", posts);
        d.put("isFollow", follows(s, me, id) ? 1 : 0);
        return req.ok(d);
    }

    /** explore_id -> [{common_id, common_name, common_image, common_price, common_market_price}]. */
    static Object exploreGoods(Req req) {
        Store s = req.store;
        JSONObject e = explore(s, req.param("explore_id", ""));
        if (!visible(e, uid(req))) {
            return req.fail("该心得不存在");
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : goodsOf(s, e.getString("explore_id"))) {
            JSONObject o = new JSONObject(true);
            o.put("common_id", c.getString("common_id"));
            o.put("common_name", c.getString("common_name"));
            o.put("common_image", c.getString("common_image"));
            o.put("common_price", c.getString("common_price"));
            o.put("common_market_price", c.getString("common_market_price"));
            out.add(o);
        }
        return req.ok(out);
    }

    // ---- comments and replies ----

    /** explore_id -> {sum, comment: [all comments, newest first, each with its first 2 replies]}. */
    static Object comments(Req req) {
        Store s = req.store;
        String me = uid(req);
        JSONObject e = explore(s, req.param("explore_id", ""));
        if (!visible(e, me)) {
            return req.fail("该心得不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : liveComments(s, e.getString("explore_id"))) {
            list.add(commentItem(s, c, me, 2));
        }
        JSONObject d = new JSONObject(true);
        d.put("sum", String.valueOf(list.size()));
        d.put("comment", list);
        return req.ok(d);
    }

    /** comment_id -> {comment, reply: [all its replies, oldest first]}. */
    static Object replies(Req req) {
        Store s = req.store;
        String me = uid(req);
        JSONObject c = s.find("explore_comments", "comment_id", req.param("comment_id", ""));
        if (c == null || "2".equals(c.getString("is_del"))) {
            return req.fail("该评论已删除");
        }
        JSONArray list = new JSONArray();
        for (JSONObject r : liveReplies(s, c.getString("comment_id"))) {
            list.add(replyItem(s, r, me));
        }
        JSONObject d = new JSONObject(true);
        d.put("comment", commentItem(s, c, me, 0));
        d.put("reply", list);
        return req.ok(d);
    }

    static Object commentIdOfReply(Req req) {
        JSONObject r = req.store.find("explore_replies", "reply_id", req.param("reply_id", ""));
        if (r == null) {
            return req.fail("该回复不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("comment_id", r.getString("comment_id"));
        d.put("explore_id", r.getString("explore_id"));
        return req.ok(d);
    }

    /** explore_id, comment_content. */
    static Object addComment(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject e = explore(s, req.param("explore_id", ""));
        if (e == null || !"1".equals(e.getString("explore_status"))) {
            return req.fail("该心得不存在");
        }
        String content = req.param("comment_content", "").trim();
        if (content.isEmpty()) {
            return req.fail("评论内容不能为空");
        }
        JSONObject c = new JSONObject(true);
        c.put("comment_id", s.nextId("explore_comments", "comment_id"));
        c.put("explore_id", e.getString("explore_id"));
        c.put("user_id", user.getString("user_id"));
        c.put("comment_content", content);
        c.put("comment_create_time", Store.now());
        c.put("is_del", "0");
        c.put("islook", "0");
        s.list("explore_comments").add(c);
        JSONObject d = new JSONObject(true);
        d.put("comment_id", c.getString("comment_id"));
        return req.ok(d);
    }

    /** comment_id, reply_content, to_reply_id (a reply to a reply; empty or "0" for the comment). */
    static Object addReply(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject c = s.find("explore_comments", "comment_id", req.param("comment_id", ""));
        if (c == null || "2".equals(c.getString("is_del"))) {
            return req.fail("该评论已删除");
        }
        String content = req.param("reply_content", "").trim();
        if (content.isEmpty()) {
            return req.fail("回复内容不能为空");
        }
        // ExploreReplyListActivity sends "0" until a reply is tapped: a reply to the comment
        String toReplyId = req.param("to_reply_id", "0").equals("0") ? "" : req.param("to_reply_id");
        String toUser = c.getString("user_id");
        if (!toReplyId.isEmpty()) {
            JSONObject to = s.find("explore_replies", "reply_id", toReplyId);
            if (to == null || !c.getString("comment_id").equals(to.getString("comment_id"))) {
                return req.fail("该回复不存在");
            }
            toUser = to.getString("user_id");
        }
        JSONObject r = new JSONObject(true);
        r.put("reply_id", s.nextId("explore_replies", "reply_id"));
        r.put("comment_id", c.getString("comment_id"));
        r.put("explore_id", c.getString("explore_id"));
        r.put("user_id", user.getString("user_id"));
        r.put("reply_content", content);
        r.put("reply_create_time", Store.now());
        r.put("to_reply_id", toReplyId);
        r.put("to_reply_user_id", toUser);
        r.put("is_del", "0");
        r.put("islook", "0");
        s.list("explore_replies").add(r);
        JSONObject d = new JSONObject(true);
        d.put("reply_id", r.getString("reply_id"));
        return req.ok(d);
    }

    /** comment_id: the user's own comment. */
    static Object delComment(Req req) {
        return delOwn(req, "explore_comments", "comment_id", "该评论已删除", "只能删除自己的评论");
    }

    /** reply_id: the user's own reply. */
    static Object delReply(Req req) {
        return delOwn(req, "explore_replies", "reply_id", "该回复已删除", "只能删除自己的回复");
    }

    /** Marks the user's own comment or reply (named by the param idField) deleted. */
    static Object delOwn(Req req, String list, String idField, String goneMsg, String notOwnMsg) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject c = req.store.find(list, idField, req.param(idField, ""));
        if (c == null || "2".equals(c.getString("is_del"))) {
            return req.fail(goneMsg);
        }
        if (!user.getString("user_id").equals(c.getString("user_id"))) {
            return req.fail(notOwnMsg);
        }
        c.put("is_del", "2");
        return req.ok();
    }

    // ---- likes, collections, reports ----

    /** Adds or takes back the user's like in a likes list; true when it is a like now. */
    static boolean toggle(Store s, String list, String field, String id, String userId) {
        JSONObject like = pair(s, list, field, id, "user_id", userId);
        if (like != null) {
            s.list(list).remove(like);
            return false;
        }
        like = new JSONObject(true);
        like.put(field, id);
        like.put("user_id", userId);
        like.put("like_time", Store.now());
        like.put("islook", "0");
        s.list(list).add(like);
        return true;
    }

    /** explore_id: likes or unlikes -> {is_like, explore_like_count}. */
    static Object likeExplore(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject e = explore(s, req.param("explore_id", ""));
        if (e == null || !"1".equals(e.getString("explore_status"))) {
            return req.fail("该心得不存在");
        }
        boolean liked = toggle(s, "explore_likes", "explore_id", e.getString("explore_id"), user.getString("user_id"));
        int count = Math.max(0, Integer.parseInt(e.getString("explore_like_count")) + (liked ? 1 : -1));
        e.put("explore_like_count", String.valueOf(count));
        JSONObject d = new JSONObject(true);
        d.put("is_like", liked ? 1 : 0);
        d.put("explore_like_count", count);
        return req.ok(d);
    }

    static Object likeComment(Req req) {
        return likeOne(req, "explore_comments", "comment_id", "该评论已删除", "explore_comment_likes", "comment_like_count");
    }

    static Object likeReply(Req req) {
        return likeOne(req, "explore_replies", "reply_id", "该回复已删除", "explore_reply_likes", "reply_like_count");
    }

    /** idField: likes or unlikes a comment or reply that is not deleted -> {is_like, countKey}. */
    static Object likeOne(Req req, String list, String idField, String goneMsg, String likes, String countKey) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject c = s.find(list, idField, req.param(idField, ""));
        if (c == null || "2".equals(c.getString("is_del"))) {
            return req.fail(goneMsg);
        }
        boolean liked = toggle(s, likes, idField, c.getString(idField), user.getString("user_id"));
        JSONObject d = new JSONObject(true);
        d.put("is_like", liked ? 1 : 0);
        d.put(countKey, where(s, likes, idField, c.getString(idField)).size());
        return req.ok(d);
    }

    /** explore_id: collects (add) or drops (exit) the post. */
    static Object collect(Req req, boolean add) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String me = user.getString("user_id");
        JSONObject e = explore(s, req.param("explore_id", ""));
        if (!visible(e, me)) {
            return req.fail("该心得不存在");
        }
        String id = e.getString("explore_id");
        JSONObject c = pair(s, "explore_collections", "explore_id", id, "user_id", me);
        if (add) {
            if (c != null) {
                return req.fail("您已收藏过该心得");
            }
            c = new JSONObject(true);
            c.put("explore_id", id);
            c.put("user_id", me);
            c.put("collect_time", Store.now());
            s.list("explore_collections").add(c);
        } else {
            if (c == null) {
                return req.fail("您还没有收藏该心得");
            }
            s.list("explore_collections").remove(c);
        }
        return req.ok();
    }

    /** explore_id, report_reason_id, report_reason: one open report per user and post. */
    static Object report(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String me = user.getString("user_id");
        JSONObject e = explore(s, req.param("explore_id", ""));
        if (e == null || !"1".equals(e.getString("explore_status"))) {
            return req.fail("该心得不存在");
        }
        if (me.equals(e.getString("user_id"))) {
            return req.fail("不能举报自己的心得");
        }
        String reason = req.param("report_reason", "").trim();
        if (reason.isEmpty()) {
            return req.fail("请填写举报原因");
        }
        if (pair(s, "explore_reports", "explore_id", e.getString("explore_id"), "user_id", me) != null) {
            return req.fail("您已举报过该心得");
        }
        JSONObject r = new JSONObject(true);
        r.put("report_id", s.nextId("explore_reports", "report_id"));
        r.put("explore_id", e.getString("explore_id"));
        r.put("user_id", me);
        r.put("report_reason_id", req.param("report_reason_id", "0"));
        r.put("report_reason", reason);
        r.put("report_status", "0");
        r.put("report_time", Store.now());
        r.put("report_handle_time", "");
        r.put("islook", "0");
        s.list("explore_reports").add(r);
        JSONObject d = new JSONObject(true);
        d.put("report_id", r.getString("report_id"));
        return req.ok(d);
    }

    /** report_id (the user's own) -> {to_user_account: the reported author, report_status, ...}. */
    static Object reportInfo(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject r = s.find("explore_reports", "report_id", req.param("report_id", ""));
        if (r == null || !user.getString("user_id").equals(r.getString("user_id"))) {
            return req.fail("举报不存在");
        }
        JSONObject e = explore(s, r.getString("explore_id"));
        JSONObject d = new JSONObject(true);
        d.put("report_id", r.getString("report_id"));
        d.put("to_user_account", e == null ? "" : account(s.userById(e.getString("user_id"))));
        d.put("explore_title", e == null ? "" : e.getString("explore_title"));
        d.put("report_reason", r.getString("report_reason"));
        d.put("report_status", r.getString("report_status"));
        return req.ok(d);
    }

    // ---- people ----

    /** user_id: follows the user, or stops following -> {is_follow}. */
    static Object follow(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String me = user.getString("user_id");
        JSONObject other = s.userById(req.param("user_id", ""));
        if (other == null) {
            return req.fail("用户不存在");
        }
        if (me.equals(other.getString("user_id"))) {
            return req.fail("不能关注自己");
        }
        JSONObject f = pair(s, "explore_follows", "user_id", me, "follow_user_id", other.getString("user_id"));
        boolean following = f == null;
        if (f != null) {
            s.list("explore_follows").remove(f);
        } else {
            f = new JSONObject(true);
            f.put("user_id", me);
            f.put("follow_user_id", other.getString("user_id"));
            f.put("follow_time", Store.now());
            f.put("islook", "0");
            s.list("explore_follows").add(f);
        }
        JSONObject d = new JSONObject(true);
        d.put("is_follow", following ? 1 : 0);
        return req.ok(d);
    }

    /** user_sign: the user's signature on the explore pages. */
    static Object editSign(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String sign = req.param("user_sign", "").trim();
        if (sign.isEmpty()) {
            return req.fail("请填写个性签名");
        }
        if (sign.length() > 50) {
            return req.fail("个性签名最多50个字");
        }
        JSONObject p = s.find("explore_users", "user_id", user.getString("user_id"));
        if (p == null) {
            p = new JSONObject(true);
            p.put("id", s.nextId("explore_users", "id"));
            p.put("user_id", user.getString("user_id"));
            s.list("explore_users").add(p);
        }
        p.put("user_sign", sign);
        return req.ok();
    }

    /**
     * Interesting people (FindFriendsBean): the other users with posts, most fans first, each with
     * up to 3 of their latest posts; user_name searches names among all users.
     */
    static Object findFriends(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String me = user.getString("user_id");
        String kw = req.param("user_name", "").trim().toLowerCase();
        List<JSONObject> items = new ArrayList<>();
        for (Object o : s.list("users")) {
            JSONObject u = (JSONObject) o;
            String id = u.getString("user_id");
            if (id.equals(me)) {
                continue;
            }
            if (kw.isEmpty() ? published(s, id) == 0 : !(u.getString("user_name") + " " + account(u)).toLowerCase().contains(kw)) {
                continue;
            }
            JSONObject item = exploreUser(s, u);
            item.put("user_name", u.getString("user_name"));
            item.put("user_logo", logo(u));
            item.put("isFollow", follows(s, me, id) ? 1 : 0);
            List<JSONObject> posts = publishedPosts(s, id);
            posts.sort(Comparator.comparing((JSONObject e) -> e.getString("explore_create_time")).reversed());
            JSONArray base = new JSONArray();
            for (int i = 0; i < posts.size() && i < 3; i++) {
                JSONObject it = item(s, posts.get(i), me);
                JSONObject b = new JSONObject(true);
                for (String k : new String[]{"explore_id", "user_id", "user_account", "explore_title", "explore_content", "explore_status",
                        "is_del", "explore_like_count", "explore_like_user", "explore_lable", "images_url"}) {
                    b.put(k, it.get(k));
                }
                b.put("explore_create", it.getString("explore_create_time"));
                base.add(b);
            }
            item.put("explore_base", base);
            items.add(item);
        }
        items.sort(Comparator.comparingInt((JSONObject i) -> Integer.parseInt(i.getString("user_fans_count"))).reversed());
        return req.ok(req.page(items));
    }

    /**
     * user_id (default the user): its fans or the users it follows -> {user_info, user: [{user_id,
     * user_name, user_logo, user_sign, is_follow and attention_status: whether the user follows
     * them}]}. Looking at the own fans reads the follow messages.
     */
    static Object people(Req req, boolean fans) {
        JSONObject me = req.user();
        if (me == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String myId = me.getString("user_id");
        JSONObject owner = s.userById(req.param("user_id", myId));
        if (owner == null) {
            return req.fail("用户不存在");
        }
        String ownerId = owner.getString("user_id");
        List<JSONObject> links = where(s, "explore_follows", fans ? "follow_user_id" : "user_id", ownerId);
        links.sort(Comparator.comparing((JSONObject f) -> String.valueOf(f.getString("follow_time"))).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject f : links) {
            JSONObject u = s.userById(f.getString(fans ? "user_id" : "follow_user_id"));
            if (u == null) {
                continue;
            }
            String id = u.getString("user_id");
            boolean following = follows(s, myId, id);
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("user_id", id);
            o.put("user_name", account(u));
            o.put("user_logo", logo(u));
            o.put("user_sign", sign(s, id));
            o.put("user_sex", u.getString("user_sex"));
            o.put("user_grade", u.getString("user_grade"));
            o.put("is_follow", following ? 1 : 0);
            o.put("attention_status", following);
            list.add(o);
            if (fans && ownerId.equals(myId)) {
                f.put("islook", "1");
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("user_info", exploreUser(s, owner));
        d.put("user", list);
        return req.ok(d);
    }

    // ---- messages ----

    /** The explore messages of a kind (like, comment, report, fans) aimed at the user, newest first. */
    static List<JSONObject[]> messages(Store s, String me, String kind) {
        List<JSONObject[]> out = new ArrayList<>();
        if ("like".equals(kind)) {
            for (Object o : s.list("explore_likes")) {
                JSONObject l = (JSONObject) o;
                JSONObject e = explore(s, l.getString("explore_id"));
                if (e != null && me.equals(e.getString("user_id")) && !me.equals(l.getString("user_id"))) {
                    out.add(new JSONObject[]{l, e, null, null});
                }
            }
            for (Object o : s.list("explore_comment_likes")) {
                JSONObject l = (JSONObject) o;
                JSONObject c = s.find("explore_comments", "comment_id", l.getString("comment_id"));
                if (c != null && me.equals(c.getString("user_id")) && !me.equals(l.getString("user_id"))) {
                    out.add(new JSONObject[]{l, explore(s, c.getString("explore_id")), c, null});
                }
            }
            for (Object o : s.list("explore_reply_likes")) {
                JSONObject l = (JSONObject) o;
                JSONObject r = s.find("explore_replies", "reply_id", l.getString("reply_id"));
                if (r != null && me.equals(r.getString("user_id")) && !me.equals(l.getString("user_id"))) {
                    out.add(new JSONObject[]{l, explore(s, r.getString("explore_id")), null, r});
                }
            }
        } else if ("comment".equals(kind)) {
            for (Object o : s.list("explore_comments")) {
                JSONObject c = (JSONObject) o;
                JSONObject e = explore(s, c.getString("explore_id"));
                if (e != null && me.equals(e.getString("user_id")) && !me.equals(c.getString("user_id"))) {
                    out.add(new JSONObject[]{c, e, c, null});
                }
            }
            for (Object o : s.list("explore_replies")) {
                JSONObject r = (JSONObject) o;
                if (me.equals(r.getString("to_reply_user_id")) && !me.equals(r.getString("user_id"))) {
                    out.add(new JSONObject[]{r, explore(s, r.getString("explore_id")), null, r});
                }
            }
        } else if ("report".equals(kind)) {
            for (Object o : s.list("explore_reports")) {
                JSONObject r = (JSONObject) o;
                if (me.equals(r.getString("user_id")) && ("1".equals(r.getString("report_status")) || "2".equals(r.getString("report_status")))) {
                    out.add(new JSONObject[]{r, explore(s, r.getString("explore_id")), null, null});
                }
            }
        } else {
            for (Object o : s.list("explore_follows")) {
                JSONObject f = (JSONObject) o;
                if (me.equals(f.getString("follow_user_id"))) {
                    out.add(new JSONObject[]{f, null, null, null});
                }
            }
        }
        out.sort(Comparator.comparing((JSONObject[] m) -> time(m[0])).reversed());
        return out;
    }

    /** When a message's record was made. */
    static String time(JSONObject rec) {
        for (String k : new String[]{"report_handle_time", "like_time", "comment_create_time", "reply_create_time", "follow_time"}) {
            String v = rec.getString(k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    static int unreadOf(Store s, String me, String kind) {
        int n = 0;
        for (JSONObject[] m : messages(s, me, kind)) {
            if (!"1".equals(m[0].getString("islook"))) {
                n++;
            }
        }
        return n;
    }

    /** {like_sum, comment_sum, report_sum, fans_sum, message_sum}: the unread explore messages. */
    static Object unread(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String me = user.getString("user_id");
        int like = unreadOf(s, me, "like");
        int comment = unreadOf(s, me, "comment");
        int report = unreadOf(s, me, "report");
        int fans = unreadOf(s, me, "fans");
        JSONObject d = new JSONObject(true);
        d.put("like_sum", String.valueOf(like));
        d.put("comment_sum", String.valueOf(comment));
        d.put("report_sum", String.valueOf(report));
        d.put("fans_sum", String.valueOf(fans));
        d.put("message_sum", like + comment + report + fans);
        return req.ok(d);
    }

    /** One message as ExploreMessageDetailBean.Items reads it. */
    static JSONObject messageItem(Store s, JSONObject me, String kind, JSONObject[] m) {
        JSONObject rec = m[0];
        JSONObject e = m[1];
        JSONObject comment = m[2];
        JSONObject reply = m[3];
        String t = time(rec);
        JSONObject o = new JSONObject(true);
        o.put("message_user_id", me.getString("user_id"));
        o.put("message_user_name", account(me));
        o.put("message_type", kind);
        o.put("message_islook", "1".equals(rec.getString("islook")) ? "1" : "0");
        o.put("message_create_time", t);
        o.put("message_create_date", date(t));
        o.put("message_isdelete", "0");
        o.put("explore_id", e == null ? "" : e.getString("explore_id"));
        o.put("explore_title", e == null ? "" : e.getString("explore_title"));
        o.put("explore_del", e == null ? "2" : "0");
        JSONArray pics = new JSONArray();
        if (e != null) {
            for (JSONObject img : images(s, e.getString("explore_id"))) {
                pics.add(cover(img));
            }
        }
        o.put("explore_images", pics);
        String id;
        if ("report".equals(kind)) {
            id = "report-" + rec.getString("report_id");
            o.put("active_id", rec.getString("report_id"));
            o.put("report_status", rec.getString("report_status"));
            o.put("type", "举报");
            o.put("active_content", rec.getString("report_reason"));
        } else {
            JSONObject actor = s.userById(rec.getString("user_id"));
            o.put("active_user_id", rec.getString("user_id"));
            o.put("active_user_account", account(actor));
            o.put("active_user_logo", logo(actor));
            if (reply != null) {
                o.put("type", "回复");
                o.put("active_id", reply.getString("reply_id"));
                o.put("is_del", "2".equals(reply.getString("is_del")) ? "2" : "0");
                o.put("active_content", reply.getString("reply_content"));
            } else if (comment != null) {
                o.put("type", "评论");
                o.put("active_id", comment.getString("comment_id"));
                o.put("is_del", "2".equals(comment.getString("is_del")) ? "2" : "0");
                o.put("active_content", comment.getString("comment_content"));
            } else {
                o.put("type", "心得");
                o.put("active_id", e == null ? "" : e.getString("explore_id"));
                o.put("is_del", "0");
                o.put("active_content", e == null ? "" : e.getString("explore_title"));
            }
            id = kind + "-" + o.getString("type") + "-" + o.getString("active_id") + "-" + rec.getString("user_id");
            if ("comment".equals(kind)) {
                // what was commented or replied to
                JSONObject target = null;
                if (reply != null) {
                    String to = reply.getString("to_reply_id");
                    target = to == null || to.isEmpty() ? s.find("explore_comments", "comment_id", reply.getString("comment_id"))
                            : s.find("explore_replies", "reply_id", to);
                }
                if (target == null) {
                    o.put("to_type", "心得");
                    o.put("to_is_del", "0");
                    o.put("to_active_content", e == null ? "" : e.getString("explore_title"));
                } else {
                    boolean isReply = target.containsKey("reply_id");
                    o.put("to_type", isReply ? "回复" : "评论");
                    o.put("to_is_del", "2".equals(target.getString("is_del")) ? "2" : "0");
                    o.put("to_active_content", target.getString(isReply ? "reply_content" : "comment_content"));
                }
                o.put("reply_type", reply == null ? "1" : "2");
            }
        }
        o.put("id", id);
        o.put("message_id", id);
        return o;
    }

    /** firstRow (10 a page) -> {page, total, records, items}; the shown messages count as read. */
    static Object messageList(Req req, String kind) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        List<JSONObject[]> all = messages(s, user.getString("user_id"), kind);
        int first = Math.max(0, req.intParam("firstRow", 0));
        JSONArray items = new JSONArray();
        for (int i = first; i < all.size() && i < first + PAGE; i++) {
            items.add(messageItem(s, user, kind, all.get(i)));
            all.get(i)[0].put("islook", "1");
        }
        JSONObject d = new JSONObject(true);
        d.put("flag", first + PAGE < all.size());
        d.put("page", first / PAGE + 1);
        d.put("total", (all.size() + PAGE - 1) / PAGE);
        d.put("records", all.size());
        d.put("totalsize", String.valueOf(all.size()));
        d.put("items", items);
        return req.ok(d);
    }

    // ---- posting ----

    /** images_url (an uploaded picture or video) -> {id}: the picture waits for its post. */
    static Object addImage(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String url = req.param("images_url", "").trim();
        if (!url.startsWith("http")) {
            return req.fail("图片地址有误");
        }
        String id = s.nextId("explore_images", "images_id");
        JSONObject img = new JSONObject(true);
        img.put("images_id", id);
        img.put("user_id", user.getString("user_id"));
        img.put("explore_id", "");
        img.put("images_url", url);
        String ext = extension(url);
        img.put("poster_image", ".mp4".equals(ext) || ".mov".equals(ext) ? "https://shop.example/img/poster_" + id + ".png" : "");
        img.put("images_displayorder", "0");
        img.put("images_create_time", Store.now());
        s.list("explore_images").add(img);
        JSONObject d = new JSONObject(true);
        d.put("id", Integer.parseInt(id));
        d.put("images_url", url);
        return req.ok(d);
    }

    static JSONObject ownImage(Req req, JSONObject user) {
        JSONObject img = req.store.find("explore_images", "images_id", req.param("images_id", ""));
        return img != null && user.getString("user_id").equals(img.getString("user_id")) ? img : null;
    }

    /** images_id: the user's picture, with its goods tags. */
    static Object delImage(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject img = ownImage(req, user);
        if (img == null) {
            return req.fail("图片不存在");
        }
        removeImage(req.store, img);
        return req.ok();
    }

    static void removeImage(Store s, JSONObject img) {
        s.list("explore_images").remove(img);
        s.list("explore_images_goods").removeIf(o -> img.getString("images_id").equals(((JSONObject) o).getString("images_id")));
    }

    /**
     * images_id[i], lable_ids[i], explore_title, explore_content, explore_status=2 for a draft
     * (else published); editExplore also explore_id. A post needs a picture, a title and content;
     * a draft takes what there is. -> {explore_id, explore_status}.
     */
    static Object saveExplore(Req req, boolean edit) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String me = user.getString("user_id");
        boolean draft = "2".equals(req.param("explore_status"));
        String title = req.param("explore_title", "").trim();
        String content = req.param("explore_content", "").trim();
        List<JSONObject> imgs = new ArrayList<>();
        for (int i = 0; ; i++) {
            List<String> v = req.params.get("images_id[" + i + "]");
            if (v == null) {
                break;
            }
            JSONObject img = s.find("explore_images", "images_id", v.get(0));
            if (img == null || !me.equals(img.getString("user_id"))) {
                return req.fail("图片不存在");
            }
            imgs.add(img);
        }
        JSONArray lableIds = new JSONArray();
        for (int i = 0; ; i++) {
            List<String> v = req.params.get("lable_ids[" + i + "]");
            if (v == null) {
                break;
            }
            if (s.find("explore_lables", "lable_id", v.get(0)) == null) {
                return req.fail("标签不存在");
            }
            if (!lableIds.contains(v.get(0))) {
                lableIds.add(v.get(0));
            }
        }
        if (!draft) {
            if (imgs.isEmpty()) {
                return req.fail("请先上传图片");
            }
            if (title.isEmpty()) {
                return req.fail("请添加标题");
            }
            if (content.isEmpty()) {
                return req.fail("请添加内容");
            }
        }
        if (title.length() > 30) {
            return req.fail("标题最多30个字");
        }
        JSONObject e;
        if (edit) {
            e = explore(s, req.param("explore_id", ""));
            if (e == null || !me.equals(e.getString("user_id"))) {
                return req.fail("该心得不存在");
            }
            String id = e.getString("explore_id");
            for (JSONObject old : images(s, id)) {
                if (!imgs.contains(old)) {
                    removeImage(s, old);
                }
            }
        } else {
            e = new JSONObject(true);
            e.put("explore_id", s.nextId("explores", "explore_id"));
            e.put("user_id", me);
            e.put("explore_like_count", "0");
            s.list("explores").add(e);
        }
        String id = e.getString("explore_id");
        if (!draft && !"1".equals(e.getString("explore_status"))) {
            // a post counts from when it comes out
            e.put("explore_create_time", Store.now());
        } else if (e.getString("explore_create_time") == null) {
            e.put("explore_create_time", Store.now());
        }
        e.put("explore_title", title);
        e.put("explore_content", content);
        e.put("explore_status", draft ? "2" : "1");
        e.put("lable_ids", lableIds);
        for (int i = 0; i < imgs.size(); i++) {
            imgs.get(i).put("explore_id", id);
            imgs.get(i).put("images_displayorder", String.valueOf(i));
        }
        JSONObject d = new JSONObject(true);
        d.put("explore_id", id);
        d.put("explore_status", e.getString("explore_status"));
        return req.ok(d);
    }

    /** explore_id (the user's own) -> {explore_id, explore_title, explore_content, explore_status, images [{images_id, images_url}], lables [{lable_id, lable_content}]}. */
    static Object draft(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject e = explore(s, req.param("explore_id", ""));
        if (e == null || !user.getString("user_id").equals(e.getString("user_id"))) {
            return req.fail("该心得不存在");
        }
        JSONArray imgs = new JSONArray();
        for (JSONObject img : images(s, e.getString("explore_id"))) {
            JSONObject o = new JSONObject(true);
            o.put("images_id", img.getString("images_id"));
            o.put("images_url", img.getString("images_url"));
            o.put("poster_image", img.getString("poster_image"));
            imgs.add(o);
        }
        JSONArray ls = lableItems(s, e);
        JSONObject d = new JSONObject(true);
        d.put("explore_id", e.getString("explore_id"));
        d.put("explore_title", e.getString("explore_title"));
        d.put("explore_content", e.getString("explore_content"));
        d.put("explore_status", e.getString("explore_status"));
        d.put("images", imgs);
        d.put("lables", ls);
        return req.ok(d);
    }

    /** explore_id, from=draft: deletes one of the user's drafts (or posts under review) with its pictures. */
    static Object delExplore(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject e = explore(s, req.param("explore_id", ""));
        if (e == null || !user.getString("user_id").equals(e.getString("user_id"))) {
            return req.fail("该心得不存在");
        }
        if ("1".equals(e.getString("explore_status"))) {
            return req.fail("已发布的心得不能删除");
        }
        for (JSONObject img : images(s, e.getString("explore_id"))) {
            removeImage(s, img);
        }
        s.list("explores").remove(e);
        return req.ok();
    }

    // ---- labels ----

    static String monthAgo() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
    }

    /** A label as LabelBean reads it, with the published posts using it (all, and of the last 30 days). */
    static JSONObject lableItem(Store s, JSONObject l) {
        String id = l.getString("lable_id");
        String since = monthAgo();
        int used = 0;
        int month = 0;
        for (Object o : s.list("explores")) {
            JSONObject e = (JSONObject) o;
            JSONArray ids = e.getJSONArray("lable_ids");
            if ("1".equals(e.getString("explore_status")) && ids != null && ids.contains(id)) {
                used++;
                if (e.getString("explore_create_time").compareTo(since) >= 0) {
                    month++;
                }
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("lable_id", id);
        o.put("lable_content", l.getString("lable_content"));
        o.put("user_id", l.getString("user_id"));
        o.put("lable_create_time", l.getString("lable_create_time"));
        o.put("is_del", l.getString("is_del"));
        o.put("lable_used_count", String.valueOf(used));
        o.put("lable_month_count", String.valueOf(month));
        return o;
    }

    static List<JSONObject> liveLables(Store s) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("explore_lables")) {
            JSONObject l = (JSONObject) o;
            if (!"1".equals(l.getString("is_del"))) {
                out.add(lableItem(s, l));
            }
        }
        out.sort(Comparator.comparingInt((JSONObject l) -> Integer.parseInt(l.getString("lable_used_count"))).reversed());
        return out;
    }

    /** {lable_list: the most used labels, at most 10}. */
    static Object hotLables(Req req) {
        List<JSONObject> all = liveLables(req.store);
        JSONObject d = new JSONObject(true);
        JSONArray hot = new JSONArray();
        hot.addAll(all.subList(0, Math.min(10, all.size())));
        d.put("lable_list", hot);
        return req.ok(d);
    }

    /** lable_content -> {lable: the label of that name or false, lable_list: the others containing it or false}. */
    static Object searchLables(Req req) {
        String q = req.param("lable_content", "").trim();
        Object exact = false;
        JSONArray like = new JSONArray();
        for (JSONObject l : liveLables(req.store)) {
            if (!q.isEmpty() && l.getString("lable_content").equalsIgnoreCase(q)) {
                exact = l;
            } else if (l.getString("lable_content").toLowerCase().contains(q.toLowerCase())) {
                like.add(l);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("lable", exact);
        d.put("lable_list", like.isEmpty() ? (Object) false : like);
        return req.ok(d);
    }

    /** lable_content -> {id}: a new label, or the one of that name. */
    static Object addLable(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String name = req.param("lable_content", "").trim();
        if (name.isEmpty()) {
            return req.fail("请输入标签");
        }
        if (name.length() > 20) {
            return req.fail("标签最多20个字");
        }
        JSONObject l = null;
        for (Object o : s.list("explore_lables")) {
            if (((JSONObject) o).getString("lable_content").equalsIgnoreCase(name)) {
                l = (JSONObject) o;
            }
        }
        if (l == null) {
            l = new JSONObject(true);
            l.put("lable_id", s.nextId("explore_lables", "lable_id"));
            l.put("lable_content", name);
            l.put("user_id", user.getString("user_id"));
            l.put("lable_create_time", Store.now());
            l.put("is_del", "0");
            s.list("explore_lables").add(l);
        }
        JSONObject d = new JSONObject(true);
        d.put("id", l.getString("lable_id"));
        d.put("lable_content", l.getString("lable_content"));
        return req.ok(d);
    }

    // ---- goods on pictures ----

    /**
     * images_id, goods_common_id, common_name, brand_id, brand_name -> {id}: tags the goods on the
     * user's picture, or (edit, also id) changes a goods tag of the picture. id names the tag; the
     * app sends the new goods' common id there, so when no tag of the picture has that id, the
     * picture's first tag (the row the app changes) is changed.
     */
    static Object saveImageGoods(Req req, boolean edit) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        JSONObject img = ownImage(req, user);
        if (img == null) {
            return req.fail("图片不存在");
        }
        JSONObject c = s.common(req.param("goods_common_id", ""));
        if (c == null) {
            return req.fail("商品不存在");
        }
        JSONObject link;
        if (edit) {
            List<JSONObject> links = where(s, "explore_images_goods", "images_id", img.getString("images_id"));
            if (links.isEmpty()) {
                return req.fail("该图片还没有商品");
            }
            link = links.get(0);
            for (JSONObject l : links) {
                if (l.getString("id").equals(req.param("id"))) {
                    link = l;
                }
            }
        } else {
            link = new JSONObject(true);
            link.put("id", s.nextId("explore_images_goods", "id"));
            link.put("images_id", img.getString("images_id"));
            s.list("explore_images_goods").add(link);
        }
        fillLink(req, s, link, c);
        JSONObject d = new JSONObject(true);
        d.put("id", Integer.parseInt(link.getString("id")));
        return req.ok(d);
    }

    static void fillLink(Req req, Store s, JSONObject link, JSONObject c) {
        JSONObject brand = s.find("brands", "brand_id", c.getString("brand_id"));
        link.put("common_id", c.getString("common_id"));
        link.put("common_name", req.param("common_name", c.getString("common_name")));
        link.put("brand_id", req.param("brand_id", brand == null ? "" : brand.getString("brand_id")));
        link.put("brand_name", req.param("brand_name", brand == null ? "" : brand.getString("brand_name")));
    }

    /** images_id -> [{id, images_id, brand_id, brand_name, common_id, common_name}]. */
    static Object imageGoods(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        JSONObject img = ownImage(req, user);
        if (img == null) {
            return req.fail("图片不存在");
        }
        JSONArray out = new JSONArray();
        for (JSONObject l : where(req.store, "explore_images_goods", "images_id", img.getString("images_id"))) {
            out.add(Store.copy(l));
        }
        return req.ok(out);
    }

    /** search_words -> {items: [{brand_id, brand_name}]}. */
    static Object chooseBrand(Req req) {
        String q = req.param("search_words", "").trim().toLowerCase();
        JSONArray items = new JSONArray();
        for (Object o : req.store.list("brands")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("brand_name").toLowerCase().contains(q)) {
                JSONObject e = new JSONObject(true);
                e.put("brand_id", b.getString("brand_id"));
                e.put("brand_name", b.getString("brand_name"));
                items.add(e);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return req.ok(d);
    }

    static JSONObject goodsChoice(Store s, JSONObject c, String goodsName) {
        JSONObject b = s.find("brands", "brand_id", c.getString("brand_id"));
        JSONObject e = new JSONObject(true);
        e.put("brand_id", b == null ? "" : b.getString("brand_id"));
        e.put("brand_name", b == null ? "" : b.getString("brand_name"));
        e.put("common_id", c.getString("common_id"));
        e.put("common_name", c.getString("common_name"));
        e.put("goods_name", goodsName);
        return e;
    }

    /** brand_id (empty: every brand), search_words -> {items: [{brand_id, brand_name, common_id, common_name, goods_name}]}. */
    static Object chooseGoods(Req req) {
        Store s = req.store;
        String brand = req.param("brand_id", "");
        String q = req.param("search_words", "").trim().toLowerCase();
        JSONArray items = new JSONArray();
        for (Object o : s.list("goods_common")) {
            JSONObject c = (JSONObject) o;
            if (!"1".equals(c.getString("common_state")) || (!brand.isEmpty() && !brand.equals(c.getString("brand_id")))
                    || !c.getString("common_name").toLowerCase().contains(q)) {
                continue;
            }
            items.add(goodsChoice(s, c, c.getString("common_name")));
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        return req.ok(d);
    }

    /** search_words -> [goods bought in the user's orders, as chooseGoods' items], or {} when none. */
    static Object orderGoods(Req req) {
        JSONObject user = req.user();
        if (user == null) {
            return req.needLogin();
        }
        Store s = req.store;
        String q = req.param("search_words", "").trim().toLowerCase();
        JSONArray items = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (Object o : s.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (!user.getString("user_id").equals(order.getString("buyer_user_id")) || order.getJSONArray("goods_list") == null) {
                continue;
            }
            for (Object g : order.getJSONArray("goods_list")) {
                JSONObject line = (JSONObject) g;
                JSONObject c = s.common(line.getString("common_id"));
                if (c == null || seen.contains(c.getString("common_id")) || !line.getString("goods_name").toLowerCase().contains(q)) {
                    continue;
                }
                seen.add(c.getString("common_id"));
                items.add(goodsChoice(s, c, line.getString("goods_name")));
            }
        }
        return req.ok(items.isEmpty() ? new JSONObject() : items);
    }
}
