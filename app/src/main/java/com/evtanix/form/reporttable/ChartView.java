/*
 * Builds a bar or line chart from report table columns and paints it on a Canvas, with one or two
 * value axes, x labels, a data-source caption and a legend. notifiedPageFillView runs a load in
 * fixed order: startRefresh empties the lists, prepareData pulls columns through listener into
 * LineDataBean series aligned on one shared x-label list, setPaintParams measures label and legend
 * room, and drawChartView posts a redraw. onDraw caps the label count, recomputes every scale and
 * step, then calls drawing methods that all read those fields. Nearly every method first offers
 * the call to PatchProxy and returns its result when supported.
 */
package com.evtanix.form.reporttable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.evtanix.form.R;
import com.evtanix.form.reporttable.ReportChart.ListType;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayerInterface;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableManager;
import com.evtanix.form.reporttablenew.model.ListOrder;
import com.evtanix.form.reporttablenew.view.ChartBottomLayout;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DimenManager;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * As a TableBaseObj, the view inherits listener, the source of column data, layer views and
 * bottom-bar control used below.
 */
public class ChartView extends TableBaseObj implements DrawChart, ChartBottomLayout.OnCustomClickListener {
    private static final String TAG = "ChartView";
    /**
     * Passed to every PatchProxy.proxy call; when the returned result reports isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback series colors, picked by chart-type index in prepareData when a series' configured
     * color comes out as -1; only indices below the array length get one.
     */
    private final String[] palette = {
            "#a52a2a", "#ffa07a", "#556b2f", "#5f9ea0", "#4682b4",
            "#483d8b", "#696969", "#ff0000", "#ff4500", "#9acd32",
            "#2e8b57", "#4169e1", "#8470ff", "#808080", "#cd5c5c",
            "#ffa500", "#6b8e23", "#008080", "#191970", "#7b68ee",
            "#a9a9a9", "#ffb6c1", "#ffd700", "#006400", "#00bfff",
            "#6495ed", "#800080", "#8b4513"
    };
    /**
     * These starting margins are overwritten in the constructor with values scaled from the screen
     * width.
     */
    private float topMargin = 200;
    private float chartBottom = 700;
    private float leftMargin = 50;
    private float chartRight = 600;
    private float rightMargin = 30;
    private static final int STROKE_ONE = 1;
    private static final int STROKE_TWO = 2;
    private static final int STROKE_FOUR = 4;
    /**
     * After construction this is a third of rightMargin; it also sets the gap under the plot and
     * the upper end of the vertical x-label paths.
     */
    private float barMargin = 10;
    /**
     * Gap between bar groups: a fifth of each label slot from setDefaultParams, or 1/(5n+1) of the
     * axis span from setDefaultParamsRight. drawBars has a local of the same name for one bar's
     * width.
     */
    private float barGap;
    private float barGroupWidth;
    /**
     * Group-to-gap ratio fed to getP: getP(4) = 0.8, so a bar group fills 80% of a label slot and
     * the gap 20%.
     */
    private static final float DEFAULT_SCALE = 4;
    /**
     * Despite the names, these hold screen width and height in pixels, read once in the
     * constructor.
     */
    private float screenDensityX = 0;
    private float screenDensityY = 0;
    /**
     * Ratio of screen width to the 480-pixel design width, e.g. 1080 / 480 = 2.25; most pixel
     * constants are multiplied by it.
     */
    private float scaleX = 0;
    private float scaleY = 0;

    /**
     * Pixel x of the left value axis and pixel y of the x axis; axisY depends on yRatio so the
     * band below it holds labels, caption and legend.
     */
    private float axisX;
    private float axisY;
    /**
     * Horizontal pixel distance between neighboring x positions in line mode, also used to place
     * the right axis.
     */
    private float pointSpacing;
    /**
     * Share of the height between topMargin and chartBottom kept below the x axis; 0.35 until
     * computeLayout measures the real need.
     */
    private double yRatio = 0.35;
    /**
     * Pixels per data unit on the left axis; the right axis uses rightScale the same way.
     */
    private double leftScale;
    private double rightScale;
    /**
     * Pixel height of one of the four intervals between the five y-axis ticks.
     */
    private float leftStep;
    private float rightStep;
    /**
     * Pixel x of the right value axis, at the last label's position.
     */
    private float rightAxisX;
    /**
     * Set on each series draw: barGroupWidth for bars, so the first step lands one group further
     * right, and 0 for lines.
     */
    private float offsetX = 0;
    private float designWidth = 0;
    private float designHeight = 0;
    /**
     * Density handed to pxToDp when converting axis and legend text sizes.
     */
    private int commonDensity = 240;
    /**
     * Set from isFlatSeries at the end of prepareData, and by setDefaultParams for a single
     * negative value; when true, lines and bars are drawn at mid-height and the y axis gets one
     * label.
     */
    private boolean isFlat;

    // 刻度线长度
    private int divisions = 5;

    // 左轴、右轴数据
    private ArrayList<LineDataBean> leftBeans = new ArrayList<>();
    private ArrayList<LineDataBean> rightBeans = new ArrayList<>();
    private boolean hasRightAxis;
    //x坐标的数据标签
    private ArrayList<String> timeLabels = new ArrayList<>(100);
    /**
     * Numeric form of each x label from parseTime, kept parallel to timeLabels while loading and
     * read by sortByTime to choose reverse or full sort.
     */
    private List<Long> timeStamps;
    // 图表设置：报表指定类型画线，还是画图
    private GraphicModel graphicModel = GraphicModel.BARCHART;

    /**
     * Rebuilt in setDefaultParams and setDefaultParamsRight with the bar group width and axisY;
     * drawBarChart hands it offsets for each bar.
     */
    private Chart chart;
    // 数值列与时间列的原始数据
    private ArrayList<String> subLabels = new ArrayList<>(100);
    private ArrayList<String> rawLabels = new ArrayList<>(100);
    //左、右坐标的最大数值、最小数值
    private float leftMaxValue;
    private float leftMinValue;
    private float rightMaxValue;
    private float rightMinValue;
    /**
     * Horizontal distance, 55 * scaleX, between an axis and the start of its y labels.
     */
    private float axisLabelOffset;
    /**
     * Which end trimExcessEntries and trimBeanHead drop from: the head after a time sort, the tail
     * after a value sort; left unchanged when prepareData sorts neither way.
     */
    private boolean trimFromHead;
    private boolean trimmedTail;

    /**
     * One entry per series column; the first entry also supplies the x-label column.
     */
    private ListType[] chartTypes;

    // 视图的位置和尺寸
    private float viewTop;
    private float viewLeft;
    private float viewWidth;
    private float viewHeight;
    private String layerName;
    private float axisTextSize = 10;
    private float textSizeBase = 10;
    private int maxLabelLength = 0;
    private boolean hasNumericLabels = false;
    /**
     * Depth below the x axis reserved for x labels, from calcLegendTextWidth; label paths start
     * this far below axisY.
     */
    private float textOffset = 0;
    /**
     * Legend block height from getLegendHeight, capped at a third of the view height; drawLegend
     * stops when a new row would exceed it.
     */
    private float legendHeight;
    /**
     * Distance below axisY of the data-source caption, written as a side effect of
     * getDataSourceHeight.
     */
    private float dataSourceY = 0;
    private float legendTextSize = 12;
    /**
     * Most x labels or bars shown before thinning: 20 in landscape, 10 in portrait, set by
     * initSizeLimit before each layout and draw.
     */
    private int maxLabelCount = 10;
    private ChartBottomLayout bottomLayout;
    /**
     * Last chart-mode button handled; a second click on it is ignored, and setmModel clears it.
     */
    private View lastClickedView;

    /**
     * Margins are scaled from the screen width against a 480x800 design. Since leftMargin is
     * scaleX*30 + rightMargin and rightMargin is scaleX*30, leftMargin is twice rightMargin and
     * chartRight always equals mViewWidth. Width 1080 gives scaleX 2.25, rightMargin 67.5,
     * barMargin and topMargin 22.5, leftMargin 135.
     */
    public ChartView(Context context, final String layerName, float mViewWidth, float mViewHeight, float mViewTop,
                     float mViewLeft) {
        super(context);
        this.layerName = layerName;
        designWidth = 480;
        designHeight = 800;
        screenDensityX = DpToPXUtil.getScreenWidth(context);
        screenDensityY = DpToPXUtil.getScreenHeight(context);
        // 默认参数
        scaleX = screenDensityX / designWidth;
        scaleY = screenDensityY / designHeight;
        rightMargin = scaleX * 30;
        barMargin = rightMargin / 3;
        topMargin = rightMargin / 3;
        leftMargin = scaleX * 30 + rightMargin;
        chartRight = mViewWidth + leftMargin - rightMargin * 2;
        // The plot bottom stays barMargin above the view's lower edge.
        chartBottom = mViewHeight - barMargin;
        this.viewTop = mViewTop;
        this.viewLeft = mViewLeft;
        this.viewWidth = mViewWidth;
        this.viewHeight = mViewHeight;
        // initLayout reads the four view fields just stored, so it must come after them.
        initLayout();
    }

