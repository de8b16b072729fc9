/*
 * Draws a line chart on a software layer. updateData stores x tags and integer values, derives
 * min, max and y ticks through ConfigMaxMin, then invalidates; onDraw spaces one dashed grid line
 * per tick, plots the values with zeros left as gaps, writes the x tags in the strip below the
 * last grid line and writes the tick values at the left edge. Smaller values map toward the top,
 * so the smallest tick labels the top line. One Paint and one Path are shared by every drawing
 * step, so each step sets or resets the paint state it needs.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;

import java.util.List;

/**
 * 折线图绘制
 */
public class StockRankingLineChart extends View {

    private Paint paint;//画笔

    private Path path;

    /**
     * A value equal to this is a missing point: drawDataLine skips it, and ConfigMaxMin.getMin
     * ignores it.
     */
    public static final int INVALID_DATA = 0;
    /**
     * Dash pattern for the grid lines in pixels: 10 drawn, then 4 skipped.
     */
    public static final int DOT_LINE_ON_DISTANCE = 10;
    public static final int DOT_LINE_OFF_DISTANCE = 4;
    private PathEffect dashEffect;
    private DataConfig chartData;
    private ConfigMaxMin configMaxMin;

    private int lineColor;//线的颜色
    private int gridColor;//格子颜色
    private int labelColor;//顶部介绍和虚线值的颜色
    private float labelTextSize;// 顶部介绍和虚线值的文字大小
    private float lineWidth; //线的宽度

    /**
     * topPadding is the space left below the last grid line, where the x tags are centred;
     * basePadding is the offset of the first grid line from the top.
     */
    private float topPadding;
    private float basePadding;

    /**
     * Distance between grid lines, recomputed on every onDraw from the current height.
     */
    private float rowSpacing;

    /**
     * The value range used for scaling; when all values are equal, updateData widens it by one
     * each way so scaleY never divides by zero.
     */
    private int maxValue;
    private int minValue;
    /**
     * Null until the first updateData; onDraw draws nothing while it is null or has a single tick.
     */
    private int[] yTicks; // 坐标.

    public StockRankingLineChart(Context context) {
        super(context);
        init();
    }

    public StockRankingLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        chartData = new DataConfig();
        paint = new Paint();
        configMaxMin = new ConfigMaxMin();
        path = new Path();
        dashEffect = new DashPathEffect(new float[]{DOT_LINE_ON_DISTANCE, DOT_LINE_OFF_DISTANCE}, 0);
        initDimens();
        //禁用硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 初始化颜色、宽度等属性
     */
    private void initDimens() {
        topPadding = (float) getResources()
                .getDimensionPixelOffset(R.dimen.dp_12); // 上部间距
        basePadding = (float) getResources()
                .getDimensionPixelOffset(R.dimen.dp_1); // 上部间距
        labelTextSize = (float) getResources().getDimensionPixelSize(R.dimen.dp_9);
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.dp_1);

