package com.quaverio.shops.bean;

/**
 * One choice of a sort or filter popup: the text shown (title), the value it stands for
 * (content) and whether it is the current choice.
 */
public class PublicPopBean {
    private String title;
    private String content;
    private boolean isSelect;//是否选中

    public PublicPopBean(String title, String content, boolean isSelect) {
        this.title = title;
        this.content = content;
        this.isSelect = isSelect;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
