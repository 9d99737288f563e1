/*
 * Holds one goods line of an order being confirmed, as text fields plus the shared goods record,
 * with no logic. It is Serializable, so whole instances can be written with Java serialization.
 */
package com.quaverio.shops.bean.order;

import com.quaverio.shops.bean.GoodsBaseBean;

import java.io.Serializable;

/**
 * One goods of an order being confirmed. buy_able "1" means it can be bought; price and quantity
 * stay text.
 */
public class OrderSureGoodsBean implements Serializable {
    /**
     * These are text, so a line total parses both: goods_num "2" at now_price "9.90" gives 19.80.
     */
    private String goods_num;
    private String now_price;
    private String buy_able;
    /**
     * Written along when the object is serialized, so GoodsBaseBean must also be Serializable
     * whenever this field is set.
     */
    private GoodsBaseBean goods_base;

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

    public String getBuy_able() {
        return buy_able;
    }

    public void setBuy_able(String buy_able) {
        this.buy_able = buy_able;
    }

    public GoodsBaseBean getGoods_base() {
        return goods_base;
    }

    public void setGoods_base(GoodsBaseBean goods_base) {
        this.goods_base = goods_base;
    }
}
