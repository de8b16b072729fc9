/*
 * Reuses KlineVolCalculator's bar calculation: calculate2 goes through calculateAmount to the
 * static KlineVolCalculator.calculateVolBars with the curve, the line description and a third
 * argument of 1, and adds no logic of its own.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 日k/周k/月k 成交额的计算器
 */
public class KlineCJECalculator extends KlineVolCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, this, changeQuickRedirect, false, 15310, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateAmount(curveObj, curveLineDesc);
    }

    /**
     * 计算成交额
     */
    private void calculateAmount(CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15311, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // The literal 1 is the only thing that sets this path apart from a direct calculateVolBars
        // call, and calculateVolBars is what interprets it.
        KlineVolCalculator.calculateVolBars(curveObj, eqCurveLineDesc, 1);
    }
}