    /**
     * Linear scan from Float.MAX_VALUE; an empty list returns Float.MAX_VALUE, and NaN entries
     * never pass the less-than test, so NaN gaps for missing labels never become the minimum.
     */
    public float minValue(ArrayList<Float> receiveDataValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{receiveDataValue}, this, changeQuickRedirect, false, 51072, new Class[]{ArrayList.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        float min = Float.MAX_VALUE;
        float temp = min;
        for (int i = 0; i < receiveDataValue.size(); i++) {
            temp = receiveDataValue.get(i);
            if (temp < min) {
                min = temp;
            }
        }
        return min;
    }

    /**
     * 刷新内容
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // invalidate has to run on the UI thread; drawChartView reaches this through a posted
        // Handler task.
        invalidate();
    }

    /**
     * One series: values line up index by index with timeLabels, holding NaN where the series
     * lacks a label. order is the chart-type index drawBars uses to set bars side by side.
     */
    public class LineDataBean {
        // 数据集合
        private ArrayList<Float> values;
        // 画线的颜色
        private int color;
        // 线的宽度
        private int lineWidth;
        // 在图表类型数组中的序号
        private int order;
        // 图例
        private String legend;
        //是否需要画图例
        private boolean needDrawLegend;
        //是否右轴数据
        private boolean right;


        public ArrayList<Float> getValues() {
            return values;
        }

        public int getColor() {
            return color;
        }

        public int getLineWidth() {
            return lineWidth;
        }

        public int getOrder() {
            return order;
        }

        public String getLegend() {
            return legend;
        }

        public boolean isNeedDrawLegend() {
            return needDrawLegend;
        }

        public boolean isRight() {
            return right;
        }

        public void setValues(ArrayList<Float> values) {
            this.values = values;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setLineWidth(int lineWidth) {
            this.lineWidth = lineWidth;
        }

        public void setNeedDrawLegend(boolean needDrawLegend) {
            this.needDrawLegend = needDrawLegend;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setRight(boolean right) {
            this.right = right;
        }

        public void setLegend(String legend) {
            this.legend = legend;
        }
    }


    // 将BGR顺序的整数转换为颜色值
    private int toColor(int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 51027, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Low byte is red, next is green, third is blue, so 0x0000FF gives Color.rgb(255, 0, 0)
        // and 0xFF0000 gives blue; bits above the third byte are dropped. 0xFFFFFF yields
        // Color.rgb(255,255,255), which equals -1, the value prepareData replaces with a palette
        // color.
        int r = (color & 0x000000ff);
        int g = (color & 0x0000ff00) >> 8;
        int b = (color & 0x00ff0000) >> 16;
        return Color.rgb(r, g, b);
    }

    /**
     * 在canvas上，创建并初始设置好视图参数
     */
    public void setPaintParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs after prepareData. maxLabelCount is set first because setDefaultParams caps counts
        // with it, and computeLayout comes after because it reads the text sizes setDefaultParams
        // sets. The yRatio computeLayout produces only moves axisY at the next setDefaultParams
        // call, made from onDraw.
        if (graphicModel == null) {
            graphicModel = GraphicModel.BARCHART;
        }
        initSizeLimit();
        setDefaultParams();
        if (graphicModel != null && timeLabels != null && leftBeans != null) {
            computeLayout();
        }
    }

    /**
     * 不同型号手机的初始化参数统一处理，这是标准值
     */
    public void setDefaultParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recomputes every axis position, scale and bar width from the current data; onDraw calls
        // it each frame after trimming labels.
        axisLabelOffset = 55 * scaleX;
        axisX = leftMargin + 10 * scaleX;
        // axisY sits yRatio of the plot height above chartBottom: chartBottom 600, topMargin 20
        // and yRatio 0.35 give 580 * 0.65 + 20 = 397.
        axisY = (float) ((chartBottom - topMargin) * (1 - yRatio)) + topMargin;
        axisTextSize = pxToDp((float) textSizeBase, commonDensity);
        legendTextSize = pxToDp(10, commonDensity);

        if (leftBeans != null && timeLabels != null && timeLabels.size() > 0) {
            leftMaxValue = maxBeanValue(leftBeans);
            leftMinValue = minBeanValue(leftBeans);
            float max = leftMaxValue;
            float min = leftMinValue;
            int datasize = getDataCount(leftBeans);
            // All left values equal: non-negative ones get an axis starting at 0, e.g. all 5 plot
            // as 0..5; a single negative value turns on the flat mid-height drawing.
            if (max - min == 0) {
                if (min >= 0) {
                    leftMinValue = 0;
                } else {
                    if (datasize == 1) {
                        isFlat = true;
                    }
                }
            } else {
                // Bar mode pads the bottom by a quarter of the range: min 60, max 100 gives t = 50
                // and an axis of 50..100; min 20, max 100 gives t = 0. Non-negative data never
                // starts below 0; line mode keeps the raw minimum.
                if (graphicModel == GraphicModel.BARCHART) {
                    float t = min - (max - min) / 4;
                    if (min < 0) {
                        leftMinValue = t;
                    } else {
                        leftMinValue = t > 0 ? t : 0;
                    }
                }
            }
            // Range can still be zero here, e.g. every value 0 with minimum 0, so the height is
            // divided by 2 instead of by zero.
            if (max - leftMinValue == 0) {
                leftScale = 1.0001 * (axisY - topMargin - rightMargin) / 2.0;
            } else {
                // Maps the data range onto the height from axisY up to rightMargin below
                // topMargin: axisY 397, topMargin 20, rightMargin 60 give 317 px, which for range
                // 50 is about 6.34 px per unit.
                leftScale = 1.0001 * (axisY - topMargin - rightMargin) / (max - leftMinValue);
            }
            // 确定横坐标的比例
            if (hasRightAxis) {
                // With a right axis, axisX is reserved on both sides; one label gets the whole
                // span as its spacing.
                if (timeLabels.size() == 1) {
                    pointSpacing = (float) (chartRight - 2 * axisX);
                } else {
                    // 两个值中间的间隔
                    pointSpacing = (float) ((chartRight - 2 * axisX) / (timeLabels.size() - 1));
                }
            } else {
                if (timeLabels.size() == 1) {
                    pointSpacing = (float) (chartRight - axisX - rightMargin);
                } else {
                    // Five labels, chartRight 1080, axisX 157.5, rightMargin 67.5 give (1080 -
                    // 157.5 - 67.5) / 4 = 213.75 px between points.
                    pointSpacing = (float) ((chartRight - axisX - rightMargin) / (timeLabels.size() - 1));
                }
            }

            // 确定y坐标的标记比例
            leftStep = (float) (leftScale * (leftMaxValue - leftMinValue) / 4);
            // The point count is capped like the bars drawBarChart shows, so slots are sized for
            // at most maxLabelCount groups.
            datasize = datasize > maxLabelCount ? maxLabelCount : datasize;
            // Width 1080 - 67.5 - 157.5 = 855 over 10 points gives 85.5 px slots, a 68.4 px group
            // and a 17.1 px gap.
            float avgSpace = datasize == 0 ? 0 : (float) ((chartRight - rightMargin - axisX) / datasize);
            barGroupWidth = avgSpace * getP(DEFAULT_SCALE);
            barGap = avgSpace - barGroupWidth;
            chart = new Chart((float) (barGroupWidth), axisY);
        }
        // Runs after the left side and overwrites barGap, barGroupWidth and chart with right-axis
        // geometry.
        if (hasRightAxis) {
            setDefaultParamsRight();
        }
    }

    /**
     * 如果在报表中有右轴坐标，在这里设置初始值
     */
    public void setDefaultParamsRight() {
        // Same bottom padding as the left side, but equal values always start at 0 with no flat
        // case. When the range stays zero, rightScale keeps its earlier value.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rightBeans != null && rightBeans.size() > 0) {
            int datesize = getDataCount(rightBeans);
            rightMaxValue = maxBeanValue(rightBeans);
            rightMinValue = minBeanValue(rightBeans);
            if (rightMaxValue - rightMinValue == 0) {
                rightMinValue = 0;
            } else {
                if (graphicModel == GraphicModel.BARCHART) {
                    float t = rightMinValue - (rightMaxValue - rightMinValue) / 4;
                    if (rightMinValue < 0) {
                        rightMinValue = t;
                    } else {
                        rightMinValue = t > 0 ? t : 0;
                    }
                }
            }
            if (rightMaxValue - rightMinValue != 0) {
                rightScale = 1.0001 * (axisY - topMargin - rightMargin) / (rightMaxValue - rightMinValue);
            }
            rightStep = (float) (rightScale * (rightMaxValue - rightMinValue) / 4);

            // X轴只有一个点时，右轴位于第一个间隔之后
            if (timeLabels.size() == 1) {
                rightAxisX = (float) (axisX + pointSpacing);
            } else {
                // 设置右边
                rightAxisX = (float) ((timeLabels.size() - 1) * pointSpacing + axisX);
            }
            datesize = datesize > maxLabelCount ? maxLabelCount : datesize;
            // The span holds n groups of four gap-widths plus n + 1 gaps, 5n + 1 in all: span 800
            // and 10 points give gaps of 800 / 51, about 15.7 px, and groups of about 62.7 px.
            barGap = (rightAxisX - axisX) / (datesize * 5.0F + 1.0F);
            barGroupWidth = barGap * 4.0F;
            chart = new Chart(barGroupWidth, axisY);
        }
    }

