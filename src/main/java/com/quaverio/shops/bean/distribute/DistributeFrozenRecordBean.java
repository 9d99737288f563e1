/*
 * Holds one settlement record as nine String fields with plain accessor pairs. Nothing is
 * validated or derived, so the object carries only the values a caller sets, and each unset field
 * stays null.
 */
package com.quaverio.shops.bean.distribute;

public class DistributeFrozenRecordBean {
    private String id;
    private String income_id;
    private String  income_type;
    /**
     * Both this amount and settlement_amount are stored as text, and the class never relates them.
     * Any ratio between them must be computed by the caller after parsing both.
     */
    private String order_amount;
    private String settlement_amount;
    private String settlement_level;
    private String settlement_order_id;
    private String settlement_time;
    /**
     * The accessor names keep the underscores, so under JavaBeans naming getUser_id and setUser_id
     * form a property called user_id, matching this field name exactly.
     */
    private String user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIncome_id() {
        return income_id;
    }

    public void setIncome_id(String income_id) {
        this.income_id = income_id;
    }

    public String getIncome_type() {
        return income_type;
    }

    public void setIncome_type(String income_type) {
        this.income_type = income_type;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getSettlement_amount() {
        return settlement_amount;
    }

    public void setSettlement_amount(String settlement_amount) {
        this.settlement_amount = settlement_amount;
    }

    public String getSettlement_level() {
        return settlement_level;
    }

    public void setSettlement_level(String settlement_level) {
        this.settlement_level = settlement_level;
    }

    public String getSettlement_order_id() {
        return settlement_order_id;
    }

    public void setSettlement_order_id(String settlement_order_id) {
        this.settlement_order_id = settlement_order_id;
    }

    public String getSettlement_time() {
        return settlement_time;
    }

    public void setSettlement_time(String settlement_time) {
        this.settlement_time = settlement_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
