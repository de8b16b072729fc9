/*
 * Reports home and recent-apps presses to HomeKeyEventProxy. It reads them from the
 * close-system-dialogs broadcast and its reason extra, only on Android below 12 and only while the
 * communication service exists with state 2.
 */
package com.evtanix.ifind.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.util.HxBundleUtil;

/**
 * Description: HOME 键事件广播接收
 */

public class HomeKeyEventBroadCastReceive extends BroadcastReceiver {

    private final static String REASON_KEY = "reason";
    private final static String HOME_KEY_REASON = "homekey";
    private final static String RECENT_APPS_REASON = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 31) {
            // 仅在 Android 12 以下的版本处理该广播
            return;
        }

        String action = SecurityIntentUtils.getAction(intent);

        // When the service is absent or in any other state, no broadcast is acted on.
        if (CommunicationService.getInstance() != null
                && CommunicationService.getInstance().getCommunicationState() == 2) { //判断暂停通知实例是否存在，并且通知是否暂停
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = HxBundleUtil.getStringFromIntent(intent, REASON_KEY);
                // 根据 reason 判断用户按下了哪个按钮
                if (HOME_KEY_REASON.equals(reason) || RECENT_APPS_REASON.equals(reason)) {
                    HomeKeyEventProxy.getInstance().notifyHomeKeyClick();
                }
            }
        }
    }
}
