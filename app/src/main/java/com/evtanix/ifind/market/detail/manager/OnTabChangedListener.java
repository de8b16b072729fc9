/*
 * Tab holder contract: unlock, get or set the tab index, report the frame id.
 */
package com.evtanix.ifind.market.detail.manager;

public interface OnTabChangedListener {
    void unLocked();

    int getTableIndex();

    void setTableIndex(int index);

    int getFrameid();
}
