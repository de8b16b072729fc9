package com.evtanix.ifind.weituo.ykfx.interfaces;

/**
 * 盈亏数据更新任务的状态回调。
 */
public interface YKQueryJobStatusListener {

    /**
     * @param status   任务状态，"0" 为成功
     * @param stepName 当前步骤
     */
    void notifyJobStatus(String status, String stepName);

    void notifyJobStatusError(String errorMessage);
}
