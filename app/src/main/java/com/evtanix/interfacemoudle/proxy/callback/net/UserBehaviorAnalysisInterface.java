package com.evtanix.interfacemoudle.proxy.callback.net;

/**
 * 用户行为收集
 */

public interface UserBehaviorAnalysisInterface {
    int STATE_IDLE = 0;
    /**
     * 反馈上来数据的业务类型
     */
    int BUSINESS_TYPE_2 = 2;
    int BUSINESS_TYPE_3 = 3;
    int BUSINESS_TYPE_4 = 4;
    int BUSINESS_TYPE_5 = 5;
    int BUSINESS_TYPE_6 = 6;
    /**
     * 反馈上来数据的日志类别
     */
    int LOG_CATEGORY_1 = 1;
    int LOG_CATEGORY_2 = 2;
    int LOG_CATEGORY_3 = 3;
    int LOG_CATEGORY_4 = 4;
    int LOG_CATEGORY_5 = 5;
    int LOG_CATEGORY_6 = 6;
    /**
     * 反馈上来数据的行为类别
     */
    int ACTION_CATEGORY_1 = 1;
    int ACTION_CATEGORY_2 = 2;
    int ACTION_CATEGORY_3 = 3;
    int ACTION_CATEGORY_4 = 4;
    int ACTION_CATEGORY_5 = 5;
    int ACTION_CATEGORY_6 = 6;
    int ACTION_CATEGORY_7 = 7;
    /**
     * 反馈上来数据的优先级别
     */
    int PRIORITY_0 = 0;
    int PRIORITY_1 = 1;
    /**
     * 当启动异常时的异常类型
     */
    int START_ERROR_0 = 0;
    int START_ERROR_1 = 1;
    int START_ERROR_2 = 2;
    int START_ERROR_3 = 3;
    int START_ERROR_99 = 99;
    int START_ERROR_98 = 98;
    int START_ERROR_97 = 97;
    int START_ERROR_96 = 96;
    /**
     * 上传状态
     */
    int UPLOAD_STATUS_0 = 0;
    int UPLOAD_STATUS_1 = 1;
    int UPLOAD_STATUS_2 = 2;
    int UPLOAD_STATUS_3 = 3;
    int UPLOAD_STATUS_4 = 4;
    int UPLOAD_STATUS_5 = 5;
    int UPLOAD_STATUS_2050 = 2050;

    /**
     * 设置收集模式
     *
     * @param mode 收集模式
     */
    void setMode(int mode);

    /**
     * 页面行为的收集
     *
     * @param mode
     * @param action
     * @param time
     * @param pages
     * @param zid
     * @param cbas
     * @param canba
     * @param nid
     * @param jx
     */
    void reportBehavior(int mode, long action, long time, String[] pages, String zid, String cbas, int canba, String nid, boolean jx);

    /**
     * 事件的收集
     *
     * @param type
     * @param value
     * @param time
     * @param eventName
     * @param tag
     * @param action
     * @param zid
     * @param cbas
     * @param history
     * @param nid
     */
    void reportEvent(int type, long value, long time, String eventName, String[] tag, int action, String zid, String cbas, int history, int nid);

    void onSessionStart();

    void onSessionEnd();

    /**
     * 记录用户行为
     *
     * @param msg 采集用户行为
     */
    void recordEvent(String msg, int type, long action);

    /**
     * 获取状态
     *
     * @return ：获取数据类型
     */
    int getState();

    /**
     * 设置是否收集采集日志
     */
    void setEnabled(boolean isUserBehaviorStatistics);

    void setUserId(String id);

    void flushEvents();
}
