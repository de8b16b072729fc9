/*
 * Holds a stock's identifying codes, market and display strings as plain fields. Each constructor
 * fills a different subset and leaves the rest null, and only the name and the two template fields
 * can be changed afterward. toEQBasicStockInfo builds a new EQBasicStockInfo from name, code,
 * hexinCode and market unless PatchProxy supplies the result.
 */
package com.evtanix.ifind.tool.data;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String market;
    private String code;
    private String hexinCode;
    private String pinyin;
    private String name;
    private String star;
    private String template;
    private String templateExt;

    /**
     * market, pinyin, star and both templates stay null here; hexinCode is set to null explicitly.
     */
    public StockInfo(String code, String name) {
        this.code = code;
        this.name = name;
        this.hexinCode = null;
    }

    public String getCode() {
        return this.code;
    }

    public String getHexinCode() {
        return this.hexinCode;
    }

    /**
     * Returns the same field as getHexinCode.
     */
    public String getHexinCodeAlias() {
        return this.hexinCode;
    }

    public String getMarket() {
        return this.market;
    }

    public String getName() {
        return this.name;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public String getStar() {
        return this.star;
    }

    @NonNull
    public EQBasicStockInfo toEQBasicStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84954, new Class[0], EQBasicStockInfo.class);
        // pinyin, star and the template fields are not carried over; the argument order passed is
        // name, code, hexinCode, market.
        return proxy.isSupported ? (EQBasicStockInfo) proxy.result : new EQBasicStockInfo(this.name, this.code, this.hexinCode, this.market);
    }

    public String getTemplate() {
        return this.template;
    }

    public String getTemplateExt() {
        return this.templateExt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTemplateExt(String templateExt) {
        this.templateExt = templateExt;
    }

    public StockInfo(String code, String name, String hexinCode) {
        this.code = code;
        this.name = name;
        this.hexinCode = hexinCode;
    }

    public StockInfo(String code, String name, String hexinCode, String market) {
        this.code = code;
        this.name = name;
        this.hexinCode = hexinCode;
        this.market = market;
    }

    /**
     * Argument order differs from the other constructors, with hexinCode second and name third, so
     * swapped strings still compile.
     */
    public StockInfo(String code, String hexinCode, String name, String pinyin, String market, String star) {
        this.code = code;
        this.hexinCode = hexinCode;
        this.name = name;
        this.pinyin = pinyin;
        this.market = market;
        this.star = star;
    }
}
