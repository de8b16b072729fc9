package com.evtanix.android.biz_quote.core.component;

/**
 * One parameter row of a technical indicator's settings ({@link IndexSettingModel#paramItems}).
 */
public class IndexSettingParamItemModel {
    /** 行序号（0 起），也是参数线的序号 */
    public int index;
    /** 参数名，如 "MACD: 长期日" */
    public String nameText;
    /** 参数值 */
    public String valueText;
    /** 取值范围，如 "2~100日" */
    public String rangeText;
    /** 单位，如 "日" */
    public String unitText;
    /** 输入框前的标签，如 "M1" */
    public String labelText;
    /** 参数说明，如 "M1日的移动平均" */
    public String explainText;
    /** 新增行所属技术的 key */
    public String techKey;
    public boolean isAverageLine;
    public boolean isExtraParam;
    public int extraParamType;
    public boolean editable;
    public boolean showLine;
    /** 为 true 且 ems 大于 0 时参数名按 ems 定宽 */
    public boolean useEms;
    public int ems;
}
