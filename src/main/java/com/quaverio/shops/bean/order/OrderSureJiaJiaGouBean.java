/*
 * Models a shop's add-price-buy offer in three levels: the offer holds the goods it covers and its
 * rules, and each rule holds the goods it lets the buyer redeem. Server text fields sit beside
 * on-screen picks that start at false or 0. None of the picks is transient, so they are written
 * along when an instance is serialized. PromotionInfoBean.JiaJiaGouBean.RuleBeanXX extends
 * RuleBeanX unchanged, so fields added to a rule appear there too.
 */
package com.quaverio.shops.bean.order;

import com.quaverio.shops.bean.GoodsBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One add-price-buy offer of a shop: the goods it applies to and its rules. isSelect, select_number
 * and goods_number are the user's picks on screen, not sent by the server.
 */
public class OrderSureJiaJiaGouBean implements Serializable {
    private String shop_id;
    /**
     * Serialized with the offer, so the GoodsBaseBean elements must be Serializable for writing to
     * succeed.
     */
    private List<GoodsBaseBean> goods;
    private List<RuleBeanX> rule;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public List<GoodsBaseBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBaseBean> goods) {
        this.goods = goods;
    }

    public List<RuleBeanX> getRule() {
        return rule;
    }

    public void setRule(List<RuleBeanX> rule) {
        this.rule = rule;
    }

    /**
     * Spend rule_price to buy the redemption goods at their redemp_price; rule_goods_limit "0"
     * means no limit.
     */
    public static class RuleBeanX implements Serializable {
        private String rule_price;
        /**
         * This is text while select_number is an int, so comparing them needs a parse and a branch
         * of its own for "0".
         */
        private String rule_goods_limit;//每单可换购数量，0 不限
        /**
         * Starts false; setSelect and isSelect() are the accessors of a boolean property named
         * select.
         */
        private boolean isSelect;//是否选中
        /**
         * Starts at 0; nothing here keeps it within rule_goods_limit or in step with the goods'
         * goods_number.
         */
        private int select_number;//已选数量
        private List<RedemptionGoodsBeanX> redemption_goods;

        public String getRule_price() {
            return rule_price;
        }

        public void setRule_price(String rule_price) {
            this.rule_price = rule_price;
        }

        public String getRule_goods_limit() {
            return rule_goods_limit;
        }

        public void setRule_goods_limit(String rule_goods_limit) {
            this.rule_goods_limit = rule_goods_limit;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getSelect_number() {
            return select_number;
        }

        public void setSelect_number(int select_number) {
            this.select_number = select_number;
        }

        public List<RedemptionGoodsBeanX> getRedemption_goods() {
            return redemption_goods;
        }

        public void setRedemption_goods(List<RedemptionGoodsBeanX> redemption_goods) {
            this.redemption_goods = redemption_goods;
        }

        /**
         * Serializable on its own, as Java requires of each nested object written with a rule.
         */
        public static class RedemptionGoodsBeanX implements Serializable {
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            private String goods_spec;
            /**
             * This is text beside goods_price, so both are parsed before showing a saving:
             * goods_price "59" with redemp_price "19" is 40 less.
             */
            private String redemp_price;//加价购价格
            /**
             * An int that starts at 0, so a redemption goods counts as not picked until its setter
             * runs.
             */
            private int goods_number;//选购数量

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public void setGoods_spec(String goods_spec) {
                this.goods_spec = goods_spec;
            }

            public String getRedemp_price() {
                return redemp_price;
            }

            public void setRedemp_price(String redemp_price) {
                this.redemp_price = redemp_price;
            }

            public int getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(int goods_number) {
                this.goods_number = goods_number;
            }
        }
    }
}
