/*
 * Holds one category record as strings plus a leaf flag, with values such as sort order and depth
 * kept as text. The eight-argument constructor leaves id null, while the nine-argument one also
 * sets it. The no-argument constructor leaves every string null and the flag false, for filling
 * through setters.
 */
package com.quaverio.shops.bean.panic_buying;

public class GroupBuyCatBean {

    private String catId;
    private String catName;
    private String catParentId;
    /**
     * Sort order and depth are strings, so comparing them as text puts "10" before "9"; parse them
     * to numbers before sorting.
     */
    private String catSort;
    private String catDeep;
    private String catType;
    private String id;
    private String catTypeLabel;
    /**
     * Because the field is named isLeaf, its accessors are isLeaf() and setLeaf(), so tools that
     * follow bean naming see the property as leaf.
     */
    private boolean isLeaf;

    public GroupBuyCatBean() {

    }

    /**
     * Takes the same arguments as the next constructor minus id, so objects built here return null
     * from getId().
     */
    public GroupBuyCatBean(String catId, String catName, String catParentId, String catSort, String catDeep, String catType, String catTypeLabel, boolean isLeaf) {
        this.catId = catId;
        this.catName = catName;
        this.catParentId = catParentId;
        this.catSort = catSort;
        this.catDeep = catDeep;
        this.catType = catType;
        this.catTypeLabel = catTypeLabel;
        this.isLeaf = isLeaf;
    }

    public GroupBuyCatBean(String catId, String catName, String catParentId, String catSort, String catDeep, String catType, String id, String catTypeLabel, boolean isLeaf) {
        this.catId = catId;
        this.catName = catName;
        this.catParentId = catParentId;
        this.catSort = catSort;
        this.catDeep = catDeep;
        this.catType = catType;
        this.id = id;
        this.catTypeLabel = catTypeLabel;
        this.isLeaf = isLeaf;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatParentId() {
        return catParentId;
    }

    public void setCatParentId(String catParentId) {
        this.catParentId = catParentId;
    }

    public String getCatSort() {
        return catSort;
    }

    public void setCatSort(String catSort) {
        this.catSort = catSort;
    }

    public String getCatDeep() {
        return catDeep;
    }

    public void setCatDeep(String catDeep) {
        this.catDeep = catDeep;
    }

    public String getCatType() {
        return catType;
    }

    public void setCatType(String catType) {
        this.catType = catType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatTypeLabel() {
        return catTypeLabel;
    }

    public void setCatTypeLabel(String catTypeLabel) {
        this.catTypeLabel = catTypeLabel;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public void setLeaf(boolean leaf) {
        isLeaf = leaf;
    }
}
