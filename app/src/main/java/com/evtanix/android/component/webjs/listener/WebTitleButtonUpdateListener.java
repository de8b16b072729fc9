/*
 * Receives a JSON string to update title bar buttons and a text for web statistics.
 */
package com.evtanix.android.component.webjs.listener;

/**
 * 标题栏内容设置
 **/
public interface WebTitleButtonUpdateListener {
    /**
     * 标题栏内容设置
     */
    void updateTitleButton(final String json);

    void sendWebStat(final String text);
}
