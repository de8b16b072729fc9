/*
 * Shows a two-part forecast chart: a history K-line canvas on the left (node 0, klinePageA) and a
 * forecast curve canvas on the right (node 1, klinePageB), with a header of analysis conditions
 * and a history accuracy rate, plus a bottom time scale. setData hands the raw data to klinePageA,
 * and its data-ready callback runs onForeground. onForeground trims the history model, builds the
 * forecast model from it and the changes array, and then calls updatePartPosition.
 * updatePartPosition scales B so that its first value lines up with A's last close, and sets each
 * canvas's vertical margins inside mCurveContain. Header taps open dialogs; confirming new
 * conditions reports them through the UpdateRequestParams and TopMixedKlinePageInitialHttpRequest
 * callbacks.
 */
package com.evtanix.android.forecast.forecast;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.forecast.ForecastUtil;
import com.evtanix.android.forecast.forecast.pojo.ForecastHistoryBean;
import com.evtanix.android.forecast.forecast.pojo.ForecastHistoryDetailBean;
import com.evtanix.android.forecast.select.ForecastKlineUnit;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.market.detail.curve.CurveGraphModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.CompatibleRoundedColorDrawable;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.UICreateUtils;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.garnodex.clicklimit.annotation.ClickLimit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Must be inflated from a layout that contains every id looked up in onFinishInflate. Most methods
 * index mKlineNodes at 0 and 1 directly, so they rely on initNodes having run.
 */
public class TopMixedKlinePage extends LinearLayout {

    private static final String TAG = TopMixedKlinePage.class.getSimpleName();

    private TextView analysisPeriodTitleTV;
    private TextView forecastTrendTitleTV;
    private TextView analysisRangeTV;
    private TextView analysisRangeContentTV;
    private TextView forecastTrendTV;
    private TextView forecastTrendContentTV;
    private TextView forecastTrendGraphTV;
    private TextView historyGraphAccuracyRateTV;
    private TextView historyGraphAccuracyRateContentTV;
    private ImageView forecastHelpIV;
    private ImageView forecastBiggerIV;
    private LinearLayout forecastTopHeadPageLL;
    private RelativeLayout headConfig;
    private ProgressBar loading;
    private JustKlinePage klinePageA;
    private JustKlinePage klinePageB;
    private BottomTimeScaleLayout mBottom;
    private RelativeLayout relativeLayout;
    private RelativeLayout mCurveContain;
    /**
     * Last measured width. onMeasure compares against it so that margins are recomputed only when
     * the width changes.
     */
    private int mWidth;
    /**
     * Pixel width of the history canvas, set in setContainParam and applied to node 0's CurveObj
     * in initCurveData.
     */
    private int leftWidth;
    /**
     * Pixel width of the forecast canvas, set in setContainParam and applied to node 1's CurveObj
     * in initCurveData.
     */
    private int rightWidth;
    /**
     * Exactly two nodes after initNodes: index 0 wraps klinePageA (history) and index 1 wraps
     * klinePageB (forecast).
     */
    private List<KlineNode> mKlineNodes = new ArrayList<>();
    // 模拟个股对应的Stockinfo
    EQBasicStockInfo stockInfo;

    // 预测天数
    @ForecastUtil.TypeForecastTimeValue
    private int predictDay;

    // 分析历史周期
    private int sampleType;

    // 预测趋势选择区域内容文本
    private TextView choiceAnalysisConditionTV;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private DataParse.ForecastReplyModel mDataModel;

    /**
     * Raw accuracy value, shown as "--" until set. It is formatted to a two-decimal percent in
     * onForeground.
     */
    private String mHistoryAccuracyRateValue = "--";

    /**
     * Prefix for the operation string sent when analysis conditions are confirmed. It starts
     * empty, so only the condition suffix is sent.
     */
    private String mEntranceCBAS = "";

    /**
     * Container width passed to setData. setContainParam subtracts the side padding from it to
     * size both canvases.
     */
    private int klineContainerWidth;

    /**
     * Told the new predictDay and sampleType before mTopMixedKlinePageInitialHttpRequest is asked
     * to reload.
     */
    private UpdateRequestParams mUpdateRequestParams;

    /**
     * Asked to reload data after the user confirms changed conditions. The reload is skipped if
     * this or mUpdateRequestParams is null.
     */
    private TopMixedKlinePageInitialHttpRequest mTopMixedKlinePageInitialHttpRequest;

    /**
     * Number of history points kept for the left canvas. It is computed in initCurveData and
     * reused by setDatePeriod to pick the first timestamp.
     */
    private int drawCount;

    /**
     * Per-step change values that initCurveData passes to ForecastUtil.getCurveDataBeanTop to
     * build the forecast model.
     */
    private double[] changes;

    /**
     * Forecast model built in initCurveData and shown by the detail dialog. It is null until the
     * first successful initCurveData.
     */
    private CurveUnitModel dialogCurveUnitModel;

    private UpdateKlineCount mUpdateKlineCount;

    /**
     * Receives drawCount each time initCurveData recomputes it.
     */
    public interface UpdateKlineCount {
        void updateKlineCount(int count);
    }

    /**
     * Receives the condition values chosen in the analysis dialog, already mapped to ints (0 when
     * a label is not in the maps).
     */
    public interface UpdateRequestParams {
        void updateRequestParams(@ForecastUtil.TypeForecastTimeValue int predictDay, int sampleType);
    }

    /**
     * Invoked last when the confirmed conditions differ from the ones shown.
     */
    public interface TopMixedKlinePageInitialHttpRequest {
        void initialHttpRequest();
    }

    public void setUpdateKlineCount(UpdateKlineCount updateKlineCount) {
        this.mUpdateKlineCount = updateKlineCount;
    }

    public void setUpdateRequestParams(UpdateRequestParams updateRequestParams) {
        this.mUpdateRequestParams = updateRequestParams;
    }

    public void setTopMixedKlinePageInitialHttpRequest(TopMixedKlinePageInitialHttpRequest topMixedKlinePageInitialHttpRequest) {
        this.mTopMixedKlinePageInitialHttpRequest = topMixedKlinePageInitialHttpRequest;
    }

    public TopMixedKlinePage(Context context) {
        super(context);
    }

