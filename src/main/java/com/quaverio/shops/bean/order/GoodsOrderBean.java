/*
 * Holds the data for an order confirmation: price strings, two RedPacketBean lists, a list of
 * OrderSureBean goods, a list of OrderSureAddressBean addresses and a cash-on-delivery status. All
 * values are stored and returned unchanged by plain accessors, and all start null. Unlike the
 * Serializable beans beside it, this class does not implement Serializable.
 */
package com.quaverio.shops.bean.order;

import com.quaverio.shops.bean.RedPacketBean;

import java.util.List;

public class GoodsOrderBean {

    private String promotion_type;
    /**
     * ini_order_price and order_price are separate Strings. Nothing here derives one from the
     * other or from the red packet lists, so whoever fills the bean must set both.
     */
    private String ini_order_price;
    /**
     * The field name pomotion, spelled as it is, sets the names getPomotion and setPomotion, so
     * renaming it renames those accessors.
     */
    private String pomotion;
    private String order_price;//	总金额
    private List<RedPacketBean> rpt_list;//	红包列表
    /**
     * rpt_info has the same element type as rpt_list but is a separate field; setting one leaves
     * the other untouched.
     */
    private List<RedPacketBean> rpt_info;
    private String user_rate;//	返积分比例
    private List<OrderSureBean> glist;
    /**
     * address is a list, so a caller wanting one address must pick an element and handle the null
     * and empty cases.
     */
    private List<OrderSureAddressBean> address;
    private String cash_on_delivery_status;

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getIni_order_price() {
        return ini_order_price;
    }

    public void setIni_order_price(String ini_order_price) {
        this.ini_order_price = ini_order_price;
    }

    public String getPomotion() {
        return pomotion;
    }

    public void setPomotion(String pomotion) {
        this.pomotion = pomotion;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public List<RedPacketBean> getRpt_list() {
        return rpt_list;
    }

    public void setRpt_list(List<RedPacketBean> rpt_list) {
        this.rpt_list = rpt_list;
    }

    public List<RedPacketBean> getRpt_info() {
        return rpt_info;
    }

    public void setRpt_info(List<RedPacketBean> rpt_info) {
        this.rpt_info = rpt_info;
    }

    public String getUser_rate() {
        return user_rate;
    }

    public void setUser_rate(String user_rate) {
        this.user_rate = user_rate;
    }

    public List<OrderSureBean> getGlist() {
        return glist;
    }

    public void setGlist(List<OrderSureBean> glist) {
        this.glist = glist;
    }

    public List<OrderSureAddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<OrderSureAddressBean> address) {
        this.address = address;
    }

    public String getCash_on_delivery_status() {
        return cash_on_delivery_status;
    }

    /**
     * Stores the status String as given; no value is checked or converted.
     */
    public void setCash_on_delivery_status(String cash_on_delivery_status) {
        this.cash_on_delivery_status = cash_on_delivery_status;

    }


}