    public void setReportChartViewCtrl(ListType listType, ViewGroup viewGroup) {
        // Wraps one type in an array and takes the attaching path.
        if (PatchProxy.proxy(new Object[]{listType, viewGroup}, this, changeQuickRedirect, false, 51015, new Class[]{ListType.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        setReportChartViewCtrl(new ListType[]{listType}, viewGroup);
    }

    public void setReportChartViewCtrlByBox(ListType listType) {
        if (PatchProxy.proxy(new Object[]{listType}, this, changeQuickRedirect, false, 51018, new Class[]{ReportChart.ListType.class}, Void.TYPE).isSupported) {
            return;
        }
        setReportChartViewCtrlByBox(new ListType[]{listType});
    }

    /**
     * Only stores the types; unlike the ViewGroup overloads it attaches nothing and adds no bottom
     * bar.
     */
    public void setReportChartViewCtrl(ListType[] listTypes) {
        chartTypes = listTypes;
    }

    public void setReportChartViewCtrlByBox(ListType[] listTypes) {
        // Stores the types without attaching the view.
        chartTypes = listTypes;
    }

    public void setReportChartViewCtrl(ListType[] listTypes, ViewGroup viewGroup) {
        // Attaches to the given group, or to the layer view the listener returns for layerName
        // when the group is null.
        if (PatchProxy.proxy(new Object[]{listTypes, viewGroup}, this, changeQuickRedirect, false, 51016, new Class[]{ReportChart.ListType[].class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        chartTypes = listTypes;
        ViewGroup parent = viewGroup != null ? viewGroup : this.listener.getLayerView(layerName);
        ViewParent p = getParent();
        // Already a child of that parent: return, so a second call neither adds the view again nor
        // adds a second bottom bar.
        if (p != null) {
            if (p == parent) {
                return;
            }
        }
        parent.addView(this);
        // 容器为RelativeLayout时，隐藏底部浮层并添加图表底部栏
        if (parent instanceof RelativeLayout) {
            if (this.listener instanceof ReportTableLayerInterface) {
                ((ReportTableLayerInterface) this.listener).setBottomVisible(false);
            }
            addBottomLayout((RelativeLayout) parent);
        }
    }

    private void addBottomLayout(RelativeLayout viewGroup) {
        // Landscape puts the bar in a right-hand strip bottomHeight wide and full height;
        // otherwise a full-width strip bottomHeight tall at the bottom. It shows the current mode
        // and routes clicks to onCustomClick.
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 51017, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams params;
        int bottomHeight = getResources().getDimensionPixelSize(
                R.dimen.report_table_bottom_height);
        ReportTableManager rLayerManager = ReportTableManager.getInstance();
        if (rLayerManager != null && rLayerManager.isLandscape()) {
            bottomLayout = (ChartBottomLayout) View.inflate(getContext(),
                    R.layout.layout_form_chart_right, null);
            params = new RelativeLayout.LayoutParams(bottomHeight,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            bottomLayout = (ChartBottomLayout) View.inflate(getContext(),
                    R.layout.layout_form_chart_bottom, null);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        viewGroup.addView(bottomLayout, params);
        if (graphicModel != null) {
            bottomLayout.setModel(graphicModel);
        }
        bottomLayout.setOnCustomClickListener(this);
    }

    public void setmModel(GraphicModel mModel) {
        // Mode change from outside: lastClickedView is cleared so the next click on either button
        // is handled, and the bottom bar shows the new mode; no redraw is requested here.
        if (PatchProxy.proxy(new Object[]{mModel}, this, changeQuickRedirect, false, 51080, new Class[]{GraphicModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.graphicModel = mModel;
        lastClickedView = null;
        if (bottomLayout != null) {
            bottomLayout.setModel(mModel);
        }
    }

    public GraphicModel getmModel() {
        return graphicModel;
    }

    /**
     * 画图的方法，绘制bar，line，坐标等形状
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Draws nothing until a load has produced labels and non-empty series.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51063, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (graphicModel == null || leftBeans == null || timeLabels == null) {
            return;
        }
        if (!hasData()) {
            return;
        }
        // Labels are trimmed before setDefaultParams because every scale and spacing depends on
        // the label count. Series go first and axes after, so axes lie on top of bars and lines.
        initSizeLimit();
        trimExcessEntries();
        // 设置绘图参数
        applyDefaultParams();

        //画图表的主体内容
        if (graphicModel.equals(GraphicModel.LINECHART)) {
            drawLines(canvas);
        } else if (graphicModel.equals(GraphicModel.BARCHART)) {
            drawBars(canvas);
        }
        //画左右轴
        drawAxis(canvas);
        // 画数据源
        drawDataSource(canvas);
        // The legend appears only when the two lists hold more than one series together.
        int size = leftBeans.size();
        size = rightBeans != null ? size + rightBeans.size() : size;
        //画出图例
        if (size > 1) {
            drawLegend(canvas);
        }
    }

    private void applyDefaultParams() {
        // Reruns setDefaultParams for the trimmed data.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setDefaultParams();
    }

    private void initSizeLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Landscape allows twice as many labels as portrait.
        if (ModuleProxy.isActivityLandscape()) {
            maxLabelCount = 20;
        } else {
            maxLabelCount = 10;
        }
    }

    private void trimExcessEntries() {
        // Trims only when labels exceed the cap and are not a multiple of 20. Cap 10: 15 labels
        // gives 15 - 10 = 5 below 10, so 5 % 10 = 5 are cut, leaving 10; 27 labels gives 17, so 27
        // % 20 - 1 = 6 are cut, leaving 21. Series lose the same number of points from the same
        // end as the labels.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int recordSize = timeLabels.size();
        if (recordSize > maxLabelCount && (recordSize % 20 != 0)) {
            int trimCount = recordSize - maxLabelCount < maxLabelCount ?
                    ((recordSize - maxLabelCount) % maxLabelCount) :
                    (recordSize % 20 - 1);
            for (int i = 0; i < trimCount; i++) {
                trimBeanHead(leftBeans);
                if (hasRightAxis) {
                    trimBeanHead(rightBeans);
                }
                if (trimFromHead) {
                    timeLabels.remove(0);
                } else {
                    timeLabels.remove(timeLabels.size() - 1);
                }
            }
            timeLabels.trimToSize();
        }
    }

    private float getLegendHeight() {
        // Repeats drawLegend's wrapping to count rows; a single series needs no legend and gets 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51025, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        float totalHeight = 0;
        int lineNumber = 1;
        if (hasData()) {
            int datasize = leftBeans.size();
            if (hasRightAxis && rightBeans != null) {
                datasize += rightBeans.size();
            }
            if (datasize == 1) {
                return 0;
            }
            String legendString = null;
            float realLength = 0;
            float cumulativeLength = 0;
            for (int i = 0; i < leftBeans.size(); i++) {
                // A null legend stops counting for that side, as drawLegend stops drawing there.
                legendString = leftBeans.get(i).getLegend();
                if (legendString != null) {
                    legendString = legendString.replace("\"", "");
                } else {
                    break;
                }
                realLength = measureLegendWidth(legendString);
                cumulativeLength += realLength;
                if (exceedsWidth(cumulativeLength)) {
                    lineNumber += 1;
                    // The overflowing entry starts the new row.
                    cumulativeLength = realLength + 0;
                }
            }
            if (hasRightAxis && rightBeans != null) {
                for (int i = 0; i < rightBeans.size(); i++) {
                    legendString = rightBeans.get(i).getLegend();
                    if (legendString != null) {
                        legendString = legendString.replace("\"", "");
                    } else {
                        break;
                    }
                    realLength = measureLegendWidth(legendString);
                    cumulativeLength += realLength;
                    if (exceedsWidth(cumulativeLength)) {
                        lineNumber += 1;
                        cumulativeLength = realLength + 0;
                    }
                }
            }
            // Two rows, legend size 12, scaleY 2 give 12*2 + 20*2 = 64 px, capped at a third of
            // the view height.
            totalHeight = legendTextSize * lineNumber + (10 * scaleY * lineNumber);
            return (viewHeight / 3) > totalHeight ?
                    totalHeight : (viewHeight / 3);
        }
        return totalHeight;
    }

    private float measureLegendWidth(String s) {
        // Text width plus three text sizes for marker and spacing: 60 px of text at size 12 gives
        // 96.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 51026, new Class[]{String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(legendTextSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        float realLength = paint.measureText(s);
        return 3 * legendTextSize + realLength;
    }

    private boolean exceedsWidth(float baseline) {
        // Usable legend width is chartRight minus both margins; true once the running width
        // reaches it.
        return (chartRight - rightMargin - leftMargin <= baseline);
    }

    private float getDataSourceHeight() {
        // With data the caption sits textOffset + 10*scaleY below the axis, otherwise textOffset +
        // 20*scaleY; the result is also stored in dataSourceY for drawDataSource and drawLegend.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51024, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        dataSourceY = 0;
        if (hasData()) {
            dataSourceY = textOffset + 10 * scaleY;
        } else {
            dataSourceY = textOffset + 20 * scaleY;
        }
        return dataSourceY;
    }

    /**
     * 决定布局高度
     */
    private void computeLayout() {
        // Measures what must fit under the x axis and sets yRatio to that share. Legend 64,
        // caption 150, scaleY 2 and plot height 580 give (64 + 150 + 40) / 580, about 0.44.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int labelMax = getDataCount(leftBeans);
        maxLabelLength = maxLabelWidth(timeLabels);
        hasNumericLabels = false;
        if (labelMax > 0) {
            // Only the first character of the first label is tested; a label of one character or
            // less gives null, so hasNumericLabels stays false.
            String start = timeLabels.get(0).trim().length() > 1 ? timeLabels.get(0).trim().substring(0, 1) : null;
            hasNumericLabels = isNumeric(start);
        }
        textOffset = calcLegendTextWidth(maxLabelLength, hasNumericLabels);
        legendHeight = getLegendHeight();
        float dataSourceHeight = getDataSourceHeight();
        yRatio = (legendHeight + dataSourceHeight + 20 * scaleY) / (chartBottom - topMargin);
    }

    /**
     * 设置柱状图
     */
    private void drawBars(Canvas canvas) {
        // The local barGap is one bar's width, the group width split among all series: group 68.4
        // with 3 series gives 22.8 each.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51065, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int barCount = hasRightAxis ? leftBeans.size() + rightBeans.size() : leftBeans.size();
        float barGap = barGroupWidth / barCount;
        LineDataBean bean;
        // The TreeMap orders series by chart-type index, so left and right bars interleave in
        // column order inside each group.
        TreeMap<Integer, LineDataBean> treeMap = new TreeMap<>();
        for (int i = 0; i < leftBeans.size(); i++) {
            bean = leftBeans.get(i);
            treeMap.put(bean.getOrder(), bean);
        }
        if (hasRightAxis) {
            for (int i = 0; i < rightBeans.size(); i++) {
                bean = rightBeans.get(i);
                treeMap.put(bean.getOrder(), bean);
            }
        }
        for (Map.Entry<Integer, LineDataBean> entry : treeMap.entrySet()) {
            LineDataBean b = entry.getValue();
            drawBarChart(canvas, barGap, b.isRight(), entry.getKey(), b);
        }
    }

    /**
     * 绘制单个bar
     */
    public void drawBarChart(Canvas canvas, float barInternalChartWidth,
                              boolean isDrawRightAxis, int order, LineDataBean bean) {
        // First bar sits at axisX - barGroupWidth + order * width, and each drawn step adds
        // barGroupWidth + barGap. axisX 157.5, group 68.4, gap 17.1, width 22.8, order 1 give
        // 111.9, then 197.4 for the first bar.
        if (PatchProxy.proxy(new Object[]{canvas, new Float(barInternalChartWidth), new Byte(isDrawRightAxis ? (byte) 1 : (byte) 0), new Integer(order), bean}, this, changeQuickRedirect, false, 51061, new Class[]{Canvas.class, Float.TYPE, Boolean.TYPE, Integer.TYPE, LineDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 确定横坐标（每个bar的起点位置）, offsetX使得x坐标向左偏移一个柱组宽度
        chart.setBarWidth(barInternalChartWidth);
        offsetX = barGroupWidth;
        float startPoint = axisX - offsetX + order * barInternalChartWidth;
        int datasize = timeLabels.size();
        // 计算每个点和像素的比例
        ArrayList<Float> curRecord = bean.getValues();
        float baseValue;
        double valueScale;
        if (isDrawRightAxis) {
            baseValue = rightMinValue;
            valueScale = rightScale;
        } else {
            baseValue = leftMinValue;
            valueScale = leftScale;
        }
        if (timeLabels == null || datasize <= 0) {
            return;
        }
        // Stops when a bar would start past chartRight - rightMargin.
        for (int i = 0; i < timeLabels.size() && startPoint <= (chartRight - rightMargin); i++) {
            // Over the cap, only indices i > 0 with i % (datasize / maxLabelCount) == 0 are drawn,
            // e.g. 21 labels and cap 10 give indices 2, 4, ..., 20. startPoint advances only for
            // drawn bars, and drawXAxisText skips the same indices.
            if (datasize <= maxLabelCount || ((i > 0 && (i % (datasize / maxLabelCount) == 0)))) {
                if (isFlat) {
                    chart.setOffsetY((axisY - topMargin) / 2);
                } else {
                    // Height above the axis minimum in pixels, at least 2 so a bar at the minimum
                    // still shows.
                    float toffsetY = (float) ((curRecord.get(i) - baseValue) * valueScale);
                    toffsetY = toffsetY > 2 ? toffsetY : 2;
                    chart.setOffsetY(toffsetY);
                }
                chart.setOffsetX(startPoint + barGroupWidth + barGap);
                paint.setColor(bean.getColor());
                paint.setStrokeWidth(bean.getLineWidth());
                // 画出柱子
                chart.drawBar(canvas, paint);
                startPoint = chart.getOffsetX();
            }
        }
    }

    private boolean isFlatSeries() {
        // True only for one left series and no right axis whose values are a single point or all
        // zero.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51082, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (hasRightAxis || leftBeans == null || leftBeans.size() != 1) {
            return false;
        }
        ArrayList<Float> series = leftBeans.get(0).getValues();
        if (series == null) {
            return false;
        }
        if (series.size() == 1) {
            return true;
        }
        for (Float value : series) {
            if (value != 0.0F) {
                return false;
            }
        }
        return true;
    }

    public float maxValue(ArrayList<Float> datas) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 51075, new Class[]{ArrayList.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // Scan from -Float.MAX_VALUE; empty lists return it, and NaN entries never win the
        // comparison.
        float max = -Float.MAX_VALUE;
        float temp;
        for (int i = 0; i < datas.size(); i++) {
            temp = datas.get(i);
            if (temp > max) {
                max = temp;
            }
        }
        return max;
    }

    private float calcLegendTextWidth(int maxLongTextLength, boolean isNumStart) {
        // The result becomes textOffset, the depth below the axis for vertical x labels. Digits
        // count half the text size each: 8 digits at size 10 with a 30 px margin give 40 + 15 + 30
        // = 85. Other text counts a full size per character, capped at 9: 12 characters give 90 +
        // 30 = 120.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{maxLongTextLength, new Byte(isNumStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51058, new Class[]{Integer.TYPE, Boolean.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        float margin = DpToPXUtil.dpToPx(getContext(), 10);
        float maxValue;
        if (isNumStart) {
            maxValue = axisTextSize * maxLongTextLength / 2 + margin / 2;
            Log.i(TAG, "maxLongTextLength = " + maxLongTextLength + "个数字的最大高度是：" + maxValue + "px");
        } else {
            if (maxLongTextLength >= 9) {
                maxValue = 9 * axisTextSize;
                Log.i(TAG, "9个汉字的长度是：" + maxValue + "px");
            } else {
                maxValue = axisTextSize * maxLongTextLength;
                Log.i(TAG, "maxLongTextLength: " + maxLongTextLength + ",汉字长度是：" + maxValue + "px");
            }
        }
        return maxValue + margin;
    }

    private boolean isNumeric(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 51074, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (str == null) {
            return false;
        }
        // "[0-9]*" also matches an empty string; computeLayout passes one character, so the answer
        // is true only for a digit.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    private float pxToDp(float pixel, int density) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(pixel), new Integer(density)}, this, changeQuickRedirect, false, 51030, new Class[]{Float.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // The conversion itself is done by DimenManager with the given density.
        return DimenManager.pxToDp(getContext(), pixel, density);
    }

    /**
     * 设置线图
     */
    private void drawLines(Canvas canvas) {
        // Right-axis series are drawn only when the right axis is on, each with the right axis
        // minimum and scale.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51064, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        for (LineDataBean bean : leftBeans) {
            drawLine(canvas, bean, false);
        }
        if (hasRightAxis) {
            for (LineDataBean bean : rightBeans) {
                drawLine(canvas, bean, true);
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataBean bean, boolean isDrawRightAxis) {
        if (PatchProxy.proxy(new Object[]{canvas, bean, new Byte(isDrawRightAxis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51062, new Class[]{Canvas.class, LineDataBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint();
        paint.setStrokeWidth(bean.getLineWidth());
        paint.setColor(bean.getColor());
        paint.setAntiAlias(true);
        float startTime;
        float baseValue;
        double valueScale;
        // 确定横坐标
        offsetX = 0;
        // Starts one spacing left of the axis so the first advance puts point 0 on axisX.
        startTime = axisX - offsetX - pointSpacing;
        // 计算每个点和像素的比例
        if (isDrawRightAxis) {
            baseValue = rightMinValue;
            valueScale = rightScale;
        } else {
            baseValue = leftMinValue;
            valueScale = leftScale;
        }
        if (timeLabels != null && timeLabels.size() > 1) {
            // 上一个有效点的纵向偏移
            float tempYOffset = Float.NaN;
            boolean lastIsNaN = false;
            int NaNCount = 0;
            float curValue, curYOffset;
            int i = 0;
            // Stops one short of the last index because each step draws to point i + 1, and also
            // when the next x would pass chartRight - rightMargin.
            while (i < timeLabels.size() - 1 && (pointSpacing + startTime) <= (chartRight - rightMargin)) {
                // 按照像素比例分配像素
                curValue = bean.getValues().get(i);
                boolean isCurNaN = Float.isNaN(curValue);
                curYOffset = (float) ((curValue - baseValue) * valueScale);
                if (isFlat) {
                    chart.setOffsetY((axisY - topMargin) / 2);
                } else {
                    chart.setOffsetY(curYOffset);
                }
                // x advances for a valid point, or for a NaN before any valid point; a NaN after a
                // valid point leaves x alone and is counted in NaNCount.
                if (!isCurNaN || Float.isNaN(tempYOffset)) {
                    chart.setOffsetX(startTime + pointSpacing);
                    startTime = chart.getOffsetX();
                }
                if (isFlat) {
                    canvas.drawLine(startTime, axisY - chart.getOffsetY(), startTime + pointSpacing, axisY - chart.getOffsetY(), paint);
                } else {
                    if (!isCurNaN) {
                        // Values [a, NaN, c, d]: a sits at x0 with no segment since the next value
                        // is NaN; the NaN leaves x at x0; c moves x to x1, the bridge runs from x0
                        // at a's height to x1 + spacing = x2 at c's height, and x jumps to x2; the
                        // c-to-d segment then runs from x2 to x3.
                        if (lastIsNaN) {
                            // 跨过中间的空值，连接上一个有效点
                            if (!Float.isNaN(tempYOffset)) {
                                canvas.drawLine(startTime - pointSpacing, axisY - tempYOffset,
                                        startTime + pointSpacing * NaNCount, axisY - chart.getOffsetY(), paint);
                                startTime += NaNCount * pointSpacing;
                            }
                            NaNCount = 0;
                        }
                        float nextValue = bean.getValues().get(i + 1);
                        if (!Float.isNaN(nextValue)) {
                            canvas.drawLine(startTime, axisY - chart.getOffsetY(), startTime + pointSpacing,
                                    axisY - (float) ((nextValue - baseValue) * valueScale), paint);
                        }
                    } else {
                        NaNCount++;
                    }
                }
                // Keeps the last finite offset as the start of a bridge over a gap.
                if (!Float.isNaN(curYOffset)) {
                    tempYOffset = curYOffset;
                }
                i++;
                lastIsNaN = isCurNaN;
            }
        } else if (isFlat) {
            chart.setOffsetY((axisY - topMargin) / 2);
            canvas.drawLine(axisX, axisY - chart.getOffsetY(), chartRight - rightMargin,
                    axisY - chart.getOffsetY(), paint);
        } else {
            // One label otherwise: a horizontal line at that value out to the right axis or the
            // right edge.
            float endX = hasRightAxis ? rightAxisX : chartRight - rightMargin;
            chart.setOffsetY((float) ((bean.getValues().get(0) - baseValue) * valueScale));
            canvas.drawLine(axisX, axisY - chart.getOffsetY(), endX, axisY - chart.getOffsetY(), paint);
        }
    }

    /**
     * 比较两个时间，去掉分隔符后按数字比较
     *
     * @param time1 时间1
     * @param time2 时间2
     * @return true为时间1晚于时间2，false为时间1相同、更早或无法比较
     */
    public boolean compareTime(String time1, String time2) {
        // Strips '/' from both strings only when time1 has one, and '-' only when time2 has one;
        // any remaining non-digit gives false, otherwise isTimeAfter compares the padded numbers.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time1, time2}, this, changeQuickRedirect, false, 51042, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (time1.contains("/")) {
            time1 = time1.replace("/", "");
            time2 = time2.replace("/", "");
        }
        if (time2.contains("-")) {
            time1 = time1.replace("-", "");
            time2 = time2.replace("-", "");
        }
        if (!TextUtils.isDigitsOnly(time1) || !TextUtils.isDigitsOnly(time2)) {
            return false;
        }
        return isTimeAfter(time1, time2);
    }


    /**
     * 画坐标轴
     */
    @Override
    public void drawAxis(Canvas canvas) {
        // With a right axis the x axis ends at rightAxisX and a vertical right axis with its
        // labels is drawn; otherwise the x axis runs to chartRight - rightMargin/3. The left axis
        // is drawn only when left series exist.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51047, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(STROKE_TWO);
        paint.setTextSize(axisTextSize);
        if (hasRightAxis) {
            //如果有两个坐标轴，画左右坐标轴
            canvas.drawLine(axisX, axisY, rightAxisX, axisY, paint);
            //绘制右轴刻度、标签
            canvas.drawLine(rightAxisX, topMargin, rightAxisX, axisY, paint);
            drawYAxisText(canvas, rightMinValue, true);
        } else {
            canvas.drawLine(axisX, axisY, chartRight - rightMargin / 3, axisY, paint);
        }
        //画x轴标签和刻度
        drawXAxisText(canvas);
        if (leftBeans.size() > 0) {
            //绘制左轴刻度、标签，画y轴
            canvas.drawLine(axisX, topMargin, axisX, axisY, paint);
            drawYAxisText(canvas, leftMinValue, false);
        }
    }

    /**
     * 设置x轴刻度及数值显示
     */
    public void drawXAxisText(Canvas canvas) {
        // Bar ticks start at the first group's center, axisX + barGap + barGroupWidth / 2, and
        // step by barGap + barGroupWidth, matching drawBarChart. Line ticks start at axisX and
        // step by pointSpacing; one point without a right axis puts its tick at chartRight -
        // rightMargin.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51050, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(STROKE_TWO);
        paint.setTextSize(axisTextSize);
        float startPoint;
        // 去数据个数
        int datesize = timeLabels.size();
        // line图形和bar图在x轴位置的处理方式是不同的
        float offset = axisX + barGap + barGroupWidth / 2;
        // 一个数据的时候，处理的有所区别
        if (graphicModel.equals(GraphicModel.LINECHART)) {
            if (datesize == 1 && !hasRightAxis) {
                offset = chartRight - rightMargin;
            } else {
                offset = axisX;
            }
        }
        startPoint = offset;
        // Stops past chartRight or after the last label.
        for (int rowCount = 0; startPoint <= chartRight && rowCount < datesize; rowCount++) {
            paint.setStyle(Paint.Style.STROKE);
            //创建刻线的路径
            Path path = new Path();
            //移动到指定位置
            path.moveTo(startPoint, axisY);
            if (timeLabels != null && datesize > 0) {
                if (graphicModel == GraphicModel.LINECHART) {
                    if (datesize <= maxLabelCount) {
                        path.lineTo(startPoint, axisY + divisions);
                        canvas.drawPath(path, paint);
                    } else {
                        // Line mode over the cap: the path gets a tick only on kept rows, but x
                        // still advances every row because line points use every position.
                        if (rowCount == 0) {
                            path.lineTo(startPoint, axisY + divisions);
                        } else if (rowCount % (datesize / maxLabelCount) == 0) {
                            path.lineTo(startPoint, axisY + divisions);
                        }
                        canvas.drawPath(path, paint);
                    }
                } else {
                    //画刻线了。
                    if (datesize <= maxLabelCount) {
                        path.lineTo(startPoint, axisY + divisions);
                        canvas.drawPath(path, paint);
                    } else {
                        // 不需要画刻线的位置直接跳过，起点也不后移
                        if (rowCount <= 0 || rowCount % (datesize / maxLabelCount) != 0) {
                            continue;
                        }
                        path.lineTo(startPoint, axisY + divisions);
                        canvas.drawPath(path, paint);
                    }
                }
            }
            startPoint += (graphicModel == GraphicModel.LINECHART) ? this.pointSpacing : barGap
                    + barGroupWidth;
        }
        String strItem;
        // Labels follow the same start, step and thinning as the ticks, so each label sits on its
        // tick.
        if (timeLabels != null && datesize > 0) {
            for (int i = 0; i < datesize; i++) {
                strItem = timeLabels.get(i);
                if (strItem != null && strItem.length() > 0) {
                    strItem = timeLabels.get(i).trim();
                }
                // 添加标签
                switch (graphicModel) {
                    case LINECHART:
                        if (datesize <= maxLabelCount) {
                            this.drawXLabel(canvas, paint, strItem, offset);
                        } else {
                            if (i == 0) {
                                this.drawXLabel(canvas, paint, strItem, offset);
                            } else if (i % (datesize / maxLabelCount) == 0) {
                                this.drawXLabel(canvas, paint, strItem, offset);
                            }
                        }
                        offset += pointSpacing;
                        break;
                    case BARCHART:
                        if (datesize <= maxLabelCount) {
                            this.drawXLabel(canvas, paint, strItem, offset);
                        } else {
                            // 不需要标注的位置直接跳过，起点也不后移
                            if (i <= 0 || i % (datesize / maxLabelCount) != 0) {
                                continue;
                            }
                            this.drawXLabel(canvas, paint, strItem, offset);
                        }
                        offset += (barGap + barGroupWidth);
                        break;
                    default:
                        break;
                }
                //绘制
                canvas.save();
                canvas.restore();
            }
        }
    }

    /**
     * @param label  刻度数值
     * @param offset x轴位置
     */
    private void drawXLabel(Canvas canvas, Paint paint, String label,
                            float offset) {
        // Text labels over 8 characters go in two columns; digit labels are drawn whole along a
        // vertical path when the longest exceeds 10, else slanted. The column gap passed on is 15
        // in portrait and 9 in landscape, times scaleX.
        if (PatchProxy.proxy(new Object[]{canvas, paint, label, new Float(offset)}, this, changeQuickRedirect, false, 51051, new Class[]{Canvas.class, Paint.class, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.form_axit_text_color));
        int nSplitCount = 15;
        boolean isLand = ModuleProxy.isActivityLandscape();
        if (isLand) {
            nSplitCount = 9;
        }
        if (!hasNumericLabels) {
            if (label != null && label.length() > 8) {
                //文本长度大于8则从8处截断平分两行
                drawSplitText(canvas, paint, label, 8, offset, nSplitCount);
            } else {
                drawSingleText(canvas, paint, label, offset);
            }
        } else {
            if (maxLabelLength > 10) {
                drawWrappedText(canvas, paint, label, 10, offset, nSplitCount);
            } else {
                drawRotatedText(canvas, paint, label, offset);
            }
        }
    }

    private void drawSplitText(Canvas canvas, Paint paint, String label, int nSplitCount, float offset, float nLineWidth) {
        // Here nSplitCount is a character count: a 20-character label shows its first 8 in one
        // column and the next 8 plus "..." in the second; a 12-character label shows 8 and 4. The
        // second column sits scaleX * nLineWidth to the right, e.g. 2.25 * 15 = 33.75 px.
        if (PatchProxy.proxy(new Object[]{canvas, paint, label, new Integer(nSplitCount), new Float(offset), new Float(nLineWidth)}, this, changeQuickRedirect, false, 51052, new Class[]{Canvas.class, Paint.class, String.class, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Path path = new Path();
        String topstr = label.substring(0, nSplitCount);
        String bodystr = label.substring(nSplitCount);
        if (bodystr.length() > nSplitCount) {
            bodystr = bodystr.substring(0, nSplitCount) + "...";
        }
        float startoffsetX = (float) (offset - scaleX * 5.0);
        float startoffsetY = axisY + textOffset;
        float endoffsetY = axisY + barMargin / 2;
        String text = topstr;
        // The path runs upward from axisY + textOffset to axisY + barMargin/2, so drawTextOnPath
        // lays the text bottom to top; the offsets move it 10*scaleX along the path and 10*scaleY
        // across it.
        path.moveTo(startoffsetX, startoffsetY);
        path.lineTo(startoffsetX, endoffsetY);
        canvas.drawTextOnPath(text, path, 10 * scaleX, 10 * scaleY, paint);

        Path depath = new Path();

        startoffsetX = (float) (offset - scaleX * 5.0 + scaleX * nLineWidth);
        startoffsetY = axisY + textOffset;
        endoffsetY = axisY + barMargin / 2;
        text = bodystr;
        depath.moveTo(startoffsetX, startoffsetY);
        depath.lineTo(startoffsetX, endoffsetY);
        canvas.drawTextOnPath(text, depath, 10 * scaleX, 10 * scaleY, paint);
    }

    /**
     * 绘制标签文本
     */
    private void drawSingleText(Canvas canvas, Paint paint, String label, float offset) {
        // Draws the whole label along the same upward path; the log lines only report lengths.
        if (PatchProxy.proxy(new Object[]{canvas, paint, label, new Float(offset)}, this, changeQuickRedirect, false, 51054, new Class[]{Canvas.class, Paint.class, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Path path = new Path();
        float startoffsetX = (float) (offset - scaleX * 5.0);
        float startoffsetY = axisY + textOffset;
        //由于文字竖排，所以要经常调整textOffset
        float endoffsetY = axisY + barMargin / 2;
        String text = label;
        path.moveTo(startoffsetX, startoffsetY);
        path.lineTo(startoffsetX, endoffsetY);
        canvas.drawTextOnPath(text, path, 10 * scaleX, 10 * scaleY, paint);
        int labelLength = label.length();
        if (hasNumericLabels) {
            Log.i(TAG, labelLength + "个数字的长度是：" + textSizeBase * labelLength + "px");
            Log.i(TAG, maxLabelLength + "个数字的长度是：" + textSizeBase * maxLabelLength + "px");
        } else {
            Log.i(TAG, labelLength + "个汉字的长度是：" + textSizeBase * labelLength + "px");
            Log.i(TAG, maxLabelLength + "个汉字的长度是：" + textSizeBase * maxLabelLength + "px");
        }
    }


    private void drawWrappedText(Canvas canvas, Paint paint, String label, int nSplitCount, float offset, float nLineWidth) {
        // Same upward path and offsets as drawSingleText, with the whole label.
        if (PatchProxy.proxy(new Object[]{canvas, paint, label, new Integer(nSplitCount), new Float(offset), new Float(nLineWidth)}, this, changeQuickRedirect, false, 51053, new Class[]{Canvas.class, Paint.class, String.class, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Path path = new Path();
        float startoffsetX = (float) (offset - scaleX * 5.0);
        float startoffsetY = axisY + textOffset;
        //由于文字竖排，所以要经常调整textOffset
        float endoffsetY = axisY + barMargin / 2;
        String text = label;
        path.moveTo(startoffsetX, startoffsetY);
        path.lineTo(startoffsetX, endoffsetY);
        canvas.drawTextOnPath(text, path, 10 * scaleX, 10 * scaleY, paint);
    }

    private void drawRotatedText(Canvas canvas, Paint paint, String label, float offset) {
        // The path rises from textOffset left of and below the tick to (offset, axisY); both legs
        // equal textOffset, so the text runs at 45 degrees and ends near the tick.
        if (PatchProxy.proxy(new Object[]{canvas, paint, label, new Float(offset)}, this, changeQuickRedirect, false, 51055, new Class[]{Canvas.class, Paint.class, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Path path = new Path();
        float startoffsetX = offset - textOffset;
        float startoffsetY = axisY + textOffset;
        // 文字沿斜线绘制
        float endoffsetY = axisY;
        String text = label;
        path.moveTo(startoffsetX, startoffsetY);
        path.lineTo(offset, endoffsetY);
        canvas.drawTextOnPath(text, path, 10 * scaleX, 10 * scaleY, paint);
    }

    /**
     * 画Y坐标值
     */
    public void drawYAxisText(Canvas canvas, float yMin,
                               boolean isDrawRightAxis) {
        // Up to five ticks at axisY - row * step, stopping above topMargin. In flat mode one tick
        // at mid-height is labeled with leftMaxValue when yMin is 0 and below it, otherwise with
        // yMin.
        if (PatchProxy.proxy(new Object[]{canvas, new Float(yMin), new Byte(isDrawRightAxis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51060, new Class[]{Canvas.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paintY = new Paint();
        paintY.setAntiAlias(true);
        paintY.setStrokeWidth(STROKE_TWO);
        paintY.setTextSize(axisTextSize);
        float drawHeight = axisY;
        int datesize = 0;
        datesize = isDrawRightAxis ? getDataCount(rightBeans) : getDataCount(leftBeans);
        if (isFlat) {
            Path path = new Path();
            path.moveTo(axisX, drawHeight - (drawHeight - topMargin) / 2);
            if (leftMaxValue > yMin && yMin == 0) {
                drawShowValueOnYAxis(canvas, paintY, path, drawHeight
                                - (drawHeight - topMargin) / 2, leftMaxValue, 0,
                        isDrawRightAxis);
            } else {
                drawShowValueOnYAxis(canvas, paintY, path, drawHeight
                                - (drawHeight - topMargin) / 2, yMin,
                        0, isDrawRightAxis);
            }
            return;
        }
        int row = 0;
        // 最上方的刻度不能高于topMargin
        while ((drawHeight) >= topMargin && row <= 4) {
            Path path = new Path();
            if (isDrawRightAxis) {
                path.moveTo(rightAxisX, drawHeight);
            } else {
                path.moveTo(axisX, drawHeight);
            }
            // Tick marks and values are drawn only when that side has data points.
            if (leftBeans != null && datesize > 0) {
                drawShowValueOnYAxis(canvas, paintY, path, drawHeight,
                        yMin, row, isDrawRightAxis);
            }
            drawHeight -= isDrawRightAxis ? rightStep : leftStep;
            row++;
        }
    }

    /**
     * 画刻度线及刻度值
     */
    public void drawShowValueOnYAxis(Canvas canvas, Paint paintY, Path path,
                                      float drawHeight, float yMin, int row,
                                      boolean isDrawRightAxis) {
        // Ticks point outward by divisions pixels: left of the left axis, right of the right axis.
        if (PatchProxy.proxy(new Object[]{canvas, paintY, path, new Float(drawHeight), new Float(yMin), new Integer(row), new Byte(isDrawRightAxis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51068, new Class[]{Canvas.class, Paint.class, Path.class, Float.TYPE, Float.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isDrawRightAxis) {
            path.lineTo(rightAxisX + divisions, drawHeight);
        } else {
            path.lineTo(axisX - divisions, drawHeight);
        }
        paintY.setColor(Color.BLACK);
        paintY.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paintY);
        drawShowValue(canvas, paintY, drawHeight, yMin, row, isDrawRightAxis);
    }

    /**
     * 坐标系画出刻度
     */
    public void drawShowValue(Canvas canvas, Paint paintY, float drawHeight,
                               float yMin, int row, boolean isDrawRightAxis) {
        // Value = yMin + row * step / scale = yMin + row * range / 4: an axis of 50..100 reads 50,
        // 62.5, 75, 87.5, 100.
        if (PatchProxy.proxy(new Object[]{canvas, paintY, new Float(drawHeight), new Float(yMin), new Integer(row), new Byte(isDrawRightAxis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51069, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paintY.setStyle(Paint.Style.FILL);
        paintY.setColor(HxThemeManager.getSkinColor(getContext(), R.color.form_axit_text_color));
        // 数据集合的大小
        int datesize = 0;
        if (isDrawRightAxis) {
            if (rightScale != 0) {
                yMin = (float) (yMin + rightStep
                        / rightScale * row);
            }
            datesize = getDataCount(rightBeans);
        } else {
            if (leftScale != 0) {
                yMin = (float) (yMin + leftStep
                        / leftScale * row);
            }
            datesize = getDataCount(leftBeans);
        }
        // 到达最上方刻度时直接使用最大值
        datesize = datesize <= 4 ? 4 : datesize;
        if (row == datesize) {
            if (isDrawRightAxis) {
                yMin = rightMaxValue;
            } else {
                yMin = leftMaxValue;
            }
        }
        String str = "";
        // Integer part is truncated first: 999.9 has 3 digits, 1000 has 4. 2500 becomes 2.5,
        // formatted "2.50", parsed back to 2.5 and shown as "2.5K"; 62.5 shows as "62.5".
        int decimalLen = getDecimalLength((int) yMin);
        if (decimalLen >= 4) {
            // 整数部分不少于4位时以千为单位
            str = Float.valueOf(formatValue("dt_double", "%.02f", String.valueOf(yMin / 1000))).floatValue() + "K";
        } else {
            str += Float.valueOf(formatValue("dt_double", "%.02f", String.valueOf(yMin))).floatValue();
        }
        //Float类型的可能超长，要拆开写
        this.drawStringOnCanvas(str, canvas, drawHeight, paintY, row, isDrawRightAxis);
    }

    /**
     * 画刻度
     */
    public void drawStringOnCanvas(String str, Canvas canvas,
                                    float drawHeight, Paint paintY, int row, boolean isDrawRightAxis) {

        if (PatchProxy.proxy(new Object[]{str, canvas, new Float(drawHeight), paintY, new Integer(row), new Byte(isDrawRightAxis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51070, new Class[]{String.class, Canvas.class, Float.TYPE, Paint.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Left labels start axisLabelOffset left of the axis. Right labels start axisLabelOffset
        // right of the right axis, less the width of the sample "2.333K", so labels up to that
        // width end near that point. Strings over 6 characters break after the sixth, e.g.
        // "-12.34K" shows "-12.34" with "K" one text size lower.
        float lineHeightToText = axisTextSize;
        float startPoint;
        if (isDrawRightAxis) {
            startPoint = rightAxisX + axisLabelOffset
                    - paintY.measureText("2.333K");
        } else {
            startPoint = axisX - axisLabelOffset;
        }
        if (str.length() > 6) {
            String left = str.substring(0, 6);
            String right = str.substring(6);
            canvas.drawText(left, startPoint, drawHeight, paintY);
            canvas.drawText(right, startPoint, lineHeightToText + drawHeight, paintY);
        } else {
            canvas.drawText(str, startPoint, drawHeight, paintY);
        }
    }

    /**
     * 获取整数的位数
     */
    public int getDecimalLength(int num) {
        // Counts digits of the absolute value: 0 gives 0, -1234 gives 4.
        int count = 0;
        if (num < 0) {
            num = -num;
        }
        while (num > 0) {
            num = num / 10;
            count++;
        }
        return count;
    }

    /**
     * 画数据源
     */
    public void drawDataSource(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51059, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caption is right-aligned: its path starts its own width plus 20*scaleX before
        // chartRight - rightMargin and ends there, at dataSourceY below the axis.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(HxThemeManager.getSkinColor(getContext(), R.color.form_data_source_text_color));
        paint.setStrokeWidth(0.5f);
        paint.setTextSize(legendTextSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path path = new Path();
        String home = "数据来源： 示例财经";
        float startoffsetX = paint.measureText(home);
        //绘制文字的起始位置
        startoffsetX = (float) (chartRight - startoffsetX
                - rightMargin - (scaleX * 20));
        float startoffsetY = axisY + dataSourceY;
        float endoffsetX = chartRight - rightMargin;
        path.moveTo(startoffsetX, startoffsetY);
        path.lineTo(endoffsetX, startoffsetY);
        canvas.drawTextOnPath(home, path, 10 * scaleX, 10 * scaleY, paint);
    }

    /**
     * 在当前线程的消息队列中刷新图表
     */
    public void drawChartView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so the caller needs one; refresh
        // runs after the current message.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51084, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refresh();
            }
        });
    }

    public void drawHorizontalLine(Canvas canvas, float y) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(y)}, this, changeQuickRedirect, false, 51071, new Class[]{Canvas.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A red line across the plot width at the given y.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(STROKE_TWO);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path path = new Path();
        path.moveTo(axisX, y);
        path.lineTo(chartRight - rightMargin, y);
        canvas.drawPath(path, paint);
    }

    public float getP(float β) {
        // β / (1 + β): 4 gives 0.8, the share of a slot filled by a bar group.
        return β / (1 + β);
    }

    private void drawLegend(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51066, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows start below the caption at axisY + dataSourceY + 20*scaleY, with the text baseline
        // one size lower. Each entry is a colored circle and its text; x moves by text + 2 sizes,
        // while the wrap test counts text + 3 sizes as measureLegendWidth does.
        if (!hasData()) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(legendTextSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        String legendString = null;
        float realLength = 0;
        float cumulativeLength = 0;
        float startPositionX = leftMargin + legendTextSize / 2;
        float startPositionY = axisY + dataSourceY + (20 * scaleY);
        float lastPositionY = startPositionY;
        startPositionY += legendTextSize;
        for (int i = 0; i < leftBeans.size(); i++) {
            legendString = leftBeans.get(i).getLegend();
            if (legendString != null) {
                legendString = legendString.replace("\"", "");
            } else {
                // A null legend ends all legend drawing, including the right-axis entries.
                return;
            }
            realLength = paint.measureText(legendString);
            cumulativeLength += realLength + 3 * legendTextSize;
            if (exceedsWidth(cumulativeLength)) {
                startPositionX = leftMargin + legendTextSize / 2;
                startPositionY += (legendTextSize + 10 * scaleY);
                cumulativeLength = realLength;
                // A row below the legendHeight budget is dropped along with everything after it.
                if (startPositionY - lastPositionY > legendHeight)
                    return;
            }
            //图例的样式背景
            paint.setColor(leftBeans.get(i).getColor());
            canvas.drawCircle(startPositionX, startPositionY - legendTextSize / 2, legendTextSize / 2, paint);
            // 添加图例
            canvas.drawText(legendString, startPositionX + legendTextSize, startPositionY, paint);
            startPositionX += (realLength + legendTextSize * 2);
        }
        if (hasRightAxis && rightBeans != null) {
            for (int i = 0; i < rightBeans.size(); i++) {
                legendString = rightBeans.get(i).getLegend();
                if (legendString != null) {
                    legendString = legendString.replace("\"", "");
                } else {
                    return;
                }
                realLength = paint.measureText(legendString);
                cumulativeLength += realLength + 3 * legendTextSize;
                if (exceedsWidth(cumulativeLength)) {
                    startPositionX = leftMargin + legendTextSize / 2;
                    startPositionY += (legendTextSize + 10 * scaleY);
                    cumulativeLength = realLength;
                    if (startPositionY - lastPositionY > legendHeight)
                        return;
                }
                //图例的样式背景
                paint.setColor(rightBeans.get(i).getColor());
                canvas.drawCircle(startPositionX,
                        startPositionY - legendTextSize / 2, legendTextSize / 2, paint);
                // 添加图例
                canvas.drawText(legendString, startPositionX
                        + legendTextSize, startPositionY, paint);
                startPositionX += (realLength + 2 * legendTextSize);
            }
        }
    }

    /**
     * 判断坐标，图例等初始化信息是否存在。
     */
    private boolean hasData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51032, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Needs x labels and, on at least one side, a non-empty list whose series all have values.
        return (allHaveData(leftBeans) || allHaveData(rightBeans)) && timeLabels.size() != 0;
    }

    private boolean allHaveData(ArrayList<LineDataBean> beans) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 51033, new Class[]{ArrayList.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Null or empty lists count as no data, and one empty series makes the whole side count as
        // empty.
        if(beans == null || beans.size() == 0){
            return false;
        }
        for(LineDataBean bean:beans){
            ArrayList<Float> values = bean.getValues();
            if (values.size() == 0) {
                return false;
            }
        }
        return true;
    }

    private void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulling the lists makes onDraw return early; startRefresh recreates timeLabels and
        // leftBeans on the next load.
        if (timeLabels != null) {
            timeLabels.clear();
            timeLabels = null;
        }
        if (leftBeans != null) {
            leftBeans.clear();
            leftBeans = null;
        }
        if (rightBeans != null) {
            rightBeans.clear();
            rightBeans = null;
        }
    }

    private long parseTime(String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 51041, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // "12/34" becomes "1234", then "12340000" after padTime; anything left with a non-digit
        // gives 0.
        if (time.contains("/")) {
            time = time.replace("/", "");
        }
        if (time.contains("-")) {
            time = time.replace("-", "");
        }
        time = padTime(time);
        if (TextUtils.isDigitsOnly(time)) {
            return Long.parseLong(time);
        }
        return 0;
    }

    /**
     * 将时间补足8位，不足的部分在末尾补0
     */
    private String padTime(String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 51044, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null and strings of 8 or more characters come back unchanged.
        if (time != null && time.length() < 8) {
            int count = 8 - time.length();
            for (int i = 0; i < count; i++) {
                time += "0";
            }
        }
        return time;
    }

    /**
     * 本方法用于时间比较
     *
     * @param time1 时间1
     * @param time2 时间2
     * @return true表示时间1晚于时间2，false表示时间1相同或者更早
     */
    private boolean isTimeAfter(String time1, String time2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time1, time2}, this, changeQuickRedirect, false, 51043, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Both strings are padded to 8 digits and compared as ints: "123" and "45" give 12300000
        // and 45000000, so false.
        time1 = padTime(time1);
        time2 = padTime(time2);
        if (Integer.parseInt(time1) > Integer.parseInt(time2)) {
            return true;
        } else {
            return false;
        }
    }

    private int getDataCount(ArrayList<LineDataBean> beans){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 51078, new Class[]{ArrayList.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The size of the first non-empty series stands for the point count; 0 when every series
        // is empty.
        int dataCount = 0;
        for(LineDataBean bean:beans){
            int count = bean.getValues().size();
            if(count != 0){
                dataCount = count;
                break;
            }
        }
        return dataCount;
    }

    private float maxBeanValue(ArrayList<LineDataBean> beans) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 51076, new Class[]{ArrayList.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // An empty list returns -Float.MAX_VALUE; NaN gaps are skipped inside maxValue.
        float max = -Float.MAX_VALUE;
        for (LineDataBean bean : beans) {
            float beanMax = maxValue(bean.getValues());
            if (beanMax > max) {
                max = beanMax;
            }
        }
        return max;
    }

    private float minBeanValue(ArrayList<LineDataBean> beans) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 51073, new Class[]{ArrayList.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // An empty list returns Float.MAX_VALUE; NaN gaps are skipped inside minValue.
        float min = Float.MAX_VALUE;
        float beanMin;
        for (LineDataBean bean : beans) {
            beanMin = minValue(bean.getValues());
            if (beanMin < min) {
                min = beanMin;
            }
        }
        return min;
    }

    private int maxLabelWidth(ArrayList<String> receiveDataTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{receiveDataTime}, this, changeQuickRedirect, false, 51057, new Class[]{ArrayList.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Longest trimmed label in characters; it feeds textOffset and drawXLabel's choice for
        // digit labels.
        int maxlength = 0;
        if (receiveDataTime != null && receiveDataTime.size() > 0) {
            maxlength = receiveDataTime.get(0).trim().length();
            for (int i = 0; i < receiveDataTime.size(); i++) {
                if (maxlength < receiveDataTime.get(i).trim().length()) {
                    maxlength = receiveDataTime.get(i).trim().length();
                }
            }
        }
        return maxlength;
    }

    /**
     * 在文本中间补空格，使其居中对齐
     */
    private String padCenter(String left) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{left}, this, changeQuickRedirect, false, 51056, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (left == null) {
            return null;
        }
        // Four spaces per character short of maxLabelLength go in the middle: "ab" with
        // maxLabelLength 4 gives "a", eight spaces, then "b"; labels as long or longer get none.
        String empty = "";
        for (int i = 0; i < (maxLabelLength - left.length()); i++) {
            empty += "    ";
        }
        String first = left.substring(0, left.length() / 2);
        String end = left.substring(left.length() / 2);
        return first + empty + end;
    }

    private String formatValue(String dataType, String dataFmt, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataType, dataFmt, value}, this, changeQuickRedirect, false, 51077, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or "--" becomes "0" for dt_integer and "--" for any other type.
        if (null == value || "--".equals(value)) {
            // 整型数据无值时显示0
            if ("dt_integer".equals(dataType)) {
                return "0";
            }
        }
        if (null == value || "--".equals(value)) {
            return "--";
        } else {
            // dt_double goes through Double.valueOf and String.format with the given pattern, so
            // non-numeric text throws; other types pass through.
            if ("dt_double".equals(dataType)) {
                return String.format(dataFmt, Double.valueOf(value));
            } else {
                return value;
            }
        }
    }

    @Override
    public void onCustomClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51083, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A repeat click on the last mode button does nothing; the share button never sets
        // lastClickedView.
        if (lastClickedView != null && view == lastClickedView) {
            return;
        }
        int id = view.getId();
        if (id == R.id.layout_bar_chart) {
            lastClickedView = view;
            setModelInternal(GraphicModel.BARCHART);
        } else if (id == R.id.layout_line_chart) {
            lastClickedView = view;
            setModelInternal(GraphicModel.LINECHART);
        } else if (id == R.id.layout_weixin_share) {
            if (listener instanceof ReportTableLayerInterface) {
                ((ReportTableLayerInterface) this.listener).showWeiXinDialog();
            }
        }
    }

    private void setModelInternal(GraphicModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 51081, new Class[]{GraphicModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Redraws only when the mode really changes; onDraw then rebuilds the geometry for the new
        // mode.
        if (graphicModel == model) {
            return;
        }
        this.graphicModel = model;
        refresh();
    }


    private void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setX and setY place the view within its parent at the constructor's position, with a
        // fixed size and a themed background.
        this.setX(viewLeft);
        this.setY(viewTop);
        this.setLayoutParams(new ViewGroup.LayoutParams((int) viewWidth,
                (int) viewHeight));
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.form_title_pop_bg));
    }

    public void notifiedPageFillView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: startRefresh empties the lists prepareData fills, and setPaintParams
        // needs the filled lists before drawChartView posts the redraw.
        startRefresh();
        prepareData();
        if (leftBeans != null && timeLabels != null) {
            setPaintParams();
            drawChartView();
        }
    }

    private void startRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // rightBeans is cleared only when the previous load used a right axis, and the flag is
        // reset after that check.
        if (subLabels == null) {
            subLabels = new ArrayList<>(100);
        }
        if (rawLabels == null) {
            rawLabels = new ArrayList<>(100);
        }
        subLabels.clear();
        rawLabels.clear();
        if (timeLabels == null) {
            timeLabels = new ArrayList<>(100);
        } else {
            timeLabels.clear();
        }
        if (leftBeans == null) {
            leftBeans = new ArrayList<>();
        } else {
            leftBeans.clear();
        }
        if (timeStamps != null) {
            timeStamps.clear();
        } else {
            timeStamps = new ArrayList<>();
        }
        if (hasRightAxis) {
            if (rightBeans == null) {
                rightBeans = new ArrayList<>();
            } else {
                rightBeans.clear();
            }
        }
        hasRightAxis = false;
    }

    /**
     * 准备数据
     */
    public void prepareData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing loads without a first chart type; the lists then stay empty and onDraw draws
        // nothing.
        if (chartTypes == null || chartTypes.length < 1 || chartTypes[0] == null) {
            return;
        }
        ListType chartType = chartTypes[0];
        //id为 chartType.getSortType()时间信息
        rawLabels = listener.getColumnData(layerName, chartType.getSortType());
        //设置x 时间坐标轴
        if (rawLabels != null) {
            // The first type's sort-type column gives the x labels; null and "--" entries are
            // skipped, and each kept label also gets a parsed timestamp.
            rawLabels.trimToSize();
            for (String text : rawLabels) {
                if (text != null && !text.equals("--")) {
                    timeLabels.add(text);
                    timeStamps.add(parseTime(text));
                }
            }
        }
        if (chartTypes != null) {
            boolean needSortByTime = false;
            boolean needSortByValue = false;
            for (int i = 0; i < chartTypes.length; i++) {
                chartType = chartTypes[i];
                if (chartType == null) {
                    continue;
                }
                // For each type the alignment column holds the values and the sort-type column the
                // labels of that series.
                subLabels = listener.getColumnData(layerName, chartType.getAlignment());
                rawLabels = listener.getColumnData(layerName, chartType.getSortType());
                if (rawLabels == null) {
                    rawLabels = new ArrayList<>();
                    continue;
                }
                // Total rows are dropped before the labels are compared.
                removeTotalEntries();
                ArrayList<String> dataTimeLabels = new ArrayList<>();
                for (String text : rawLabels) {
                    if (text != null && !text.equals("--")) {
                        dataTimeLabels.add(text);
                    }
                }
                // A series is built only when values and labels have equal length; empty or "--"
                // values become 0, and other non-numeric text makes Float.valueOf throw.
                if (subLabels != null && subLabels.size() == rawLabels.size()) {
                    ArrayList<Float> series = new ArrayList<Float>();
                    for (int j = 0; j < subLabels.size(); j++) {
                        String value = subLabels.get(j);
                        if (!TextUtils.isEmpty(value) && !value.equals("--")) {
                            series.add(Float.valueOf(value));
                        } else {
                            series.add(Float.valueOf(0));
                        }
                    }
                    // Labels this series adds are appended, earlier series get NaN at the new
                    // positions, and a time sort is requested.
                    if (!timeLabels.containsAll(dataTimeLabels)) {
                        addTimes(dataTimeLabels);
                        needSortByTime = true;
                    }
                    if (dataTimeLabels.size() != timeLabels.size()) {
                        // NaN is inserted where this series lacks a label: labels [A, B, C] with
                        // this series on [A, C] and values [1, 3] give [1, NaN, 3].
                        fillMissingValues(dataTimeLabels, series);
                    }
                    String colorType = chartType.getSummary();
                    LineDataBean bean = createBean(chartType);
                    bean.setOrder(i);
                    bean.setValues(series);
                    // -1 is what toColor gives for a white setting; such a series takes the
                    // palette color at its index instead.
                    if (bean.getColor() == -1 && i < palette.length) {
                        bean.setColor(Color.parseColor(palette[i]));
                    }
                    // A summary of "1" puts the series on the right axis. startRefresh resets the
                    // right axis flag, so it reflects only the current load.
                    if (colorType != null && colorType.equals("1")) {
                        // 右轴
                        if (!hasRightAxis) {
                            hasRightAxis = true;
                        }
                        if (rightBeans == null) {
                            rightBeans = new ArrayList<>();
                        }
                        bean.setRight(true);
                        rightBeans.add(bean);
                    } else {
                        // 左轴
                        leftBeans.add(bean);
                    }
                    // checked asks for a time sort and hidden for a value sort; a time sort wins
                    // when both occur among the types.
                    if (chartType.checked) {
                        needSortByTime = true;
                    } else if (chartType.hidden) {
                        needSortByValue = true;
                    }
                }
            }
            // The trim direction follows the sort: time-sorted data is trimmed at the head,
            // value-sorted data at the tail.
            if (needSortByTime) {
                sortByTime();
                trimFromHead = true;
                trimmedTail = false;
            } else if (needSortByValue) {
                sortValuesDesc();
                trimFromHead = false;
                trimmedTail = true;
            }
        }
        timeLabels.trimToSize();
        leftBeans.trimToSize();
        rawLabels.clear();
        subLabels.clear();
        // Computed last, after sorting and right-axis assignment, since it looks at the final
        // lists.
        isFlat = isFlatSeries();
    }

    private LineDataBean createBean(ListType type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 51046, new Class[]{ListType.class}, LineDataBean.class);
        if (proxyResult.isSupported) {
            return (LineDataBean) proxyResult.result;
        }
        // Color comes from the type's value read as a BGR int and width from its column field;
        // both go through Integer.parseInt and throw on non-numeric text.
        LineDataBean bean = new LineDataBean();
        bean.setColor(toColor(Integer.parseInt(type.getValue())));
        bean.setLineWidth(Integer.parseInt(type.getColumn()));
        bean.setLegend(type.getLabel());
        return bean;
    }

    private void removeTotalEntries() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the last row whose trimmed label is 合计 is removed from the raw labels and values;
        // from timeLabels the last 合计 or 其中 row goes.
        int removeIndex = -1;
        String text;
        for (int j = rawLabels.size() - 1; j >= 0; j--) {
            text = rawLabels.get(j);
            if (text != null && text.trim().equals("合计")) {
                removeIndex = j;
                break;
            }
        }
        if (removeIndex >= 0) {
            rawLabels.remove(removeIndex);
            subLabels.remove(removeIndex);
        }
        removeIndex = -1;
        for (int j = timeLabels.size() - 1; j >= 0; j--) {
            text = timeLabels.get(j);
            if (text != null && (text.trim().equals("合计") || text.trim().equals("其中"))) {
                removeIndex = j;
                break;
            }
        }
        if (removeIndex >= 0) {
            timeLabels.remove(removeIndex);
        }
    }

    private void addTimes(ArrayList<String> times) {
        if (PatchProxy.proxy(new Object[]{times}, this, changeQuickRedirect, false, 51037, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the current series is added, so only earlier series are padded with NaN
        // here; fillMissingValues pads the current one.
        String time;
        for (int i = 0; i < times.size(); i++) {
            time = times.get(i);
            if (!timeLabels.contains(time)) {
                timeLabels.add(time);
                timeStamps.add(parseTime(time));
                appendNaNValues();
            }
        }
    }

    private void appendNaNValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One NaN per series keeps each series as long as timeLabels after a label is appended.
        if (leftBeans.size() > 0) {
            for (LineDataBean bean : leftBeans) {
                bean.getValues().add(Float.NaN);
            }
        }
        if (hasRightAxis && rightBeans.size() > 0) {
            for (LineDataBean bean : rightBeans) {
                bean.getValues().add(Float.NaN);
            }
        }
    }

    private void fillMissingValues(ArrayList<String> times, ArrayList<Float> series) {
        if (PatchProxy.proxy(new Object[]{times, series}, this, changeQuickRedirect, false, 51039, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        String time;
        for (int i = 0; i < timeLabels.size(); i++) {
            time = timeLabels.get(i);
            // The size guard keeps the insert index within the list.
            if (!times.contains(time) && i <= series.size()) {
                series.add(i, Float.NaN);
            }
        }
    }

    private void sortByTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ListOrder.checkOrder decides the path: 0 keeps the order, 1 reverses labels, timestamps
        // and every series, and any other value falls through to the bubble sort below.
        if (timeStamps != null) {
            int trend = ListOrder.checkOrder(timeStamps);
            if (trend == 0) {
                return;
            } else if (trend == 1) {
                Collections.reverse(timeLabels);
                Collections.reverse(timeStamps);
                for (LineDataBean bean : leftBeans) {
                    Collections.reverse(bean.getValues());
                }
                if (hasRightAxis) {
                    for (LineDataBean bean : rightBeans) {
                        Collections.reverse(bean.getValues());
                    }
                }
                return;
            }
        }
        // Adjacent bubble sort: a label compareTime finds later moves right, and each series swaps
        // the same two indices; left series too short for j + 1 are skipped.
        for (int i = 0; i < timeLabels.size() - 1; i++) {
            for (int j = 0; j < timeLabels.size() - i - 1; j++) {
                if (compareTime(timeLabels.get(j), timeLabels.get(j + 1))) {
                    //idx应该是实时更新下标所以用j，时间的顺序跟随数据
                    Collections.swap(timeLabels, j, j + 1);
                    //处理数据顺序
                    for (LineDataBean bean : leftBeans) {
                        if (bean.getValues() != null && (j + 1) < bean.getValues().size()) {
                            Collections.swap(bean.getValues(), j, j + 1);
                        }
                    }
                    if (hasRightAxis) {
                        for (LineDataBean bean : rightBeans) {
                            if (bean.getValues() != null) {
                                Collections.swap(bean.getValues(), j, j + 1);
                            }
                        }
                    }
                }
            }
        }
    }

    private void sortValuesDesc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only with exactly one left series: a descending bubble sort on its values, swapping
        // labels in step so each label keeps its value.
        if (leftBeans.size() == 1) {
            List<Float> record = leftBeans.get(0).getValues();
            if (record != null) {
                for (int i = 0; i < record.size() - 1; i++) {
                    for (int j = 0; j < record.size() - i - 1; j++) {
                        if (record.get(j) < record.get(j + 1)) {
                            Collections.swap(record, j, j + 1);
                            Collections.swap(timeLabels, j, j + 1);
                        }
                    }
                }
            }
        }
    }

    private void trimBeanHead(ArrayList<LineDataBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 51049, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops one point per series from the head when trimFromHead is set, otherwise from the
        // tail; empty series are skipped.
        for (LineDataBean bean : list) {
            ArrayList<Float> values = bean.getValues();
            if (values.size() > 0) {
                if (trimFromHead) {
                    values.remove(0);
                } else {
                    values.remove(values.size() - 1);
                }
                values.trimToSize();
            }
        }
    }
}
