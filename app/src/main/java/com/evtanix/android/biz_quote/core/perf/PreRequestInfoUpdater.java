package com.evtanix.android.biz_quote.core.perf;

/**
 * 表示预处理信息的更新者.
 */
public interface PreRequestInfoUpdater {

    /**
     * 更新预处理信息.
     * @param preReqInfo 预处理信息(股票,周期,是否需要还原请求).
     */
    void updatePreReqInfo(PreTreatmentInfo preReqInfo);
}
