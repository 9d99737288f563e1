/*
 * Holds one commodity details response as plain mutable objects. An outer envelope carries an int
 * command id, an int status, a message and a single DataBean payload. DataBean reaches goods info,
 * hair info, store info, promotion info, a recommended goods list and a contract type list only
 * through its getters. Every method in every type here is a getter or setter with no logic, so
 * something fills the fields through setters and readers pull them back out. No field is
 * initialized: object fields stay null, ints 0 and booleans false until a setter runs.
 */
package com.quaverio.shops.bean.goods;

import com.quaverio.shops.bean.fight_group.FGInfoBean;
import com.quaverio.shops.bean.store.StoreInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * Top-level envelope with only the implicit no-argument constructor. It starts empty and is filled
 * field by field, so a reader may see any subset of fields set.
 */
public class CommodityDetailsBean {

    /**
     * Stays 0 when never set, so a real 0 cannot be told apart from an absent value. Nothing in
     * this class checks or interprets it.
     */
    private int cmd_id;
    /**
     * This class gives no meaning to any status value. The data payload is stored and returned the
     * same way whatever status holds, and it stays null unless setData is called.
     */
    private int status;
    private String msg;
    /**
     * The only link from the envelope to the payload. It is null until setData runs, so callers
     * chaining getData().getGoods_info() must guard each step.
     */
    private DataBean data;

    public int getCmd_id() {
        return cmd_id;
    }

