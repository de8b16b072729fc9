package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line.FenshiBBDDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.PremiumDefaultCalculator;

/**
 * 系统指标数据处理
 * 大单净量分时指标数据处理
 *
 */

public class DDJLFSIndicatorProcessor extends SystemIndicatorProcessor {
    /**
     * The tag text differs from the class name, so log lines show that tag.
     */
    private static final String TAG = "DDJLIndicatorProcessor";
    private static final IIndicatorCalculator PREMIUM_CALCULATOR = new PremiumDefaultCalculator();

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        // Calculator and drawer maps must both key on 8013 so the computed line is drawn.
        return ImmutableMap.of(8013, PREMIUM_CALCULATOR);
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        return ImmutableMap.of(8013, FenshiBBDDrawer::new);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
