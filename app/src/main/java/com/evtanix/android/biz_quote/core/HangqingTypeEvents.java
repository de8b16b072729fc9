/*
 * Holds string event names for a hangqing type change and for fenshi and kline cursor visibility.
 */
package com.evtanix.android.biz_quote.core;

import com.evtanix.busanno.IEventsDefine;

public class HangqingTypeEvents implements IEventsDefine {

    String hangqingTypeChangeEvent = "ON_HANGQING_TYPE_CHANGE";

    /*十字线显隐事件*/
    String fenshiCursorVisibleEvent = "ON_FENSHI_CURSOR_VISIBLE";
    String klineCursorVisibleEvent = "ON_KLINE_CURSOR_VISIBLE";
}
