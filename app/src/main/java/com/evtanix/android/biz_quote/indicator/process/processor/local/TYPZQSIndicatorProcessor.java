/*
 * Registers a shared PremiumDefaultCalculator under id 8043 and supplies a log tag; the
 * calculation itself lives in that calculator.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.PremiumDefaultCalculator;

/**
 * TYPZQS 指标，使用默认的溢价计算器
 */
public class TYPZQSIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String logTag = "TYPZQSIndicatorProcessor";

    /**
     * A single static instance is held, so every processor of this class hands out the same
     * calculator object.
     */
    private static final IIndicatorCalculator calculator = new PremiumDefaultCalculator();

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return ImmutableMap.of(8043, calculator);
    }

    @Override
    public String getLogTag() {
        return logTag;
    }
}
