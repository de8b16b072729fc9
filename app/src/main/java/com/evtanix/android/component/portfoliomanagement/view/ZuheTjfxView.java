/*
 * Shows a statistical analysis of one portfolio against a chosen performance benchmark over a
 * chosen date range. parseRuntimeParam reads the portfolio id, the timestamps and the initial
 * benchmark, then sets up the picker and dates and starts both the analysis request and the
 * benchmark-list request. A successful analysis response becomes a sectioned list of profit, risk
 * and risk-adjusted rows in the RecyclerView. Choosing another benchmark or date range updates
 * selectedIndex or startDate/endDate and calls request() again. performanceBases and
 * benchmarkCodes are parallel arrays indexed by selectedIndex, and onFinishInflate must bind the
 * views before parseRuntimeParam uses them.
 */
package com.evtanix.android.component.portfoliomanagement.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.portfoliomanagement.RequestStateListener;
import com.evtanix.android.component.portfoliomanagement.adapter.TjfxAdapter;
import com.evtanix.android.component.portfoliomanagement.model.TjfxItemModel;
import com.evtanix.android.component.portfoliomanagement.model.TjfxResponseModel;
import com.evtanix.android.component.portfoliomanagement.model.ZuheBenchmarkResponseModel;
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker;
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;
import com.fennevex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Acts as its own listener for the benchmark picker result, calendar clicks, the analysis response
 * and the date-range picker, so every user action and response comes back into this class.
 */
public class ZuheTjfxView extends RelativeLayout implements Component, ExpandPopupPickerView.OnResultListener, View.OnClickListener, BaseRequest.IOnParseFinishListener<TjfxResponseModel>, DoubleAndSingleDatePicker.ResultHandler {
    // 请求参数键
    private static final String PERFORMANCE_BASE_KEY = "performanceBase";
    /**
     * These two keys name the fields in the benchmark request body and are also read from each map
     * in the benchmark list response.
     */
    private static final String BENCHMARK_CODE_KEY = "benchmarkCode";
    private static final int COLUMN_COUNT = 3;
    private static final int DELAY_MS = 1000;

    // 提取标签和字段的常量
    private static final String[] PROFIT_LABELS = {
            "Alpha",
            "累计收益率",
            "年化收益率",
            "超额年化收益率",
            "最低单月回报",
            "正收益期数",
            "胜率"
    };

    /**
     * Parallel to PROFIT_LABELS: the i-th key fetches the value shown under the i-th label.
     * buildItemList loops over the label count and indexes this array, so a shorter key array
     * would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] PROFIT_KEYS = {
            "alpha",
            "cumulativeRate",
            "annualizedRate",
            "excessAnnualized",
            "minimumMonthly",
            "monthsEarnings",
            "winnRate"
    };

    private static final String[] RISK_LABELS = {
            "Beta",
            "R-Square",
            "波动率",
            "主动风险（跟踪误差）",
            "下行风险",
            "在险价值",
            "最大回撤",
            "最大回撤形成期",
            "最大回撤修复期",
            "连续下跌最大跌幅"
    };

    /**
     * Ten keys matching the ten RISK_LABELS entries in order; both arrays must change together.
     */
    private static final String[] RISK_KEYS = {
            "beta",
            "rsqure",
            "volatility",
            "trackingError",
            "downsideRisk",
            "riskValue",
            "maxRetreat",
            "maximumWithdrawal",
            "maximumRecovery",
            "biggestDropRow"
    };

    private static final String[] RISK_ADJUSTED_LABELS = {
            "信息比率（Information Ratio）",
            "索提诺比率（Sortino Ratio）",
            "夏普比率（Sharpe Ratio）",
            "特雷诺比率（Treynor Ratio）",
            "詹森阿尔法（Jensen Alpha）"
    };

    /**
     * Five keys matching RISK_ADJUSTED_LABELS by position.
     */
    private static final String[] RISK_ADJUSTED_KEYS = {
            "infoRatio",
            "sortinoRatio",
            "sharpeRatio",
            "treynoldRatio",
            "jensenAlpha"
    };

    /**
     * Notified when an analysis request finishes or fails; onRemove sets it to null.
     */
    private RequestStateListener stateListener;

