package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineCJECalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineHuanshouCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineMACalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlinePanhouCJECalculator;

/**
 * 系统指标数据处理
 * 成交额指标数据处理
 *
 */

public class CJEIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String TAG = "CJEIndicatorProcessor";
    /**
     * One processor serves four K-line ids; the key order here carries no meaning for lookup.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.of(
            8222, new KlineCJECalculator(),
            8304, new KlinePanhouCJECalculator(),
            8235, new KlineMACalculator(),
            8214, new KlineHuanshouCalculator()
    );


    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return CALCULATORS;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
