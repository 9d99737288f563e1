/*
 * Groups three discount inputs: a voucher list, a jia_jia_gou list and one OrderSureManSongBean.
 * The only constructor takes all three, so every instance starts with them set. Because it is
 * Serializable, the list implementations and their elements must also be serializable, or writing
 * fails with NotSerializableException.
 */
package com.quaverio.shops.bean.order;

import java.io.Serializable;
import java.util.List;

public class DiscountBean implements Serializable{
    private List<OrderSureVoucherBean> voucher_base;
    private List<OrderSureJiaJiaGouBean> jia_jia_gou;
    private OrderSureManSongBean mansong_info;

    /**
     * Stores the three references as given, with no copying and no null checks, so null arguments
     * stay null.
     */
    public DiscountBean(List<OrderSureVoucherBean> voucher_base, List<OrderSureJiaJiaGouBean> jia_jia_gou, OrderSureManSongBean mansong_info) {
        this.voucher_base = voucher_base;
        this.jia_jia_gou = jia_jia_gou;
        this.mansong_info = mansong_info;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean.
     */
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

    public OrderSureManSongBean getMansong_info() {
        return mansong_info;
    }

    public void setMansong_info(OrderSureManSongBean mansong_info) {
        this.mansong_info = mansong_info;
    }
}
