/*
 * Draws a line chart on a Canvas: a bordered dashed grid, percent-formatted y labels, x labels
 * taken from one series' point labels, a legend row and one path per series. Callers run init to
 * build the per-dataId style map and the label list, then setData or setDataWithSameX, which store
 * the series, set the x label count and invalidate. Each onDraw runs drawGrid first, which
 * recomputes the origin, plot size and step fields from the view size. With data present and
 * autoScale on, updateAxes then sets the value range and longest-series length that
 * drawAxisLabels, drawLegend and drawCurves read.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  显示线和点
 */
public class LineView extends View {

    /**
     * Passed to each PatchProxy.proxy call here; whenever a call reports isSupported, the method
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mode values held in yLabelMode, xLabelMode, xLabelStart and yLabelStart, and compared
     * against those fields by drawAxisLabels and drawLegend.
     */
    public static final int EMPTY = 0;
    public static final int XSCALE = 1;
    public static final int YSCALE = 2;
    public static final int LEGEND = 3;
    /**
     * Upper bound that setData puts on xLabelCount.
     */
    private static final int DEFAULT_X_LABEL_COUNT = 4;
    private final String tag = "ChartView";
    private Context context;
    private List<LineData> dataList;
    /**
     * Style for each series, keyed by LineData dataId. init builds it, and drawLegend and
     * drawCurves look up every series' dataId in it.
     */
    private Map<String, LineAttr> attrMap;
    /**
     * Text shown along the x axis. init creates it, updateAxes clears it and refills it with
     * xLabelCount entries, and drawAxisLabels reads it by index.
     */
    private List<String> xLabels;
    /**
     * Set by init; onDraw only logs when it is false and keeps drawing.
     */
    private boolean initialized = false;
    /**
     * Set by setData; while it is false, onDraw stops after the grid.
     */
    private boolean hasData = false;
    /**
     * When true, each onDraw recomputes maxValue, minValue, maxPointCount and xLabels from the
     * data.
     */
    private boolean autoScale = true;
    /**
     * Filled over the canvas at the start of drawGrid; 0 is fully transparent.
     */
    private int backgroundColor = 0;
    /**
     * Splits the plot into a 7 by 5 grid; yDivisions also fixes the number of y labels at
     * yDivisions + 1.
     */
    private int xDivisions = 7;
    private int yDivisions = 5;
    /**
     * Bottom-left corner of the plot in view pixels, set by drawGrid on each frame; y grows
     * downward, so the plot's top edge is originY - plotHeight.
     */
    private float originX = 0;
    private float originY = 0;
    /**
     * Pixel size of one grid cell: plotWidth / xDivisions and plotHeight / yDivisions.
     */
    private float xStep = 0;
    private float yStep = 0;
    private float plotWidth = 0;
    private float plotHeight = 0;
    /**
     * Chart margins in pixels, converted from dp in the constructors; the View's own padding
     * values are not read.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Pixel gap between the plot edges and the labels or legend.
     */
    private int labelGap;
    /**
     * Value range mapped onto the plot height. It starts at 100 and 0, and updateAxes replaces it
     * with the data's extremes.
     */
    private double maxValue;
    private double minValue;
    /**
     * Length of the longest series. Because it is a double, updateAxes spaces labels with
     * floating-point division; drawAxisLabels and drawCurves return early when it is 0 or less.
     */
    private double maxPointCount;
    private int axisColor;
    private int gridColor;
    private int yTextSize;
    private int yTextColor;
    private int xTextSize;
    private int xTextColor;
    /**
     * Number of x labels; setData caps it at the longest series length and at
     * DEFAULT_X_LABEL_COUNT.
     */
    private int xLabelCount;
    /**
     * With the defaults YSCALE and LEGEND, y labels go to the left of the plot and the legend row
     * goes above it.
     */
    private int yLabelMode;
    private int xLabelMode;
    /**
     * Checked only when the matching mode does not apply: xLabelStart == YSCALE puts y labels to
     * the right of the plot, and yLabelStart == XSCALE puts x labels below it, which the default
     * yLabelStart does.
     */
    private int xLabelStart;
    private int yLabelStart;
    private int legendBoxSize;
    private int legendTextSize;
    private int legendBoxGap;
    private int legendItemGap;
    private int legendTextColor;

    /**
     * Both constructors set the same defaults. Dp sizes go through DpToPXUtil so they follow
     * screen density, and the SkinManager colors are read once, here.
     */
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
       this.context = getContext();
        paddingLeft = DpToPXUtil.dpToPx(this.context, 50);
        paddingTop = DpToPXUtil.dpToPx(this.context, 35);
        paddingRight = DpToPXUtil.dpToPx(this.context, 20);
        paddingBottom = DpToPXUtil.dpToPx(this.context, 50);

