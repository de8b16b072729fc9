/*
 * Plain holder for the entry page's condition text, its explanation, the chosen stock, an int flag
 * and a use count kept as text; the setters store values as given, without checks or copies.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class FirstPageData {
    public static ChangeQuickRedirect changeQuickRedirect;  // hotfix
    private String condition;
    private String conditionExplanation;
    private EQBasicStockInfo stockInfo;         //股票信息
    private int flag;
    /**
     * Kept as a String, so nothing here parses it or checks its range.
     */
    private String useNum;

    public String getCondition() {
        return condition;
    }

    public String getConditionExplanation() {
        return conditionExplanation;
    }

    /**
     * 获取股票信息
     */
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public int getFlag() {
        return flag;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setConditionExplanation(String conditionExplanation) {
        this.conditionExplanation = conditionExplanation;
    }

    public void setStockInfo(EQBasicStockInfo mEQBaseStockInfo) {
        this.stockInfo = mEQBaseStockInfo;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }
}
