/*
 * Routes JS calls for HXInvestLevelView to HXHMRatingView. createInstance takes the first argument
 * as the view id, and invoke dispatches setData, clearData and registerEvent by name and returns
 * null for every call.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.rating;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

public class HXInvestLevelView$$Invoker extends BaseInvoker<HXHMRatingView> {

    @Override
    public String getName() {
        return "HXInvestLevelView";
    }

    @Override
    public HXHMRatingView createInstance(JSValue jsValue, Object[] args) {
        String viewId = null;
        // A missing or null first argument gives a null viewId; any other value is stringified
        // with String.valueOf.
        if (args.length > 0 && args[0] != null) {
            viewId = String.valueOf(args[0]);
        }
        return new HXHMRatingView(mHummerContext, jsValue, viewId);
    }

    @Override
    public Object invoke(HXHMRatingView view, String method, Object[] args) {
        switch (method) {
            case "setData": {
                String data = null;
                if (args.length > 0 && args[0] != null) {
                    // A missing or null argument reaches setData as null, which setData ignores as
                    // empty.
                    data = String.valueOf(args[0]);
                }
                view.setData(data);
                break;
            }
            case "clearData": {
                view.clearData();
                break;
            }
            case "registerEvent": {
                JSCallback jsCallback = null;
                if (args.length > 0 && args[0] != null) {
                    // The argument is cast without a check, so it must be a JSCallback. A null
                    // argument passes through and replaces the stored callback with null.
                    jsCallback = (JSCallback) args[0];
                }
                view.registerEvent(jsCallback);
                break;
            }
            // Unknown method names are ignored.
            default:
                break;
        }
        return null;
    }

}
