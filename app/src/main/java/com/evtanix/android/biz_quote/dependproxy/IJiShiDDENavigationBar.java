/*
 * Navigation bar whose only method installs an ItemClickProxy.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface IJiShiDDENavigationBar {
    void setItemClickProxy(ItemClickProxy itemClickProxy);
}
