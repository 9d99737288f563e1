/*
 * Describes a shop full-gift promotion: its name, shop, seller, start and end times, state, and a
 * list of rules. Each Rule links a price threshold and discount to a goods item. Each Rule also
 * carries a selection flag and an int, both mutable after loading. Every field is stored and
 * returned unchanged, and no method checks dates, states or rule order.
 */
package com.quaverio.shops.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so writing an instance also writes its rule list and every Rule in it.
 */
public class OrderSureManSongBean implements Serializable {

    private String mansong_id;
    private String mansong_name;
    private String combo_id;
    /**
     * Start and end times are raw strings. This class never checks that the promotion is currently
     * active; callers have to do that.
     */
    private String mansong_start_time;
    private String mansong_end_time;
    private String user_id;
    private String shop_id;
    private String user_nickname;
    private String shop_name;
    /**
     * The state and its label are separate fields. Setting one does not update the other.
     */
    private String mansong_state;
    private String mansong_state_label;
    private String mansong_remark;
    private String id;
    /**
     * Null until setRule is called. An empty list and a missing list are different cases for
     * callers.
     */
    private List<Rule> rule;

    public void setMansong_id(String mansong_id) {
        this.mansong_id = mansong_id;
    }

    public String getMansong_id() {
        return mansong_id;
    }

    public void setMansong_name(String mansong_name) {
        this.mansong_name = mansong_name;
    }

    public String getMansong_name() {
        return mansong_name;
    }

    public void setCombo_id(String combo_id) {
        this.combo_id = combo_id;
    }

    public String getCombo_id() {
        return combo_id;
    }

    public void setMansong_start_time(String mansong_start_time) {
        this.mansong_start_time = mansong_start_time;
    }

    public String getMansong_start_time() {
        return mansong_start_time;
    }

    public void setMansong_end_time(String mansong_end_time) {
        this.mansong_end_time = mansong_end_time;
    }

    public String getMansong_end_time() {
        return mansong_end_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setMansong_state(String mansong_state) {
        this.mansong_state = mansong_state;
    }

    public String getMansong_state() {
        return mansong_state;
    }

    public void setMansong_remark(String mansong_remark) {
        this.mansong_remark = mansong_remark;
    }

    public String getMansong_remark() {
        return mansong_remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMansong_state_label(String mansong_state_label) {
        this.mansong_state_label = mansong_state_label;
    }

    public String getMansong_state_label() {
        return mansong_state_label;
    }

    public void setRule(List<Rule> rule) {
        this.rule = rule;
    }

    public List<Rule> getRule() {
        return rule;
    }

    /**
     * A non-static inner class, so each Rule holds a hidden reference to its promotion.
     * Serializing a Rule on its own therefore also serializes that OrderSureManSongBean.
     */
    public class Rule implements Serializable{

        private String id;
        private String rule_id;
        private String mansong_id;
        private String rule_price;
        private String rule_discount;
        private String goods_name;
        private String goods_id;
        private String goods_price;
        private String goods_image;

        //商品是否被选中
        private boolean isSelect;
        /**
         * Int field defaulting to 0 when never set, held alongside the selection flag.
         */
        private int accord;

        /**
         * The accessor pair isSelect and setSelect exposes a bean property named select, not
         * isSelect. Bean-style tools map it under that name. The flag starts false.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setRule_id(String rule_id) {
            this.rule_id = rule_id;
        }

        public String getRule_id() {
            return rule_id;
        }

        public void setMansong_id(String mansong_id) {
            this.mansong_id = mansong_id;
        }

        public String getMansong_id() {
            return mansong_id;
        }

        public void setRule_price(String rule_price) {
            this.rule_price = rule_price;
        }

        public String getRule_price() {
            return rule_price;
        }

        public void setRule_discount(String rule_discount) {
            this.rule_discount = rule_discount;
        }

        public String getRule_discount() {
            return rule_discount;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setAccord(int accord) {
            this.accord = accord;
        }

        public int getAccord() {
            return accord;
        }
    }
}
