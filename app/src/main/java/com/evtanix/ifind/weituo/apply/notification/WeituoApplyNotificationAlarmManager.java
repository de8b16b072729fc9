/*
 * Singleton subclass that fills the parent's configuration fields with fixed values and links the
 * alarm manager to its matching singleton data manager. The two managers reach each other only
 * through their getInstance calls.
 */
package com.evtanix.ifind.weituo.apply.notification;

/**
 * 普通定时申购闹钟管理类
 *
 */

public class WeituoApplyNotificationAlarmManager extends CommonApplyNotificationAlarmManager {

    /**
     * The holder creates INSTANCE on its first access, which happens in getInstance, so the
     * private constructor runs once.
     */
    public static class WeituoApplyNotificationAlarmManagerHolder {
        private static final WeituoApplyNotificationAlarmManager INSTANCE = new WeituoApplyNotificationAlarmManager();

        private WeituoApplyNotificationAlarmManagerHolder() {}
    }

    @Override
    public void initConfig() {
        logTag = "WeituoApplyNotice";
        excludedTypes = new int[]{2602, 2638, 2933, 2633};
        applyJsonKey = "intent_bundle";
        applyExtraKey = "hexin_connect_apply_notice_key";
        applyExtraValue = "hexin_connect_apply_notice_flag";
        accountType = 2652;
        pageId = 2633;
        defaultMessageWhat = 37;
    }

    @Override
    public void initListeners() {
        applyAccessKey = "ACCESS";
        applyNoticeValue = "APPLY_NOTICE";
        applyTypeKey = "TYPE";
        applyNotificationValue = "NOTIFICATION";
        applyTypeValue = "DIALOG";
        applyStockInfoKey = "APPLY_NOTICE_INFO";
    }

    @Override
    public CommonApplyStockNoticeDataManager getNoticeDataManager() {
        return WeituoApplyStockNoticeDataManager.getInstance();
    }

    @Override
    public boolean getCloudSyncFlag() {
        // Always false here, whatever the parent does with the flag.
        return false;
    }

    public static WeituoApplyNotificationAlarmManager getInstance() {
        return WeituoApplyNotificationAlarmManagerHolder.INSTANCE;
    }

    private WeituoApplyNotificationAlarmManager() {
        super();
    }
}
