/*
 * Draws the five-day price curve and maps touches to data points. calculateAxisPos builds one
 * array of x positions, one per point, and places each day in one of five equal columns, with the
 * days that have data pushed to the right. It stores that array as the only entry of the parent
 * unit's axis list. moveCursorTo and getDataIndex read it back: a touch x becomes a data index,
 * shifted past the empty leading days and clamped to the array, and that index becomes the unit's
 * current window. dispatchEvent takes screen-switch button taps, and draw paints the button when
 * drawSwitch is set.
 */
package com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveView;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 五日分时主图，点坐标由 calculateAxisPos 计算。
 */
public class FiveDayFenshiGraph extends CurveGraph {

    private static final String TAG = "FiveDayFenshiGraph";

    /**
     * Every method here that calls PatchProxy.proxy checks this first; a supported result ends the
     * method there.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 是否绘制屏幕切换按钮 */
    private boolean drawSwitch = false;

    /**
     * gridDescRowCount and gridDescColCount go straight to CurveGraph; FenshiFiveDayPage passes 4
     * and 5.
     */
    public FiveDayFenshiGraph(CurveCursor.Mode mode, int gridDescRowCount, int gridDescColCount) {
        super(mode, gridDescRowCount, gridDescColCount, true);
    }

    private void onTouchRelease(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9632,
                new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parsed as (draw-line mode and ACTION_UP) or ACTION_CANCEL: a cancel always calls
        // cancelDrawLine, while an up does so only in draw-line mode.
        if ((isDrawLineMode() && event.getAction() == MotionEvent.ACTION_UP)
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            cancelDrawLine();
        }
    }

    private boolean hasClickListener() {
        // dispatchEvent tests this before it reads any screenSwitchButton field, so those reads
        // never meet a null button.
        return onCurveViewClickListener != null && screenSwitchButton != null;
    }