    public void setCmd_id(int cmd_id) {
        this.cmd_id = cmd_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored reference, not a copy. Changes made through the returned DataBean are
     * seen by every holder of this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload object. Its fields are declared both before and after some accessors, which Java
     * allows, so moving declarations does not change behaviour. Nested objects and lists are all
     * null until their setters run.
     */
    public static class DataBean {
        private String rgl_str;
        /**
         * Despite its name, this holds whole ContractType objects rather than ids. Each element
         * carries its own String contract_type_id, which is a separate value from this list.
         */
        private List<ContractType> contract_type_id;

        public String getRgl_str() {
            return rgl_str;
        }

        public void setRgl_str(String rgl_str) {
            this.rgl_str = rgl_str;
        }

        public List<ContractType> getContract_type_id() {
            return contract_type_id;
        }

        public void setContract_type_id(List<ContractType> contract_type_id) {
            this.contract_type_id = contract_type_id;
        }

        /**
         * This pair and the isFavorate/setFavorate pair below read and write the same is_favorate
         * field. A value set through either pair is returned by both getters, so removing one pair
         * leaves the state intact but breaks callers of the removed names.
         */
        public boolean isIs_favorate() {
            return is_favorate;
        }

        public void setIs_favorate(boolean is_favorate) {
            this.is_favorate = is_favorate;
        }

        /**
         * Kept as String with no parsing or range check. Any caller that needs a number must
         * convert it and handle null or non-numeric text itself.
         */
        private String buyer_limit;
        private String share;
        private String goods_one_image;
        /**
         * Defaults to false when never set, so "not set" and "set to false" look the same to
         * readers.
         */
        private boolean is_favorate;
        /**
         * This int is a separate field from the String goods_id inside GoodsInfoBean, and nothing
         * keeps them in step. Example: setGoods_id(42) here leaves getGoods_info().getGoods_id()
         * unchanged, possibly null or a different value.
         */
        private int goods_id;
        private GoodsInfoBean goods_info;
        private GoodsHairInfoBean goods_hair_info;
        private String goods_image;
        private StoreInfoBean store_info;
        /**
         * Stored by reference like the other nested objects; null until setPromotion_info runs.
         */
        private PromotionInfoBean promotion_info;
        /**
         * Null until set, not an empty list, so iterating without a null check throws
         * NullPointerException when the payload omits it.
         */
        private List<GoodsCommendListBean> goods_commend_list;

        public String getBuyer_limit() {
            return buyer_limit;
        }

        public void setBuyer_limit(String buyer_limit) {
            this.buyer_limit = buyer_limit;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getGoods_one_image() {
            return goods_one_image;
        }

        public void setGoods_one_image(String goods_one_image) {
            this.goods_one_image = goods_one_image;
        }

        /**
         * Second accessor pair over is_favorate; see isIs_favorate above. Both getters always
         * return the same value.
         */
        public boolean isFavorate() {
            return is_favorate;
        }

        public void setFavorate(boolean favorate) {
            is_favorate = favorate;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(GoodsInfoBean goods_info) {
            this.goods_info = goods_info;
        }

        public GoodsHairInfoBean getGoods_hair_info() {
            return goods_hair_info;
        }

        public void setGoods_hair_info(GoodsHairInfoBean goods_hair_info) {
            this.goods_hair_info = goods_hair_info;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public void setStore_info(StoreInfoBean store_info) {
            this.store_info = store_info;
        }

        public PromotionInfoBean getPromotion_info() {
            return promotion_info;
        }

        public void setPromotion_info(PromotionInfoBean promotion_info) {
            this.promotion_info = promotion_info;
        }

        /**
         * Returns the live list held by this bean. Adding or removing elements through it changes
         * what later callers see.
         */
        public List<GoodsCommendListBean> getGoods_commend_list() {
            return goods_commend_list;
        }

        public void setGoods_commend_list(List<GoodsCommendListBean> goods_commend_list) {
            this.goods_commend_list = goods_commend_list;
        }

        /**
         * Largest holder in the payload. Nearly all values are Strings stored as given, so prices,
         * stock counts, limits and times are never parsed or compared here. Its fields are
         * declared in several blocks between accessors, which Java treats the same as one block.
         */
        public static class GoodsInfoBean {
            private String common_id;
            private String common_name;
            private String cat_id;
            private String shop_id;
            private String shop_name;
            private String goods_id;
            private String brand_id;
            private String common_image;
            private String common_video;
            private String common_price;
            private String common_market_price;
            private String common_stock;
            private String common_is_virtual;
            private String district_id;
            private String id;
            private String goods_name;
            private String goods_price;
            private String goods_market_price;
            private String common_salenum;
            private String goods_image;
            /**
             * Defaults to false, and its getter is isCart rather than getCart.
             */
            private boolean cart;
            private String plus_price;
            /**
             * Both ints default to 0 when never set, so 0 cannot signal "absent" for plus_status
             * or plus_user.
             */
            private int plus_status;
            private int plus_user;
            private String end_date;
            private String end_h;


            private String evalcount;
            /**
             * Four HashMaps, each mapping a String key to a String value. Nothing here builds them
             * or keeps their key sets aligned, so a key in specToPriceMap need not exist in
             * specToStockMap. HashMap.get returns null for a missing key, and each map is itself
             * null until its setter runs.
             */
            private HashMap<String, String> specToImageMap;
            private HashMap<String, String> specToPriceMap;
            private HashMap<String, String> specToStockMap;
            private HashMap<String, String> specToGoodsIdMap;
            /**
             * A list separate from the spec maps. Nothing in this class ties its order or contents
             * to the map keys or to selectSpec.
             */
            private List<GoodSpecBean> goodSpecBeanList;
            /**
             * Plain String lists, null until set. The getters hand back the stored lists
             * themselves.
             */
            private List<String> selectSpec;
            private List<String> style;

            /**
             * Returns the stored HashMap itself. A caller's put or remove on it changes this
             * bean's state directly.
             */
            public HashMap<String, String> getSpecToGoodsIdMap() {
                return specToGoodsIdMap;
            }

            /**
             * Stores the passed map by reference without copying it. Later changes the caller
             * makes to that map also show up here.
             */
            public void setSpecToGoodsIdMap(HashMap<String, String> specToGoodsIdMap) {
                this.specToGoodsIdMap = specToGoodsIdMap;
            }

            /**
             * Reference to an imported bean. It is null unless setPintuan_info runs and is not
             * checked here.
             */
            private FGInfoBean pintuan_info;
            private String chain_stock;
            private String show_goods_spec_str;
            private String goods_stock;
            private String common_limit;
            /**
             * Held as text rather than a boolean. Any on/off test must compare String contents and
             * handle null.
             */
            private String promotion_is_start;
            /**
             * The start and end values are Strings. Ordering or comparing them with the current
             * time needs parsing by the caller; String comparison alone is only lexical.
             */
            private String groupbuy_starttime;
            private String groupbuy_endtime;
            /**
             * Held as a String like the other quantities here. Arithmetic on it requires
             * conversion and a null check by the caller.
             */
            private String groupbuy_virtual_quantity;
            private String promotion_type;
            private String promotion_price;
            private String distributor_type;
            private String distributor_open;
            private String upper_limit;
            /**
             * Its counterpart upper_limit is a separate field. Nothing here checks that one is
             * below the other.
             */
            private String xianshi_lower_limit;
            private String common_c_first;
            // 预约信息
            private String presale_lower_limit;
            private String presale_price;
            private String presale_deposit;
            /**
             * Paired with presale_final_time_end. Both are plain text, so range checks such as
             * start before end are the caller's job.
             */
            private String presale_final_time;
            private String presale_final_time_end;
            private String image_row;

            public String getPresale_lower_limit() {
                return presale_lower_limit;
            }

            public void setPresale_lower_limit(String presale_lower_limit) {
                this.presale_lower_limit = presale_lower_limit;
            }

            public String getPresale_price() {
                return presale_price;
            }

            public void setPresale_price(String presale_price) {
                this.presale_price = presale_price;
            }

            public String getPresale_deposit() {
                return presale_deposit;
            }

            public void setPresale_deposit(String presale_deposit) {
                this.presale_deposit = presale_deposit;
            }

            public String getPresale_final_time() {
                return presale_final_time;
            }

            public void setPresale_final_time(String presale_final_time) {
                this.presale_final_time = presale_final_time;
            }

            public String getPresale_final_time_end() {
                return presale_final_time_end;
            }

            public void setPresale_final_time_end(String presale_final_time_end) {
                this.presale_final_time_end = presale_final_time_end;
            }

            public String getImage_row() {
                return image_row;
            }

            public void setImage_row(String image_row) {
                this.image_row = image_row;
            }


            public String getCommon_c_first() {
                return common_c_first;
            }

            public void setCommon_c_first(String common_c_first) {
                this.common_c_first = common_c_first;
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

            /**
             * Reads common_a_first, which is declared further down. Java resolves fields
             * regardless of declaration order, so this compiles and behaves the same as if the
             * field came first.
             */
            public String getCommon_a_first() {
                return common_a_first;
            }

            public void setCommon_a_first(String common_a_first) {
                this.common_a_first = common_a_first;
            }

            /**
             * Declared after its accessors. Its pair common_c_first is declared earlier among the
             * main fields; the two are unrelated values in this class.
             */
            private String common_a_first;
            private String common_is_directseller;

            public String getCommon_is_directseller() {
                return common_is_directseller;
            }

            public void setCommon_is_directseller(String common_is_directseller) {
                this.common_is_directseller = common_is_directseller;
            }

            public String getEvalcount() {
                return evalcount;
            }

            public void setEvalcount(String evalcount) {
                this.evalcount = evalcount;
            }

            public HashMap<String, String> getSpecToImageMap() {
                return specToImageMap;
            }

            public void setSpecToImageMap(HashMap<String, String> specToImageMap) {
                this.specToImageMap = specToImageMap;
            }

            public HashMap<String, String> getSpecToPriceMap() {
                return specToPriceMap;
            }

            public void setSpecToPriceMap(HashMap<String, String> specToPriceMap) {
                this.specToPriceMap = specToPriceMap;
            }

            public String getChain_stock() {
                return chain_stock;
            }

            public void setChain_stock(String chain_stock) {
                this.chain_stock = chain_stock;
            }

            public FGInfoBean getPintuan_info() {
                return pintuan_info;
            }

            public void setPintuan_info(FGInfoBean pintuan_info) {
                this.pintuan_info = pintuan_info;
            }

            /**
             * Returns the live selectSpec list, so edits through it alter this bean.
             */
            public List<String> getSelectSpec() {
                return selectSpec;
            }

            public void setSelectSpec(List<String> selectSpec) {
                this.selectSpec = selectSpec;
            }
            public List<GoodSpecBean> getGoodSpecBeanList() {
                return goodSpecBeanList;
            }

            public void setGoodSpecBeanList(List<GoodSpecBean> goodSpecBeanList) {
                this.goodSpecBeanList = goodSpecBeanList;
            }

            /**
             * Same reference semantics as the other spec maps. Returns the stored HashMap, null
             * until set.
             */
            public HashMap<String, String> getSpecToStockMap() {
                return specToStockMap;
            }

            public void setSpecToStockMap(HashMap<String, String> specToStockMap) {
                this.specToStockMap = specToStockMap;
            }

            public String getUpper_limit() {
                return upper_limit;
            }

            public void setUpper_limit(String upper_limit) {
                this.upper_limit = upper_limit;
            }

            public String getXianshi_lower_limit() {
                return xianshi_lower_limit;
            }

            public void setXianshi_lower_limit(String xianshi_lower_limit) {
                this.xianshi_lower_limit = xianshi_lower_limit;
            }

            public String getCommon_limit() {
                return common_limit;
            }

            public void setCommon_limit(String common_limit) {
                this.common_limit = common_limit;
            }

            public String getPromotion_is_start() {
                return promotion_is_start;
            }

            public void setPromotion_is_start(String promotion_is_start) {
                this.promotion_is_start = promotion_is_start;
            }

            public String getGroupbuy_starttime() {
                return groupbuy_starttime;
            }

            public void setGroupbuy_starttime(String groupbuy_starttime) {
                this.groupbuy_starttime = groupbuy_starttime;
            }

            /**
             * Kept apart from common_stock and chain_stock. Nothing here derives one from another
             * or keeps them consistent.
             */
            public String getGoods_stock() {
                return goods_stock;
            }

            public void setGoods_stock(String goods_stock) {
                this.goods_stock = goods_stock;
            }

            public String getShow_goods_spec_str() {
                return show_goods_spec_str;
            }

            public void setShow_goods_spec_str(String show_goods_spec_str) {
                this.show_goods_spec_str = show_goods_spec_str;
            }

            public String getPromotion_type() {
                return promotion_type;
            }

            public void setPromotion_type(String promotion_type) {
                this.promotion_type = promotion_type;
            }

            public String getPromotion_price() {
                return promotion_price;
            }

            public void setPromotion_price(String promotion_price) {
                this.promotion_price = promotion_price;
            }

            public String getGroupbuy_endtime() {
                return groupbuy_endtime;
            }

            public void setGroupbuy_endtime(String groupbuy_endtime) {
                this.groupbuy_endtime = groupbuy_endtime;
            }

            public String getGroupbuy_virtual_quantity() {
                return groupbuy_virtual_quantity;
            }

            public void setGroupbuy_virtual_quantity(String groupbuy_virtual_quantity) {
                this.groupbuy_virtual_quantity = groupbuy_virtual_quantity;
            }

            public List<String> getStyle() {
                return style;
            }

            public void setStyle(List<String> style) {
                this.style = style;
            }

            public String getCommon_id() {
                return common_id;
            }

            public void setCommon_id(String common_id) {
                this.common_id = common_id;
            }

            public String getCommon_name() {
                return common_name;
            }

            public void setCommon_name(String common_name) {
                this.common_name = common_name;
            }

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            /**
             * Returns the String goods_id of this holder, not the int goods_id on DataBean. The
             * two are set independently.
             */
            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }


            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getCommon_image() {
                return common_image;
            }

            public void setCommon_image(String common_image) {
                this.common_image = common_image;
            }

            public String getCommon_video() {
                return common_video;
            }

            public void setCommon_video(String common_video) {
                this.common_video = common_video;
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

            public String getCommon_stock() {
                return common_stock;
            }

            public void setCommon_stock(String common_stock) {
                this.common_stock = common_stock;
            }

            public String getCommon_is_virtual() {
                return common_is_virtual;
            }

            public void setCommon_is_virtual(String common_is_virtual) {
                this.common_is_virtual = common_is_virtual;
            }

            public String getDistrict_id() {
                return district_id;
            }

            public void setDistrict_id(String district_id) {
                this.district_id = district_id;
            }

            /**
             * Returns id, which is stored separately from goods_id and common_id; nothing links
             * them.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_market_price() {
                return goods_market_price;
            }

            public void setGoods_market_price(String goods_market_price) {
                this.goods_market_price = goods_market_price;
            }

            public String getCommon_salenum() {
                return common_salenum;
            }

            public void setCommon_salenum(String common_salenum) {
                this.common_salenum = common_salenum;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public boolean isCart() {
                return cart;
            }

            public void setCart(boolean cart) {
                this.cart = cart;
            }

            public String getPlus_price() {
                return plus_price;
            }

            public void setPlus_price(String plus_price) {
                this.plus_price = plus_price;
            }

            /**
             * Returns 0 when never set, the same as an explicit 0.
             */
            public int getPlus_status() {
                return plus_status;
            }

            public void setPlus_status(int plus_status) {
                this.plus_status = plus_status;
            }

            public int getPlus_user() {
                return plus_user;
            }

            public void setPlus_user(int plus_user) {
                this.plus_user = plus_user;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getEnd_h() {
                return end_h;
            }

            public void setEnd_h(String end_h) {
                this.end_h = end_h;
            }

            /**
             * Static nested class, so it can be created without any GoodsInfoBean instance. All
             * its values are Strings stored as given.
             */
            public static class ImageBean {
                private String images_id;
                private String common_id;
                private String shop_id;
                private String images_color_id;
                private String images_image;
                private String images_is_default;
                /**
                 * Display order is text here. If callers sort by it as a String, "10" orders
                 * before "9".
                 */
                private String images_displayorder;
                /**
                 * Separate from images_id; setting one never changes the other.
                 */
                private String id;

                public String getImages_id() {
                    return images_id;
                }

                public void setImages_id(String images_id) {
                    this.images_id = images_id;
                }

                public String getCommon_id() {
                    return common_id;
                }

                public void setCommon_id(String common_id) {
                    this.common_id = common_id;
                }

                public String getShop_id() {
                    return shop_id;
                }

                public void setShop_id(String shop_id) {
                    this.shop_id = shop_id;
                }

                public String getImages_color_id() {
                    return images_color_id;
                }

                public void setImages_color_id(String images_color_id) {
                    this.images_color_id = images_color_id;
                }

                public String getImages_image() {
                    return images_image;
                }

                public void setImages_image(String images_image) {
                    this.images_image = images_image;
                }

                public String getImages_is_default() {
                    return images_is_default;
                }

                public void setImages_is_default(String images_is_default) {
                    this.images_is_default = images_is_default;
                }

                public String getImages_displayorder() {
                    return images_displayorder;
                }

                public void setImages_displayorder(String images_displayorder) {
                    this.images_displayorder = images_displayorder;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * Holder reached through DataBean.getGoods_hair_info. All fields are null or false until
         * set.
         */
        public static class GoodsHairInfoBean {
            /**
             * The String if_store_cn and the boolean if_store are kept separately. Nothing derives
             * one from the other, so they can disagree.
             */
            private String if_store_cn;
            private boolean if_store;
            private String area_name;
            private String content;
            /**
             * Its own copy of district_id; GoodsInfoBean and GoodsCommendListBean each hold
             * another, and none are synced.
             */
            private String district_id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIf_store_cn() {
                return if_store_cn;
            }

            public void setIf_store_cn(String if_store_cn) {
                this.if_store_cn = if_store_cn;
            }

            public boolean isIf_store() {
                return if_store;
            }

            public void setIf_store(boolean if_store) {
                this.if_store = if_store;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getDistrict_id() {
                return district_id;
            }

            public void setDistrict_id(String district_id) {
                this.district_id = district_id;
            }
        }


        /**
         * Element type of DataBean's goods_commend_list. It holds a smaller set of String fields
         * than GoodsInfoBean, plus cat_name, shop_self_support and common_evaluate, all stored
         * without parsing.
         */
        public static class GoodsCommendListBean {
            private String common_id;
            private String common_name;
            private String cat_id;
            private String cat_name;
            private String shop_id;
            private String shop_name;
            /**
             * A String here, unlike the int goods_id on DataBean. Matching entries against
             * DataBean.goods_id needs a conversion by the caller.
             */
            private String goods_id;
            private String shop_self_support;
            private String brand_id;
            private String common_image;
            private String common_price;
            private String district_id;
            private String id;
            private String common_salenum;
            /**
             * Kept as text like common_salenum. Any numeric display or comparison needs conversion
             * and a null check.
             */
            private String common_evaluate;

            public String getCommon_evaluate() {
                return common_evaluate;
            }

            public void setCommon_evaluate(String common_evaluate) {
                this.common_evaluate = common_evaluate;
            }

            public String getCommon_salenum() {
                return common_salenum;
            }

            public void setCommon_salenum(String common_salenum) {
                this.common_salenum = common_salenum;
            }

            public String getCommon_id() {
                return common_id;
            }

            public void setCommon_id(String common_id) {
                this.common_id = common_id;
            }

            public String getCommon_name() {
                return common_name;
            }

            public void setCommon_name(String common_name) {
                this.common_name = common_name;
            }

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getShop_self_support() {
                return shop_self_support;
            }

            public void setShop_self_support(String shop_self_support) {
                this.shop_self_support = shop_self_support;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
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

            public String getDistrict_id() {
                return district_id;
            }

            public void setDistrict_id(String district_id) {
                this.district_id = district_id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Element type of DataBean's contract_type_id list. Each instance holds its own String
         * fields, all null until set.
         */
        public static class ContractType {
            private String contract_type_cash;
            private String contract_type_desc;
            /**
             * Per-element String id, distinct from the DataBean list field that shares this name.
             */
            private String contract_type_id;
            private String contract_type_logo;
            private String contract_type_name;
            /**
             * Stored as a String. If callers order elements by it as text, String comparison
             * places "10" before "2".
             */
            private String contract_type_sort;
            /**
             * Text value with no check here. Callers filtering on it compare Strings and must
             * handle null.
             */
            private String contract_type_state;
            private String contract_type_url;
            private String id;

            public String getContract_type_cash() {
                return contract_type_cash;
            }

            public void setContract_type_cash(String contract_type_cash) {
                this.contract_type_cash = contract_type_cash;
            }

            public String getContract_type_desc() {
                return contract_type_desc;
            }

            public void setContract_type_desc(String contract_type_desc) {
                this.contract_type_desc = contract_type_desc;
            }

            public String getContract_type_id() {
                return contract_type_id;
            }

            public void setContract_type_id(String contract_type_id) {
                this.contract_type_id = contract_type_id;
            }

            public String getContract_type_logo() {
                return contract_type_logo;
            }

            public void setContract_type_logo(String contract_type_logo) {
                this.contract_type_logo = contract_type_logo;
            }

            public String getContract_type_name() {
                return contract_type_name;
            }

            public void setContract_type_name(String contract_type_name) {
                this.contract_type_name = contract_type_name;
            }

            public String getContract_type_sort(){
                return contract_type_sort;
            }

            public void setContract_type_sort(String contract_type_sort){
                this.contract_type_sort = contract_type_sort;
            }

            public String getContract_type_state(){
                return contract_type_state;
            }

            public void setContract_type_state(String contract_type_state){
                this.contract_type_state = contract_type_state;
            }

            public String getContract_type_url() {
                return contract_type_url;
            }

            public void setContract_type_url(String contract_type_url) {
                this.contract_type_url = contract_type_url;
            }

            /**
             * Returns id, which is independent of contract_type_id; setting one never changes the
             * other.
             */
            public String getId(){
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
