/*
 * View with two calls: theme initialisation and a data refresh.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface IPanqianPanhouHangqingView {
    void initTheme();
    void refreshData();
}
