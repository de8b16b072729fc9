package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.bar.AIYJDDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.util.Log;

public class AIYJDIndicatorProcessor extends SystemIndicatorProcessor {

    private static final String TAG = "AIYJDIndicatorProcessor";

    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.of(
            8269, (data, lineDesc) -> calculateKlineAiYjd(data, lineDesc)
    );

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return CALCULATORS;
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        return ImmutableMap.of(8269, (DrawerCreator<AIYJDDrawer>) AIYJDDrawer::new);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    private static void calculateKlineAiYjd(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        // The shared calculation runs first and stores its series. The check below can only remove
        // those series afterwards, and when draw ids are missing it returns with the computed data
        // left in place.
        DDJLIndicatorProcessor.calculateBbdGg(curveObj, lineDesc);
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_ai_yjd");
            return;
        }
        // 仅周期 5 和 6 保留数据
        if (curveObj.getStockPeriod() != 5 && curveObj.getStockPeriod() != 6) {
            // Removal uses the draw ids, which are the keys the shared calculation stores results
            // under.
            curveObj.removeDataIds(saveDataIds);
        }
    }
}
