/*
 * Holds one page of goods listing results as three nested plain data classes. The outer class
 * carries page-level fields and a list of ItemsBean, and each ItemsBean carries its own fields
 * plus a list of GoodBean entries. No method computes anything: every getter returns the field as
 * stored and every setter overwrites it, so whatever fills these objects decides every value.
 * Until a setter runs, String, Object and List fields read as null and int fields read as 0. Lists
 * are kept by reference, so changes made through a returned list show up in every holder of that
 * list.
 */
package com.quaverio.shops.bean.goods;

import java.util.List;

public class GoodsClassifyBean {

    /**
     * Each ItemsBean also has distributor_open and distributor_type under the same names. The two
     * levels are separate fields, and nothing here copies one into the other.
     */
    private String distributor_open;
    private String distributor_type;
    /**
     * page and total are primitive ints, so an unset value reads as 0, while the String fields
     * beside them read as null. A caller cannot tell an unset page from a real page 0.
     */
    private int page;
    private int total;
    /**
     * totalsize and records are Strings, so numeric use needs parsing by the caller.
     * Integer.parseInt throws NumberFormatException on a null or non-numeric value.
     */
    private String totalsize;
    private String records;
    private String transport_area;
    /**
     * Each element is one listed item. The field stays null until setItems runs, so iterating
     * getItems without a null check throws NullPointerException.
     */
    private List<ItemsBean> items;

    public String getDistributor_open() {
        return distributor_open;
    }

    public void setDistributor_open(String distributor_open) {
        this.distributor_open = distributor_open;
    }

    public String getDistributor_type() {
        return distributor_type;
    }

