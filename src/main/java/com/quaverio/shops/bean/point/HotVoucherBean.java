package com.quaverio.shops.bean.point;

import com.quaverio.shops.bean.VoucherBean;

/**
 * Vouchers on offer, one page of them under voucher.
 */
public class HotVoucherBean {
    private VoucherBean voucher;

    public VoucherBean getVoucher() {
        return voucher;
    }

    public void setVoucher(VoucherBean voucher) {
        this.voucher = voucher;
    }
}
