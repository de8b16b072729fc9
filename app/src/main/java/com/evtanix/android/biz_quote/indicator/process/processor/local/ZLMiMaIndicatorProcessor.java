/*
 * Registers one indicator with the processor framework: key 8041 maps to a KlineFixedCalculator,
 * and the log tag names this processor in log output.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineFixedCalculator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZLMiMaIndicatorProcessor extends SystemIndicatorProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "ZLMiMaIndicatorProcessor";

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        // Robust patch hook: an installed patch's result is returned in place of the map built
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15487, new Class[0],
                ImmutableMap.class);
        if (result.isSupported) {
            return (ImmutableMap) result.result;
        }
        // A new calculator and a new map are created on every call instead of being cached.
        return ImmutableMap.of(8041, new KlineFixedCalculator());
    }
}
