/*
 * Holds a paged list of store records as plain data: four paging values and a list of ShopBean
 * entries, each carrying one store's address parts, region ids, contacts, hours, coordinates,
 * distance and goods text. No method computes or checks anything; every accessor only reads or
 * writes one field, so values are exactly what the last setter or binder supplied, and any field
 * never set stays null.
 */
package com.quaverio.shops.bean.store;

import java.util.List;

/**
 * The four paging fields are all String, so a caller that compares or does arithmetic on page,
 * total, records or totalsize must parse them first and handle null or non-numeric text.
 */
public class StoreNearListBean {

    private String total;
    private String page;
    private String records;
    private String totalsize;
    /**
     * setItems keeps the list reference it is given, not a copy, so changes made through getItems
     * show up in this bean; the field is null until set.
     */
    private List<ShopBean> items;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public String getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(String totalsize) {
        this.totalsize = totalsize;
    }

    public List<ShopBean> getItems() {
        return items;
    }

    public void setItems(List<ShopBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so a ShopBean can be created on its own without any enclosing
     * StoreNearListBean instance.
     */
    public static class ShopBean {

        /**
         * Field names keep their underscores and each getter and setter repeats them, e.g.
         * getChain_address; renaming a field without its accessors, or the reverse, splits the
         * bean property name from its storage.
         */
        private String chain_address;
        private String chain_city;
        private String chain_city_id;
        private String chain_contacter;
        private String chain_county;
        private String chain_county_id;
        /**
         * chain_id and the *_id region fields are text, so an id such as "007" keeps its leading
         * zeros, which a numeric field would drop.
         */
        private String chain_id;
        private String chain_img;
        private String chain_mobile;
        private String chain_name;
        private String chain_opening_hours;
        private String chain_province;
        private String chain_province_id;
        private String chain_telephone;
        private String chain_time;
        private String chain_traffic_line;
        /**
         * Coordinates are strings; a caller must parse them, e.g. with Double.parseDouble, and
         * decide what to do on null or blank input before any distance maths.
         */
        private String latitude;
        private String longitude;
        private String recommend_goods;
        private String status;
        private String area_code;
        private String entity_xxaddr;
        /**
         * distance is also text, in whatever unit and format the supplier used; sorting these
         * strings compares characters, so "10" sorts before "9".
         */
        private String  distance;
        private String goods_recommended;

        /**
         * goods_recommended and recommend_goods are two separate fields; setting one leaves the
         * other unchanged.
         */
        public String getGoods_recommended() {
            return goods_recommended;
        }

        public void setGoods_recommended(String goods_recommended) {
            this.goods_recommended = goods_recommended;
        }
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getChain_address() {
            return chain_address;
        }

        public void setChain_address(String chain_address) {
            this.chain_address = chain_address;
        }

        public String getChain_city() {
            return chain_city;
        }

        public void setChain_city(String chain_city) {
            this.chain_city = chain_city;
        }

        public String getChain_city_id() {
            return chain_city_id;
        }

        public void setChain_city_id(String chain_city_id) {
            this.chain_city_id = chain_city_id;
        }

        public String getChain_contacter() {
            return chain_contacter;
        }

        public void setChain_contacter(String chain_contacter) {
            this.chain_contacter = chain_contacter;
        }

        public String getChain_county() {
            return chain_county;
        }

        public void setChain_county(String chain_county) {
            this.chain_county = chain_county;
        }

        public String getChain_county_id() {
            return chain_county_id;
        }

        public void setChain_county_id(String chain_county_id) {
            this.chain_county_id = chain_county_id;
        }

        public String getChain_id() {
            return chain_id;
        }

        public void setChain_id(String chain_id) {
            this.chain_id = chain_id;
        }

        public String getChain_img() {
            return chain_img;
        }

        public void setChain_img(String chain_img) {
            this.chain_img = chain_img;
        }

        public String getChain_mobile() {
            return chain_mobile;
        }

        public void setChain_mobile(String chain_mobile) {
            this.chain_mobile = chain_mobile;
        }

        public String getChain_name() {
            return chain_name;
        }

        public void setChain_name(String chain_name) {
            this.chain_name = chain_name;
        }

        public String getChain_opening_hours() {
            return chain_opening_hours;
        }

        public void setChain_opening_hours(String chain_opening_hours) {
            this.chain_opening_hours = chain_opening_hours;
        }

        public String getChain_province() {
            return chain_province;
        }

        public void setChain_province(String chain_province) {
            this.chain_province = chain_province;
        }

        public String getChain_province_id() {
            return chain_province_id;
        }

        public void setChain_province_id(String chain_province_id) {
            this.chain_province_id = chain_province_id;
        }

        public String getChain_telephone() {
            return chain_telephone;
        }

        public void setChain_telephone(String chain_telephone) {
            this.chain_telephone = chain_telephone;
        }

        public String getChain_time() {
            return chain_time;
        }

        public void setChain_time(String chain_time) {
            this.chain_time = chain_time;
        }

        public String getChain_traffic_line() {
            return chain_traffic_line;
        }

        public void setChain_traffic_line(String chain_traffic_line) {
            this.chain_traffic_line = chain_traffic_line;
        }


        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getRecommend_goods() {
            return recommend_goods;
        }

        public void setRecommend_goods(String recommend_goods) {
            this.recommend_goods = recommend_goods;
        }

        /**
         * status is free text; nothing in this class limits it to a fixed set of values.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public String getEntity_xxaddr() {
            return entity_xxaddr;
        }

        public void setEntity_xxaddr(String entity_xxaddr) {
            this.entity_xxaddr = entity_xxaddr;
        }
    }
}
