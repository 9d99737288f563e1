/*
 * Plain data holder for one label record: seven string fields, each with a getter that returns it
 * and a setter that stores the value as given, with no validation, defaults or shared state.
 */
package com.quaverio.shops.bean.find;

public class LabelBean {

    /**
     * Kept as raw text; this class does not interpret it.
     */
    private String is_del;
    private String lable_content;
    private String lable_create_time;
    private String lable_id;
    /**
     * The month and used counts are strings, so comparing or sorting them as numbers needs parsing
     * first; a plain string sort would put 10 before 9.
     */
    private String lable_month_count;
    private String lable_used_count;
    private String user_id;

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getLable_content() {
        return lable_content;
    }

    public void setLable_content(String lable_content) {
        this.lable_content = lable_content;
    }

    public String getLable_create_time() {
        return lable_create_time;
    }

    public void setLable_create_time(String lable_create_time) {
        this.lable_create_time = lable_create_time;
    }

    public String getLable_id() {
        return lable_id;
    }

    public void setLable_id(String lable_id) {
        this.lable_id = lable_id;
    }

    public String getLable_month_count() {
        return lable_month_count;
    }

    public void setLable_month_count(String lable_month_count) {
        this.lable_month_count = lable_month_count;
    }

    public String getLable_used_count() {
        return lable_used_count;
    }

    public void setLable_used_count(String lable_used_count) {
        this.lable_used_count = lable_used_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
