package com.evtanix.ifind.market.detail.asset;

import android.graphics.Point;

import com.evtanix.ifind.market.detail.fund.graph.FundGraphDesc;
import com.evtanix.ifind.market.detail.fund.graph.IGraphData;
import com.evtanix.ifind.market.detail.fund.graph.NotifyWHErrorListener;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DataUnitUtils;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 画布绘制数据
 */
public class AssetGraphData implements IGraphData {
    /**
     * updateRange maps graphDesc's step index through this table; an index outside 0..5 falls back
     * to DEFAULT_ZOOM_INDEX, the entry 6.
     */
    public static final int[] ZOOM_STEPS = {2, 4, 6, 8, 10, 12};
    public static final int DEFAULT_ZOOM_INDEX = 2;
    public static final int UNIT_STEP = 1;
    /**
     * Static redirect handed to every PatchProxy.proxy call; whenever the proxy result reports
     * isSupported, the method returns early (or returns the proxy's result) and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String logTag = "FundGraphData";
    private FundGraphDesc graphDesc;

    /**
     * startPos and endPos are inclusive indexes into the curve arrays; clear and resetPos set both
     * to -1, which buildDateLabels treats as an empty window.
     */
    private int startPos;//起始点
    private int endPos;//结束点
    private int totalPoint;//总点数
    /**
     * Kept equal to endPos - startPos + 1 by updateRange and applyZoom; movePosition uses it to
     * keep the window width when clamping at either end.
     */
    private int visibleCount;//显示点数
    private String[] gridXLabels;// 横坐标显示值
    private int[] lineIds;//线id数组
    private StuffCurveStruct curveData = null;// 解析的曲线数据
    /**
     * Filled by buildDateLabels or setDateArr; updateGridXLabels takes its first and last entries
     * as the X axis ends.
     */
    private String[] dates;//横坐标刻度数组

    /*y方向数据变化的百分比数组*/
    private String[] yPercentLabels;
    /**默认reDraw=false**/
    private boolean needRedraw = false;

    /**
     * 保留Y轴数据
     */
    private String[] gridYLabels;
    private static String emptyText = "";
    private NotifyWHErrorListener errorListener;

    /**
     * No line ids are set here and startPos/endPos stay 0 until updateRange derives them from the
     * data.
     */
    public AssetGraphData() {
        graphDesc = new FundGraphDesc();
        curveData = new StuffCurveStruct(false);
        gridYLabels = new String[2];
        gridXLabels = new String[2];
        yPercentLabels = new String[2];
        Log.i(logTag, "FundGraphData");
    }


    /**
     * The window starts at the struct's first index and ends at its last point; the passed label
     * arrays are stored as given, so later label updates write into the caller's arrays.
     */
    public AssetGraphData(int[] ids, StuffCurveStruct dataStruct, String[] gridXArr, String[] gridYArr) {
        lineIds = ids;
        curveData = dataStruct;
        startPos = dataStruct.getFirstIndex();
        endPos = dataStruct.getTotalPoint() - 1;
        graphDesc = new FundGraphDesc();
        gridYLabels = gridYArr;
        gridXLabels = gridXArr;
        yPercentLabels = new String[2];
        Log.i(logTag, "FundGraphData111");
    }

    public AssetGraphData(int[] ids, StuffCurveStruct dataStruct) {
        lineIds = ids;
        curveData = dataStruct;
        startPos = dataStruct.getFirstIndex();
        endPos = dataStruct.getTotalPoint() - 1;
        graphDesc = new FundGraphDesc();
        gridYLabels = new String[2];
        gridXLabels = new String[2];
        yPercentLabels = new String[2];
    }


