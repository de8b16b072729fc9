/*
 * Draws a stacked column chart and lets the user touch one column to select it. prepare sizes the
 * value axis from each column's positive and negative totals and registers a value axis and a
 * category axis with the chart view. draw splits the width into equal slots, stacks each column's
 * values up and down from the zero line, and stores each slot as that column's touch rectangle.
 * handleTouch hit-tests against those rectangles, so selection works only after a draw.
 * setChartData must supply ColumnChartData before prepare or draw, because both read
 * columnChartData without a null check.
 */
package com.evtanix.hexinuilib.component.customchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.evtanix.hexinuilib.component.customchart.control.IChartTouchHandler;
import com.evtanix.hexinuilib.component.customchart.control.OnTouchColumnListener;
import com.evtanix.hexinuilib.component.customchart.model.AxisData;
import com.evtanix.hexinuilib.component.customchart.model.ChartData;
import com.evtanix.hexinuilib.component.customchart.model.ColumnChartData;
import com.evtanix.hexinuilib.component.customchart.model.ColumnData;
import com.evtanix.hexinuilib.component.customchart.model.ValueData;
import com.evtanix.hexinuilib.component.customchart.util.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图绘制类。
 */
public class ColumnChartRenderer extends ChartRenderer implements IChartTouchHandler {

    /**
     * Every PatchProxy.proxy call below receives this field; when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 can never be a list index, so it marks that selectedIndex holds no column.
     */
    private static final int noSelection = -1;
    /**
     * Bar width in pixels, fixed regardless of slot width, so a bar wider than its slot spills
     * into the neighbouring slots.
     */
    private float columnWidth = 40;
    private float topLabelSpace = 20;
    private float topLabelTextSize = 20;
    private int topLabelColor = Color.rgb(0,0,0);
    /**
     * Assigned only by setChartData when the data is a ColumnChartData; otherwise it keeps its
     * previous value, which may be null.
     */
    private ColumnChartData columnChartData;
    private boolean baseLineVisible = true;
    private int baseLineColor = Color.rgb(87, 102, 146);
    private int selectedLineColor = Color.rgb(153, 153, 153);
    private OnTouchColumnListener touchListener;
    // 当前选中的柱
    private int selectedIndex = noSelection;

    /**
     * Registering as the chart's touch handler lets the view pass its touch events to handleTouch.
     */
    public ColumnChartRenderer(Context context, ChartView chart) {
        super(context, chart);
        chart.setChartTouchHandler(this);
    }

    // 获取各柱正值之和的最大值。
    private float getMaxPositiveSum() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53564, new Class[0], Float.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        // Because max starts at 0, the result is never negative. For example, columns {3, -2, 5}
        // and {4} give positive sums 8 and 4, so the result is 8.
        float max = 0;
        for (ColumnData columnData : columnChartData.getColumns()) {
            float sum = 0;
            for (ValueData va : columnData.getPoints()) {
                if (va.getValue() > 0) {
                    sum += va.getValue();
                }
            }

            if (max < sum) {
                max = sum;
            }
        }