    // 业绩基准列表
    private String[] performanceBases;
    /**
     * benchmarkCodes[i] is the code sent to the server for the display name performanceBases[i].
     * resetBenchmarks makes both one-element arrays, and applyBenchmarks replaces both together,
     * so their lengths match.
     */
    private String[] benchmarkCodes;
    /**
     * Hyphen-separated dates whose first part is the year (buildYearList and the date picker split
     * on "-"); they stay null until parseDateRange succeeds.
     */
    private String startDate;
    private String endDate;
    private TextView startDateView, endDateView;
    private ExpandPopupPickerView benchmarkPicker;
    private RecyclerView recyclerView;
    private Context context;
    private TjfxAdapter adapter;
    private DoubleAndSingleDatePicker datePicker;

    // 页面参数
    private String portfolioId;
    private String performanceBase;
    private String benchmarkCode;
    /**
     * A millisecond timestamp string; parseDateRange and onParseFinish divide it by 1000 before
     * formatting.
     */
    private String createTime;

    /**
     * Index into both benchmark arrays. Every code path that sets it uses indexOfBenchmark,
     * resetBenchmarks or a picker item index.
     */
    private int selectedIndex = 0;

    /**
     * Created on the first request and reused after that; each new call stops the previous one
     * first.
     */
    private GsonBaseRequestImp portfolioRequest;

    /**
     * While true, request() sends an empty startDate and onParseFinish takes the start date from
     * the response; it becomes false after the first successful response.
     */
    private boolean isFirstLoad = true;

    /**
     * Becomes true only after a non-empty benchmark list is applied. Until then, a click on the
     * picker fetches the list again.
     */
    private boolean benchmarksLoaded = false;
    private GsonBaseRequestImp benchmarkRequest;

    public ZuheTjfxView(Context context) {
        super(context);
        this.context = context;
    }

    public ZuheTjfxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ZuheTjfxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public int OnNotifyProcess(String src) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void dialogDisMiss() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Does nothing until a response has created the adapter.
     */
    private void clearAdapterData() {
        if (recyclerView != null && adapter != null) {
            adapter.clearData();
        }
    }

    /**
     * Linear search by display name. It falls back to 0 when there is no match, including a null
     * name, because equals(null) is false; entries are never null after applyBenchmarks. Example:
     * ["A","B"] with "B" gives 1, and with "C" gives 0.
     */
    private int indexOfBenchmark(String benchmarkName) {
        for (int k = 0, len = performanceBases.length; k < len; k++) {
            if (performanceBases[k].equals(benchmarkName)) {
                return k;
            }
        }
        return 0;
    }

