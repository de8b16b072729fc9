/*
 * Maps numeric indicator ids to the calculators that fill a curve's data and to the drawers that
 * render the results, for the SystemIndicatorProcessor base to look up. The calculator map is
 * built once when the class loads and is shared by every processor instance. getDrawerCreators
 * builds a fresh map of constructor references on each call. Most entries delegate to dedicated
 * calculator classes. Id 8245 is an inline calculator that acts only while a main-indicator
 * setting is selected.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.indicator.platformtech.gs.GSCollector;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.AISignalSymbolDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.AddSelfDateDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.AdditionalKlineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BSPointFlagDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.CFDKFlagDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.CHINEXTRegisterPointDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.GSFlagDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.TriangleDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.LatestPriceLineCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineAISignalCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineAddSelfDateCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineCFDKCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineCJECalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineCQCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineDKCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineDaoqiriCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineDoubleBlueCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineDoubleYellowCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineGapCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineHuanshouDirectCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineMACalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineRZCCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineSQJZCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineSXJCArrowCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineValueCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineVolCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZJCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZSCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZYZSArrowCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZYZSCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZYZSGreenTriangleCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZhangFuBPCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZhangfueCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZhenFuCalculator;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;

public class KlineIndicatorProcessor extends SystemIndicatorProcessor {

    private static final String logTag = "KlineIndicatorProcessor";

    /**
     * Built once during static initialisation and shared by all instances, so each calculator
     * object is reused for every curve and every call and must not keep per-curve state between
     * calls. Guava's builder rejects duplicate keys when build() runs, so adding an id that is
     * already present makes class initialisation fail instead of silently replacing an entry.
     * Entries iterate in the order they are put.
     */
    private static ImmutableMap<Integer, IIndicatorCalculator> calculators =
            ImmutableMap.<Integer, IIndicatorCalculator>builder()
                    .put(8200, new KlineCalculator())
                    .put(8234, new KlineGapCalculator())
                    .put(8201, new KlineCQCalculator())
                    .put(8202, new KlineMACalculator())
                    .put(8203, new KlineVolCalculator())
                    .put(8222, new KlineCJECalculator())
                    .put(8229, new KlineZhangfueCalculator())
                    .put(8400, new KlineZhangFuBPCalculator())
                    .put(8233, new KlineDKCalculator())
                    .put(8236, new KlineZSCalculator())
                    .put(8246, new LatestPriceLineCalculator())
                    .put(8311, new KlineAISignalCalculator())
                    .put(8284, new KlineZYZSCalculator())
                    .put(8285, new KlineZYZSGreenTriangleCalculator())
                    .put(8288, new KlineZYZSArrowCalculator())
                    .put(8307, new KlineValueCalculator())
                    .put(8310, new KlineHuanshouDirectCalculator())
                    .put(8308, new KlineDaoqiriCalculator())
                    .put(8242, new KlineSQJZCalculator())
                    .put(8241, new KlineCFDKCalculator())
                    .put(8238, new KlineRZCCalculator())
                    .put(8237, new KlineZJCalculator())
                    .put(8239, new KlineZhenFuCalculator())
                    .put(8293, new KlineSXJCArrowCalculator())
                    .put(8291, new KlineDoubleYellowCalculator())
                    .put(8290, new KlineDoubleBlueCalculator())
                    .put(8244, new KlineAddSelfDateCalculator())
                    .put(8245, (curveData, desc) -> {
                        // The setting is read on every call, not when the map is built. Toggling
                        // it therefore takes effect on the next calculation without rebuilding the
                        // map. While it is not selected, this calculator leaves the curve
                        // unchanged.
                        if (MainIndicatorSettingUtil.isGsclTypeSelected()) {
                            // GSCollector receives the tech type from the descriptor, not this
                            // map's key 8245, together with the descriptor itself and the curve
                            // argument.
                            GSCollector.calculate(desc.getTechType(), desc, curveData);
                        }
                    })
                    .build();

    /**
     * Returns the same shared instance on every call. ImmutableMap rejects modification, so
     * callers cannot change the registrations through it.
     */
    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return calculators;
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        // Unlike the calculators, this map is rebuilt on every call. Each value is a constructor
        // reference, so a drawer object is created only when its creator is invoked, not when the
        // map is built. The keys are looked up separately from the calculator ids above, and this
        // code shows no link between a drawer key and any calculator key.
        return ImmutableMap.<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>>builder()
                .put(155, AISignalSymbolDrawer::new)
                .put(148, TriangleDrawer::new)
                .put(152, AddSelfDateDrawer::new)
                .put(139, AdditionalKlineDrawer::new)
                .put(130, BSPointFlagDrawer::new)
                .put(153, GSFlagDrawer::new)
                .put(131, CFDKFlagDrawer::new)
                .put(142, CHINEXTRegisterPointDrawer::new)
                .build();
    }

    /**
     * Every instance reports the same fixed tag, the one defined at the top of the class.
     */
    @Override
    public String getLogTag() {
        return logTag;
    }
}