    public TopMixedKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopMixedKlinePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the value. Canvas widths, the bottom scale and the title pick it up on the next
     * setContainParam or onForeground.
     */
    public void setPredictDay(@ForecastUtil.TypeForecastTimeValue int predictDay) {
        this.predictDay = predictDay;
    }

    /**
     * Stored only so it can be reported through mUpdateRequestParams.
     */
    public void setSampleType(int sampleType) {
        this.sampleType = sampleType;
    }

    public DataParse.ForecastReplyModel getDataModel() {
        return mDataModel;
    }

    public void setDataModel(DataParse.ForecastReplyModel dataModel) {
        mDataModel = dataModel;
    }

    public void setMHistoryAccuracyRateValue(String mHistoryAccuracyRateValue) {
        this.mHistoryAccuracyRateValue = mHistoryAccuracyRateValue;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Read on the next initCurveData. Replacing it does not redraw by itself.
     */
    public void setTrendLineArrayValue(double[] changes) {
        this.changes = changes;
    }

    /**
     * Order matters: header views and listeners first; both canvases must be found before
     * initNodes wraps them; mBottom and forecastBiggerIV must be found before onForeground uses
     * them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initHeadData();

        loading = (ProgressBar) findViewById(R.id.request_loading);

        klinePageA = (JustKlinePage) findViewById(R.id.forecast_kline_page_a);
        klinePageB = (JustKlinePage) findViewById(R.id.forecast_kline_page_b);

        initCurves();
        initNodes();
        mBottom = (BottomTimeScaleLayout)findViewById(R.id.bottom_layout);

        forecastBiggerIV = (ImageView) findViewById(R.id.forecast_bigger_image_view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Captured before super.onMeasure overwrites the measured width.
        int oldWidth = mWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        // 宽度变化后重新计算两部分画布位置
        if (oldWidth != mWidth && mWidth > 0) {
            updatePartPosition();
        }
    }

    /**
     * All header views are looked up before initChoiceAnalysisConditionView, initColor and
     * initClickEvent dereference them.
     */
    private void initHeadData() {
        relativeLayout = (RelativeLayout)findViewById(R.id.forecast_kline_page_rl);
        forecastTopHeadPageLL = (LinearLayout) findViewById(R.id.forecast_top_head_page);

        // headConfig is later measured against the screen width in
        // adjustChoiceAnalysisConditionPosition.
        headConfig = (RelativeLayout) forecastTopHeadPageLL.findViewById(R.id.forecast_analysis_config);
        choiceAnalysisConditionTV = findHeadPageTV(R.id.forecast_choice_analysis_condition_text_view);
        analysisRangeTV = findHeadPageTV(R.id.forecast_analysis_range_text_view);
        analysisRangeContentTV = findHeadPageTV(R.id.forecast_analysis_range_content_text_view);
        forecastTrendTV = findHeadPageTV(R.id.forecast_trend_text_view);
        forecastTrendContentTV = findHeadPageTV(R.id.forecast_trend_content_text_view);
        forecastTrendGraphTV = findHeadPageTV(R.id.forecast_trend_graph_text_view);
        historyGraphAccuracyRateContentTV = findHeadPageTV(R.id.forecast_history_graph_accuracy_rate_content_text_view);
        historyGraphAccuracyRateTV = findHeadPageTV(R.id.forecast_history_graph_accuracy_rate_text_view);
        forecastHelpIV = findHeadPageIV(R.id.forecast_help_image_view);
        // The two title labels are searched from the whole page, not only the header.
        analysisPeriodTitleTV = findTV(R.id.forecast_analysis_period_title_text_view);
        forecastTrendTitleTV = findTV(R.id.forecast_trend_title_text_view);

        initChoiceAnalysisConditionView();
        initColor();
        initClickEvent();
    }

    /**
     * 初始化请求的选择分析条件View
     */
    private void initChoiceAnalysisConditionView() {
        // Re-run when the condition entry is swapped to another TextView, so the new view gets the
        // same color and listener.
        choiceAnalysisConditionTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_blue_4691EE));

