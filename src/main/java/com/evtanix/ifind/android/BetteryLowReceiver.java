/*
 * Reacts to low-battery broadcasts. When the automatic setting in the "electric_setting.dat"
 * preferences is on, or was never stored, the app enters low-battery mode through MiddlewareProxy.
 * Other actions are ignored.
 */
package com.evtanix.ifind.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 电量检测广播
 */
public class BetteryLowReceiver extends BroadcastReceiver {
    /**
     * Preference key for automatic low-battery control. A missing value counts as enabled.
     */
    private static String automaticKey = "isautomatic";
    public static ChangeQuickRedirect changeQuickRedirect;

    public BetteryLowReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 59990, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The action is read through SecurityIntentUtils, and any action other than
        // ACTION_BATTERY_LOW does nothing.
        if (Intent.ACTION_BATTERY_LOW.equals(SecurityIntentUtils.getAction(intent))) {
            SharedPreferences preferences = context.getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE);
            if (preferences == null) {
                return;
            }
            // The default of true means that, until the setting is stored, every low-battery
            // broadcast enters low-battery mode.
            boolean isAutomatic = preferences.getBoolean(automaticKey, true);
            if (isAutomatic) {
                Log.debug("dianliang", "true");
            } else {
                Log.debug("dianliang", "false");
            }
            //开启自动控制时进入低电量模式
            if (isAutomatic) {
                Log.debug("dianliang", "jinrusdidianliangkongzhi");
                MiddlewareProxy.enterLowBatteryMode();
            }
        }
    }

}
