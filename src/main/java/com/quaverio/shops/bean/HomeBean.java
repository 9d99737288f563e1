/*
 * Models the home page as a list of modules, each one object with thirteen part fields, of which a
 * module fills only some. Most parts are nested static classes with plain getters and setters, and
 * several reuse others by extension: slides and grid pictures extend Home1Bean, while Home4Bean
 * and AdvA extend Home2Bean. As a result most pictures are an image with a type and data, and the
 * three goods grids share GoodsBean. The activity parts keep content_info as Object because its
 * shape varies. FavouriteBean adds nothing to GoodsBaseBean, so it holds the same seventeen text
 * fields and is Serializable.
 */
package com.quaverio.shops.bean;

import java.util.List;

/**
 * The home page: a list of modules, each filled in one of its parts (slider, icons, pictures,
 * goods, activities, adverts). favourite_goods is read apart, one FavouriteBean per value.
 */
public class HomeBean {
    /**
     * Null until set, and kept in list order. The getter returns the stored list, so edits through
     * it change the bean.
     */
    private List<ModuleDataBean> module_data;

    public List<ModuleDataBean> getModule_data() {
        return module_data;
    }

    public void setModule_data(List<ModuleDataBean> module_data) {
        this.module_data = module_data;
    }

    /**
     * A favourite goods shown under 猜你喜欢.
     */
    public static class FavouriteBean extends GoodsBaseBean {
    }

    /**
     * One module. Only the part that is set is shown; type and data of a picture say what a tap
     * opens.
     */
    public static class ModuleDataBean {
        /**
         * All thirteen part fields start null, and each setter only stores its argument. A module
         * with nothing filled therefore returns null from every getter, so check each part for
         * null before reading into it.
         */
        private SliderListBean slider_list;
        /**
         * Spelled enterance here and in its getter, setter and class name, so a rename has to
         * cover all four.
         */
        private EnteranceBean enterance;
        private Home1Bean home1;
        private Home2Bean home2;
        private Home3Bean home3;
        private Home4Bean home4;
        /**
         * goods, goodsB and goodsC are three separate fields of one type, so each can hold its own
         * title and goods in the same module.
         */
        private GoodsBean goods;
        private GoodsBean goodsB;
        private GoodsBean goodsC;
        /**
         * activityA holds one item and activityB a list of them, so code that handles both cannot
         * treat their item fields alike.
         */
        private ActivityA activityA;
        private ActivityB activityB;
        /**
         * advA is a Home2Bean with four more rectangles, while advB shares no type with it, so the
         * two need separate handling.
         */
        private AdvA advA;
        private AdvB advB;

        /**
         * Each getter returns the stored part or null; none builds a default.
         */
        public SliderListBean getSlider_list() {
            return slider_list;
        }

        public void setSlider_list(SliderListBean slider_list) {
            this.slider_list = slider_list;
        }

        public EnteranceBean getEnterance() {
            return enterance;
        }

        public void setEnterance(EnteranceBean enterance) {
            this.enterance = enterance;
        }

        public Home1Bean getHome1() {
            return home1;
        }

        public void setHome1(Home1Bean home1) {
            this.home1 = home1;
        }

        public Home2Bean getHome2() {
            return home2;
        }

        public void setHome2(Home2Bean home2) {
            this.home2 = home2;
        }

        public Home3Bean getHome3() {
            return home3;
        }

        public void setHome3(Home3Bean home3) {
            this.home3 = home3;
        }

        public Home4Bean getHome4() {
            return home4;
        }

