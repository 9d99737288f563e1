/*
 * Holds one page of an order list: four int counters (page, total, totalsize and records) plus the
 * items on that page. Each item is an ItemsBean carrying an order summary and its own list of
 * GoodsListBean line items. Data moves in only through setters and out only through getters, with
 * nothing computed, validated or ordered between calls. Unlike the order detail type, several
 * values here are ints (order_status, order_refund_status, district_id,
 * order_buyer_evaluation_status and order_from, and in line items common_id, id, order_goods_num
 * and shop_id), so they read as 0 when never set.
 */
package com.quaverio.shops.bean.order;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so the counters start at 0 and items at null.
 * Nothing relates the counters to each other or to items.size(); a page whose items list holds 10
 * entries still reports records as 0 if setRecords was never called.
 */
public class OrderListBean {

    /**
     * Each counter setter accepts any int, including 0 and negatives, so bounds for paging must be
     * enforced by callers.
     */
    private int page;
    private int total;
    private int totalsize;
    private int records;
    /**
     * Null until setItems is called, so code that iterates it must check for null as well as for
     * an empty list.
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

    public int getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(int totalsize) {
        this.totalsize = totalsize;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    /**
     * Returns the stored list itself, so removing an entry through the result also removes it from
     * this page object.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static, so it can be created on its own without an OrderListBean. It is a separate type from
     * OrderDetailBean, with different field types for order_status, order_refund_status,
     * district_id and order_buyer_evaluation_status, so copying between them needs per-field
     * conversion.
     */
    public static class ItemsBean {

        private String order_nums;
        private String shop_id;
        private String id;
        private String shop_name;
        private String pintuan_type;
        private String order_id;
        /**
         * presale_deposit, final_price, order_shipping_fee and order_payment_amount are text.
         * Summing "5.00" and "1.00" with + gives "5.001.00", so callers must parse them before
         * doing arithmetic.
         */
        private String presale_deposit;
        private String order_state_con;
        private String final_price;
        /**
         * An int here, though a String on the detail type. An unset status reads as 0 and cannot
         * be told apart from a real status 0. Filling it from the detail bean means
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
         */
        private int order_status;
        /**
         * A primitive int, so it reads as 0 when unset.
         */
        private int order_from;
        private String order_shipping_fee;
        private String order_payment_amount;
        private String pintuan_person_num;

        private String is_presale;

        private String payment_number;
        private String order_is_virtual;
        /**
         * An int here, though a String on the detail type; it reads as 0 when unset.
         */
        private int order_buyer_evaluation_status;
        private String order_refund_status_con;
        /**
         * An int, while order_refund_status_con stays a String. The two are set separately and
         * never checked against each other.
         */
        private int order_refund_status;
        /**
         * An int here but a String on the detail type, so "0" there and an unset 0 here compare
         * equal only after parsing.
         */
        private int district_id;
        private String distributor_id;
        private String distributor_evaluation;
        private String order_shipping_code;
        private String order_shipping_express_id;
        private String payment_other_number;
        private String presale_final_time;
        /**
         * Null until set. Each element is the nested GoodsListBean below, not the detail bean's
         * line-item type of the same simple name.
         */
        private List<GoodsListBean> goods_list;


        public String getDistributor_id() {
            return distributor_id;
        }

        public void setDistributor_id(String distributor_id) {
            this.distributor_id = distributor_id;
        }

        public String getDistributor_evaluation() {
            return distributor_evaluation;
        }

        public void setDistributor_evaluation(String distributor_evaluation) {
            this.distributor_evaluation = distributor_evaluation;
        }

