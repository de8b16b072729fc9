/*
 * Contract for running a pre-request and tracking, through a settable flag, whether it has already
 * run.
 */
package com.evtanix.android.biz_quote.core.perf;

/**
 * 定义预拉取的方法.
 */
public interface PreRequestActuator {

    /**
     * 执行预请求数据操作.
     */
    void doPreRequest();

    /**
     * 是否已经执行过 doPreRequest.
     */
    boolean hasAlreadyPreTreatment();

    void setAlreadyPreTreatment(boolean already);
}