    /**
     * Lists every calendar year from start to end inclusive, e.g. "2019-03-01" to "2021-06-30"
     * gives 2019年, 2020年, 2021年. It returns null for a null input or when the end year is earlier.
     * A non-numeric year is caught and an empty list is returned, because both parses run before
     * anything is added.
     */
    private List<String> buildYearList(String start, String end) {
        if (start == null || end == null) {
            return null;
        }

        List<String> yearList = new ArrayList<>();
        try {
            int startYear = Integer.parseInt(start.split("-")[0]);
            int endYear = Integer.parseInt(end.split("-")[0]);
            if (endYear > startYear) {
                int diff = endYear - startYear;
                for (int k = 0; k <= diff; k++) {
                    yearList.add((startYear + k) + "年");
                }
            } else if (endYear == startYear) {
                yearList.add(startYear + "年");
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return yearList;
    }

    /**
     * Turns the server's list of maps into the two parallel arrays, with missing fields stored as
     * "" so later lookups never meet null. Null or empty data returns early, leaving the one-entry
     * arrays and benchmarksLoaded false so that a later click retries.
     */
    private void applyBenchmarks(ZuheBenchmarkResponseModel responseModel, boolean shouldExpand) {
        List<? extends Map<String, ? extends String>> data = responseModel.getData();
        if (data == null || data.isEmpty()) return;

        int size = data.size();
        String[] finalPerformanceBases = new String[size];
        String[] finalBenchmarkCodes = new String[size];

        for (int i = 0; i < size; i++) {
            Map<String, ? extends String> item = data.get(i);
            String pb = item.get(PERFORMANCE_BASE_KEY);
            String bc = item.get(BENCHMARK_CODE_KEY);
            finalPerformanceBases[i] = pb != null ? pb : "";
            finalBenchmarkCodes[i] = bc != null ? bc : "";
        }

        this.performanceBases = finalPerformanceBases;
        this.benchmarkCodes = finalBenchmarkCodes;
        this.benchmarksLoaded = true;
        // Finds the starting benchmark again by name, so it stays selected in the full list, or
        // uses index 0 if it is absent.
        this.selectedIndex = indexOfBenchmark(performanceBase);

        benchmarkPicker.clear();
        refreshPickerData();
        // Once the list is loaded, picker clicks no longer need to start a fetch.
        benchmarkPicker.setSuperClickListener(null);

        // shouldExpand is true only when a picker click started the fetch, so the popup opens as
        // soon as its data arrives.
        if (shouldExpand) {
            benchmarkPicker.clickExpand();
        }
    }

    /**
     * Builds the rows in a fixed order: a header, then one row per label whose value is looked up
     * with the key at the same index, for each of the three sections. That gives 1+7, 1+10 and
     * 1+5, 25 rows in all.
     */
    private void buildItemList(TjfxResponseModel.TjfxModel result) {
        List<TjfxItemModel> itemList = new ArrayList<>();

        // 1. 收益部分
        TjfxItemModel profitHeader = new TjfxItemModel();
        profitHeader.setHead("收益");
        profitHeader.setHead(true);
        itemList.add(profitHeader);

        for (int i = 0; i < PROFIT_LABELS.length; i++) {
            TjfxItemModel item = new TjfxItemModel();
            item.setKey(PROFIT_LABELS[i]);
            item.setValue(result.getProfit().get(PROFIT_KEYS[i]));
            itemList.add(item);
        }

        // 2. 风险部分
        TjfxItemModel riskHeader = new TjfxItemModel();
        riskHeader.setHead("风险");
        riskHeader.setHead(true);
        itemList.add(riskHeader);

        for (int i = 0; i < RISK_LABELS.length; i++) {
            TjfxItemModel item = new TjfxItemModel();
            item.setKey(RISK_LABELS[i]);
            item.setValue(result.getRisk().get(RISK_KEYS[i]));
            itemList.add(item);
        }

        // 3. 经风险调整的收益部分
        TjfxItemModel adjustedRiskReturnHeader = new TjfxItemModel();
        adjustedRiskReturnHeader.setHead("经风险调整收益");
        adjustedRiskReturnHeader.setHead(true);
        itemList.add(adjustedRiskReturnHeader);

        for (int i = 0; i < RISK_ADJUSTED_LABELS.length; i++) {
            TjfxItemModel item = new TjfxItemModel();
            item.setKey(RISK_ADJUSTED_LABELS[i]);
            item.setValue(result.getRiskAdjusted().get(RISK_ADJUSTED_KEYS[i]));
            itemList.add(item);
        }

        showItems(itemList);
    }

    /**
     * Requests again only after parseRuntimeParam has set the portfolio and parseDateRange has
     * produced both dates; before that it sends nothing.
     */
    @Override
    public void onForeground() {
        if (portfolioId != null && startDate != null && endDate != null) {
            request();
        }
    }

    /**
     * Closes the picker popup and stops the analysis request; the benchmark request is stopped
     * only in onRemove.
     */
    @Override
    public void onBackground() {
        benchmarkPicker.retractContent();
        cancelRequests();
    }

    /**
     * Stops both requests and drops stateListener and the picker's result listener.
     */
    @Override
    public void onRemove() {
        cancelRequests();
        if (benchmarkRequest != null) {
            benchmarkRequest.stopRequest();
        }
        if (stateListener != null) {
            stateListener = null;
        }
        if (benchmarkPicker != null) {
            benchmarkPicker.setOnResultListener(null);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null) return;

        // Acts only when the value type is 255, and then treats the value as a Map<String,
        // String>.
        if (param.getValueType() == 255) {
            // Clears the previous portfolio's rows before the new parameters are applied.
            clearAdapterData();
            Map<String, String> value = (Map<String, String>) param.getValue();
            portfolioId = value.get("portfolioId");
            String now = value.get("now");
            createTime = value.get("createTime");
            benchmarkCode = value.get("benchmarkCode");
            performanceBase = value.get("performanceBase");

            // 初始化 benchmarkPicker
            setupPicker();

            // 初始化 startDate 和 endDate
            parseDateRange(createTime, now);
            startDateView.setText(startDate);
            endDateView.setText(endDate);

            // onClick and onParseFinish use the datePicker created here; it is only created when
            // both dates parsed and the year list is non-null.
            showDatePicker();

            // Both requests start together. Because isFirstLoad is still true, the analysis
            // request sends an empty start date.
            request();
            requestBenchmark(false);
        }
    }

    /**
     * 创建日期选择器并设置年份列表与当前日期
     */
    private void showDatePicker() {
        // 开始或结束日期为空时不创建
        if (startDate == null || endDate == null) {
            return;
        }
        List<String> yearList = buildYearList(startDate, endDate);
        if (yearList == null) {
            return;
        }
        // The picker receives the full date range, the years it may offer and the current start
        // and end parts to preselect.
        datePicker = new DoubleAndSingleDatePicker(getContext(), this, startDate, endDate);
        datePicker.setYearList(yearList);
        datePicker.setDates(startDate.split("-"), endDate.split("-"));
    }

    /**
     * Converts the millisecond timestamps to seconds with integer division (e.g. 1999 becomes 1)
     * before formatting. If either input is null or not a number, startDate and endDate keep their
     * earlier values, which are null on the first call.
     */
    private void parseDateRange(String createTime, String now) {
        if (createTime == null || now == null) {
            return;
        }
        try {
            long startMillis = Long.parseLong(createTime);
            long endMillis = Long.parseLong(now);
            startDate = DateUtil.formatDateFromSeconds(startMillis / 1000);
            endDate = DateUtil.formatDateFromSeconds(endMillis / 1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a one-entry list from the page parameters, so the picker can show and request the
     * current benchmark before the full list arrives.
     */
    private void resetBenchmarks() {
        performanceBases = new String[]{performanceBase};
        benchmarkCodes = new String[]{benchmarkCode};
        selectedIndex = 0;
    }

    private void setupPicker() {
        resetBenchmarks();

        benchmarkPicker.setOnResultListener(this);
        benchmarkPicker.setTextEllipsize(TextUtils.TruncateAt.END);
        benchmarkPicker.setTextMaxLines(1);
        benchmarkPicker.setTvExpandTextWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_84));
        benchmarkPicker.setItemGravity(Gravity.CENTER);
        benchmarkPicker.setTextLeftPadding(getContext().getResources().getDimension(R.dimen.DP_16));
        benchmarkPicker.setTextRightPadding(getContext().getResources().getDimension(R.dimen.DP_16));

        // This listener only acts while benchmarksLoaded is false: it fetches the list and asks
        // for the popup to open once the list arrives. applyBenchmarks removes it.
        benchmarkPicker.setSuperClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!benchmarksLoaded) {
                    requestBenchmark(true);
                }
            }
        });

