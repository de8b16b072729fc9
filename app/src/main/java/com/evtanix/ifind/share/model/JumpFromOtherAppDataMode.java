/*
 * Holds stock, page and weixin target data as plain fields with getters and setters and no logic.
 * The nine-argument constructor sets stock name and code, target page id, page list, class and
 * package name, the seamless flag, paramType and firstTime. The five-argument constructor sets
 * instead the weixin frame id, weixin stock code and name, paramType and url. Fields a constructor
 * leaves out keep their defaults: empty strings, -1 for both ids and false for flags. The page
 * list, url and weixin stock fields default to null. strategyId is set only through its setter.
 */
package com.evtanix.ifind.share.model;

import com.meituan.robust.ChangeQuickRedirect;

public class JumpFromOtherAppDataMode {

    /**
     * These keys and app names are for callers; nothing in this class reads them.
     */
    public static final String APP_STOCK_ASSISTANT = "stock_assistant";
    public static final String APP_WEIXIN = "weixin_app";
    public static final String PARAM_STOCK_NAME = "param_stock_name";
    public static final String PARAM_STOCK_CODE = "param_stock_code";
    public static final String PARAM_TARGET_PAGEID = "param_target_pageid";
    public static final String PARAM_EFFECTIVE_PAGELIST = "param_effective_pagelist";
    public static final String PARAM_CLASS_NAME = "param_class_name";
    public static final String PARAM_PACKAGE_NAME = "param_package_name";
    public static final String PARAM_TYPE = "param_type";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String stockName = "";
    private String stockCode = "";
    private String paramType = "";
    private int targetPageId = -1;
    /**
     * The array is stored and returned as the same reference, so a caller that changes it changes
     * this object's list too.
     */
    private int[] effectivePageList;
    private String className = "";
    private String packageName = "";
    private boolean seamlessSwitch = false;
    private boolean firstTime = false;
    private int weixinFrameId = -1;
    /**
     * Unlike the other strings, the weixin stock code and name start as null, not empty.
     */
    private String weixinStockCode = null;
    private String weixinStockName = null;
    private String strategyId = "";

    private String url;

    /**
     * Takes the stock name before the code, while the five-argument constructor takes code before
     * name.
     */
    public JumpFromOtherAppDataMode(String aStockName, String aStockCode, int aTargetPageId, int[] aPageList, String aClassName, String aPackageName, boolean aSeamlessSwitch, String aParamType, boolean firstTime) {
        this.stockCode = aStockCode;
        this.stockName = aStockName;
        this.targetPageId = aTargetPageId;
        this.effectivePageList = aPageList;
        this.className = aClassName;
        this.packageName = aPackageName;
        this.seamlessSwitch = aSeamlessSwitch;
        this.paramType = aParamType;
        this.firstTime = firstTime;
    }

    /**
     * Every field keeps its declared default until a setter runs.
     */
    public JumpFromOtherAppDataMode() {
    }

    /**
     * arrriveRoute is stored as paramType, which getParamType returns. The plain stockCode and
     * stockName stay empty and targetPageId stays -1.
     */
    public JumpFromOtherAppDataMode(int frameId, String stockCode, String stockName, String arrriveRoute, String url) {
        this.weixinFrameId = frameId;
        this.weixinStockCode = stockCode;
        this.weixinStockName = stockName;
        this.paramType = arrriveRoute;
        this.url = url;
    }

    public String getClassName() {
        return className;
    }

    public int[] getEffectivePageList() {
        return effectivePageList;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public int getTargetPageId() {
        return targetPageId;
    }

    public String getParamType() {
        return paramType;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getUrl() {
        return url;
    }

    public int getWeixinFrameId() {
        return weixinFrameId;
    }

    public String getWeixinStockCode() {
        return weixinStockCode;
    }

    public String getWeixinStockName() {
        return weixinStockName;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public boolean isSeamlessSwitch() {
        return seamlessSwitch;
    }

    public void setFirstTime(boolean isFirstTime) {
        this.firstTime = isFirstTime;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEffectivePageList(int[] effectivePageList) {
        this.effectivePageList = effectivePageList;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setTargetPageId(int targetPageId) {
        this.targetPageId = targetPageId;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public void setSeamlessSwitch(boolean isSeamlessSwitch) {
        this.seamlessSwitch = isSeamlessSwitch;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeixinFrameId(int weixinFrameId) {
        this.weixinFrameId = weixinFrameId;
    }

    public void setWeixinStockCode(String weixinStockCode) {
        this.weixinStockCode = weixinStockCode;
    }

    public void setWeixinStockName(String weixinStockName) {
        this.weixinStockName = weixinStockName;
    }

}
