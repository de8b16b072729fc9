/*
 * Singleton data manager for RZRQ. initConfig, called from the base constructor, names its two
 * cache files. This constructor then takes the show entity from ApplyStockListDataManager and
 * loads both files into the inherited maps.
 */
package com.evtanix.ifind.weituo.apply.notification;

/**
 * 提供用于设置通知信息的保存、获取逻辑.
 */
public class RZRQApplyStockNoticeDataManager extends CommonApplyStockNoticeDataManager {

    private RZRQApplyStockNoticeDataManager() {
        noticeShowEntity = ApplyStockListDataManager.getInstance().getNoticeShowEntity();
        // The file names are already set here because initConfig ran in the superclass
        // constructor.
        loadNoticeTimes();
        loadApplyStockInfos();
    }

    public static RZRQApplyStockNoticeDataManager getInstance() {
        return RZRQApplyStockNoticeDataManagerHolder.instance;
    }

    public static class RZRQApplyStockNoticeDataManagerHolder {
        private static final RZRQApplyStockNoticeDataManager instance
                = new RZRQApplyStockNoticeDataManager();

        private RZRQApplyStockNoticeDataManagerHolder() {
        }
    }

    @Override
    public IApplyNotificationAlarmManager getAlarmManager() {
        return RZRQApplyNotificationAlarmManager.getInstance();
    }

    @Override
    public void initConfig() {
        applyStockFileName = "rzrq_clock_infos.txt";
        noticeTimeFileName = "rzrq_notice_time.txt";
    }

}
