/*
 * Notification settings view that differs from its parent only in which shared singleton data
 * manager backs it.
 */
package com.evtanix.ifind.weituo.apply.notification;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 融资融券定时申购提醒界面
 *
 */

public class RZRQStockApplyNotificationView extends CommonStockApplyNotificationView {

    public RZRQStockApplyNotificationView(Context context) {
        super(context);
    }

    public RZRQStockApplyNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CommonApplyStockNoticeDataManager getApplyStockNoticeDataManager() {
        // Returns the same singleton on every call, so every instance of this view shares one
        // notice data set.
        return RZRQApplyStockNoticeDataManager.getInstance();
    }
}
