/*
 * Alarm operations a data manager reaches through getAlarmManager: set or cancel one
 * ApplyStockInfo, and handle an incoming Intent.
 */
package com.evtanix.ifind.weituo.apply.notification;

import android.content.Intent;

import com.evtanix.ifind.weituo.apply.model.ApplyStockInfo;

public interface IApplyNotificationAlarmManager {

    void cancelAlarm(ApplyStockInfo item);

    void onAlarmIntent(Intent intent);

    void setAlarm(ApplyStockInfo applyStockInfo);
}
