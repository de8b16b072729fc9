/*
 * Registers the shared PremiumDefaultCalculator for line id 8015. It does not override
 * getDrawerCreators, so drawing is left to the base processor. The single calculator instance in
 * the static map is shared by every instance of this processor.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.PremiumDefaultCalculator;

public class BBDFSIndicatorProcessor extends SystemIndicatorProcessor {

    private static final String TAG = "BBDFSIndicatorProcessor";

    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.of(
            8015, new PremiumDefaultCalculator()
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
