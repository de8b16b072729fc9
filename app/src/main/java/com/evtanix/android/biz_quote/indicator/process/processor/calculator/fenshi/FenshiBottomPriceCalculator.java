/*
 * Fills the bottom-price line by running the inherited
 * FenshiPriceCageCalculator.calculatePriceCage with its flag set to false; the class only
 * overrides calculate2.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 底价线，就是FenshiPriceCageCalculator的一种模式
public class FenshiBottomPriceCalculator extends FenshiPriceCageCalculator{
    /**
     * Static fields are not overridden, so this patch hook is separate from the parent's.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15253,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        // The false argument selects this line's mode inside calculatePriceCage.
        FenshiPriceCageCalculator.calculatePriceCage(curveObj,lineDesc,false);
    }
}
