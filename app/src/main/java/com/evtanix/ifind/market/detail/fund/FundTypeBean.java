/*
 * Carries what is known about one fund market category: its display name, template kind,
 * classification id, request keys, the FundTemplate holding column headers, and the stock code and
 * page data used to query it. FundTableVertical receives it as its runtime parameter. The table
 * takes its title from getName, its columns from getFundInfo and the stockcode line of its request
 * from getStockCode.
 */
package com.evtanix.ifind.market.detail.fund;

import com.evtanix.ifind.market.MarketUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 基金市场子类别详情bean
 */

public class FundTypeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    //记录模板
    private FundTemplate.TemplateType type;
    //记录分类字段
    private String classifyId;

    //记录请求属性fundInfo的key
    private String fundInfoKey;
    //记录请求属性template的key
    private String templateKey;

    //是否可以对某以列排序
    private List<Boolean> canSortValues;
    //该市场页面返回的信息
    private FundTemplate fundInfo;
    private String clickStr;
    private String marketId;

    /**
     * Sent as stockcode= in every request FundTableVertical builds; a null value is appended as
     * the text null.
     */
    private String stockCode;

    private int pageId;
    /**
     * FundTableVertical picks its sort column from the header labels and does not read this value.
     */
    private int sortId;

    public List<Boolean> getCanSortValues() {
        return canSortValues;
    }

    public void setCanSortValues(List<Boolean> canSortValues) {
        this.canSortValues = canSortValues;
    }

    /**
     * FundTableVertical dereferences this without a null check, so a bean passed to that table
     * needs a template.
     */
    public FundTemplate getFundInfo() {
        return fundInfo;
    }

    public void setFundInfo(FundTemplate fundInfo) {
        this.fundInfo = fundInfo;
    }

    public String getFundInfoKey() {
        return fundInfoKey;
    }

    public void setFundInfoKey(String fundInfoKey) {
        this.fundInfoKey = fundInfoKey;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }

    public String getName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73041, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The stored name is passed through MarketUtil.replaceShenzhenName on every read, so
        // setName keeps the raw value and the getter may return a different string.
        return MarketUtil.replaceShenzhenName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public FundTemplate.TemplateType getType() {
        return type;
    }

    public void setType(FundTemplate.TemplateType type) {
        this.type = type;
    }

    /**
     * The type string goes through strToTempl, so anything but "a", "b" or "c" becomes ERROR; the
     * remaining fields stay null or zero.
     */
    public FundTypeBean(String name, String type, String classifyId) {
        this.name = name;
        this.type = FundTemplate.strToTempl(type);
        this.classifyId = classifyId;
    }

    public FundTypeBean() {
    }


    public String getClickStr() {
        return clickStr;
    }

    public void setClickStr(String clickStr) {
        this.clickStr = clickStr;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
