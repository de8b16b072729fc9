/*
 * Exposes the native HXHMHorizontalPieChartView to scripts under the component name
 * HXPieChartView. The script side creates the chart through createInstance, passing an optional
 * id, and then drives it with registerEvent, clearData and setData, which invoke dispatches by
 * name. Before doing its own work, each of these methods asks the hot-patch proxy whether a
 * patched version should answer instead.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * PieChartView View对象Invoker 饼状图
 */
public class HXPieChartView$$Invoker extends BaseInvoker<HXHMHorizontalPieChartView> {
    /**
     * Patch hook read by PatchProxy.proxy; the code below runs only when the proxy reports the
     * call unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HXHMHorizontalPieChartView createInstance(JSValue obj, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, args}, this, changeQuickRedirect, false,
                77527, new Class[]{JSValue.class, Object[].class}, HXHMHorizontalPieChartView.class);
        if (result.isSupported) {
            return (HXHMHorizontalPieChartView) result.result;
        }
        // The id is optional: with no arguments or a null first one the view gets null, otherwise
        // String.valueOf, so true becomes "true".
        String viewId = (args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null;
        return new HXHMHorizontalPieChartView(mHummerContext, obj, viewId);
    }

    @Override
    public Object invoke(HXHMHorizontalPieChartView view, String method, Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, method, args}, this, changeQuickRedirect,
                false, 77528, new Class[]{HXHMHorizontalPieChartView.class, String.class, Object[].class},
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The switch matches the exact method string, so a misspelled name from the script falls
        // to default silently.
        switch (method) {
            case "registerEvent":
                view.registerEvent((args.length > 0 && args[0] != null) ? (JSCallback) args[0] : null);
                return null;
            case "clearData":
                view.clearData();
                return null;
            case "setData":
                // The payload is passed on as text; a null or missing argument reaches setData as
                // null.
                view.setData((args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : null);
                return null;
            default:
                return null;
        }
    }

    /**
     * Returns the name scripts use to create this chart, which differs from the native class name.
     */
    @Override
    public String getName() {
        return "HXPieChartView";
    }
}
