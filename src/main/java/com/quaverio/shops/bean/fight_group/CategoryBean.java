package com.quaverio.shops.bean.fight_group;

import com.quaverio.shops.bean.ClassifyTableBean;

/**
 * A goods category of the group-buy centre, the same category record as the category screen's.
 */
public class CategoryBean extends ClassifyTableBean.ItemsBean {
}