    /**
     * 计算曲线坐标点
     */
    private void computeLinePoints(FundGraphDesc graphDesc, int start, int end, int id) {
        if(PatchProxy.proxy(new Object[]{graphDesc,new Integer(start),new Integer(end),new Integer(id)}, this, changeQuickRedirect, false, 71449, new Class[]{FundGraphDesc.class,int.class,int.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        // Builds one Point per index from start to end inclusive for line id, spacing points
        // evenly across the grid width and scaling values between the two Y labels.
        if (graphDesc == null) {
            return;
        }
        double[] lineTemp;// 临时线
        Point[] linePoint;// 线数组
        lineTemp = curveData.getData(id);
        int i;
        float maxY;// 图高值
        int left;// 当前点横向位置
        float gridHeight;// 图高度
        gridHeight = graphDesc.getGridHeight();
        graphDesc.getGridWidth();
        float[] rectFs = graphDesc.getRangePosArr();
        left = 0;
        maxY = gridHeight;
        int step;
        // Integer pixel spacing per index, e.g. width 650 over indexes 0..130 gives 650 / 130 = 5;
        // a one-point window gets step 0 to avoid dividing by zero.
        if (end - start > 0) {
            step = (int) graphDesc.getGridWidth() / (end - start);
        } else {
            step = 0;
        }
        graphDesc.setStep(step);// 横间距
        linePoint = new Point[end - start + 1];
        int j = 0;
        //偏移量，
        float[] offsetArr = graphDesc.getOffsetArr();
        //Y轴两个顶点值
        double[] gridYArr = {Double.valueOf(gridYLabels[0].replace(',', '.')), Double.valueOf(gridYLabels[1].replace(',', '.'))};
        // gridYLabels come from formatGridValue, whose DecimalFormat uses the default locale and
        // may write a comma decimal separator, hence the swap above before parsing; index 0 is the
        // top value, index 1 the bottom.
        double deltaY = gridYArr[0] - gridYArr[1];
        double deltaX;
        for (i = start; i <= end; i++) {
            linePoint[j] = new Point();
            // x is the accumulated step plus the grid's left inset rectFs[2] plus the horizontal
            // offset.
            linePoint[j].x = (int) (left + rectFs[2] + offsetArr[0]);
            // Despite its name, deltX is the value's height above the bottom label value.
            deltaX = lineTemp[i] - gridYArr[1];
            //y==0或者数据下半部分曲线上移
            if (deltaX <= 0.0001) {
                linePoint[j].y = (int) (gridHeight - offsetArr[1] * 2);
            } else {

                // Otherwise y = gridHeight - deltaX / deltaY * gridHeight + rectFs[0], moved down
                // by two offsets at exactly the top value and up by two otherwise; e.g. height
                // 200, labels 10 and 0, value 5, rectFs[0] 0, offset 2 gives 200 - 100 - 4 = 96.
                if (lineTemp[i] == gridYArr[0]) {
                    linePoint[j].y = (int) (maxY - deltaX / deltaY * gridHeight + rectFs[0] + offsetArr[1] * 2);
                } else {
                    linePoint[j].y = (int) (maxY - deltaX / deltaY * gridHeight + rectFs[0] - offsetArr[1] * 2);

                }

            }

            left += step;
            j++;
        }

        // Points are stored in the line map only if id is still among graphDesc's ids after
        // filterLineIds.
        boolean flag = false;
        int[] idArr;
        idArr = graphDesc.getIds();
        for (int eachId : idArr) {
            if (eachId == id) {
                flag = true;
            }
        }

        if (flag) {
            graphDesc.getLineMap().put(id, linePoint);
        }

    }



    /**
     * 计算线数组在start到lengthTemp区间内的最大最小值，返回{最大, 最小}
     */
    private double[] minMax(double[] lineTemp, int start, int lengthTemp) {

        double[] minMax;// 临时线

        // Returns {max, min} over indexes start..lengthTemp inclusive, e.g. {3, 1, 5} over 0..2
        // gives {5, 1}; a null array or an out-of-range window gives {0, 0}.
        if (lineTemp != null && lengthTemp >= start && start >= 0 && lengthTemp <= lineTemp.length - 1) {
            minMax = new double[2];
            minMax[0] = lineTemp[start]; // 最大
            minMax[1] = lineTemp[start]; // 最小
            for (int i = start; i < lineTemp.length && i <= lengthTemp; i++) {
                if (minMax[1] > lineTemp[i]) { // 最小
                    minMax[1] = lineTemp[i];
                } else if (minMax[0] < lineTemp[i]) {// 最大
                    minMax[0] = lineTemp[i];
                }
            }
        } else {
            minMax = new double[]{0, 0};
        }

        return minMax;
    }

    /**
     * 更新显示区域
     */
    private void updateRange() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71450, new Class[0], Void.TYPE).isSupported){
            return;
        }
        int stepX;
        float height;
        float width;
        int[] stepArr = ZOOM_STEPS;

        height = graphDesc.getGridHeight();
        width = graphDesc.getGridWidth();
        // A grid taller than it is wide collapses the window to 0..0, notifies errorListener if
        // one is set and stops before reading the data.
        if (height > width) {
            graphDesc.setStartPos(0);
            graphDesc.setEndPos(0);
            startPos = 0;
            endPos = 0;
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        stepX = graphDesc.getStepX();
        if (stepX < 0 || stepX >= stepArr.length) {
            stepX = DEFAULT_ZOOM_INDEX;
        }
        stepX = stepArr[stepX];

        totalPoint = curveData.getTotalPoint();
        //历史数据只显示130条
        startPos = startPos < 0 ? 0 : startPos;
        // The window always ends at the last point; with 200 points endPos is 199 and startPos 69,
        // so 131 indexes are visible, while 130 or fewer points are shown from index 0.
        endPos = totalPoint - 1;
        if (totalPoint > 130) {
            startPos = endPos - 130 >= 0 ? endPos - 130 : 0;
        } else {
            //数据小于130条每一条数据就显示一个点
            startPos = 0;
        }
        // A zero-sized grid collapses the window to index 0 only.
        if (height <= 0 || width <= 0) {
            startPos = 0;
            endPos = 0;
        }
        visibleCount = endPos - startPos + 1;

        graphDesc.setStartPos(startPos);
        graphDesc.setEndPos(endPos);

    }

    /**
     * Moves the window start by 15 points: a zoom index below the stored stepX moves it 15 earlier
     * (more points), any other index moves it 15 later (fewer points), then stores a new stepX and
     * returns whether the window changed.
     */
    private boolean applyZoom(int stepX) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(stepX)}, this, changeQuickRedirect, false, 71451, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float height;
        float width;
        int oldStepx;

