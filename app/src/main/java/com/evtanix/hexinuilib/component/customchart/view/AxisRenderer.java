/*
 * Draws the text labels of one chart axis inside the rectangle it is handed. The axis position
 * decides the layout: top and bottom give a horizontal row of labels, while left, right or any
 * other value give a vertical column. Labels come from the AxisData, which is set directly or
 * through setChartData when the data given is an AxisData. draw reads that data without a null
 * check, so it must be set before the first draw. Text size and color come from the inherited
 * renderer settings.
 */
package com.evtanix.hexinuilib.component.customchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evtanix.hexinuilib.component.customchart.model.AxisData;
import com.evtanix.hexinuilib.component.customchart.model.ChartData;
import com.evtanix.hexinuilib.component.customchart.model.ValueData;
import com.evtanix.hexinuilib.component.customchart.util.ChartLog;

import java.util.List;

public class AxisRenderer extends ChartRenderer {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;
    private AxisData axisData;
    private boolean shown = true;
    /**
     * Defaults to the left axis. ChartView.setAxis reads this value to pick the slot, so it must
     * be set before the renderer is passed there.
     */
    private int position = ChartView.AXIS_LEFT;

    public int getOrientation() {
        if (position == ChartView.AXIS_TOP || position == ChartView.AXIS_BOTTOM) {
            return ORIENTATION_HORIZONTAL;
        }
        return ORIENTATION_VERTICAL;
    }

    public int getAxisPosition() {
        return position;
    }

    public boolean isShown() {
        return shown;
    }

    public AxisData getAxisData() {
        return axisData;
    }

    public void setAxisData(AxisData axisData) {
        this.axisData = axisData;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public AxisRenderer(Context context, ChartView chartView) {
        super(context, chartView);
    }

    public void setAxisPosition(int position) {
        this.position = position;
    }

    @Override
    public void draw(Canvas canvas, Rect contentRect) {
        super.draw(canvas, contentRect);
        // Only the horizontal span is inset by the left and right padding; top and bottom use the
        // rect as given.
        float left = contentRect.left + leftPadding;
        float right = contentRect.right - rightPadding;
        float top = contentRect.top;
        float bottom = contentRect.bottom;
        float width = right - left;
        float height = bottom - top;
        List<ValueData> values = axisData.getPoints();
        int count = values.size();
        paint.setTextSize(axisTextSize);
        paint.setColor(axisTextColor);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float labelHeight = fontMetrics.descent - fontMetrics.ascent;
        // labelHeight is the full line height. offset is half of |descent + ascent|, which shifts
        // a baseline so the text is centered on the given y. With ascent -18 and descent 5, offset
        // is 13 / 2 = 6.5.
        float offset = Math.abs(fontMetrics.descent + fontMetrics.ascent) / 2;
        ChartLog.logMessage("getAxisLabelMaxHeight()," + fontMetrics.ascent + "\t" + fontMetrics.descent + "\t" + offset + "\t" + axisTextSize);

        int valueCount = values.size();
        if (getOrientation() == ORIENTATION_VERTICAL) {
            // With a single label it is placed at half the height, measured from the rect's top.
            if (valueCount == 1) {
                top += height / 2;
            }
            // Labels are spread so the first sits at the top edge and the last at the bottom edge:
            // 5 labels in a 200px height give a 50px step.
            float segmentHeight = height / (valueCount - 1);
            String labelText;
            for (ValueData valueData : values) {
                labelText = valueData.getAxisLabelText();
                // Adding offset centers each left-aligned label on its tick position instead of
                // resting the baseline there.
                canvas.drawText(labelText, left, top + offset, paint);
                top += segmentHeight;
            }
        } else {
            // The baseline goes one line height below the top, so the row of labels fits just
            // under the rect's top edge.
            top += labelHeight;
            float segmentHOR = 0;
            // The width is split into one slot per label, and each label is centered in its slot.
            // For example, 4 labels in 400px give 100px slots, and the first label is centered at
            // left + 50. With no labels the step stays 0.
            if (valueCount > 0) {
                segmentHOR = width / valueCount;
            }
            float valueTextWidth;
            String labelText;
            for (ValueData valueData : values) {
                labelText = valueData.getAxisLabelText();
                valueTextWidth = paint.measureText(labelText);
                canvas.drawText(labelText, left + segmentHOR / 2 - valueTextWidth / 2, top, paint);
                left += segmentHOR;
            }
        }
    }

    @Override
    public void setChartData(ChartData chartData) {
        super.setChartData(chartData);
        // Only AxisData replaces the labels; any other ChartData leaves axisData unchanged.
        if (chartData instanceof AxisData) {
            axisData = (AxisData) chartData;
        }
    }

}