        public void setHome4(Home4Bean home4) {
            this.home4 = home4;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public GoodsBean getGoodsB() {
            return goodsB;
        }

        public void setGoodsB(GoodsBean goodsB) {
            this.goodsB = goodsB;
        }

        public GoodsBean getGoodsC() {
            return goodsC;
        }

        public void setGoodsC(GoodsBean goodsC) {
            this.goodsC = goodsC;
        }

        public ActivityA getActivityA() {
            return activityA;
        }

        public void setActivityA(ActivityA activityA) {
            this.activityA = activityA;
        }

        public ActivityB getActivityB() {
            return activityB;
        }

        public void setActivityB(ActivityB activityB) {
            this.activityB = activityB;
        }

        public AdvA getAdvA() {
            return advA;
        }

        public void setAdvA(AdvA advA) {
            this.advA = advA;
        }

        public AdvB getAdvB() {
            return advB;
        }

        public void setAdvB(AdvB advB) {
            this.advB = advB;
        }

        /**
         * Banner pictures.
         */
        public static class SliderListBean {
            /**
             * Each slide is a Home1Bean by way of ItemBean, so its image, type and data are read
             * the same way as a single wide picture.
             */
            private List<ItemBean> item;

            /**
             * Returns the stored list or null; no empty list is substituted.
             */
            public List<ItemBean> getItem() {
                return item;
            }

            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            /**
             * Declares nothing of its own, so a slide carries exactly image, type and data and can
             * be passed wherever a Home1Bean is expected.
             */
            public static class ItemBean extends Home1Bean {
            }
        }

        /**
         * Icon entries; navName is the label, icons the picture, type and url what a tap opens.
         */
        public static class EnteranceBean {
            /**
             * Null until set. An empty list means no icons, and the list is stored as given.
             */
            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            /**
             * One of several nested classes named ItemBean in this file. Refer to it as
             * EnteranceBean.ItemBean so it is not confused with the slider's or an activity's.
             */
            public static class ItemBean {
                private String navName;
                private String icons;
                /**
                 * Text with no fixed set of values here, so whatever reads it has to cope with an
                 * unknown or null type.
                 */
                private String type;
                private String url;

                public String getNavName() {
                    return navName;
                }

                public void setNavName(String navName) {
                    this.navName = navName;
                }

                public String getIcons() {
                    return icons;
                }

                public void setIcons(String icons) {
                    this.icons = icons;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * One wide picture.
         */
        public static class Home1Bean {
            private String image;
            /**
             * type picks what a tap opens and data is its argument, both as text. Slides and grid
             * pictures inherit this pair, and Home2Bean and AdvA repeat it as square_* and
             * rectangleN_* fields.
             */
            private String type;
            private String data;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }
        }

        /**
         * A square picture with two rectangles, under a title.
         */
        public static class Home2Bean {
            /**
             * The title is the only field shared by the three pictures. Each picture has its own
             * image, type and data triple, making ten fields in all.
             */
            private String title;
            /**
             * The square's triple. Read square_type and square_data together, as they describe
             * this picture only.
             */
            private String square_image;
            private String square_type;
            private String square_data;
            /**
             * The two rectangles follow the same image, type and data pattern, with the index in
             * the name. Home4Bean and AdvA inherit all ten fields, so a change here changes them
             * as well.
             */
            private String rectangle1_image;
            private String rectangle1_type;
            private String rectangle1_data;
            /**
             * rectangle2 closes Home2Bean's pictures, and AdvA's rectangle3 to rectangle6 continue
             * the numbering from here.
             */
            private String rectangle2_image;
            private String rectangle2_type;
            private String rectangle2_data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSquare_image() {
                return square_image;
            }

            public void setSquare_image(String square_image) {
                this.square_image = square_image;
            }

            public String getSquare_type() {
                return square_type;
            }

            public void setSquare_type(String square_type) {
                this.square_type = square_type;
            }

            public String getSquare_data() {
                return square_data;
            }

            public void setSquare_data(String square_data) {
                this.square_data = square_data;
            }

            public String getRectangle1_image() {
                return rectangle1_image;
            }

            public void setRectangle1_image(String rectangle1_image) {
                this.rectangle1_image = rectangle1_image;
            }

            public String getRectangle1_type() {
                return rectangle1_type;
            }

            public void setRectangle1_type(String rectangle1_type) {
                this.rectangle1_type = rectangle1_type;
            }

            public String getRectangle1_data() {
                return rectangle1_data;
            }

            public void setRectangle1_data(String rectangle1_data) {
                this.rectangle1_data = rectangle1_data;
            }

            public String getRectangle2_image() {
                return rectangle2_image;
            }

            public void setRectangle2_image(String rectangle2_image) {
                this.rectangle2_image = rectangle2_image;
            }

            public String getRectangle2_type() {
                return rectangle2_type;
            }

            public void setRectangle2_type(String rectangle2_type) {
                this.rectangle2_type = rectangle2_type;
            }

            public String getRectangle2_data() {
                return rectangle2_data;
            }

            public void setRectangle2_data(String rectangle2_data) {
                this.rectangle2_data = rectangle2_data;
            }
        }

        /**
         * A grid of pictures under a title.
         */
        public static class Home3Bean {
            private String title;
            /**
             * Each grid cell is an ItemBeanX, which is a Home1Bean with nothing added, so a cell
             * is an image with a type and data.
             */
            private List<ItemBeanX> item;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ItemBeanX> getItem() {
                return item;
            }

            public void setItem(List<ItemBeanX> item) {
                this.item = item;
            }

            /**
             * Adds no fields. It gives the grid's cells a type distinct from the slider's, though
             * both share Home1Bean's fields.
             */
            public static class ItemBeanX extends Home1Bean {
            }
        }

        /**
         * Two rectangles with a square picture, under a title: the same fields as Home2Bean, laid
         * out the other way round.
         */
        public static class Home4Bean extends Home2Bean {
        }

        /**
         * A grid of goods under a title (goods, goodsB and goodsC share it).
         */
        public static class GoodsBean {
            /**
             * One title covers the whole grid, and goods, goodsB and goodsC each carry their own.
             */
            private String title;
            /**
             * Null until set. The getter returns the stored list, so removing cells from it
             * removes them from the bean.
             */
            private List<ItemBeanXX> item;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ItemBeanXX> getItem() {
                return item;
            }

            public void setItem(List<ItemBeanXX> item) {
                this.item = item;
            }

            /**
             * A goods cell with five text fields. It does not extend GoodsBaseBean, so it cannot
             * be passed where a GoodsBaseBean is expected and is not Serializable.
             */
            public static class ItemBeanXX {
                /**
                 * The only identifier a cell carries. Unlike GoodsBaseBean, a cell has no stock,
                 * limits or shop name.
                 */
                private String goods_id;
                private String goods_name;
                private String goods_image;
                /**
                 * Two prices as text. To compare them, parse both, for example new
                 * BigDecimal("59.00") against new BigDecimal("99.00"), since comparing the strings
                 * orders them by characters, not by value.
                 */
                private String goods_promotion_price;
                private String common_market_price;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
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

                public String getGoods_promotion_price() {
                    return goods_promotion_price;
                }

                public void setGoods_promotion_price(String goods_promotion_price) {
                    this.goods_promotion_price = goods_promotion_price;
                }

                public String getCommon_market_price() {
                    return common_market_price;
                }

                public void setCommon_market_price(String common_market_price) {
                    this.common_market_price = common_market_price;
                }
            }
        }

        /**
         * An A-type activity: one item whose content_info holds the activity goods as a JSON array.
         */
        public static class ActivityA {
            /**
             * A single item rather than a list, unlike ActivityB, and null until set.
             */
            private ItemBean item;

            public ItemBean getItem() {
                return item;
            }

            public void setItem(ItemBean item) {
                this.item = item;
            }

            /**
             * Three fields: title, type and the untyped content_info. Another class is also named
             * ItemBean, so qualify this one as ActivityA.ItemBean.
             */
            public static class ItemBean {
                private String title;
                /**
                 * Type is text. "pintuan".equals(getType()) stays false for null, whereas calling
                 * a method on getType() itself would throw NullPointerException.
                 */
                private String type;//pintuan, discount, groupbuy, presale
                /**
                 * Typed Object because its shape is not fixed here. Test its runtime type with
                 * instanceof before casting, since a wrong cast throws ClassCastException.
                 */
                private Object content_info;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * Returns the Object as stored, and the caller owns the cast.
                 */
                public Object getContent_info() {
                    return content_info;
                }

                public void setContent_info(Object content_info) {
                    this.content_info = content_info;
                }
            }
        }

        /**
         * A B-type activity: two items side by side; content_info is a JSON array, or a picture for
         * voucher and redpacket.
         */
        public static class ActivityB {
            /**
             * The list's length is not checked here. Test size before get(0) or get(1), which
             * throw IndexOutOfBoundsException past the end.
             */
            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            /**
             * Four fields, one more than ActivityA.ItemBean. The two classes share no parent, so
             * code cannot handle both through one type.
             */
            public static class ItemBean {
                private String title;
                /**
                 * For voucher and redpacket, content_info is not an array, so branch on this value
                 * before reading content_info.
                 */
                private String type;//voucher, redpacket, groupbuy, pintuan, discount
                /**
                 * Plain text alongside content_info. Of the two activity items, only this one has
                 * it.
                 */
                private String content;
                /**
                 * Object for the same reason as in ActivityA, but with one more shape to handle.
                 * Check instanceof for each case before a cast.
                 */
                private Object content_info;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public Object getContent_info() {
                    return content_info;
                }

                public void setContent_info(Object content_info) {
                    this.content_info = content_info;
                }
            }
        }

        /**
         * Advert pictures: the square and two rectangles of Home2Bean and four more rectangles,
         * each with what a tap opens.
         */
        public static class AdvA extends Home2Bean {
            /**
             * Rectangles three to six repeat the image, type and data pattern of the first two.
             * With the inherited title, square and two rectangles, an AdvA holds twenty-two
             * fields.
             */
            private String rectangle3_image;
            private String rectangle3_type;
            private String rectangle3_data;
            private String rectangle4_image;
            private String rectangle4_type;
            private String rectangle4_data;
            private String rectangle5_image;
            private String rectangle5_type;
            private String rectangle5_data;
            /**
             * The last triple. A seventh rectangle would need three new fields and their accessors
             * here, as nothing indexes rectangles by number.
             */
            private String rectangle6_image;
            private String rectangle6_type;
            private String rectangle6_data;

            /**
             * Each accessor only reads or stores its field. Nothing ties an image to its type or
             * data, so a set image with a null type is kept as is.
             */
            public String getRectangle3_image() {
                return rectangle3_image;
            }

            public void setRectangle3_image(String rectangle3_image) {
                this.rectangle3_image = rectangle3_image;
            }

            public String getRectangle3_type() {
                return rectangle3_type;
            }

            public void setRectangle3_type(String rectangle3_type) {
                this.rectangle3_type = rectangle3_type;
            }

            public String getRectangle3_data() {
                return rectangle3_data;
            }

            public void setRectangle3_data(String rectangle3_data) {
                this.rectangle3_data = rectangle3_data;
            }

            public String getRectangle4_image() {
                return rectangle4_image;
            }

            public void setRectangle4_image(String rectangle4_image) {
                this.rectangle4_image = rectangle4_image;
            }

            public String getRectangle4_type() {
                return rectangle4_type;
            }

            public void setRectangle4_type(String rectangle4_type) {
                this.rectangle4_type = rectangle4_type;
            }

            public String getRectangle4_data() {
                return rectangle4_data;
            }

            public void setRectangle4_data(String rectangle4_data) {
                this.rectangle4_data = rectangle4_data;
            }

            public String getRectangle5_image() {
                return rectangle5_image;
            }

            public void setRectangle5_image(String rectangle5_image) {
                this.rectangle5_image = rectangle5_image;
            }

            public String getRectangle5_type() {
                return rectangle5_type;
            }

            public void setRectangle5_type(String rectangle5_type) {
                this.rectangle5_type = rectangle5_type;
            }

            public String getRectangle5_data() {
                return rectangle5_data;
            }

            public void setRectangle5_data(String rectangle5_data) {
                this.rectangle5_data = rectangle5_data;
            }

            public String getRectangle6_image() {
                return rectangle6_image;
            }

            public void setRectangle6_image(String rectangle6_image) {
                this.rectangle6_image = rectangle6_image;
            }

            public String getRectangle6_type() {
                return rectangle6_type;
            }

            public void setRectangle6_type(String rectangle6_type) {
                this.rectangle6_type = rectangle6_type;
            }

            public String getRectangle6_data() {
                return rectangle6_data;
            }

            public void setRectangle6_data(String rectangle6_data) {
                this.rectangle6_data = rectangle6_data;
            }
        }

        /**
         * Five advert pictures sent as base64 images, each opening its data as a web page.
         */
        public static class AdvB {
            /**
             * Unlike Home2Bean and AdvA, there is no square and no *_type field, so each of the
             * five pictures is just an image and its data.
             */
            private String title;
            /**
             * The image text is stored unchanged, with no decoding here.
             */
            private String rectangle1_image;
            /**
             * Each data pairs by index with the image above it, so rectangle1_data belongs to
             * rectangle1_image.
             */
            private String rectangle1_data;
            private String rectangle2_image;
            private String rectangle2_data;
            private String rectangle3_image;
            private String rectangle3_data;
            private String rectangle4_image;
            private String rectangle4_data;
            private String rectangle5_image;
            /**
             * The fifth pair ends the set. The getters return null for any picture the module left
             * out.
             */
            private String rectangle5_data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRectangle1_image() {
                return rectangle1_image;
            }

            public void setRectangle1_image(String rectangle1_image) {
                this.rectangle1_image = rectangle1_image;
            }

            public String getRectangle1_data() {
                return rectangle1_data;
            }

            public void setRectangle1_data(String rectangle1_data) {
                this.rectangle1_data = rectangle1_data;
            }

            public String getRectangle2_image() {
                return rectangle2_image;
            }

            public void setRectangle2_image(String rectangle2_image) {
                this.rectangle2_image = rectangle2_image;
            }

            public String getRectangle2_data() {
                return rectangle2_data;
            }

            public void setRectangle2_data(String rectangle2_data) {
                this.rectangle2_data = rectangle2_data;
            }

            public String getRectangle3_image() {
                return rectangle3_image;
            }

            public void setRectangle3_image(String rectangle3_image) {
                this.rectangle3_image = rectangle3_image;
            }

            public String getRectangle3_data() {
                return rectangle3_data;
            }

            public void setRectangle3_data(String rectangle3_data) {
                this.rectangle3_data = rectangle3_data;
            }

            public String getRectangle4_image() {
                return rectangle4_image;
            }

            public void setRectangle4_image(String rectangle4_image) {
                this.rectangle4_image = rectangle4_image;
            }

            public String getRectangle4_data() {
                return rectangle4_data;
            }

            public void setRectangle4_data(String rectangle4_data) {
                this.rectangle4_data = rectangle4_data;
            }

            public String getRectangle5_image() {
                return rectangle5_image;
            }

            public void setRectangle5_image(String rectangle5_image) {
                this.rectangle5_image = rectangle5_image;
            }

            public String getRectangle5_data() {
                return rectangle5_data;
            }

            public void setRectangle5_data(String rectangle5_data) {
                this.rectangle5_data = rectangle5_data;
            }
        }
    }
}
