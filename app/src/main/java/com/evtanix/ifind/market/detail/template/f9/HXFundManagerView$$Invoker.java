/*
 * Routes script calls to an HXFundManagerView: createInstance builds it with an optional component
 * id, and invoke maps a method name to clearData, setData or registerEvent.
 */
package com.evtanix.ifind.market.detail.template.f9;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

/**
 * Script bridge of the F9 fund manager card (HXFundManagerView), as the module's other invokers:
 * registerEvent, setData and clearData.
 */
public class HXFundManagerView$$Invoker extends BaseInvoker<HXFundManagerView> {

    @Override
    public HXFundManagerView createInstance(JSValue jsValue, Object[] objects) {
        // A missing or null first argument gives a null id; any other value becomes text through
        // String.valueOf.
        String componentId = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
        return new HXFundManagerView(mHummerContext, jsValue, componentId);
    }

    @Override
    public Object invoke(HXFundManagerView instance, String methodName, Object[] objects) {
        switch (methodName) {
            case "clearData": {
                instance.clearData();
                break;
            }
            case "setData": {
                String data0 = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
                instance.setData(data0);
                break;
            }
            case "registerEvent": {
                // A non-null argument of another type throws ClassCastException here.
                JSCallback callback0 = objects.length > 0 && objects[0] != null ? (JSCallback) objects[0] : null;
                instance.registerEvent(callback0);
                break;
            }
        }
        // Unknown method names match no case and, like the handled ones, return null.
        return null;
    }

    @Override
    public String getName() {
        return "HXFundManagerView";
    }
}
