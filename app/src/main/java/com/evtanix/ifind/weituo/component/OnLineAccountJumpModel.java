/*
 * Carries the settings for an open-account jump as empty-by-default strings: a type, a URL, a
 * scheme, a download URL, a package name and a class name, plus a string-to-string parameter map.
 * It only stores values, with no validation and no behaviour beyond get, set and map access.
 */
package com.evtanix.ifind.weituo.component;

import java.util.Hashtable;
import java.util.Map;

public class OnLineAccountJumpModel {

    /**
     * The allowed type values are the strings "1" to "5"; setOpenAccountJumpType does not check
     * against them.
     */
    public final static String jumpTypeOne = "1";
    public final static String jumpTypeTwo = "2";
    public final static String jumpTypeThree = "3";
    public final static String jumpTypeFour = "4";
    public final static String jumpTypeFive = "5";

    private String openAccountJumpType = ""; // 开户的类型
    private String openAccountJumpUrl = ""; //开户跳转的url
    private String jumpScheme = "";
    /**
     * Hashtable is synchronized and throws NullPointerException on a null key or value, so
     * putParam needs both to be non-null.
     */
    private Map<String,String> params = new Hashtable<String, String>();

    private String downloadUrl = "";
    private String packageName = "";
    private String className = "";

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Returns the backing map itself, so changes made through it change this model.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getClassName() {
        return className;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getJumpScheme() {
        return jumpScheme;
    }

    public String getOpenAccountJumpType() {
        return openAccountJumpType;
    }

    public String getOpenAccountJumpUrl() {
        return openAccountJumpUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setClassName(String classname) {
        this.className = classname;
    }

    public void setDownloadUrl(String downloadurl) {
        this.downloadUrl = downloadurl;
    }

    public void setJumpScheme(String jumpscheme) {
        this.jumpScheme = jumpscheme;
    }

    public void setOpenAccountJumpType(String openAccountJumpType) {
        this.openAccountJumpType = openAccountJumpType;
    }

    public void setOpenAccountJumpUrl(String openAccountJumpUrl) {
        this.openAccountJumpUrl = openAccountJumpUrl;
    }

    public void setPackageName(String packagename) {
        this.packageName = packagename;
    }
}
