/*
 * Callbacks the order presenter receives: end refresh animation, deliver a table, show a dialog.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

/**
 * 委托界面数据加载以及解析的接口
 */

public interface WeiTuoHkOrderPresenterInterface {

    void stopRefresh();

    void updateData(String[][] values, int[][] colors);

    void showDialog(String title, String content, int status);
}
