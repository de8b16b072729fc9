/*
 * Holds the page-chrome settings a web page sends as JSON: status bar font style, background alpha
 * and color, title bar font color, background alpha and color, flags to hide either bar, and the
 * back-press behavior. Gson fills the nine private fields by their @SerializedName keys, callers
 * read them through the getters, and toString dumps them for logging. Every value stays a String,
 * including the alphas and hide flags, so parsing and defaults are left to whoever reads them.
 */
package com.evtanix.android.component.webjs.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@KeepNotProguard
public class InsurancePojo {
    /**
     * Static hook consulted by every PatchProxy.proxy call in this class; when a hot patch
     * supplies the method, its result is returned and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        // Patch check first; the builder below runs only when no patch handles toString.
        PatchProxyResult changQuickRedirect3 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38162, new Class[0], String.class);
        if (changQuickRedirect3.isSupported) {
            return (String) changQuickRedirect3.result;
        }
        // Produces InsurancePojo{statusBarFontStyle='…', …, goBackWay='…'} with the fields in
        // declaration order, each value in single quotes; an unset field prints as 'null' because
        // StringBuilder appends a null String as that text.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("InsurancePojo{");
        stringBuilder.append("statusBarFontStyle='");
        stringBuilder.append(this.statusBarFontStyle);
        stringBuilder.append('\'');
        stringBuilder.append(", statusBarBackgroundAlpha='");
        stringBuilder.append(this.statusBarBackgroundAlpha);
        stringBuilder.append('\'');
        stringBuilder.append(", statusBarBackgroundColor='");
        stringBuilder.append(this.statusBarBackgroundColor);
        stringBuilder.append('\'');
        stringBuilder.append(", titleBarFontColor='");
        stringBuilder.append(this.titleBarFontColor);
        stringBuilder.append('\'');
        stringBuilder.append(", titleBarBackgroundAlpha='");
        stringBuilder.append(this.titleBarBackgroundAlpha);
        stringBuilder.append('\'');
        stringBuilder.append(", titleBarBackgroundColor='");
        stringBuilder.append(this.titleBarBackgroundColor);
        stringBuilder.append('\'');
        stringBuilder.append(", isHideStatus='");
        stringBuilder.append(this.isHideStatus);
        stringBuilder.append('\'');
        stringBuilder.append(", isHideTitle='");
        stringBuilder.append(this.isHideTitle);
        stringBuilder.append('\'');
        stringBuilder.append(", goBackWay='");
        stringBuilder.append(this.goBackWay);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Getters return the raw strings as parsed, or null when the JSON omitted the key; none of
     * them converts or validates.
     */
    public String getGoBackWay() {
        return this.goBackWay;
    }

    public String getIsHideStatus() {
        return this.isHideStatus;
    }

    public String getIsHideTitle() {
        return this.isHideTitle;
    }

    public String getStatusBarBackgroundAlpha() {
        return this.statusBarBackgroundAlpha;
    }

    public String getStatusBarBackgroundColor() {
        return this.statusBarBackgroundColor;
    }

    public String getStatusBarFontStyle() {
        return this.statusBarFontStyle;
    }

    public String getTitleBarBackgroundAlpha() {
        return this.titleBarBackgroundAlpha;
    }

    public String getTitleBarBackgroundColor() {
        return this.titleBarBackgroundColor;
    }

    public String getTitleBarFontColor() {
        return this.titleBarFontColor;
    }

    /**
     * Setters overwrite the field as given, null included, with no checks, so toString and the
     * getters reflect the new value right away.
     */
    public void setGoBackWay(String goBackWay) {
        this.goBackWay = goBackWay;
    }

    public void setIsHideStatus(String isHideStatus) {
        this.isHideStatus = isHideStatus;
    }

    public void setIsHideTitle(String isHideTitle) {
        this.isHideTitle = isHideTitle;
    }

    public void setStatusBarBackgroundAlpha(String statusBarBackgroundAlpha) {
        this.statusBarBackgroundAlpha = statusBarBackgroundAlpha;
    }

    public void setStatusBarBackgroundColor(String statusBarBackgroundColor) {
        this.statusBarBackgroundColor = statusBarBackgroundColor;
    }

    public void setStatusBarFontStyle(String statusBarFontStyle) {
        this.statusBarFontStyle = statusBarFontStyle;
    }

    public void setTitleBarBackgroundAlpha(String titleBarBackgroundAlpha) {
        this.titleBarBackgroundAlpha = titleBarBackgroundAlpha;
    }

    public void setTitleBarBackgroundColor(String titleBarBackgroundColor) {
        this.titleBarBackgroundColor = titleBarBackgroundColor;
    }

    public void setTitleBarFontColor(String titleBarFontColor) {
        this.titleBarFontColor = titleBarFontColor;
    }

    /**
     * 状态栏字体样式
     */
    @SerializedName("statusBarFontStyle")
    private String statusBarFontStyle;

    /**
     * 状态栏背景透明度
     */
    @SerializedName("statusBarBackgroundAlpha")
    private String statusBarBackgroundAlpha;

    /**
     * 状态栏背景颜色
     */
    @SerializedName("statusBarBackgroundColor")
    private String statusBarBackgroundColor;

    /**
     * 标题栏字体颜色
     */
    @SerializedName("titleBarFontColor")
    private String titleBarFontColor;

    /**
     * 标题栏背景透明度
     */
    @SerializedName("titleBarBackgroundAlpha")
    private String titleBarBackgroundAlpha;

    /**
     * 标题栏背景颜色
     */
    @SerializedName("titleBarBackgroundColor")
    private String titleBarBackgroundColor;

    /**
     * 是否隐藏整个状态栏
     */
    @SerializedName("isHideStatus")
    private String isHideStatus;

    /**
     * 是否隐藏整个标题栏
     */
    @SerializedName("isHideTitle")
    private String isHideTitle;

    /**
     * 点击返回方式
     */
    @SerializedName("goBackWay")
    private String goBackWay;
}