        public String getFinal_price() {
            return final_price;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public String getPresale_final_time() {
            return presale_final_time;
        }

        public void setPresale_final_time(String presale_final_time) {
            this.presale_final_time = presale_final_time;
        }

        public String getPayment_other_number() {
            return payment_other_number;
        }

        public void setPayment_other_number(String payment_other_number) {
            this.payment_other_number = payment_other_number;
        }

        public String getPresale_deposit() {
            return presale_deposit;
        }

        public void setPresale_deposit(String presale_deposit) {
            this.presale_deposit = presale_deposit;
        }

        public String getIs_presale() {
            return is_presale;
        }

        public void setIs_presale(String is_presale) {
            this.is_presale = is_presale;
        }

        public String getOrder_nums() {
            return order_nums;
        }

        public void setOrder_nums(String order_nums) {
            this.order_nums = order_nums;
        }

        public String getPintuan_type() {
            return pintuan_type;
        }

        public void setPintuan_type(String pintuan_type) {
            this.pintuan_type = pintuan_type;
        }

        public String getPintuan_person_num() {
            return pintuan_person_num;
        }

        public void setPintuan_person_num(String pintuan_person_num) {
            this.pintuan_person_num = pintuan_person_num;
        }

        public String getOrder_shipping_express_id() {
            return order_shipping_express_id;
        }

        public void setOrder_shipping_express_id(String order_shipping_express_id) {
            this.order_shipping_express_id = order_shipping_express_id;
        }

        public String getOrder_shipping_code() {
            return order_shipping_code;
        }

        public void setOrder_shipping_code(String order_shipping_code) {
            this.order_shipping_code = order_shipping_code;
        }

        public String getOrder_is_virtual() {
            return order_is_virtual;
        }

        public void setOrder_is_virtual(String order_is_virtual) {
            this.order_is_virtual = order_is_virtual;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getPayment_number() {
            return payment_number;
        }

        public void setPayment_number(String payment_number) {
            this.payment_number = payment_number;
        }

        public String getOrder_payment_amount() {
            return order_payment_amount;
        }

        public void setOrder_payment_amount(String order_payment_amount) {
            this.order_payment_amount = order_payment_amount;
        }

        public String getOrder_shipping_fee() {
            return order_shipping_fee;
        }

        public void setOrder_shipping_fee(String order_shipping_fee) {
            this.order_shipping_fee = order_shipping_fee;
        }

        public int getOrder_buyer_evaluation_status() {
            return order_buyer_evaluation_status;
        }

        public void setOrder_buyer_evaluation_status(int order_buyer_evaluation_status) {
            this.order_buyer_evaluation_status = order_buyer_evaluation_status;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setOrder_refund_status(int order_refund_status) {
            this.order_refund_status = order_refund_status;
        }

        public int getOrder_refund_status() {
            return order_refund_status;
        }

        public int getOrder_from() {
            return order_from;
        }

        public void setOrder_from(int order_from) {
            this.order_from = order_from;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(int district_id) {
            this.district_id = district_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_state_con() {
            return order_state_con;
        }

        public void setOrder_state_con(String order_state_con) {
            this.order_state_con = order_state_con;
        }

        public String getOrder_refund_status_con() {
            return order_refund_status_con;
        }

        public void setOrder_refund_status_con(String order_refund_status_con) {
            this.order_refund_status_con = order_refund_status_con;
        }

        /**
         * Returns the live list, so edits through it change this item's line items.
         */
        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * Static, so it can be created as new OrderListBean.ItemsBean.GoodsListBean() without any
         * enclosing instance. It carries order_goods_status and order_goods_amount, which the
         * detail line item lacks, and it lacks that type's order_goods_id, pintuan_temp_order,
         * rgl_flag, rgl_val and order_goods_returnnum.
         */
        public static class GoodsListBean {

            /**
             * common_id and id are ints here, so they read as 0 when unset, whereas the detail
             * line item would read null.
             */
            private int common_id;
            private int id;
            private String order_id;
            private String goods_id;
            private String goods_name;
            private String goods_price;
            /**
             * An int, unlike goods_price and order_goods_amount, which stay text. With
             * order_goods_num 2 and goods_price "9.90", the expression 2 * goods_price does not
             * compile; the price must be parsed first.
             */
            private int order_goods_num;
            private String goods_image;
            private String order_goods_status;
            /**
             * An int, while the enclosing ItemsBean keeps shop_id as a String. Comparing them
             * needs conversion: String.valueOf(5) equals "5", but a stored "05" would not match.
             */
            private int shop_id;
            private String order_goods_amount;
            /**
             * Null until set. The getter hands back this same list, not a copy.
             */
            private List<String> order_spec_info;
            private String evaluation_count;
            private String goods_refund_status;
            private String goods_return_status;
            private String goods_return_status_con;
            private String goods_refund_status_con;

            public String getOrder_goods_amount() {
                return order_goods_amount;
            }

            public void setOrder_goods_amount(String order_goods_amount) {
                this.order_goods_amount = order_goods_amount;
            }

            public String getEvaluation_count() {
                return evaluation_count;
            }

            public void setEvaluation_count(String evaluation_count) {
                this.evaluation_count = evaluation_count;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public int getCommon_id() {
                return common_id;
            }

            public void setCommon_id(int common_id) {
                this.common_id = common_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public int getOrder_goods_num() {
                return order_goods_num;
            }

            public void setOrder_goods_num(int order_goods_num) {
                this.order_goods_num = order_goods_num;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public int getShop_id() {
                return shop_id;
            }

            public void setShop_id(int shop_id) {
                this.shop_id = shop_id;
            }

            public String getOrder_goods_status() {
                return order_goods_status;
            }

            public void setOrder_goods_status(String order_goods_status) {
                this.order_goods_status = order_goods_status;
            }

            public String getGoods_return_status() {
                return goods_return_status;
            }

            public void setGoods_return_status(String goods_return_status) {
                this.goods_return_status = goods_return_status;
            }

            public String getGoods_return_status_con() {
                return goods_return_status_con;
            }

            public void setGoods_return_status_con(String goods_return_status_con) {
                this.goods_return_status_con = goods_return_status_con;
            }

            public String getGoods_refund_status() {
                return goods_refund_status;
            }

            public void setGoods_refund_status(String goods_refund_status) {
                this.goods_refund_status = goods_refund_status;
            }

            /**
             * Returns 0 when id was never set, since the field is a primitive.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGoods_refund_status_con() {
                return goods_refund_status_con;
            }

            public void setGoods_refund_status_con(String goods_refund_status_con) {
                this.goods_refund_status_con = goods_refund_status_con;
            }

            /**
             * Returns the live list, so changes made through it reach this line item.
             */
            public List<String> getOrder_spec_info() {
                return order_spec_info;
            }

            public void setOrder_spec_info(List<String> order_spec_info) {
                this.order_spec_info = order_spec_info;
            }
        }
    }
}
