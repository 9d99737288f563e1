/*
 * Gathers three kinds of promotion for one goods, each in its own field that is null until set.
 * Vouchers reuse OrderSureVoucherBean, and add-price-buy rules reuse the order screen's rule type
 * through an empty subclass, so those records read the same on both screens; full-send rules have
 * a type of their own.
 */
package com.quaverio.shops.bean.goods;

import com.quaverio.shops.bean.order.OrderSureJiaJiaGouBean;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;

import java.util.List;

/**
 * Promotions of one goods: its shop's vouchers, add-price-buy rules and full-send rules.
 */
public class PromotionInfoBean {
    /**
     * The same record type as the cart's voucher_base and VoucherBean's items.
     */
    private List<OrderSureVoucherBean> voucher_list;
    private JiaJiaGouBean jia_jia_gou;//加价购
    private ManSongBean man_song;//满送

    public List<OrderSureVoucherBean> getVoucher_list() {
        return voucher_list;
    }

    public void setVoucher_list(List<OrderSureVoucherBean> voucher_list) {
        this.voucher_list = voucher_list;
    }

    public JiaJiaGouBean getJia_jia_gou() {
        return jia_jia_gou;
    }

    public void setJia_jia_gou(JiaJiaGouBean jia_jia_gou) {
        this.jia_jia_gou = jia_jia_gou;
    }

    public ManSongBean getMan_song() {
        return man_song;
    }

    public void setMan_song(ManSongBean man_song) {
        this.man_song = man_song;
    }

    public static class JiaJiaGouBean {
        /**
         * Unlike OrderSureJiaJiaGouBean, this holder keeps only the rule list, with no shop_id or
         * goods. Each RuleBeanXX inherits isSelect, select_number and redemption_goods and is
         * Serializable through RuleBeanX, so a change to RuleBeanX changes these rules too.
         */
        private List<RuleBeanXX> rule;

        public List<RuleBeanXX> getRule() {
            return rule;
        }

        public void setRule(List<RuleBeanXX> rule) {
            this.rule = rule;
        }

        /**
         * An add-price-buy rule, the same rule record the order screen reads (price, goods limit,
         * redemption goods).
         */
        public static class RuleBeanXX extends OrderSureJiaJiaGouBean.RuleBeanX {
        }
    }

    public static class ManSongBean {
        /**
         * Null until set; nothing here orders the rules by rule_price.
         */
        private List<RuleBeanXXX> rule;

        public List<RuleBeanXXX> getRule() {
            return rule;
        }

        public void setRule(List<RuleBeanXXX> rule) {
            this.rule = rule;
        }

        /**
         * A full-send rule: spend rule_price, get rule_discount off and, if goods_name is set, a
         * gift.
         */
        public static class RuleBeanXXX {
            /**
             * All five fields are text: once parsed, rule_price "100" with rule_discount "10"
             * reads as spend 100 and take 10 off.
             */
            private String rule_price;
            private String rule_discount;
            /**
             * goods_id and goods_image belong to the gift and go with goods_name; with no
             * goods_name there is no gift to show.
             */
            private String goods_id;
            private String goods_name;
            private String goods_image;

            public String getRule_price() {
                return rule_price;
            }

            public void setRule_price(String rule_price) {
                this.rule_price = rule_price;
            }

            public String getRule_discount() {
                return rule_discount;
            }

            public void setRule_discount(String rule_discount) {
                this.rule_discount = rule_discount;
            }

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
        }
    }
}
