/*
 * Groups one shop's part of an order under confirmation. It carries the shop's identity, its goods
 * list, the vouchers it accepts plus the best voucher choice, the full-gift promotion in two
 * shapes, the add-on purchase entries, and text fields for freight, sale price and discounted
 * price. No method computes anything: every value is stored exactly as set. Any totals or prices
 * must be worked out by callers, which parse the String amounts themselves. The two inner classes
 * are non-static, so each of their instances needs an enclosing OrderSureBean to be created.
 */
package com.quaverio.shops.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so serializing an instance also serializes its goods, voucher and promotion
 * objects. Those element types must be serializable too, or writing the bean fails with
 * NotSerializableException.
 */
public class OrderSureBean implements Serializable {

    /**
     * Category key, stored as text and never checked here.
     */
    private String cat_id;
    /**
     * Declared as Object, so it accepts a number, a string or a nested structure. Callers must
     * check the runtime type before casting.
     */
    private Object transport_template_id;
    //库存数量
    private int store_goods_number;
    /**
     * The only money field held as a double; the other amounts here are Strings. It defaults to
     * 0.0 when never set, so a zero cannot be told apart from a missing value.
     */
    private double JJGPrice;
    //商品原价
    private String ini_sprice;
    //优惠活动
    private String promotion;
    /**
     * Display text that goes with JJGPrice. Nothing links the two values, so update them together.
     */
    private String JJGText;
    //满送
    private OrderSureManSongBean man_song;
    //支持的优惠券
    private List<OrderSureVoucherBean> voucher_base;
    //最优惠的方式
    private List<OrderSureVoucherBean> best_voucher;
    //去优惠后的支付金额
    private String discountPrice;

    /**
     * Shop key that should match the shop_id carried by mansong_info; this class does not check
     * that.
     */
    private String shop_id;
    //店名
    private String shop_name;
    /**
     * Seller account id and name are stored separately from the shop name, with no link between
     * them.
     */
    private String shop_user_id;
    private String shop_user_name;
    //留言
    private String leaveMsg;
    //运费
    private String freight;
    /**
     * District key kept as text. Freight is not derived from it here; the freight field is set
     * independently.
     */
    private String district_id;
    //自营商店
    private String shop_self_support;
    //商品售价
    private String sprice;

    /**
     * Commission amount as text, set by whoever builds the bean.
     */
    private String commission;

    /**
     * This shop's goods lines. The list stays null until set, so check for null before iterating.
     */
    private List<OrderSureGoodsBean> goods;

    /**
     * Add-on purchase entries offered for this shop. The list is null until set.
     */
    private List<OrderSureJiaJiaGouBean> jia_jia_gou;

    /**
     * A single full-gift result, separate from the man_song promotion object. The two are not
     * synchronised, so code that changes one must decide whether the other still applies.
     */
    private ManSongInfo mansong_info;//满送数据

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public Object getTransport_template_id() {
        return transport_template_id;
    }

    public void setTransport_template_id(Object transport_template_id) {
        this.transport_template_id = transport_template_id;
    }

    /**
     * Stock count as an int. It reads 0 both when the stock is empty and when the value was never
     * supplied.
     */
    public int getStore_goods_number() {
        return store_goods_number;
    }

    public void setStore_goods_number(int store_goods_number) {
        this.store_goods_number = store_goods_number;
    }

    public double getJJGPrice() {
        return JJGPrice;
    }

    public void setJJGPrice(double JJGPrice) {
        this.JJGPrice = JJGPrice;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getJJGText() {
        return JJGText;
    }

    public void setJJGText(String JJGText) {
        this.JJGText = JJGText;
    }

    public String getIni_sprice() {
        return ini_sprice;
    }

    public void setIni_sprice(String ini_sprice) {
        this.ini_sprice = ini_sprice;
    }

    /**
     * The best-voucher list is held apart from voucher_base. Nothing here ensures its entries also
     * appear in the supported list.
     */
    public List<OrderSureVoucherBean> getBest_voucher() {
        return best_voucher;
    }

    public void setBest_voucher(List<OrderSureVoucherBean> best_voucher) {
        this.best_voucher = best_voucher;
    }

    public ManSongInfo getMansong_info() {
        return mansong_info;
    }

    public void setMansong_info(ManSongInfo mansong_info) {
        this.mansong_info = mansong_info;
    }

    /**
     * Payable amount after discounts, kept as text. Parse it before any arithmetic, and handle
     * null when it has not been set.
     */
    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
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

    public String getShop_user_id() {
        return shop_user_id;
    }

    public void setShop_user_id(String shop_user_id) {
        this.shop_user_id = shop_user_id;
    }

    public String getShop_user_name() {
        return shop_user_name;
    }

    public void setShop_user_name(String shop_user_name) {
        this.shop_user_name = shop_user_name;
    }

    public String getLeaveMsg() {
        return leaveMsg;
    }

    public void setLeaveMsg(String leaveMsg) {
        this.leaveMsg = leaveMsg;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getShop_self_support() {
        return shop_self_support;
    }

    public void setShop_self_support(String shop_self_support) {
        this.shop_self_support = shop_self_support;
    }

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public OrderSureManSongBean getMan_song() {
        return man_song;
    }

    public void setMan_song(OrderSureManSongBean man_song) {
        this.man_song = man_song;
    }

    public List<OrderSureGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderSureGoodsBean> goods) {
        this.goods = goods;
    }

    public List<OrderSureVoucherBean> getVoucher_base() {
        return voucher_base;
    }

    public void setVoucher_base(List<OrderSureVoucherBean> voucher_base) {
        this.voucher_base = voucher_base;
    }

    public List<OrderSureJiaJiaGouBean> getJia_jia_gou() {
        return jia_jia_gou;
    }

    public void setJia_jia_gou(List<OrderSureJiaJiaGouBean> jia_jia_gou) {
        this.jia_jia_gou = jia_jia_gou;
    }

    /**
     * A non-static inner class, so serializing one instance also writes its enclosing
     * OrderSureBean. Its fields have package access, so code in this package can read them
     * directly without the getters.
     */
    public class ManSongInfo implements Serializable {
        String shop_id;         //店铺id
        String common_id;       //商品id
        String goods_name;      //商品名
        String goods_image;     //商品图片名
        String gift_goods_id;   //赠品id
        String rule_price;      //加价购价格
        String rule_discount;   //折扣

        public String getRule_discount() {
            return rule_discount;
        }

        public void setRule_discount(String rule_discount) {
            this.rule_discount = rule_discount;
        }

        public String getRule_price() {
            return rule_price;
        }

        public void setRule_price(String rule_price) {
            this.rule_price = rule_price;
        }

        public String getGift_goods_id() {
            return gift_goods_id;
        }

        public void setGift_goods_id(String gift_goods_id) {
            this.gift_goods_id = gift_goods_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getCommon_id() {
            return common_id;
        }

        public void setCommon_id(String common_id) {
            this.common_id = common_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }
    }

    /**
     * Not Serializable, unlike the outer class. Its goods_info is an untyped Object whose runtime
     * type callers must check before use.
     */
    public class TransportTemplate {

        public Object getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(Object goods_info) {
            this.goods_info = goods_info;
        }

        public String getGoods_money_total() {
            return goods_money_total;
        }

        public void setGoods_money_total(String goods_money_total) {
            this.goods_money_total = goods_money_total;
        }

        private Object goods_info;
        private String goods_money_total;
    }
}
