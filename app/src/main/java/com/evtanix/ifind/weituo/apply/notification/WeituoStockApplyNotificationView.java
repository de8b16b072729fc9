/*
 * Notification settings view that differs from its parent only in being backed by the singleton
 * data manager returned below, the same instance the alarm manager pairs with.
 */
package com.evtanix.ifind.weituo.apply.notification;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通定时申购提醒页面
 *
 */

public class WeituoStockApplyNotificationView extends CommonStockApplyNotificationView {

    public WeituoStockApplyNotificationView(Context context) {
        super(context);
    }

    public WeituoStockApplyNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CommonApplyStockNoticeDataManager getApplyStockNoticeDataManager() {
        return WeituoApplyStockNoticeDataManager.getInstance();
    }
}
