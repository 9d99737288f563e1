/*
 * Mutable holder for the detail of one explore entry: an ExploreInfoBean base record, a UserInfo,
 * a Comment block with items and nested replies, a Goods block with items, and a list of
 * ExploreImages. Data moves only through setters and getters, and nothing is computed, validated
 * or cross-checked, so Comment.sum, for instance, is never derived from the size of the comment
 * list. Several nested classes reuse simple names, such as Item under both Comment and Goods, so
 * outside code must qualify them, as in ExploreDetailBean.Comment.Item. Unlike ExploreBean, this
 * class does not implement Serializable.
 */
package com.quaverio.shops.bean.find;

import java.util.List;

public class ExploreDetailBean {

    /**
     * This field is typed as ExploreInfoBean, whereas ExploreBean keeps a field of the same name
     * as a plain Object, so values can't move between the two classes without a cast.
     */
    private ExploreInfoBean explore_base;
    /**
     * This is the nested UserInfo of this class, not ExploreBean.UserInfo. The two types have
     * different fields and can't be assigned to each other.
     */
    private UserInfo user_info;
    private Comment comment;
    private Goods goods;
    /**
     * The caller's list reference is stored, so reordering or adding entries after
     * setExplore_images is visible through getExplore_images. The list is not sorted by
     * images_displayorder here.
     */
    private List<ExploreImages> explore_images;

    public ExploreInfoBean getExplore_base() {
        return explore_base;
    }

