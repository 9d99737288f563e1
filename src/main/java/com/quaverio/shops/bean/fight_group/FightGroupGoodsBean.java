package com.quaverio.shops.bean.fight_group;

import com.quaverio.shops.bean.GoodsBaseBean;

/**
 * A group-buy offer (the pintuan record, with its detail prices) together with the goods it sells.
 */
public class FightGroupGoodsBean extends FGInfoBean {
    private GoodsBaseBean goods;

    public GoodsBaseBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBaseBean goods) {
        this.goods = goods;
    }
}
