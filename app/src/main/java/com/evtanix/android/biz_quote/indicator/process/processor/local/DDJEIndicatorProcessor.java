package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.PremiumDefaultCalculator;

/**
 * 系统指标数据处理
 * 大单净额指标数据处理
 *
 */

public class DDJEIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String TAG = "DDJEIndicatorProcessor";
    /**
     * One calculator instance is shared across instances of this processor.
     */
    private static final IIndicatorCalculator PREMIUM_CALCULATOR = new PremiumDefaultCalculator();

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        // Only id 8254 is handled; a new map is built on each call.
        return ImmutableMap.of(8254, PREMIUM_CALCULATOR);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
