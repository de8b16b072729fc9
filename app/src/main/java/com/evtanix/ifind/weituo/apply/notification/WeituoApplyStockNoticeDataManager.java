/*
 * Singleton subclass that supplies the notice-time and stock file names and pairs itself with the
 * matching alarm manager singleton.
 */
package com.evtanix.ifind.weituo.apply.notification;

/**
 * 普通定时申购数据管理
 *
 */

public class WeituoApplyStockNoticeDataManager extends CommonApplyStockNoticeDataManager {

    public static class WeituoApplyStockNoticeDataManagerHolder {
        private static final WeituoApplyStockNoticeDataManager INSTANCE = new WeituoApplyStockNoticeDataManager();

        private WeituoApplyStockNoticeDataManagerHolder() {}
    }

    /**
     * Runs once through the holder. noticeShowEntity is taken from ApplyStockListDataManager's
     * instance before the saved notice times and stock infos are loaded.
     */
    private WeituoApplyStockNoticeDataManager() {
        noticeShowEntity = ApplyStockListDataManager.getInstance().getNoticeShowEntity();
        loadNoticeTimes();
        loadApplyStockInfos();
    }

    @Override
    public void initConfig() {
        noticeTimeFileName = "notice_time.txt";
        applyStockFileName = "clock_infos.txt";
    }

    @Override
    public IApplyNotificationAlarmManager getAlarmManager() {
        return WeituoApplyNotificationAlarmManager.getInstance();
    }

    public static WeituoApplyStockNoticeDataManager getInstance() {
        return WeituoApplyStockNoticeDataManagerHolder.INSTANCE;
    }
}