    public void setExplore_base(ExploreInfoBean explore_base) {
        this.explore_base = explore_base;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public List<ExploreImages> getExplore_images() {
        return explore_images;
    }

    public void setExplore_images(List<ExploreImages> explore_images) {
        this.explore_images = explore_images;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    /**
     * is_author and is_follow are ints, so unset values read as 0, not null. On comment items and
     * reply entries in this file, is_author is a String instead, so comparing the two needs a
     * conversion, for example Integer.parseInt on the string side.
     */
    public static class UserInfo {
        private int is_author;
        private String user_account;
        private String user_logo;
        private int is_follow;

        public int getIs_author() {
            return is_author;
        }

        public void setIs_author(int is_author) {
            this.is_author = is_author;
        }

        public String getUser_account() {
            return user_account;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }

    /**
     * sum is a string count set separately from the comment list, and nothing ties them together:
     * a list of 3 items can sit beside a sum of "10". Use the list size when the loaded items are
     * what matters.
     */
    public static class Comment {
        private String sum;
        /**
         * The list is null until set, and getComment returns the same list object that was stored.
         */
        private List<Item> comment;

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public List<Item> getComment() {
            return comment;
        }

        public void setComment(List<Item> comment) {
            this.comment = comment;
        }

        /**
         * comment_adddate and comment_addtime are two separate strings with no format enforced and
         * no link between them kept here.
         */
        public static class Item {
            private String comment_id;
            /**
             * Nothing checks that each item's explore_id matches the explore_base record held by
             * the outer bean.
             */
            private String explore_id;
            private String user_id;
            private String comment_content;
            private String comment_adddate;
            private String comment_addtime;
            private String comment_state;
            private String user_account;
            private String user_logo;
            /**
             * is_like is an int that defaults to 0, while comment_like_count is a String, and
             * setting is_like leaves comment_like_count untouched. A caller that changes one must
             * update the other itself, for example parsing "4", adding 1 and storing "5".
             */
            private int is_like;
            private String comment_like_count;
            private String is_author;
            /**
             * Each comment item holds at most one Reply, which is null until set and carries its
             * own sum and list.
             */
            private Reply reply;
            /**
             * comment_like_user is a single string rather than a list, so any splitting into
             * separate entries is left to the caller.
             */
            private String comment_like_user;

            public String getComment_adddate() {
                return comment_adddate;
            }

            public void setComment_adddate(String comment_adddate) {
                this.comment_adddate = comment_adddate;
            }

            public String getComment_addtime() {
                return comment_addtime;
            }

            public void setComment_addtime(String comment_addtime) {
                this.comment_addtime = comment_addtime;
            }

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
            }

            public String getComment_id() {
                return comment_id;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public String getComment_like_count() {
                return comment_like_count;
            }

            public void setComment_like_count(String comment_like_count) {
                this.comment_like_count = comment_like_count;
            }

            public String getComment_like_user() {
                return comment_like_user;
            }

            public void setComment_like_user(String comment_like_user) {
                this.comment_like_user = comment_like_user;
            }

            public String getComment_state() {
                return comment_state;
            }

            public void setComment_state(String comment_state) {
                this.comment_state = comment_state;
            }

            public String getExplore_id() {
                return explore_id;
            }

            public void setExplore_id(String explore_id) {
                this.explore_id = explore_id;
            }

            public String getIs_author() {
                return is_author;
            }

            public void setIs_author(String is_author) {
                this.is_author = is_author;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public String getUser_account() {
                return user_account;
            }

            public void setUser_account(String user_account) {
                this.user_account = user_account;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_logo() {
                return user_logo;
            }

            public void setUser_logo(String user_logo) {
                this.user_logo = user_logo;
            }

            public Reply getReply() {
                return reply;
            }

            public void setReply(Reply reply) {
                this.reply = reply;
            }

            /**
             * Like Comment, sum here is a string that is set apart from reply_list, so the two can
             * disagree.
             */
            public static class Reply {
                private String sum;
                /**
                 * reply_list is declared as Object, so whatever is stored comes back untyped.
                 * Reading it needs an instanceof check and a cast, and a wrong cast throws
                 * ClassCastException. Storing a List of ReplyList entries is possible, but the
                 * field type does not enforce it.
                 */
                private Object reply_list;

                public String getSum() {
                    return sum;
                }

                public void setSum(String sum) {
                    this.sum = sum;
                }

                public Object getReply_list() {
                    return reply_list;
                }

                public void setReply_list(Object reply_list) {
                    this.reply_list = reply_list;
                }

                /**
                 * Flat record of one reply entry with its own ids, content, state and author
                 * fields, plus a parallel set of to_reply_* fields. Every field is a String except
                 * is_like, which is an int that defaults to 0.
                 */
                public static class ReplyList {
                    private String reply_id;
                    private String comment_id;
                    private String explore_id;
                    private String reply_content;
                    private String reply_addtime;
                    private String reply_adddate;
                    private String reply_state;
                    private String user_id;
                    private String user_account;
                    private String user_logo;
                    private String is_author;
                    /**
                     * The four to_reply_* values are set independently, and nothing here keeps
                     * them consistent with each other or with any other ReplyList.
                     */
                    private String to_reply_id;
                    private String to_reply_user_id;
                    private String to_reply_user_account;
                    private String to_reply_is_author;
                    private int is_like;
                    /**
                     * reply_like_count is text and is not updated when is_like changes, so both
                     * must be set together by the caller.
                     */
                    private String reply_like_count;
                    private String reply_like_user;

                    public String getReply_adddate() {
                        return reply_adddate;
                    }

                    public void setReply_adddate(String reply_adddate) {
                        this.reply_adddate = reply_adddate;
                    }

                    public String getUser_logo() {
                        return user_logo;
                    }

                    public void setUser_logo(String user_logo) {
                        this.user_logo = user_logo;
                    }

                    public int getIs_like() {
                        return is_like;
                    }

                    public void setIs_like(int is_like) {
                        this.is_like = is_like;
                    }

                    public String getComment_id() {
                        return comment_id;
                    }

                    public void setComment_id(String comment_id) {
                        this.comment_id = comment_id;
                    }

                    public String getExplore_id() {
                        return explore_id;
                    }

                    public void setExplore_id(String explore_id) {
                        this.explore_id = explore_id;
                    }

                    public String getIs_author() {
                        return is_author;
                    }

                    public void setIs_author(String is_author) {
                        this.is_author = is_author;
                    }

                    public String getReply_addtime() {
                        return reply_addtime;
                    }

                    public void setReply_addtime(String reply_addtime) {
                        this.reply_addtime = reply_addtime;
                    }

                    public String getReply_content() {
                        return reply_content;
                    }

                    public void setReply_content(String reply_content) {
                        this.reply_content = reply_content;
                    }

                    public String getReply_id() {
                        return reply_id;
                    }

                    public void setReply_id(String reply_id) {
                        this.reply_id = reply_id;
                    }

                    public String getReply_like_count() {
                        return reply_like_count;
                    }

                    public void setReply_like_count(String reply_like_count) {
                        this.reply_like_count = reply_like_count;
                    }

                    public String getReply_like_user() {
                        return reply_like_user;
                    }

                    public void setReply_like_user(String reply_like_user) {
                        this.reply_like_user = reply_like_user;
                    }

                    public String getReply_state() {
                        return reply_state;
                    }

                    public void setReply_state(String reply_state) {
                        this.reply_state = reply_state;
                    }

                    public String getTo_reply_id() {
                        return to_reply_id;
                    }

                    public void setTo_reply_id(String to_reply_id) {
                        this.to_reply_id = to_reply_id;
                    }

                    public String getTo_reply_is_author() {
                        return to_reply_is_author;
                    }

                    public void setTo_reply_is_author(String to_reply_is_author) {
                        this.to_reply_is_author = to_reply_is_author;
                    }

                    public String getTo_reply_user_account() {
                        return to_reply_user_account;
                    }

                    public void setTo_reply_user_account(String to_reply_user_account) {
                        this.to_reply_user_account = to_reply_user_account;
                    }

                    public String getTo_reply_user_id() {
                        return to_reply_user_id;
                    }

                    public void setTo_reply_user_id(String to_reply_user_id) {
                        this.to_reply_user_id = to_reply_user_id;
                    }

                    public String getUser_account() {
                        return user_account;
                    }

                    public void setUser_account(String user_account) {
                        this.user_account = user_account;
                    }

                    public String getUser_id() {
                        return user_id;
                    }

                    public void setUser_id(String user_id) {
                        this.user_id = user_id;
                    }
                }


            }


        }


    }

    /**
     * sum is a string held next to the goods list and is never computed from the list's size.
     */
    public static class Goods {
        private String sum;
        /**
         * Inside Goods, the simple name Item resolves to Goods.Item, so this list can't hold
         * Comment.Item values even though both classes are called Item.
         */
        private List<Item> goods;

        public List<Item> getGoods() {
            return goods;
        }

        public void setGoods(List<Item> goods) {
            this.goods = goods;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        /**
         * Goods.Item is a separate type from Comment.Item despite the shared simple name, so code
         * outside must write the qualified name it means.
         */
        public static class Item {

            /**
             * The price is kept as text, so sorting or summing items needs parsing first. Compared
             * as strings, "9.90" sorts after "10.00".
             */
            private String common_price;
            private String common_name;
            private String common_image;
            private String goods_common_id;

            public String getCommon_image() {
                return common_image;
            }

            public void setCommon_image(String common_image) {
                this.common_image = common_image;
            }

            public String getCommon_name() {
                return common_name;
            }

            public void setCommon_name(String common_name) {
                this.common_name = common_name;
            }

            public String getCommon_price() {
                return common_price;
            }

            public void setCommon_price(String common_price) {
                this.common_price = common_price;
            }

            public String getGoods_common_id() {
                return goods_common_id;
            }

            public void setGoods_common_id(String goods_common_id) {
                this.goods_common_id = goods_common_id;
            }
        }


    }

    /**
     * Each image has its own explore_id, and nothing checks that it matches the outer explore_base
     * record.
     */
    public static class ExploreImages {

        private String explore_id;
        private String id;
        private String images_create_time;
        /**
         * images_displayorder is a String, so sorting by it as text puts "10" before "2". Parse it
         * to an int before ordering.
         */
        private String images_displayorder;
        /**
         * id and images_id are two separate strings, and nothing here links or compares them.
         */
        private String images_id;
        private String images_url;
        private String poster_image;

        public String getExplore_id() {
            return explore_id;
        }

        public void setExplore_id(String explore_id) {
            this.explore_id = explore_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImages_create_time() {
            return images_create_time;
        }

        public void setImages_create_time(String images_create_time) {
            this.images_create_time = images_create_time;
        }

        public String getImages_displayorder() {
            return images_displayorder;
        }

        public void setImages_displayorder(String images_displayorder) {
            this.images_displayorder = images_displayorder;
        }

        public String getImages_id() {
            return images_id;
        }

        public void setImages_id(String images_id) {
            this.images_id = images_id;
        }

        public String getImages_url() {
            return images_url;
        }

        public void setImages_url(String images_url) {
            this.images_url = images_url;
        }

        public String getPoster_image() {
            return poster_image;
        }

        public void setPoster_image(String poster_image) {
            this.poster_image = poster_image;
        }
    }

    /**
     * The counts explore_base_count, user_fans_count and user_follow_count are strings, so
     * incrementing one means parsing, adding and writing back, for example turning "41" into "42".
     * user_fans_id and user_follow_id each hold a single string, not a list.
     */
    public static class ExploreUser{
        private String explore_base_count;
        private String id;
        private String user_account;
        private String user_fans_count;
        private String user_fans_id;
        private String user_follow_count;
        private String user_follow_id;
        private String user_id;
        private String user_like;
        private String user_sign;

        public String getExplore_base_count() {
            return explore_base_count;
        }

        public void setExplore_base_count(String explore_base_count) {
            this.explore_base_count = explore_base_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_account() {
            return user_account;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_like() {
            return user_like;
        }

        public void setUser_like(String user_like) {
            this.user_like = user_like;
        }

        public String getUser_sign() {
            return user_sign;
        }

        public void setUser_sign(String user_sign) {
            this.user_sign = user_sign;
        }
    }

    /**
     * Holds a lable_id and lable_content pair, both kept as text and set independently, with no
     * check that either is non-null or that they belong together.
     */
    public static class ExploreLable{
        private String lable_content;
        private String lable_id;

        public String getLable_content() {
            return lable_content;
        }

        public void setLable_content(String lable_content) {
            this.lable_content = lable_content;
        }

        public String getLable_id() {
            return lable_id;
        }

        public void setLable_id(String lable_id) {
            this.lable_id = lable_id;
        }
    }



}
