/*
 * Shows a portfolio's performance as up to three line series, with percent labels on the Y axis,
 * date labels on the X axis, a grid and a popup that follows touches. parseRuntimeParam stores the
 * portfolio and benchmark ids and calls request, which posts them with the chosen period to the
 * performance_show endpoint; onForeground and each period pick in onResult call it again.
 * onParseFinish puts the absolute, relative and benchmark lists into rawSeries, then derives the
 * date span for the X labels and, in refreshChart, the scaled values, X positions and padded Y
 * range. Touch callbacks turn a finger position into one shared hoverIndex into rawSeries, which
 * fills the popup.
 */
package com.evtanix.android.component.portfoliomanagement.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.portfoliomanagement.PortfolioManagementChartHelper;
import com.evtanix.android.component.portfoliomanagement.PortfolioManagementHelper;
import com.evtanix.android.component.portfoliomanagement.RequestStateListener;
import com.evtanix.android.component.portfoliomanagement.model.YjzbResponseModel;
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.curve.CurveGrid;
import com.evtanix.ifind.market.detail.template.bankbond.view.BankBondTextView;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.DataUnitUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;
import com.fennevex.model.TagMaxMin;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.raw.LinePointModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 组合管理 - 业绩表现（折线图）
 */
public class ZuheYjbxView extends RelativeLayout
        implements Component, ExpandPopupPickerView.OnResultListener,
        ZzcChartView.IOnLineTouchListener, BaseRequest.IOnParseFinishListener<YjzbResponseModel> {

    /**
     * Parallel to periodCodes: the picker item at position i carries i + 1 as its value, and
     * onResult maps that value back to periodCodes[value - 1].
     */
    private static final String[] periodLabels = new String[]{"近一月", "近半年", "近一年", "全部"};
    private static final String[] periodCodes = new String[]{"1M", "6M", "1Y", "ALL"};

    /**
     * One list per drawn line, in the order absolute, relative, benchmark, with empty lists
     * skipped; its index matches the chart's line index and lineColors.
     */
    private List<List<YjzbResponseModel.ItemModel>> rawSeries = new ArrayList<>();
    /**
     * Parsed numeric values of each rawSeries list, in the same order; set to null when there is
     * nothing to draw.
     */
    private List<double[]> valueSeries;

    /**
     * 各数据点的X坐标
     */
    private float[] xPositions;
    /**
     * Y轴刻度标签
     */
    private BankBondTextView.TextData[] yLabels;
    /**
     * 数据值范围信息
     */
    private TagMaxMin valueRange;

    // Y轴刻度标签控件
    private BankBondTextView yAxisTextView;

    // X轴刻度标签控件
    private BankBondTextView xAxisTextView;

    // 悬浮框
    private ChartPopView chartPopView;

    /**
     * Top and bottom tick values from buildYLabels; refreshChart scales the lines to these, so the
     * curves line up with the printed labels.
     */
    private double axisMax;      // Y轴最大值
    private double axisMin;      // Y轴最小值

    /**
     * Indexed by line position, so the first present series takes the first color; rawSeries never
     * holds more than three lists, which keeps lineColors[i] in range.
     */
    private int[] lineColors = new int[]{
            R.color.ifind_color_ed6d6d,
            R.color.ifind_color_8887e0,
            R.color.ifind_color_febf62
    };

    /**
     * 横轴时间段所占的天数
     */
    private int rangeDays;
    /**
     * First and last dates of the absolute series as sent by the server, in yyyy-MM-dd form for
     * dateFormat.
     */
    private String startDate;
    private String endDate;
    /**
     * Keeps its previous value if parsing a new start date fails, because parseDateRange only
     * assigns it on success.
     */
    private Date parsedStartDate;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    // 时间选择
    private ExpandPopupPickerView dateRangePicker;

    private TextView benchmarkTextView;

    /**
     * Created once and reused; request stops any call still running on it before starting a new
     * one.
     */
    private GsonBaseRequestImp requestTask;

    private String portfolioId;
    private String performanceBase;
    private String benchmarkCode;
    /**
     * One-based period index sent as dateType; 1 matches the first picker item, which
     * initPickerItems selects.
     */
    private int dateType = 1;

    /**
     * Notified from onLoadFailed and onParseFinish; null is allowed and skips the callback.
     */
    private RequestStateListener stateListener;

    public ZuheYjbxView(Context context) {
        this(context, null);
    }

    public ZuheYjbxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZuheYjbxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views are found by id here, so the view has to be inflated from a layout containing
     * those ids before any other method runs.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindPicker();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        // No portfolio id arrives until parseRuntimeParam, so a return to the foreground before
        // that sends no request.
        if (portfolioId != null) {
            request();
        }
    }

    @Override
    public void onBackground() {
        // Collapses an open period list and drops the pending call so that no response lands while
        // the page is hidden.
        dateRangePicker.retractContent();
        cancelRequest();
    }

    @Override
    public void onRemove() {
        // After clearData the chart and picker listeners are detached, so the view no longer
        // reacts to touches or period picks.
        clearData();
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * 绑定各控件并应用基础样式
     */
    private void bindViews() {
        dateRangePicker = findViewById(R.id.expandIndicatorLayout);
        chartView = findViewById(R.id.chartView);
        yAxisTextView = findViewById(R.id.yTextView);
        xAxisTextView = findViewById(R.id.xTextView);
        chartPopView = findViewById(R.id.chartPopView);
        gridView = findViewById(R.id.ifind_id_grid);
        benchmarkTextView = findViewById(R.id.tvHs300);

        // The popup content is inflated once and reused on every touch; this view registers itself
        // for press events on the chart.
        chartPopView.setDrawCircleBorder(true);
        View popContent = LayoutInflater.from(getContext())
                .inflate(R.layout.zhgl_yjbx_pop, null);
        chartPopView.setPopView(popContent, 0);
        chartView.setLinePressListener(this);

        // The same size is used for both axis label views.
        float labelTextSize = getResources().getDimension(com.evtanix.form.R.dimen.global_10dp);

        yAxisTextView.setTextSize(labelTextSize);
        yAxisTextView.setIsNeedFitText(true);

        xAxisTextView.setTextSize(labelTextSize);
        xAxisTextView.setOrientation(BankBondTextView.ORIENTATION_HORIZONTAL);
        dateRangePicker.setItemGravity(Gravity.CENTER);
        dateRangePicker.setTextLeftPadding(getContext().getResources().getDimension(com.fennevex.R.dimen.DP_16));
        dateRangePicker.setTextRightPadding(getContext().getResources().getDimension(com.fennevex.R.dimen.DP_16));
    }

    /**
     * 为时间选择器设置监听与初始数据
     */
    private void bindPicker() {
        // The listener is attached before initPickerItems selects the default item.
        dateRangePicker.setOnResultListener(this);
        initPickerItems();
    }

    /**
     * 组装图表数据并刷新各视图
     */
    private void refreshChart() {
        // This must run first: it sets yLabels, axisMax/axisMin and xPositions, which the lines
        // below read.
        buildValueSeries(rawSeries);
        if (yAxisTextView != null) {
            yAxisTextView.refreshData(this.yLabels);
        }
        if (this.yLabels != null) {
            // Grid rows are one fewer than the label count, because n ticks bound n - 1 bands,
            // with at least 3 rows; for example 6 labels give 5 rows and 3 labels still give 3.
            if (this.yLabels.length <= 3) {
                gridView.setRow(3);
            } else {
                gridView.setRow(this.yLabels.length - 1);
            }
        }
        if (this.chartView != null) {
            // Replaces the padded range from computeValueRange with the tick bounds, so the
            // chart's top and bottom match the first and last Y labels.
            this.valueRange = new TagMaxMin(this.axisMax, this.axisMin, (this.axisMax - this.axisMin) / 2);
            if (this.xPositions == null || this.valueSeries == null) {
                return;
            }
            this.chartView.refreshData(this.xPositions, this.valueSeries, this.valueRange, lineColors, false);
        }
    }

    /**
     * 根据DTO结构拆分并转换绝对收益/相对收益/基准数据
     *
     * @param zzcModelLists DTO中的各组list
     */
    private void buildValueSeries(List<List<YjzbResponseModel.ItemModel>> zzcModelLists) {
        // An empty or null input clears values, positions and Y labels; refreshChart then leaves
        // the chart unchanged because xPositions is null.
        if (zzcModelLists != null && zzcModelLists.size() > 0) {
            this.valueSeries = new ArrayList<>();
            List<TagMaxMin> tags = new ArrayList<>();

            float drawWidth = PortfolioManagementChartHelper.INSTANCE.getChartWidth();
            int lineCount = zzcModelLists.size();
            for (int j = 0; j < lineCount; j++) {
                List<YjzbResponseModel.ItemModel> zzcModels = zzcModelLists.get(j);
                int pointCount = zzcModels.size();
                double[] tsData = new double[pointCount];
                // Rebuilt for each series, so the positions kept are those of the last series; the
                // lines share one set of X positions.
                this.xPositions = new float[pointCount];
                double maxvalue = 0;
                double minvalue = 0;
                for (int i = 0; i < pointCount; i++) {
                    YjzbResponseModel.ItemModel model = zzcModels.get(i);
                    String valueStr = model.getValue();
                    // Spreads points evenly over the width. A single point sits at the centre;
                    // otherwise point i is at i / (n - 1) × width, and the last one is pulled in
                    // by 2 px so it is not clipped. With width 300 and 4 points: 0, 100, 200, 298.
                    if (pointCount == 1) {
                        xPositions[i] = drawWidth / 2f;

                    } else if (pointCount == 2 && i == pointCount - 1) {
                        xPositions[i] = drawWidth - 2;
                    } else {
                        if (i == pointCount - 1) {
                            xPositions[i] = (float) i / (pointCount - 1) * drawWidth - 2;
                        } else {
                            xPositions[i] = (float) i / (pointCount - 1) * drawWidth;
                        }
                    }
                    // The helper turns a value string into a double; the text stays in rawSeries
                    // for the popup.
                    tsData[i] = PortfolioManagementHelper.INSTANCE.parseDoubleSafe(valueStr);

                    // Seeds max and min with the first value. An else-if is enough afterwards
                    // because a value above the running max can never also be below the running
                    // min.
                    if (i == 0) {
                        maxvalue = tsData[i];
                        minvalue = tsData[i];
                    }

                    if (maxvalue < tsData[i]) {
                        maxvalue = tsData[i];
                    } else if (minvalue > tsData[i]) {
                        minvalue = tsData[i];
                    }
                }
                this.valueSeries.add(tsData);
                // Stores this line's own range for computeValueRange, which then replaces
                // valueRange with one range covering all lines.
                this.valueRange = new TagMaxMin(maxvalue, minvalue, (maxvalue - minvalue) / 2);
                tags.add(valueRange);
            }
            computeValueRange(tags);
        } else {
            this.valueSeries = null;
            this.xPositions = null;
            this.yLabels = null;
        }
    }

    /**
     * 根据最大最小值计算Y轴实际区间，并重建刻度标签
     *
     * @param valueRanges 数据曲线的最大最小值
     */
    private void computeValueRange(List<TagMaxMin> valueRanges) {
        // Without ranges yLabels and valueRange keep their previous values.
        if (valueRanges == null || valueRanges.isEmpty()) {
            return;
        }
        // Takes the highest max and lowest min over all lines, so every curve fits on one shared
        // axis.
        double maxVal = 0;
        double minVal = 0;
        int rangeCount = valueRanges.size();
        for (int i = 0; i < rangeCount; i++) {
            TagMaxMin tagMaxMin = valueRanges.get(i);
            if (i == 0) {
                maxVal = tagMaxMin.getMaxValue();
                minVal = tagMaxMin.getMinValue();
            }
            if (maxVal < tagMaxMin.getMaxValue()) {
                maxVal = tagMaxMin.getMaxValue();
            }
            if (minVal > tagMaxMin.getMinValue()) {
                minVal = tagMaxMin.getMinValue();
            }
        }

        double valPart = maxVal - minVal;
        double realMax;
        double realMin;
        // Pads each end by a tenth of the span, for example max 0.2 and min -0.1 give 0.23 and
        // -0.13. A flat series has no span, so it gets a fixed ±0.05, so 0.05 becomes 0.10 to
        // 0.00, which keeps the axis from collapsing.
        if (valPart == 0) {
            realMax = maxVal + 0.05;
            realMin = minVal - 0.05;
        } else {
            double part = valPart / 10;
            realMax = maxVal + part;
            realMin = minVal - part;
        }

        // buildYLabels also sets axisMax and axisMin, which refreshChart uses in place of this
        // padded range.
        yLabels = buildYLabels((float) realMax, (float) realMin);
        valueRange = new TagMaxMin(realMax, realMin, (realMax - realMin) / 2);
    }

    private BankBondTextView.TextData[] buildYLabels(float maxVal, float minVal) {
        // Asks the helper for up to five tick values over the padded range; an empty result leaves
        // axisMax and axisMin unchanged and yields no labels.
        List<Float> ticks = DataUnitUtils.INSTANCE.computeAxisValues(maxVal, minVal, false, 0f, 5, false);
        if (ticks.isEmpty()) {
            return null;
        }
        int tickCount = ticks.size();
        BankBondTextView.TextData[] labels = new BankBondTextView.TextData[tickCount];

        // The first tick is treated as the top of the axis and the last as the bottom.
        axisMax = ticks.get(0);
        axisMin = ticks.get(ticks.size() - 1);

        // The decimal flag depends only on the lower bound: a bottom between -1 and 1 turns on the
        // one-decimal format for every label.
        boolean needOneDecimal = Math.abs(minVal) < 1;

        for (int i = 0; i < tickCount; i++) {
            labels[i] = PortfolioManagementHelper.INSTANCE.buildPercentTextData(ticks.get(i), needOneDecimal);
        }
        return labels;
    }

    // ---------------------------- 横坐标刻度 ----------------------------

    /**
     * 根据当前时间段重新生成X轴刻度标签
     */
    private void refreshXLabels() {
        if (xAxisTextView == null) {
            return;
        }
        // Needs rangeDays, startDate and parsedStartDate from parseDateRange, so onParseFinish
        // calls that first.
        BankBondTextView.TextData[] datas = PortfolioManagementChartHelper.INSTANCE
                .buildTextDatas(rangeDays, startDate, endDate,
                        parsedStartDate);
        xAxisTextView.refreshData(datas);
    }

    private void clearData() {
        // Empties each inner list as well as the outer one.
        if (rawSeries != null && !rawSeries.isEmpty()) {
            int size = rawSeries.size();
            for (int i = 0; i < size; i++) {
                if (rawSeries.get(i) != null) {
                    rawSeries.get(i).clear();
                }
            }
            rawSeries.clear();
        }

        if (xPositions != null) {
            xPositions = null;
        }
        if (valueSeries != null) {
            valueSeries.clear();
        }
        // Detaching both listeners stops touch and period callbacks from reaching this view once
        // it is removed.
        if (chartView != null) {
            chartView.setLinePressListener(null);
        }
        if (dateRangePicker != null) {
            dateRangePicker.setOnResultListener(null);
            dateRangePicker.retractContent();
        }
        cancelRequest();
    }

    @Override
    public void onResult(@Nullable ExpandPopupPickerView.Item item) {
        if (item == null) {
            return;
        }
        // The item value is the one-based index given in initPickerItems; the range check guards
        // the tracking code lookup only, and the request is sent for any value.
        dateType = (Integer) item.getObj();
        if (dateType > 0 && dateType <= periodCodes.length) {
            MiddlewareProxy.sendCbasJump("yjbx." + periodCodes[dateType - 1], -1);
        }
        // Shows the progress dialog before the request; onParseFinish and onLoadFailed dismiss it.
        MiddlewareProxy.showProgress();
        request();
    }

    /**
     * 初始化时间段膨胀选择器数据及默认选项
     */
    private void initPickerItems() {
        List<ExpandPopupPickerView.Item> items = new ArrayList<>();
        int size = periodLabels.length;
        for (int i = 0; i < size; i++) {
            // Stores i + 1 so the value can go straight into the dateType parameter.
            ExpandPopupPickerView.Item item = new ExpandPopupPickerView.Item(periodLabels[i], i + 1);
            items.add(item);
        }

        dateRangePicker.setData(items);

        // Selects the first period by default, matching the initial dateType of 1.
        dateRangePicker.select(0, true);
    }

    // ---------------------------- 提示文字部分 ----------------------------

    // 当前悬浮的数据点下标
    private int hoverIndex = -1;

    /**
     * 找到触摸位置最近的数据点
     *
     * @param size     数据长度
     * @param yPoints  y轴点坐标
     * @param x        触摸位置
     * @param radius   绘制点及其边框的半径
     * @param xPoints  x轴点坐标
     * @return 坐标点的点包含间距的x,y坐标
     */
    private float[] findNearestPoint(int size, List<LinePointModel> yPoints, int x,
                                     int radius, float[] xPoints) {
        // Holds the chosen point's x and y, each offset by radius; stays {0, 0} when size is 0.
        float[] pointY = new float[2];
        // Scans left to right and sets hoverIndex as it goes, so the index left after the loop is
        // the chosen point.
        for (int i = 0; i < size; i++) {
            float curPointX = xPoints[i];
            float curPointY = yPoints.get(i).getYCoordinate();
            hoverIndex = i;
            // The touch lies left of this point. If the touch edge plus half the gap to the
            // previous point reaches this point, this point is taken; otherwise the previous one
            // is. With points at 0, 100, 200, radius 5 and x = 140: 145 + 50 < 200 gives index 1,
            // while x = 160 gives 215 ≥ 200 and index 2.
            if (curPointX > x + radius) {
                if (i > 0) {
                    int lastIndex = i - 1;
                    float lastPointX = xPoints[lastIndex];
                    float lastPointY = yPoints.get(lastIndex).getYCoordinate();
                    float pointXOffset = (curPointX - lastPointX) / 2;

                    if (x + radius + pointXOffset >= curPointX) {
                        pointY[0] = curPointX + radius;
                        pointY[1] = curPointY + radius;
                    } else {
                        hoverIndex = lastIndex;
                        pointY[0] = lastPointX + radius;
                        pointY[1] = lastPointY + radius;
                    }
                } else {
                    // A touch left of the first point snaps to the first point.
                    pointY[0] = curPointX + radius;
                    pointY[1] = curPointY + radius;
                }
                break;
            } else if (x - radius > curPointX) {
                // The touch lies right of this point: the scan goes on, and only past the last
                // point does it snap to that last point.
                if (i == size - 1) {
                    pointY[0] = curPointX + radius;
                    pointY[1] = curPointY + radius;
                    break;
                } else {
                    continue;
                }
            } else {
                // The touch is within radius of this point, so it is chosen directly.
                pointY[0] = curPointX + radius;
                pointY[1] = curPointY + radius;
                break;
            }
        }
        return pointY;
    }

    /**
     * 获取线段上距离触摸位置最近的点坐标
     */
    private float[] getCursorPoints(LineModel model, int x, int radius) {
        float[] pointY = new float[2];
        if (model == null
                || this.xPositions == null) {
            return pointY;
        }
        float[] xPoints = model.getXCoordinates();
        List<LinePointModel> yPoints = model.getPoints();
        int size = xPoints.length;
        // With an existing hover the point moves at most one step per touch event, towards the
        // touch, once the touch passes half the gap to the neighbour. For example hover at x 100
        // with next point 200 and touch at 160 gives an offset of 60, more than 50, so the hover
        // moves to the next point.
        if (hoverIndex >= 0 && hoverIndex < size) {
            float curPointX = xPoints[hoverIndex];
            float curPointY = yPoints.get(hoverIndex).getYCoordinate();
            pointY[0] = curPointX + radius;
            pointY[1] = curPointY + radius;
            // Cast to int, so fractions of a pixel are dropped before the offset is compared with
            // half the gap.
            int pointXOffset = (int) (x - curPointX);
            if (pointXOffset > 0) {
                // 触摸点移向x轴正方向
                int nextHoverIndex = hoverIndex + 1;
                if (nextHoverIndex < size) {
                    float nextX = xPoints[nextHoverIndex];
                    float nextY = yPoints.get(nextHoverIndex).getYCoordinate();
                    float
                            xConstant = (nextX - curPointX) / 2;
                    if (pointXOffset > xConstant) {
                        hoverIndex = nextHoverIndex;
                        pointY[0] = nextX + radius;
                        pointY[1] = nextY + radius;
                    }
                }
            } else {
                // 触摸点移向x轴负方向
                int lastHoverIndex = hoverIndex - 1;
                if (lastHoverIndex >= 0) {
                    float lastX = xPoints[lastHoverIndex];
                    float lastY = yPoints.get(lastHoverIndex).getYCoordinate();
                    float xConstant = (curPointX - lastX) / 2;

                    if (-pointXOffset > xConstant) {
                        hoverIndex = lastHoverIndex;
                        pointY[0] = lastX + radius;
                        pointY[1] = lastY + radius;
                    }
                }
            }
        } else {
            // 找到当前坐标的x坐标点距离哪个点最近
            pointY = findNearestPoint(size, yPoints, x, radius, xPoints);
        }

        return pointY;
    }

    /**
     * 没有悬浮点时隐藏悬浮框
     */
    @Override
    public void hidenCurveFloaterAndCurveCursor() {
        if (chartPopView != null) {
            // Resetting hoverIndex to -1 makes the next touch run the full nearest-point scan
            // rather than step from a stale index.
            chartPopView.updatePosition(0, 0, "", null);
            hoverIndex = -1;
        }
    }

    @Override
    public void onGraphTouch(int x, int y, int action, int rawX, int rawY) {
        // Nothing is drawn yet without X positions, so touches are ignored.
        if (chartPopView == null
                || this.xPositions == null || this.xPositions.length <= 0) {
            return;
        }
        List<LineModel> lineModels = chartView.getLineModels();
        if (lineModels == null || lineModels.isEmpty()) {
            return;
        }

        float endPointX = 0;
        float endPointY = 0;

        int r = chartView.getCircleRadius();
        // One entry per line; a line whose raw list has no item at hoverIndex leaves its entry
        // null.
        String[] validValues = new String[lineModels.size()];
        List<ChartPopView.CursorPointModel> linePoints = new ArrayList<>();
        int lineModelCount = lineModels.size();
        String date = "";
        // hoverIndex is shared, so each later line starts from the index chosen while handling the
        // earlier ones.
        for (int i = 0; i < lineModelCount; i++) {
            ChartPopView.CursorPointModel model = new ChartPopView.CursorPointModel();
            float[] pointY = getCursorPoints(lineModels.get(i), x, r);
            // The popup is anchored at the first line's point.
            if (i == 0) {
                endPointX = pointY[0];
                endPointY = pointY[1];
            }

            // rawSeries index i is assumed to match chart line i, since both come from the same
            // list order; the date shown is the one read last in the loop.
            List<YjzbResponseModel.ItemModel> zzcModels = rawSeries.get(i);
            if (zzcModels != null && hoverIndex >= 0 && hoverIndex < zzcModels.size()) {
                YjzbResponseModel.ItemModel zzcModel = zzcModels.get(hoverIndex);
                date = zzcModel.getDate();
                validValues[i] = zzcModel.getValue();
            }
            model.setX(pointY[0]);
            model.setY(pointY[1]);
            model.setColor(getResources().getColor(lineColors[i]));
            linePoints.add(model);
        }
        // Passes a 3 dp margin, turned into pixels for the current screen density.
        int marginValue = DpToPXUtil.dpToPx(getContext(), 3.0f);
        chartPopView.updateView(endPointX, endPointY, linePoints, date, validValues, marginValue);

    }

    @Override
    public void onFailed(boolean canToast) {
        onLoadFailed();
    }


    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 255 carries the map of portfolio id, performance base and benchmark
        // code; any other type is ignored.
        if (param.getValueType() != 255) {
            return;
        }
        Map<String, String> maps = (Map<String, String>) param.getValue();

        portfolioId = maps.get("portfolioId");
        performanceBase = maps.get("performanceBase");
        benchmarkCode = maps.get("benchmarkCode");

        // Shows the performance base as the benchmark name on one line, cut with an ellipsis at a
        // 72 dp width.
        benchmarkTextView.setText(performanceBase);
        benchmarkTextView.setEllipsize(TextUtils.TruncateAt.END);
        benchmarkTextView.setMaxLines(1);
        benchmarkTextView.setMaxWidth(getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_72));

        if (chartPopView != null) {
            chartPopView.setPerformanceBase(performanceBase);
        }
        // Each new parameter set triggers a fresh load.
        request();
    }

    public void request() {
        // Without a network the failure path runs at once and a toast is shown, so no request
        // object is created.
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            onLoadFailed();
            MiddlewareProxy.showToast(
                    MiddlewareProxy.getAppContext().getString(R.string.net_not_work),
                    Toast.LENGTH_SHORT);
            return;
        }

        HttpRequestModel httpRequestModel = new HttpRequestModel();
        String method = "performance_show";
        String urlStr = MiddlewareProxy.resolveServerUrl(method);

        Map<String, String> postParams = new HashMap<>();
        postParams.put("userId", MiddlewareProxy.getUserId());
        postParams.put("portfolioId", portfolioId);
        // dateType is the one-based period index from the picker and benchmarks is the code from
        // the runtime parameters; both are sent as strings.
        postParams.put("dateType", String.valueOf(dateType));
        postParams.put("benchmarks", benchmarkCode);
        httpRequestModel.setUrlStr(urlStr);
        httpRequestModel.setPostParams(postParams);
        // Sets a 20 second timeout and sends the login cookie with the request.
        httpRequestModel.setTimeout(20 * 1000);
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie());

        // A request already running is stopped before the new one starts, so a late response for
        // an old period cannot overwrite the newer result.
        if (requestTask == null) {
            requestTask = new GsonBaseRequestImp(ZuheYjbxView.class.getSimpleName(), YjzbResponseModel.class);
        } else {
            requestTask.stopRequest();
        }

        RequestConfig requestConfig = new RequestConfig();
        // Caching is turned off so every period change fetches fresh data.
        requestConfig.setCacheMode(RequestConfig.CacheMode.NONE_CACHE);
        requestTask.startRequest(httpRequestModel, this, requestConfig);
    }

    private void onLoadFailed() {
        MiddlewareProxy.cancelProgressDialog();
        // Logs the portfolio id and period locally to help trace failed loads.
        Log.errorLocal("zhgl_request_log", "performance_show_detail_yjbx: portfolioId = " + portfolioId + ", dateType = " + dateType, true);
        if (stateListener != null) {
            stateListener.onRequestStart();
        }
    }

    @Override
    public void onParseFinish(YjzbResponseModel response) {
        // A null response, a missing data block or a failed status all go to onLoadFailed and
        // leave the current chart as it is.
        if (response == null) {
            onLoadFailed();
            return;
        }
        YjzbResponseModel.YjzbModel data = response.getData();
        if (data == null) {
            onLoadFailed();
            return;
        }
        // 检验接口状态
        boolean success = response.requestSuccess();
        if (!success) {
            onLoadFailed();
            return;
        }
        MiddlewareProxy.cancelProgressDialog();
        if (stateListener != null) {
            stateListener.onRequestFail();
        }

        // 解析list
        if (rawSeries != null) {
            rawSeries.clear();
        }
        if (data.getAbsolute() != null && !data.getAbsolute().isEmpty()) {
            if (rawSeries != null) {
                rawSeries.add(data.getAbsolute());
            }
        }
        if (data.getRelative() != null && !data.getRelative().isEmpty()) {
            if (rawSeries != null) {
                rawSeries.add(data.getRelative());
            }
        }
        if (data.getHuShen() != null && !data.getHuShen().isEmpty()) {
            if (rawSeries != null) {
                rawSeries.add(data.getHuShen());
            }
        }
        if (rawSeries != null && !rawSeries.isEmpty()) {
            List<YjzbResponseModel.ItemModel> absolute = data.getAbsolute();
            // The date span comes from the absolute series only; when it is empty, rawSeries is
            // still filled but neither axis nor chart is redrawn.
            if (absolute != null && !absolute.isEmpty()) {
                startDate = absolute.get(0).getDate();
                endDate = absolute.get(absolute.size() - 1).getDate();
                // parseDateRange must run before refreshXLabels, which reads the span it sets.
                parseDateRange(startDate, endDate);
                refreshXLabels();
                refreshChart();
            }
        }
    }

    private void parseDateRange(String startDate, String endDate) {
        if (startDate == null || endDate == null) {
            return;
        }
        try {
            // On a parse error the stack trace is printed and the previous parsedStartDate is kept
            // for the day count below.
            parsedStartDate = dateFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        rangeDays = PortfolioManagementChartHelper.INSTANCE.countDaysBetween(startDate,
                endDate,
                parsedStartDate);
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setRequestStateListener(RequestStateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void cancelRequest() {
        // Does nothing if no request has been made yet.
        if (requestTask != null) {
            requestTask.stopRequest();
        }
    }
    // ---------------------------- 控件引用 ----------------------------

    private YjbxChartView chartView;
    /**
     * Its row count is set in refreshChart from the number of Y labels.
     */
    private CurveGrid gridView;
}
