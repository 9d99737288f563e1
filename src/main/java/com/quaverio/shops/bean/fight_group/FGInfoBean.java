/*
 * Mutable holder for a record with ids, a name, a person count, start, end and created times, a
 * status and a recommend flag, plus one nested Detail and a list of Mark entries. Every scalar
 * except mark_list is a String, so numeric and time values come and go as text, and any arithmetic
 * or comparison needs parsing by the caller. Nothing is validated or derived: each setter stores
 * its argument as given and each getter returns the stored value, which is null for fields never
 * set and 0 for mark_list. Detail is an inner class bound to an enclosing instance, while Mark is
 * static and can be built on its own.
 */
package com.quaverio.shops.bean.fight_group;

import java.util.List;

/**
 * FGOrderBean holds an instance of this class in its promotion field, so changing a field type
 * here also changes what that wrapper exposes to its callers.
 */
public class FGInfoBean {
    /**
     * The ids are kept as strings, so two beans must be compared with equals rather than ==, and
     * no numeric range or format is checked.
     */
    private String id;
    private String shop_id;
    private String user_id;
    private String name;
    /**
     * Mark declares its own person_num, and the two are independent, so nothing here keeps this
     * value and any Mark's value equal.
     */
    private String person_num;
    /**
     * All three times are raw strings with no format enforced, and nothing checks that start_time
     * comes before end_time. Comparing them as text only orders them correctly if every value uses
     * the same fixed-width layout.
     */
    private String start_time;
    private String end_time;
    private String created_time;
    /**
     * Each Mark also has its own status string, and setting this one leaves every Mark's status
     * unchanged.
     */
    private String status;
    private String is_recommend;
    /**
     * This field is null until setDetail is called, so callers must check it before reading the
     * prices.
     */
    private Detail detail;
    /**
     * The list is held by reference: setMark stores the caller's list and getMark returns that
     * same object, so edits made through either side show up in the bean. The field is null, not
     * empty, until it is set.
     */
    private List<Mark> mark;
    /**
     * mark_list is the only primitive field, so an unset value reads as 0 and can't be told apart
     * from an explicit 0. It is set on its own and is never derived from the size of the mark
     * list.
     */
    private int mark_list;
    private String promotion_type;
    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPerson_num(String person_num) {
        this.person_num = person_num;
    }

    public String getPerson_num() {
        return person_num;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setMark(List<Mark> mark) {
        this.mark = mark;
    }

    public List<Mark> getMark() {
        return mark;
    }

    public void setMark_list(int mark_list) {
        this.mark_list = mark_list;
    }

    public int getMark_list() {
        return mark_list;
    }
    /**
     * Detail is declared without static, so each instance keeps a hidden reference to an
     * FGInfoBean. Code outside this class has to build one as outer.new Detail(), and a plain new
     * Detail() there does not compile.
     */
    public class Detail {
        private String id;
        private String pintuan_id;
        private String goods_id;
        /**
         * The three prices are separate strings, and no relation between price_ori, price and
         * price_one is computed or enforced. Summing or comparing them needs parsing first, for
         * example turning "12.50" into a BigDecimal.
         */
        private String price_ori;
        private String price;
        private String price_one;
        private String recommend_pic;
        private String cid;
        /**
         * buyer_num is text and is independent of any Mark's buyer_count, so the two can disagree.
         */
        private String buyer_num;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setPintuan_id(String pintuan_id) {
            this.pintuan_id = pintuan_id;
        }

        public String getPintuan_id() {
            return pintuan_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setPrice_ori(String price_ori) {
            this.price_ori = price_ori;
        }

        public String getPrice_ori() {
            return price_ori;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice_one(String price_one) {
            this.price_one = price_one;
        }

        public String getPrice_one() {
            return price_one;
        }

        public void setRecommend_pic(String recommend_pic) {
            this.recommend_pic = recommend_pic;
        }

        public String getRecommend_pic() {
            return recommend_pic;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCid() {
            return cid;
        }

        public void setBuyer_num(String buyer_num) {
            this.buyer_num = buyer_num;
        }

        public String getBuyer_num() {
            return buyer_num;
        }
    }
    /**
     * Mark is a static nested class, so it can be created with new FGInfoBean.Mark() without an
     * outer instance.
     */
    public static class Mark {
        private String id;
        private String user_id;
        /**
         * detail_id is a plain string, and nothing here links it to the id of the Detail object
         * held by the outer bean.
         */
        private String detail_id;
        private String created_time;
        private String num;
        private String status;
        private String logs;
        private String buyer_count;
        private String user_name;
        private String user_logo;
        private String person_num;
        private String end_time;
        private String shop_user_id;
        /**
         * hour, min and second are three separate strings. Nothing here derives them from end_time
         * or from each other, so whoever fills them must keep them consistent.
         */
        private String hour;
        private String min;
        private String second;
        private String lack;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setLogs(String logs) {
            this.logs = logs;
        }

        public String getLogs() {
            return logs;
        }

        public void setBuyer_count(String buyer_count) {
            this.buyer_count = buyer_count;
        }

        public String getBuyer_count() {
            return buyer_count;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setPerson_num(String person_num) {
            this.person_num = person_num;
        }

        public String getPerson_num() {
            return person_num;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setShop_user_id(String shop_user_id) {
            this.shop_user_id = shop_user_id;
        }

        public String getShop_user_id() {
            return shop_user_id;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getLack() {
            return lack;
        }

        public void setLack(String lack) {
            this.lack = lack;
        }
    }
}