        // Shows the single starting benchmark right away, selected at index 0.
        refreshPickerData();
    }

    /**
     * Each response gets a new layout manager and adapter, which replace all earlier rows instead
     * of merging with them.
     */
    private void showItems(List<TjfxItemModel> itemList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TjfxAdapter(context, itemList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The calendar container and its icon share one click handler, onClick.
     */
    private void bindViews() {
        benchmarkPicker = (ExpandPopupPickerView) this.findViewById(com.evtanix.ifind.android.R.id.expandIndicatorLayout);
        startDateView = (TextView) this.findViewById(com.evtanix.form.R.id.tvStartDate);
        endDateView = (TextView) this.findViewById(com.evtanix.form.R.id.tvEndDate);
        recyclerView = (RecyclerView) this.findViewById(com.evtanix.form.R.id.list);
        findViewById(com.evtanix.ifind.android.R.id.llCalendar).setOnClickListener(this);
        findViewById(com.evtanix.ifind.android.R.id.iv_calendar_icon).setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The dates are usually still null here, because parseRuntimeParam runs later and sets the
        // text views again itself.
        bindViews();
        startDateView.setText(startDate);
        endDateView.setText(endDate);
    }

    /**
     * Shared by every failure path: no network, a failed benchmark request, and an empty or
     * unsuccessful analysis response. It closes the progress dialog, logs the request parameters
     * when selectedIndex is within range, then notifies stateListener.
     */
    private void handleFailure() {
        MiddlewareProxy.cancelProgressDialog();
        // 安全访问 benchmarkCodes
        if (selectedIndex < benchmarkCodes.length) {
            String item = benchmarkCodes[selectedIndex];
            String logMsg = "detail_stat_analysis_detail_tjfx: " +
                    "portfolioId = " + portfolioId +
                    ", benchmarks = " + item +
                    ", startDate = " + startDate +
                    ", endDate = " + endDate;
            Log.errorLocal("zhgl_request_log", logMsg, true);
        }
        if (stateListener != null) {
            stateListener.onRequestStart();
        }
    }

    /**
     * 刷新选择者item
     */
    private void refreshPickerData() {
        List<ExpandPopupPickerView.Item> items = new ArrayList<>();
        for (int i = 0, len = performanceBases.length; i < len; i++) {
            items.add(new ExpandPopupPickerView.Item(performanceBases[i], i));
        }
        benchmarkPicker.setData(items);
        benchmarkPicker.select(selectedIndex, true);
    }

    // 取消统计分析请求
    private void cancelRequests() {
        if (portfolioRequest != null) {
            portfolioRequest.stopRequest();
        }
    }

    /**
     * Posts the user id, the portfolio, the selected benchmark code and the dates with a 20-second
     * timeout and caching turned off, so each call goes to the server. It requires benchmarkCodes
     * to be set and selectedIndex to be in range.
     */
    public void request() {
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            handleFailure();
            return;
        }
        final HttpRequestModel httpRequestModel = new HttpRequestModel();
        String url = MiddlewareProxy.resolveServerUrl("detail_stat_analysis");
        Map<String, String> body = new HashMap<>();
        body.put("userId", MiddlewareProxy.getUserId());
        body.put("portfolioId", portfolioId);
        body.put("benchmarks", benchmarkCodes[selectedIndex]);
        // On the first load, the start date is left empty for the server to decide; onParseFinish
        // then uses the start date it returns.
        if (isFirstLoad) {
            body.put("startDate", "");
        } else {
            body.put("startDate", startDate);
        }
        body.put("endDate", endDate);
        httpRequestModel.setUrlStr(url);
        httpRequestModel.setPostParams(body);
        httpRequestModel.setTimeout(20000);
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie());

        // Stopping the earlier request keeps only the newest parameter set running.
        if (portfolioRequest == null) {
            portfolioRequest = new GsonBaseRequestImp("detail_stat_analysis", TjfxResponseModel.class);
        } else {
            portfolioRequest.stopRequest();
        }
        RequestConfig loadCache = new RequestConfig();
        loadCache.setCacheMode(RequestConfig.CacheMode.NONE_CACHE);
        portfolioRequest.startRequest(httpRequestModel, this, loadCache);
    }

    /**
     * Fetches the benchmark list with a 2-second timeout and public caching. The anonymous
     * listener passes the result to applyBenchmarks with the caller's shouldExpand, and failures
     * go to handleFailure.
     */
    public void requestBenchmark(final boolean shouldExpand) {
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            handleFailure();
            return;
        }

        if (benchmarkRequest == null) {
            benchmarkRequest = new GsonBaseRequestImp("performance_benchmark", ZuheBenchmarkResponseModel.class);
        } else {
            benchmarkRequest.stopRequest();
        }
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        String url = MiddlewareProxy.resolveServerUrl("performance_benchmark");

        Map<String, String> body = new HashMap<>();
        // Sends the page's starting benchmark name and code.
        body.put(PERFORMANCE_BASE_KEY, performanceBase);
        body.put(BENCHMARK_CODE_KEY, benchmarkCode);

        httpRequestModel.setUrlStr(url);
        httpRequestModel.setPostParams(body);
        httpRequestModel.setTimeout(2000);
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie());

        RequestConfig loadCache = new RequestConfig();
        loadCache.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE);

        benchmarkRequest.startRequest(httpRequestModel, new BaseRequest.IOnParseFinishListener<ZuheBenchmarkResponseModel>() {
            @Override
            public void onParseFinish(ZuheBenchmarkResponseModel responseModel) {
                applyBenchmarks(responseModel, shouldExpand);
            }

            @Override
            public void onFailed(boolean canToast) {
                handleFailure();
            }
        }, loadCache);
    }

    /**
     * Acts only for the two calendar views, and only once both dates exist. It logs the event,
     * opens the start picker and then pushes the current dates into it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ((id == com.evtanix.ifind.android.R.id.iv_calendar_icon || id == com.evtanix.ifind.android.R.id.llCalendar)
                && startDate != null
                && endDate != null) {
            MiddlewareProxy.sendCbasJump("fenxi.time", -1);
            datePicker.showStartPicker();
            datePicker.setDates(startDate.split("-"), endDate.split("-"));
        }
    }

    @Override
    public void onFailed(boolean canToast) {
        handleFailure();
    }

    /**
     * The item's object is the array index stored by refreshPickerData. The choice is logged even
     * when it repeats the current one, but only a different index updates selectedIndex and
     * requests again.
     */
    @Override
    public void onResult(@Nullable ExpandPopupPickerView.Item item) {
        final int itemIndex = (int) item.getObj();

        // 安全访问 benchmarkCodes
        if (itemIndex < benchmarkCodes.length) {
            String sendStr = "fenxi." + benchmarkCodes[itemIndex];
            MiddlewareProxy.sendCbasJump(sendStr, -1);
        }

        // 如果选择的是之前选中的，不重复刷新
        if (selectedIndex == itemIndex) {
            return;
        }
        selectedIndex = itemIndex;
        MiddlewareProxy.showProgress();
        request();
    }

    /**
     * Accepts only three-part start and end arrays, joins each part with '-', updates the text
     * views and requests again. Since isFirstLoad is already false by then, the chosen start date
     * is sent.
     */
    @Override
    public void handle(String[] startDateArray, String[] endDateArray) {
        if (startDateArray != null && startDateArray.length == 3
                && endDateArray != null && endDateArray.length == 3) {
            startDate = startDateArray[0] + '-' + startDateArray[1] + '-' + startDateArray[2];
            endDate = endDateArray[0] + '-' + endDateArray[1] + '-' + endDateArray[2];
            startDateView.setText(startDate);
            endDateView.setText(endDate);
            MiddlewareProxy.showProgress();
            request();
        }
    }

    /**
     * A null response, missing data or an unsuccessful flag each goes to handleFailure; otherwise
     * the progress dialog is closed and stateListener is notified before the rows are built.
     */
    @Override
    public void onParseFinish(TjfxResponseModel responseModel) {
        if (responseModel == null) {
            handleFailure();
            return;
        }
        if (responseModel.getData() == null) {
            handleFailure();
            return;
        }
        if (!responseModel.requestSuccess()) {
            handleFailure();
            return;
        }
        MiddlewareProxy.cancelProgressDialog();
        if (stateListener != null) {
            stateListener.onRequestFail();
        }
        TjfxResponseModel.TjfxModel response = responseModel.getData();
        // Only the first successful response sets the start date, because later requests send the
        // user's own start date.
        if (isFirstLoad) {
            // 服务器出来的开始时间为空，设置显示为接口中的最小日期，即createTime
            if (TextUtils.isEmpty(response.getStartDate())) {
                // The server sent no start date, so createTime (milliseconds, divided by 1000 to
                // get seconds) is used as the earliest date.
                startDate = DateUtil.formatDateFromSeconds(Long.parseLong(createTime) / 1000);
            } else {
                startDate = response.getStartDate();
            }
            startDateView.setText(startDate);
            isFirstLoad = false;
            // The date picker gets the start date the server settled on together with the current
            // end date.
            datePicker.setInitDates(startDate, endDate);
        }
        buildItemList(responseModel.getData());
    }

    /**
     * The listener is kept until onRemove clears it.
     */
    public void setRequestStateListener(RequestStateListener stateListener) {
        this.stateListener = stateListener;
    }
}
