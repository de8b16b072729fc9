/*
 * Draws the main-forces capital chart: a buy bar series, a sell bar series and one line series,
 * all on one chart view with a bottom time axis and left and right label axes. After inflation,
 * the view loads its sizes and colors, then attaches the grid, axes, bar charts and line chart to
 * the chart view in that order. Each update method refills lists that the charts and axes already
 * hold by reference, sets a range symmetric around zero, rebuilds the two end labels and asks the
 * chart to redraw. The line chart calls back for every item, and the item whose index was stored
 * by the last line update is marked with dots and a bubble.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.HXChartView;
import com.zenvivo.android.b2c.libandroid.axis.BottomAxis;
import com.zenvivo.android.b2c.libandroid.axis.LeftAxis;
import com.zenvivo.android.b2c.libandroid.axis.RightAxis;
import com.zenvivo.android.b2c.libandroid.axis.base.BaseAxis;
import com.zenvivo.android.b2c.libandroid.axis.entity.LabelEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.SimpleBarChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.BarDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.SimpleLineChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineDataEntity;
import com.zenvivo.android.b2c.libandroid.coordinate.CoordinateEntity;
import com.zenvivo.android.b2c.libandroid.symbol.BubbleSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力资金曲线
 */
public class MainForcesCurveView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String AM_TIME = "09:30";
    public static final String PM_TIME = "15:00";
    public static final String NOON_TIME = "11:30/13:00";

    /**
     * Both counts are used here only as initial list capacities; the bar width calculation divides
     * by the same value written as a literal 48f.
     */
    public static final int BAR_COUNT = 48;
    public static final int LINE_DOT_COUNT = 241;

    private HXChartView chartView;
    private SimpleBarChart buyBarChart;
    private SimpleBarChart sellBarChart;
    private SimpleLineChart lineChart;

    /**
     * The left and right axes receive these two lists by reference in addAxes, so the update
     * methods change the axis labels by clearing and refilling them, never by replacing the list
     * objects.
     */
    private List<LabelEntity> buyLabels = new ArrayList<>();
    private List<LabelEntity> lineLabels = new ArrayList<>();

    /**
     * The charts draw from these lists, not from the caller's; each update clears them and adds
     * the new entries, so adding to or removing from the caller's lists later does not change what
     * is drawn.
     */
    private List<BarDataEntity> buyBarData = new ArrayList<>(BAR_COUNT);
    private List<BarDataEntity> sellBarData = new ArrayList<>(BAR_COUNT);
    private List<LineDataEntity> lineData = new ArrayList<>(LINE_DOT_COUNT);

    private int buyColor;
    private int sellColor;
    private int axisColor;
    private int lineColor;
    private int gridColor;
    private int bottomAxisPadding;
    private int bottomAxisMargin;
    private int buyAxisMargin;
    private int labelOffset;
    private int labelTextSize;
    private float barWidth;

    private float lineWidth;

    public MainForcesCurveView(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        // When the Robust PatchProxy reports the call as supported, the method returns without
        // running its own body; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4525, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // chartView must be found before initViews runs, because every setup step adds something
        // to it.
        chartView = findViewById(com.evtanix.ifind.android.R.id.cv_main_forces);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4526, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }
        // 加载尺寸设置
        loadDimensions(context);
        // The order matters: loadDimensions must come first, because the grid uses gridColor, the
        // bottom axis uses axisColor and the two axis sizes, the bar charts use barWidth and the
        // line chart uses lineWidth and lineColor, and all of these are still zero before it runs.
        initCoordinate(context);
        addAxes(context);
        addBarCharts();
        addLineChart();
    }

    private void initCoordinate(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 4528, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        CoordinateEntity coordinate = new CoordinateEntity(context);
        // 横向网格平分4份
        coordinate.setHorizontalGridCount(4);
        // 纵向网格平分4份
        coordinate.setVerticalGridCount(4);
        // Axis lines and grid lines share gridColor, so the frame and the grid look the same.
        coordinate.setGridColor(gridColor);
        coordinate.setHorizontalGridStyle(2);
        // 不绘制左侧Y轴
        coordinate.setLeftAxisVisible(false);
        // 不绘制右侧侧Y轴
        coordinate.setRightAxisVisible(false);
        // 设置坐标轴与网格颜色一致
        coordinate.setAxisColor(gridColor);
        coordinate.setLineStyle(2);
        chartView.setCoordinateEntity(coordinate);
    }

    private void addAxes(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 4529, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        List<LabelEntity> bottomEntities = new ArrayList<>();
        // The first and last time labels get offset ratios of +0.5 and -0.5, while the middle
        // label keeps the default offset.
        final LabelEntity start = new LabelEntity(AM_TIME);
        start.setOffsetRatio(0.5f);
        bottomEntities.add(start);
        bottomEntities.add(new LabelEntity(NOON_TIME));
        final LabelEntity end = new LabelEntity(PM_TIME);
        end.setOffsetRatio(-0.5f);
        bottomEntities.add(end);
        final BaseAxis bottomAxis = new BottomAxis(context);
        bottomAxis.setLabelEntities(bottomEntities);
        bottomAxis.setLabelColor(axisColor);
        bottomAxis.setLabelTextSize(bottomAxisPadding);
        bottomAxis.setLabelOffset(bottomAxisMargin);
        // The left axis carries the bar labels and the right axis the line labels; both lists are
        // empty until the first updateBarChart and updateLineChart calls.
        final BaseAxis leftAxis = new LeftAxis(context);
        leftAxis.setLabelEntities(buyLabels);
        leftAxis.setInverted(true);
        final BaseAxis rightAxis = new RightAxis(context);
        rightAxis.setLabelEntities(lineLabels);
        rightAxis.setInverted(true);
        chartView.addAxis(bottomAxis);
        chartView.addAxis(leftAxis);
        chartView.addAxis(rightAxis);
    }

    private void addBarCharts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4530, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Buy and sell bars are two separate charts with the same width, each reading its own
        // list; updateBarChart later gives both the same range so they share one scale.
        buyBarChart = new SimpleBarChart();
        buyBarChart.setEntities(buyBarData);
        buyBarChart.setBarWidth(barWidth);
        chartView.addChart(buyBarChart);
        sellBarChart = new SimpleBarChart();
        sellBarChart.setEntities(sellBarData);
        sellBarChart.setBarWidth(barWidth);
        chartView.addChart(sellBarChart);
    }

    private void addLineChart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4531, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        lineChart = new SimpleLineChart();
        lineChart.setEntities(lineData);
        lineChart.setStrokeWidth(lineWidth);
        lineChart.setStrokeColor(lineColor);
        // 绘制选中的点
        lineChart.setOnItemDrawListener(this::drawSelectedPoint);
        chartView.addChart(lineChart);
    }

    /**
     * 加载视图尺寸
     *
     * @param context
     */
    private void loadDimensions(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4527,
                new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        labelTextSize = context.getResources().getDimensionPixelSize(R.dimen.dp_11);
        labelOffset = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        buyColor = CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.red_F06F6F_A32222);
        sellColor = CommonThemeManager.getColor(context, R.color.green_4db84d);
        axisColor = CommonThemeManager.getColor(context, hux.m.R.color
                .hux_color_999999_8E8E8E);
        bottomAxisPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        bottomAxisMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
        lineColor = CommonThemeManager.getColor(context, R.color.blue_7eb2f3);
        gridColor = CommonThemeManager.getColor(context, hux.m.R.color
                .hux_color_EEEEEE_313131);
        // 计算柱子宽度 (屏幕宽度 - 左右边距)/柱子个数
        barWidth = (UIFrameworkConfig.getHexinScreenWidth(ApplicationUtil.getContext()) -
                context.getResources().getDimensionPixelSize(R.dimen.dp_16) * 2) / 48f * 0.67f;
        // The bar width computed above is 0.67 of each of the 48 slots; for example, a 1080 px
        // screen with 48 px side margins gives (1080 - 96) / 48 = 20.5 px per slot and about 13.7
        // px of bar.
        lineWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
    }

    /**
     * 更新柱状图
     *
     * @param buyBarDataList  买入数据
     * @param sellBarDataList 卖出数据
     * @param maxValue        最大值
     */
    public void updateBarChart(@NonNull List<BarDataEntity> buyBarDataList,
                               @NonNull List<BarDataEntity> sellBarDataList,
                               int maxValue) {
        if (PatchProxy.proxy(new Object[]{buyBarDataList, sellBarDataList,
                maxValue}, this, changeQuickRedirect, false, 4532, new Class[]{List.class, List.class,
                Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Call only after inflation, because the bar charts are created in onFinishInflate and are
        // null before it.
        buyBarData.clear();
        sellBarData.clear();
        buyLabels.clear();
        buyBarData.addAll(buyBarDataList);
        sellBarData.addAll(sellBarDataList);
        buyBarChart.setEntities(buyBarData);
        sellBarChart.setEntities(sellBarData);
        // Both bar charts get the range maxValue down to -maxValue, so buy and sell bars are drawn
        // against one scale that is symmetric around zero.
        buyBarChart.setRange(maxValue, -maxValue);
        sellBarChart.setRange(maxValue, -maxValue);
        // The sell label is added first with a negative offset and the buy label second with a
        // positive one; for example, maxValue 4536 gives "卖4536手" and "买4536手", while 20000 gives
        // "卖20千手" and "买20千手".
        LabelEntity sellLabel = new LabelEntity("卖" + formatVolume(maxValue) + "手", sellColor,
                labelTextSize);
        sellLabel.setOffsetRatio(-0.5f);
        sellLabel.setOffsetPixel(-labelOffset);
        buyLabels.add(sellLabel);
        LabelEntity buyLabel = new LabelEntity("买" + formatVolume(maxValue) + "手", buyColor,
                labelTextSize);
        buyLabel.setOffsetRatio(0.5f);
        buyLabel.setOffsetPixel(labelOffset);
        buyLabels.add(buyLabel);
        // The chart redraws only after both the data and the axis labels are in place.
        chartView.notifyDataChanged();
    }

    /**
     * 更新曲线
     *
     * @param lineDataList  曲线数据
     * @param maxValue      最大值
     * @param selectedIndex 当前选中的点
     */
    @UiThread
    public void updateLineChart(@NonNull List<LineDataEntity> lineDataList,
                                float maxValue,
                                int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{lineDataList, maxValue,
                selectedIndex}, this, changeQuickRedirect, false, 4533, new Class[]{List.class,
                Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        lineData.clear();
        lineLabels.clear();
        lineData.addAll(lineDataList);
        lineChart.setEntities(lineData);
        lineChart.setRange(maxValue, -maxValue);
        // The labels use Java float text, so maxValue 2.5f gives "-2.5%" and "2.5%", while 3f
        // gives "-3.0%" and "3.0%".
        LabelEntity descLabel = new LabelEntity(-maxValue + "%", sellColor, labelTextSize);
        descLabel.setOffsetRatio(-0.5f);
        descLabel.setOffsetPixel(-labelOffset);
        lineLabels.add(descLabel);
        LabelEntity ascLabel = new LabelEntity(maxValue + "%", buyColor, labelTextSize);
        ascLabel.setOffsetRatio(0.5f);
        ascLabel.setOffsetPixel(labelOffset);
        lineLabels.add(ascLabel);
        // 记录当前选中的点
        this.selectedIndex = selectedIndex;
        chartView.notifyDataChanged();
    }

    /**
     * 记录当前选中的点
     */
    private int selectedIndex = -1;


    /**
     * 绘制选中的点 如果有
     */
    private void drawSelectedPoint(Canvas canvas,
                                   int i,
                                   float startX,
                                   float startY,
                                   float x,
                                   float y,
                                   float cx,
                                   float cy,
                                   Paint paint,
                                   Path path) {
        if (PatchProxy.proxy(new Object[]{canvas, i, startX, startY, x, y, cx, cy, paint,
                path}, this, changeQuickRedirect, false, 4535, new Class[]{Canvas.class, Integer.TYPE,
                Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class,
                Path.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the stored index gets a marker; the callback for every other item returns here.
        if (selectedIndex != i) {
            return;
        }
        // lineData.get(i) relies on the chart indexing the same list that this view filled.
        final LineDataEntity entity = lineData.get(i);
        // 是否绘制在点上方
        boolean aboveDot;
        // As a worked case, with a max of 10 a value of 3 gives aboveDot true and a value of 7
        // gives false; with a min of -10, -7 gives true and -3 gives false. The flag is passed to
        // drawBubble as its last argument.
        if (entity.getValue() >= 0) {
            // >=0，最大值除以2
            aboveDot = entity.getValue() < lineChart.getMaxValue() / 2;
        } else {
            // <0，最小值除以2
            aboveDot = entity.getValue() < lineChart.getMinValue() / 2;
        }
        // The paint comes from the chart's callback, and reset clears whatever style it carried
        // before the filled circles are drawn.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CommonThemeManager.getColor(getContext(),
                com.evtanix.ifind.android.R.color.main_force_point_small));
        // Both circles are centered on startX, startY: a 2.5dp circle in the small-point color,
        // then a 5dp circle in the big-point color drawn over it.
        canvas.drawCircle(startX, startY,
                getResources().getDimensionPixelSize(hux.m.R.dimen.hux_2_5dp), paint);
        paint.setColor(CommonThemeManager.getColor(getContext(),
                com.evtanix.ifind.android.R.color.main_force_point_big));
        canvas.drawCircle(startX, startY,
                getResources().getDimensionPixelSize(hux.m.R.dimen.hux_5dp), paint);
        // The bubble uses the small-point color again and is anchored at the same center, with the
        // 5dp circle radius and the text "主" at the dp_10 size.
        int color = CommonThemeManager.getColor(
                getContext(),
                com.evtanix.ifind.android.R.color.main_force_point_small
        );
        paint.setColor(color);
        BubbleSymbol.drawBubble(
                canvas,
                paint,
                getResources().getDimensionPixelSize(hux.m.R.dimen.hux_3dp),
                getResources().getDimensionPixelSize(hux.m.R.dimen.hux_16dp),
                getResources().getDimensionPixelSize(hux.m.R.dimen.hux_16dp),
                getResources().getDimensionPixelSize(hux.m.R.dimen.hux_4dp),
                getResources().getDimensionPixelSize(hux.m.R.dimen.hux_4dp),
                path,
                startX,
                startY,
                getResources().getDimensionPixelSize(hux.m.R.dimen.hux_5dp),
                "主",
                getResources().getDimensionPixelSize(R.dimen.dp_10),
                aboveDot
        );
    }

    /**
     * 转换买卖成交量数据
     *
     * @param volume 成交量
     * @return 形如 237567 => "238千"，4536 => "4536"
     */
    private String formatVolume(int volume) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volume}, this,
                changeQuickRedirect, false, 4534, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only values above 10000 are shortened: 10000 stays "10000", 10500 gives Math.round(10.5)
        // = 11 and so "11千", and negative values are never shortened.
        if (volume > 10000) {
            return Math.round(volume / 1000f) + "千";
        } else {
            return String.valueOf(volume);
        }
    }
}
