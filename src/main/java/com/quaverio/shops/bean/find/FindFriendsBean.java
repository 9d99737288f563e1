/*
 * Plain data holder for a paged result: the outer object carries paging values and a list of Item
 * records, and each Item carries user profile strings plus a list of ExploreBase entries, so data
 * runs from the list to each Item to its entries. No method does more than read or write one
 * field, and nothing is validated or shared. Calls can come in any order; object fields left unset
 * stay null and int fields stay 0.
 */
package com.quaverio.shops.bean.find;

import java.util.List;

public class FindFriendsBean {

    /**
     * page and total are ints, so an absent value reads as 0, while totalsize and records are
     * strings and read as null; none of these four fields has an accessor.
     */
    private int page;
    private int total;
    private String totalsize;
    private String records;
    private List<Item> items;

    /**
     * Returns the stored list reference itself, so a caller that changes it changes this bean's
     * contents; returns null until setItems is called.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Keeps the passed list by reference without copying or checking it; passing null clears the
     * items.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * One user entry; it is static, so it can be created without an enclosing FindFriendsBean
     * instance.
     */
    public static class Item {

        private String user_id;
        /**
         * This count and the follow and fans counts are stored as strings, so callers must parse
         * them before doing arithmetic, and parsing fails on null or non-numeric text.
         */
        private String explore_base_count;
        private String user_like;
        private String id;
        /**
         * The only numeric field in Item, so it defaults to 0 rather than null when never set.
         */
        private int isFollow;
        private String user_name;
        private String user_logo;
        private String user_account;
        private String user_sign;
        private String user_follow_count;
        private String user_follow_id;
        private String user_fans_count;
        private String user_fans_id;
        /**
         * Nothing here ties the length of this list to explore_base_count, so the two values can
         * disagree.
         */
        private List<ExploreBase> explore_base;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_account() {
            return user_account;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public String getUser_sign() {
            return user_sign;
        }

        public void setUser_sign(String user_sign) {
            this.user_sign = user_sign;
        }

        public String getUser_follow_count() {
            return user_follow_count;
        }

        public void setUser_follow_count(String user_follow_count) {
            this.user_follow_count = user_follow_count;
        }

        public String getUser_follow_id() {
            return user_follow_id;
        }

        public void setUser_follow_id(String user_follow_id) {
            this.user_follow_id = user_follow_id;
        }

        public String getUser_fans_count() {
            return user_fans_count;
        }

        public void setUser_fans_count(String user_fans_count) {
            this.user_fans_count = user_fans_count;
        }

        public String getUser_fans_id() {
            return user_fans_id;
        }

        public void setUser_fans_id(String user_fans_id) {
            this.user_fans_id = user_fans_id;
        }

        public String getExplore_base_count() {
            return explore_base_count;
        }

        public void setExplore_base_count(String explore_base_count) {
            this.explore_base_count = explore_base_count;
        }

        public String getUser_like() {
            return user_like;
        }

        public void setUser_like(String user_like) {
            this.user_like = user_like;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        /**
         * Like getItems, returns the live list, or null if it was never set.
         */
        public List<ExploreBase> getExplore_base() {
            return explore_base;
        }

        public void setExplore_base(List<ExploreBase> explore_base) {
            this.explore_base = explore_base;
        }

        /**
         * Static nested entry type; its user_id and user_account are fields of its own, apart from
         * the owning Item's same-named fields, and no code keeps them equal.
         */
        public static class ExploreBase {

            private String explore_id;
            private String user_id;
            private String user_account;
            private String explore_title;
            private String explore_content;
            private String explore_create;
            private String explore_status;
            private String is_del;
            /**
             * The like count is text too, and explore_like_user is a separate string; no code here
             * keeps the count in step with it.
             */
            private String explore_like_count;
            private String explore_like_user;
            private String explore_lable;
            /**
             * A single string rather than a list; this class does no splitting or parsing of it.
             */
            private String images_url;

            public String getExplore_id() {
                return explore_id;
            }

            public void setExplore_id(String explore_id) {
                this.explore_id = explore_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_account() {
                return user_account;
            }

            public void setUser_account(String user_account) {
                this.user_account = user_account;
            }

            public String getExplore_title() {
                return explore_title;
            }

            public void setExplore_title(String explore_title) {
                this.explore_title = explore_title;
            }

            public String getExplore_content() {
                return explore_content;
            }

            public void setExplore_content(String explore_content) {
                this.explore_content = explore_content;
            }

            public String getExplore_create() {
                return explore_create;
            }

            public void setExplore_create(String explore_create) {
                this.explore_create = explore_create;
            }

            public String getExplore_status() {
                return explore_status;
            }

            public void setExplore_status(String explore_status) {
                this.explore_status = explore_status;
            }

            public String getIs_del() {
                return is_del;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }

            public String getExplore_like_count() {
                return explore_like_count;
            }

            public void setExplore_like_count(String explore_like_count) {
                this.explore_like_count = explore_like_count;
            }

            public String getExplore_like_user() {
                return explore_like_user;
            }

            public void setExplore_like_user(String explore_like_user) {
                this.explore_like_user = explore_like_user;
            }

            public String getExplore_lable() {
                return explore_lable;
            }

            public void setExplore_lable(String explore_lable) {
                this.explore_lable = explore_lable;
            }

            public String getImages_url() {
                return images_url;
            }

            public void setImages_url(String images_url) {
                this.images_url = images_url;
            }
        }
    }
}
