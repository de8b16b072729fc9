/*
 * A CurveGraph that draws a small daily K-line for picture-in-picture. It fixes the bar count at
 * 52 and spaces the bar centres evenly across its width. It sorts touches into plain chart taps,
 * taps on CfqLocation icons, and gestures passed on to the base class. After the base drawing it
 * paints cursor names on top, and when its measured width changes it reapplies the graph data.
 */
package com.evtanix.android.biz_quote.charts.pip;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.evtanix.android.biz_quote.charts.curve.CfqLocation;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.util.Log;

import java.util.List;

/**
 * Description:画中画小屏日k线
 */

public class PIPKlineGraph extends CurveGraph {

    /**
     * k线的起点比边界大，留出一定空隙
     */
    private static final int POINT_OFFSET = 3;
    /**
     * k线数量
     */
    private static final int POINT_COUNT = 52;

    private static final String TAG = "PIPKlineGraph";

    /**
     * Turns on the inherited needShowMaxMinArrow flag for every instance.
     */
    public PIPKlineGraph(CurveCursor.Mode mode, int gridRow, int gridCol) {
        super(mode, gridRow, gridCol);
        this.needShowMaxMinArrow = true;
    }


    /**
     * Cursor names are drawn only when a moving process exists, reports that it has names, and
     * returns a non-null list; draw checks this before it reads the list.
     */
    private boolean isCursorDataReady() {
        return
                graphMovingProcess != null && graphMovingProcess.hasCfqNames() && graphMovingProcess.getCfqNames() != null;
    }

    /**
     * 计算各k线的横坐标位置
     */
    @Override
    public void calculateAxisPos() {
        // Nothing is computed until the graph has a positive size, since bar widths come from
        // mWidth. Calls made before that leave the old axis list as it is.
        if (mWidth > 0 && mHeight > 0) {
            CurveUnit curveUnit = getParentUnit();
            curveUnit.clearAixsPosList();
            // One position array is stored for each zoom level, but every level gets the same 52
            // positions.
            int count = KlineWidthUtil.getDefaultZoomCount();
            for (int i = 0; i < count; i++) {
                // 固定k线数目
                int width = mWidth / POINT_COUNT;
                Log.info("AM_CURVE", TAG + " calculateAxisPos(), kline: horiPoints=" + POINT_COUNT + ", mWidth=" + mWidth);
                curveUnit.saveDrawCount(i, POINT_COUNT);
                float[] axisPos = new float[POINT_COUNT];
                // Bar j is centred at width*j + width/2 + 3. With width 10, bar 0 sits at 8 and
                // bar 51 at 518; an odd width loses its half pixel in width/2.
                axisPos[0] = width / 2 + POINT_OFFSET;
                for (int j = 1; j < POINT_COUNT; j++) {
                    axisPos[j] = width * j + POINT_OFFSET + width / 2;
                }
                curveUnit.addAixsPos(axisPos);
            }
        }

    }

    @Override
    public boolean dispatchEvent(MotionEvent event) {

        float x = event.getX(), y = event.getY();
        // A graph with action id 20 consumes every touch inside its bounds and fires the click
        // listener only on ACTION_UP.
        if (contain(x, y) && actionId == 20) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (onCurveViewClickListener != null) {
                    onCurveViewClickListener.onCurveViewClicked(this, actionId, event);
                }
            }
            return true;
        }
        // Once the touch leaves the area checked by isInRect, the pending icon press is dropped,
        // so a later ACTION_UP does not fire it.
        if (isHistoryCursor && !isInRect(x, y)) {
            isHistoryCursor = false;
        }
        if (contain(x, y) && onCurveViewClickListener != null) {
            if (getDataModel() != null && cfqLocations != null) {
                // Each icon is a square with side dimensionValues[11], offset by mLeft/mTop so it
                // can be compared with event coordinates.
                for (CfqLocation cfqLocation : cfqLocations) {
                    float left = cfqLocation.getCfqLeft() + mLeft;
                    float top = cfqLocation.getCfqTop() + mTop;
                    int iconHeight = CurveConfig.dimensionValues[11];
                    float right = left + iconHeight;
                    float bottom = top + iconHeight;
                    if (x >= left && x <= right && y >= top && y <= bottom) {
                        // DOWN arms the press and stores the icon bounds; UP while armed disarms
                        // it and reports action 16; MOVE with nothing armed goes to the base
                        // class; every other case on the icon is consumed.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isHistoryCursor = true;
                            rectLeft = left;
                            rectRight = right;
                            rectTop = top;
                            rectBottom = bottom;
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !isHistoryCursor) {
                            return super.dispatchEvent(event);
                        } else if (event.getAction() == MotionEvent.ACTION_UP && isHistoryCursor) {
                            isHistoryCursor = false;
                            onCurveViewClickListener.onCurveViewClicked(this, 16, event);
                        }
                        return true;
                    }
                }
            }
            // Touches inside the graph that miss every icon go to the base class; touches outside
            // it return false.
            return super.dispatchEvent(event);
        }
        return false;
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        // The base chart is drawn first so the cursor names sit on top. The translate lets
        // drawMultiLine use graph-local coordinates, and restore undoes it.
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        canvas.save();
        canvas.translate(mLeft, mTop);
        //画十字光标数据
        if (cfqText != null && isCursorDataReady() && getParentUnit().isCursorVisible()) {
            List<String> list = graphMovingProcess.getCfqNames();
            cfqText.drawMultiLine(canvas, list, mWidth);
        }
        canvas.restore();
    }

    public void refreshGraph() {
        getParentUnit().notifyDrawNow();
    }

    @Override
    public void onMeasure(int topOfCanvas, int leftOfCanvas) {
        // Width is saved before measuring so a change can be detected. Only then is graph data
        // reapplied and the max/min range reset, because the bar positions depend on width.
        int mWidthTemp = mWidth;
        super.onMeasure(topOfCanvas, leftOfCanvas);
        if (mWidthTemp != mWidth) {
            getParentUnit().setGraphValue(graphModel, getCurveObj(), false);
            //重置当前窗口的范围值最大，最小值
            extendMaxMin();
        }
    }
}
