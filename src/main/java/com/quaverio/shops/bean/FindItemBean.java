/*
 * Holds one find-tab article as text fields with plain getters and setters; nothing is checked or
 * converted.
 */
package com.quaverio.shops.bean;

/**
 * One article of the find tab, and the article page itself. shop_id is null for an article without
 * a shop; complaint "1" means already complained about.
 */
public class FindItemBean {
    private String id;
    private String title;
    private String authorname;
    /**
     * Text, not a count. Integer.parseInt("120") gives 120, but null or "" throws, so guard it
     * before any arithmetic.
     */
    private String number;//阅读数
    private String create_time;
    private String content;//html
    /**
     * Test for null before using it to open a shop, since null is the no-shop case.
     */
    private String shop_id;
    /**
     * "1".equals(getComplaint()) is false for null and for any other text, so only the exact text
     * "1" reads as complained.
     */
    private String complaint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }
}
