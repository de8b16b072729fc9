/*
 * Callback receiving an updated ZhangDie text array and, separately, a new price string.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

public interface OnFenShiZhangDieChangeListener {
    void notifyZhangDieChanged(String[] textStr);

    void notifyZuiXinJiaChaned(String newPrice);
}
