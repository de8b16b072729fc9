/*
 * Holds the chart state that FundGraphData computes into and reads from: grid pixel bounds and
 * offsets, the visible window and zoom index, axis and time labels, and per-line Point arrays with
 * their colours. It only stores values; the one derived value is the grid height and width,
 * computed in setRangePosArr. Getters return the stored arrays and maps themselves, so
 * FundGraphData writes points straight into the map from getLineMap.
 */
package com.evtanix.ifind.market.detail.fund.graph;

import android.graphics.Point;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class FundGraphDesc {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 基金图上的数据
     */
    private HashMap<Integer, Point[]> lineMap = null;
    /**
     * 颜色表
     */
    private HashMap<Integer, String> lineColorMap = null;
    /**
     * 线id
     */
    private int[] ids;
    /**
     * 偏移值:[0]水平方向的偏移，[1]上下像素扩展
     */
    private float[] offsetArr = null;

    /**
     * 网格上下左右的像素值[上像素,下像素,左像素,右像素]
     */
    private float[] rangePosArr = null;

    /**
     * Y菜单的值
     */
    private String[] gridYArr;
    /**
     * 左菜单的值
     */
    private String[] gridYArrLeft;

    /**
     * 右菜单的值
     */
    private String[] gridYArrRight;

    /**
     * X菜单的值
     */
    private String[] gridXArr;

    /**
     * 时间数组
     */
    private String[] timeArr;

    /**
     * 评估值
     */
    private SparseArray<float[][]> appraisementArray = null;

    /**
     * 网格的高
     */
    private float gridHeight = 0;

    /**
     * 网格的宽
     */
    private float gridWidth = 0;

    /**
     * 页面开始的点
     */
    private int startPos = 0;

    /**
     * 页面结束的点
     */
    private int endPos = 0;

    /**
     * 步长-每个点间的距离
     */
    private int step = -1;

    /**
     * 步长
     */
    private int stepX = 3;

    /**
     * Only the three maps start non-null; ids, offsetArr, rangePosArr and the labels stay null
     * until set, and FundGraphData indexes offsetArr and rangePosArr without checking, so both
     * need setting before points are computed.
     */
    public FundGraphDesc() {
        lineMap = new HashMap<>();
        lineColorMap = new HashMap<>();
        appraisementArray = new SparseArray<>();
    }

    /**
     * 获取线id
     */
    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    /**
     * 获取偏移值
     */
    public float[] getOffsetArr() {
        return offsetArr;
    }

    /**
     * 设置偏移值
     */
    public void setOffsetArr(float[] setOffset) {
        offsetArr = setOffset;
    }

    /**
     * 获取网格像素值
     */
    public float[] getRangePosArr() {
        return rangePosArr;
    }

    /**
     * 设置网格像素值
     */
    public void setRangePosArr(float[] rangePos) {
        // Expects {top, bottom, left, right} in pixels and derives the grid size from it: {10,
        // 210, 20, 320} gives height 200 and width 300. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        rangePosArr = rangePos;
        gridHeight = rangePosArr[1] - rangePosArr[0];
        gridWidth = rangePosArr[3] - rangePosArr[2];
    }

    /**
     * 获取Y菜单的值
     */
    public String[] getGridYArr() {
        return gridYArr;
    }

    /**
     * 设置Y菜单的值
     */
    public void setGridYArr(String[] gridY) {
        gridYArr = gridY;
    }

    /**
     * 获取右菜单的值
     */
    public String[] getGridYArrRight() {
        return gridYArrRight;
    }

    /**
     * 设置右菜单的值
     */
    public void setGridYArrRight(String[] gridy) {
        gridYArrRight = gridy;
    }

    /**
     * 获取左菜单的值
     */
    public String[] getGridYArrLeft() {
        return gridYArrLeft;
    }

    /**
     * 设置左菜单的值
     */
    public void setGridYArrLeft(String[] gridy) {
        gridYArrLeft = gridy;
    }

    /**
     * 获取X菜单的值
     */
    public String[] getGridXArr() {
        return gridXArr;
    }

    /**
     * 设置X菜单的值
     */
    public void setGridXArr(String[] arr) {
        gridXArr = arr;
    }

    /**
     * 设置时间数组
     */
    public void setTimeArr(String[] arr) {
        timeArr = arr;
    }

    /**
     * 页面开始的点
     */
    public int getStartPos() {
        return startPos;
    }

    /**
     * 页面结束的点
     */
    public int getEndPos() {
        return endPos;
    }

    /**
     * 设置页面结束的点
     */
    public void setEndPos(int end) {
        endPos = end;
    }

    /**
     * 获取每个点间的距离
     */
    public int getStep() {
        return step;
    }

    /**
     * 从内存数据中获取每个线的点。
     */
    public HashMap<Integer, Point[]> getLineMap() {
        // Keyed by line id; a point with y = Integer.MIN_VALUE marks a value that FundGraphData
        // flagged through FundGraphUtils.isValidValue.
        return lineMap;
    }

    /**
     * 将数据更新到内存数据
     */
    public void setLineMap(HashMap<Integer, Point[]> trendMap) {
        lineMap = trendMap;
    }

    /**
     * 获取各线的颜色信息
     */
    public HashMap<Integer, String> getLineColorMap() {
        return lineColorMap;
    }

    /**
     * 将各线的颜色信息值填到内存数据里
     */
    public void setLineColorMap(HashMap<Integer, String> cMap) {
        lineColorMap = cMap;
    }

    /**
     * 从内存中获取评估值。
     */
    public SparseArray<float[][]> getAppraisementArray() {
        return appraisementArray;
    }

    /**
     * 将评估值写入到内存中。
     */
    public void setAppraisementArray(SparseArray<float[][]> aArray) {
        appraisementArray = aArray;
    }

    /**
     * 获取步长
     */
    public int getStepX() {
        return stepX;
    }

    /**
     * 获取网格的高
     */
    public float getGridHeight() {
        return gridHeight;
    }

    /**
     * 设置网格的高
     */
    public void setGridHeight(int gHeight) {
        // Overrides the height derived in setRangePosArr until that method runs again;
        // setGridWidth does the same for the width.
        gridHeight = gHeight;
    }

    /**
     * 获取网格的宽
     */
    public float getGridWidth() {
        return gridWidth;
    }

    /**
     * 设置网格的宽
     */
    public void setGridWidth(int gWidth) {
        gridWidth = gWidth;
    }

    /**
     * 设置开始点
     */
    public void setStartPos(int start) {
        startPos = start;
    }

    /**
     * 设置每个点的距离
     */
    public void setStep(int s) {
        step = s;
    }

    /**
     * 设置步长
     */
    public void setStepX(int s) {
        // stepX is an index into FundGraphData.zoomSteps, not a pixel distance; the default 3 maps
        // to 8 pixels, FundGraphData falls back to index 2 when it is out of range, and applyZoom
        // writes it.
        stepX = s;
    }

    /**
     * 获取时间数组
     */
    public String[] getTimeArr() {
        return timeArr;
    }
}
