/*
 * Describes an order to be reviewed and carries the reviewer's chosen pictures along with it.
 * order_goods lists the goods, and each goods pairs the text fields read from the server with
 * local media picked in the app. evaluation holds a review already given. All members are plain
 * fields whose getters and setters store and return references as given, without checks or copies.
 */
package com.quaverio.shops.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * An order to review: its goods, and for a rider review the evaluation already given.
 */
public class EvaluateOrderBean {
    /**
     * Null until set. The getter returns the stored list itself, so edits through it change this
     * bean.
     */
    private List<OrderGoodsBean> order_goods;
    private EvaluationBean evaluation;

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(List<OrderGoodsBean> order_goods) {
        this.order_goods = order_goods;
    }

    public EvaluationBean getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EvaluationBean evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * One goods of the order. evaluatePic holds the pictures the user picks here; the server does
     * not send it.
     */
    public static class OrderGoodsBean {
        private String id;
        private String goods_name;
        private String goods_image;
        /**
         * Null until a picker sets it, so any code that counts or uploads these pictures has to
         * treat null as no pictures. LocalMedia is the picture picker library's record of one
         * chosen file.
         */
        private List<LocalMedia> evaluatePic;//评价图片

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

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public List<LocalMedia> getEvaluatePic() {
            return evaluatePic;
        }

        public void setEvaluatePic(List<LocalMedia> evaluatePic) {
            this.evaluatePic = evaluatePic;
        }
    }

    /**
     * A review given: text, score label, score as text ("4.5") and time.
     */
    public static class EvaluationBean {
        private String content;
        private String score_con;
        /**
         * Text, not a number. Float.parseFloat("4.5") gives 4.5 for a rating view, but an empty
         * string or null throws, so test the value before parsing.
         */
        private String scores;
        private String create_time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getScore_con() {
            return score_con;
        }

        public void setScore_con(String score_con) {
            this.score_con = score_con;
        }

        public String getScores() {
            return scores;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
