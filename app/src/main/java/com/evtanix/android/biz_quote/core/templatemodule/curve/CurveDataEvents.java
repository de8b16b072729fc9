package com.evtanix.android.biz_quote.core.templatemodule.curve;

/**
 * Event name strings for curve data notifications.
 */
public class CurveDataEvents {
    // 收到分时数据的事件
    String fenshiDataEvent = "ON_RECEIVED_FENSHI_DATA";

    // 收到 K 线数据的事件
    String klineDataEvent = "ON_RECEIVED_KLINE_DATA";

    // 收到 Tab 下标的事件
    String tabIndexEvent = "ON_RECEIVED_TAB_INDEX";
}
