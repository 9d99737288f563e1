/*
 * Models the cart as a tree: the top holds the totals and a list of shops, and each shop holds its
 * vouchers, its full-send offer and its goods rows. Prices and quantities stay text, while the
 * check boxes are plain booleans that start false. ShopCartBean.DataBean extends this class
 * unchanged, so any field added here also appears in the full cart response.
 */
package com.quaverio.shops.bean;

import com.quaverio.shops.bean.order.OrderSureVoucherBean;

import java.util.List;

/**
 * The cart: one entry per shop with its goods. count is the number of cart rows, number the total
 * quantity.
 */
public class ShoppingCartBean {
    /**
     * As the class comment defines them, two rows with quantities 2 and 3 give count 2 and number
     * 5.
     */
    private int count;
    private int number;
    /**
     * Null until set; each entry is one shop, and that shop holds its own rows in goods.
     */
    private List<CartListBean> cart_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<CartListBean> getCart_list() {
        return cart_list;
    }

    public void setCart_list(List<CartListBean> cart_list) {
        this.cart_list = cart_list;
    }

    /**
     * One shop in the cart. selectAll is the shop's check box on screen, not sent by the server.
     */
    public static class CartListBean {
        private String shop_id;
        private String shop_name;
        /**
         * Starts false; nothing here keeps it in step with the isSelect of the shop's rows, so the
         * caller must do that.
         */
        private boolean selectAll;//店铺全选
        /**
         * The same OrderSureVoucherBean type that PromotionInfoBean and VoucherBean list, so a
         * change to that type reaches all of them.
         */
        private List<OrderSureVoucherBean> voucher_base;//店铺代金券
        /**
         * Null until set, so check it before reading rule_discount or goods_name.
         */
        private MansongInfoBean mansong_info;//满送
        private List<GoodsBean> goods;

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

        public boolean isSelectAll() {
            return selectAll;
        }

        public void setSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
        }

        public List<OrderSureVoucherBean> getVoucher_base() {
            return voucher_base;
        }

        public void setVoucher_base(List<OrderSureVoucherBean> voucher_base) {
            this.voucher_base = voucher_base;
        }

        public MansongInfoBean getMansong_info() {
            return mansong_info;
        }

        public void setMansong_info(MansongInfoBean mansong_info) {
            this.mansong_info = mansong_info;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * The shop's full-send offer: amount off and the gift's name.
         */
        public static class MansongInfoBean {
            /**
             * rule_discount is the amount off as text, so parse it before any sum.
             */
            private String rule_discount;
            private String goods_name;

            public String getRule_discount() {
                return rule_discount;
            }

            public void setRule_discount(String rule_discount) {
                this.rule_discount = rule_discount;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }
        }

        /**
         * One cart row. Quantities and prices stay text; isSelect is the row's check box.
         */
        public static class GoodsBean {
            private String cart_id;
            private String goods_id;
            /**
             * goods_num, now_price and buy_limit are text, so a row total parses them first:
             * goods_num "3" at now_price "12.50" gives 37.50.
             */
            private String goods_num;
            private String now_price;
            private String buy_limit;//限购
            /**
             * Starts false; its setter is setSelect, which pairs with isSelect() as the accessors
             * of a boolean property named select.
             */
            private boolean isSelect;//是否选中
            /**
             * Null until set; the goods' own details live in this GoodsBaseBean record.
             */
            private GoodsBaseBean goods_base;

            public String getCart_id() {
                return cart_id;
            }

            public void setCart_id(String cart_id) {
                this.cart_id = cart_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getNow_price() {
                return now_price;
            }

            public void setNow_price(String now_price) {
                this.now_price = now_price;
            }

            public String getBuy_limit() {
                return buy_limit;
            }

            public void setBuy_limit(String buy_limit) {
                this.buy_limit = buy_limit;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public GoodsBaseBean getGoods_base() {
                return goods_base;
            }

            public void setGoods_base(GoodsBaseBean goods_base) {
                this.goods_base = goods_base;
            }
        }
    }
}
