/*
 * Contract for the screen that shows the merged sell and buy levels. The presenter reads from it
 * the FullSpeedClient, frame id and whether a request was sent, and pushes results back through
 * updateViewWithNewData. Other members let the view control the separate base-level request and
 * turn raw grids into lists.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou;

import java.util.List;

public interface IFullSpeedView {

    /**
     * 通过传递过来的数据真领盘口数据的更新
     * @param dataNull 是否是没有wt数据了
     */
    void updateViewWithNewData(List<BasePankouDataModel> sellList, List<BasePankouDataModel> buyList,
                                      boolean dataNull);

    /**
     * 判断wt是否是可以请求的状态。
     */
    boolean ableToRequestFullSpeed();

    /**
     * 停止t数据的请求
     */
    void stopBaseRequest();

    /**
     * 单独再发送t的请求
     */
    void startBaseRequest();

    /**
     * 判断是否需要更新基础五档数据
     */
    boolean notifyByBaseData();

    /**
     * 将数组转换为list
     */
    void changeArraysToList(String[][] datas,int[][] colors,int row);

    /**
     * changeArraysToList 的重载
     */
    void changeArraysToList(String[][] datas,int[][] colors,int row,int columnCount,int sameRowPrice);

    /**
     * 获取wt的client
     */
    FullSpeedClient getFullSpeedClient();

    /**
     * 获取frame id，用于wt数据请求
     */
    int getTheFrameId();

    /*
     * 判断是否已经向WT发起数据请求
     */
    boolean isRequestSent();
}
