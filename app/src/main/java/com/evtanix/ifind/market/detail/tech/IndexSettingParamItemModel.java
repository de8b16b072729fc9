package com.evtanix.ifind.market.detail.tech;

/**
 * One parameter row of a technical indicator's settings ({@link IndexSettingModel#paramItemModels}),
 * bound by {@link IndexSettingParamItem#setModel}.
 */
public class IndexSettingParamItemModel {
    /** 行序号（0 起），也是参数线的序号 */
    public int index;
    /** 参数名，如 "短期" */
    public String name;
    /** 参数值 */
    public String value;
    /** 取值范围，如 "5~40日" */
    public String editScope;
    /** 单位，如 "日" */
    public String unit;
    /** 输入框前的标签，如 "MACD: 短期日" */
    public String editLabel;
    /** 参数说明 */
    public String declear;
    /** 新增行的技术名 */
    public String label;
    public boolean drawLine;
    public boolean editable;
    /** 为 true 且 emsCount 大于 0 时参数名按 emsCount 定宽 */
    public boolean emsEnabled;
    public int emsCount;
}
