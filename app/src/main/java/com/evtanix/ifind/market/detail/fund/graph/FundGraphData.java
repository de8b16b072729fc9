/*
 * Turns the series in a StuffCurveStruct into screen points and axis labels for a line chart that
 * can be scrolled and zoomed. recalculate first fixes the visible index window startPos..endPos
 * from the grid width and the zoom step. refresh then builds the date labels, drops line ids
 * without data, derives three Y labels from the window's max and min, maps each line to a Point
 * array in the shared FundGraphDesc and picks three X labels. scrollBy and zoom shift or resize
 * the window, rerun refresh and set needReDraw to tell the caller whether to repaint. Computing
 * methods first let PatchProxy take the call, returning its result when isSupported.
 */
package com.evtanix.ifind.market.detail.fund.graph;

import android.graphics.Point;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DataUnitUtils;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FundGraphData implements IGraphData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String tag = "FundGraphData";
    /**
     * 数据结构
     */
    private StuffCurveStruct dataStruct = null;

    /**
     * 线的id
     */
    private int[] ids;

    /**
     * 图描述对象
     */
    private FundGraphDesc graphDesc;

    /**
     * 当前显示的起始点
     */
    private int startPos;

    /**
     * 当前显示的结束点
     */
    private int endPos;

    /**
     * 通过触屏事件引起的数据改变，是否需要重绘图表
     */
    private boolean needReDraw = false;

    /**
     * x项的时间菜单
     */
    private String[] dateArr;

    /**
     * x轴的菜单
     */
    private String[] gridXArr;


    /**
     * 设置网格左边的菜单
     */
    private String[] gridYArr;


    /**
     * 默认的缩放档
     */
    public static final int defaultZoomIndex = 2;

    /**
     * 缩放步长
     */
    public static final int[] zoomSteps = {2, 4, 6, 8, 10, 12}; //缩放步长均为2的整数倍

    /**
     * Count of points in the visible window, endPos - startPos + 1, set by updateIndexRange and
     * applyZoom; movePosition relies on it to keep the window the same width when it clamps at
     * either end of the series.
     */
    private int posLength;

    /**
     * Point count cached from dataStruct by updateIndexRange and applyZoom, or given through
     * setTotalPoint; movePosition clamps against it and scrollBy scales pixels by it, so both see
     * 0 until one of those has run.
     */
    private int totalPoint;

    /**
     * Told by updateIndexRange when the grid is taller than it is wide; may stay null, which that
     * method checks before calling it.
     */
    private NotifyWHErrorListener errorListener;

    /**
     * Starts with an empty StuffCurveStruct, no line ids in either this object or graphDesc, and a
     * window of 0..0; recalculate returns at once until graphDesc has ids.
     */
    public FundGraphData() {
        graphDesc = new FundGraphDesc();
        dataStruct = new StuffCurveStruct(false);
        gridYArr = new String[3];
        gridXArr = new String[3];
        Log.i(tag, "FundGraphData");
    }

    /**
     * Opens the window over the whole series, from dataStruct.getFirstIndex() to the last point;
     * the three-slot label arrays start empty and are filled by updateGridY and updateGridX.
     */
    public FundGraphData(int[] ids, StuffCurveStruct dataStruct) {
        this.ids = ids;
        this.dataStruct = dataStruct;
        startPos = dataStruct.getFirstIndex();
        endPos = dataStruct.getTotalPoint() - 1;
        graphDesc = new FundGraphDesc();
        gridYArr = new String[3];
        gridXArr = new String[3];
    }

    /**
     * 构造函数
     *
     * @param ids        线id
     * @param dataStruct 数据结构
     * @param gridXArr   x轴菜单
     * @param gridYArr   y轴菜单
     */
    public FundGraphData(int[] ids, StuffCurveStruct dataStruct, String[] gridXArr, String[] gridYArr) {
        // Same window as the two-argument form, but keeps the caller's label arrays, which need at
        // least three slots because updateGridY and updateGridX write indices 0 to 2.
        this.ids = ids;
        this.dataStruct = dataStruct;
        this.startPos = dataStruct.getFirstIndex();
        this.endPos = dataStruct.getTotalPoint() - 1;
        graphDesc = new FundGraphDesc();
        this.gridYArr = gridYArr;
        this.gridXArr = gridXArr;
        Log.i(tag, "FundGraphData111");
    }

    @Override
    public StuffCurveStruct getDataStruct() {
        return dataStruct;
    }

    @Override
    public void setDataStruct(StuffCurveStruct dataStruct) {
        this.dataStruct = dataStruct;
    }

    @Override
    public FundGraphDesc getGraphDesc() {
        return graphDesc;
    }

    @Override
    public void setGraphDesc(FundGraphDesc desc) {
        graphDesc = desc;
    }

    /**
     * 判断显示的起始点和结束点是否移动数据
     *
     * @param deltPos 需要移动的增量
     * @return 起始点或结束点是否发生了变化
     */
    @Override
    public boolean movePosition(int deltPos) {
        // Shifts the whole window by deltPos points while keeping its width posLength, and writes
        // the new bounds to both this object and graphDesc; returns true only when the bounds
        // actually changed.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(deltPos)}, this, changeQuickRedirect, false, 73061, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int startIndex = startPos;
        int endIndex = endPos;
        boolean mDataChanged;

        int newStartIndex = startIndex + deltPos;
        int newEndIndex = endIndex + deltPos;

        // Clamping at an end keeps the width: with posLength 50, totalPoint 100 and window 10..59,
        // deltPos -15 gives -5..44, which becomes 0..49, and deltPos +60 gives 70..119, which
        // becomes 50..99.
        if (newStartIndex < 0) {
            newStartIndex = 0;
            newEndIndex = newStartIndex + posLength - 1;
        } else if (newEndIndex >= totalPoint) {
            newEndIndex = totalPoint - 1;
            newStartIndex = newEndIndex - posLength + 1;
        }

        // A start past the end happens, for example, when posLength is 0 or less because
        // updateIndexRange has not set it yet; the window is then left as it was.
        if (newStartIndex > newEndIndex) {
            mDataChanged = false;
        } else if (startIndex == newStartIndex && endIndex == newEndIndex) {
            mDataChanged = false;
        } else {
            // graphDesc keeps its own copy of the window, so both copies are updated together.
            graphDesc.setStartPos(newStartIndex);
            startPos = newStartIndex;

            graphDesc.setEndPos(newEndIndex);
            endPos = newEndIndex;

            mDataChanged = true;
        }
        return mDataChanged;

    }

    //根据起始点和结束点，计算线上面所有点的数据
    private void computeLinePoints(FundGraphDesc desc, int startPos, int endPos, int id) {
        // Maps one line's values in startPos..endPos to Point objects and stores them in
        // desc.getLineMap() under the line id. Needs desc's rangePosArr and offsetArr set and
        // gridYArr holding numbers; returns without storing anything on a negative or reversed
        // range, a line without data or Y labels that are not numbers.
        if (PatchProxy.proxy(new Object[]{desc, new Integer(startPos), new Integer(endPos), new Integer(id)}, this, changeQuickRedirect, false, 73065, new Class[]{FundGraphDesc.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || desc == null || startPos < 0 || endPos < 0 || endPos - startPos < 0) {
            return;
        }
        double[] data = dataStruct.getData(id);
        float gridHeight = desc.getGridHeight();
        float gridWidth = desc.getGridWidth();
        float[] rangePosArr = desc.getRangePosArr();
        // An out-of-range zoom index in desc falls back to defaultZoomIndex, giving 6 pixels
        // between neighbouring points.
        int step = zoomSteps[(desc.getStepX() < 0 || desc.getStepX() >= zoomSteps.length) ? defaultZoomIndex : desc.getStepX()];
        float[] offsetArr = desc.getOffsetArr();
        double[] maxMin = null;
        try {
            // gridYArr[0] serves as the top of the axis and gridYArr[2] as the bottom; updateGridY
            // writes them through formatFloat with '.' as the separator, which parseDouble can
            // read.
            maxMin = new double[]{Double.parseDouble(gridYArr[0]), Double.parseDouble(gridYArr[2])};
            if (data == null) {
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        double maxMinGap = maxMin[0] - maxMin[1];

        int delt = endPos - startPos;
        Point[] pointArr = new Point[delt + 1];

        // The loop advances the startPos parameter itself while i counts from 0. x starts at the
        // grid's left pixel rangePosArr[2] plus offsetArr[0] and grows by step: with left 20,
        // offset 5 and step 6 the points sit at 25, 31, 37 and so on.
        for (int i = 0, posX = 0; startPos <= endPos; startPos++, i++) {
            pointArr[i] = new Point();
            pointArr[i].x = (int) (posX + rangePosArr[2] + offsetArr[0]);
            double gap = data[startPos] - maxMin[1];
            // Values for which FundGraphUtils.isValidValue returns true get y = Integer.MIN_VALUE
            // as a marker instead of a coordinate.
            if (FundGraphUtils.isValidValue(data[startPos])) {
                pointArr[i].y = Integer.MIN_VALUE;
            } else if (gap <= 0.0001) { //防止出现0.0000xxxx的情况
                pointArr[i].y = (int) (gridHeight - offsetArr[1] * 2);
            } else {
                // Other values scale linearly from the top pixel rangePosArr[0]: with gridHeight
                // 200, top 10, offsetArr[1] 2 and labels 2.0 over 1.0, value 1.5 gives 200 - 100 +
                // 10 - 4 = 106, while a value equal to the top label adds the offset instead, 200
                // - 200 + 10 + 4 = 14.
                if (data[startPos] == maxMin[0]) {
                    pointArr[i].y = (int) (gridHeight - gap / maxMinGap * gridHeight + rangePosArr[0] + offsetArr[1] * 2);
                } else {
                    pointArr[i].y = (int) (gridHeight - gap / maxMinGap * gridHeight + rangePosArr[0] - offsetArr[1] * 2);
                }
            }
            posX += step;
        }

        // Points are stored only when the id is listed in desc.getIds().
        boolean isIn = false;
        for (int id2 : desc.getIds()) {
            if (id2 == id) {
                isIn = true;
                break;
            }
        }
        if (isIn) {
            desc.getLineMap().put(Integer.valueOf(id), pointArr);
        }
    }

    /**
     * 指定范围内，从数组中拎出最大值和最小值
     *
     * @param data  数据数组
     * @param start 起始索引
     * @param end   结束索引
     * @return [最大值, 最小值]
     */
    private double[] findRange(double[] data, int start, int end) {
        // Returns {max, min} of data[start..end], skipping values for which
        // FundGraphUtils.isValidValue returns true; a null array or a range that is reversed or
        // out of bounds yields {0, 0}. data[start] seeds both results, so {3, 1, 4} over 0..2 with
        // nothing flagged gives {4, 1}.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 73070, new Class[]{double[].class, Integer.TYPE, Integer.TYPE}, double[].class);
        if (proxy.isSupported) {
            return (double[]) proxy.result;
        } else if (data == null || end < start || start < 0 || end > data.length - 1) {
            return new double[]{0.0d, 0.0d};
        } else {
            double maxValue = data[start];
            double minValue = data[start];
            int index = start;
            while (index < data.length && index <= end) {
                if (!FundGraphUtils.isValidValue(data[index])) {
                    if (minValue > data[index]) {
                        minValue = data[index];
                    } else if (maxValue < data[index]) {
                        maxValue = data[index];
                    }
                }
                index++;
            }
            return new double[]{maxValue, minValue};
        }
    }

    /**
     * 检查当前索引的索引范围是否越界。
     */
    private void updateIndexRange() {
        // Fits the window to the grid at the current zoom so it ends at the last point; startPos
        // stays unless the points from it to the end would overrun gridWidth. With gridWidth 300,
        // step 6 and 100 points from 0, 99 * 6 = 594 exceeds 300, so startPos becomes 99 -
        // (int)(50 + 0.5) = 49 and posLength 51.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float gridHeight = graphDesc.getGridHeight();
        float gridWidth = graphDesc.getGridWidth();
        // A grid taller than wide collapses the window to 0..0 and reports through errorListener
        // instead of computing a range.
        if (gridHeight > gridWidth) {
            graphDesc.setStartPos(0);
            graphDesc.setEndPos(0);
            startPos = 0;
            endPos = 0;
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }

        int step = zoomSteps[(graphDesc.getStepX() < 0 || graphDesc.getStepX() >= zoomSteps.length) ? defaultZoomIndex : graphDesc.getStepX()];

        totalPoint = dataStruct.getTotalPoint();
        // Clamps the -1 left by resetPos or clear, so the next calculation starts from the first
        // point.
        if (startPos < 0) {
            startPos = 0;
        }
        endPos = totalPoint - 1;

        int delta = endPos - startPos;
        if (delta * step > gridWidth) {
            startPos = endPos - (int) ((gridWidth) / step + 0.5);
        }
        // A grid without a positive size also collapses the window to 0..0, after startPos was
        // computed, so posLength ends as 1.
        if (gridHeight <= 0 || gridWidth <= 0) {
            startPos = 0;
            endPos = 0; //防止小于0

        }

        posLength = endPos - startPos + 1;
        graphDesc.setStartPos(startPos);
        graphDesc.setEndPos(endPos);

    }
    //根据缩放档的步长，计算要显示的数据范围
    //缩放时，将结束点的位置固定，向左调整起始点
    private boolean applyZoom(int zoomIndex) {
        // Applies zoom level zoomIndex, an index into zoomSteps with out-of-range values treated
        // as defaultZoomIndex, by moving startPos left of the fixed endPos. With endPos 99,
        // gridWidth 300 and zoomIndex 4 the step is 10, so startPos becomes 99 - 30 = 69 and
        // posLength 31. Returns false, changing nothing, when the grid has no positive size.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(zoomIndex)}, this, changeQuickRedirect, false, 73067, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        float gridHeight = graphDesc.getGridHeight();
        float gridWidth = graphDesc.getGridWidth();
        if (zoomIndex < 0 || zoomIndex >= zoomSteps.length) {
            zoomIndex = defaultZoomIndex;
        }
        int step = zoomSteps[zoomIndex];
        totalPoint = dataStruct.getTotalPoint();
        // 计算在新的缩放级别下一个屏幕可以显示的起始点。
        int newStartPos = endPos - (int) (gridWidth / step + 0.5);
        // Zooming out past the first point clamps to 0, so the window then holds fewer points than
        // would fit on screen.
        if (newStartPos <= 0) {
            newStartPos = 0;
        }

        if (gridHeight <= 0 || gridWidth <= 0) {
            return false;
        }
        startPos = newStartPos;
        posLength = endPos - newStartPos + 1;

        graphDesc.setStartPos(newStartPos);
        graphDesc.setStepX(zoomIndex);

        return true;
    }

    /**
     * Adds a leading 0 when the format drops the integer digit, so ".5" becomes "0.5"; callers
     * supply their own DecimalFormat.
     */
    public static String formatNumber(DecimalFormat df, double value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{df, new Double(value)}, null, changeQuickRedirect, true, 73071, new Class[]{DecimalFormat.class, Double.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String out = df.format(value);
        if (out.startsWith(".")) {
            out = "0" + out;
        }
        return out;
    }

    /**
     * Formats to two decimals with '.' as the separator whatever the device locale, adding a
     * leading 0 when the integer part is empty: 0.5f gives ".50" and then "0.50", 12.3f gives
     * "12.30".
     */
    private String formatFloat(float in) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(in)}, this, changeQuickRedirect, false, 73072, new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormatSymbols otherSymbol = new DecimalFormatSymbols();
        otherSymbol.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(otherSymbol);
        String out = df.format((double) in);
        if (out.startsWith(".")) {
            out = "0" + df.format((double) in);
        } else {
            out = df.format((double) in);
        }
        return out;
    }

    /**
     * 根据显示范围内各线的最大值、最小值更新Y轴菜单的值
     */
    private void updateGridY(int startPos, int endPos) {
        // Recomputes the three Y labels from the highest and lowest values of every listed line in
        // startPos..endPos and stores them in both gridYArr and graphDesc.
        if (PatchProxy.proxy(new Object[]{new Integer(startPos), new Integer(endPos)}, this, changeQuickRedirect, false, 73068, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] dataIDs = graphDesc.getIds();
        if (dataIDs == null) {
            return;
        }

        // Holds each line's {max, min} pair side by side, so a second findRange over it gives the
        // overall range; a line without data contributes {0, 0}.
        double[] fullRange = new double[(dataIDs.length * 2)];

        for (int i = 0; i < dataIDs.length; i++) {
            double[] dataArr = dataStruct.getData(dataIDs[i]);
            double[] maxMin = findRange(dataArr, startPos, endPos);
            fullRange[i * 2] = maxMin[0];
            fullRange[(i * 2) + 1] = maxMin[1];
        }

        double[] maxMin2 = findRange(fullRange, 0, fullRange.length - 1);

        if (maxMin2 == null) {
            return;
        }

        // The overall max and min go to DataUnitUtils.computeAxisValues as floats; the returned
        // list is used as it is when it holds three values.
        List<Float> yRangeList = DataUnitUtils.INSTANCE.computeAxisValues(Double.valueOf(maxMin2[0]).floatValue(), Double.valueOf(maxMin2[1]).floatValue(), false, 0.01f, 3, false);

        if (yRangeList.size() == 3) {
            gridYArr[2] = formatFloat(yRangeList.get(2).floatValue());
            gridYArr[1] = formatFloat(yRangeList.get(1).floatValue());
            gridYArr[0] = formatFloat(yRangeList.get(0).floatValue());
        } else {
            gridYArr[2] = formatFloat(yRangeList.get(yRangeList.size() - 1).floatValue());
            gridYArr[0] = formatFloat(yRangeList.get(0).floatValue());
            gridYArr[1] = formatFloat((yRangeList.get(yRangeList.size() - 1).floatValue() + yRangeList.get(0).floatValue()) / 2.0f);
        }
        graphDesc.setGridYArr(gridYArr);
        Log.i(tag, "gridYArr0=" + gridYArr[0] + "|||gridYArr1=" + gridYArr[1] + "||gridYArr2=" + gridYArr[2]);
    }

    private void updateGridX() {
        // Picks the first, middle and last entries of dateArr as the three X labels: five dates
        // give indices 0, 2 and 4, and two dates leave the middle as a single space. Does nothing
        // while dateArr is null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73069, new Class[0], Void.TYPE).isSupported || dateArr == null) {
            return;
        }
        int times = dateArr.length / 2;
        gridXArr[0] = dateArr[0];
        if (dateArr.length > 2) {
            gridXArr[1] = dateArr[times];
        } else {
            gridXArr[1] = " ";
        }
        gridXArr[2] = dateArr[dateArr.length - 1];
        graphDesc.setGridXArr(gridXArr);
    }

    /**
     * 刷新时间标签、Y轴菜单的值，并计算需要显示的各线的点
     */
    private void refresh(boolean isClear) {
        // Order matters: date labels come first so updateGridX has dateArr, and updateGridY runs
        // before the points because computeLinePoints parses the Y labels it writes. isClear true
        // keeps the current id list and skips filterValidIds, as scrollBy does.
        if (PatchProxy.proxy(new Object[]{new Byte(isClear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73062, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateTimeLabels(graphDesc);


        //删除无效线的id
        if (!isClear) {
            filterValidIds();
        }

        //更新当前线的最大值和最小值
        updateGridY(startPos, endPos);


        int[] dataIDs = graphDesc.getIds();
        for (int id : dataIDs) {
            computeLinePoints(graphDesc, startPos, endPos, id);
        }
        updateGridX();
    }

    /**
     * 删除无效的线，防止绘制线的一些崩溃现象
     */
    private void filterValidIds() {
        // Rebuilds graphDesc's id list, keeping only ids whose data array in dataStruct is
        // non-null, in their original order; the log lines report each id seen.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList<Integer> al = new ArrayList<>();
        int[] lineIds = graphDesc.getIds();
        int length = 0;
        if (lineIds != null) {
            length = lineIds.length;
        } else {
            Log.i(tag, "lineIds==null");
        }
        Log.i(tag, "lineIds=" + length);
        for (int idArr : lineIds) {
            if (dataStruct.getData(idArr) != null) {
                al.add(Integer.valueOf(idArr));
                Log.i(tag, "idArr=" + idArr);
            }
            Log.i(tag, "idArr11=" + idArr);

        }
        int[] validIdArr = new int[al.size()];
        for (int i = 0; i < validIdArr.length; i++) {
            validIdArr[i] = al.get(i).intValue();
        }
        graphDesc.setIds(validIdArr);
    }

    /**
     * 计算时间标签的数据
     */
    private void updateTimeLabels(FundGraphDesc desc) {
        // Builds dateArr from the values stored under data id 1, one formatted string per point in
        // startPos..endPos, and hands it to desc; dateArr stays as it was when there is no such
        // data or the window is empty.
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 73064, new Class[]{FundGraphDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataStruct != null) {
            double[] tempArr;
            tempArr = dataStruct.getData(0x1);
            if (tempArr == null) {
                return;
            }
            Log.i(tag, "endPos=" + endPos + "|||startPos=" + startPos);
            if (endPos - startPos + 1 <= 0) {
                return; //无数据，返回。
            }
            //创建实际显示的日期数组
            int len = endPos - startPos + 1;
            dateArr = new String[len];
            // Grouping is switched off so a value like 123456 is written as "123456" without
            // separators; in other respects NumberFormat.getInstance follows the device locale.
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
            decimalFormat.setGroupingUsed(false);
            for (int i = endPos - startPos; i >= 0; i--) {
                dateArr[i] = decimalFormat.format(tempArr[startPos + i]);
            }
            desc.setTimeArr(dateArr);
        }

    }


    /**
     * 通过触屏事件引起的数据改变，是否需要重绘图表
     *
     * @return true:需要, false:不需要
     */
    @Override
    public boolean isNeedReDraw() {
        return needReDraw;
    }

    @Override
    public void setNeedReDraw(boolean needReDraw) {
        this.needReDraw = needReDraw;
    }

    @Override
    public void scrollBy(int deltX) {
        // Turns a horizontal drag of deltX pixels into a point shift and moves the window the
        // opposite way: with gridWidth 300 and totalPoint 100, deltX 30 is 10 points, so the
        // window moves 10 points toward the start. When the whole series is already shown nothing
        // moves and needReDraw stays false.
        if (PatchProxy.proxy(new Object[]{new Integer(deltX)}, this, changeQuickRedirect, false, 73058, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int delt = (int) ((float) deltX / graphDesc.getGridWidth() * totalPoint);
        needReDraw = false;
        if (startPos == 0 && endPos == dataStruct.getTotalPoint() - 1) {
            return;
        }
        boolean bChanged = movePosition(0 - (delt));
        if (bChanged) {
            refresh(true);
            needReDraw = true;
        } else {
            needReDraw = false;
        }
    }

    @Override
    public int getMoveDelta(int deltX, int totalPoint) {
        // Same pixel-to-point conversion as scrollBy, using the totalPoint passed in, but moves
        // nothing; returns 0 when the whole series is shown and always clears needReDraw.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(deltX), new Integer(totalPoint)}, this, changeQuickRedirect, false, 73059, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int delt = (int) ((float) deltX / graphDesc.getGridWidth() * totalPoint);
        needReDraw = false;
        if (startPos == 0 && endPos == dataStruct.getTotalPoint() - 1) {
            return 0;
        }
        return delt;
    }

    @Override
    public void zoom(int zoomIndex) {
        // Clears needReDraw, then sets it again only when applyZoom accepted the grid size and
        // refresh(false) has rebuilt labels, filtered ids and points.
        if (PatchProxy.proxy(new Object[]{new Integer(zoomIndex)}, this, changeQuickRedirect, false, 73060, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        needReDraw = false;
        if (applyZoom(zoomIndex)) {
            refresh(false);
            needReDraw = true;
        }
    }

    //设置结束点
    @Override
    public void setEndPos(int endPos) {
        // Unlike movePosition, this and setStartPos change only this object's field; graphDesc and
        // posLength stay as they were, and updateIndexRange later resets endPos to the last point
        // anyway.
        this.endPos = endPos;
    }

    @Override
    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    @Override
    public int getPosLength() {
        return posLength;
    }

    @Override
    public void setPosLength(int posLength) {
        this.posLength = posLength;
    }

    @Override
    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    @Override
    public int getTotalPoint() {
        return totalPoint;
    }

    @Override
    public String[] getDateArr() {
        return dateArr;
    }

    @Override
    public void setDateArr(String[] dateList) {
        dateArr = dateList;
    }

    @Override
    public String[] getGridXArr() {
        return gridXArr;
    }

    @Override
    public void setGridXArr(String[] arr) {
        gridXArr = arr;
    }

    @Override
    public String[] getGridYArr() {
        return gridYArr;
    }

    @Override
    public void setGridYArr(String[] arr) {
        gridYArr = arr;
    }

    @Override
    public int getEndPos() {
        return endPos;
    }

    @Override
    public int getStartPos() {
        return startPos;
    }

    @Override
    public int[] getIds() {
        return ids;
    }

    @Override
    public void setIds(int[] ids) {
        this.ids = ids;
    }

    @Override
    public void resetPos() {
        // Marks the window unset with -1; on the next recalculate updateIndexRange turns the start
        // into 0 and the end into the last point.
        startPos = -1;
        endPos = -1;
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also replaces the data, the description object and the label arrays with fresh empty
        // ones; ids, totalPoint and posLength are kept.
        startPos = -1;
        endPos = -1;
        dataStruct = new StuffCurveStruct(false);
        graphDesc = new FundGraphDesc();
        gridYArr = new String[3];
        gridXArr = new String[3];
        Log.i(tag, "clearMode");
    }

    @Override
    public synchronized void calculate() {
        // Full recalculation that also filters ids; both this and recalculate are synchronized on
        // the instance.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recalculate(false);
    }

    @Override
    public synchronized void recalculate(boolean isClear) {
        // Does nothing without a description, line ids or data in dataStruct.dataTable; otherwise
        // fits the window to the grid first, then refreshes labels and points, filtering ids
        // unless isClear is true.
        if (PatchProxy.proxy(new Object[]{new Byte(isClear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73057, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(tag, "calculate");
        if (graphDesc == null) {
            return;
        }
        //图列表代码为空
        if (graphDesc.getIds() == null) {
            return;
        }
        //数据为空也不需要计算
        Hashtable dataTable = dataStruct.dataTable;
        if (dataTable == null || dataTable.isEmpty()) {
            return;
        }
        //1.根据缩放的级别控制页面显示的条数，更新posLength,startPos,endPos；
        updateIndexRange();
        //2.刷新时间标签、Y轴菜单的值，计算需要显示的数据信息
        refresh(isClear);
    }

    @Override
    public void setErrorListener(NotifyWHErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
