/*
 * Two kinds of notice for removing pre-treatment requests when the period switches.
 */
package com.evtanix.android.biz_quote.core.perf;

public enum PeriodSwitchRemoveNotifyType {

    /**
     * 移除预处理中的请求.
     */
    PERIOD_SWITCH_REMOVE_TYPE,

    /**
     * 预处理中的请求将会拉取过时的数据,直接移除.
     */
    PERIOD_SWITCH_INVALID_TYPE,
}