        int startTemp;
        int visible;

        height = graphDesc.getGridHeight();
        width = graphDesc.getGridWidth();
        oldStepx = graphDesc.getStepX();

        startTemp = startPos;
        totalPoint = curveData.getTotalPoint();
        //调整点数
        if (oldStepx > stepX) {
            // Already at index 0 and asked for more points: stepX is reset to 0 and nothing else
            // changes.
            if (startTemp <= 0) {
                graphDesc.setStepX(0);
                return false;
            } else {
                startTemp -= 15;
            }
        } else {
            startTemp += 15;
        }

        // The value stored as the new stepX is 1 normally, 0 when the start was clamped to 0, and
        // 5 when too few points would remain.
        visible = 1;
        if (startTemp <= 0) {
            startTemp = 0;
            visible = 0;
        }
        int MINSIZE = 90;
        // 剩余点数不足时保持原起点
        if (endPos - startTemp < MINSIZE) {
            visible = 5;
            startTemp = startPos;
        }
        // A zero-sized grid returns false after the checks above, leaving startPos and graphDesc
        // untouched.
        if (height <= 0 || width <= 0) {
            return false;
        }

        startPos = startTemp;
        visibleCount = endPos - startTemp + 1;
        graphDesc.setStartPos(startTemp);
        graphDesc.setStepX(visible);
        return true;
    }

    /**
     * 更新横坐标值
     **/
    private void updateGridXLabels() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71454, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // With no dates yet the previous X labels are kept.
        if (dates == null) {
            return;
        }
        gridXLabels[0] = dates[0];
        gridXLabels[1] = dates[dates.length - 1];
        graphDesc.setGridXArr(gridXLabels);
    }

    /**
     * 更新百分比
     */
    private void updatePercentLabels(int start, int end) {
        if(PatchProxy.proxy(new Object[]{new Integer(start),new Integer(end)}, this, changeQuickRedirect, false, 71453, new Class[]{int.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        double[] lineTemp;//线数据
        int[] idArr;//序号线数组
        int i;
        double minY;
        double maxY;
        double deltaY;
        idArr = graphDesc.getIds();
        if (idArr == null || idArr.length <= 0) {
            return;
        }
        lineTemp = curveData.getData(idArr[0]);
        if (lineTemp == null) {
            return;
        }

        // Scans the first line's step-to-step relative change (v[i] - v[i-1]) / v[i-1] over the
        // window; min and max start at 0, so the bottom label is never above 0% and the top never
        // below it.
        if (end >= start && start >= 0 && end <= lineTemp.length - 1) {
            minY = maxY = 0;
            for (i = start + 1; i < lineTemp.length && i <= end; i++) {
                // A zero previous value counts as no change, avoiding division by zero; e.g. 10,
                // 11, 9.9 gives +0.1 then -0.1, so labels become formatPercent(10) and
                // formatPercent(-10) plus "%".
                deltaY = lineTemp[i - 1] == 0 ? 0 : (lineTemp[i] - lineTemp[i - 1]) / lineTemp[i - 1];
                if (minY > deltaY) {
                    minY = deltaY;
                } else if (maxY < deltaY) {
                    maxY = deltaY;
                }
            }

            yPercentLabels[1] = formatPercent(minY * 100) + "%";
            yPercentLabels[0] = formatPercent(maxY * 100) + "%";
            graphDesc.setGridYArrRight(yPercentLabels);
        }
    }

    /**
     * 获取y轴坐标值
     */
    private void updateGridYValues(int start, int end) {
        if(PatchProxy.proxy(new Object[]{new Integer(start),new Integer(end)}, this, changeQuickRedirect, false, 71452, new Class[]{int.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        double[] firstLine = null;
        double[] maxMin;//最大最小值数组
        int[] idArr;//序号线数组
        double[] tempLine;
        double highTemp, lowTemp;
        idArr = graphDesc.getIds();
        if (idArr == null) {
            return;
        }
        // Holds each line's window max at 2*i and min at 2*i+1, so a second minMax pass over it
        // yields the overall high and low across all lines.
        tempLine = new double[2 * idArr.length];
        for (int i = 0; i < idArr.length; i++) {
            firstLine = curveData.getData(idArr[i]);
            maxMin = minMax(firstLine, start, end);
            tempLine[2 * i] = maxMin[0]; // 最大值
            tempLine[2 * i + 1] = maxMin[1]; // 最小值
        }
        maxMin = minMax(tempLine, 0, tempLine.length - 1);
        if (maxMin == null) {
            return;
        }
        highTemp = maxMin[0]; // 最大值
        lowTemp = maxMin[1]; // 最小值
        // Index 0 is the top and 1 the bottom; computeLinePoints parses them in that order to
        // scale the points.
        gridYLabels[1] = formatGridValue(lowTemp);
        gridYLabels[0] = formatGridValue(highTemp);
        graphDesc.setGridYArr(gridYLabels);
        Log.i(logTag, "gridYArr0=" + gridYLabels[0] + "|||gridYArr1=" + gridYLabels[1]);
    }

    /**
     * 格式化数值显示，以小数点开头时补0
     */

    public static String formatDecimal(DecimalFormat dataFormat, double num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataFormat,new Double(num)}, null, changeQuickRedirect,true, 71455, new Class[]{DecimalFormat.class,double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // DecimalFormat patterns starting with '#' print no leading zero, so ".5" is returned as
        // "0.5".
        String formatted = dataFormat.format(num);
        if (formatted.startsWith(".")) {
            return "0" + formatted;
        }
        return formatted;
    }

    private String formatPercent(double f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(f)}, this, changeQuickRedirect, false, 71457, new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return DataUnitUtils.INSTANCE.roundDoubleToString(2, f, RoundingMode.HALF_UP);
    }

    /**
     * 格式化Y轴值显示
     */
    private String formatGridValue(double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 71456, new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Adds half a unit of the fourth decimal before formatting with "#.0000", e.g. 0.12344
        // becomes 0.12349, formatted ".1235", returned as "0.1235".
        double temp = value + 5e-05;
        DecimalFormat df = new DecimalFormat("#.0000");
        String formatted = df.format(temp);
        if (formatted.startsWith(".")) {
            return "0" + df.format(temp);
        }

        return df.format(temp);


    }

    private void filterLineIds() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71447, new Class[0], Void.TYPE).isSupported){
            return;
        }
        int[] lineTemp;
        int[] idArr = new int[0];
        double[] lineData;
        ArrayList<Integer> vec = new ArrayList<>();
        lineTemp = graphDesc.getIds();
        if (lineTemp != null) {
            idArr = lineTemp;
        } else {
            Log.i(logTag, "lineIds==null");
        }
        int lineIdsLen = idArr.length;

        Log.i(logTag, "lineIds=" + String.valueOf(lineIdsLen));
        for (int id : idArr) {
            lineData = curveData.getData(id);
            if (lineData != null) {
                Log.i(logTag, "lineTemp[0]=" + lineData[0]);
            }
            if (lineData != null && lineData[0] >= 0) {
                vec.add(id);
                Log.i(logTag, "idArr=" + id + "|||lineTemp0=" + lineData[0]);
            }
            Log.i(logTag, "idArr11=" + id);
        }
        int[] temp = new int[vec.size()];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = vec.get(i);
        }
        graphDesc.setIds(temp);
    }

    @Override
    public synchronized void calculate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71441, new Class[0], Void.TYPE).isSupported){
            return;
        }
        Log.i(logTag, "calculate");
        int[] idArr;
        // The order matters: the window must be set before dates and labels, filtering must come
        // before the Y range and point loop, and Y labels must exist before computeLinePoints
        // parses them.
        updateRange();
        buildDateLabels(graphDesc);
        filterLineIds();
        updateGridYValues(startPos, endPos);
        updatePercentLabels(startPos, endPos);
        idArr = graphDesc.getIds();
        for (int id : idArr) {
            computeLinePoints(graphDesc, startPos, endPos, id);
        }
        updateGridXLabels();
    }

    @Override
    public synchronized void recalculate(boolean isClear) {
        if(PatchProxy.proxy(new Object[]{new Byte(isClear?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 71442, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        Log.i(logTag, "calculate");
        // Unlike calculate, this stops on a missing desc or ids; isClear true skips filterLineIds,
        // so the current ids are used unfiltered.
        if (graphDesc == null) {
            return;
        }

        if (graphDesc.getIds() == null) {
            return;
        }

        updateRange();
        buildDateLabels(graphDesc);
        if (!isClear) {
            filterLineIds();
        }

        updateGridYValues(startPos, endPos);
        updatePercentLabels(startPos, endPos);
        for (int id : graphDesc.getIds()) {
            computeLinePoints(graphDesc, startPos, endPos, id);
        }
        updateGridXLabels();
    }

    private void buildDateLabels(FundGraphDesc graphDesc) {
        if(PatchProxy.proxy(new Object[]{graphDesc}, this, changeQuickRedirect, false, 71448, new Class[]{FundGraphDesc.class}, Void.TYPE).isSupported){
            return;
        }
        // Line id 1 is read as the date series; without a struct or that line, the previous dates
        // stay.
        double[] lineData;// 临时线
        StuffCurveStruct dataStruct = curveData;
        if (dataStruct != null) {
            lineData = dataStruct.getData(1);
            if (lineData == null) {
                return;
            }
        } else {
            return;
        }
        Log.i(logTag, "endPos=" + endPos + "|||startPos=" + startPos);

        // An empty or inverted range, such as the -1..-1 state after clear or resetPos, builds
        // nothing and keeps the old dates.
        if (endPos - startPos + 1 <= 0) {
            return;
        }

        dates = new String[endPos - startPos + 1];
        // Default-locale number format with grouping off, so large values print without thousands
        // separators.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.setGroupingUsed(false);
        // dates[i] holds the formatted value at curve index startPos + i.
        for (int i = endPos - startPos; i >= 0; i--) {
            dates[i] = df.format(lineData[i + startPos]);
        }

        graphDesc.setTimeArr(dates);
    }

    @Override
    public boolean movePosition(int deltPos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(deltPos)}, this, changeQuickRedirect, false, 71446, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Shifts the window by deltPos and clamps it to 0..totalPoint-1 while keeping visibleCount
        // points; returns false if nothing changed.
        int start;
        int end;
        start = startPos;
        end = endPos;
        start += deltPos;
        end += deltPos;
        // E.g. window 10..140 with visibleCount 131 and deltPos -20 gives -10..120, clamped to
        // 0..130; at the right, 190 with totalPoint 200 and +20 clamps end to 199 and start to 69.
        if (start < 0) {
            start = 0;
            end = start + visibleCount - 1;
        } else if (end >= totalPoint) {
            end = totalPoint - 1;
            start = end - visibleCount + 1;
        }
        if(start > end){
            return false;
        }
        if (startPos == start && endPos == end) {
            return false;
        } else {
            graphDesc.setStartPos(start);
            startPos = start;

            graphDesc.setEndPos(end);
            endPos = end;
            return true;
        }
    }

    @Override
    public String[] getDateArr() {
        return dates;
    }

    /**
     * 设置日期显示
     */
    @Override
    public void setDateArr(String[] dateAfterParse) {
        this.dates = dateAfterParse;
    }

    @Override
    public void scrollBy(int deltX) {
        if(PatchProxy.proxy(new Object[]{new Integer(deltX)}, this, changeQuickRedirect, false, 71443, new Class[]{int.class}, Void.TYPE).isSupported){
            return;
        }
        float width;
        int deltIndex;
        boolean update;

        int[] idArr;
        width = graphDesc.getGridWidth();
        // Converts a pixel drag into indexes proportionally, e.g. deltX 65 on width 650 with 200
        // points gives 20; the cast truncates small drags to 0, and the window moves by the
        // negated amount.
        deltIndex = (int) (deltX / width * totalPoint);

        needRedraw = false;

        // When the whole series is visible there is nothing to scroll, so needRedraw stays false.
        if (startPos == 0 && endPos == curveData.getTotalPoint() - 1) {
            return;
        }

        // On a real move, dates, Y labels, points and X labels are rebuilt for the new window;
        // percent labels are not recomputed here.
        update = movePosition(-deltIndex);
        if (update) {
            buildDateLabels(graphDesc);
            updateGridYValues(startPos, endPos);
            idArr = graphDesc.getIds();
            for (int id : idArr) {
                computeLinePoints(graphDesc, startPos, endPos, id);
            }

            updateGridXLabels();
            needRedraw = true;

        } else {
            needRedraw = false;
        }
    }

    @Override
    public void zoom(int zoomIndex) {
        if(PatchProxy.proxy(new Object[]{new Integer(zoomIndex)}, this, changeQuickRedirect, false, 71445, new Class[]{int.class}, Void.TYPE).isSupported){
            return;
        }
        boolean update;//完成缩放标志

        // needRedraw is cleared first and set only when applyZoom changed the window.
        needRedraw = false;
        update = applyZoom(zoomIndex);
        if (update) {
            buildDateLabels(graphDesc);
            filterLineIds();
            updateGridYValues(startPos, endPos);
            for (int id : graphDesc.getIds()) {
                computeLinePoints(graphDesc, startPos, endPos, id);

            }
            updateGridXLabels();
            needRedraw = true;
        }
    }

    @Override
    public int getMoveDelta(int deltX, int totalPoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(deltX), new Integer(totalPoint)}, this, changeQuickRedirect, false, 71444, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int deltIndex;
        float width;
        width = graphDesc.getGridWidth();
        // Same pixel-to-index conversion as scrollBy but with the caller's totalPoint; it returns
        // 0 when the whole series is visible and moves nothing itself.
        deltIndex = (int) (deltX / width * totalPoint);
        needRedraw = false;
        if (startPos == 0 && endPos == (curveData.getTotalPoint() - 1)) {
            return 0;
        }
        return deltIndex;
    }

    @Override
    public void setDataStruct(final StuffCurveStruct dataStruct) {
        curveData = dataStruct;
    }

    @Override
    public StuffCurveStruct getDataStruct() {
        return curveData;
    }

    @Override
    public int[] getIds() {
        return lineIds;
    }

    @Override
    public void setIds(int[] ids) {
        lineIds = ids;
    }

    @Override
    public int getTotalPoint() {
        return totalPoint;
    }

    @Override
    public void setTotalPoint(int totalPos) {
        // movePosition clamps against this value; updateRange and applyZoom overwrite it from the
        // curve data.
        totalPoint = totalPos;
    }

    @Override
    public void setPosLength(int posLength) {
        // Sets the window width movePosition keeps when clamping.
        visibleCount = posLength;
    }

    @Override
    public int getPosLength() {
        return visibleCount;
    }

    @Override
    public FundGraphDesc getGraphDesc() {
        return graphDesc;
    }

    @Override
    public void setGraphDesc(FundGraphDesc desc) {
        this.graphDesc = desc;
    }

    @Override
    public void clear() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71458, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The -1 window makes a later buildDateLabels keep the old dates, and fresh empty struct
        // and desc replace the current ones.
        startPos = -1;
        endPos = -1;
        curveData = new StuffCurveStruct(false);
        graphDesc = new FundGraphDesc();

        gridYLabels = new String[3];
        gridXLabels = new String[3];
        Log.i(logTag, "clearMode");
    }

    @Override
    public int getStartPos() {
        return startPos;
    }

    @Override
    public int getEndPos() {
        return endPos;
    }

    @Override
    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    @Override
    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    @Override
    public String[] getGridYArr() {
        return gridYLabels;
    }

    @Override
    public String[] getGridXArr() {
        return gridXLabels;
    }

    @Override
    public void setGridYArr(String[] gridYArr) {
        this.gridYLabels = gridYArr;
    }

    @Override
    public void setGridXArr(String[] gridXArr) {
        this.gridXLabels = gridXArr;
    }

    @Override
    public boolean isNeedReDraw() {
        // True only after scrollBy or zoom actually changed the window, unless set directly.
        return needRedraw;
    }

    @Override
    public void setNeedReDraw(boolean needReDraw) {
        needRedraw = needReDraw;
    }

    @Override
    public void resetPos() {
        // Marks the window empty without touching data, labels or graphDesc.
        startPos = -1;
        endPos = -1;
    }


    @Override
    public void setErrorListener(NotifyWHErrorListener listener) {
        this.errorListener = listener;
    }
}
