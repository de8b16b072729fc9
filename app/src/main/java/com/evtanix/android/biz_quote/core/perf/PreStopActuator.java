package com.evtanix.android.biz_quote.core.perf;

/**
 * 停止预发送数据.
 */
public interface PreStopActuator {

    /**
     * 执行 停止预请求数据操作.
     */
    void doStopRequest(PreTreatmentInfo actionResult);
}
