/*
 * Shows a ten-bar histogram of stock counts per price-change range, with four legend texts for the
 * rise, fall, limit-up and limit-down counts. After inflation, bindViews finds the child views,
 * fills the legend with "--", configures the HistogramView and builds a model of ten zero bars.
 * The histogramModel and its pillarModels list are built once and edited in place, then pushed to
 * the view again with setModel. updateView posts refreshChart to GlobalHandler: a nonzero status
 * resets everything, and otherwise noteArray fills the legend and pillarData fills the bars.
 * initTheme needs onFinishInflate to have run first, because it writes to the bound views.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.common.ColorHelper;
import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.HistogramView;
import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model.HistogramModel;
import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model.ValueModel;
import com.evtanix.android.component.firstpage.feedflow.pmzj.model.ZhangDieModelImpl;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 涨跌幅区间分布直方图
 */
public class DpBidYDHistogram extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView riseText;
    private TextView riseLimitText;
    private TextView fallText;
    private TextView fallLimitText;
    private HistogramView histogramView;

    /**
     * refreshChart reads this many entries from pillarData, so callers must pass at least ten.
     * initPillars builds its bars with a literal 10, so both values must change together.
     */
    public static final int HISTOGRAM_COUNT = 10;

    /**
     * Axis labels used when isCybOrKcb is true, with outer ranges reaching 12%. Label index i
     * matches bar index i, and the first five bars are coloured as rises.
     */
    private static final List<String> limitRangeLabels = Arrays.asList("涨停", "涨停~12%", "12%~7%", "7%~3%",
            "3%~0%", "0%~-3%",  "-3%~-7%", "-7%~-12%", "-12%~跌停", "跌停");
    /**
     * Default axis labels with ranges up to 7%. initChartModel sets these, and refreshChart
     * switches between the two lists on every call.
     */
    private static final List<String> defaultRangeLabels = Arrays.asList("涨停", "涨停~7%", "7%~5%", "5%~3%",
            "3%~0%", "0%~-3%",  "-3%~-5%", "-5%~-7%", "-7%~跌停", "跌停");
    /**
     * Indexed by buildNoteText: 0 rise, 1 fall, 2 limit-up, 3 limit-down. setChartNote pairs each
     * prefix with the noteArray entry of the same index.
     */
    private static final String[] statusPrefixes = new String[]{"上涨:", "下跌:", "涨停:", "跌停:"};
    private static final String companyUnit = "家";

    /**
     * A single model object is shared with histogramView for the view's lifetime and edited in
     * place rather than rebuilt.
     */
    private HistogramModel histogramModel = new HistogramModel();
    /**
     * The same list instance is registered on histogramModel, so editing an entry by index changes
     * the chart data directly. initPillars keeps exactly ten entries in it.
     */
    private List<ValueModel> pillarModels = new ArrayList<>();

    public DpBidYDHistogram(Context context) {
        super(context);
    }

    public DpBidYDHistogram(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDHistogram(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a 4dp circle used as the coloured dot beside each legend text. The colour resource is
     * resolved and then passed through the colour-blindness translation.
     */
    private ShapeDrawable createDotDrawable(int colorId) {
        OvalShape circle = new OvalShape();
        ShapeDrawable drawable = new ShapeDrawable(circle);
        drawable.setIntrinsicHeight(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_4));
        drawable.setIntrinsicWidth(DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_4));
        drawable.getPaint().setColor(ColorBlindnessManager.translateColor(ContextCompat.getColor(getContext(), colorId)));
        return drawable;
    }

    /**
     * Indices 0 and 2 (rise and limit-up) use the template from getColorTemplate(true), and
     * indices 1 and 3 use the one from getColorTemplate(false). For example, index 1 with value 35
     * yields "下跌:" + String.format(template, 35) + "家", which setChartNote parses with
     * Html.fromHtml.
     */
    private String buildNoteText(int index, int value) {
        String colorKey = (index == 0 || index == 2) ? ColorHelper.Companion.getColorTemplate(true) : ColorHelper.Companion.getColorTemplate(false);
        String formatted = String.format(colorKey, value);
        return statusPrefixes[index] + formatted + companyUnit;
    }

    private int getThemeColor(int colorId) {
        return CommonThemeManager.getColor(getContext(), colorId);
    }

    /**
     * Rebuilds all ten bars at height 0 with the text "0". Bars 0 to 4 take the up colour and bars
     * 5 to 9 take the down colour after colour-blindness translation. The list is then registered
     * on the model again.
     */
    private void initPillars() {
        pillarModels.clear();
        for (int i = 0; i < 10; i++) {
            ValueModel vm = new ValueModel();
            vm.setY(0);
            if (i < 5) {
                vm.setColor(ContextCompat.getColor(getContext(), com.evtanix.ifind.android.R.color.pmzj_histogram_up));
            } else {
                vm.setColor(ColorBlindnessManager.translateColor(ContextCompat.getColor(getContext(), com.evtanix.ifind.android.R.color.pmzj_histogram_down)));
            }
            vm.setShowTextColor(getThemeColor(R.color.gray_323232));
            vm.setShowText("0");
            vm.setShowTextFontSize(getResources().getDimensionPixelSize(R.dimen.font_20));
            pillarModels.add(vm);
        }
        histogramModel.setValueModels(pillarModels);
    }

    /**
     * Sets the default axis labels, the Y-axis names and multipliers from ZhangDieModelImpl, the
     * sizes, and a 60 rotation for the X labels, then creates the zero bars.
     */
    private void initChartModel() {
        histogramModel.setAxisXName(defaultRangeLabels);
        histogramModel.setAxisYName(Arrays.asList(ZhangDieModelImpl.unitLabels));
        histogramModel.setAxisYValue(Arrays.asList(ZhangDieModelImpl.unitMultipliers));
        histogramModel.setHorizontalLineHeight(getResources().getDimensionPixelOffset(R.dimen.dp_1));
        histogramModel.setAxisXRotateValue(60);
        histogramModel.setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp_20));
        histogramModel.setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp_20));
        histogramModel.setPillarWidth(getResources().getDimensionPixelOffset(R.dimen.dp_12));
        histogramModel.setAxisFontSize(getResources().getDimensionPixelSize(R.dimen.font_20));
        initPillars();
    }

    private void applyChartColors() {
        histogramModel.setAxisXColor(getThemeColor(R.color.gray_999999));
        histogramModel.setAxisYColor(getThemeColor(R.color.gray_999999));
        histogramModel.setHorizontalLineColor(getThemeColor(com.evtanix.ifind.android.R.color.pmzj_histogram_line_color));
        // This is the first setModel call after bindViews, so until initTheme, updateView or
        // clearHistogram runs, the view has no model.
        histogramView.setModel(histogramModel, null, "");
    }

    private void applyTextColors() {
        titleView.setTextColor(getThemeColor(R.color.gray_323232));
        int grayColor = getThemeColor(R.color.gray_999999);
        riseText.setTextColor(grayColor);
        riseLimitText.setTextColor(grayColor);
        fallText.setTextColor(grayColor);
        fallLimitText.setTextColor(grayColor);

        // The rise and limit-up dots use the up colour, and the two fall dots use the down colour,
        // matching the bar colours.
        riseText.setCompoundDrawablesWithIntrinsicBounds(createDotDrawable(com.evtanix.ifind.android.R.color.pmzj_histogram_up),
                null, null, null);
        riseLimitText.setCompoundDrawablesWithIntrinsicBounds(createDotDrawable(com.evtanix.ifind.android.R.color.pmzj_histogram_up),
                null, null, null);
        fallText.setCompoundDrawablesWithIntrinsicBounds(createDotDrawable(com.evtanix.ifind.android.R.color.pmzj_histogram_down),
                null, null, null);
        fallLimitText.setCompoundDrawablesWithIntrinsicBounds(createDotDrawable(com.evtanix.ifind.android.R.color.pmzj_histogram_down),
                null, null, null);
    }

    /**
     * The four legend views must be found before setChartNote(null), because that call writes "--"
     * into them. The chart is set to no animation and no touch handling before the model is built.
     */
    private void bindViews() {
        titleView = findViewById(com.evtanix.ifind.android.R.id.dby_hist_title);
        riseText = findViewById(com.evtanix.ifind.android.R.id.dby_hist_rise_text);
        int padding = DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_3);
        riseText.setPadding(padding, 0, 0, 0);
        riseLimitText = findViewById(com.evtanix.ifind.android.R.id.dby_hist_rise_limit_text);
        riseLimitText.setPadding(padding, 0, 0, 0);
        fallText = findViewById(com.evtanix.ifind.android.R.id.dby_hist_fall_text);
        fallText.setPadding(padding, 0, 0, 0);
        fallLimitText = findViewById(com.evtanix.ifind.android.R.id.dby_hist_fall_limit_text);
        fallLimitText.setPadding(padding, 0, 0, 0);
        setChartNote(null);

        histogramView = findViewById(com.evtanix.ifind.android.R.id.dby_histogram);
        histogramView.setOptimization(false);
        histogramView.setPillarTouchable(false);
        histogramView.setmAnimationTimeMillis(0);
        initChartModel();
    }

    /**
     * The axis labels are chosen before the status check, so a chart cleared for a nonzero status
     * still shows the correct label set for the board.
     */
    private void refreshChart(boolean isCybOrKcb, int status, int[] noteArray, int[] pillarData) {
        histogramModel.setAxisXName(isCybOrKcb ? limitRangeLabels : defaultRangeLabels);
        if (status != 0) {
            clearHistogram();
            return;
        }

        // noteArray needs at least four entries; null falls back to "--" in every legend text.
        setChartNote(noteArray);
        for (int i = 0; i < HISTOGRAM_COUNT; i++) {
            // Each bar gets its count as both height and label, for example a pillarData[3] of 120
            // gives bar 3 a height of 120 and the text "120". The model is pushed to the view
            // again after each bar.
            pillarModels.get(i).setY(pillarData[i]);
            pillarModels.get(i).setShowText(String.valueOf(pillarData[i]));
            histogramView.setModel(histogramModel, null, "");
        }
    }

    private void setChartNote(int[] noteArray) {
        // The legend is filled out of index order: riseText shows noteArray[0], riseLimitText
        // shows [2], fallText shows [1] and fallLimitText shows [3].
        if (noteArray != null) {
            riseText.setText(Html.fromHtml(buildNoteText(0, noteArray[0])));
            riseLimitText.setText(Html.fromHtml(buildNoteText(2, noteArray[2])));
            fallText.setText(Html.fromHtml(buildNoteText(1, noteArray[1])));
            fallLimitText.setText(Html.fromHtml(buildNoteText(3, noteArray[3])));
        } else {
            riseText.setText("--");
            riseLimitText.setText("--");
            fallText.setText("--");
            fallLimitText.setText("--");
        }
    }

    /**
     * Resets the legend to "--" and all bars to zero, but keeps the current axis labels. It
     * changes views directly, whereas updateView posts its work to GlobalHandler.
     */
    public void clearHistogram() {
        setChartNote(null);
        initPillars();
        histogramView.setModel(histogramModel, null, "");
    }

    public void initTheme() {
        applyTextColors();
        applyChartColors();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * The work runs later on GlobalHandler rather than in the caller's stack. The arrays are
     * captured by reference, so changing them before the post runs changes what gets drawn. The
     * parameter order differs from refreshChart.
     */
    public void updateView(final int status, final boolean isCybOrKcb, final int[] noteArray, final int[] pillarData) {
        GlobalHandler.post(() -> refreshChart(isCybOrKcb, status, noteArray, pillarData));
    }
}
