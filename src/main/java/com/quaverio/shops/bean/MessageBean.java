/*
 * Holds one page of messages as a list of nested ItemsBean records, with plain accessors and no
 * logic; the page and each message are filled through setters alone.
 */
package com.quaverio.shops.bean;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageBean {
    /**
     * Null until set, and an empty list is also possible, so readers treat both as a page with no
     * messages.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One message; id is what a delete sends as t_id.
     */
    public static class ItemsBean {
        private String id;
        private String message_title;
        private String message_content;
        /**
         * The time stays text with no parsing here, so any sorting or formatting by time happens
         * in the caller.
         */
        private String message_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getMessage_time() {
            return message_time;
        }

        public void setMessage_time(String message_time) {
            this.message_time = message_time;
        }
    }
}
