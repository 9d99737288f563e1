package com.quaverio.shops.bean.distribute;

/**
 * One settled-commission record: a promoted order (as in the promoted order list) with the
 * commission it earned.
 */
public class DistributeCommissionBean extends DistributeOrderBean {
    private String directseller_commission;//佣金

    public String getDirectseller_commission() {
        return directseller_commission;
    }

    public void setDirectseller_commission(String directseller_commission) {
        this.directseller_commission = directseller_commission;
    }
}
