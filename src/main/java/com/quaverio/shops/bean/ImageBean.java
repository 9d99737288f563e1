/*
 * Pairs a path string with a URL string for one image. Neither value is checked, and each is null
 * until set.
 */
package com.quaverio.shops.bean;

public class ImageBean {

    private String set_path;
    private String set_url;

    public String getSet_path() {
        return set_path;
    }

    public void setSet_path(String set_path) {
        this.set_path = set_path;
    }

    public String getSet_url() {
        return set_url;
    }

    public void setSet_url(String set_url) {
        this.set_url = set_url;
    }
}