    public void setDistributor_type(String distributor_type) {
        this.distributor_type = distributor_type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(String totalsize) {
        this.totalsize = totalsize;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public String getTransport_area() {
        return transport_area;
    }

    public void setTransport_area(String transport_area) {
        this.transport_area = transport_area;
    }

    /**
     * Returns the same list instance that was set, not a copy, so adding or removing elements
     * through it changes this bean.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Because it is static nested, instances need no enclosing GoodsClassifyBean and can be
     * created and filled on their own.
     */
    public static class ItemsBean {

        private String distributor_open;
        private String distributor_type;
        private String common_c_first;
        private String common_a_first;
        private String common_is_directseller;
        private String num;
        private String plus_price;
        /**
         * plus_status is the only int in ItemsBean. Every other scalar here is a String, so num,
         * plus_price, common_price and common_market_price need parsing before any arithmetic or
         * comparison.
         */
        private int plus_status;
        private String common_evaluate;
        private String common_salenum;
        private String common_is_xian;
        private String common_is_tuan;
        private String common_is_jia;
        private String common_market_price;
        private String common_name;
        private String common_id;
        /**
         * goods_id is declared both here and on each GoodBean. They are independent fields, and
         * nothing checks that they agree.
         */
        private String goods_id;
        private String common_cps_commission;
        /**
         * good is held by reference and starts null. Nothing ties its size to num or any other
         * field.
         */
        private List<GoodBean> good;
        private String common_is_yushou;
        private String common_image;
        private String common_price;

        public String getCommon_is_yushou() {
            return common_is_yushou;
        }

        public void setCommon_is_yushou(String common_is_yushou) {
            this.common_is_yushou = common_is_yushou;
        }

        public String getCommon_id() {
            return common_id;
        }

        public void setCommon_id(String common_id) {
            this.common_id = common_id;
        }

        public String getDistributor_open() {
            return distributor_open;
        }

        public void setDistributor_open(String distributor_open) {
            this.distributor_open = distributor_open;
        }

        public String getDistributor_type() {
            return distributor_type;
        }

        public void setDistributor_type(String distributor_type) {
            this.distributor_type = distributor_type;
        }

        public String getCommon_c_first() {
            return common_c_first;
        }

        public void setCommon_c_first(String common_c_first) {
            this.common_c_first = common_c_first;
        }

        public String getCommon_a_first() {
            return common_a_first;
        }

        public void setCommon_a_first(String common_a_first) {
            this.common_a_first = common_a_first;
        }

        public String getCommon_is_directseller() {
            return common_is_directseller;
        }

        public void setCommon_is_directseller(String common_is_directseller) {
            this.common_is_directseller = common_is_directseller;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPlus_price() {
            return plus_price;
        }

        public void setPlus_price(String plus_price) {
            this.plus_price = plus_price;
        }

        public int getPlus_status() {
            return plus_status;
        }

        public void setPlus_status(int plus_status) {
            this.plus_status = plus_status;
        }

        public String getCommon_salenum() {
            return common_salenum;
        }

        public void setCommon_salenum(String common_salenum) {
            this.common_salenum = common_salenum;
        }

        public String getCommon_evaluate() {
            return common_evaluate;
        }

        public void setCommon_evaluate(String common_evaluate) {
            this.common_evaluate = common_evaluate;
        }

        public String getCommon_is_xian() {
            return common_is_xian;
        }

        public void setCommon_is_xian(String common_is_xian) {
            this.common_is_xian = common_is_xian;
        }

        public String getCommon_is_tuan() {
            return common_is_tuan;
        }

        public void setCommon_is_tuan(String common_is_tuan) {
            this.common_is_tuan = common_is_tuan;
        }

        public String getCommon_is_jia() {
            return common_is_jia;
        }

        public void setCommon_is_jia(String common_is_jia) {
            this.common_is_jia = common_is_jia;
        }

        public String getCommon_image() {
            return common_image;
        }

        public void setCommon_image(String common_image) {
            this.common_image = common_image;
        }

        public String getCommon_price() {
            return common_price;
        }

        public void setCommon_price(String common_price) {
            this.common_price = common_price;
        }

        public String getCommon_market_price() {
            return common_market_price;
        }

        public void setCommon_market_price(String common_market_price) {
            this.common_market_price = common_market_price;
        }

        public String getCommon_name() {
            return common_name;
        }

        public void setCommon_name(String common_name) {
            this.common_name = common_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getCommon_cps_commission() {
            return common_cps_commission;
        }

        public void setCommon_cps_commission(String common_cps_commission) {
            this.common_cps_commission = common_cps_commission;
        }

        /**
         * Returns the stored list itself, so callers share it with this item.
         */
        public List<GoodBean> getGood() {
            return good;
        }

        public void setGood(List<GoodBean> good) {
            this.good = good;
        }

        /**
         * Static nested inside ItemsBean; each instance is one entry of an item's good list and
         * can be built without an ItemsBean.
         */
        public static class GoodBean {

            private String goods_id;
            private String goods_image;
            private String goods_name;
            /**
             * Several fields here are typed Object rather than String or boolean. A reader gets
             * whatever runtime type was stored and must test it with instanceof before casting, or
             * a ClassCastException follows.
             */
            private Object goods_jingle;
            private String goods_price;
            private Object sole_flag;
            private Object is_virtual;
            private Object is_presell;
            private Object is_fcode;
            private Object xianshi_flag;
            private Object have_gift;
            private Object is_own_shop;
            /**
             * shop_id is typed String while store_name is typed Object, so code reading both
             * cannot treat them the same way.
             */
            private String shop_id;
            private Object store_name;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            /**
             * Returns the stored Object unchanged; no conversion to text or boolean happens here.
             */
            public Object getGoods_jingle() {
                return goods_jingle;
            }

            public void setGoods_jingle(Object goods_jingle) {
                this.goods_jingle = goods_jingle;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public Object getSole_flag() {
                return sole_flag;
            }

            public void setSole_flag(Object sole_flag) {
                this.sole_flag = sole_flag;
            }

            public Object getIs_virtual() {
                return is_virtual;
            }

            public void setIs_virtual(Object is_virtual) {
                this.is_virtual = is_virtual;
            }

            public Object getIs_presell() {
                return is_presell;
            }

            public void setIs_presell(Object is_presell) {
                this.is_presell = is_presell;
            }

            public Object getIs_fcode() {
                return is_fcode;
            }

            public void setIs_fcode(Object is_fcode) {
                this.is_fcode = is_fcode;
            }

            public Object getXianshi_flag() {
                return xianshi_flag;
            }

            public void setXianshi_flag(Object xianshi_flag) {
                this.xianshi_flag = xianshi_flag;
            }

            public Object getHave_gift() {
                return have_gift;
            }

            public void setHave_gift(Object have_gift) {
                this.have_gift = have_gift;
            }

            public Object getIs_own_shop() {
                return is_own_shop;
            }

            public void setIs_own_shop(Object is_own_shop) {
                this.is_own_shop = is_own_shop;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public Object getStore_name() {
                return store_name;
            }

            public void setStore_name(Object store_name) {
                this.store_name = store_name;
            }
        }
    }
}
