/*
 * Holds one withdrawal record as six String fields, each read and written through a plain getter
 * and setter pair with no checks, conversion or defaults, so any field never set reads as null.
 */
package com.quaverio.shops.bean.distribute;

public class DistributeCashRecordBean {
    private String id;
    private String user_id;
    /**
     * Kept as text rather than a number, so callers that total or compare amounts must parse it
     * themselves and handle null or non-numeric values.
     */
    private String withdraw_amount;
    private String withdraw_log_id;
    private String withdraw_status;
    private String withdraw_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public String getWithdraw_log_id() {
        return withdraw_log_id;
    }

    public void setWithdraw_log_id(String withdraw_log_id) {
        this.withdraw_log_id = withdraw_log_id;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getWithdraw_time() {
        return withdraw_time;
    }

    public void setWithdraw_time(String withdraw_time) {
        this.withdraw_time = withdraw_time;
    }
}
