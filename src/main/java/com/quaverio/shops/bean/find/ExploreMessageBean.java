/*
 * Groups counters for report, like, comment and fans activity as strings, together with one int
 * message total, each exposed through a plain getter and setter.
 */
package com.quaverio.shops.bean.find;

public class ExploreMessageBean {

    private String report_sum;
    private String like_sum;
    private String comment_sum;
    private String fans_sum;
    /**
     * Only this total is an int, defaulting to 0. The other sums are text and start as null, so
     * they need a null check and parsing before arithmetic.
     */
    private int message_sum;

    public String getReport_sum() {
        return report_sum;
    }

    public void setReport_sum(String report_sum) {
        this.report_sum = report_sum;
    }

    public String getLike_sum() {
        return like_sum;
    }

    public void setLike_sum(String like_sum) {
        this.like_sum = like_sum;
    }

    public String getComment_sum() {
        return comment_sum;
    }

    public void setComment_sum(String comment_sum) {
        this.comment_sum = comment_sum;
    }

    public String getFans_sum() {
        return fans_sum;
    }

    public void setFans_sum(String fans_sum) {
        this.fans_sum = fans_sum;
    }

    public int getMessage_sum() {
        return message_sum;
    }

    public void setMessage_sum(int message_sum) {
        this.message_sum = message_sum;
    }
}
