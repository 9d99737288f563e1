/*
 * Holds the data for confirming an order for a single goods item. It combines the goods, the shop
 * and the chain, a cart entry, the buyer's addresses, the usable vouchers and red packets, and a
 * BestOffer with the pre-chosen red packet and voucher. Every field is plain state set and read
 * through accessors, with amounts and flags kept as text or ints. The nested Cart and BestOffer
 * are static, so they can be built without an outer instance.
 */
package com.quaverio.shops.bean.order;

import com.quaverio.shops.bean.ChainBean;
import com.quaverio.shops.bean.GoodsBaseBean;
import com.quaverio.shops.bean.RedPacketBean;

import java.util.List;

/**
 * Not Serializable, unlike the other order beans in this package.
 */
public class PSOrderSureBean {
    /**
     * Pre-chosen discount details; null until set.
     */
    private BestOffer bestOffer;
    private Cart cart;
    /**
     * A single goods item, in contrast to the goods list used by OrderSureBean.
     */
    private GoodsBaseBean goods_base;
    private ShopIntroduceBean shop_base;
    /**
     * Member discount as text. Parse it before applying it to any amount.
     */
    private String memberDiscount;//        会员折扣
    private ChainBean chain;
    private String goodsPromotionStatus;//            商品促销活动状态
    /**
     * Red-packet and voucher availability flags are strings, not booleans. Compare them with the
     * exact values the source sends.
     */
    private String enabledRedPacket;       //            是否可用现金红包
    private String enabledVoucher;         //            是否可用特权通兑券
    /**
     * An int flag that defaults to 0 when never set.
     */
    private int has_physical;                 //是否存在实物商品
    /**
     * Order amount as text. It is not recalculated when the voucher or red packet choices change.
     */
    private String orderAmount;
    private String user_rate;
    /**
     * Holds BeanOrderSureAddress entries, not OrderSureAddressBean. The two types are not
     * interchangeable.
     */
    private List<BeanOrderSureAddress> address;
    /**
     * The voucher and red-packet lists stay null until set. Check for null before iterating.
     */
    private List<OrderSureVoucherBean> voucherList;
    private List<RedPacketBean> redPacketList;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public PSOrderSureBean.Cart getCart() {
        return cart;
    }

    public void setCart(PSOrderSureBean.Cart cart) {
        this.cart = cart;
    }

    public PSOrderSureBean.BestOffer getBestOffer() {
        return bestOffer;
    }

    public void setBestOffer(PSOrderSureBean.BestOffer bestOffer) {
        this.bestOffer = bestOffer;
    }

    public ChainBean getChain() {
        return chain;
    }

    public void setChain(ChainBean chain) {
        this.chain = chain;
    }

    public GoodsBaseBean getGoods_base() {
        return goods_base;
    }

    public void setGoods_base(GoodsBaseBean goods_base) {
        this.goods_base = goods_base;
    }

    public ShopIntroduceBean getShop_base() {
        return shop_base;
    }

    public void setShop_base(ShopIntroduceBean shop_base) {
        this.shop_base = shop_base;
    }

    public int getHas_physical() {
        return has_physical;
    }

    public void setHas_physical(int has_physical) {
        this.has_physical = has_physical;
    }

    public String getUser_rate() {
        return user_rate;
    }

    public void setUser_rate(String user_rate) {
        this.user_rate = user_rate;
    }

    public List<OrderSureVoucherBean> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<OrderSureVoucherBean> voucherList) {
        this.voucherList = voucherList;
    }

    public List<RedPacketBean> getRedPacketList() {
        return redPacketList;
    }

    public void setRedPacketList(List<RedPacketBean> redPacketList) {
        this.redPacketList = redPacketList;
    }

    public String getGoodsPromotionStatus() {
        return goodsPromotionStatus;
    }

    public void setGoodsPromotionStatus(String goodsPromotionStatus) {
        this.goodsPromotionStatus = goodsPromotionStatus;
    }

    public String getEnabledRedPacket() {
        return enabledRedPacket;
    }

    public void setEnabledRedPacket(String enabledRedPacket) {
        this.enabledRedPacket = enabledRedPacket;
    }

    public String getEnabledVoucher() {
        return enabledVoucher;
    }

    public void setEnabledVoucher(String enabledVoucher) {
        this.enabledVoucher = enabledVoucher;
    }

    public String getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(String memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public List<BeanOrderSureAddress> getAddress() {
        return address;
    }

    public void setAddress(List<BeanOrderSureAddress> address) {
        this.address = address;
    }

    /**
     * Static, so a Cart can be created and filled without a PSOrderSureBean.
     */
    public static class Cart {
        private String cart_id;
        private String cart_status;
        private String user_id;
        private String goods_id;
        private String shop_id;
        private String id;
        /**
         * Goods quantity is text. Parse it before doing any arithmetic.
         */
        private String goods_num;

        public String getCart_id() {
            return cart_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public String getCart_status() {
            return cart_status;
        }

        public void setCart_status(String cart_status) {
            this.cart_status = cart_status;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Each chosen offer is an id/price pair of strings, with an int status for the red packet and
     * one for the voucher.
     */
    public static class BestOffer {
        /**
         * Limit prices for the red packet and the voucher, kept as text.
         */
        private String oldRedLimitePrice;
        private String oldVoucherLimitePrice;
        private String redPackId;
        private String redPackPrice;
        /**
         * The status ints default to 0 when never set, so 0 means both "not chosen yet" and "not
         * supplied".
         */
        private int statueRedChoose;
        private int statueVoucherChoose;
        private String voucherId;
        private String voucherPrice;

        public String getOldRedLimitePrice() {
            return oldRedLimitePrice;
        }

        public void setOldRedLimitePrice(String oldRedLimitePrice) {
            this.oldRedLimitePrice = oldRedLimitePrice;
        }

        public String getOldVoucherLimitePrice() {
            return oldVoucherLimitePrice;
        }

        public void setOldVoucherLimitePrice(String oldVoucherLimitePrice) {
            this.oldVoucherLimitePrice = oldVoucherLimitePrice;
        }

        public int getStatueRedChoose() {
            return statueRedChoose;
        }

        public void setStatueRedChoose(int statueRedChoose) {
            this.statueRedChoose = statueRedChoose;
        }

        public int getStatueVoucherChoose() {
            return statueVoucherChoose;
        }

        public void setStatueVoucherChoose(int statueVoucherChoose) {
            this.statueVoucherChoose = statueVoucherChoose;
        }

        public String getRedPackId() {
            return redPackId;
        }

        public void setRedPackId(String redPackId) {
            this.redPackId = redPackId;
        }

        public String getRedPackPrice() {
            return redPackPrice;
        }

        public void setRedPackPrice(String redPackPrice) {
            this.redPackPrice = redPackPrice;
        }

        public String getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
        }

        public String getVoucherPrice() {
            return voucherPrice;
        }

        public void setVoucherPrice(String voucherPrice) {
            this.voucherPrice = voucherPrice;
        }
    }
}
