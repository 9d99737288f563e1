/*
 * Reads the server's JSON replies. getInstance parses a reply into a shared static object, which
 * the instance readers then use for status, msg, data and content_info. Call getInstance before
 * these readers; readers called without a parsed object catch the error and return defaults.
 * parseGoodsDetails maps a goods-detail reply into CommodityDetailsBean with fastjson, then walks
 * the dynamic-key parts with org.json and fills spec maps and spec groups. parseWxPay extracts a
 * WxPayBean from a successful reply.
 */
package com.quaverio.shops.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.bean.WxPayBean;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;
import com.quaverio.shops.bean.goods.GoodSpecBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseJsonUtils {
    /**
     * One shared instance; all of its readers go through the static object below.
     */
    private static ParseJsonUtils instance = null;

    /**
     * Text of the last successful parse; compared in getInstance to skip parsing the same text
     * again.
     */
    private static String mJson = "";
    private static JSONObject object = null;

    /**
     * Each call replaces the shared state, so an instance obtained earlier reads whatever JSON was
     * passed last. Text equal to the cached text is not parsed again. If parsing throws, the
     * cached object and text are cleared.
     */
    public static ParseJsonUtils getInstance(String json) {
        try {
            if (instance == null) {
                instance = new ParseJsonUtils();
            }
            // A null argument never equals the cached text, so it always goes to the parser.
            if (json == null || !json.equals(mJson)) {
                object = JSON.parseObject(json);
                mJson = json;
            }

        } catch (Exception e) {
            e.printStackTrace();
            object = null;
            mJson = "";
        }
        return instance;
    }

    /*
               * 返回解析完成状态
               *
               * @return boolean true 解析完成
               *         false 解析失败
               */

    public boolean parseStatus() {
        // True only when "status" is exactly 200; a parse failure or a null object leaves false.
        boolean status = false;
        try {
            int result = object.getIntValue("status");
            if (result == 200) {
                status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public int parseIntStatus() {

        // Stays 0 when the object is null and the read throws.
        int result = 0;
        try {
            result = object.getIntValue("status");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String parseMsg() {
        // The default message is kept only when the read throws, for example when no object was
        // parsed.
        String msg = "出错了";
        try {
            msg = object.getString("msg");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }


    /**
     * 解析json串
     *
     * @return data
     */
    public String parseData() {
        // Empty string when the read fails; callers get the "data" member back as a string, not as
        // an object.
        String data = "";
        try {
            data = object.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 解析content_info
     *
     * @return
     */
    public String parseContent() {
        String content = "";
        try {
            content = object.getString("content_info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * On any failure outside the inner catches, the result is null rather than a half-filled bean.
     */
    public static CommodityDetailsBean parseGoodsDetails(String json) {
        CommodityDetailsBean beanDetails = null;
        try {

            beanDetails = JSON.parseObject(json, CommodityDetailsBean.class);
            if (beanDetails != null) {
                // A second parse with org.json is needed because these members are keyed by ids
                // that the bean classes cannot map.
                org.json.JSONObject object = new org.json.JSONObject(json);
                // "data", "is_favorate", "goods_info" and "spec_list" are required: org.json
                // throws if one is missing, and the outer catch returns null.
                org.json.JSONObject data = object.getJSONObject("data");

                //是否收藏
                boolean is_favorate = data.getBoolean("is_favorate");
                beanDetails.getData().setFavorate(is_favorate);

                org.json.JSONObject goods_info = data.getJSONObject("goods_info");
                //规格对应的所有商品的goods_id
                HashMap<String, String> specToGoodsIdMap = new HashMap<>();
                org.json.JSONObject spec_list = data.getJSONObject("spec_list");
                // Only keys with a non-empty goods id are kept; {"a":"101","b":""} gives a map
                // holding just a→101.
                Iterator<String> speckeys = spec_list.keys();
                while (speckeys.hasNext()) {
                    String specKey = speckeys.next();
                    String goods_id = spec_list.getString(specKey);
                    if (!goods_id.equals("")) {
                        specToGoodsIdMap.put(specKey, goods_id);
                    }
                }
                beanDetails.getData().getGoods_info().setSpecToGoodsIdMap(specToGoodsIdMap);

                //规格对应的所有商品的库存
                HashMap<String, String> specToGoodsStockMap = new HashMap<>();
                // stock_list is optional: on a JSONException the map filled so far, possibly
                // empty, is still set.
                try {
                    org.json.JSONObject stock_list = data.getJSONObject("stock_list");
                    Iterator<String> stockkeys = stock_list.keys();
                    while (stockkeys.hasNext()) {
                        String specKey = stockkeys.next();
                        String goods_id = stock_list.getString(specKey);
                        if (!goods_id.equals("")) {
                            specToGoodsStockMap.put(specKey, goods_id);
                        }
                    }
                    beanDetails.getData().getGoods_info().setSpecToStockMap(specToGoodsStockMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                    beanDetails.getData().getGoods_info().setSpecToStockMap(specToGoodsStockMap);
                }

                //规格对应的所有商品的价格
                HashMap<String, String> specToGoodsPriceMap = new HashMap<>();
                // price_list follows the same rule as stock_list: a missing or bad list still sets
                // the partial map.
                try {

                    org.json.JSONObject price_list = data.getJSONObject("price_list");
                    Iterator<String> pricekeys = price_list.keys();
                    while (pricekeys.hasNext()) {
                        String specKey = pricekeys.next();
                        String goods_id = price_list.getString(specKey);
                        if (!goods_id.equals("")) {
                            specToGoodsPriceMap.put(specKey, goods_id);
                        }
                    }
                    beanDetails.getData().getGoods_info().setSpecToPriceMap(specToGoodsPriceMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                    beanDetails.getData().getGoods_info().setSpecToPriceMap(specToGoodsPriceMap);
                }

                //规格对应的所有商品的图片
                HashMap<String, String> specToGoodsImageMap = new HashMap<>();
                try {

                    // Array positions become string keys, so images end up under "0", "1", "2" and
                    // so on.
                    JSONArray image_list = data.getJSONArray("spec_image");
                    for (int i=0;i<image_list.length();i++){
                        specToGoodsImageMap.put(i+"",image_list.get(i).toString());
                    }
                    beanDetails.getData().getGoods_info().setSpecToImageMap(specToGoodsImageMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                    beanDetails.getData().getGoods_info().setSpecToImageMap(specToGoodsImageMap);
                }
                //选中的商品的规格
                List<String> selectSpec = new ArrayList<>();
                try {
                    // A spec key counts as selected when its value is non-empty; this list drives
                    // the select positions set below.
                    org.json.JSONObject goods_spec = goods_info.getJSONObject("goods_spec");
                    if (goods_spec != null) {
                        Iterator<String> choose_spec_key = goods_spec.keys();
                        while (choose_spec_key.hasNext()) {
                            String key = choose_spec_key.next();
                            if (!goods_spec.getString(key).equals("")) {
                                selectSpec.add(key);
                            }
                        }

                        beanDetails.getData().getGoods_info().setSelectSpec(selectSpec);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    beanDetails.getData().getGoods_info().setSelectSpec(selectSpec);
                }

                //解析商品规格的名称和值
                List<GoodSpecBean> goodSpecBeanList = new ArrayList<>();
                try {

                    // Spec names and value groups are paired by iteration order: the nth key of
                    // common_spec_name goes with the nth key of common_spec_value_c.
                    org.json.JSONObject style = goods_info.getJSONObject("common_spec_name");
                    org.json.JSONObject styleChilde = goods_info.getJSONObject("common_spec_value_c");
                    if (style != null && styleChilde != null) {
                        Iterator<String> specNameList = style.keys();
                        Iterator<String> specContentList = styleChilde.keys();

                        while (specNameList.hasNext()) {
                            GoodSpecBean goodSpecBean = new GoodSpecBean();
                            String specNameKey = specNameList.next();
                            String specName = style.getString(specNameKey);
                            goodSpecBean.setTitle(specName);
                            // If there are fewer value groups than names, next() throws here and
                            // the catch below clears the whole list.
                            String specContentValue = specContentList.next();
                            org.json.JSONObject objectChilde = styleChilde.getJSONObject(specContentValue);
                            ArrayList<String> contentList = new ArrayList<>();//商品规格内容列表
                            List<String> styleKeysList = new ArrayList<>();//商品规格对应的ID

                            Iterator<String> specContentChild = objectChilde.keys();
                            while (specContentChild.hasNext()) {
                                String childKey = specContentChild.next();
                                String styleValue = objectChilde.getString(childKey);
                                contentList.add(styleValue);
                                styleKeysList.add(childKey);
                                // select_position is the index of the matching value within its
                                // group; with values {"7":"Red","9":"Blue"} and "9" selected it
                                // becomes 1, with label id "9".
                                for (String spec : selectSpec) {
                                    if (spec.equals(childKey)) {
                                        goodSpecBean.setSelect_position(contentList.size() - 1);
                                        goodSpecBean.setSelect_label_id(childKey);
                                        break;
                                    }
                                }
                            }
                            goodSpecBean.setLabel(contentList);
                            goodSpecBean.setLabel_id(styleKeysList);
                            goodSpecBeanList.add(goodSpecBean);
                        }
                        beanDetails.getData().getGoods_info().setGoodSpecBeanList(goodSpecBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the list means a failure mid-way leaves no partly built groups
                    // behind.
                    goodSpecBeanList.clear();
                    beanDetails.getData().getGoods_info().setGoodSpecBeanList(goodSpecBeanList);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            beanDetails = null;
        }
        return beanDetails;
    }

    /**
     * Returns a bean only when status is 200 and "data" holds an orderString that parses;
     * otherwise it returns null.
     */
    public static WxPayBean parseWxPay(String json) {
        // No catch here: a bad reply, a missing status or a missing "data" throws to the caller.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject.getInteger("status") == 200) {
            com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
            if (data.getString("orderString") != null) {
                // orderString is itself JSON text, so it is parsed a second time into the bean.
                WxPayBean wxPayBean = JSON.parseObject(data.getString("orderString"), WxPayBean.class);
                if (wxPayBean != null) {
                    return wxPayBean;
                }
            }
        }
        return null;
    }

}
