/*
 * Contract for passing quote updates as price, zf, limit-up and limit-down strings.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction;

public interface DanmakuHQDataUpdater {
    void onDataUpdate(String price, String zf, String limitUp, String limitDown);
}
