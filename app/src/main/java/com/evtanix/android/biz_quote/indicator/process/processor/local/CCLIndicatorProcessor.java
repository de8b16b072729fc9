package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiChicangCalculator;

/**
 * 系统指标数据处理——持仓量分时指标数据处理
 * 持仓量 分时图
 *
 */

public class CCLIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String TAG = "CCLIndicatorProcessor";
    /**
     * Only id 8061 is handled here; the map is shared by all instances.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.of(
            8061, new FenshiChicangCalculator()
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
