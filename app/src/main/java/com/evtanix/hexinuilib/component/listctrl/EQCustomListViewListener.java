/*
 * Callbacks through which a list asks for a refresh or for more rows.
 */
package com.evtanix.hexinuilib.component.listctrl;

public interface EQCustomListViewListener {

    void onRefresh();

    void onLoadMore();

}
