package com.evtanix.android.biz_quote.charts.curve.zonestat.bean;

/**
 * Kinds of zone statistics notifications.
 */
public enum ZoneStatNotifyType {
    /**
     Notifies the cursor
     */
    ZONE_STAT_NOTIFY_CURSOR,
    
    /**
              Moves to the middle mode
     */
    ZONE_STAT_NOTIFY_PLACED_IN_MIDDLE;
}
