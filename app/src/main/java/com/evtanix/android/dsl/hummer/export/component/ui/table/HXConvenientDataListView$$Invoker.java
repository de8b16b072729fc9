/*
 * Connects script calls to HXHMConvenientTable. createInstance builds the component from an
 * optional first argument, and invoke dispatches on the method name. Each branch unpacks only
 * args[0], using a default when that argument is missing or null.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

public class HXConvenientDataListView$$Invoker extends BaseInvoker<HXHMConvenientTable> {
    @Override
    public HXHMConvenientTable createInstance(JSValue ctx, Object[] args) {
        // A missing or null first argument gives null; anything else becomes its String.valueOf
        // text, so 42 becomes "42".
        String extraData = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        return new HXHMConvenientTable(mHummerContext, ctx, extraData);
    }

    @Override
    public Object invoke(HXHMConvenientTable component, String fname, Object[] args) {
        // Unknown names fall through to default and do nothing, and every call returns null
        // whatever method ran.
        switch (fname) {
            case "setData":
                component.setData(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
                break;
            case "registerEvent":
                component.registerEvent(args.length > 0 && args[0] != null ? (JSCallback) args[0] : null);
                break;
            case "setScrollEnable":
                // Unboxing requires a Boolean, so a value of any other type throws
                // ClassCastException; a missing value means false.
                component.setScrollEnable(args.length > 0 && args[0] != null ? (boolean) args[0] : false);
                break;
            case "setRecycleViewVisibleHeight":
                // Any Number is accepted and narrowed to float, for example Integer 300 becomes
                // 300.0f; a missing value means 0.
                component.setRecycleViewVisibleHeight(args.length > 0 && args[0] != null ? ((Number) args[0]).floatValue() : 0);
                break;
            case "setLabelDelayInitTime":
                component.setLabelDelayInitTime(args.length > 0 && args[0] != null ? ((Number) args[0]).floatValue() : 0);
                break;
            case "clearData":
                component.clearData();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String getName() {
        return "HXConvenientDataListView";
    }
}
