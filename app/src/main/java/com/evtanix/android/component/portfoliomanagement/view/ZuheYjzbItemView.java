/*
 * Renders one performance chart for a portfolio: it fetches daily figures from the server, plots
 * either the total-assets series or the equity series, labels both axes and shows a floating tip
 * for the point under the user's finger. Runtime params supply the portfolio and benchmark ids and
 * switch between the two series types. Each request carries the period picked in the picker and is
 * posted through one reusable request object. A successful response is kept in lastData so that a
 * later type switch can replot without fetching again. Touch handling keeps selectedIndex across
 * gestures so the highlighted point moves one neighbour at a time.
 */
package com.evtanix.android.component.portfoliomanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.portfoliomanagement.PortfolioManagementChartHelper;
import com.evtanix.android.component.portfoliomanagement.PortfolioManagementHelper;
import com.evtanix.android.component.portfoliomanagement.RequestStateListener;
import com.evtanix.android.component.portfoliomanagement.model.YjzbResponseModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView;
import com.evtanix.ifind.market.detail.curve.CurveGrid;
import com.evtanix.ifind.market.detail.template.bankbond.view.BankBondTextView;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DataUnitUtils;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;
import com.fennevex.model.TagMaxMin;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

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
 * 组合走势绩效指标条目
 */
public class ZuheYjzbItemView extends RelativeLayout implements Component, ExpandPopupPickerView.OnResultListener, ZzcChartView.IOnLineTouchListener, BaseRequest.IOnParseFinishListener<YjzbResponseModel> {

    /**
     * Hot-patch hook; when it is set and the proxy reports the call as supported, each method
     * below returns early and the patched body runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Series type that plots total assets; its axis labels use the app's number formatting.
     */
    public static final int ZZC_TYPE = 1;
    /**
     * Series type that plots equity; its axis labels use four decimals.
     */
    public static final int ZHJZ_TYPE = 2;

    /**
     * Picker labels, kept in the same order as periodCodes so that index i describes the same
     * period in both arrays.
     */
    private static final String[] periodNames = new String[] {"近一月", "近半年", "近一年", "全部" };
    /**
     * Codes appended to the analytics event name; entry dateType - 1 belongs to picker value
     * dateType.
     */
    private static final String[] periodCodes = new String[] { "1M", "6M", "1Y", "ALL" };

    /**
     * Starts as ZZC_TYPE until a runtime param of value type 257 changes it.
     */
    private int type = ZZC_TYPE;
    /**
     * Period sent to the server as dateType; 1 matches the first picker item, which carries the
     * value 1.
     */
    private int dateType = 1;
    private ZzcChartView chartView;
    private BankBondTextView yTextView;
    private BankBondTextView xTextView;
    /**
     * X pixel position of each plotted point, parallel to values and items; null when there is
     * nothing to draw.
     */
    private float[] xCoords;
    /**
     * Parsed y values of the current series, in the same order as xCoords.
     */
    private double[] values;
    private String startDateText;
    private String endDateText;
    /**
     * Day count between the first and last response dates, used to lay out the x-axis labels.
     */
    private int dateSpan;
    /**
     * Top and bottom of the rounded y axis, taken from the last and first tick that buildAxisTexts
     * produced.
     */
    private double axisMax;
    private double axisMin;
    private BankBondTextView.TextData[] yTexts;
    /**
     * Vertical range handed to the chart; refreshChart rebuilds it from axisMax and axisMin,
     * replacing the padded range that calculateSeries stores.
     */
    private TagMaxMin range;
    private ExpandPopupPickerView periodPicker;
    private String portfolioId;
    private String benchmarkCode;
    private ChartPopView chartPopView;
    private CurveGrid curveGrid;
    private TextView titleView;
    /**
     * Points of the currently selected series; touch lookups index into it with selectedIndex.
     */
    private List<YjzbResponseModel.ItemModel> items = new ArrayList<>();
    /**
     * Last successful payload, holding both series so that a type switch can replot without a new
     * request.
     */
    private YjzbResponseModel.YjzbModel lastData;
    /**
     * Tip content view; it is inflated once and then reattached to chartPopView on each type
     * switch.
     */
    private View popView;
    /**
     * Parsed first date of the response; it stays at its previous value when parsing fails.
     */
    Date startDate;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Index of the highlighted point, or -1 when nothing is highlighted so that the next touch
     * scans every point.
     */
    private int selectedIndex = -1;

