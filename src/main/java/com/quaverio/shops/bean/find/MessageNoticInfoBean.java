package com.quaverio.shops.bean.find;

/**
 * The result of a complaint: whom it was about and report_status "1" upheld, "2" rejected.
 */
public class MessageNoticInfoBean {
    private String to_user_account;
    private String report_status;

    public String getTo_user_account() {
        return to_user_account;
    }

    public void setTo_user_account(String to_user_account) {
        this.to_user_account = to_user_account;
    }

    public String getReport_status() {
        return report_status;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }
}
