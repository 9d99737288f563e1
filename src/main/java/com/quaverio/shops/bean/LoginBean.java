/*
 * A plain holder for the fields of a login or registration reply, with one getter and one setter
 * per field and no logic. Every value, user_id included, is a String and stays null until its
 * setter runs, so callers parse ids themselves and must check for null.
 */
package com.quaverio.shops.bean;

/**
 * What a login or registration answers: the user, the key (k) and the cookie the app keeps.
 */
public class LoginBean {
    private String user_id;
    private String user_name;
    private String password;
    private String k;
    private String cookie;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
