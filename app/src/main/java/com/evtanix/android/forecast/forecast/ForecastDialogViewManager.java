/*
 * Builds the three content views for the forecast dialog: the choice of analysis conditions, the
 * history-accuracy explanation with its table, and the trend detail chart. Each is inflated from a
 * layout and coloured through SkinManager. The choice view registers its range and period
 * TextViews in caller-supplied lists and marks the one whose text matches the current setting.
 * processClickEvent later walks those same lists to move the selection. Static maps, filled once
 * at class load from string resources, turn the displayed labels into request values and tracking
 * suffixes, so lookups succeed only with the exact label text.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.forecast.select.ForecastKlineUnit;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.tool.util.CompatibleRoundedColorDrawable;
import com.evtanix.ifind.tool.util.UICreateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ForecastDialogViewManager
 */
public class ForecastDialogViewManager {
    /**
     * 历史数据最多展示数量
     */
    public final static int HISTORY_DATA_MAX_SIZE = 9;
    public final static int LIST_MAX_SIZE = 3;
    // 选择分析条件
    public final static String sChoiceAnalysisConditionViewTitle = "选择分析条件";
    // 历史准确度说明
    public final static String sHistoryAccuracyRateIntroduceViewTitle = "历史准确度说明";
    // 预测走势详情图
    public final static String sForecastTrendDetailGraphViewTitle = "预测走势详情图";
    // 全部A股
    public final static int ALL_STOCK = 1;
    // 同行业
    public final static int SAME_INDUSTRY = 2;
    // 同流通市值
    public final static int SAME_FILE_MARKET_VALUE = 3;
    // 5日
    public final static int FIVE = 5;
    // 20日
    public final static int TWENTY = 20;
    // 60日
    public final static int SIXTY = 60;
    /**
     * 维护请求样本参数对应的文字类型
     */
    private static Map<String, Integer> sampleTypeMap = new HashMap<>();
    /**
     * 维护请求预测参数对应的文字类型
     */
    private static Map<String, Integer> predictDayMap = new HashMap<>();
    /**
     * 维护请求样本参数对应的埋点类型
     */
    private static Map<String, String> sampleCBASMap = new HashMap<>();
    /**
     * 维护请求预测日期对应的埋点类型
     */
    private static Map<String, String> predictCBASMap = new HashMap<>();

    static {
        // The static initializer runs once, on first use of the class, and dereferences
        // HXCommonContext.getContext(), so that context must already be available by then; the six
        // labels read here become the keys of all four maps.
        String sAllStock = HXCommonContext.getContext().getResources().getString(R.string.forecast_analysis_range_content);
        String sSameIndustry = HXCommonContext.getContext().getResources().getString(R.string.forecast_analysis_range_same_industry);
        String sSameFileMarketValue = HXCommonContext.getContext().getResources().getString(R.string.forecast_analysis_range_same_file_market_value);
        String sFiveDay = HXCommonContext.getContext().getResources().getString(R.string.forecast_trend_five_day);
        String sTwentyDay = HXCommonContext.getContext().getResources().getString(R.string.forecast_trend_twenty_day);
        String sSixtyDay = HXCommonContext.getContext().getResources().getString(R.string.forecast_trend_sixty_day);

        // Keys are the localized labels that the buttons display, so a caller can pass a clicked
        // view's text straight in; any other text gives null from get.
        sampleTypeMap.put(sAllStock, ALL_STOCK);
        sampleTypeMap.put(sSameIndustry, SAME_INDUSTRY);
        sampleTypeMap.put(sSameFileMarketValue, SAME_FILE_MARKET_VALUE);

        predictDayMap.put(sFiveDay, FIVE);
        predictDayMap.put(sTwentyDay, TWENTY);
        predictDayMap.put(sSixtyDay, SIXTY);

        // The tracking codes use the same label keys as the request maps above, so one label
        // resolves both its request value and its part of the tracking suffix.
        sampleCBASMap.put(sAllStock, "hushen");
        sampleCBASMap.put(sSameIndustry, "hangye");
        sampleCBASMap.put(sSameFileMarketValue, "shizhi");

        // Each day label maps to a tag ending in its day count, e.g. the twenty-day label gives
        // day20 here and TWENTY (20) in predictDayMap.
        predictCBASMap.put(sFiveDay, "day5");
        predictCBASMap.put(sTwentyDay, "day20");
        predictCBASMap.put(sSixtyDay, "day60");
    }