    /**
     * One request object reused for every fetch; request() stops it before starting it again.
     */
    private GsonBaseRequestImp request;

    private RequestStateListener requestStateListener;

    public ZuheYjzbItemView(Context context) {
        super(context);
    }

    public ZuheYjzbItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZuheYjzbItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onForeground() {
        // Every method below starts with the same patch check: it hands its arguments to
        // PatchProxy and returns its own body unrun when the patch handles the call.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28584, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Nothing is fetched before parseRuntimeParam has supplied a portfolio id.
        if (portfolioId != null) {
            request();
        }
    }

    @Override
    public void onBackground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28583, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Closes the period dropdown and drops any running fetch so that no callback arrives while
        // the page is hidden.
        periodPicker.retractContent();
        cancelRequest();
    }

    @Override
    public void onRemove() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28585, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // reset also unhooks the chart and picker listeners, so this view stops receiving touch
        // and picker callbacks after removal.
        reset();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28566, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The child views exist only after inflation, so the views must be bound before the picker
        // is set up.
        super.onFinishInflate();
        //绑定组件
        bindViews();
        //设置picker
        initPicker();

    }

    // 绑定View控件
    private void bindViews() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28567, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Every later method assumes these children exist in the inflated layout; chartPopView and
        // periodPicker are used without null checks elsewhere.
        periodPicker = findViewById(com.evtanix.ifind.android.R.id.expandIndicatorLayout);
        chartView = findViewById(com.evtanix.ifind.android.R.id.chartView);
        yTextView = findViewById(com.evtanix.ifind.android.R.id.yTextView);
        xTextView = findViewById(com.evtanix.ifind.android.R.id.xTextView);
        chartPopView = findViewById(com.evtanix.ifind.android.R.id.chartPopView);
        curveGrid = findViewById(com.evtanix.ifind.android.R.id.ifind_id_grid);
        titleView = findViewById(com.evtanix.ifind.android.R.id.tvZcc);
        chartPopView.setDrawCircleBorder(true);
        // Touch events on the chart come back through onGraphTouch and
        // hidenCurveFloaterAndCurveCursor.
        chartView.setLinePressListener(this);
        // The y labels and x labels share one 10dp text size; only the y labels shrink text to
        // fit.
        float fontSize = getResources().getDimension(com.fennevex.R.dimen.DP_10);
        yTextView.setTextSize(fontSize);
        yTextView.setIsNeedFitText(true);
        xTextView.setTextSize(fontSize);
        xTextView.setOrientation(BankBondTextView.ORIENTATION_HORIZONTAL);
        periodPicker.setItemGravity(Gravity.CENTER);
        periodPicker.setTextLeftPadding(getContext().getResources().getDimension(com.fennevex.R.dimen.DP_16));
        periodPicker.setTextRightPadding(getContext().getResources().getDimension(com.fennevex.R.dimen.DP_16));
    }

    private void initPicker() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28581, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The listener is attached before the data is filled, so the selection made in
        // fillPeriodPicker can already reach onResult if the picker reports it.
        periodPicker.setOnResultListener(this);
        fillPeriodPicker();
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 28587, new Class[]{EQParam.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Value type 255 carries a string map with the ids used in each request; it does not start
        // a fetch by itself.
        if (param.getValueType() == 255) {
            Map<String, String> paramMap = (Map<String, String>) param.getValue();
            portfolioId = paramMap.get("portfolioId");
            benchmarkCode = paramMap.get("benchmarkCode");
        } else if (param.getValueType() == 257) {
            // 切换总资产/组合净值类型
            int value = (int) param.getValue();
            // Value type 257 carries the series type; the title changes only for the two known
            // type values.
            type = value;
            if (type == ZZC_TYPE) {
                titleView.setText(getResources().getString(com.evtanix.ifind.android.R.string.zzc2));
            } else if (type == ZHJZ_TYPE) {
                titleView.setText(getResources().getString(com.evtanix.ifind.android.R.string.zhjz));
            }
            if (chartView != null) {
                chartView.setType(type);
            }
            // The tip layout and type must follow the series type before the chart is redrawn.
            updatePopView();
            // Uses the cached payload so that switching between total assets and equity does not
            // hit the network when both series arrived together.
            if (lastData != null) {
                items = itemsOfType(lastData);
            }
            // With no cached points for the new type, a fetch runs; otherwise the axes and chart
            // are redrawn from the cache at once.
            if (items == null || items.isEmpty()) {
                request();
            } else {
                refreshXAxis();
                refreshChart();
            }
        }
    }

    public void request() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28570, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Without a network the failure path runs straight away, which still logs and closes the
        // progress dialog.
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            notifyRequestFailed();
            return;
        }
        // Parameters are posted as a form: user id, portfolio id, the picker's period and the
        // benchmark code.
        HttpRequestModel requestModel = new HttpRequestModel();
        String url = MiddlewareProxy.resolveServerUrl("performance_show");
        Map<String, String> params = new HashMap<>();
        params.put("userId",MiddlewareProxy.getUserId());
        params.put("portfolioId", portfolioId);
        params.put("dateType", String.valueOf(dateType));
        params.put("benchmarks", benchmarkCode);
        requestModel.setUrlStr(url);
        requestModel.setPostParams(params);
        // The timeout is 20000 in whatever unit HttpRequestModel uses.
        requestModel.setTimeout(20000);
        requestModel.setCookie(MiddlewareProxy.getLoginCookie());
        // The first call creates the request object; later calls stop the running fetch first so
        // that only the newest response reaches onParseFinish.
        if (request == null) {
            request = new GsonBaseRequestImp(ZuheYjzbItemView.class.getSimpleName(), YjzbResponseModel.class);
        } else {
            request.stopRequest();
        }
        // Caching is turned off so that each period change gets fresh figures.
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setCacheMode(RequestConfig.CacheMode.NONE_CACHE);
        request.startRequest(requestModel, this, requestConfig);
    }


    public void setRequestStateListener(RequestStateListener requestStateListener) {
        this.requestStateListener = requestStateListener;
    }

    /**
     * The list the current type plots: total assets for ZZC_TYPE, equity otherwise.
     */
    private List<YjzbResponseModel.ItemModel> itemsOfType(YjzbResponseModel.YjzbModel data) {
        return type == ZZC_TYPE ? data.getTotalAssets() : data.getEquity();
    }


    @Override
    public void onParseFinish(YjzbResponseModel jsonBean) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonBean}, this, changeQuickRedirect, false, 28571, new Class[]{YjzbResponseModel.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null bean, a null payload or a non-success status each go to the failure path and
        // leave the chart unchanged.
        if (jsonBean == null) {
            notifyRequestFailed();
            return;
        }
        if (jsonBean.getData() == null) {
            notifyRequestFailed();
            return;
        }
        if (!jsonBean.requestSuccess()) {
            notifyRequestFailed();
            return;
        }
        // From here on the response is accepted and the progress dialog is closed.
        MiddlewareProxy.cancelProgressDialog();
        if (requestStateListener != null) {
            requestStateListener.onRequestFail();
        }
        YjzbResponseModel.YjzbModel data = jsonBean.getData();
        // Kept whole so that parseRuntimeParam can pick the other series later without a new
        // request.
        lastData = data;
        if (items != null) {
            items.clear();
        }
        // The plotted list comes from the current type; an empty list stops before the dates and
        // chart are updated.
        items = itemsOfType(data);
        if (items == null || items.isEmpty()) {
            return;
        }
        // The date span is read from the absolute list, not from the plotted series, so the x
        // labels follow that list's first and last dates.
        List<YjzbResponseModel.ItemModel> list = data.getAbsolute();
        if (list == null || list.isEmpty()) {
            return;
        }
        startDateText = list.get(0).getDate();
        endDateText = list.get(list.size() - 1).getDate();
        updateDateRange(startDateText, endDateText);
        // The x axis must be refreshed before the chart so that the labels and the line describe
        // the same dates.
        refreshXAxis();
        refreshChart();
    }

    @Override
    public void onFailed(boolean b) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 28573, new Class[]{boolean.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Network or parse failures share the same logging and dialog handling as a failed
        // response.
        notifyRequestFailed();
    }

    private void refreshChart() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28576, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        //分割线数据
        calculateSeries(items);
        if (yTextView != null) {
            yTextView.refreshData(yTexts);
            // At least three grid rows are drawn; with more labels the rows match the gaps between
            // them, e.g. five labels give four rows.
            if (yTexts.length <= 3) {
                curveGrid.setRow(3);
            } else {
                // 和分割线对应
                curveGrid.setRow(yTexts.length - 1);
            }
        }
        //组合绩效走势图数据
        if (chartView != null) {
            // The chart range uses the rounded tick bounds so that the line lines up with the y
            // labels; the middle value is the midpoint, e.g. 120 and 80 give 20.
            range = new TagMaxMin(axisMax, axisMin, (axisMax - axisMin) / 2);
            // The series is drawn in one fixed colour; nothing is drawn when calculateSeries found
            // no points.
            if (xCoords != null && values != null) {
                chartView.refreshData(xCoords, values, range, com.evtanix.ifind.android.R.color.ifind_color_ed6d6d, false);
            }
        }
    }

    // 计算曲线坐标点
    private void calculateSeries(List<YjzbResponseModel.ItemModel> items) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 28577, new Class[]{List.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // An empty or null list clears the arrays, which makes refreshChart skip the line.
        if (items == null || items.size() <= 0) {
            values = null;
            xCoords = null;
            yTexts = null;
            return;
        }
        PortfolioManagementHelper helper = PortfolioManagementHelper.INSTANCE;
        int number = items.size();
        values = new double[number];
        xCoords = new float[number];
        // The x layout comes from screen width, not from this view's measured width, so it can run
        // before layout.
        float width = getViewWidth();
        double max = 0;
        double min = 0;
        for (int i = 0; i < number; i++) {
            YjzbResponseModel.ItemModel item = items.get(i);
            String cbj = item.getValue();
            // Points spread evenly from 0 to width; a single point sits in the middle, and the
            // last point is pulled 2px in so it is not clipped. With 5 points and width 300: 0,
            // 75, 150, 225, 298.
            if (number == 1) {
                // 距离变形处理
                xCoords[i] = width / 2;
            } else if (number == 2 && (i == (number - 1))) {
                xCoords[i] = width - 2;
            } else if (i == (number - 1)) {
                xCoords[i] = ((float) i / (number - 1)) * width - 2;
            } else {
                xCoords[i] = ((float) i / (number - 1)) * width;
            }
            // Values that parseDoubleSafe cannot read are plotted as whatever it returns for them.
            values[i] = helper.parseDoubleSafe(cbj);
            // The first value starts both bounds, so the zero defaults above never leak into the
            // range.
            if (i == 0) { // 初始化最大值和最小值
                max = values[i];
                min = values[i];
            }
            // else-if is enough because a value above max cannot also be below min.
            if (max < values[i]) { // 更新最大值
                max = values[i];
            } else if (min > values[i]) { // 更新最小值
                min = values[i];
            }
        }

        // 最大最小值处理

        double delta = max - min;
        // Pads the range so the line does not touch the top or bottom edge.
        double limit = 0.05;
        // 当最大值与最小值相等时，分别按比上一笔及下一笔向上及向下0.05展示
        if (delta != 0) {
            // The padding is a tenth of the spread: values 100..110 give a padding of 1, so the
            // range becomes 99..111. A flat series keeps the 0.05 padding, so 1.0 becomes
            // 0.95..1.05.
            limit = delta / 10;
        }

        min = min - limit;
        max = max + limit;

        // The padded bounds go to the tick helper, which also stores the rounded bounds in axisMin
        // and axisMax.
        yTexts = buildAxisTexts((float) max, (float) min);
        range = new TagMaxMin(max, min, (max - min) / 2);

    }


    private float getViewWidth() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28578, new Class[]{}, Float.TYPE);
            if (proxyResult.isSupported) {
                return (float) proxyResult.result;
            }
        }
        float width = DpToPXUtil.getScreenWidth(getContext());
        // 69dp is taken off the screen width for the space beside the plot; at 1080px and density
        // 3 this leaves 1080 - 207 = 873px.
        int pandPadding = DpToPXUtil.dip2px(getContext(), 69.0F);
        return width - pandPadding;
    }

    // 构建Y坐标系文本
    private BankBondTextView.TextData[] buildAxisTexts(float max, float min) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{max, min}, this, changeQuickRedirect, false, 28579, new Class[]{float.class, float.class}, BankBondTextView.TextData[].class);
            if (proxyResult.isSupported) {
                return (BankBondTextView.TextData[]) proxyResult.result;
            }
        }
        DataUnitUtils utils = DataUnitUtils.INSTANCE;
        // The helper picks the tick values from the padded bounds; the other arguments are passed
        // as given.
        List<Float> axisValues = utils.computeAxisValues(max, min, false, 0.0001f, 5, false);
        // No ticks means no y labels and no axisMin or axisMax update.
        if (axisValues.isEmpty()) {
            return null;
        }
        int number = axisValues.size();
        BankBondTextView.TextData[] textDataArrays = new BankBondTextView.TextData[number];
        for (int i = 0; i < number; i++) {
            float right = axisValues.get(i);
            // The first tick is stored as the axis minimum and the last as the axis maximum, so
            // the helper's list is read as ascending.
            if (i == 0) {
                axisMin = right;
            }
            if (i == axisValues.size() - 1) {
                axisMax = right;
            }
            // Each tick becomes a label formatted for the current series type.
            textDataArrays[i] = createTextData(right);
        }
        return textDataArrays;
    }

    // 更新X坐标系日期文本
    private void refreshXAxis() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28572, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Nothing is drawn before the views are bound.
        if (xTextView == null) {
            return;
        }
        PortfolioManagementChartHelper chartHelper = PortfolioManagementChartHelper.INSTANCE;
        // Labels are built from the span, the raw start and end texts and the parsed start date
        // that updateDateRange set.
        BankBondTextView.TextData[] textDataArrays = chartHelper.buildTextDatas(dateSpan, startDateText, endDateText, startDate);
        xTextView.refreshData(textDataArrays);
    }

    private void reset() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28586, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Clears the arrays and the request so that a removed view holds no stale points or
        // running fetch.
        if (items != null) {
            items.clear();
        }
        if (xCoords != null) {
            xCoords = null;
        }
        // Detaching the listeners stops the chart and picker from calling back into a removed
        // view.
        if (chartView != null) {
            chartView.setLinePressListener(null);
        }
        if (values != null) {
            values = null;
        }
        if (periodPicker != null) {
            periodPicker.setOnResultListener(null);
            periodPicker.retractContent();
        }
        cancelRequest();
    }

    // 更新日期跨度
    private void updateDateRange(String startDate, String endDate) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 28569, new Class[]{String.class, String.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The response dates are read as yyyy-MM-dd; on failure the stack trace is printed and the
        // older startDate is kept.
        try {
            this.startDate = dateFormat.parse(startDate);
        } catch (NumberFormatException | ParseException e) {
            e.printStackTrace();
        }
        PortfolioManagementChartHelper chartHelper = PortfolioManagementChartHelper.INSTANCE;
        // The helper gets both raw strings and the parsed start date to count the days.
        dateSpan = chartHelper.countDaysBetween(startDate, endDate, this.startDate);
    }

    private BankBondTextView.TextData createTextData(double value) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28580, new Class[]{double.class}, BankBondTextView.TextData.class);
            if (proxyResult.isSupported) {
                return (BankBondTextView.TextData) proxyResult.result;
            }
        }
        BankBondTextView.TextData result = new BankBondTextView.TextData();
        // Total-assets labels go through the app's number formatter; equity labels keep four
        // decimals, e.g. 1.23456 becomes 1.2346. Any other type leaves the text unset.
        if (type == ZZC_TYPE) {
            result.text = HexinUtils.formatNumber(String.valueOf(value), false);
        } else if (type == ZHJZ_TYPE) {
            result.text = String.format(Locale.CHINA, "%.04f", value);
        }
        // Every label takes the secondary text colour from the current skin.
        result.color = SkinManager.getInstance().getColor(R.color.common_second_text_color);
        return result;
    }

    // 填充时间区间选项
    private void fillPeriodPicker() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28582, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Each option carries its 1-based position as its value, so the picker returns 1 to 4, the
        // dateType values sent to the server.
        List<ExpandPopupPickerView.Item> items = new ArrayList<>();
        for (int i = 0, size = periodNames.length; i < size; i++) {
            items.add(new ExpandPopupPickerView.Item(periodNames[i], (i + 1)));
        }
        // The first option is selected to match the default dateType of 1.
        periodPicker.setData(items);
        periodPicker.select(0, true);
    }

    private void cancelRequest() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28593, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A fetch that never started leaves request null, so there is nothing to stop.
        if (request != null) {
            request.stopRequest();
        }
    }

    @Override
    public void hidenCurveFloaterAndCurveCursor() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28589, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Empties the tip and clears the selection so that the next touch starts with a full scan
        // in computeTouchPoint.
        if (chartPopView != null) {
            chartPopView.updatePosition(0.0F, 0.0F, "", null);
            selectedIndex = -1;
        }
    }

    // 通知请求失败
    private void notifyRequestFailed() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28574, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The failure path writes a local log entry with the type and period, then closes the
        // progress dialog before the listener callback.
        logDetailShow();
        MiddlewareProxy.cancelProgressDialog();
        if (requestStateListener != null) {
            requestStateListener.onRequestStart();
        }
    }

    private void logDetailShow() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28575, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // funName stays null for any other type, and string joining then writes the word null into
        // the tag.
        String funName = null;
        if (type == ZZC_TYPE) {
            funName = "zzc";
        } else if (type == ZHJZ_TYPE) {
            funName = "zhjz";
        }
        // The entry records the type, portfolio id and period of the request.
        Log.errorLocal("zhgl_request_log", ("performance_show_detail_" + funName) + ": portfolioId = " + portfolioId + ", dateType = " + dateType, true);
    }

    private void updatePopView() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28568, new Class[]{}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // The tip view is inflated only on the first call, with the layout picked by the type at
        // that moment; later calls detach that view and set it again with the new type.
        if (popView == null) {
            if (type == ZZC_TYPE) {
                popView = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.zhgl_zzc_pop_new, null);

            } else {
                popView = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.zhgl_zzc_pop, null);
            }
        } else {
            chartPopView.removeView(popView);
        }
        // The type is passed along with the view so that chartPopView can lay out the tip for this
        // series.
        chartPopView.setPopView(popView, type);

    }

    @Override
    public void onResult(@Nullable ExpandPopupPickerView.Item item) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 28592, new Class[]{ExpandPopupPickerView.Item.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The item's value is the 1-based period index set in fillPeriodPicker.
        Integer level = (Integer) item.getObj();
        dateType = level;
        // The range check keeps periodCodes in bounds; dateType 3 sends zzc.1Y for total assets or
        // zhjz.1Y for equity.
        if (dateType > 0 && dateType <= periodCodes.length) {
            if (type == ZZC_TYPE) {
                MiddlewareProxy.sendCbasJump("zzc." + periodCodes[dateType - 1], -1);
            } else if (type == ZHJZ_TYPE) {
                MiddlewareProxy.sendCbasJump("zhjz." + periodCodes[dateType - 1], -1);
            }
        }
        // Buffered analytics events are flushed at once, then the chart is fetched again for the
        // new period.
        MiddlewareProxy.flushCbas();
        request();
    }

    // 更新浮窗位置
    @Override
    public void onGraphTouch(int touchX, int touchY, int action, int rawX, int rawY) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{touchX, touchY, action, rawX, rawY}, this, changeQuickRedirect, false, 28588, new Class[]{int.class, int.class, int.class, int.class, int.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Touches are ignored until a series has been laid out.
        if (chartPopView == null || xCoords == null || xCoords.length <= 0) {
            return;
        }
        LineModel lineModel = chartView.getLineModel();
        int circleRadius = chartView.getCircleRadius();
        // Finds the point to highlight and updates selectedIndex as a side effect, which the
        // lookup below depends on.
        float[] touchPoint = computeLinePoint(lineModel, touchX, circleRadius);
        // The highlight ring has a 3dp radius and is drawn at the point found.
        chartPopView.updateLargeCircle((int) touchPoint[0], (int) touchPoint[1], DpToPXUtil.dip2px(getContext(), 3));
        // The tip shows the date and raw value text of the highlighted point; it is skipped while
        // selectedIndex is out of range.
        if (items != null && selectedIndex >= 0 && selectedIndex < items.size()) {

            YjzbResponseModel.ItemModel itemModel = items.get(selectedIndex);
            String dateValue = itemModel.getDate();
            String yValue = itemModel.getValue();
            chartPopView.updatePosition((int) touchPoint[0], (int) touchPoint[1], dateValue, new String[]{yValue});
        }
    }

    private float[] computeLinePoint(LineModel lineModel, int touchX, int circleRadius) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lineModel, touchX, circleRadius}, this, changeQuickRedirect, false, 28590, new Class[]{LineModel.class, int.class, int.class}, float[].class);
            if (proxyResult.isSupported) {
                return (float[]) proxyResult.result;
            }
        }
        // A zero point is returned when the chart has no line model or no series yet.
        float[] point = new float[2];
        // The chart's own x coordinates are used here; the first-touch scan in computeTouchPoint
        // uses xCoords instead.
        if (lineModel == null || xCoords == null) {
            return point;
        }
        final float[] baseKXCoords = lineModel.getXCoordinates();
        final List<LinePointModel> linePointModels = lineModel.getPoints();
        int number = baseKXCoords.length;
        // With a highlighted point, the selection moves at most one neighbour per touch event,
        // which keeps a drag smooth.
        if (selectedIndex >= 0 && selectedIndex < number) {
            float centerX = baseKXCoords[selectedIndex];
            float centerY = linePointModels.get(selectedIndex).getYCoordinate();
            // Returned coordinates are shifted by the circle radius on both axes, as
            // computeTouchPoint also does.
            point[0] = centerX + circleRadius;
            point[1] = centerY + circleRadius;
            // A positive offset means the finger is right of the current point; zero or negative
            // looks left.
            int offset = (int) (touchX - centerX);
            if (offset > 0) {
                if ((selectedIndex + 1) < number) {
                    float rightX = baseKXCoords[selectedIndex + 1];
                    float rightY = linePointModels.get(selectedIndex + 1).getYCoordinate();
                    // The move happens only past the halfway mark: with the current point at 100,
                    // the right one at 140 and a touch at 125, 25 is greater than 20, so the next
                    // point is chosen.
                    if (offset > (rightX - centerX) / 2) {
                        centerX = rightX;
                        centerY = rightY;
                        point[0] = centerX + circleRadius;
                        point[1] = centerY + circleRadius;
                        selectedIndex++;
                    }
                }
            } else {
                if ((selectedIndex - 1) >= 0) {
                    float leftX = baseKXCoords[selectedIndex - 1];
                    float leftY = linePointModels.get(selectedIndex - 1).getYCoordinate();
                    // The same halfway rule applies to the left neighbour, using the distance as a
                    // positive number.
                    if (-offset > (centerX - leftX) / 2) {
                        centerX = leftX;
                        centerY = leftY;
                        point[0] = centerX + circleRadius;
                        point[1] = centerY + circleRadius;
                        selectedIndex--;
                    }
                }
            }
        } else {
            // Without a highlighted point, the whole series is scanned to find a start point.
            point = computeTouchPoint(number, linePointModels, touchX, circleRadius);
        }
        return point;
    }

    private float[] computeTouchPoint(int size, List<LinePointModel> coords, int touchX, int circleRadius) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size, coords, touchX, circleRadius}, this, changeQuickRedirect, false, 28591, new Class[]{int.class, List.class, int.class, int.class}, float[].class);
            if (proxyResult.isSupported) {
                return (float[]) proxyResult.result;
            }
        }
        // Scans left to right and stops at the first point at or past the touch; the returned
        // point stays at zero when size is 0.
        float[] point = new float[2];
        for (int i = 0; i < size; i++) {
            float centerX = xCoords[i];
            float centerY = coords.get(i).getYCoordinate();
            selectedIndex = i;

            // The first point lying right of the touch plus the radius closes the scan. If the
            // touch is nearer the previous point, that point's coordinates are returned instead.
            // With points at 0 and 100, radius 5 and touch 30: 35 + 50 is below 100, so the point
            // at 0 is used.
            if (centerX > (touchX + circleRadius)) {
                if (i > 0) {
                    float lastCenterX = xCoords[i - 1];
                    float lastCenterY = coords.get(i - 1).getYCoordinate();
                    float offset = (centerX - lastCenterX) / 2;
                    if (touchX + circleRadius + offset < centerX) {
                        centerX = lastCenterX;
                        centerY = lastCenterY;
                    }
                }
                point[0] = centerX + circleRadius;
                point[1] = centerY + circleRadius;
                break;
            } else if (touchX - circleRadius > centerX) {
                if (i == size - 1) {
                    point[0] = centerX + circleRadius;
                    point[1] = centerY + circleRadius;
                    break;
                }
            } else {
                // A touch within one radius of a point selects that point directly.
                point[0] = centerX + circleRadius;
                point[1] = centerY + circleRadius;
                break;
            }
        }
        return point;
    }
}
