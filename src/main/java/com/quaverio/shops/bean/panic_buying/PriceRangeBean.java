/*
 * Holds voucher price fields and price range fields as strings, all null by default. The
 * five-argument constructor sets only the range fields and id, leaving the voucher fields null.
 * The no-argument constructor leaves everything null for filling through setters.
 */
package com.quaverio.shops.bean.panic_buying;

public class PriceRangeBean {

    private String voucher_price_id;
    private String voucher_price;
    private String voucher_price_describe;
    private String voucher_defaultpoints;
    private String range_id;
    private String range_name;
    /**
     * Range bounds are text, so numeric checks need parsing. A start of "100" with an end of "50"
     * is not rejected here, and as strings "100" sorts before "50".
     */
    private String range_start;
    private String range_end;
    private String id;

    /**
     * Arguments run range_id, range_name, range_start, range_end, then the separate id. Every
     * parameter is a String, so swapping two arguments still compiles.
     */
    public PriceRangeBean(String range_id, String range_name, String range_start, String range_end, String id) {
        this.range_id = range_id;
        this.range_name = range_name;
        this.range_start = range_start;
        this.range_end = range_end;
        this.id = id;
    }

    public PriceRangeBean() {
    }

    public String getVoucher_price_id() {
        return voucher_price_id;
    }

    public void setVoucher_price_id(String voucher_price_id) {
        this.voucher_price_id = voucher_price_id;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getVoucher_price_describe() {
        return voucher_price_describe;
    }

    public void setVoucher_price_describe(String voucher_price_describe) {
        this.voucher_price_describe = voucher_price_describe;
    }

    public String getVoucher_defaultpoints() {
        return voucher_defaultpoints;
    }

    public void setVoucher_defaultpoints(String voucher_defaultpoints) {
        this.voucher_defaultpoints = voucher_defaultpoints;
    }

    public String getRange_id() {
        return range_id;
    }

    public void setRange_id(String range_id) {
        this.range_id = range_id;
    }

    public String getRange_name() {
        return range_name;
    }

    public void setRange_name(String range_name) {
        this.range_name = range_name;
    }

    public String getRange_start() {
        return range_start;
    }

    public void setRange_start(String range_start) {
        this.range_start = range_start;
    }

    public String getRange_end() {
        return range_end;
    }

    public void setRange_end(String range_end) {
        this.range_end = range_end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
