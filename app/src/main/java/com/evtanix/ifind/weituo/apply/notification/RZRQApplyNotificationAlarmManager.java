/*
 * Singleton alarm manager for the RZRQ variant. initConfig and initListeners fill the inherited
 * fields with this variant's log tag, intent and bundle keys, account type, page id and message
 * code. getNoticeDataManager links it to RZRQApplyStockNoticeDataManager, whose getAlarmManager
 * returns this same instance, so each side reaches the other only through the other's getInstance.
 */
package com.evtanix.ifind.weituo.apply.notification;

public class RZRQApplyNotificationAlarmManager extends CommonApplyNotificationAlarmManager {

    /**
     * The single instance is created when this holder class is first initialized, which happens on
     * the first call to getInstance.
     */
    public static class RZRQApplyNotificationAlarmManagerHolder {
        private static final RZRQApplyNotificationAlarmManager instance = new RZRQApplyNotificationAlarmManager();

        private RZRQApplyNotificationAlarmManagerHolder() {
        }
    }

    public static RZRQApplyNotificationAlarmManager getInstance() {
        return RZRQApplyNotificationAlarmManagerHolder.instance;
    }

    @Override
    public void initConfig() {
        logTag = "RZRQApplyNotice";
        excludedTypes = new int[]{2602,
                2830,
                2933,
                2940,
                2882};
        applyJsonKey = "intent_bundle_rzrq";
        applyExtraKey = "hexin_connect_apply_notice_key_rzrq";
        applyExtraValue = "hexin_connect_apply_notice_flag_rzrq";
        accountType = 2884;
        pageId = 2882;
        defaultMessageWhat = 0X28;
    }

    @Override
    public void initListeners() {
        applyAccessKey = "RZRQ_ACCESS";
        applyNoticeValue = "RZRQ_APPLY_NOTICE";
        applyTypeKey = "RZRQ_TYPE";
        applyNotificationValue = "RZRQ_NOTIFICATION";
        applyTypeValue = "RZRQ_DIALOG";
        applyStockInfoKey = "RZRQ_APPLY_NOTICE_INFO";
    }

    private RZRQApplyNotificationAlarmManager() {
    }

    @Override
    public boolean getCloudSyncFlag() {
        return true;
    }

    @Override
    public CommonApplyStockNoticeDataManager getNoticeDataManager() {
        return RZRQApplyStockNoticeDataManager.getInstance();
    }
}