    @Override
    public void moveCursorTo(float x, float y) {
        if (PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 9635,
                new Class[]{float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveUnit currentUnit = getParentUnit();
        int currentIndex = currentUnit.getPageZoomIndex();
        List<float[]> axisPosList = currentUnit.getAixsPosList();
        // After calculateAxisPos the list holds a single array, so only zoom index 0 passes the
        // range check; in other cases only the root cursor moves.
        if (graphModel != null && axisPosList != null) {
            if (currentIndex >= 0 && currentIndex < axisPosList.size()) {
                // The expected point count is points per day times 5, e.g. 240 × 5 = 1200; with no
                // base file it is FiveDayParam's 1200.
                int dataCount = FiveDayParam.getWindowDataCount();
                if (getCurveObj() != null && getCurveObj().getBaseFile() != null) {
                    dataCount = CurveUtilTool.getPointsPerDay(getCurveObj().getBaseFile())
                            * FiveDayParam.WINDOW_DAYS;
                }
                // getDataIndex applies the empty-day shift and the array clamp; the -1 it returns
                // for an x left of mLeft is passed on unchanged.
                int position = getDataIndex(x, mLeft, mWidth, dataCount);
                CurveDataBase curveDataBase = getCurveObj();
                int shouldDrawCount = 0;
                if (curveDataBase != null) {
                    shouldDrawCount = curveDataBase.getShouldDrawCount();
                    // Clamps to the last drawn point: with shouldDrawCount 700, position 900
                    // becomes 699; a count of 0 leaves the position as it is.
                    if (shouldDrawCount > 0 && position >= shouldDrawCount) {
                        position = shouldDrawCount - 1;
                    }
                }
                currentUnit.setCurrentWindow(position);
                Log.debug("AM_CURVE", "FiveDayFenshiGraph_setCurrentPos(): current pos=" + position
                        + ", currentX=" + x + ", currentY=" + y + ", current data count="
                        + shouldDrawCount);
            } else {
                Log.debug("AM_CURVE", "FiveDayFenshiGraph_setCurrentPos(): error: mZoomIndex=" + currentIndex
                        + ", mAxisPosList size=" + axisPosList.size());
            }
        }
        // The root view's cursor follows the finger even when the index step above was skipped.
        if (currentUnit.getRootView() != null) {
            currentUnit.getRootView().setCursorXY(x, y);
        }
    }

    /**
     * 计算点坐标：每天一列，有数据的天数靠右排列。
     */
    @Override
    public void calculateAxisPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9634, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Until layout gives a size, no positions are built and the list keeps its previous
        // content.
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }
        CurveUnit currentUnit = getParentUnit();
        int unitIndex = currentUnit.getPageZoomIndex();
        List<float[]> axisPosList = currentUnit.getAixsPosList();
        CurveDataBase curveDataBase = getCurveObj();
        int horiPoints = 0;
        int minutesPerDay = FiveDayParam.getMinutesPerDay();
        int fDFifFnshiDays = 0;
        // With no base file, horiPoints falls back to 1200 below and minutesPerDay stays at 240.
        if (curveDataBase != null && curveDataBase.getBaseFile() != null) {
            minutesPerDay = CurveUtilTool.getPointsPerDay(curveDataBase.getBaseFile());
            int count = CurveUtilTool.getTotalDayPoints(curveDataBase.getBaseFile());
            // Rounding up plus one counts a partial day as a day. With 240 points per day, a
            // count of 500 gives 4 days and 500 + 240 = 740 points.
            fDFifFnshiDays = ((count + minutesPerDay - 1) / minutesPerDay) + 1; // 有数据的天数
            horiPoints = count + minutesPerDay;       // 总点数
        }
        if (horiPoints == 0) {
            horiPoints = FiveDayParam.getWindowDataCount();
        }

        // A full window overshoots: 1200 points at 240 per day gives 5 + 1 = 6 days, which is
        // clamped here to 5.
        if(fDFifFnshiDays<0||fDFifFnshiDays>FiveDayParam.WINDOW_DAYS){
            fDFifFnshiDays = FiveDayParam.WINDOW_DAYS;
        }

        if (axisPosList != null && axisPosList.size() == horiPoints) {
            Log.debug("AM_CURVE", "FiveDayFenshiGraph_horiPoints == mAxisPosList.size==" + horiPoints);
            return;
        }
        // Records the point count for this zoom index on the parent unit before the array is
        // rebuilt.
        currentUnit.saveDrawCount(unitIndex, horiPoints);

        float pointsLeft = 0.0f;
        // Each of the 5 days gets an equal column; mWidth 1000 gives 200 px.
        float columnWidth = mWidth / (float) FiveDayParam.WINDOW_DAYS;
        // 第一个有数据的天所在列
        int dataEdgeLine = (FiveDayParam.WINDOW_DAYS-fDFifFnshiDays);
        // A 2 px inset at each column edge leaves 196 px for 240 points, about 0.817 px apart, so
        // a day's last point lands about 197 px into its column.
        float gap = ((columnWidth - 4) / minutesPerDay);
        float[] order = new float[horiPoints];
        for (int i = 0; i < horiPoints; i++) {
            // 每天的第一个点从该天所在列的起点开始
            if(i%minutesPerDay==0){
                // A day start at i 240 with edge 1 falls in column 2, at 200 × 2 + 2 = 402.
                pointsLeft = columnWidth * (i / minutesPerDay+ dataEdgeLine)+2;
                order[i] = pointsLeft;
                pointsLeft += gap;
            }else {
                order[i] = pointsLeft;
                pointsLeft += gap;
            }

        }
        Log.debug("AM_CURVE", "FiveDayFenshiGraph calculateAxisPos(), fenshi: horiPoints=" + horiPoints
                + ", mWidth=" + mWidth);
        // Replaces the whole list with this one array, which getDataIndex reads back with get(0).
        if (axisPosList != null) {
            axisPosList.clear();
            axisPosList.add(order);
        }
    }