        lineColor = CommonThemeManager.getColor(getContext(), R.color.blue_7eb2f3);
        gridColor = CommonThemeManager.getColor(getContext(), R.color.gray_DDDDDD);
        labelColor = CommonThemeManager.getColor(getContext(), R.color.gray_70666666);
    }

    /**
     * 绘制网格
     */
    private void drawGrid(Canvas canvas) {
        // The dash effect stays on the shared paint afterwards, so drawDataLine must clear it; the
        // stroke width is the default hairline, because the paint is either new or was reset by
        // drawYLabels at the end of the previous pass.
        paint.setPathEffect(dashEffect);
        paint.setColor(gridColor);
        paint.setAntiAlias(true);
        // With ticks {10, 20, 30, 40}, a height of 100 px, topPadding 12 and basePadding 1,
        // rowSpacing is 29 and the lines sit at 1, 30, 59 and 88.
        for (int y = 0; y < yTicks.length; y++) {
            float yPos = basePadding + y * rowSpacing;
            // 每小格.
            canvas.drawLine(LINE_CHART_VIEW_HORIZONTAL_VALUE, yPos, getWidth() - LINE_CHART_VIEW_HORIZONTAL_VALUE, yPos, paint);
        }
    }

    /**
     * 绘制数据曲线
     *
     * @param values 数据
     */
    private void drawDataLine(Canvas canvas, int[] values) {
        // Null or empty values draw nothing.
        if (values == null || values.length == LINE_CHART_VIEW_VALUE_ZERO) {
            return;
        }
        // The Path field keeps the previous frame's segments, so it is reset; STROKE then outlines
        // the path instead of filling the area under it.
        path.reset();

        // 曲线参数.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true); // 设置抗拒齿
        // Clears the dash effect left by drawGrid so that the data line is solid.
        paint.setPathEffect(null);

        paint.setColor(lineColor);
        // Left margin kept for the y labels, which are drawn at x 0; x positions of points start
        // here.
        int viewReserved = getResources().getDimensionPixelOffset(R.dimen.dp_18);
        float itemWidth = 0;
        // Points are spread evenly: a 318 px wide view with an 18 px margin and 10 values gives
        // itemWidth 30, so point i lands at 18 + 30i; a single value leaves itemWidth at 0.
        if (values.length > LINE_CHART_VIEW_VALUE_ONE) {
            //动态分配
            itemWidth = (float) ((getWidth() - viewReserved - LINE_CHART_VIEW_HORIZONTAL_VALUE) * 1.0 / values.length);
        }

        // Leading zeros are invalid like later ones, so the path starts at the first non-zero
        // value; with every value 0 it starts at the last one.
        int start = 0;
        while (start < values.length - 1 && values[start] == INVALID_DATA) {
            start++;
        }
        // scaleY maps minValue to basePadding and maxValue to the last grid line at height -
        // topPadding, so smaller values draw higher.
        path.moveTo(viewReserved + start * itemWidth, scaleY(values[start], minValue, maxValue, basePadding, getHeight() - topPadding - basePadding));
        // A path with only a moveTo draws nothing, so a lone value is drawn as a point, at
        // viewReserved since itemWidth is 0.
        if (values.length == LINE_CHART_VIEW_VALUE_ONE) {
            //只有一个元素的时候 要补齐
            canvas.drawPoint(viewReserved + itemWidth, scaleY(values[0], minValue, maxValue, basePadding, getHeight() - basePadding - topPadding), paint);
        }
        for (int i = start + 1; i < values.length; i++) {
            // Skipped points leave a gap that the path crosses in a straight segment from the
            // previous valid point to the next.
            if (values[i] != INVALID_DATA) {
                //为0 时为无效的点 不能绘制。
                path.lineTo(viewReserved + i * itemWidth, scaleY(values[i], minValue, maxValue, basePadding, getHeight() - basePadding - topPadding));
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * y坐标的缩放：将数值线性映射到纵坐标，topValue 对应 top，bottomValue 对应 bottom
     */
    private float scaleY(float value, float topValue, float bottomValue, float top, float bottom) {
        // With top value 10 at y 1 and bottom value 40 at y 100, value 20 gives (20 - 40) * (1 -
        // 100) / (10 - 40) + 100 = 34; equal top and bottom values would divide by zero.
        return (value - bottomValue) * (top - bottom) / (topValue - bottomValue) + bottom;
    }

    private final int LINE_CHART_VIEW_VALUE_ZERO = 0;
    private final int LINE_CHART_VIEW_VALUE_ONE = 1;
    /**
     * A horizontal inset of zero, so grid lines run the full view width.
     */
    private final int LINE_CHART_VIEW_HORIZONTAL_VALUE = 0;

    /**
     * 绘制X轴
     */
    private void drawXLabels(Canvas canvas) {

        // Reset drops the stroke style, width and colour set by drawDataLine before text is drawn.
        paint.reset();

        paint.setAntiAlias(true);
        paint.setTextSize(labelTextSize);
        paint.setColor(labelColor);
        paint.setTextAlign(Paint.Align.LEFT);
        int viewReserved = getResources().getDimensionPixelOffset(R.dimen.dp_18);
        int itemWidth = 0;
        // Null or empty tags draw nothing.
        if (chartData.tags == null || chartData.tags.size() == LINE_CHART_VIEW_VALUE_ZERO) {
            return;
        }
        if (chartData.tags.size() > LINE_CHART_VIEW_VALUE_ONE) {
            // Integer division drops the remainder: 300 px over 7 tags gives 42.
            itemWidth = (getWidth() - viewReserved - LINE_CHART_VIEW_HORIZONTAL_VALUE) / chartData.tags.size();
        }
        for (int i = 0; i < chartData.tags.size(); i++) {
            // Each tag is left-aligned at its slot's x and centred vertically at the last grid
            // line plus topPadding / 2, which is height - topPadding / 2, the middle of the bottom
            // strip.
            canvas.drawText((String) chartData.tags.get(i), viewReserved + i * (itemWidth),
                    getCenterFontBaseLine(paint, (int) (basePadding + (yTicks.length - 1) * rowSpacing + topPadding / 2)), paint);
        }
    }

    /**
     * 绘制y轴
     */
    private void drawYLabels(Canvas canvas) {
        // The paint is reset again so these labels start from default settings regardless of
        // earlier steps.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(labelColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(labelTextSize);
        for (int y = 0; y < yTicks.length; y++) {
            float yPos;
            // The bottom label sits 4 dp above its line to stay clear of the x tags below it; the
            // other labels hang just below their lines, offset by getFontBaseLine.
            if (y == yTicks.length - 1) {
                yPos = basePadding + y * rowSpacing - getResources().getDimensionPixelOffset(R.dimen.dp_4);
            } else {
                yPos = basePadding + y * rowSpacing + getFontBaseLine(paint);
            }
            canvas.drawText(String.valueOf(yTicks[y]), 0, yPos, paint);
        }
    }

    /**
     * 获取baseline
     * Fontmetrics
     * 现有一个Rect对象，我们知道其中心点，获取draw文字的baseline
     * y轴指定的位置是baseline的位置。而baseline的位置是由字体的大小决定的。假设我们把绘制文本的边框(rect)在y轴方向分为两半，只要令rect的中心点和baseline位于一条水平线上，文本就上下居中了。
     * 需要获取绘制文字时，baseLine在Y轴上的坐标
     * 这个坐标会根据绘制文本时的文字的大小变化
     */
    public static float getCenterFontBaseLine(Paint paint, int rectCenterY) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Integer metrics: ascent -12 and descent 3 give (-9) / 2 = -4 in Java, so the baseline is
        // the centre plus 4.
        return rectCenterY - (fontMetrics.ascent + fontMetrics.descent) / 2;
    }

    /**
     * 获取baseline
     * Fontmetrics
     * 在保持文字居中的情况下，BaseLine的坐标
     */
    public static float getFontBaseLine(Paint paint) {
        // Ascent is negative, so the result is a positive offset that puts the text just below a
        // given y: top -14, bottom 4, ascent -12 and descent 3 give (18 - 15) / 2 + 12 = 13.5.
        return (getFontHeight(paint) - (paint.descent() - paint.ascent())) / 2 - paint.ascent();
    }

    /**
     * 获得画笔的属性对象，测量出文本的边界，确定文本在View中显示的起始坐标
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // top is negative, so this is the full height of the font's line box.
        return fontMetrics.bottom - fontMetrics.top;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single tick would divide by zero when rowSpacing is computed below.
        if (yTicks == null || yTicks.length == 1) { // 无效数据.
            return;
        }

        // Computed on every draw because the height can change, and before the draw steps that
        // read it.
        rowSpacing = (getHeight() - topPadding - basePadding) / (yTicks.length - 1);

        // 格子.
        drawGrid(canvas);
        // 折线.
        drawDataLine(canvas, chartData.values);
        // 绘制X
        drawXLabels(canvas);

        drawYLabels(canvas);
    }

    /**
     * 数据更新
     *
     * @param xData 横向坐标
     * @param values 数据
     */
    public void updateData(List<String> xData, int[] values) {
        // Null or empty input leaves the previous data in place; accepted arrays and lists are
        // stored by reference, not copied.
        if (values == null || xData == null || values.length < LINE_CHART_VIEW_VALUE_ONE) {
            return;
        }

        chartData.values = values;
        chartData.tags = xData;
        maxValue = configMaxMin.getMax(values);
        minValue = configMaxMin.getMin(values);
        // Ticks come from the unwidened values: equal values 7 give {6, 7, 8}, and the widening
        // below then sets minValue to 6 and maxValue to 8 to match them.
        yTicks = configMaxMin.computeTicks(maxValue, minValue);

        // 最大值和最小值一样.
        if (maxValue == minValue) {
            maxValue += 1;
            minValue -= 1;
        }

        invalidate();
    }

}
