/*
 * Base class for the chart's drawing layers. It holds the shared anti-aliased paint, the axis text
 * style, the paddings and the unit, and it gives subclasses empty hooks for data, preparation and
 * drawing. ChartView calls prepare when data is set and calls draw on each frame with the content
 * rect. The class also computes the vertical tick values and keeps them in axisValues. The value
 * range and the position of the zero line are derived from that list, so calculateAxisValues must
 * run before either is useful.
 */
package com.evtanix.hexinuilib.component.customchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evtanix.hexinuilib.component.customchart.model.ChartData;
import com.evtanix.hexinuilib.component.customchart.util.ChartLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChartRenderer {
    /**
     * Target number of intervals between ticks before the step is rounded to a nice value.
     */
    public static final int DEFAULT_SEGMENT_COUNT = 4;
    /**
     * Multipliers of a power of ten, tried in ascending order as the tick step.
     */
    public static final int[] NICE_STEPS = {1, 2, 3, 5, 10};
    protected AxisRenderer axisRenderer;
    protected int axisTextColor = Color.rgb(153, 153, 153);
    protected float axisTextSize = 20;
    /**
     * Ticks from the latest calculateAxisValues call, ordered largest first; getValueRange and
     * getZeroOffset read it.
     */
    protected List<Float> axisValues = new ArrayList<>();
    protected Paint paint = new Paint();
    protected String unit = "";
    protected int axisType = 1;
    protected Context context;
    protected ChartView chartView;
    protected float leftPadding = 0;
    protected float rightPadding = 0;
    protected float topPadding = 0;
    protected float bottomPadding = 0;
    protected boolean axisVisible = true;


    public int getAxisTextColor() {
        return axisTextColor;
    }

    public float getAxisTextSize() {
        return axisTextSize;
    }

    public int getAxisType() {
        return axisType;
    }

    public float getBottomPadding() {
        return bottomPadding;
    }

    public float getLeftPadding() {
        return leftPadding;
    }

    public float getRightPadding() {
        return rightPadding;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isAxisVisible() {
        return axisVisible;
    }

    public void setAxisTextColor(int axisTextColor) {
        this.axisTextColor = axisTextColor;
    }

    public void setAxisTextSize(float axisTextSize) {
        this.axisTextSize = axisTextSize;
    }

    public void setAxisType(int axisType) {
        this.axisType = axisType;
    }

    public void setAxisVisible(boolean axisVisible) {
        this.axisVisible = axisVisible;
    }

    public void setBottomPadding(float bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setLeftPadding(float leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(float rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setTopPadding(float topPadding) {
        this.topPadding = topPadding;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    public ChartRenderer(Context context, ChartView chartView) {
        super();
        this.context = context;
        this.chartView = chartView;
        // Anti-aliasing is set once here, so every subclass drawing with this paint gets smoothed
        // output.
        paint.setAntiAlias(true);
    }

    /**
     * Empty hooks for subclasses. ChartView calls prepare on every renderer in setData, and calls
     * draw on each one in onDraw.
     */
    public void setChartData(ChartData chartData) {


    }

    public void prepare() {

    }

    public void draw(Canvas canvas, Rect rect) {

    }

    /**
     * Builds the axis tick values from the largest down to the smallest, using a rounded
     * step so that both max and min are covered and zero is always included.
     */
    public List<Float> calculateAxisValues(float max, float min) {
        List<Float> values;
        // Both bounds at zero would make the step's log10 undefined, so the fixed ticks 1 and 0
        // are used. They are put in a fresh list, as in the general case below.
        if (min == 0 && max == 0) {
            axisValues = new ArrayList<>();
            axisValues.add(1f);
            axisValues.add(0f);
            return axisValues;
        }
        // The raw step is a quarter of the span, and m is the power of ten at or below it. For max
        // 87 and min 0, range is 21.75 and m is 10, so the candidates are 10, 20, 30, 50 and 100.
        float range = (max - min) / DEFAULT_SEGMENT_COUNT;
        float m = (float) Math.pow(10, Math.floor(Math.log10(range)));
        int count = NICE_STEPS.length;
        float array[] = new float[count];
        for (int i = 0; i < NICE_STEPS.length; i++) {
            array[i] = NICE_STEPS[i] * m;
        }
        float beishu = array[0];
        // The step becomes the smallest candidate strictly above the raw step, which is 30 in the
        // example.
        for (int i = 0; i < count; i++) {
            if (range < array[i]) {
                beishu = array[i];
                break;
            }
        }
        ChartLog.logMessage("calculateAxis()," + range + "\t" + beishu + "\t" + beishu);

        values = axisValues = new ArrayList<>();
        if (max <= 0) {
            values.add(0f);
        }
        // The step is built from its string form, so each tick is the float nearest the exact
        // decimal product n × step.
        BigDecimal decimalBeiShu = new BigDecimal(String.valueOf(beishu));
        int maxInt = 0;
        // Positive ticks are pushed to the front until one reaches max, so the list runs top-down.
        // In the example, 30, 60 and 90 give [90, 60, 30], and the min >= 0 branch then appends 0.
        while (max > maxInt * beishu) {
            maxInt++;
            BigDecimal bigDecimal = new BigDecimal(maxInt);
            float kedu = bigDecimal.multiply(decimalBeiShu).floatValue();
            values.add(0, kedu);
        }

        // Zero goes between the positive and negative ticks only when the span crosses zero;
        // otherwise the max <= 0 branch puts it first or the min >= 0 branch puts it last.
        if (max > 0 && min < 0) {
            values.add(0f);
        }

        int minInt = 0;
        // Negative ticks are appended downward until one reaches or passes min. For example, min
        // -40 with step 30 adds -30 and then -60.
        while (min < minInt * beishu) {
            minInt--;
            BigDecimal bigDecimal = new BigDecimal(minInt);
            float kedu = bigDecimal.multiply(decimalBeiShu).floatValue();
            values.add(kedu);
        }

        if (min >= 0) {
            values.add(0f);
        }
        ChartLog.logFloatList(values);
        return values;
    }

    public float getValueRange() {
        // Span from the first (largest) tick to the last (smallest) one; [90, 60, 30, 0] gives 90.
        // Fewer than two ticks give 0.
        if (axisValues.size() > 1) {
            float max = axisValues.get(0);
            float min = axisValues.get(axisValues.size() - 1);
            return max - min;
        } else {
            return 0;
        }
    }

    /**
     * Distance from the top of the content to the zero line, based on how many ticks are positive.
     */
    public float getZeroOffset(float contentHeight) {
        float offset = 0;
        int count_gt_0 = 0;
        for (float value : axisValues) {
            if (value > 0) {
                count_gt_0++;
            }
        }
        if (axisValues.size() > 1) {
            // Each gap between neighboring ticks gets an equal share of the height, and the zero
            // line lies below all positive ticks. For example, [60, 30, 0, -30] in 300px gives 300
            // × 2 / 3 = 200.
            offset = contentHeight * count_gt_0 / (axisValues.size() - 1);
        }
        return offset;
    }

}
