/*
 * Supplies one fixed number as a decoration parameter. The value, the range minimum and the range
 * maximum are all the stored value, for any index or range and whether or not the tech data is
 * null.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.model;

import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.meituan.robust.ChangeQuickRedirect;

/***
 * 固定值修饰参数计算器/配置器
 */
public class ConstantDecorateParamEvaluator implements DecorateParamEvaluator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final double value;

    public ConstantDecorateParamEvaluator(double value) {
        this.value = value;
    }

    @Override
    public double getValueAt(int index, PlatFormTechData platFormTechData) {
        return value;
    }

    @Override
    public double getMinInRange(int beginIndex, int endIndex, PlatFormTechData platFormTechData) {
        return value;
    }

    @Override
    public double getMaxInRange(int beginIndex, int endIndex, PlatFormTechData platFormTechData) {
        return value;
    }
}
