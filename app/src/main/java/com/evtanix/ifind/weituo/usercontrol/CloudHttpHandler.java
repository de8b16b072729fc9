/*
 * Maps the cloud-pushed switch onto the shared CloudStoreConstants enabled flag, which the two
 * static accessors read and write.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.protocol.cloudstore.CloudStoreConstants;

/**
 * 配置文件动态注册云控功能
 */
public class CloudHttpHandler extends UserControlCommonHandler {

    private static final String TAG = "CloudHttpHandler";

    static boolean isCloudEnabled() {
        return CloudStoreConstants.INSTANCE.getEnabled();
    }

    public static void setCloudEnabled(boolean enabled) {
        CloudStoreConstants.INSTANCE.setEnabled(enabled);
    }

    @Override
    public void onReceiveSwitch(int switchValue) {
        Log.debug(TAG, "onReceiveSwitch  " + switchValue);
        // Only ON and ALT_ON enable cloud storage, and any other value disables it.
        setCloudEnabled(isEnabled(switchValue));
    }
}
