/*
 * Routes the four system-info method names listed in getMethods to the matching static SystemInfo
 * methods and returns their map unchanged; only getWindowInfo and getSystemInfoSync receive the
 * FalconContext.
 */
package com.zenvivo.android.b2c.falcon.api.system;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.HashMap;

public class fl$$Invoker implements IInvoker<SystemInfo> {
    @Override
    public SystemInfo getComponent() {
        return new SystemInfo();
    }

    @Override
    public Object invoke(FalconContext context, SystemInfo Component, String module, String method, FalconCallback callback, Object[] args) {
        // Stays null when no case matches the name, so such calls return null.
        HashMap<String, Object> result = null;
        switch (method) {
            case "getWindowInfo":
                result = SystemInfo.getWindowInfo(context);
                break;
            case "getDeviceInfo":
                result = SystemInfo.getDeviceInfo();
                break;
            case "getAppBaseInfo":
                result = SystemInfo.getAppBaseInfo();
                break;
            case "getSystemInfoSync":
                result = SystemInfo.getSystemInfoSync(context);
                break;
        }
        return result;
    }

    @Override
    public String[] getMethods() {
        return new String[]{"getSystemInfoSync", "getWindowInfo", "getDeviceInfo", "getAppBaseInfo"};
    }

    @Override
    public String getName() {
        // Returns "fl", the same name the storage invoker reports.
        return "fl";
    }

    @Override
    public boolean isHost() {
        return false;
    }
}
