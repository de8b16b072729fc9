/*
 * Callback pair for refresh and load-more requests from EQCustomListView.
 */
package com.evtanix.form.reporttable;

/**
 * EQCustomListView的一个监听接口
 */
public interface EQCustomListViewListener {

    public void onRefresh();

    public void onLoadMore();
}
