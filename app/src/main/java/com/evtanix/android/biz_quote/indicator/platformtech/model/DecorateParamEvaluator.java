package com.evtanix.android.biz_quote.indicator.platformtech.model;

import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;

/***
 * 修饰参数计算器/配置器
 * 包含了固定值、可变序列值两种类型
 */
public interface DecorateParamEvaluator {

    /***
     * 根据索引，获取值
     * 若是配置，则有效配置
     * 若是值，则返回固定值
     */
    double getValueAt(int index, PlatFormTechData platFormTechData);

    /**
     * 在范围内最小值【beginIndex,endIndex)】
     * 若是配置，则获取范围内最小配置
     * 若是值，则返回固定值
     */
    double getMinInRange(int beginIndex, int endIndex, PlatFormTechData platFormTechData);

    /**
     * 在范围内最大值 【beginIndex,endIndex)】
     * 若是配置，则获取范围内最大配置
     * 若是值，则返回固定值
     */
    double getMaxInRange(int beginIndex, int endIndex, PlatFormTechData platFormTechData);

}
