/*
 * Lays out and draws a graph whose x axis is exactly 151 evenly spaced points. calculateAxisPos
 * fills the parent unit's axis list with those positions and records the draw count. draw paints
 * the grid and scales, then the color text, then the cursor and floaters. layoutGraphChildren fits
 * the color text to the canvas and moves it past the curve button when that button is visible.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.view.View;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 科创板盘后委托趋势专用画板
 */
public class KCBPanHouWeiTuoQuShiGraph extends CurveGraph {
    private static final String TAG = "KCBPanHouWeiTuoQuShiGraph";
    public static ChangeQuickRedirect changeQuickRedirect;

    KCBPanHouWeiTuoQuShiGraph(CurveCursor.Mode mode, int horiCount, int vertCount) {
        super(mode, horiCount, vertCount);
    }

    @Override
    public void calculateAxisPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9252,
                new Class[0], void.class).isSupported) {
            return;
        }
        // No positions are computed while the graph has no size, so the axis list keeps its
        // previous contents.
        if (mWidth > 0 && mHeight > 0) {
            int scale = 100;
            int horiPoints = 151;
            CurveUnit curveUnit = getParentUnit();
            List<float[]> axisList = curveUnit.getAixsPosList();
            // Draw range from index 0 with 151 points, matching the array built below.
            curveUnit.saveDrawCount(0, horiPoints);
            float[] pos = new float[horiPoints];
            // The math is integer until the final division. Example: mWidth = 1000 gives 100000 /
            // 152 = 657, and 657 / 100f = 6.57. Points then start at 3.285 and step by 6.57 up to
            // about 988.8, leaving space on both edges.
            float splits = mWidth * scale / (horiPoints + 1) / (float) scale;
            float x = splits / 2;
            for (int i = 0; i < horiPoints; i++) {
                pos[i] = x;
                x += splits;
            }
            Log.info("AM_CURVE", "KCBPanHouWeiTuoQuShiGraph calculateAxisPos(), "
                    + "bid: horiPoints=" + horiPoints + ", mWidth=" + mWidth);
            // The axis list is replaced with this single array, not appended to.
            axisList.clear();
            axisList.add(pos);
        }
    }

    @Override
    public void draw(int beginX, int beginY, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{beginX, beginY, canvas}, this, changeQuickRedirect,
                false, 9253,
                new Class[]{int.class, int.class, Canvas.class},
                void.class).isSupported) {
            return;
        }
        // Drawing order puts the color text above the grid and the cursor and floaters on top of
        // everything.
        drawGridAndScales(beginX, beginY, canvas);

        if (curveColorText != null) {
            curveColorText.drawContent(canvas);
        }

        drawCursorAndFloaters(canvas);
    }

    @Override
    public void layoutGraphChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9254,
                new Class[0], void.class).isSupported) {
            return;
        }
        // The color text is measured at the canvas size and placed at the graph's top-left. When a
        // curve button exists, the text's width shrinks by the button's width even if the button
        // is hidden. The text only shifts right by the button's params width when the button is
        // VISIBLE.
        super.layoutGraphChildren();
        if (curveColorText != null) {
            curveColorText.setCanvasSize(mCanvasWidth, mCanvasHeight);
            curveColorText.onMeasure(0, 0);
            curveColorText.mLeft = mLeft;
            curveColorText.mTop = mTop;
            if (curveButton != null) {
                if (curveButton.getVisibleAblity() == View.VISIBLE) {
                    curveColorText.mLeft = mLeft + curveButton.getParams().width;
                }
                curveColorText.mWidth = mWidth - curveButton.mWidth;
            }
        }
    }

}
