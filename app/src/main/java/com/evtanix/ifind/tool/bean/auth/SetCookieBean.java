/*
 * Holds one cookie's name and value next to its raw set-cookie string; the constructor's key
 * argument fills name.
 */
package com.evtanix.ifind.tool.bean.auth;

public class SetCookieBean {

    public String name;

    public String value;

    public String setCookieStr;

    public SetCookieBean() {

    }

    public SetCookieBean(String key, String value, String setCookieStr) {
        this.name = key;
        this.value = value;
        this.setCookieStr = setCookieStr;

    }
}
