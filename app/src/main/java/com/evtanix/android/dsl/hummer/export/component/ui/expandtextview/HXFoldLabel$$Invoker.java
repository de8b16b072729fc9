/*
 * Routes JS calls for the HXFoldLabel component to HXExpandTextView. It builds each instance with
 * the first argument as the view id, and it dispatches setData, clearData and registerEvent by
 * name after converting the first argument to a String or a JSCallback.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.expandtextview;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

public class HXFoldLabel$$Invoker extends BaseInvoker<HXExpandTextView> {
    @Override
    public String getName() {
        return "HXFoldLabel";
    }

    @Override
    public HXExpandTextView createInstance(JSValue jsValue, Object[] args) {
        String viewId = null;
        // A missing or null first argument leaves viewId null; any other value is stringified, so
        // the number 5 becomes "5".
        if (args.length > 0 && args[0] != null) {
            viewId = String.valueOf(args[0]);
        }
        return new HXExpandTextView(mHummerContext, jsValue, viewId);
    }

    @Override
    public Object invoke(HXExpandTextView component, String method, Object[] args) {
        // Method names that match no case do nothing, and every call returns null to JS.
        switch (method) {
            case "setData": {
                String jsonData = null;
                if (args.length > 0 && args[0] != null) {
                    jsonData = String.valueOf(args[0]);
                }
                component.setData(jsonData);
                break;
            }
            case "clearData": {
                component.clearData();
                break;
            }
            case "registerEvent": {
                JSCallback jsCallback = null;
                if (args.length > 0 && args[0] != null) {
                    // The first argument is cast directly, so it must already be a JSCallback.
                    jsCallback = (JSCallback) args[0];
                }
                component.registerEvent(jsCallback);
                break;
            }
        }
        return null;
    }
}
