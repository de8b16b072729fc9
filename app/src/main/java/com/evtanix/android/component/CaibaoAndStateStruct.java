/*
 * Holds a page's table data and UI state as public fields with no methods, so callers fill and
 * read every field directly.
 */
package com.evtanix.android.component;

/**
 * 财宝页面的数据和状态，页面关闭时保存，再次打开同一股票同一表格时恢复
 */
public class CaibaoAndStateStruct {
    public String stockCode;
    public String hexinCode;
    public String tableType;
    /**
     * As a primitive int, reportType reads 0 when unset, while the String and array fields read
     * null.
     */
    public int reportType;
    /** 表格数据 */
    public String tableData;
    /** 对比数据 */
    public String compareData;
    public boolean tongbiOpen;
    public String[] buttonStates;
    public boolean stateFlag;
    /** 页面打开的次数 */
    public int initCount;
    public String content;
    public String stateInfo;
    public String holdAmount;
    public String extraInfo;
    public String selfCodes;
    public boolean hasState;
}
