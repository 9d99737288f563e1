/*
 * Gathers a StoreInfoBean, a GoodsBaseBean, an FGInfoBean, a transport entry, a Common holder, a
 * token string and a list of BeanOrderSureAddress entries into one mutable object. Each setter
 * stores the reference it is given, so the nested beans and the address list are shared with
 * whoever set them. Every field starts null until it is set.
 */
package com.quaverio.shops.bean.fight_group;

import com.quaverio.shops.bean.GoodsBaseBean;
import com.quaverio.shops.bean.order.BeanOrderSureAddress;
import com.quaverio.shops.bean.store.StoreInfoBean;

import java.util.List;

public class FGOrderBean {

    private StoreInfoBean shop;
    private GoodsBaseBean base;
    private FGInfoBean promotion;
    private TransportBean transport;
    private Common common;
    /**
     * The token is carried as it is; nothing here checks, parses or replaces it.
     */
    private String token;
    /**
     * The caller's list reference is stored and returned as it is, so a null list and an empty
     * list stay distinct.
     */
    private List<BeanOrderSureAddress> address;

    public StoreInfoBean getShop() {
        return shop;
    }

    public void setShop(StoreInfoBean shop) {
        this.shop = shop;
    }

    public GoodsBaseBean getBase() {
        return base;
    }

    public void setBase(GoodsBaseBean base) {
        this.base = base;
    }

    public FGInfoBean getPromotion() {
        return promotion;
    }

    public void setPromotion(FGInfoBean promotion) {
        this.promotion = promotion;
    }

    public TransportBean getTransport() {
        return transport;
    }

    public void setTransport(TransportBean transport) {
        this.transport = transport;
    }

    public Common getCommon() {
        return common;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<BeanOrderSureAddress> getAddress() {
        return address;
    }

    public void setAddress(List<BeanOrderSureAddress> address) {
        this.address = address;
    }

    /**
     * cost is a String, so it must be parsed before any arithmetic, for example turning "8.00"
     * into a number before adding it to a price.
     */
    public static class TransportBean {
        private String cost;
        private String con;

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getCon() {
            return con;
        }

        public void setCon(String con) {
            this.con = con;
        }
    }

    /**
     * buy_able is stored as text, so reading it as true or false is left to the caller.
     */
    public static class Common {
        private String buy_able;

        public String getBuy_able() {
            return buy_able;
        }

        public void setBuy_able(String buy_able) {
            this.buy_able = buy_able;
        }
    }

}
