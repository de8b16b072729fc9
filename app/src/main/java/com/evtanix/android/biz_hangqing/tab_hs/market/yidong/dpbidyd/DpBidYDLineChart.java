/*
 * Combines a DpBidYDLineChartNote header with a LineChartView that draws separate left-axis and
 * right-axis line sets. After inflation, initViews binds both views, shows "--" in the header and
 * configures the axis with 61 points and three time labels. updateView posts to GlobalHandler: a
 * nonzero status clears the header and both line sets, and otherwise it writes two header values
 * and replaces the lines. initTheme depends on initViews having created axisConfig.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标头的折线图视图
 */
public class DpBidYDLineChart extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DpBidYDLineChartNote noteView;
    private LineChartView lineChartView;
    private LineChartAxisConfig axisConfig;

    /**
     * Passed to the LineChartAxisConfig constructor together with the left and right precisions.
     */
    private static final int POINT_COUNT = 61;
    private static final int LEFT_PRECISION = 2;
    private static final int RIGHT_PRECISION = 2;

    public DpBidYDLineChart(Context context) {
        super(context);
    }

    public DpBidYDLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both line sets are handed over before a single updateView call, so the chart redraws once
     * with left and right data in step.
     */
    private void addLines(List<LineModel> leftModels, List<LineModel> rightModels) {
        lineChartView.addLeftLines(leftModels);
        lineChartView.addRightLines(rightModels);
        lineChartView.updateView();
    }

    private int getThemeColor(int colorId) {
        return CommonThemeManager.getColor(getContext(), colorId);
    }

    /**
     * noteView must be bound before setNoteValue runs, because setNoteValue dereferences it. The
     * axis config is applied only after its labels and style are set.
     */
    private void initViews() {
        noteView = findViewById(R.id.dby_chart_note);
        setNoteValue("--", "--");
        lineChartView = findViewById(R.id.dby_line_chart);
        axisConfig = new LineChartAxisConfig(POINT_COUNT, LEFT_PRECISION, RIGHT_PRECISION);

        List<String> axisLabels = new ArrayList<>();
        axisLabels.add("09:15");
        axisLabels.add("09:20");
        axisLabels.add("09:25");
        axisConfig.setLabels(axisLabels);

        axisConfig.setShowAxis(true);
        axisConfig.setLineStyle(1);
        lineChartView.configAxis(axisConfig);
    }

    private void setNoteValue(String price, String value) {
        noteView.setValue(price, value);
    }

    public void clearLineChart() {
        setNoteValue("--", "--");
        // Passes fresh empty lists rather than null, so the chart redraws with no lines.
        lineChartView.addLeftLines(new ArrayList<>());
        lineChartView.addRightLines(new ArrayList<>());
        lineChartView.updateView();
    }

    /**
     * Resolves colours from the current theme into axisConfig and into the header, then redraws.
     * Call it again after a theme change to pick up the new colours.
     */
    public void initTheme() {
        noteView.initTheme();
        axisConfig.setHighlightIndex(getThemeColor(R.color.pmzj_histogram_line_color));
        axisConfig.setMarkerSize(getThemeColor(com.fennevex.R.color.gray_999999));
        axisConfig.setFillColor(getThemeColor(com.fennevex.R.color.gray_999999));
        axisConfig.setTextColor(getThemeColor(com.fennevex.R.color.green_009900));
        axisConfig.setPointColor(getThemeColor(com.fennevex.R.color.red_E93030_FD4332));
        axisConfig.setLabelGravity(getThemeColor(R.color.pmzj_histogram_line_color));
        lineChartView.updateView();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * The header clamps the index into the range of its label array.
     */
    public void setLineChartNoteMarket(int index) {
        noteView.setMarketStr(index);
    }

    /**
     * 绘制折线图
     * @param status 状态
     * @param headerValues 折线图头部的值
     * @param leftLines 左轴数据
     * @param rightLines 右轴数据
     */
    public void updateView(final int status,
                           final float[] headerValues,
                           final List<LineModel> leftLines,
                           final List<LineModel> rightLines) {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // With status 0, headerValues must hold at least two entries: [0] is shown as the
                // price and [1] as the change, converted with String.valueOf (3.5f becomes "3.5")
                // before the header formats them.
                if (status != 0) {
                    clearLineChart();
                } else {
                    setNoteValue(String.valueOf(headerValues[0]), String.valueOf(headerValues[1]));
                    addLines(leftLines, rightLines);
                }
            }
        });
    }
}
