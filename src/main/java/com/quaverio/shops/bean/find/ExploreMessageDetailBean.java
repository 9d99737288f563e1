/*
 * Models one page of message results: a flag, a page number, record and total counts, a size
 * string and a list of Items. Each Items describes a single message with its sender, the acting
 * user, the linked explore post and its images, and reply and deletion markers. Callers set the
 * paging fields and the list through setters, then read each Items value back through getters;
 * nothing here validates, orders or filters the entries. Every Items field except the image list
 * is text, so numbers and flags inside it must be parsed or compared as strings.
 */
package com.quaverio.shops.bean.find;

import java.util.List;

public class ExploreMessageDetailBean {

    /**
     * flag is a primitive boolean read through isFlag, so an instance that never had it set
     * reports false.
     */
    private boolean flag;
    private int page;
    /**
     * records and total are ints defaulting to 0, while totalsize is a string that starts as null;
     * nothing in this class derives one from the others.
     */
    private int records;
    private int total;
    private String totalsize;
    /**
     * The list is null until setItems runs, so a caller should tell null apart from an empty list
     * before iterating.
     */
    private List<Items> items;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents too.
     */
    public List<Items> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference as passed, so later changes the caller makes to that list
     * show up here.
     */
    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * Items is static, so it can be created on its own without any ExploreMessageDetailBean
     * instance.
     */
    public static class Items {
        /**
         * to_active_content : 最后回复的内容
         * explore_images 视频封面图
         * report_status 举报状态  1 已举报
         */

        private String id;
        /**
         * id and message_id are separate fields with their own accessors, and setting one does not
         * fill the other.
         */
        private String message_id;
        private String message_user_id;
        private String message_user_name;
        private String message_type;
        private String message_title;
        private String message_content;
        private String active_user_id;
        private String active_id;
        private String reply_type;
        /**
         * This seen marker is a string, as are message_isdelete, is_del, explore_del and to_is_del
         * below, so checks must use equals on text. An unset marker is null, not a default such as
         * "0".
         */
        private String message_islook;
        private String message_create_time;
        private String message_isdelete;
        private String active_user_logo;
        private String active_user_account;
        private String message_create_date;
        private String type;
        private String to_type;
        /**
         * active_content and to_active_content are independent strings, and setting one never
         * updates the other.
         */
        private String active_content;
        private String is_del;
        private String explore_id;
        private String explore_title;
        private String explore_del;
        private String to_is_del;
        private String to_active_content;
        /**
         * The image list stays null until setExplore_images runs, so a caller taking the first
         * image must check for null and for an empty list before calling get(0).
         */
        private List<String> explore_images;
        /**
         * Compared as text, e.g. with equals against "1". Any other or missing value is simply
         * whatever string or null was set, with no mapping done here.
         */
        private String report_status;

        public String getReport_status() {
            return report_status;
        }

        public void setReport_status(String report_status) {
            this.report_status = report_status;
        }

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getMessage_user_id() {
            return message_user_id;
        }

        public void setMessage_user_id(String message_user_id) {
            this.message_user_id = message_user_id;
        }

        public String getMessage_user_name() {
            return message_user_name;
        }

        public void setMessage_user_name(String message_user_name) {
            this.message_user_name = message_user_name;
        }

        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getMessage_content() {
            return message_content;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public String getActive_user_id() {
            return active_user_id;
        }

        public void setActive_user_id(String active_user_id) {
            this.active_user_id = active_user_id;
        }

        public String getActive_id() {
            return active_id;
        }

        public void setActive_id(String active_id) {
            this.active_id = active_id;
        }

        public String getReply_type() {
            return reply_type;
        }

        public void setReply_type(String reply_type) {
            this.reply_type = reply_type;
        }

        public String getMessage_islook() {
            return message_islook;
        }

        public void setMessage_islook(String message_islook) {
            this.message_islook = message_islook;
        }

        public String getMessage_create_time() {
            return message_create_time;
        }

        public void setMessage_create_time(String message_create_time) {
            this.message_create_time = message_create_time;
        }

        public String getMessage_isdelete() {
            return message_isdelete;
        }

        public void setMessage_isdelete(String message_isdelete) {
            this.message_isdelete = message_isdelete;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActive_user_logo() {
            return active_user_logo;
        }

        public void setActive_user_logo(String active_user_logo) {
            this.active_user_logo = active_user_logo;
        }

        public String getActive_user_account() {
            return active_user_account;
        }

        public void setActive_user_account(String active_user_account) {
            this.active_user_account = active_user_account;
        }

        public String getMessage_create_date() {
            return message_create_date;
        }

        public void setMessage_create_date(String message_create_date) {
            this.message_create_date = message_create_date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTo_type() {
            return to_type;
        }

        public void setTo_type(String to_type) {
            this.to_type = to_type;
        }

        public String getActive_content() {
            return active_content;
        }

        public void setActive_content(String active_content) {
            this.active_content = active_content;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getExplore_id() {
            return explore_id;
        }

        public void setExplore_id(String explore_id) {
            this.explore_id = explore_id;
        }

        public String getExplore_title() {
            return explore_title;
        }

        public void setExplore_title(String explore_title) {
            this.explore_title = explore_title;
        }

        public String getExplore_del() {
            return explore_del;
        }

        public void setExplore_del(String explore_del) {
            this.explore_del = explore_del;
        }

        public String getTo_is_del() {
            return to_is_del;
        }

        public void setTo_is_del(String to_is_del) {
            this.to_is_del = to_is_del;
        }

        public String getTo_active_content() {
            return to_active_content;
        }

        public void setTo_active_content(String to_active_content) {
            this.to_active_content = to_active_content;
        }

        /**
         * Returns the stored list reference unchanged, so edits made through it change this Items.
         */
        public List<String> getExplore_images() {
            return explore_images;
        }

        public void setExplore_images(List<String> explore_images) {
            this.explore_images = explore_images;
        }
    }
}