    @Override
    public boolean dispatchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect,
                false, 9631, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        float x = event.getX();
        float y = event.getY();
        // The button is taken only on ACTION_UP inside the graph, with a listener set and the
        // button visible.
        if (contain(x, y) && event.getAction() == MotionEvent.ACTION_UP && hasClickListener()
                && screenSwitchButton.mVisibleablity == View.VISIBLE) {
            int width = screenSwitchButton.getWidth();
            int height = screenSwitchButton.getHeight();
            int i2 = screenSwitchButton.mLeft;
            int i3 = screenSwitchButton.mTop;
            // The hit box reaches a third of the button's size past its left and top edges: a 30
            // px wide button at mLeft 100 accepts x from 90 to 130.
            if (x >= i2 - (width / 3) && x <= i2 + width && y >= i3 - (height / 3)
                    && y <= i3 + height) {
                onCurveViewClickListener.onCurveViewClicked(this, 21, event);
                return true;
            }
        }
        if (!contain(x, y)) {
            // A touch outside the graph ends any draw-line gesture before CurveGraph handles the
            // touch.
            onTouchRelease(event);
        }
        // Only actionId 20 makes the graph consume in-bounds touches itself and report a click on
        // ACTION_UP; other ids fall through to CurveGraph.
        if (!contain(x, y) || actionId != 20) {
            return super.dispatchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && onCurveViewClickListener != null) {
            onCurveViewClickListener.onCurveViewClicked(this, actionId, event);
        }
        return true;
    }

    @Override
    public void draw(final int topOfCanvas, final int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{topOfCanvas, leftOfCanvas, canvas}, this, changeQuickRedirect, false, 9638,
                new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The button is painted after the curve, at the graph's own top-left corner, so it sits on
        // top.
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        if (drawSwitch) {
            drawScreenSwitchButton(mLeft, mTop, canvas);
        }
    }

    /**
     * 按 X 坐标计算数据下标，并按有数据的天数做偏移。
     */
    @Override
    public int getDataIndex(float currentX, int left, int width, int dataCount) {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{Float.valueOf(currentX), Integer.valueOf(left), Integer.valueOf(width),
                        Integer.valueOf(dataCount)}, this, changeQuickRedirect, false, 9637,
                new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns -1 for an x left of the graph, a negative left, an empty width or no data.
        if (currentX < 0.0f || left < 0 || left > currentX || width <= 0 || dataCount <= 0) {
            return -1;
        }
        // The x fraction is cut to thousandths first: left 0, width 1000, x 500 and 1200 points
        // give 500, then 600.
        int index = ((int) ((((currentX - left) * 1000.0f) / width)) * dataCount) / 1000;
        // 根据有数据的天数做偏移
        CurveDataBase curveDataBase = getCurveObj();
        if (curveDataBase != null && curveDataBase.getBaseFile() != null) {
            int minutesPerDay = CurveUtilTool.getPointsPerDay(curveDataBase.getBaseFile());
            // The day count here comes from the base file's getFDFenshiDays, not from the count
            // that calculateAxisPos derives.
            int fDFifFnshiDays = curveDataBase.getBaseFile().getFDFenshiDays();
            int foo = minutesPerDay * fDFifFnshiDays;
            // Skips the empty leading columns: with 4 days of 240 points, 600 becomes 360 and is
            // then kept within 0 to 960.
            index -= (FiveDayParam.WINDOW_DAYS - fDFifFnshiDays) * minutesPerDay;
            if (index < 0) {
                index = 0;
            }
            if (index > foo) {
                index = foo;
            }
        }
        // 与当前图表 X 轴点数一致，避免越界
        if (getParentUnit() != null && getParentUnit().getAixsPosList() != null && getParentUnit().getAixsPosList().size() > 0) {
            // Final clamp to the built array: with length 740, 800 becomes 739.
            int len = ((float[]) getParentUnit().getAixsPosList().get(0)).length;
            if (len > 0 && index >= len) {
                index = len - 1;
            }
        }
        return index;
    }

    @Override
    public int getAxisPosCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                9636, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Points per day times 5, or 1200 when no base file is loaded.
        int windowDataCount = FiveDayParam.getWindowDataCount();
        return getCurveObj() != null && getCurveObj().getBaseFile() != null
                ? CurveUtilTool.getPointsPerDay(getCurveObj().getBaseFile()) * FiveDayParam.WINDOW_DAYS
                : windowDataCount;
    }

    @Override
    public void onMeasure(int width, int height) {
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 9633,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(width, height);
    }

    /** 主图是否绘制屏幕切换按钮 */
    public void setDrawSwtich(boolean drawSwitch) {
        // draw reads this on each call; the field starts false, so no button is painted until this
        // is called with true.
        this.drawSwitch = drawSwitch;
    }
}