        labelGap = DpToPXUtil.dpToPx(this.context, 8);

        maxValue = 100.f;
        minValue = 0.f;

        maxPointCount = 20;

        axisColor = SkinManager.getInstance().getColor(R.color.white);
        gridColor = SkinManager.getInstance().getColor(R.color.white);
        yTextSize = DpToPXUtil.dpToPx(this.context, 9);
        yTextColor = SkinManager.getInstance().getColor(R.color.black);
        // getDimensionPixelSize already returns pixels, so no dp conversion is needed for this
        // value.
        xTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.istrategy_lineview_textsize_x);
        xTextColor = SkinManager.getInstance().getColor(R.color.black);
        xLabelCount = 4;

        yLabelMode = YSCALE;
        xLabelMode = LEGEND;

        xLabelStart = EMPTY;
        yLabelStart = XSCALE;

        legendBoxSize = DpToPXUtil.dpToPx(this.context, 13);
        legendTextSize = DpToPXUtil.dpToPx(this.context, 11);
        legendBoxGap = DpToPXUtil.dpToPx(this.context, 5);
        legendItemGap = DpToPXUtil.dpToPx(this.context, 10);
        legendTextColor = 0xFF000000;

        // Renders the view into a software layer instead of a hardware one.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

    }

    /**
     * Same setup as the two-argument constructor, so any change to the defaults has to be made in
     * both.
     */
    public LineView(Context context) {
        super(context);
       this.context = getContext();
        paddingLeft = DpToPXUtil.dpToPx(this.context, 50);
        paddingTop = DpToPXUtil.dpToPx(this.context, 35);
        paddingRight = DpToPXUtil.dpToPx(this.context, 20);
        paddingBottom = DpToPXUtil.dpToPx(this.context, 50);

        labelGap = DpToPXUtil.dpToPx(this.context, 8);

        maxValue = 100.f;
        minValue = 0.f;

        maxPointCount = 20;

        axisColor = SkinManager.getInstance().getColor(R.color.white);
        gridColor = SkinManager.getInstance().getColor(R.color.white);
        yTextSize = DpToPXUtil.dpToPx(this.context, 9);
        yTextColor = SkinManager.getInstance().getColor(R.color.black);
        xTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.istrategy_lineview_textsize_x);
        xTextColor = SkinManager.getInstance().getColor(R.color.black);
        xLabelCount = 4;

        yLabelMode = YSCALE;
        xLabelMode = LEGEND;

        xLabelStart = EMPTY;
        yLabelStart = XSCALE;

        legendBoxSize = DpToPXUtil.dpToPx(this.context, 13);
        legendTextSize = DpToPXUtil.dpToPx(this.context, 11);
        legendBoxGap = DpToPXUtil.dpToPx(this.context, 5);
        legendItemGap = DpToPXUtil.dpToPx(this.context, 10);
        legendTextColor = 0xFF000000;

        setLayerType(LAYER_TYPE_SOFTWARE, null);

    }

    /**
     * 根据数据更新坐标轴
     */
    private void updateAxes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finds the longest series. Because the comparison is strict, tempLine keeps the first
        // series of that length, and its point labels become the x labels. dataList.get(0) needs a
        // non-empty list, which onDraw checks first.
        maxPointCount = 0;
        LineData tempLine = dataList.get(0);
        for (int i = 0; i < dataList.size(); i++) {
            if (maxPointCount < dataList.get(i).getPointCount()) {
                maxPointCount = dataList.get(i).getPointCount();
                tempLine = dataList.get(i);
            }
        }
        // Takes the largest series maximum and the smallest series minimum. An empty series
        // returns Integer.MIN_VALUE as its maximum and Integer.MAX_VALUE as its minimum, so it
        // changes neither value.
        maxValue = Integer.MIN_VALUE;
        for (int i = 0; i < dataList.size(); i++) {
            if (maxValue < dataList.get(i).getMaxValue()) {
                maxValue = dataList.get(i).getMaxValue();
            }
        }
        minValue = Integer.MAX_VALUE;
        for (int i = 0; i < dataList.size(); i++) {
            if (minValue > dataList.get(i).getMinValue()) {
                minValue = dataList.get(i).getMinValue();
            }
        }
        // When every series is empty, the ranges stay at their start values and xLabels keeps its
        // old contents; the later draw steps return early on the same test.
        if (maxPointCount <= 0) {
            return;
        }
        // Picks evenly spaced source indices: 8 points and 4 labels give a step of 7/3 ≈ 2.33, so
        // the indices round to 0, 2, 5 and 7, which includes the first and last points.
        double step = (maxPointCount - 1) / (xLabelCount - 1);
        // xLabels must already exist, so init has to run before the first draw that has data.
        xLabels.clear();
        for (int i = 0; i < xLabelCount; ++i) {
            xLabels.add(tempLine.getLabel((int) Math.round(step * i)));
        }
    }

    /**
     * 根据值计算坐标
     */
    private float scaleY(double y, double maxValue, double minValue) {
        // Maps minValue to originY and maxValue to the top edge; equal max and min place the value
        // at mid-height.
        if (maxValue == minValue) {
            return originY - plotHeight / 2;
        }
        // The middle factor reduces to plotHeight; for example, originY 400, plotHeight 300, range
        // 0 to 100 and y 50 give 400 - 150 = 250.
        return (float) (originY - (originY - (originY - plotHeight)) * ((y - minValue) / (maxValue - minValue)));
    }

    /**
     * 绘制坐标文字
     */
    private void drawAxisLabels(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69045, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Relies on the origin, plot size and yStep that drawGrid set earlier in the same frame.
        if (maxPointCount <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(yTextColor);
        paint.setTextSize(yTextSize);
        // Example: min 0, max 10 and 5 divisions give labels from 0.00% to 10.00% in steps of
        // 2.00%, each drawn at originY - i * yStep so it lines up with a grid row.
        double yStepValue = (maxValue - minValue) / yDivisions;
        // YSCALE mode draws the labels to the left of the plot; otherwise they are drawn to the
        // right only when xLabelStart is YSCALE.
        if (yLabelMode == YSCALE) {
            // All y labels are placed using the width of the second label, so labels of other
            // widths do not end exactly at originX - labelGap.
            float w = paint.measureText(
                    formatValue(minValue + 1.f * yStepValue) + "%");
            for (int i = 0; i <= yDivisions; ++i) {
                canvas.drawText(formatValue(minValue + i * yStepValue) + "%",
                        originX - w - labelGap, originY - (i * yStep), paint);
            }
        } else if (xLabelStart == YSCALE) {
            for (int i = 0; i <= yDivisions; ++i) {
                canvas.drawText(formatValue(minValue + i * yStepValue) + "%", originX + plotWidth + labelGap,
                        originY - (i * yStep), paint);
            }
        }

        paint.setColor(xTextColor);
        paint.setTextSize(xTextSize);

        int h = 0;
        // Spreads xLabelCount labels evenly over the plot width; a count of 1 uses zero spacing.
        float w = xLabelCount > 1 ? plotWidth / (xLabelCount - 1) : 0;
        Rect bounds = new Rect();
        // The height of a fixed four-digit sample sets h, so x labels sit one text height plus
        // labelGap below the axis whatever their content.
        paint.getTextBounds("2015", 0, "2015".length(), bounds);
        h = bounds.height();

        // XSCALE mode puts the labels above the plot; otherwise the yLabelStart fallback puts them
        // below it. Both read xLabels at indices 0 to xLabelCount - 1.
        if (xLabelMode == XSCALE) {
            for (int i = 0; i < xLabelCount; ++i) {
                // The last label is shifted left by its own width so it ends at the right edge:
                // plotWidth 300 with 4 labels starts them at 0, 100 and 200, and the last one ends
                // at 300.
                if (i == xLabelCount - 1) {
                    float trueWidth = paint.measureText(xLabels.get(i));
                    canvas.drawText(xLabels.get(i), originX + w * i - trueWidth, originY - plotHeight - labelGap,
                            paint);
                } else {
                    canvas.drawText(xLabels.get(i), originX + w * i, originY - plotHeight - labelGap, paint);
                }
            }
        } else if (yLabelStart == XSCALE) {
            for (int i = 0; i < xLabelCount; ++i) {
                if (i == xLabelCount - 1) {
                    float trueWidth = paint.measureText(xLabels.get(i));
                    canvas.drawText(xLabels.get(i), originX + w * i - trueWidth, originY + h + labelGap, paint);
                } else {
                    canvas.drawText(xLabels.get(i), originX + w * i, originY + h + labelGap, paint);
                }
            }
        }
    }

    /**
     * 绘制网格
     */
    private void drawGrid(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69044, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Layout is recomputed on every frame, so a size change takes effect on the next draw;
        // every later draw step reads these fields.
        canvas.drawColor(backgroundColor);
        // Example: a 600x400 view with left, right, top and bottom margins of 150, 60, 105 and 150
        // px gives origin (150, 250), a 390x145 plot, xStep of about 55.7 and yStep of 29.
        originX = (float) (paddingLeft);
        originY = getHeight() - paddingBottom;
        plotWidth = getWidth() - paddingLeft - paddingRight;
        plotHeight = getHeight() - paddingTop - paddingBottom;
        xStep = plotWidth / xDivisions;
        yStep = plotHeight / yDivisions;

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setAntiAlias(true);
        paint1.setColor(axisColor);
        // Outer border (bottom, left, top and right edges), drawn solid in axisColor.
        Path path1 = new Path();
        path1.moveTo(originX, originY);
        path1.lineTo(originX + plotWidth, originY);
        path1.moveTo(originX, originY);
        path1.lineTo(originX, originY - plotHeight);
        path1.moveTo(originX, originY - plotHeight);
        path1.lineTo(originX + plotWidth, originY - plotHeight);
        path1.moveTo(originX + plotWidth, originY);
        path1.lineTo(originX + plotWidth, originY - plotHeight);
        canvas.drawPath(path1, paint1);

        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        paint2.setColor(gridColor);
        // Dashes are drawn for 5 px, then skipped for 5 px.
        paint2.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
        Path path2 = new Path();
        // Draws only interior lines, i from 1 to divisions - 1, so 7 and 5 divisions give 6
        // vertical and 4 horizontal dashed lines; the border already covers the outer ones.
        for (int i = 1; i < xDivisions; i++) {
            path2.moveTo(originX + xStep * i, originY);
            path2.lineTo(originX + xStep * i, originY - plotHeight);
        }
        for (int i = 1; i < yDivisions; i++) {
            path2.moveTo(originX, originY - yStep * i);
            path2.lineTo(originX + plotWidth, originY - yStep * i);
        }
        canvas.drawPath(path2, paint2);
    }

    private void drawLegend(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69046, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        float x = 0, y = 0;
        Paint boxPaint = new Paint();
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setAntiAlias(true);
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setColor(legendTextColor);
        textPaint.setTextSize(legendTextSize);
        // The legend appears only in LEGEND mode, as a single row with no wrapping. It starts at
        // the plot's top-left corner, with its baseline labelGap above the top edge.
        if (xLabelMode == LEGEND) {
            x = originX;
            y = originY - plotHeight - labelGap;
            for (int i = 0; i < dataList.size(); i++) {
                String itemName = dataList.get(i).getName();
                // Needs an attrMap entry for the series' dataId; the stored color is passed
                // through HxThemeManager.getLineColor before use.
                LineAttr lineAttr = attrMap.get(dataList.get(i).getDataId());
                boxPaint.setColor(HxThemeManager.getLineColor(lineAttr.getColor(), HxThemeManager.LineColorType.CURVE_GRAPH_I_STRATEGY));
                canvas.drawRect(x, y - legendBoxSize, x + legendBoxSize, y, boxPaint);
                // Each item moves x by box, box gap, text width and item gap: box 39, gap 15, text
                // 60 and item gap 30 px put the next item 144 px to the right.
                x += legendBoxSize + legendBoxGap;
                // Integer division centers the text only roughly: box 39 and text size 33 lift the
                // baseline 3 px above the box bottom.
                canvas.drawText(itemName, x, y - (legendBoxSize - legendTextSize) / 2, textPaint);
                x += textPaint.measureText(itemName) + legendItemGap;
            }
        }

    }

    private void drawCurves(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69047, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (maxPointCount <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            // Skips empty series and goes on with the later ones.
            if (dataList.get(i).getPointCount() <= 0) {
                continue;
            }
            // Color and stroke width come from the attrMap entry for this series' dataId, which
            // must exist.
            LineAttr li = attrMap.get(dataList.get(i).getDataId());
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            int lineColor = li.getColor();
            paint.setColor(HxThemeManager.getLineColor(lineColor, HxThemeManager.LineColorType.CURVE_GRAPH_I_STRATEGY));
            paint.setStrokeWidth(li.getWidth());

            // Spacing comes from the longest series, so all series share x positions and shorter
            // ones end before the right edge; plotWidth 390 and 14 points give 30 px per point.
            float unitDistance = (float) (plotWidth / (maxPointCount - 1));
            // Draws at most maxPointCount points of each series.
            int pointCount = (int) (dataList.get(i).getPointCount() > maxPointCount ? maxPointCount : dataList.get(i)
                    .getPointCount());
            Path path = new Path();
            // The path starts at the first value on the left edge and joins each following value
            // in order.
            path.moveTo(originX, scaleY(dataList.get(i).getValue(0), maxValue, minValue));
            for (int j = 0; j < pointCount - 1; j++) {
                path.lineTo(originX + unitDistance * (j + 1),
                        scaleY(dataList.get(i).getValue(j + 1), maxValue, minValue));
            }
            // A grid count of 1 closes the path down to the axis and back to originX, then fills
            // it as an area; any other value draws only the line.
            if (li.getGridCount() == 1) {
                path.lineTo(originX + unitDistance * (pointCount - 1), originY);
                path.lineTo(originX, originY);
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 格式化值
     */
    private String formatValue(double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 69049, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Always two decimals, using the default locale's decimal separator: 2 becomes 2.00 and
        // 7.5 becomes 7.50.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }
    public void init(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 69040, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The style map gets exactly two entries, keyed "01" and "02", so only series with those
        // dataIds can be drawn.
        attrMap = new HashMap<>();
        LineAttr li1 = new LineAttr(2.0f, 0xFFFE473E, 0, 2);
        attrMap.put("01", li1);
        LineAttr li2 = new LineAttr(2.0f, 0xFF9DD9FE, 0, 2);
        attrMap.put("02", li2);
        // Fills xLabels with maxPointCount copies of one fixed string; with autoScale on,
        // updateAxes replaces them before they are drawn. Calling init again resets both the map
        // and the list.
        xLabels = new ArrayList<String>();
        for (int i = 0; i < maxPointCount; i++) {
            xLabels.add("2015-04-15");
        }
        initialized = true;
    }
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 69043, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // init必须最先被调用
        if (!initialized) {
            // This only logs; drawing carries on, and updateAxes, drawLegend and drawCurves then
            // need the map and list that init builds.
            Log.i(tag, "没有解析配置文件");
        }
        // The grid comes first because it sets the layout fields every later step reads, and it
        // still shows an empty grid when no data is set.
        drawGrid(canvas);
        if (!hasData) {
            Log.i(tag, "not set data");
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            Log.i(tag, "data is null");
            return;
        }
        // With autoScale off, the constructor defaults stay in use: the range 0 to 100 and a point
        // count of 20.
        if (autoScale) {
            updateAxes();
        }
        drawAxisLabels(canvas);
        drawLegend(canvas);
        drawCurves(canvas);

        super.onDraw(canvas);
    }
    public void setData(List<LineData> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 69041, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the caller's list itself, so later edits to it appear on the next draw.
        dataList = data;
        if (dataList != null) {
            // Example: series of 10 and 3 points give a count of 10 and xLabelCount 4, and a
            // single 2-point series gives 2; a null list leaves xLabelCount unchanged.
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                LineData lineData = data.get(i);
                if (lineData.getPointCount() > count) {
                    count = lineData.getPointCount();
                }
            }
            // Caps the default x label count at the longest series length of this data set.
            xLabelCount = count >= DEFAULT_X_LABEL_COUNT ? DEFAULT_X_LABEL_COUNT : count;
        }
        // 标注数据已被设置
        hasData = true;
        // 准备绘制
        invalidate();
    }
    public void setDataWithSameX(String[] xData, List<double[]> yData, String[] names, String[] dataIds) {
        if (PatchProxy.proxy(new Object[]{xData, yData, names, dataIds}, this, changeQuickRedirect, false, 69042, new Class[]{String[].class, List.class, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds one series per yData row, pairing xData[j] with value j of that row. Each row
        // needs at least xData.length values, and names and dataIds need at least yData.size()
        // entries. Example: three x labels and two rows give two 3-point series that share labels.
        List<LineData> datas = new ArrayList<LineData>();
        for (int i = 0; i < yData.size(); i++) {
            List<LinePoint> points = new ArrayList<LinePoint>();
            for (int j = 0; j < xData.length; j++) {
                points.add(new LinePoint(xData[j], yData.get(i)[j]));
            }
            datas.add(new LineData(names[i], dataIds[i], points));
        }
        setData(datas);
    }
    /**
     * These setters only store the color for the next draw; none of them calls invalidate.
     */
    public void setLegendTextColor(int color) {
        legendTextColor = color;
    }
    public void setTextColorX(int color) {
        xTextColor = color;
    }
    public void setTextColorY(int color) {
        yTextColor = color;
    }
}