        return max;
    }

    // 获取各柱负值之和的最小值。
    private float getMinNegativeSum() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53565, new Class[0], Float.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        // Because min starts at 0, the result is never positive. For example, a column {3, -2, -1}
        // gives -3.
        float min = 0;
        for (ColumnData columnData : columnChartData.getColumns()) {
            float sum = 0;
            for (ValueData va : columnData.getPoints()) {
                if (va.getValue() < 0) {
                    sum += va.getValue();
                }
            }

            if (min > sum) {
                min = sum;
            }
        }

        return min;
    }

    // 是否有柱被选中
    private boolean hasSelection() {

        return selectedIndex != noSelection;
    }

    private void clearSelection() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53569, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // The touched flag is cleared on every column, even with no selection, so the next draw
        // shows no selection line.
        for (ColumnData columnData : columnChartData.getColumns()) {
            columnData.setTouched(false);
        }
        // The listener gets null only when a selection existed, so repeated calls stay silent.
        if (hasSelection()) {
            selectedIndex = noSelection;
            // 通知外部
            if (touchListener != null) {
                touchListener.onTouchColumn(null);
            }
        }
    }

    /**
     * Returns true when (x, y) falls inside a column's touch rectangle from the last draw. The
     * first match in list order wins: earlier columns were already reset as the loop passed them,
     * and later ones are reset here. Bounds are inclusive, so with slots [0,100] and [100,200], x
     * = 100 selects column 0.
     */
    private boolean selectColumnAt(float x, float y) {

        Object[] objArr = new Object[2];
        objArr[0] = new Float(x);
        objArr[1] = new Float(y);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 53568, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        int index = noSelection;
        List<ColumnData> columns = columnChartData.getColumns();
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {

                ColumnData columnData = columns.get(i);
                Rect rect = columnData.getTouchRect();
                if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                    for (int j = i+1; j < columns.size(); j++) {
                        columns.get(j).setTouched(false);
                    }
                    columnData.setTouched(true);
                    index = i;
                    break;
                } else {
                    columnData.setTouched(false);
                }
            }
        }
        // Notifies only when a different column becomes selected, so moving within the same column
        // fires nothing. Moving off every column keeps the previous selection here;
        // clearSelection resets it and sends the null.
        if (index != noSelection && index != selectedIndex && touchListener != null) {
            touchListener.onTouchColumn(columns.get(index));
        }
        // On a miss, selectedIndex keeps its old value; only clearSelection resets it.
        if (index != noSelection) {
            selectedIndex = index;
        }

        return index != noSelection;
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 53567, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // getAction is compared directly, so any other action, such as a second finger's pointer
        // down or up, reaches default and returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down on a column consumes the event; a down elsewhere breaks out of the switch
                // and returns false.
                if (selectColumnAt(event.getX(), event.getY())) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // selectColumnAt keeps the previous selection on a miss. clearSelection resets it
                // and sends the null notification, because hasSelection reads the state before
                // the reset in its branch.
                if (!selectColumnAt(event.getX(), event.getY())) {
                    clearSelection();
                }

                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel is consumed only when something was selected; clearSelection then
                // removes the highlight and sends the null notification.
                if (hasSelection()) {
                    clearSelection();
                    return true;
                }
                break;

            default:
                return false;
        }

        return false;
    }

    @Override
    public void prepare() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53563, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The two sums bound the stacked extent. The clamps guarantee that zero lies inside the
        // axis range.
        float positive = getMaxPositiveSum();
        float negative = getMinNegativeSum();
        if (positive < 0) {
            positive = 0;
        }
        if (negative > 0) {
            negative = 0;
        }
        // calculateAxisValues fills axisValues, and each entry becomes one label on the value
        // axis.
        calculateAxisValues(positive, negative);
        List<ValueData> yValues = new ArrayList<>();
        for (float f : axisValues) {
            ValueData tempValue = new ValueData(f);
            yValues.add(tempValue);
        }
        AxisData yAxisData = new AxisData(yValues);
        // A new value-axis renderer is built on every prepare and handed to the chart view.
        axisRenderer = new AxisRenderer(context, chartView);
        axisRenderer.setAxisData(yAxisData);
        axisRenderer.setAxisPosition(axisType);
        axisRenderer.setShown(axisVisible);
        axisRenderer.setAxisTextSize(axisTextSize);
        axisRenderer.setAxisTextColor(axisTextColor);
        chartView.setAxis(axisRenderer);

        // 处理X轴数据
        List<ValueData> xValues = new ArrayList<>();
        // Each column contributes its main data as its category label, in the same order as the
        // slots in draw.
        for (ColumnData columnData : columnChartData.getColumns()) {
            xValues.add(columnData.getMainData());
        }
        AxisData xAxisData = new AxisData(xValues);
        AxisRenderer xAxisRenderer = new AxisRenderer(context, chartView);
        xAxisRenderer.setAxisData(xAxisData);
        xAxisRenderer.setAxisPosition(4);
        // The category axis uses the same left and right padding as draw, so each label lines up
        // with its column's slot. Its 8 dp top padding is converted to pixels.
        xAxisRenderer.setLeftPadding(leftPadding);
        xAxisRenderer.setRightPadding(rightPadding);
        xAxisRenderer.setTopPadding(DimenUtils.dipToPx(context, 8));
        xAxisRenderer.setAxisTextSize(axisTextSize);
        xAxisRenderer.setAxisTextColor(axisTextColor);
        chartView.setAxis(xAxisRenderer);
    }

    @Override
    public void draw(Canvas canvas, Rect chartRect) {
        Object[] objArr = new Object[2];
        objArr[0] = canvas;
        objArr[1] = chartRect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 53562, new Class[]{Canvas.class, Rect.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        super.draw(canvas, chartRect);

        // Columns occupy the padded width and the full height of chartRect.
        float startX = chartRect.left + leftPadding;
        float stopX = chartRect.right - rightPadding;
        float minY = chartRect.top;
        float maxY = chartRect.bottom;
        float chartWidth = stopX - startX;
        float chartHeight = maxY - minY;
        // 纵坐标轴值为0的Y轴像素坐标。
        float zeroOffsetY = minY + getZeroOffset(chartHeight);
        // 画坐标为0的线
        if (baseLineVisible) {
            paint.setStrokeWidth(2);
            paint.setColor(baseLineColor);
            canvas.drawLine(startX, zeroOffsetY, stopX, zeroOffsetY, paint);
        }
        // A value v becomes v * chartHeight / valueRange pixels. For example, chartHeight 300 and
        // valueRange 10 give 2 → 60 px.
        float valueRange = getValueRange();

        int variableCount = columnChartData.getColumns().size();
        // 单个分类所占的宽度。
        float variableWidth;
        // With no columns the width stays 0, which avoids dividing by zero; the loop below then
        // does nothing.
        if (variableCount > 0) {
            variableWidth = chartWidth / variableCount;
        } else {
            variableWidth = 0;
        }
        for (ColumnData columnData : columnChartData.getColumns()) {
            // 设置该列的可触摸区域。
            columnData.setTouchRect(new Rect((int) startX, (int) minY, (int) (startX + variableWidth), (int) maxY));
            // 该分类的中心X坐标
            float centerX = startX + variableWidth / 2;
            // 画柱形，正值自0线向上堆叠，负值自0线向下堆叠
            float positiveTop = zeroOffsetY;
            float negativeBottom = zeroOffsetY;
            // Positive values stack upward from positiveTop and negative values stack downward
            // from negativeBottom; zero values draw nothing. With the zero line at y 200 and 30 px
            // per unit, the values 2, -1, 3 draw 140–200, then 200–230, then 50–140.
            for (ValueData va : columnData.getPoints()) {
                paint.setColor(va.getColor());
                if (va.getValue() > 0) {
                    float columnTop = positiveTop - va.getValue() * chartHeight / valueRange;
                    canvas.drawRect(new Rect((int) (centerX - columnWidth / 2), (int) columnTop, (int) (columnWidth / 2 + centerX), (int) positiveTop), paint);
                    positiveTop = columnTop;
                } else if (va.getValue() < 0) {
                    float columnBottom = negativeBottom - va.getValue() * chartHeight / valueRange;
                    canvas.drawRect(new Rect((int) (centerX - columnWidth / 2), (int) negativeBottom, (int) (columnWidth / 2 + centerX), (int) columnBottom), paint);
                    negativeBottom = columnBottom;
                }
            }
            // 是否显示顶部标签
            if (columnData.isShowLabel() && columnData.getMainData() != null) {
                paint.setTextSize(topLabelTextSize);
                paint.setColor(topLabelColor);
                float textWidth = paint.measureText(columnData.getMainData().getLabelText());
                canvas.drawText(columnData.getMainData().getLabelText(), centerX - textWidth / 2, positiveTop - topLabelSpace, paint);
            }
            // 单个分类坐标
            startX += variableWidth;
            // 绘制触摸效果
            if (columnData.isTouched()) {
                // This full-height line at the slot centre is how the touched column is shown.
                paint.setColor(selectedLineColor);
                canvas.drawLine(centerX, minY, centerX, maxY, paint);
            }
        }
    }

    @Override
    public void setChartData(ChartData chartData) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chartData}, this, changeQuickRedirect, false, 53566, new Class[]{ChartData.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        super.setChartData(chartData);
        if (chartData instanceof ColumnChartData) {
            columnChartData = (ColumnChartData)chartData;
        }
    }

    public float getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(float columnWidth) {
        // The width is applied in the next draw and is not limited to the slot width.
        this.columnWidth = columnWidth;
    }

    public void setTouchListener(OnTouchColumnListener touchListener) {
        // The listener receives the newly selected ColumnData, or null when the selection is
        // cleared.
        this.touchListener = touchListener;
    }

    public float getTopLabelSpace() {
        return topLabelSpace;
    }

    public void setTopLabelSpace(float topLabelSpace) {
        this.topLabelSpace = topLabelSpace;
    }

    public float getTopLabelTextSize() {
        return topLabelTextSize;
    }

    public void setTopLabelTextSize(float topLabelTextSize) {
        this.topLabelTextSize = topLabelTextSize;
    }

    public void setTopLabelColor(int color) {
        topLabelColor = color;
    }

    public int getTopLabelColor() {
        return topLabelColor;
    }
}
