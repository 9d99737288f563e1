package com.quaverio.shops.bean;

import java.util.List;

/**
 * One level of the region list (provinces, cities or districts), as the region picker loads it by
 * parent id.
 */
public class AddressBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One region. id is the number sent back as pid to load the next level; isSelect only marks the
     * row picked on screen.
     */
    public static class ItemsBean {
        private int id;
        private String district_name;
        private boolean isSelect;//是否选中

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
