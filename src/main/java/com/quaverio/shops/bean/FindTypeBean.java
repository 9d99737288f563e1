package com.quaverio.shops.bean;

/**
 * One article category of the find tab; id is sent back as status.
 */
public class FindTypeBean {
    private String id;
    private String newsclass_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsclass_name() {
        return newsclass_name;
    }

    public void setNewsclass_name(String newsclass_name) {
        this.newsclass_name = newsclass_name;
    }
}
