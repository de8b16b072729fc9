/*
 * Contract for the data side of the fund chart: holding the curve data and a FundGraphDesc,
 * keeping a visible index window, turning drags and zoom levels into window changes and producing
 * axis labels. FundGraphData implements it.
 */
package com.evtanix.ifind.market.detail.fund.graph;

import com.evtanix.middleware.data.mobile.StuffCurveStruct;

public interface IGraphData {

    /**
     * 获取数据结构
     */
    StuffCurveStruct getDataStruct();

    /**
     * 填充数据结构
     */
    void setDataStruct(StuffCurveStruct dataStruct);

    /**
     * Returns the description object that recalculate fills with points and labels.
     */
    FundGraphDesc getGraphDesc();

    /**
     * 设置图描述对象
     */
    void setGraphDesc(FundGraphDesc desc);

    /**
     * 判断显示的起始点和结束点是否移动数据
     *
     * @param deltPos 需要移动的增量
     * @return 起始点或结束点是否发生了变化
     */
    boolean movePosition(int deltPos);

    /**
     * 设置通过触屏事件引起的数据改变后是否需要重绘图表
     */
    void setNeedReDraw(boolean needReDraw);

    /**
     * 按水平位移移动显示的数据
     */
    void scrollBy(int deltX);

    /**
     * 将水平位移换算成点的增量
     */
    int getMoveDelta(int deltX, int totalPoint);

    /**
     * 设置缩放档
     */
    void zoom(int zoomIndex);

    /**
     * 获取最后一点的位置
     */
    int getEndPos();

    /**
     * 获取第一个点的位置
     */
    int getStartPos();

    /**
     * 设置第一个点的位置
     */
    void setStartPos(int startPos);

    /**
     * 获取页面显示的数据的长度
     */
    int getPosLength();

    /**
     * 设置最后一点的位置
     */
    void setEndPos(int endPos);

    /**
     * 设置总数据的点数
     */
    void setTotalPoint(int totalPos);

    /**
     * In FundGraphData, the count cached during recalculation or zoom, or given to setTotalPoint.
     */
    int getTotalPoint();

    /**
     * 获取时间菜单
     */
    String[] getDateArr();

    /**
     * 重置时间菜单
     */
    void setDateArr(String[] dateAfterParse);

    /**
     * 获取X轴的菜单
     */
    String[] getGridXArr();

    /**
     * 重置X轴的菜单
     */
    void setGridXArr(String[] gridXArr);

    int[] getIds();

    /**
     * 重置id
     */
    void setIds(int[] ids);

    /**
     * 重置页面的数据的长度
     */
    void setPosLength(int posLength);

    /**
     * 计算指定的规格，刷新数据（最大值、最小值、坐标尺寸）和若干原样数据计算指标相关值。
     */
    void recalculate(boolean isClear);

    /**
     * In FundGraphData, the same as recalculate(false).
     */
    void calculate();


    void setGridYArr(String[] gridYArr);

    String[] getGridYArr();

    /**
     * True after a scroll or zoom changed the window and refreshed the data.
     */
    boolean isNeedReDraw();

    /**
     * Sets both window ends to -1 without recomputing anything.
     */
    void resetPos();

    void clear();

    void setErrorListener(NotifyWHErrorListener listener);
}
