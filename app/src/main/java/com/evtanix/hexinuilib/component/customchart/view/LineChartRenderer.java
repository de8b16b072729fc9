/*
 * Draws one or more polylines against a shared value axis. prepare scans every point of every line
 * for the overall maximum and minimum, widened to include zero, and builds value-axis labels that
 * carry the unit. draw places each line's points at the centres of equal slots, measures heights
 * from the zero line, and joins consecutive points. A NaN value breaks the line. setChartData must
 * supply LineChartData before prepare or draw, because both read lineChartData directly.
 */
package com.evtanix.hexinuilib.component.customchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.evtanix.hexinuilib.component.customchart.model.AxisData;
import com.evtanix.hexinuilib.component.customchart.model.ChartData;
import com.evtanix.hexinuilib.component.customchart.model.LineChartData;
import com.evtanix.hexinuilib.component.customchart.model.LineData;
import com.evtanix.hexinuilib.component.customchart.model.ValueData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图绘制类。
 */
public class LineChartRenderer extends ChartRenderer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only by setChartData when the data is a LineChartData.
     */
    private LineChartData lineChartData;

    public LineChartRenderer(Context context, ChartView chart) {
        super(context, chart);
    }

    private float getMaxValue() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53748, new Class[0], Float.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        // Starting at 0 keeps zero on the axis. A NaN value fails the comparison and is ignored.
        // For example, the values -3 and -1 give 0.
        float max = 0;
        for (LineData lineData : lineChartData.getLines()) {
            for (ValueData dVa : lineData.getPoints()) {
                if (dVa.getValue() > max) {
                    max = dVa.getValue();
                }
            }
        }

        return max;
    }

    private float getMinValue() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53749, new Class[0], Float.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        // This mirrors getMaxValue: the result is never positive, and NaN values are skipped.
        float min = 0;
        for (LineData lineData : lineChartData.getLines()) {
            for (ValueData dVa : lineData.getPoints()) {
                if (dVa.getValue() < min) {
                    min = dVa.getValue();
                }
            }
        }

        return min;
    }

    @Override
    public void prepare() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53747, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        float maxValue = getMaxValue();
        float minValue = getMinValue();
        if (maxValue < 0) {
            maxValue = 0;
        }
        if (minValue > 0) {
            minValue = 0;
        }
        // The axis range always spans at least from minValue to maxValue, both of which bracket
        // zero.
        calculateAxisValues(maxValue, minValue);
        List<ValueData> values = new ArrayList<>();
        for (float f : axisValues) {
            ValueData tempValue = new ValueData(f);
            // Each axis label carries the unit from getUnit.
            tempValue.setUnit(getUnit());
            values.add(tempValue);
        }
        AxisData axisData = new AxisData(values);
        axisRenderer = new AxisRenderer(context, chartView);
        axisRenderer.setAxisData(axisData);
        axisRenderer.setAxisPosition(axisType);
        axisRenderer.setAxisTextSize(axisTextSize);
        axisRenderer.setAxisTextColor(axisTextColor);
        chartView.setAxis(axisRenderer);
    }

    @Override
    public void draw(Canvas canvas, Rect chartRect) {

        Object[] objArr = new Object[2];
        objArr[0] = canvas;
        objArr[1] = chartRect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 53746, new Class[]{Canvas.class, Rect.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        super.draw(canvas, chartRect);

        float startX = chartRect.left + leftPadding;
        float stopX = chartRect.right - rightPadding;
        float minY = chartRect.top;
        float maxY = chartRect.bottom;
        float chartWidth = stopX - startX;
        float chartHeight = maxY - minY;
        // 纵坐标轴值为0的Y轴像素坐标。
        float zeroOffsetY = minY + getZeroOffset(chartHeight);
        float valueRange = getValueRange();
        float[] lastPoint = null;
        for (LineData lineData : lineChartData.getLines()) {
            // 每条线单独连线
            lastPoint = null;

            // The slot width comes from each line's own point count. With a 300 px width, 3 points
            // fall at x 50, 150, 250, while 2 points fall at 75 and 225.
            int variableCount = lineData.getPoints().size();
            paint.setColor(lineData.getLineColor());
            paint.setAlpha(lineData.getLineColorAlpha());
            // 单个分类所占的宽度。
            float variableWidth;
            if (variableCount > 0) {
                variableWidth = chartWidth / variableCount;
            } else {
                variableWidth = 0;
            }
            float dataX = startX;
            for (ValueData va : lineData.getPoints()) {
                // 该点的像素坐标
                float pointX = dataX + variableWidth/2;
                // dataX advances before the NaN check, so a missing value still uses its slot.
                dataX += variableWidth;
                if (Float.isNaN(va.getValue())) {
                    // Clearing lastPoint means the next valid point starts a new segment instead
                    // of bridging the gap.
                    lastPoint = null;
                    continue;
                }
                // The scale matches the column chart: zero at zeroOffsetY, and larger values sit
                // higher.
                float pointY = zeroOffsetY - va.getValue() * chartHeight / valueRange;
                // 是否显示点
                if (lineData.isDrawCircle()) {
                    canvas.drawCircle(pointX, pointY, lineData.getCircleRadius(), paint);
                }

                // 画线
                paint.setStrokeWidth(lineData.getLineWidth());
                if (lastPoint != null) {
                    canvas.drawLine(lastPoint[0], lastPoint[1], pointX, pointY, paint);
                    // 模拟直线的圆角
                    canvas.drawCircle(lastPoint[0], lastPoint[1], lineData.getLineWidth()/2, paint);
                }

                // A new point is stored only for a non-NaN value, so segments join only adjacent
                // valid points.
                lastPoint = new float[]{pointX, pointY};
            }
        }
    }

    @Override
    public void setChartData(ChartData chartData) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chartData}, this, changeQuickRedirect, false, 53750, new Class[]{ChartData.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        super.setChartData(chartData);
        // super always receives the data, but lineChartData changes only for line data.
        if (chartData instanceof LineChartData) {
            lineChartData = (LineChartData)chartData;
        }
    }
}
