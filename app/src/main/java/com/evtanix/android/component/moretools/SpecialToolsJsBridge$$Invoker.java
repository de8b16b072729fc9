/*
 * Dispatches calls from Hummer JavaScript to SpecialToolsJsBridge by function name, converting the
 * raw argument array into the Java types each static method expects. Unknown names, and methods
 * that return nothing, give null.
 */
package com.evtanix.android.component.moretools;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

public class SpecialToolsJsBridge$$Invoker extends BaseInvoker<SpecialToolsJsBridge>
{
    @Override
    public SpecialToolsJsBridge createInstance(JSValue jsThis, Object[] params) {
        // JavaScript constructor arguments are ignored; every dispatched method is static.
        return new SpecialToolsJsBridge();
    }

    @Override
    public Object invoke(SpecialToolsJsBridge ctx, String funcName, Object[] objects) {
        switch (funcName) {
            case "getOwnAppData":
                // A missing or null first argument becomes 0; any other value must be a Number.
                int maxSize = objects.length > 0 && objects[0] != null ? ((Number) objects[0]).intValue() : 0;
                return SpecialToolsJsBridge.getOwnAppData((int) maxSize);

            case "saveOwnAppData":
                // A String argument accepted by either HMGsonUtil check is converted with a
                // String[] type token. Any other first argument is cast to String[] directly, and
                // no argument gives null.
                String[] items = objects.length > 0 ? (String[]) (objects[0] instanceof String && (HMGsonUtil.d((String) objects[0]) || HMGsonUtil.c((String) objects[0])) ? HMGsonUtil.a((String) objects[0], new TypeToken<String[]>() {}.getType()) : objects[0]) : null;
                SpecialToolsJsBridge.saveOwnAppData((String[]) items);
                break;

            case "getFirstPageToolData":
                return SpecialToolsJsBridge.getFirstPageToolData();

            case "triggerIconClickHandle":
                // Non-null values are turned into text with String.valueOf before reaching the
                // bridge.
                String jumpParams = objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : null;
                SpecialToolsJsBridge.triggerIconClickHandle((String) jumpParams);
                break;

            case "notifyHomePageTools":
            	SpecialToolsJsBridge.notifyHomePageTools();
            	break;
            	
            case "getRecentUseData":
                return SpecialToolsJsBridge.getRecentUseData();

            case "getFirstStartTime":
                return SpecialToolsJsBridge.getFirstStartTime();
                
            default:
                break;
        }
        return null;
    }

    @Override
    public String getName()
    {
        return "SpecialToolsJsBridge";
    }
}
