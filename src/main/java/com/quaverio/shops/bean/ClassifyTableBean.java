package com.quaverio.shops.bean;

import com.quaverio.shops.bean.goods.GoodsClassifyBean;

import java.util.List;

/**
 * Categories of one level (items), the sub-categories of the chosen one (s_items) and, for the cat2
 * call, a page of its goods.
 */
public class ClassifyTableBean {
    private List<ItemsBean> items;
    private List<ItemsBean> s_items;
    private List<GoodsClassifyBean.ItemsBean> goods;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public List<ItemsBean> getS_items() {
        return s_items;
    }

    public void setS_items(List<ItemsBean> s_items) {
        this.s_items = s_items;
    }

    public List<GoodsClassifyBean.ItemsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsClassifyBean.ItemsBean> goods) {
        this.goods = goods;
    }

    /**
     * One category. name is only set on the local "首页" entry the home strip puts in front.
     */
    public static class ItemsBean {
        private String cat_id;
        private String cat_name;
        private String cat_pic;
        private String name;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_pic() {
            return cat_pic;
        }

        public void setCat_pic(String cat_pic) {
            this.cat_pic = cat_pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
