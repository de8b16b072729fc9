/*
 * Combines a note header and a LineChartView into the call-auction chart that
 * HKCallAuctionChartComponent drives. onFinishInflate binds both children and builds a
 * LineChartAxisConfig with 61 points and five x labels, which initTheme then fills with theme
 * colours. Data comes in through updateView, which posts applyUpdate through GlobalHandler. A zero
 * status sets the two note values and draws the left and right lines; any other status clears the
 * chart back to "--".
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.DpBidYDLineChartNote;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.LineChartAxisConfig;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.LineChartView;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.LineModel;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HKDpBidYDLineChart extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int TRADING_POINTS = 61;//9:00-9:20点数
    private static final int PRICE_DECIMALS = 2;//小数点尾数
    private static final int RATE_DECIMALS = 2;
    private static final String TIME_START = "9:00";
    private static final String TIME_AUCTION_END = "9:15";
    private static final String TIME_OPEN = "9:20";
    private DpBidYDLineChartNote chartNote;
    private LineChartView lineChartView;
    /**
     * Built once in initViews and handed to lineChartView; initTheme changes it in place and then
     * asks the view to redraw.
     */
    private LineChartAxisConfig axisConfig;
    /**
     * Used as the caption for both note values when the view is set up.
     */
    private static final String DEFAULT_LABEL = "盘前";
    public HKDpBidYDLineChart(Context context) {
        super(context);
    }

    public HKDpBidYDLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HKDpBidYDLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces both line sets and redraws once, after both sets are in place.
     */
    private void drawLines(List<LineModel> fristLineList, List<LineModel> lastLineList) {
        if (PatchProxy.proxy(new Object[]{fristLineList, lastLineList}, this, changeQuickRedirect, false, 5639, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        lineChartView.addLeftLines(fristLineList);
        lineChartView.addRightLines(lastLineList);
        lineChartView.updateView();
    }

    private int getThemeColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 5642, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return CommonThemeManager.getColor(getContext(), color);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chartNote = findViewById(R.id.dby_chart_note);
        chartNote.setNewGuZhiArray(new String[]{DEFAULT_LABEL, DEFAULT_LABEL});
        // Placeholders until applyUpdate receives real values.
        setNoteValues("--", "--");
        lineChartView = findViewById(R.id.dby_line_chart);
        axisConfig = new LineChartAxisConfig(TRADING_POINTS, PRICE_DECIMALS, RATE_DECIMALS);
        // Five labels, with two blank entries between 9:00 and 9:15 that hold slots in the label
        // list without showing text.
        List<String> xLabel = new ArrayList<>();
        xLabel.add(TIME_START);
        xLabel.add("");
        xLabel.add("");
        xLabel.add(TIME_AUCTION_END);
        xLabel.add(TIME_OPEN);
        axisConfig.setLabels(xLabel);
        axisConfig.setShowAxis(true);
        axisConfig.setLineStyle(1);
        lineChartView.configAxis(axisConfig);
    }

    private void setNoteValues(String firstNoteValue, String lastNoteValue) {
        if (PatchProxy.proxy(new Object[]{firstNoteValue, lastNoteValue}, this, changeQuickRedirect, false, 5638, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        chartNote.setValue(firstNoteValue, lastNoteValue);
    }

    /**
     * 清空曲线图和注释
     */
    public void clearLineChart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empty lists replace any drawn lines, and the notes go back to "--", the same state
        // initViews starts in.
        setNoteValues("--", "--");
        lineChartView.addLeftLines(new ArrayList<>());
        lineChartView.addRightLines(new ArrayList<>());
        lineChartView.updateView();
    }

    /**
     * 初始化chart颜色和边框
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs initViews to have run, since chartNote and axisConfig are created there; each
        // colour goes through getThemeColor so it follows the active theme.
        chartNote.initTheme();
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    public void setLineChartNoteMarket(int marketnum) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(marketnum)}, this, changeQuickRedirect, false, 5637, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The component passes 0 on the HSI tab and 1 on the HSCEI tab.
        chartNote.setMarketStr(marketnum);
    }

    public void updateView(final int requestStatus, final float[] note, final List<LineModel> fristLineList, final List<LineModel> lastLineList) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestStatus), note, fristLineList, lastLineList}, this, changeQuickRedirect, false, 5634, new Class[]{Integer.TYPE, float[].class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drawing happens in the posted task rather than in the caller, so the array and lists
        // passed in are read only when that task runs.
        GlobalHandler.post(() -> applyUpdate(requestStatus, note, fristLineList, lastLineList));
    }

    private void applyUpdate(int requestStatus, float[] note, List firstLineList, List lastLineList) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestStatus), note, firstLineList, lastLineList}, this, changeQuickRedirect, false, 5643, new Class[]{Integer.TYPE, float[].class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // With status 0, note must hold at least two values, e.g. {18000.5f, 1.2f} shows "18000.5"
        // and "1.2"; any other status discards note and the lines.
        if (requestStatus != 0) {
            clearLineChart();
        } else {
            setNoteValues(String.valueOf(note[0]), String.valueOf(note[1]));
            drawLines(firstLineList, lastLineList);
        }
    }
}
