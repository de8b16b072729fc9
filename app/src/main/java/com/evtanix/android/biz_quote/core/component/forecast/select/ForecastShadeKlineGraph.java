/*
 * Draws a K-line chart and, when drawShade is on, overlays a red divider line and a tinted block
 * over the most recent selectCount candles. draw lets the base graph paint first, then
 * drawShadeRegion reads the parent unit's visible count and axis positions for the current zoom
 * level to place the divider. Width lookups and the level count come from DynamicKlineWidthUtil.
 * After the base layout, horizontal scales are moved down into the bottom gap.
 */
package com.evtanix.android.biz_quote.core.component.forecast.select;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineGraph;
import com.evtanix.ifind.android.R;

/**
 * 带选区阴影的K线图
 */

public class ForecastShadeKlineGraph extends KlineGraph implements IKlineGraphCalculate {
    /**
     * Number of trailing candles covered by the shade; when fewer candles are visible, no shade is
     * drawn.
     */
    private int selectCount = 30;

    protected Paint shadePaint;
    private Paint linePaint;

    /**
     * 是否绘制阴影
     */
    public boolean isDrawShade() {
        return drawShade;
    }

    public void setDrawShade(boolean drawShade) {
        this.drawShade = drawShade;
    }

    private boolean drawShade = true;

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public ForecastShadeKlineGraph(CurveCursor.Mode titleCursorMode, int gridRow, int gridColumn) {
        super(titleCursorMode, gridRow, gridColumn);
        shadePaint = new Paint();
        shadePaint.setStrokeWidth(2f);
        linePaint = new Paint();
        linePaint.setStrokeWidth(2f);
    }


    @Override
    public void calculateAxisPos() {
        super.calculateAxisPos();
    }

    /**
     * 绘制图形
     *
     * @param top    在整个canvas空间中，绘制的图形的top
     * @param left   在整个canvas空间中，绘制的图形的left
     * @param canvas 绘制接口，这里用于提供给外界绘制自己
     */
    @Override
    public void draw(int top, int left, Canvas canvas) {
        super.draw(top, left, canvas);
        if (drawShade) drawShadeRegion(canvas);
    }

    /**
     * 在最近 selectCount 根K线的区域绘制分界线和阴影
     */
    public void drawShadeRegion(Canvas canvas) {
        // The save and restore pair keeps the mLeft translation from leaking into anything drawn
        // after this.
        canvas.save();
        canvas.translate(mLeft, 0);
        // Colours are read from the theme on every draw, so a theme change shows on the next
        // redraw.
        shadePaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.kline_select_pink_DF295F));
        linePaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.custom_red_E93030));
        CurveUnit unit = getParentUnit();
        if (unit != null && unit.getDataModel() != null) {
            int drawCount = unit.getDrawCount(unit.getPageZoomIndex());
            float[] aixsPos = (float[]) unit.getAixsPosList().get(unit.getPageZoomIndex());
            if (drawCount >= selectCount) {
                float widthWithSpace = DynamicKlineWidthUtil.getWidthWithSpace(unit.getPageZoomIndex(), 59);
                // With 60 visible candles and selectCount 30, the divider takes the axis position
                // at index 30. It then moves left by half of widthWithSpace.
                float x = aixsPos[drawCount - selectCount] - widthWithSpace / 2;
                canvas.drawLine(x, 0, x, mHeight, linePaint);
                // Extends past mWidth by the right margin so the shade reaches the right edge of the
                // drawing area.
                canvas.drawRect(x, 0, mWidth + mParams.marginRight, mHeight, shadePaint);
            }
        }

        canvas.restore();
    }

    /**
     * 利用DynamicKlineWidthUtil中的下标值 返回柱子的宽度
     */
    @Override
    public float getWidthWithSpace(int widthPos) {
        // Needs a parent unit, since it reads the unit's mRid with no null check.
        return DynamicKlineWidthUtil.getWidthWithSpace(widthPos, getParentUnit().getmRid());
    }

    @Override
    public int getLevelCount() {
        return DynamicKlineWidthUtil.getWidthCount();
    }

    @Override
    public void layoutGraphChildren() {
        super.layoutGraphChildren();
        for (CurveScale curveScale : getCurveScaleList()) {
            if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                // Places each horizontal scale at the top of the bottom gap, below the plot area.
                curveScale.mTop = mTop + mHeight - bottomGap;
            }
        }
    }


}
