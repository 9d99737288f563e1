/*
 * Holds one page of records: the outer object carries paging values and a list of ItemsBean, and
 * each ItemsBean carries one record's values plus an optional Express holder and two lists of
 * PointsBean. No method computes or checks anything. Each getter returns the field as last set,
 * and each setter stores its argument as given, so callers fill the object first and read it
 * afterwards. Until set, object and String fields read as null and int fields read as 0.
 */
package com.quaverio.shops.bean.point;

import java.util.List;

public class ExchangeRecordBean {


    /**
     * page and total are ints, so a value that was never set reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int page;
    private int total;
    /**
     * totalsize and records are Strings, unlike total. A caller that needs them as numbers must
     * parse them and handle null or non-numeric text itself.
     */
    private String totalsize;
    private String records;
    /**
     * The list reference is stored and handed back directly, so changes made to the list returned
     * by getItems() are seen by this object. It stays null until setItems is called.
     */
    private List<ItemsBean> items;


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(String totalsize) {
        this.totalsize = totalsize;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    /**
     * Returns null rather than an empty list when nothing was set, so loops over the result need a
     * null check first.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested class, so an ItemsBean can be created without an outer ExchangeRecordBean.
     * Every value except express and the two goods lists is a String, including amounts, points
     * and times, and none of them is parsed or validated here.
     */
    public static class ItemsBean {

        private String id;

        private String points_order_id;

        private String points_order_rid;

        private String points_orderstate;

        private String points_orderstate_label;

        /**
         * points_orderamount, points_allpoints, points_shippingfee and points_shippingcharge are
         * all Strings. Comparing them as text orders "10" before "9", so numeric work must parse
         * them first.
         */
        private String points_orderamount;

        private String points_ordermessage;

        private String points_buyerid;

        private String points_buyername;

        private String points_buyeremail;

        /**
         * The time fields are plain Strings with no format check, and nothing checks that payment,
         * shipping and finish times come in any order.
         */
        private String points_addtime;

        private String points_paymenttime;

        private String points_shippingtime;

        /**
         * The field is spelled as shown, and its getter and setter follow that spelling. Renaming
         * the field means renaming the accessors, and every caller with them.
         */
        private String points_finnshedtime;

        private String points_allpoints;

        private String points_shippingfee;

        private String points_express_id;

        /**
         * Express is a non-static inner class, so a new instance needs an existing ItemsBean, as
         * in item.new Express().
         */
        private Express express;

        private String points_address;

        private String points_truename;

        private String points_mobphone;

        private String points_logistics;

        private String points_shippingcode;

        private String points_shippingcharge;

        /**
         * points_ordergoods_list and points_order_goods_list are two separate fields of the same
         * type, and nothing here links them. Setting one leaves the other as it was, so a reader
         * must decide which to use, and either may be null.
         */
        private List<PointsBean> points_ordergoods_list;

        private List<PointsBean> points_order_goods_list;


        /**
         * Returns null until setExpress is called, so check the result before calling
         * getExpress_id() on it.
         */
        public Express getExpress() {
            return express;
        }

        public void setExpress(Express express) {
            this.express = express;
        }

        public String getPoints_truename() {
            return points_truename;
        }

        public void setPoints_truename(String points_truename) {
            this.points_truename = points_truename;
        }

        public String getPoints_orderstate_label() {
            return points_orderstate_label;
        }

        public void setPoints_orderstate_label(String points_orderstate_label) {
            this.points_orderstate_label = points_orderstate_label;
        }

        public String getPoints_address() {
            return points_address;
        }

        public void setPoints_address(String points_address) {
            this.points_address = points_address;
        }

        public String getPoints_mobphone() {
            return points_mobphone;
        }

        public void setPoints_mobphone(String points_mobphone) {
            this.points_mobphone = points_mobphone;
        }

        public String getPoints_order_id() {
            return points_order_id;
        }

        public void setPoints_order_id(String points_order_id) {
            this.points_order_id = points_order_id;
        }

        public String getPoints_order_rid() {
            return points_order_rid;
        }

        public void setPoints_order_rid(String points_order_rid) {
            this.points_order_rid = points_order_rid;
        }

        public String getPoints_buyerid() {
            return points_buyerid;
        }

        public void setPoints_buyerid(String points_buyerid) {
            this.points_buyerid = points_buyerid;
        }

        public String getPoints_buyername() {
            return points_buyername;
        }

        public void setPoints_buyername(String points_buyername) {
            this.points_buyername = points_buyername;
        }

        public String getPoints_buyeremail() {
            return points_buyeremail;
        }

        public void setPoints_buyeremail(String points_buyeremail) {
            this.points_buyeremail = points_buyeremail;
        }

        public String getPoints_addtime() {
            return points_addtime;
        }

        public void setPoints_addtime(String points_addtime) {
            this.points_addtime = points_addtime;
        }

        public String getPoints_paymenttime() {
            return points_paymenttime;
        }

        public void setPoints_paymenttime(String points_paymenttime) {
            this.points_paymenttime = points_paymenttime;
        }

        public String getPoints_shippingtime() {
            return points_shippingtime;
        }

        public void setPoints_shippingtime(String points_shippingtime) {
            this.points_shippingtime = points_shippingtime;
        }

        public String getPoints_shippingcode() {
            return points_shippingcode;
        }

        public void setPoints_shippingcode(String points_shippingcode) {
            this.points_shippingcode = points_shippingcode;
        }

        public String getPoints_logistics() {
            return points_logistics;
        }

        public void setPoints_logistics(String points_logistics) {
            this.points_logistics = points_logistics;
        }

        public String getPoints_finnshedtime() {
            return points_finnshedtime;
        }

        public void setPoints_finnshedtime(String points_finnshedtime) {
            this.points_finnshedtime = points_finnshedtime;
        }

        public String getPoints_allpoints() {
            return points_allpoints;
        }

        public void setPoints_allpoints(String points_allpoints) {
            this.points_allpoints = points_allpoints;
        }

        public String getPoints_orderamount() {
            return points_orderamount;
        }

        public void setPoints_orderamount(String points_orderamount) {
            this.points_orderamount = points_orderamount;
        }

        public String getPoints_shippingcharge() {
            return points_shippingcharge;
        }

        public void setPoints_shippingcharge(String points_shippingcharge) {
            this.points_shippingcharge = points_shippingcharge;
        }

        public String getPoints_shippingfee() {
            return points_shippingfee;
        }

        public void setPoints_shippingfee(String points_shippingfee) {
            this.points_shippingfee = points_shippingfee;
        }

        public String getPoints_ordermessage() {
            return points_ordermessage;
        }

        public void setPoints_ordermessage(String points_ordermessage) {
            this.points_ordermessage = points_ordermessage;
        }

        public String getPoints_orderstate() {
            return points_orderstate;
        }

        public void setPoints_orderstate(String points_orderstate) {
            this.points_orderstate = points_orderstate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPoints_express_id() {
            return points_express_id;
        }

        public void setPoints_express_id(String points_express_id) {
            this.points_express_id = points_express_id;
        }

        /**
         * Like the other list getter, this returns the stored reference itself, so edits to the
         * returned list change this ItemsBean's data.
         */
        public List<PointsBean> getPoints_ordergoods_list() {
            return points_ordergoods_list;
        }

        public void setPoints_ordergoods_list(List<PointsBean> points_ordergoods_list) {
            this.points_ordergoods_list = points_ordergoods_list;
        }

        public List<PointsBean> getPoints_order_goods_list() {
            return points_order_goods_list;
        }

        public void setPoints_order_goods_list(List<PointsBean> points_order_goods_list) {
            this.points_order_goods_list = points_order_goods_list;
        }

        /**
         * Each Express holds a hidden reference to the ItemsBean that created it. It cannot be
         * created from a static context without one.
         */
        public class Express {

            /**
             * express_id has no access modifier, so any class in this package can read or write it
             * directly without the accessors.
             */
            String express_id;

            public String getExpress_id() {
                return express_id;
            }

            public void setExpress_id(String express_id) {
                this.express_id = express_id;
            }
        }
    }
}
