/*
 * Describes the promotions a shop runs, in two lists under one promotion holder: full-send offers,
 * each with its own tiers of spend rules, and time-limited discounts. Every value is a String, so
 * prices, discounts, states and times must be parsed by a caller before any comparison or sum. The
 * outer object, the holder and each list are null until set, and an unset list is not the same as
 * an empty one.
 */
package com.quaverio.shops.bean.store;

import java.util.List;

/**
 * A shop's promotions: full-send offers (mansong) and time-limited discounts (xianshi). A state of
 * "1" is running.
 */
public class StoreActionBean {
    /**
     * The only field; getPromotion() returns null when no holder was set, so check it before
     * reaching the lists.
     */
    private PromotionBean promotion;

    public PromotionBean getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    public static class PromotionBean {
        /**
         * Both lists are stored as passed, with no copy, and either can be set without the other.
         */
        private List<MansongBean> mansong;
        private List<XianshiBean> xianshi;

        public List<MansongBean> getMansong() {
            return mansong;
        }

        public void setMansong(List<MansongBean> mansong) {
            this.mansong = mansong;
        }

        public List<XianshiBean> getXianshi() {
            return xianshi;
        }

        public void setXianshi(List<XianshiBean> xianshi) {
            this.xianshi = xianshi;
        }
    }

    public static class MansongBean {
        private String mansong_name;
        /**
         * Start and end times as text in whatever form was set; nothing here checks that start
         * comes before end or derives the state from them.
         */
        private String mansong_start_time;
        private String mansong_end_time;
        /**
         * Stored apart from the times, so a "1" state is read as given, not worked out from the
         * dates.
         */
        private String mansong_state;
        /**
         * One offer may hold several tiers; the list keeps the order it was given in, and nothing
         * here sorts it by rule_price.
         */
        private List<RuleBean> rule;

        public String getMansong_name() {
            return mansong_name;
        }

        public void setMansong_name(String mansong_name) {
            this.mansong_name = mansong_name;
        }

        public String getMansong_start_time() {
            return mansong_start_time;
        }

        public void setMansong_start_time(String mansong_start_time) {
            this.mansong_start_time = mansong_start_time;
        }

        public String getMansong_end_time() {
            return mansong_end_time;
        }

        public void setMansong_end_time(String mansong_end_time) {
            this.mansong_end_time = mansong_end_time;
        }

        public String getMansong_state() {
            return mansong_state;
        }

        public void setMansong_state(String mansong_state) {
            this.mansong_state = mansong_state;
        }

        public List<RuleBean> getRule() {
            return rule;
        }

        public void setRule(List<RuleBean> rule) {
            this.rule = rule;
        }

        /**
         * Spend rule_price, get rule_discount off; goods_id "0" or null means no gift.
         */
        public static class RuleBean {
            /**
             * Both amounts are text, so compare after parsing: as Strings "90" sorts after "100".
             * With rule_price "100" and rule_discount "10", an order of 100 meets the tier and
             * gets 10 off.
             */
            private String rule_price;
            private String rule_discount;
            /**
             * goods_name and goods_image describe the gift named by goods_id; nothing here clears
             * them when goods_id is "0".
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

    public static class XianshiBean {
        private String discount_name;
        private String discount_start_time;
        private String discount_end_time;
        /**
         * Same state convention as the full-send offer, "1" running; kept as text and not derived
         * from the times.
         */
        private String discount_state;
        /**
         * Held as text and not applied anywhere in this type; parse it before comparing.
         */
        private String discount_lower_limit;
        private String discount_explain;

        public String getDiscount_name() {
            return discount_name;
        }

        public void setDiscount_name(String discount_name) {
            this.discount_name = discount_name;
        }

        public String getDiscount_start_time() {
            return discount_start_time;
        }

        public void setDiscount_start_time(String discount_start_time) {
            this.discount_start_time = discount_start_time;
        }

        public String getDiscount_end_time() {
            return discount_end_time;
        }

        public void setDiscount_end_time(String discount_end_time) {
            this.discount_end_time = discount_end_time;
        }

        public String getDiscount_state() {
            return discount_state;
        }

        public void setDiscount_state(String discount_state) {
            this.discount_state = discount_state;
        }

        public String getDiscount_lower_limit() {
            return discount_lower_limit;
        }

        public void setDiscount_lower_limit(String discount_lower_limit) {
            this.discount_lower_limit = discount_lower_limit;
        }

        public String getDiscount_explain() {
            return discount_explain;
        }

        public void setDiscount_explain(String discount_explain) {
            this.discount_explain = discount_explain;
        }
    }
}
