/*
 * Draws a shaded section on a ranking-list kline chart between two x positions, with dashed red
 * vertical lines at both edges. Both positions start at -1, and nothing is drawn until both are
 * set to non-negative values through the setters. calculateAxisPos runs the base axis calculation
 * and then asks the hosting VerticalFormStockKlinePage to recompute x positions.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.core.component.forecast.select.ForecastShadeKlineGraph;
import com.fennevex.R;

/**
 * 榜单图表，绘制分段区域及左右两边的红色虚线
 */
public class FormstockShadeKlineGraph extends ForecastShadeKlineGraph {
    /**
     * 分段区域左右两边的红线
     */
    private float leftPos = -1f, rightPos = -1f;

    /**
     * 画虚线画笔
     */
    private Paint linePaint2 = new Paint();

    /**
     * 画虚线
     */
    private int dashLength, dashGap;

    /**
     * 画线颜色
     */
    private int lineColor;

    /**
     * 分段区域背景色
     */
    private int sectionColor;

    public FormstockShadeKlineGraph(CurveCursor.Mode mode, int rowNumber, int colNum) {
        super(mode, rowNumber, colNum);
        linePaint2.setStrokeWidth(1);//设置线宽

        // Dash sizes and both colors are read once from the application resources at construction.
        Resources resources = HexinApplication.getApplication().getResources();
        dashLength = resources.getDimensionPixelOffset(R.dimen.dp_4);
        dashGap = resources.getDimensionPixelOffset(R.dimen.dp_4);
        lineColor = resources.getColor(R.color.red_E93030);
        sectionColor = resources.getColor(com.evtanix.ifind.android.R.color.formstock_section_bg);
    }

    @Override
    public void drawShadeRegion(Canvas canvas) {
        // Nothing is drawn until the graph has a positive height.
        if (mHeight <= 0) return;
        if (leftPos >= 0 && rightPos >= 0) {
            // 震荡区间 矩形
            linePaint2.setColor(sectionColor);
            canvas.drawRect(leftPos, 0, rightPos, mHeight, linePaint2);
            //左右按照指定长度、间距画图
            linePaint2.setColor(lineColor);
            // dashLength / 2 uses integer division. For example, with dashLength 12 and gap 12,
            // the dashes start at y = 6, 30, 54, and so on, each 12 long, so the last dash can
            // extend below mHeight.
            for (float i = dashLength / 2; i <= mHeight; i += (dashLength + dashGap)) {
                canvas.drawLine(leftPos, i, leftPos, i + dashLength, linePaint2);
            }
            for (float i = dashLength / 2; i <= mHeight; i += (dashLength + dashGap)) {
                canvas.drawLine(rightPos, i, rightPos, i + dashLength, linePaint2);
            }
        }
    }

    public float getLeftPos() {
        return leftPos;
    }

    public float getRightPos() {
        return rightPos;
    }

    public void setLeftPos(float leftPos) {
        this.leftPos = leftPos;
    }

    public void setRightPos(float rightPos) {
        this.rightPos = rightPos;
    }

    @Override
    public void calculateAxisPos() {
        super.calculateAxisPos();
        CurveSurfaceView curveSurface = getCurveUnit().getCurveSurfaceView();
        // Any other surface type gets only the base calculation.
        if (curveSurface instanceof VerticalFormStockKlinePage) {
            ((VerticalFormStockKlinePage) curveSurface).calculateXpos();
        }
    }
}
