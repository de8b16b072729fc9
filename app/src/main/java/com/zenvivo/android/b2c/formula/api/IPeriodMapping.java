/*
 * Converts an index into a period value; FormulaProcessManager holds one instance.
 */
package com.zenvivo.android.b2c.formula.api;

/**
 * 字段时间参数
 */
public interface IPeriodMapping {

    int mapPeriod(int index);
}
