package com.quaverio.shops.bean;

import java.util.List;

/**
 * Right-hand side of the category screen: either brands (Goods_Brand lists) or the category tree
 * under the chosen category.
 */
public class ClassifyDetailsBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A brand or a second-level category; a category carries its third-level children in child.
     */
    public static class ItemsBean extends ClassifyTableBean.ItemsBean {
        private String brand_id;
        private String brand_name;
        private String brand_pic;
        private List<ClassifyTableBean.ItemsBean> child;

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getBrand_pic() {
            return brand_pic;
        }

        public void setBrand_pic(String brand_pic) {
            this.brand_pic = brand_pic;
        }

        public List<ClassifyTableBean.ItemsBean> getChild() {
            return child;
        }

        public void setChild(List<ClassifyTableBean.ItemsBean> child) {
            this.child = child;
        }
    }
}
