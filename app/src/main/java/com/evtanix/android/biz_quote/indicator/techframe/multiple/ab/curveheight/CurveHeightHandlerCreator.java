/*
 * Chooses which curve height handler to create for the candlestick chart and for the FenShi chart,
 * by reading the multiple-indicator switch in MultipleTechConfig. When the switch is on, the
 * event-driven variants are returned; otherwise the fixed-height ones are returned. The handlers
 * have package-private constructors, so code in other packages obtains them through this class.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.curveheight;

import com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet;
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurveHeightHandlerCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ICurveHeightSet createCandleStickHeightHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15866, new Class[0], ICurveHeightSet.class);
        if (proxy.isSupported) {
            return (ICurveHeightSet) proxy.result;
        }
        // The switch is read on every call and every call builds a new instance, so a later change
        // affects only handlers created afterwards.
        if (MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return new MultiTechCandleStickHeightHandler();
        }
        return new CandleStickHeightHandler();
    }

    public static ICurveHeightSet createFenShiHeightHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15865, new Class[0], ICurveHeightSet.class);
        if (proxy.isSupported) {
            return (ICurveHeightSet) proxy.result;
        }
        if (MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return new MultiTechFenShiHeightHandler();
        }
        return new FenShiHeightHandler();
    }
}
