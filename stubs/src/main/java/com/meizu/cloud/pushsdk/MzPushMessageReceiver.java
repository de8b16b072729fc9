/*
 * Stand-in for the Meizu push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/** Receives what the push service sends (it sends nothing here). */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onRegister(Context context, String pushId) { }
    public void onUnRegister(Context context, boolean success) { }
    public void onMessage(Context context, String message) { }
    public void onNotificationArrived(Context context, MzPushMessage message) { }
    public void onNotificationClicked(Context context, MzPushMessage message) { }
    public void onNotificationDeleted(Context context, MzPushMessage message) { }
    public void onPushStatus(Context context, PushSwitchStatus status) { }
    public void onRegisterStatus(Context context, RegisterStatus status) { }
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) { }
    public void onSubTagsStatus(Context context, SubTagsStatus status) { }
    public void onSubAliasStatus(Context context, SubAliasStatus status) { }
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) { }
}
