package com.quaverio.shops.bean.goods;

import java.util.List;

/**
 * One spec of a goods (e.g. colour): its title, the value labels with their ids, and which one is
 * picked. Built by ParseJsonUtils from the goods detail.
 */
public class GoodSpecBean {
    private String title;//规格名
    private List<String> label;//规格值
    private List<String> label_id;//规格值ID
    private int select_position;//选中的位置
    private String select_label_id;//选中的规格值ID

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public List<String> getLabel_id() {
        return label_id;
    }

    public void setLabel_id(List<String> label_id) {
        this.label_id = label_id;
    }

    public int getSelect_position() {
        return select_position;
    }

    public void setSelect_position(int select_position) {
        this.select_position = select_position;
    }

    public String getSelect_label_id() {
        return select_label_id;
    }

    public void setSelect_label_id(String select_label_id) {
        this.select_label_id = select_label_id;
    }
}
