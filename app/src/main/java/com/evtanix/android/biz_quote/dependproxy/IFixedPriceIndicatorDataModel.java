/*
 * Holds a single constant and no methods; the default indicator type is 1.
 */
package com.evtanix.android.biz_quote.dependproxy;

/**
 * 定价指标数据模型
 */
public interface IFixedPriceIndicatorDataModel {

    int DEFAULT_INDICATOR_TYPE = 1;
}