    /**
     * 获取历史准确度说明页面
     */
    public static View getHistoryAccuracyIntroduceView(Context context) {
        // A null context returns null before anything is inflated, so callers must handle a
        // missing view.
        if (context == null) {
            return null;
        }
        // The layout is inflated without a parent, so the root's own layout_ attributes are not
        // applied and the dialog that hosts the view decides how it is placed.
        LinearLayout viewRootContent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.forecast_history_accuracy_rate_introduce_view, null);
        if (viewRootContent == null) {
            return null;
        }
        // The layout must contain all four ids, since the calls below use the found views without
        // null checks.
        TextView tvHistoryAccuracyRateDescription = viewRootContent.findViewById(R.id.history_accuracy_rate_description_text_view);
        TextView tvHistoryAccuracyRateDescriptionContent = viewRootContent.findViewById(R.id.history_accuracy_rate_description_content_text_view);
        TextView tvHistoryAccuracyRateDetail = viewRootContent.findViewById(R.id.history_accuracy_rate_detail_text_view);
        TextView tvHistoryAccuracyRateDetailContent = viewRootContent.findViewById(R.id.history_accuracy_rate_detail_content_text_view);
        // 历史准确度说明
        tvHistoryAccuracyRateDescription.setText(R.string.forecast_history_accuracy_rate_description);
        tvHistoryAccuracyRateDescription.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
        // 历史准确度说明内容
        tvHistoryAccuracyRateDescriptionContent.setText(R.string.forecast_history_accuracy_rate_description_content);
        tvHistoryAccuracyRateDescriptionContent.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        // 历史准确度详情
        tvHistoryAccuracyRateDetail.setText(R.string.forecast_history_accuracy_rate_detail);
        tvHistoryAccuracyRateDetail.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
        // 历史准确度详情内容
        tvHistoryAccuracyRateDetailContent.setText(R.string.forecast_history_accuracy_rate_detail_content);
        tvHistoryAccuracyRateDetailContent.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
        // 设置表格显示
        initTableView(viewRootContent, context);
        return viewRootContent;
    }

    /**
     * 初始化表格数据
     */
    private static void initTableView(LinearLayout parentViewContent, Context context) {
        // Both guards matter only for direct callers; getHistoryAccuracyIntroduceView already
        // returns early on a null context or root.
        if (parentViewContent == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // 设置表格分割线
        View tableSeven = parentViewContent.findViewById(R.id.history_accuracy_rate_table_seven);
        // The seventh separator is found from the root, outside the head row, while separators one
        // to six are found inside headView further down.
        tableSeven.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_EEEEEE));
        // 设置表格头部信息
        LinearLayout headView = parentViewContent.findViewById(R.id.forecast_history_accuracy_table_head);
        // The height is set in code to the dp_36 dimension and replaces whatever the layout
        // declared; the cast to LinearLayout.LayoutParams requires the head row's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headView.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_36);
        headView.setLayoutParams(layoutParams);
        TextView tvHistoryAccuracyRateTableDescriptionContent = headView
                .findViewById(R.id.history_accuracy_rate_table_description_content_text_view);
        TextView tvHistoryAccuracyRateTableDetail = headView
                .findViewById(R.id.history_accuracy_rate_table_detail_text_view);
        TextView tvHistoryAccuracyRateTableDetailContent =
                headView.findViewById(R.id.history_accuracy_rate_table_detail_content_text_view);
        // The three header cells show the sample ranges in the order all A-shares, same industry,
        // same market value; the last two reuse the label strings of the choice view.
        tvHistoryAccuracyRateTableDescriptionContent.setText(R.string.forecast_history_accuracy_rate_all_a_stock);
        tvHistoryAccuracyRateTableDescriptionContent.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        // getDimensionPixelOffset already returns pixels, so COMPLEX_UNIT_PX applies the size
        // unchanged instead of scaling it a second time.
        tvHistoryAccuracyRateTableDescriptionContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.font_26));
        tvHistoryAccuracyRateTableDetail.setText(R.string.forecast_analysis_range_same_industry);
        tvHistoryAccuracyRateTableDetail.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        tvHistoryAccuracyRateTableDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.font_26));
        tvHistoryAccuracyRateTableDetailContent.setText(R.string.forecast_analysis_range_same_file_market_value);
        tvHistoryAccuracyRateTableDetailContent.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        tvHistoryAccuracyRateTableDetailContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.font_26));
        View tableOne = headView.findViewById(R.id.history_accuracy_rate_table_one);
        View tableTwo = headView.findViewById(R.id.history_accuracy_rate_table_two);
        View tableThree = headView.findViewById(R.id.history_accuracy_rate_table_three);
        View tableFour = headView.findViewById(R.id.history_accuracy_rate_table_four);
        View tableFive = headView.findViewById(R.id.history_accuracy_rate_table_five);
        View tableSix = headView.findViewById(R.id.history_accuracy_rate_table_six);
        // All six in-row separators share the ifind_gray_EEEEEE colour of the seventh separator,
        // so the whole table grid has one colour.
        tableOne.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_EEEEEE));
        tableTwo.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_EEEEEE));
        tableThree.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_EEEEEE));
        tableFour.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_EEEEEE));
        tableFive.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_EEEEEE));
        tableSix.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_EEEEEE));
    }

    /**
     * 获取预测走势详情图页面
     */
    public static View getForecastTrendDetailGraphView(Context context, CurveUnitModel model, int predictDays) {
        // Only the context is checked; model and predictDays go straight to the chart and the axis
        // label without validation.
        if (context == null) {
            return null;
        }
        LinearLayout viewRootContent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.forecast_trend_detail_graph_view, null);
        if (viewRootContent == null) {
            return null;
        }
        RoundView rvIncreaseStandardPoint = viewRootContent.findViewById(R.id.forecast_increase_standard_point);
        RoundView rvTrendPoint = viewRootContent.findViewById(R.id.forecast_trend_point);
        TextView tvZeroIncreaseStandardLineTextView = viewRootContent.findViewById(R.id.forecast_zero_increase_standard_line_text_view);
        TextView tvTrendCurveLineTextView = viewRootContent.findViewById(R.id.forecast_trend_curve_line_text_view);
        TextView tvCharacterDescriptionTextView = viewRootContent.findViewById(R.id.forecast_dialog_character_description_text_view);
        // Both legend dots get the dp_6 size; the standard-line dot takes its own forecast colour
        // and the trend dot gray_666666.
        rvIncreaseStandardPoint.setSize(context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6));
        rvIncreaseStandardPoint.setColor(SkinManager.getInstance().getColor(R.color.forecast_zero_increase_standard_line));
        rvTrendPoint.setSize(context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6));
        rvTrendPoint.setColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        tvZeroIncreaseStandardLineTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
        tvTrendCurveLineTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
        tvCharacterDescriptionTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
        RelativeLayout rlTrendDetailDialog = viewRootContent.findViewById(R.id.forecast_trend_detail_dialog_rl);
        // The background drawable is built from the ifind_gray_EEEEEE colour and the
        // line_width_1px dimension, which are passed in later argument slots than the ones the
        // selection drawables use.
        CompatibleRoundedColorDrawable trendDetailDialogBackground = UICreateUtils.createRoundedDrawable(0, 0,
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_EEEEEE), context.getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.line_width_1px));
        rlTrendDetailDialog.setBackground(trendDetailDialogBackground);
        // The chart's kline unit is cast to ForecastKlineUnit, so the layout must host a chart set
        // up with that unit type; setModel comes before notifyDraw so that the redraw uses the new
        // model.
        CurveView curvePage = (JustKlinePage) viewRootContent.findViewById(R.id.forecast_dialog_kline_page_b);
        ForecastKlineUnit klineUnit = (ForecastKlineUnit) curvePage.getKlineUnit();
        klineUnit.setModel(model);
        curvePage.notifyDraw();
        BottomTimeScaleLayout bottomTimeScaleLayout = viewRootContent.findViewById(R.id.forecast_trend_detail_dialog_bottom_layout);
        bottomTimeScaleLayout.setDivideWidth(viewRootContent.getWidth(), 0.0, 1.0);
        // The period label is the day count followed by the day suffix 日, e.g. predictDays 20
        // shows "20日".
        bottomTimeScaleLayout.setPeriodContent(predictDays + "日");
        return viewRootContent;
    }

    /**
     * 获取选择分析条件页面
     */
    public static View getChoiceAnalysisConditionView(Context context, View.OnClickListener analysisOnClickListener,
                                                      View.OnClickListener trendOnClickListener,
                                                      List<TextView> analysisList, List<TextView> trendList,
                                                      String analysisRangeStr, String forecastTrendStr) {
        // A null context returns null before either list is touched.
        if (context == null) {
            return null;
        }
        LinearLayout viewRootContent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.forecast_choice_analysis_condition_view, null);
        if (viewRootContent == null) {
            return null;
        }
        TextView tvAnalysisRangeTextView = viewRootContent.findViewById(R.id.forecast_dialog_analysis_range_text_view);
        TextView tvForecastTrendTextView = viewRootContent.findViewById(R.id.forecast_dialog_trend_text_view);
        TextView tvCharacterDescriptionTextView = viewRootContent.findViewById(R.id.forecast_dialog_character_description_text_view);
        // 选中与未选中状态的背景drawable
        int analysisFontSelectTextColor = com.evtanix.form.R.color.ifind_red_E93030;
        Drawable analysisSelectDrawable = UICreateUtils.createRoundedDrawable(SkinManager.getInstance().getColor(analysisFontSelectTextColor),
                context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2), 0, 0);
        int analysisFontNotSelectTextColor = R.color.ifind_gray_F5F5F5;
        Drawable analysisNotSelectDrawable = UICreateUtils.createRoundedDrawable(SkinManager.getInstance().getColor(analysisFontNotSelectTextColor),
                context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2), 0, 0);
        // Each init appends its three buttons to the given list in display order, attaches the
        // listener and preselects the button whose label equals the passed string; the lists are
        // appended to, not cleared, and processClickEvent later walks them.
        initAnalysisView(viewRootContent, context, analysisSelectDrawable, analysisNotSelectDrawable, analysisOnClickListener, analysisList, analysisRangeStr);
        initTrendView(viewRootContent, context, analysisSelectDrawable, analysisNotSelectDrawable, trendOnClickListener, trendList, forecastTrendStr);
        // 分析范围
        tvAnalysisRangeTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
        tvAnalysisRangeTextView.setText(R.string.forecast_analysis_range);
        // 预测走势
        tvForecastTrendTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
        tvForecastTrendTextView.setText(R.string.forecast_trend_title);
        // 文字说明
        tvCharacterDescriptionTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
        tvCharacterDescriptionTextView.setText(R.string.forecast_choice_analysis_condition_character_description);
        return viewRootContent;
    }

    /**
     * 初始化预测走势设置View
     *
     * @param forecastTrendList         预测走势存储View集合
     * @param forecastTrendStr          对应的预测走势显示的内容
     */
    private static void initTrendView(LinearLayout parentViewContent, Context context, Drawable forecastSelectDrawable,
                                      Drawable forecastNotSelectDrawable, View.OnClickListener onClickListener,
                                      List<TextView> forecastTrendList, String forecastTrendStr) {
        // These guards return before forecastTrendList is touched, so on null input the list stays
        // exactly as the caller passed it.
        if (parentViewContent == null) {
            return;
        }
        if (context == null) {
            return;
        }
        TextView tvFiveDayTextView = parentViewContent.findViewById(R.id.forecast_dialog_five_day_text_view);
        TextView tvTwentyDayTextView = parentViewContent.findViewById(R.id.forecast_dialog_twenty_day_text_view);
        TextView tvSixtyDayTextView = parentViewContent.findViewById(R.id.forecast_dialog_sixty_day_text_view);
        // The views are appended in the order five, twenty, sixty days; forecastTrendList must not
        // be null, because nothing here checks it.
        forecastTrendList.add(tvFiveDayTextView);
        forecastTrendList.add(tvTwentyDayTextView);
        forecastTrendList.add(tvSixtyDayTextView);
        tvFiveDayTextView.setOnClickListener(onClickListener);
        tvTwentyDayTextView.setOnClickListener(onClickListener);
        tvSixtyDayTextView.setOnClickListener(onClickListener);
        // 5日
        tvFiveDayTextView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        // All three buttons start in the unselected gray style, and only afterwards does
        // initSelectDefaultTextView restyle the matching one; reversing that order would erase the
        // preselection.
        tvFiveDayTextView.setBackground(forecastNotSelectDrawable);
        // The labels come from the same resources the static maps use as keys, which is what lets
        // a button's text match forecastTrendStr and the map lookups.
        tvFiveDayTextView.setText(R.string.forecast_trend_five_day);
        // 20日
        tvTwentyDayTextView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        tvTwentyDayTextView.setText(R.string.forecast_trend_twenty_day);
        tvTwentyDayTextView.setBackground(forecastNotSelectDrawable);
        // 60日
        tvSixtyDayTextView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        tvSixtyDayTextView.setText(R.string.forecast_trend_sixty_day);
        tvSixtyDayTextView.setBackground(forecastNotSelectDrawable);
        // 初始化选择部分
        initSelectDefaultTextView(context, R.color.forecast_analysis_and_trend_font,
                forecastSelectDrawable, forecastTrendList, forecastTrendStr);
    }

    /**
     * 初始化分析范围设置View
     */
    private static void initAnalysisView(LinearLayout parentViewContent, Context context, Drawable analysisSelectDrawable,
                                         Drawable analysisNotSelectDrawable, View.OnClickListener onClickListener,
                                         List<TextView> analysisRangeList, String analysisRangeStr) {
        if (parentViewContent == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Appended in the order all A-shares, same industry, same market value; analysisRangeList
        // must not be null, since only the layout and context are checked.
        TextView analysisRangeHuShenABStock = parentViewContent.findViewById(R.id.forecast_dialog_hu_shen_ab_text_view);
        TextView analysisRangeSameIndustry = parentViewContent.findViewById(R.id.forecast_dialog_same_industry_text_view);
        TextView analysisRangeSameFileMarketValue = parentViewContent.findViewById(R.id.forecast_dialog_same_file_market_value_text_view);
        analysisRangeList.add(analysisRangeHuShenABStock);
        analysisRangeList.add(analysisRangeSameIndustry);
        analysisRangeList.add(analysisRangeSameFileMarketValue);
        analysisRangeHuShenABStock.setOnClickListener(onClickListener);
        analysisRangeSameIndustry.setOnClickListener(onClickListener);
        analysisRangeSameFileMarketValue.setOnClickListener(onClickListener);
        // 沪深A股
        analysisRangeHuShenABStock.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        analysisRangeHuShenABStock.setText(R.string.forecast_analysis_range_content);
        // Every range button is first given the unselected drawable; the call at the end of the
        // method then restyles the one matching analysisRangeStr.
        analysisRangeHuShenABStock.setBackground(analysisNotSelectDrawable);
        // 同行业
        analysisRangeSameIndustry.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        analysisRangeSameIndustry.setText(R.string.forecast_analysis_range_same_industry);
        analysisRangeSameIndustry.setBackground(analysisNotSelectDrawable);
        // 同流通市值
        analysisRangeSameFileMarketValue.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        analysisRangeSameFileMarketValue.setText(R.string.forecast_analysis_range_same_file_market_value);
        analysisRangeSameFileMarketValue.setBackground(analysisNotSelectDrawable);
        // 初始化选择部分
        initSelectDefaultTextView(context, R.color.forecast_analysis_and_trend_font, analysisSelectDrawable,
                analysisRangeList, analysisRangeStr);
    }

    /**
     * 选中文字与给定内容相同的item。
     */
    private static void initSelectDefaultTextView(Context context, int fontColorResourceId, Drawable selectDrawableResourceId,
                                                  List<TextView> list, String content) {
        // On a null list, or a null or empty content string, nothing changes and every button
        // keeps its unselected style.
        if (list == null) {
            return;
        }
        if (content == null || content.isEmpty()) {
            return;
        }
        // The loop stops at the first view whose text equals content. For example, content equal
        // to the twenty-day label restyles only the second trend button; if nothing matches, no
        // button is selected.
        for (int i = 0; i < list.size(); i++) {
            TextView textView = list.get(i);
            CharSequence tempTextViewContent = textView.getText();
            if (content.equals(tempTextViewContent)) {
                // The selected text colour comes from the colour resource argument, separate from
                // the drawable, so the text colour and the background are each set on their own.
                setTextViewFontColor(context, fontColorResourceId, textView);
                setTextViewBackgroundColor(context, selectDrawableResourceId, textView);
                return;
            }
        }
    }

    /**
     * 处理选择分析条件中按钮的点击事件
     */
    public static void processClickEvent(Context context, int selectFontColorResourceId, Drawable selectDrawableResourceId,
                                         int notSelectFontColorResourceId, Drawable notSelectDrawableResourceId,
                                         TextView currentTextView, List<TextView> list) {
        // Views are compared by reference, not by text. The clicked view gets the selected colour
        // and drawable and every other view in the list gets the unselected pair. If
        // currentTextView is not in the list, all of them become unselected.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (currentTextView == list.get(i)) {
                modifyTextViewForClickEvent(context, selectFontColorResourceId, selectDrawableResourceId, currentTextView);
            } else {
                modifyTextViewForClickEvent(context, notSelectFontColorResourceId, notSelectDrawableResourceId, list.get(i));
            }
        }
    }

    /**
     * Applies one colour and drawable pair to one view; both helpers return silently on a null
     * context or view.
     */
    private static void modifyTextViewForClickEvent(Context context, int fontColorResourceId, Drawable drawableResourceId, TextView textView) {
        setTextViewFontColor(context, fontColorResourceId, textView);
        setTextViewBackgroundColor(context, drawableResourceId, textView);
    }

    /**
     * The int is a colour resource id, resolved through SkinManager at call time, not a ready
     * colour value.
     */
    private static void setTextViewFontColor(Context context, int fontColorResourceId, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        textView.setTextColor(SkinManager.getInstance().getColor(fontColorResourceId));
    }

    /**
     * The given Drawable itself becomes the background; the context is only null-checked and not
     * otherwise used.
     */
    private static void setTextViewBackgroundColor(Context context, Drawable drawableResourceId, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        textView.setBackground(drawableResourceId);
    }

    /**
     * Returns the shared static map itself, so any change a caller makes is seen by every later
     * lookup.
     */
    public static Map<String, Integer> getSampleTypeMap() {
        return sampleTypeMap;
    }

    /**
     * Maps a day label to 5, 20 or 60; unknown text gives null, which throws if it is unboxed to
     * an int.
     */
    public static Map<String, Integer> getPredictDayMap() {
        return predictDayMap;
    }

    /**
     * 获取埋点
     */
    public static String getChoiceAnalysisConditionSuffixCBAS(String sample, String day) {
        // Builds "." plus the sample code, then "." plus the day code; e.g. the all-stock label
        // with the sixty-day label gives ".hushen.day60". A label missing from either map is
        // appended as the text "null", as StringBuilder does for a null String.
        StringBuilder suffixBuilder = new StringBuilder();
        suffixBuilder.append(".");
        suffixBuilder.append(sampleCBASMap.get(sample));
        suffixBuilder.append(".");
        suffixBuilder.append(predictCBASMap.get(day));
        return suffixBuilder.toString();
    }
}