        choiceAnalysisConditionTV.setOnClickListener(new View.OnClickListener() {
            @ClickLimit(value = 1000)
            @Override
            public void onClick(View v) {
                processAnalysisConditionView();
            }
        });
    }

    /**
     * Three views open the condition dialog, three open the accuracy dialog, and the chart area
     * opens the detail dialog.
     */
    private void initClickEvent(){
        analysisPeriodTitleTV.setOnClickListener(new View.OnClickListener() {
            @ClickLimit(value = 1000)
            @Override
            public void onClick(View v) {
                //点击分析周期
                processAnalysisConditionView();
            }
        });
        forecastTrendContentTV.setOnClickListener(new View.OnClickListener() {
            @ClickLimit(value = 1000)
            @Override
            public void onClick(View v) {
                //点击预测趋势
                processAnalysisConditionView();
            }
        });
        forecastHelpIV.setOnClickListener(v -> {
            //点击问号icon
            processAccuracyIntroduceView();
        });

        historyGraphAccuracyRateContentTV.setOnClickListener(v -> {
            //点击历史准确度--%
            processAccuracyIntroduceView();
        });

        historyGraphAccuracyRateTV.setOnClickListener(v -> {
            //点击历史准确度
            processAccuracyIntroduceView();
        });

        relativeLayout.setOnClickListener(v -> {
            //点击预测章节
            processDetailGraphView();
        });
    }

    private ImageView findHeadPageIV(int id) {
        return (ImageView) forecastTopHeadPageLL.findViewById(id);
    }

    private TextView findHeadPageTV(int id) {
        return (TextView) forecastTopHeadPageLL.findViewById(id);
    }

    /**
     * 寻找TextView
     *
     * @param id id
     * @return TextView
     */
    private TextView findTV(int id) {
        return (TextView) findViewById(id);
    }

    /**
     * Each content label gets its own rounded gray drawable instance, radius dp_2, rather than
     * sharing one.
     */
    private void initColor() {
        CompatibleRoundedColorDrawable analysisRangeContentDr =
                UICreateUtils.createRoundedDrawable(ThemeManager.getSkinColor(getContext(),
                        R.color.ifind_gray_F5F5F5), getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2), 0, 0);
        CompatibleRoundedColorDrawable forecastTrendContentDr =
                UICreateUtils.createRoundedDrawable(ThemeManager.getSkinColor(getContext(),
                        R.color.ifind_gray_F5F5F5), getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2), 0, 0);

        analysisRangeTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.fennevex.R.color.gray_666666));
        analysisRangeContentTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_gray_323232));
        analysisRangeContentTV.setBackground(analysisRangeContentDr);

        forecastTrendTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.fennevex.R.color.gray_666666));
        forecastTrendContentTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_gray_323232));
        forecastTrendContentTV.setBackground(forecastTrendContentDr);

        forecastTrendGraphTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.new_textcolor));

        historyGraphAccuracyRateContentTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_gray_323232));
        historyGraphAccuracyRateTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.new_textcolor));

        forecastHelpIV.setBackgroundResource(ThemeManager.resolveDayColor(getContext(), R.drawable.forecast_history_accuracy_rate_introduce_icon));


        analysisPeriodTitleTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_gray_323232));
        analysisPeriodTitleTV.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.forecast_analysis_period));

        forecastTrendTitleTV.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_gray_323232));
        forecastTrendTitleTV.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.forecast_trend));

        // The trend title starts blank; setAnalysisAndTrendWidth later only resizes it.
        forecastTrendTitleTV.setText("");
    }

    /**
     * Gives the curve container a 1-pixel border with no fill and no corner radius.
     */
    private void initCurves() {
        mCurveContain = (RelativeLayout) findViewById(R.id.kline_surface_contain);
        CompatibleRoundedColorDrawable drawable = UICreateUtils.createRoundedDrawable(
                0, 0, ThemeManager.getSkinColor(HXCommonContext.getAppContext(), com.evtanix.form.R.color.common_main_line_color), 1);
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mCurveContain.setBackgroundDrawable(drawable);
        } else {
            mCurveContain.setBackground(drawable);
        }
    }

    /**
     * 设置预测
     *
     * @param width width
     * @param containerSpaceWidth 容器宽度
     */
    public void setAnalysisAndTrendWidth(int width, int containerSpaceWidth) {
        // Left title takes what the right part leaves. For example, containerSpaceWidth 1000 and
        // width 400 give the period title 600 and the trend title 400, matching the two canvases
        // below.
        int analysisPeriodLeftWidth = containerSpaceWidth - width;

        analysisPeriodTitleTV.setWidth(analysisPeriodLeftWidth);
        forecastTrendTitleTV.setWidth(width);
    }

    /**
     * 预测趋势选择区域详情图弹窗
     */
    private void processDetailGraphView() {
        // Built from dialogCurveUnitModel, which is still null if initCurveData has not produced a
        // forecast yet.
        View forecastTrendDetailGraphView = ForecastDialogViewManager.getForecastTrendDetailGraphView(
                getContext(), dialogCurveUnitModel, predictDay);

        // CurveObj.resetStaticData runs before the dialog closes, every time the user confirms.
        DialogInterface.OnClickListener positiveListener = (dialog, whichButton) -> {
            CurveObj.resetStaticData();
            dialog.dismiss();
        };

        // A single positive button with the "know" text; the detail graph is passed as the custom
        // body.
        Dialog dialog = CustomDialog.createStringColorDialog(getContext(), "预测走势详情图",
                getContext().getResources().getString(R.string.know), null,
                ResFinder.getStringResource(getContext(),R.string.popup_view_title_color),
                ResFinder.getStringResource(getContext(),R.string.popup_view_title_color),
                null, positiveListener, null,
                true, forecastTrendDetailGraphView);

        dialog.show();
    }
    /**
     * 预测趋势选择区域进入分析条件弹窗
     */
    private void processAnalysisConditionView() {
        // The labels currently shown seed the dialog selection and the comparison made on OK.
        String period = (String)analysisRangeContentTV.getText();
        String analysis = (String)forecastTrendContentTV.getText();
        // Array rather than locals, so that the listener lambdas can overwrite entry 0 (period)
        // and entry 1 (trend) as the user taps.
        String[] conditions = {period, analysis};
        List<TextView> analysisRangeList = new ArrayList<>();
        List<TextView> forecastTrendList = new ArrayList<>();

        // Red rounded background for the selected option and gray for the others. Both are handed
        // to processClickEvent together with the option lists.
        Drawable bgDrawable = UICreateUtils.createRoundedDrawable(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_red_E93030),
                getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2), 0, 0);
        Drawable selectedGrayBg =
                UICreateUtils.createRoundedDrawable(ThemeManager.getSkinColor(getContext(),
                        R.color.ifind_gray_F5F5F5), getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2), 0, 0);

        // Records the tapped period label. processClickEvent gets the whole period list so it can
        // restyle the tapped view against its siblings.
        View.OnClickListener analysisRangeListener = (view) -> {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                conditions[0] = textView.getText().toString();
                ForecastDialogViewManager.processClickEvent(getContext(), R.color.forecast_analysis_and_trend_font, bgDrawable,
                        com.fennevex.R.color.gray_666666, selectedGrayBg, textView, analysisRangeList);
            }

        };
        // Same as the period listener, but for trend options, writing entry 1.
        View.OnClickListener forecastTrendListener = (view) -> {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                conditions[1] = textView.getText().toString();
                ForecastDialogViewManager.processClickEvent(getContext(), R.color.forecast_analysis_and_trend_font, bgDrawable,
                        com.fennevex.R.color.gray_666666, selectedGrayBg, textView, forecastTrendList);
            }
        };

        // Fills analysisRangeList and forecastTrendList with the option views, preselecting period
        // and analysis.
        View choiceAnalysisConditionView = ForecastDialogViewManager.getChoiceAnalysisConditionView(
                getContext(), analysisRangeListener, forecastTrendListener,
                analysisRangeList, forecastTrendList, period, analysis);

        Dialog dialog = new CustomDialog.Builder(getContext())
                .setTitleText("选择分析条件")
                .setPositiveColorHex(ResFinder.getStringResource(getContext(),R.string.popup_view_title_color))
                .setPositiveButton(getContext().getResources().getString(com.fennevex.R.string.button_ok), (dialog1, whichButton) -> {
            dialog1.dismiss();

            // Reports the chosen pair before comparing, so the report is sent even when nothing
            // changed.
            HexinCBASUtil.sendOperateCbasWithPage(1, mEntranceCBAS + ForecastDialogViewManager.getChoiceAnalysisConditionSuffixCBAS(conditions[0], conditions[1]), stockInfo, true);


            // 点击OK，判断是否要重新发送请求
            boolean shouldRequestForecastTrendData = shouldRequestForecastTrendData(conditions);

            // Reloads only when a label changed and both callbacks are set.
            // shouldRequestForecastTrendData has already written the new labels to the header
            // either way.
            if (shouldRequestForecastTrendData && mTopMixedKlinePageInitialHttpRequest != null && mUpdateRequestParams != null) {
                // Labels are mapped back to codes through the manager's maps. A label not in a map
                // yields 0.
                Integer predictDay = (Integer) ForecastDialogViewManager.getPredictDayMap().get(conditions[1]);
                Integer sampleType = (Integer) ForecastDialogViewManager.getSampleTypeMap().get(conditions[0]);
                this.predictDay = predictDay != null ? predictDay.intValue() : 0;
                this.sampleType = sampleType != null ? sampleType.intValue() : 0;
                // Widths are recomputed with the new predictDay before the reload starts.
                setContainParam();
                // Parameters are pushed before initialHttpRequest so the request uses the new
                // values.
                mUpdateRequestParams.updateRequestParams(this.predictDay, this.sampleType);
                mTopMixedKlinePageInitialHttpRequest.initialHttpRequest();
            }

        }).setCustomView(choiceAnalysisConditionView)
                .setMarginLeftOrRight(getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_36) * 2)
                .create();
        dialog.show();
        // Set after show; the dialog closes only through its buttons.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 判断是否要重新发送请求
     *
     * @param analysisConditionViewContents 数据
     * @return 是否要重新发送请求
     */
    private boolean shouldRequestForecastTrendData(String[] analysisConditionViewContents) {
        // Compares the chosen labels with the header labels and then writes the chosen labels into
        // the header, so it must run before the header is read again.
        boolean shouldRequest = true;

        String analysisRangeContent = analysisConditionViewContents[0];
        String forecastTrendContent = analysisConditionViewContents[1];

        // A null entry means no request. Otherwise it requests unless both texts match. For
        // example, same period with a different trend gives true.
        if (analysisRangeContent != null && forecastTrendContent != null) {
            shouldRequest = !(analysisRangeContent.equals(analysisRangeContentTV.getText())
                    && forecastTrendContent.equals(forecastTrendContentTV.getText()));
        } else {
            shouldRequest = false;
        }

        // Header text is updated even when no request follows, including with null values.
        analysisRangeContentTV.setText(analysisRangeContent);
        forecastTrendContentTV.setText(forecastTrendContent);

        return shouldRequest;
    }

    /**
     * 弹出历史准确率说明
     */
    private void processAccuracyIntroduceView() {
        // 先用占位数据显示表格
        List<ForecastHistoryDetailBean> forecastTableBodies = new ArrayList<>();
        // Three placeholder rows, one per forecast horizon, so the table renders at once. The
        // background result fills this same list later.
        forecastTableBodies.add(new ForecastHistoryDetailBean(getContext().getResources().getString(R.string.forecast_trend_five_day), "--", "--", "--"));
        forecastTableBodies.add(new ForecastHistoryDetailBean(getContext().getResources().getString(R.string.forecast_trend_twenty_day), "--", "--", "--"));
        forecastTableBodies.add(new ForecastHistoryDetailBean(getContext().getResources().getString(R.string.forecast_trend_sixty_day), "--", "--", "--"));

        // The dialog body is inflated first, and the table inside it is bound to the adapter over
        // the placeholder list.
        View historyAccuracyIntroduceView = ForecastDialogViewManager.getHistoryAccuracyIntroduceView(getContext());
        ListView dialogTableView = (ListView) historyAccuracyIntroduceView.findViewById(R.id.forecast_history_accuracy_rate_table_body);
        // The list is made non-focusable inside the dialog body.
        dialogTableView.setFocusable(false);
        ForecastHistoryAccuracyRateTableAdapter adapter = new ForecastHistoryAccuracyRateTableAdapter(getContext(), forecastTableBodies);
        dialogTableView.setAdapter(adapter);

        DialogInterface.OnClickListener positiveListener = (dialog, whichButton) -> dialog.dismiss();

        Dialog dialog = CustomDialog.createStringColorDialog(getContext(), "历史准确度说明",
                null, getContext().getResources().getString(R.string.tools_page_tip_button_text),
                null,
                ResFinder.getStringResource(getContext(),R.string.popup_view_title_color),
                ResFinder.getStringResource(getContext(),R.string.popup_view_title_color),
                positiveListener, null,
                true, historyAccuracyIntroduceView);

        // Shown before the network call, so the placeholders are visible while loading.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        // 请求数据和表格展示
        if (stockInfo != null) {
            // 请求历史准确率数据
            String httpUrl = MiddlewareProxy.getUrlByName("http_forecast_history_url");
            // 请求预测历史准确率
            HexinThreadPool.getInstance().execute(() -> {
                // Network fetch and parse run on the pool thread. A null bean leaves the
                // placeholders in place.
                ForecastHistoryBean forecastHistoryBean = ForecastHistoryBean.getForecastHistoryBean(HexinUtils.httpGet(httpUrl));

                if (forecastHistoryBean != null) {
                    // 请求成功
                    //唤起UI线程，更新表格格式
                    GlobalHandler.post(() -> {
                        // Back on the main thread, the parsed data is written into the list the
                        // adapter already holds, and only then is the adapter notified.
                        forecastHistoryBean.transformForecastHistoryDetailBean(forecastHistoryBean.getData(), forecastTableBodies);
                        notifyDataSetChanged(adapter, forecastTableBodies);
                    });
                }
            });
        }
    }


    /**
     * 刷新表格接口延迟加载数据
     * @param adapter 表格适配器
     * @param forecastTableBodies 表格内容
     */
    private static void notifyDataSetChanged(final ForecastHistoryAccuracyRateTableAdapter adapter, final List<ForecastHistoryDetailBean> forecastTableBodies) {
        // Refreshes only when the list still has exactly three rows, the count the placeholders
        // set up.
        if (adapter != null && forecastTableBodies != null) {
            int forecastTableBodiesSize = forecastTableBodies.size();
            if (forecastTableBodiesSize == 3) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the list with two nodes: A at index 0 and B at index 1. Each node takes the
     * ForecastKlineUnit and model from its page.
     */
    public void initNodes() {
        mKlineNodes = new ArrayList<>();

        // Transparent, so the container's border and anything behind the canvases stay visible.
        klinePageA.setBackgroundColor(0x0);
        mKlineNodes.add(new KlineNode(null, klinePageA));

        klinePageB.setBackgroundColor(0x0);
        mKlineNodes.add(new KlineNode(null, klinePageB));
    }

    /**
     * Runs once per processed node. Only the key past the last node (2) hides the loader and lays
     * out both canvases, so positioning waits until both models are ready.
     */
    private void postGoNext(int surfaceKey) {
        if (surfaceKey >= mKlineNodes.size()) {
            loading.setVisibility(View.GONE);
            updatePartPosition();
        }

    }

    /**
     * True only when no node is flagged as requesting and every node has a model. An empty list
     * returns true.
     */
    public boolean dataReceived() {
        for (int i = 0; i < mKlineNodes.size(); i++) {
            KlineNode node = mKlineNodes.get(i);
            if (node.isRequestIng || node.curveUnitModel == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false only for a node whose model is null while node 1 also has no stock info.
     * Otherwise positioning may go ahead.
     */
    private boolean allDataReceived() {
        for (int i = 0; i < mKlineNodes.size(); i++) {
            if (mKlineNodes.get(i).curveUnitModel == null && mKlineNodes.get(1).stockInfo == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every node's ForecastKlineUnit must report hasMeasured before margins are computed.
     */
    private boolean allUnitMeasured() {
        for (int i = 0; i < mKlineNodes.size(); i++) {
            if (!mKlineNodes.get(i).klineUnit.hasMeasured()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up the max/min for the class id of the model's first tech line. It returns null when
     * the model or its CurveObj is missing.
     */
    private CurveObj.TagMaxMin getTagMaxMin(CurveUnitModel unitModel) {
        if (unitModel == null) {
            return null;
        }
        CurveObj curveObj = unitModel.getCurveObj();
        if (curveObj != null) {
            return curveObj.getMaxMin(((TechLine) unitModel.getTechLines().get(0)).getLineDesc().getClassId());
        }
        return null;
    }

    /**
     * 以A的最后收盘价对齐B的走势，计算两部分画布在容器中的上下边距
     */
    public void updatePartPosition() {
        // Runs only after all units are measured and the data checks pass. A zero-size container
        // skips silently, and the next width change in onMeasure retries.
        if (allUnitMeasured() && allDataReceived()) {
            int containWidth = mCurveContain.getMeasuredWidth();
            int containHeight = mCurveContain.getMeasuredHeight();
            if (containWidth > 0 && containHeight > 0) {
                // Node 1's count, from setStockInfo, selects which of B's values is treated as its
                // first point.
                int count = mKlineNodes.get(1).count;
                CurveUnitModel modelA = mKlineNodes.get(0).curveUnitModel;
                CurveUnitModel modelB = mKlineNodes.get(1).curveUnitModel;
                CurveObj.TagMaxMin maxMinA = getTagMaxMin(modelA);
                if (maxMinA == null) {
                    Log.debug(TAG, "updatePartPosition maxMinA is null");
                    return;
                }
                CurveObj.TagMaxMin maxMinB = getTagMaxMin(modelB);
                double maxA = maxMinA.getMax();
                double minA = maxMinA.getMin();
                // Without B's range, A's range is used, which keeps the later arithmetic defined.
                double maxB = maxMinB != null ? maxMinB.getMax() : maxA;
                double minB = maxMinB != null ? maxMinB.getMin() : minA;

                // The last value of item 11 becomes lastA, the anchor price both canvases share.
                // An empty array aborts positioning.
                CurveObj.EQCurveItemData closeDataA = modelA.getCurveObj().getItemData(11);
                double[] closesA = closeDataA != null ? closeDataA.getValues() : null;
                if (closesA == null || closesA.length == 0) {
                    Log.debug(TAG, "updatePartPosition  closesA is null");
                    return;
                }

                double lastA = closesA[closesA.length - 1];
                double firstB;
                if (modelB != null && modelB.getCurveObj() != null) {
                    // B's anchor is its item 1012 value at index length - count. For example, 70
                    // values with count 61 use index 9. An out-of-range index falls back to 0, and
                    // a missing array falls back to lastA.
                    CurveObj.EQCurveItemData itemDataB = modelB.getCurveObj().getItemData(1012);
                    double[] valuesB = itemDataB != null ? itemDataB.getValues() : null;
                    int length = valuesB != null ? valuesB.length : 0;
                    int startIndex = length - count;
                    firstB = valuesB != null ? valuesB[startIndex < length && startIndex >= 0 ? startIndex : 0] : lastA;
                } else {
                    firstB = lastA;
                }

                // B按A的收盘价等比缩放
                double ratio = lastA / firstB;
                // Rescales B so that its first point equals lastA. For example, lastA 10 and
                // firstB 5 give ratio 2, so B's range 4..6 becomes 8..12.
                double scaledMaxB = maxB * ratio;
                double scaledMinB = ratio * minB;
                double baseY = 0.0;
                double pixelPerValue = 1.0;
                double shrink;
                double upper;
                double lower;
                // Each branch compares B's scaled range with A's and caps how far B may reach from
                // lastA. shrink never exceeds 1, so B can only be compressed, never stretched.
                if (scaledMaxB > maxA && scaledMinB >= minA) {
                    double range = scaledMaxB - lastA;
                    // B reaches only above A. The top is limited to minA + 2*(maxA - minA). For
                    // example, maxA 12, minA 8, lastA 10 and scaledMaxB 16 give (8 + 8 - 10) / 6 =
                    // 1, so upper stays 16.
                    shrink = Math.min(((maxA - minA) * 2.0 + minA - lastA) / range, 1.0);
                    upper = range * shrink + lastA;
                    lower = scaledMaxB;
                } else if (scaledMaxB <= maxA && scaledMinB < minA) {
                    double range = scaledMinB - lastA;
                    shrink = Math.min((maxA - (maxA - minA) * 2.0 - lastA) / range, 1.0);
                    lower = range * shrink + lastA;
                    upper = scaledMaxB;
                } else if (scaledMaxB > maxA && scaledMinB < minA) {
                    // B reaches past A on both sides. Its whole span is scaled about lastA to at
                    // most twice A's range. For example, A 8..12 with B 4..16 gives shrink 8/12.
                    shrink = Math.min((maxA - minA) * 2.0 / (scaledMaxB - scaledMinB), 1.0);
                    upper = (scaledMaxB - lastA) * shrink + lastA;
                    lower = (scaledMinB - lastA) * shrink + lastA;
                } else {
                    upper = scaledMaxB;
                    lower = upper;
                    shrink = 1.0;
                }

                // Picks the value span that maps onto the container height: A's range, extended to
                // upper and/or lower when they fall outside it. baseY is lastA's pixel row from
                // the top.
                double height = containHeight;
                // Worked case: A 8..12, lastA 10, height 200 gives span 4, pixelPerValue 50 and
                // baseY 100. With B scaled to 8..12, both canvases get top 0 and bottom 200.
                if (upper <= maxA && lower >= minA) {
                    double span = maxA - minA;
                    baseY = (maxA - lastA) * height / span;
                    pixelPerValue = height / span;
                } else if (upper > maxA && lower >= minA) {
                    double span = upper - minA;
                    baseY = height * (upper - lastA) / span;
                    pixelPerValue = height / span;
                } else if (upper <= maxA && lower < minA) {
                    double span = maxA - lower;
                    baseY = height * (maxA - lastA) / span;
                    pixelPerValue = height / span;
                } else if (upper > maxA && lower < minA) {
                    double span = upper - lower;
                    baseY = height * (upper - lastA) / span;
                    pixelPerValue = height / span;
                }

                // B's top and bottom rows use the same shrink about lastA as above. The "+ lastA -
                // lastA" leaves only the shrunk offset.
                double topB = baseY - ((scaledMaxB - lastA) * shrink + lastA - lastA) * pixelPerValue;
                double bottomB = baseY - ((scaledMinB - lastA) * shrink + lastA - lastA) * pixelPerValue;
                // A is laid out by its own range around the shared baseY, so its last close sits
                // on the same row as B's first value.
                reSetParams(0, lastA, maxA, minA, containHeight, baseY - (minA - lastA) * pixelPerValue,
                        baseY - (maxA - lastA) * pixelPerValue, containWidth);
                reSetParams(1, firstB, maxB, minB, containHeight, bottomB, topB, containWidth);
            }
        }
    }

    /**
     * Converts the row positions into RelativeLayout margins and a height. The width is recomputed
     * from the index, so it follows the current predictDay.
     */
    private void reSetParams(int index, double first, double max, double min, int h, double bottom, double top, int w) {
        if (index >= 0 && index <= mKlineNodes.size()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mKlineNodes.get(index).surfaceView.getLayoutParams();
            layoutParams.topMargin = (int) top;
            // bottom is a row counted from the top, so the bottom margin is its distance from the
            // container's lower edge. For example, h 200 and bottom 150 give 50.
            layoutParams.bottomMargin = h - (int) bottom;
            // 首值即为最高/最低值时边距少一像素
            if (first == max) {
                layoutParams.topMargin--;
            }
            if (first == min) {
                layoutParams.bottomMargin--;
            }
            layoutParams.width = getJustKLinePageWidth(index, w);
            // Height is whatever the two margins leave. For example, 200 - 100 - 0 gives 100.
            layoutParams.height = h - layoutParams.topMargin - layoutParams.bottomMargin;
            mKlineNodes.get(index).surfaceView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the visible state from the parsed data. The curves are built before the date range
     * and icon position, because both read node models that initCurveData replaces.
     */
    public void onForeground() {

        // 更新历史准确率
        if (historyGraphAccuracyRateContentTV != null) {
            // ForecastUtil.formatPercentForTwoDecimal turns the raw value into the displayed
            // percent; the default "--" is passed through the same call.
            String historyAccuracyRateText = ForecastUtil.formatPercentForTwoDecimal(mHistoryAccuracyRateValue);
            historyGraphAccuracyRateContentTV.setText(historyAccuracyRateText);
        }

        //设置天数
        if (forecastTrendGraphTV != null) {
            // For example, predictDay 20 gives "未来20日预测走势图".
            String title = "未来" + predictDay + "日预测走势图";
            forecastTrendGraphTV.setText(title);
        }

        loading.setVisibility(View.GONE);

        initCurveData();
        setDatePeriod();
        modifyIconPosition();
        adjustChoiceAnalysisConditionPosition();
    }

    /**
     * 调整顶部检索条Layout的显示位置
     */
    private void adjustChoiceAnalysisConditionPosition() {
        // Measured just before drawing, when headConfig has its real width. The listener removes
        // itself on first use, so it is checked once per onForeground.
        headConfig.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);

                // If the header is wider than 70% of the screen (756 px on a 1080 px screen), the
                // condition entry is hidden and tv_analysis_condition_change is used instead.
                if (headConfig.getWidth() > ScreenUtils.getScreenWidth() * 0.7) {
                    // 检索条过宽时改用另一个切换入口
                    choiceAnalysisConditionTV.setVisibility(View.GONE);
                    choiceAnalysisConditionTV = findHeadPageTV(R.id.tv_analysis_condition_change);
                    choiceAnalysisConditionTV.setVisibility(View.VISIBLE);

                    initChoiceAnalysisConditionView();
                }

                // Returning false cancels this draw pass, so the frame is drawn again with the
                // visibility change applied.
                return false;
            }
        });
    }

    /**
     * 更新大图图标
     */
    private void modifyIconPosition() {
        // Places the enlarge icon at the bottom-right or the top-right corner, in the half away
        // from the last close, using the combined range of both models.
        CurveUnitModel modelA = mKlineNodes.get(0).curveUnitModel;
        CurveUnitModel modelB = mKlineNodes.get(1).curveUnitModel;

        // Uses item id 1's range for both models, not the tech-line class id used by
        // updatePartPosition.
        CurveObj.TagMaxMin maxMinA = modelA.getCurveObj().getMaxMin(1);

        if (modelB.getCurveObj() == null) {
            return;
        }

        CurveObj.TagMaxMin maxMinB = modelB.getCurveObj().getMaxMin(1);

        double lastA = ForecastUtil.getCloseLastValue(modelA);

        if (maxMinA != null && maxMinB != null) {
            double max = Math.max(maxMinA.getMax(), maxMinB.getMax());
            double min = Math.min(maxMinA.getMin(), maxMinB.getMin());
            // For example, A 8..12 and B 9..14 give max 14, min 8 and middle 11. A last close of
            // 12 puts the icon at the bottom.
            double middleValue = (max + min) / 2.0;

            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (lastA >= middleValue) {
                // at bottom
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                iconLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4);
                iconLayoutParams.rightMargin = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4);
            } else {
                // at top
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                iconLayoutParams.topMargin = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4);
                iconLayoutParams.rightMargin = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4);
            }

            forecastBiggerIV.setLayoutParams(iconLayoutParams);
        }
    }

    /**
     * Labels the bottom scale with the timestamps of the first and last of the drawCount history
     * points still shown.
     */
    private void setDatePeriod() {
        CurveUnitModel unitModelA = mKlineNodes.get(0).curveUnitModel;
        int count = drawCount;
        if (unitModelA != null && unitModelA.getCurveObj() != null && unitModelA.getCurveObj().getItemData(1) != null) {
            double[] times = unitModelA.getCurveObj().getItemData(1).getValues();
            // Skips the update when there are fewer timestamps than drawCount. For example, 120
            // times with count 60 give indices 60 and 119.
            if (times != null && times.length >= count) {
                int startIndex = times.length - count;
                startIndex = startIndex < 0 || startIndex >= times.length ? 0 : startIndex;
                int endIndex = Math.max(times.length - 1, 0);

                Log.info(TAG, "start=" + startIndex + ",end=" + endIndex
                        + ",time.length="+times.length+",count.length="
                        + count + ",timeArray=" + Arrays.toString(times));

                mBottom.setTimes(times[startIndex], times[endIndex]);
            }
        }
    }

    /**
     * Passes the background event to each canvas and hides the loader.
     */
    public void onBackground() {
        for (int i = 0; i < mKlineNodes.size(); i++) {
            mKlineNodes.get(i).surfaceView.onBackground();
        }

        loading.setVisibility(View.GONE);
    }

    /**
     * Forwards removal to each canvas.
     */
    public void onRemove() {
        for (int i = 0; i < mKlineNodes.size(); i++) {
            mKlineNodes.get(i).surfaceView.onRemove();
        }
    }

    /**
     * Keys past the last node are ignored. count is kept on the node and also sets the unit's
     * K-line count. Node 1's count later picks B's anchor value in updatePartPosition.
     */
    public void setStockInfo(int surfaceKey, EQBasicStockInfo stockInfo, int count, String endTime, KlineGraphWithoutGrid.TipModel tipModel) {

        if (surfaceKey >= mKlineNodes.size()) {
            return;
        }
        mKlineNodes.get(surfaceKey).stockInfo = stockInfo;
        mKlineNodes.get(surfaceKey).count = count;
        mKlineNodes.get(surfaceKey).setKlineUnitData(count, endTime);
        mKlineNodes.get(surfaceKey).setKlineGraphTip(tipModel);
    }

    /**
     * The width is stored at once. The rest runs on the main thread: sizes are set, both
     * controllers are configured, and klinePageA's data-ready callback is set to onForeground
     * before the data is handed over.
     */
    public void setData(StuffBaseStruct data, int width) {

        this.klineContainerWidth = width;
        GlobalHandler.runOnMain(() -> {
            setVisibility(View.VISIBLE);
            setContainParam();
            klinePageA.curveCtrlNew.setCurveType(5);
            klinePageB.curveCtrlNew.setCurveType(5);
            klinePageA.curveCtrlNew.setStockInfo(stockInfo);
            klinePageB.curveCtrlNew.setStockInfo(stockInfo);

            klinePageA.curveCtrlNew.setDataReadyCallback(() -> onForeground());
            // Posted to the page's queue, so parsing starts after the layout changes above have
            // been queued.
            klinePageA.post(() -> {
                klinePageA.curveCtrlNew.dataReceive(null, data);
            });
        });
    }

    /**
     * 根据容器宽度设置左右两部分画布宽度及底部时间轴
     */
    public void setContainParam() {
        // Usable width after padding of dp_16 on each side. For example, if dp_16 is 48 px, 1080
        // becomes 984.
        int tempWidth = klineContainerWidth - getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_16) * 2;

        // Widths are written on the main thread. initCurveData reads leftWidth and rightWidth, so
        // this must run first.
        GlobalHandler.runOnMain(() -> {
            // left
            RelativeLayout.LayoutParams leftPageLayoutParams = (RelativeLayout.LayoutParams) mKlineNodes.get(0).surfaceView.getLayoutParams();
            leftWidth = getJustKLinePageWidth(0, tempWidth);
            leftPageLayoutParams.width = leftWidth;
            mKlineNodes.get(0).surfaceView.setLayoutParams(leftPageLayoutParams);

            // right
            RelativeLayout.LayoutParams rightPageLayoutParams = (RelativeLayout.LayoutParams) mKlineNodes.get(1).surfaceView.getLayoutParams();
            rightWidth = getJustKLinePageWidth(1, tempWidth);
            rightPageLayoutParams.width = rightWidth;
            mKlineNodes.get(1).surfaceView.setLayoutParams(rightPageLayoutParams);

            // The split ratios depend only on predictDay. They divide the same padded width for
            // the time scale.
            double leftRatio = ForecastUtil.getContainerLeftRatio(predictDay);
            double rightRatio = ForecastUtil.getContainerRightRatio(predictDay);

            mBottom.setDivideWidth(tempWidth, leftRatio, rightRatio);
            mBottom.setPeriodContent(predictDay + "日");

            // The header titles get the same split as the canvases, so each title sits above its
            // part.
            setAnalysisAndTrendWidth(getJustKLinePageWidth(1, tempWidth), tempWidth);
        });
    }

    /**
     * Key 0 gets the history width; keys 1 and above get the forecast width for the current
     * predictDay.
     */
    public int getJustKLinePageWidth(int surfaceKey, int containerWidth) {
        if (surfaceKey == 0) {
            return ForecastUtil.getCurveContainerLeftWidth(predictDay, containerWidth);
        } else if (surfaceKey == 1) {
            return ForecastUtil.getCurveContainerRightWidth(predictDay, containerWidth);
        }

        // 其余按右侧宽度计算
        return ForecastUtil.getCurveContainerRightWidth(predictDay, containerWidth);
    }

    /**
     * For each node, it rebuilds the model, sets the width and range, and draws. Node 0 must be
     * processed first, because node 1's forecast is derived from node 0's trimmed model.
     */
    public void initCurveData() {
        if (mKlineNodes == null || mKlineNodes.isEmpty()) {
            return;
        }

        for (int i = 0; i < mKlineNodes.size(); i++) {
            KlineNode node = mKlineNodes.get(i);

            // A null node stops the loop, so later nodes keep their previous models.
            if (node == null) {
                break;
            }

            // 获取预测分页中历史数据model
            CurveUnitModel historyUnitModel = node.curveUnitModel;

            if (i == 0) {
                // 股票个股分页
                // 根据传入预测天数计算要显示的数据数量
                drawCount = ForecastUtil.getCurveDataBeanCount(historyUnitModel);
                // The listener receives the count before the unit is resized with it.
                if (mUpdateKlineCount != null) {
                    mUpdateKlineCount.updateKlineCount(drawCount);
                }
                //根据计算出的数目初始化k线画布宽度
                node.klineUnit.setKlineCount(drawCount);

                // The unit is brought to the foreground with its view before its model is
                // replaced.
                node.klineUnit.onForeground(node.surfaceView);
                // Keeps the last drawCount points. For example, 250 points with drawCount 60 keep
                // indices 190 to 250.
                node.curveUnitModel = ForecastUtil.getCurveDataBeanBottom(historyUnitModel,
                        historyUnitModel.getCurveObj().getDataCount() - drawCount, historyUnitModel.getCurveObj().getDataCount());

                CurveUnitModel unit = node.curveUnitModel;
                CurveGraphModel graphModel = unit.getGraphModel();

                // The trimmed model starts drawing from its first point.
                graphModel.setStartIndex(0);
                CurveObj curveObj = unit.getCurveObj();
                // The history width is set before modifyKlineWidth reads the model.
                curveObj.setCurveWidth(leftWidth);

                node.klineUnit.modifyKlineWidth(node.curveUnitModel);

                // 直接初始画面
                curveObj.calculateMaxMin(0 , curveObj.getDataCount(),
                        ((TechLine) historyUnitModel.getTechLines().get(0)).getLineDesc(), true);
            } else {
                // 预测中线段数据 直接使用预测数据数量
                CurveUnitModel forecastModel = ForecastUtil.getCurveDataBeanTop(mKlineNodes.get(0).curveUnitModel,
                        -1, 61, 7101, 0 , 5, changes);
                // The result of ForecastUtil.getCurveDataBeanTop, called with fixed numeric
                // arguments and changes, is also kept for the detail dialog.
                dialogCurveUnitModel = forecastModel;

                // Without a forecast model, the loop stops before postGoNext(2), so the loader is
                // not hidden and positioning does not run here.
                if (dialogCurveUnitModel == null) {
                    break;
                }

                // 根据Bean和数据数量对equationView进行数据更新
                node.curveUnitModel = forecastModel;
                CurveUnitModel unit = node.curveUnitModel;
                CurveGraphModel graphModel = unit.getGraphModel();

                // The unit receives the forecast model directly. graphModel is null-checked here,
                // unlike node 0's.
                node.klineUnit.setModel(dialogCurveUnitModel);
                if (graphModel != null) {
                    graphModel.setStartIndex(0);
                    graphModel.setStockInfo(stockInfo);
                }
                // 画面初始化
                CurveObj curveObj = unit.getCurveObj();
                // The forecast width comes from setContainParam.
                curveObj.setCurveWidth(rightWidth);
                node.klineUnit.modifyKlineWidth(node.curveUnitModel);
            }

            // 计算线段最大最小值
            node.curveUnitModel.getCurveObj().calculateMaxMin();

            // Axis positions are requested after the range is recalculated.
            node.klineUnit.getCurveGraph().requestAxisPos();

            // For i = 1, this triggers updatePartPosition before node 1 is drawn, so its layout
            // margins are set by then.
            postGoNext(i + 1);

            // Redraws the unit from the node's current CurveObj.
            node.klineUnit.updateChildDataAndDraw(node.curveUnitModel.getCurveObj(), false);
        }
    }

    /**
     * Per-canvas state: the view, its ForecastKlineUnit, the model and the point count. Its fields
     * are read directly by the outer class.
     */
    @KeepNotProguard
    public class KlineNode {

        JustKlinePage surfaceView;
        ForecastKlineUnit klineUnit;
        boolean isRequestIng;
        int count;
        EQBasicStockInfo stockInfo;
        CurveUnitModel curveUnitModel;


        KlineGraphWithoutGrid.TipModel mTipModel;

        /**
         * klineUnit and curveUnitModel are set only when the view's unit is a ForecastKlineUnit;
         * otherwise both stay null.
         */
        KlineNode(EQBasicStockInfo info, JustKlinePage view) {
            stockInfo = info;
            surfaceView = view;
            if(view!=null && view.getKlineUnit() instanceof ForecastKlineUnit){
                klineUnit = (ForecastKlineUnit) view.getKlineUnit();
                curveUnitModel = klineUnit.getModel();
            }
        }

        /**
         * Does nothing when the node has no ForecastKlineUnit.
         */
        private void setKlineUnitData(int kLineCount, String endTime) {
            if (klineUnit != null) {
                klineUnit.setKlineCount(kLineCount);
                klineUnit.setEndTime(endTime);
            }
        }

        /**
         * Only stores the tip model on the node.
         */
        private void setKlineGraphTip(KlineGraphWithoutGrid.TipModel tipModel) {
            mTipModel = tipModel;
        }


    }
}
