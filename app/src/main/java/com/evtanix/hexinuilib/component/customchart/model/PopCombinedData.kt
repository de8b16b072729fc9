/*
 * Holds the line points, bar items and bubble data sets that one combined chart shows, each list
 * starting empty.
 */
package com.evtanix.hexinuilib.component.customchart.model

class PopCombinedData {

    /**
     * 折线数据
     */
    var linePoints:ArrayList<PopLineData.PopLinePointData> = arrayListOf()
    /**
     * 柱状数据
     */
    var bars:ArrayList<PopBarData.PopBarSingleData> = arrayListOf()
    /**
     * 气泡图数据
     */
    var bubbleSets:ArrayList<PopBubbleData.PopBubbleDataSet> = arrayListOf()
}
